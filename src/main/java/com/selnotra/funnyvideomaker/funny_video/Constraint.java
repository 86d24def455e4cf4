/*
 * Static settings: a folder name, a two-column grid with padding, the one accepted file extension
 * and a feed address.
 */
package com.selnotra.funnyvideomaker.funny_video;

import android.annotation.SuppressLint;

import java.util.Arrays;
import java.util.List;

@SuppressLint("ValidFragment")
class Constraint

{
   public static String Folder_Path = "Funny Video";
    public static final int NUM_OF_COLUMNS = 2;
    public static final int GRID_PADDING = 3;
    /**
     * The extension is stored without a dot.
     */
    public static final List< String > FILE_EXTN = Arrays.asList("mp4");

    public static String Funny_Api="http://videostatus.example/video_status/funny_videostatus.php";

}
