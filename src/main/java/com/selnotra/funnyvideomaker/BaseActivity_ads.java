/*
 * Gives activities that extend it short helpers that read dimension, color and integer values from
 * the app's resources.
 */
package com.selnotra.funnyvideomaker;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.IntegerRes;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity_ads extends AppCompatActivity {

    public int dimen(@DimenRes int dimens) {
        // getDimension returns a float in pixels, and the cast truncates it, so 12.7 becomes 12.
        return (int) getResources().getDimension(dimens);
    }

    public int color(@ColorRes int colors) {
        return getResources().getColor(colors);
    }

    public int integer(@IntegerRes int integers) {
        return getResources().getInteger(integers);
    }

}
