/*
 * Holds one row's thumbnail and name views, found once by id so binding skips the lookup.
 */
package com.selnotra.funnyvideomaker.funny_video;

import android.annotation.SuppressLint;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotra.funnyvideomaker.R;

public class Funny_HolderView extends RecyclerView.ViewHolder
{
    public AppCompatImageView Thumbnail;
    public	TextView Video_Name;
    public LinearLayout ll_adl;

    /**
     * Each id's view is cast to the field's type, so a mismatched layout fails here.
     */
    @SuppressLint("WrongViewCast")
    public Funny_HolderView(View view)
    {
        super(view);
        Thumbnail=view.findViewById(R.id.thbhnail);
        Video_Name=view.findViewById(R.id.video_name);



    }
}
