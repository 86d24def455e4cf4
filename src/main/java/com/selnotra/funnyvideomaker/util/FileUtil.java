package com.selnotra.funnyvideomaker.util;

import android.content.res.AssetManager;
import android.util.Log;

import com.selnotra.funnyvideomaker.system.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes the folders that Config names and fills the effect folder from the app's assets.
 */
public class FileUtil {

    public static void createVideoFolders() {
        new File(Config.VIDEO_FOLDER).mkdirs();
        new File(Config.EFFECT_FOLDER).mkdirs();
    }

    /**
     * Copies every file of assets/effect/ into EFFECT_FOLDER, replacing older copies.
     */
    public static void copyVideoEffect() {
        AssetManager assets = Config.context.getAssets();
        try {
            for (String name : assets.list("effect")) {
                InputStream in = assets.open("effect/" + name);
                OutputStream out = new FileOutputStream(new File(Config.EFFECT_FOLDER, name));
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.close();
            }
        } catch (IOException e) {
            Log.e("FileUtil", "effect copy failed", e);
        }
    }
}
