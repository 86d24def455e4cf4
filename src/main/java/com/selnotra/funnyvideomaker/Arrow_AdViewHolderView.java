/*
 * Holds the thumbnail image and name text views of one RecyclerView row, looking them up once in
 * the constructor so they can be rebound without repeated view searches.
 */
package com.selnotra.funnyvideomaker;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Arrow_AdViewHolderView extends RecyclerView.ViewHolder {
    public AppCompatImageView Thumbnail;
    public TextView Video_Name;
    public LinearLayout ll_adl;

    public Arrow_AdViewHolderView(View view) {
        super(view);

        this.Thumbnail = view.findViewById(R.id.thbhnail);
        this.Video_Name = view.findViewById(R.id.video_name);
    }
}
