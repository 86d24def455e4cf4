/*
 * Shows a grid of videos and opens the player on a tap. onCreate wires the grid, adapter and tap
 * handler, then calls loadVideos, which subclasses override. The default loadVideos posts the
 * package name to the funny-video service and appends each returned entry to video_data.
 */
package com.selnotra.funnyvideomaker.funny_video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selnotra.funnyvideomaker.ItemClickSupport;
import com.selnotra.funnyvideomaker.R;
import com.selnotra.funnyvideomaker.VideoEditor_VideoPlayActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of funny videos from the video status service; a tap plays the video. loadVideos() fills
 * video_data, and a screen listing other videos overrides it.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The same list object is handed to the adapter, so items appended here appear after
     * notifyDataSetChanged without giving the adapter a new list.
     */
    protected ArrayList<Model> video_data = new ArrayList<>();
    protected Funny_Adapter adapter;
    AsyncHttpClient client = new AsyncHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        RecyclerView recyclerView = findViewById(R.id.video_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, Constraint.NUM_OF_COLUMNS));
        // The adapter must exist before loadVideos runs, because loadVideos and its overrides call
        // adapter.notifyDataSetChanged.
        adapter = new Funny_Adapter(this, video_data);
        recyclerView.setAdapter(adapter);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Intent intent = new Intent(getApplicationContext(), VideoEditor_VideoPlayActivity.class);
                // The position indexes video_data directly, which holds because the adapter shows
                // exactly this list.
                intent.putExtra("videouri", video_data.get(position).video_path);
                startActivity(intent);
            }
        });
        // Runs last, after the grid, adapter and tap handler are in place.
        loadVideos();
    }

    protected void loadVideos() {
        RequestParams params = new RequestParams();
        params.put("packagename", getPackageName());
        // Only the JSON-object success callback is overridden, so a failed request leaves the grid
        // empty with nothing shown to the user.
        client.post(Constraint.Funny_Api, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Any value of "success" other than 1 adds nothing.
                    if (response.getInt("success") == 1) {
                        JSONArray data = response.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject video = data.getJSONObject(i);
                            // A missing key throws, which ends the loop. Entries added before it
                            // stay in video_data.
                            video_data.add(new Model(video.getString("thumbnail_path"), video.getString("video_name"), video.getString("video_path")));
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    Log.e("Funny videos", "bad response", e);
                }
            }
        });
    }
}
