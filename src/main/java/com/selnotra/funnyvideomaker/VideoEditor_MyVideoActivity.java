/*
 * Reuses the funny-video grid and its tap-to-play handling, but fills the list from the .mp4 files
 * of the editor's video folder instead of the network.
 */
package com.selnotra.funnyvideomaker;

import com.selnotra.funnyvideomaker.funny_video.Model;
import com.selnotra.funnyvideomaker.system.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The videos made by the editor, newest first, in the same grid as the funny videos; a tap plays
 * the file.
 */
public class VideoEditor_MyVideoActivity extends com.selnotra.funnyvideomaker.funny_video.MainActivity {

    @Override
    protected void loadVideos() {
        // listFiles gives null when the folder is missing or can't be read, and the grid then
        // stays empty.
        File[] files = new File(Config.VIDEO_FOLDER).listFiles();
        if (files == null) {
            return;
        }
        ArrayList<File> videos = new ArrayList<>();
        for (File file : files) {
            // The match is case-sensitive, so a file ending in ".MP4" is left out.
            if (file.getName().endsWith(".mp4")) {
                videos.add(file);
            }
        }
        Collections.sort(videos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // b is compared before a, which gives descending times: a file modified at 2000000
                // ms comes before one at 1000000 ms.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File video : videos) {
            // There is no thumbnail. The file path goes into video_path, which the inherited tap
            // handler sends as "videouri".
            video_data.add(new Model("", video.getName(), video.getPath()));
        }
        adapter.notifyDataSetChanged();
    }
}
