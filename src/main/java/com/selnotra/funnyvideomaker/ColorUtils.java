/*
 * Darkens a color resource and applies it to the window's status bar, working in HSV space so that
 * hue and saturation stay unchanged.
 */
package com.selnotra.funnyvideomaker;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class ColorUtils {
    public static void darkenStatusBar(Activity activity, int colorId) {
        // The status bar color setter exists only from Lollipop on, so on older releases the
        // method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = darkenColor(ContextCompat.getColor(activity, colorId));
            activity.getWindow().setStatusBarColor(color);
        }
    }

    private static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Scales brightness to 80 percent, so a value of 1.0 becomes 0.8.
        hsv[2] *= 0.8f; // value component
        color = Color.HSVToColor(hsv);
        return color;
    }
}
