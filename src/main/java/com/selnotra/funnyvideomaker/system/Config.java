package com.selnotra.funnyvideomaker.system;

import android.content.Context;
import android.os.Environment;

import com.selnotra.funnyvideomaker.R;

import java.io.File;

/**
 * The app context and the editor's folders on external storage: the videos it makes go to
 * VIDEO_FOLDER, the effect images it draws over the photos to EFFECT_FOLDER.
 */
public class Config {

    public static Context context;
    public static String VIDEO_FOLDER, EFFECT_FOLDER;

    public static void init(Context mContext) {
        context = mContext.getApplicationContext();
        File appFolder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        VIDEO_FOLDER = new File(appFolder, "My Video").getPath();
        EFFECT_FOLDER = new File(appFolder, "Effect").getPath();
    }
}
