/*
 * Builds a full-screen VideoView in code, attaches playback controls to it, and starts playing the
 * extra's value parsed as a URI.
 */
package com.selnotra.funnyvideomaker;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video whose path or URL comes in the "videouri" extra.
 */
public class VideoEditor_VideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // Plain file paths and URLs both go through Uri.parse, so the same screen plays local
        // files and online videos.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videouri")));
        videoView.start();
    }
}
