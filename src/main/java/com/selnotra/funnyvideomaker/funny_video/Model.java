package com.selnotra.funnyvideomaker.funny_video;

/**
 * One video of a list: its thumbnail, its name and where it plays from.
 */
public class Model {

    public String thumbnail_path = "", video_name = "", video_path = "";

    public Model(String thumbnail_path, String video_name, String video_path) {
        this.thumbnail_path = thumbnail_path;
        this.video_name = video_name;
        this.video_path = video_path;
    }

    public String getThumbnail_Path() {
        return thumbnail_path;
    }

    public String getVideo_Name() {
        return video_name;
    }
}
