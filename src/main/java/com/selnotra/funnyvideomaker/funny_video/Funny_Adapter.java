/*
 * Fills a RecyclerView from a list of Model items: each row inflates videoitem_listitem into a
 * Funny_HolderView, and binding loads the item's thumbnail path into its image with Picasso and
 * sets its name text.
 */
package com.selnotra.funnyvideomaker.funny_video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.selnotra.funnyvideomaker.R;

import java.util.ArrayList;

public class Funny_Adapter extends RecyclerView.Adapter<Funny_HolderView>  {
    ArrayList<Model> video_data=new ArrayList<>();
    Context context;

    /**
     * Stores the caller's list itself, not a copy, so the item count tracks that list's current
     * size.
     */
    public Funny_Adapter(Context context,ArrayList<Model> video_data) {
        this.video_data = video_data;
        this.context=context;
    }
    @Override
    public Funny_HolderView onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.videoitem_listitem, viewGroup, false);
        Funny_HolderView viewHolder = new Funny_HolderView(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Funny_HolderView holder, int position)
    {
        Model adData = video_data.get(position);
        Log.e("hello adData==>",adData.thumbnail_path);
        // Exceptions thrown while starting the image load are printed and ignored, so the name
        // below is still set.
        try{Picasso.with(context).load(adData.getThumbnail_Path()).into(holder.Thumbnail);
        }catch(Exception e){
            e.printStackTrace();
        }
        holder.Video_Name.setText(adData.getVideo_Name());
    }

    @Override
    public int getItemCount() {
        return video_data.size();
    }

}
