/*
 * Collects image files from DCIM and Pictures, including their subfolders, and shows them in the
 * shared video grid, where taps toggle a selection kept in tap order. Create copies that selection
 * and hands it to a background loader. The loader scales each photo to one frame size, draws the
 * first effect image at the top left, and encodes the frames with JCodec into a timestamped MP4.
 * The progress dialog then closes and the My Video screen opens.
 */
package com.selnotra.funnyvideomaker.gallery;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selnotra.funnyvideomaker.ItemClickSupport;
import com.selnotra.funnyvideomaker.R;
import com.selnotra.funnyvideomaker.VideoEditor_MyVideoActivity;
import com.selnotra.funnyvideomaker.asyncloader.AsyncCallBack;
import com.selnotra.funnyvideomaker.asyncloader.AsyncTaskLoader;
import com.selnotra.funnyvideomaker.funny_video.Funny_Adapter;
import com.selnotra.funnyvideomaker.funny_video.Funny_HolderView;
import com.selnotra.funnyvideomaker.funny_video.Model;
import com.selnotra.funnyvideomaker.system.Config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

/**
 * The photos of DCIM and Pictures. Taps select photos in order; Create makes them into an MP4 in
 * the My Video folder, each photo held for SECONDS_PER_PHOTO with the effect image drawn over it.
 */
public class GalleryActivity extends AppCompatActivity {

    private static final int NUM_OF_COLUMNS = 3;
    /**
     * The encoder's frame rate is 1 over this value, so at 2 each photo is one frame lasting two
     * seconds.
     */
    private static final int SECONDS_PER_PHOTO = 2;
    // Longest side of the video in pixels; larger photos are scaled down to it.
    private static final int MAX_FRAME_SIZE = 720;

    private final ArrayList<Model> photos = new ArrayList<>();
    // Paths of the selected photos, in the order tapped.
    private final ArrayList<String> selected = new ArrayList<>();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // DCIM is scanned first, so its photos come before those of Pictures in the grid.
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));

        RecyclerView recyclerView = findViewById(R.id.video_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, NUM_OF_COLUMNS));
        // The overridden bind tints the selected cells. Highlighting depends only on the selected
        // list, so a recycled cell shows the right state.
        final Funny_Adapter adapter = new Funny_Adapter(this, photos) {
            @Override
            public void onBindViewHolder(Funny_HolderView holder, int position) {
                super.onBindViewHolder(holder, position);
                boolean isSelected = selected.contains(photos.get(position).video_path);
                // Resource 0 clears the background of a cell that is not selected.
                holder.itemView.setBackgroundResource(isSelected ? R.color.colorSelected : 0);
            }
        };
        recyclerView.setAdapter(adapter);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                String path = photos.get(position).video_path;
                // remove returns true only if the path was already there, so a tap deselects a
                // selected photo and otherwise appends it. For example, tapping A, B, A, A leaves
                // [B, A], because a reselected photo goes to the end.
                if (!selected.remove(path)) {
                    selected.add(path);
                }
                // Only the tapped cell is rebound to update its highlight.
                adapter.notifyItemChanged(position);
            }
        });
        findViewById(R.id.create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createVideo();
            }
        });
    }

    private void findPhotos(File folder) {
        // A folder that is missing or can't be read gives null and is skipped.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The name is lower-cased before the check, so ".JPG" and ".PNG" files match as well.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                findPhotos(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                photos.add(new Model("file://" + file.getPath(), file.getName(), file.getPath()));
            }
        }
    }

    private void createVideo() {
        if (selected.isEmpty()) {
            Toast.makeText(this, R.string.select_photos, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is indeterminate and can't be cancelled, so the user cannot tap on while the
        // video is being encoded.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.making_video), true, false);
        // The worker gets a copy, so later taps can't change the list it reads.
        final List<String> photoPaths = new ArrayList<>(selected);
        // The current time in milliseconds keeps each new video's name distinct from earlier ones.
        final File video = new File(Config.VIDEO_FOLDER, "Video_" + System.currentTimeMillis() + ".mp4");
        // A new loader each time: an AsyncTask runs only once.
        new AsyncTaskLoader().execute(new AsyncCallBack(this) {
            @Override
            public void workToDo() {
                try {
                    // An encoding error is only logged.
                    makeVideo(photoPaths, video);
                } catch (IOException e) {
                    Log.e("GalleryActivity", "video not made", e);
                }
            }

            @Override
            public void onComplete() {
                progressDialog.dismiss();
                startActivity(new Intent(GalleryActivity.this, VideoEditor_MyVideoActivity.class));
            }
        });
    }

    /**
     * Frames take the first photo's size, scaled to fit MAX_FRAME_SIZE and made even, as H.264
     * needs; every photo is scaled to it.
     */
    private static void makeVideo(List<String> photoPaths, File video) throws IOException {
        // The first photo alone decides the frame size, and the other photos are stretched to it
        // whatever their shape.
        Bitmap first = BitmapFactory.decodeFile(photoPaths.get(0));
        // Photos are only ever scaled down. A 1440×1080 photo gets 720/1440 = 0.5 and becomes
        // 720×540, while a 101×61 photo keeps a scale of 1.
        float scale = Math.min(1f, (float) MAX_FRAME_SIZE / Math.max(first.getWidth(), first.getHeight()));
        // & ~1 clears the lowest bit and rounds an odd size down to even: 101 becomes 100 and 61
        // becomes 60.
        int width = Math.round(first.getWidth() * scale) & ~1;
        int height = Math.round(first.getHeight() * scale) & ~1;
        File[] effects = new File(Config.EFFECT_FOLDER).listFiles();
        // Only the first file that listFiles returns is used. An empty or missing folder gives
        // frames with no overlay.
        Bitmap effect = effects != null && effects.length > 0 ? BitmapFactory.decodeFile(effects[0].getPath()) : null;

        SequenceEncoder encoder = SequenceEncoder.createWithFps(NIOUtils.writableChannel(video), Rational.R(1, SECONDS_PER_PHOTO));
        for (String path : photoPaths) {
            Bitmap frame = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path), width, height, true)
                    .copy(Bitmap.Config.ARGB_8888, true);
            if (effect != null) {
                // The effect is drawn at its own size from the top-left corner and is not scaled
                // to the frame.
                new Canvas(frame).drawBitmap(effect, 0, 0, null);
            }
            encoder.encodeNativeFrame(toPicture(frame));
        }
        // Finishes the MP4 after the last frame has been encoded.
        encoder.finish();
    }

    private static Picture toPicture(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // getPixels fills one packed ARGB int per pixel, row by row. The alpha byte is not used
        // below.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Picture picture = Picture.create(width, height, ColorSpace.RGB);
        byte[] rgb = picture.getPlaneData(0);
        // JCodec keeps each 0..255 channel value as a signed byte shifted by 128.
        for (int i = 0; i < pixels.length; i++) {
            // Red, green and blue go to three bytes in a row. For example, a channel value of 255
            // is stored as 127 and a value of 0 as -128.
            rgb[3 * i] = (byte) (((pixels[i] >> 16) & 0xff) - 128);
            rgb[3 * i + 1] = (byte) (((pixels[i] >> 8) & 0xff) - 128);
            rgb[3 * i + 2] = (byte) ((pixels[i] & 0xff) - 128);
        }
        return picture;
    }
}
