/*
 * Covers photo selection and MP4 creation in GalleryActivity, the newest-first My Video list and
 * its tap-to-play, and the background loader. Each test first creates the editor folders and
 * copies the effect images. Sample photos are solid-colour 101×61 images, and results are checked
 * by decoding the written MP4 with JCodec.
 */
package com.selnotra.funnyvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selnotra.funnyvideomaker.asyncloader.AsyncCallBack;
import com.selnotra.funnyvideomaker.asyncloader.AsyncTaskLoader;
import com.selnotra.funnyvideomaker.gallery.GalleryActivity;
import com.selnotra.funnyvideomaker.system.Config;
import com.selnotra.funnyvideomaker.util.FileUtil;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.scale.ColorUtil;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Create video, My videos and the background loader they rest on.
 */
public class CreateVideoTest extends AppTestBase {

    /**
     * Runs after the base class's resetApp. Config.init comes first because both FileUtil calls
     * read its folders and context.
     */
    @Before
    public void prepareEditorFolders() {
        Config.init(RuntimeEnvironment.getApplication());
        FileUtil.createVideoFolders();
        FileUtil.copyVideoEffect();
    }

    /**
     * Always writes PNG data, whatever the extension, so a file's name alone decides whether the
     * gallery lists it.
     */
    private static void photo(String folder, String name, Color color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        // The odd size of 101×61 makes the frame size round down to even: 100×60.
        BufferedImage image = new BufferedImage(101, 61, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 101; x++) {
            for (int y = 0; y < 61; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ImageIO.write(image, "png", new File(dir, name));
    }

    /**
     * Taps a photo after a layout pass, as between a user's taps.
     */
    private static void tap(GalleryActivity gallery, String name) throws Exception {
        // Waiting for two laid-out items makes every tap follow a fresh layout pass.
        RecyclerView grid = list(gallery, R.id.video_list, 2);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Cells are found by their name text, because their order depends on the scan order of
            // the folders.
            if (name.equals(((TextView) grid.getChildAt(i).findViewById(R.id.video_name)).getText().toString())) {
                grid.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void selectedPhotosMakeAnMp4InTheOrderTapped() throws Exception {
        // A subfolder of DCIM checks that the gallery scans folders recursively.
        photo(Environment.DIRECTORY_DCIM + "/Camera", "red.jpg", Color.RED);
        photo(Environment.DIRECTORY_PICTURES, "blue.png", Color.BLUE);
        // With a .txt name this file is left out, so the grid holds two photos.
        photo(Environment.DIRECTORY_PICTURES, "notes.txt", Color.BLACK);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        tap(gallery, "red.jpg");
        tap(gallery, "blue.png");
        // The selection goes [red], then [red, blue], then [blue], then [blue, red], so blue
        // becomes the first frame.
        tap(gallery, "red.jpg");
        tap(gallery, "red.jpg");
        gallery.findViewById(R.id.create).performClick();
        // nextScreen returns only once the loader's completion has started the My Video screen, so
        // the file is complete by the next line.
        assertEquals(VideoEditor_MyVideoActivity.class.getName(), nextScreen(gallery));

        File[] videos = new File(Config.VIDEO_FOLDER).listFiles();
        assertEquals(1, videos.length);
        DemuxerTrackMeta meta = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(videos[0])).getVideoTrack().getMeta();
        // Two photos at two seconds each give 2 frames and 2 × 2 = 4.0 seconds.
        assertEquals(2, meta.getTotalFrames());
        assertEquals(4.0, meta.getTotalDuration(), 0.01);
        Picture frame = FrameGrab.createFrameGrab(NIOUtils.readableChannel(videos[0])).getNativeFrame();
        // The cropped size is the 101×61 photo rounded down to even. The coded picture itself can
        // be larger.
        assertEquals(100, frame.getCroppedWidth());
        assertEquals(60, frame.getCroppedHeight());
        Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
        // The decoded frame is converted to RGB so that single pixels can be checked by channel,
        // each byte shifted by 128.
        ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
        byte[] first = rgb.getPlaneData(0);
        // These are the byte offsets of pixel (32, 32), inside the effect, and pixel (90, 50),
        // outside it. Each is three bytes per pixel over rows of rgb.getWidth() pixels.
        int effect = 3 * (32 * rgb.getWidth() + 32), photo = 3 * (50 * rgb.getWidth() + 90);
        // The effect image (a yellow disc at the top left) is drawn over the first photo tapped that
        // stayed selected: blue.
        assertTrue(first[effect] + 128 > 200 && first[effect + 2] + 128 < 60);
        // At (90, 50) the frame shows only the photo: high blue and low red.
        assertTrue(first[photo] + 128 < 60 && first[photo + 2] + 128 > 200);
    }

    @Test
    public void createWithNothingSelectedOnlyToasts() throws Exception {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        gallery.findViewById(R.id.create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gallery.getString(R.string.select_photos), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());
        // The folder exists from prepareEditorFolders and must still be empty.
        assertEquals(0, new File(Config.VIDEO_FOLDER).list().length);
    }

    @Test
    public void myVideosListsNewestFirstAndPlaysTheTappedFile() throws Exception {
        File older = new File(Config.VIDEO_FOLDER, "older.mp4");
        File newer = new File(Config.VIDEO_FOLDER, "newer.mp4");
        // Empty files are enough, because the list reads only names and modification times.
        older.createNewFile();
        newer.createNewFile();
        older.setLastModified(1000000);
        newer.setLastModified(2000000);
        VideoEditor_MyVideoActivity myVideos = Robolectric.buildActivity(VideoEditor_MyVideoActivity.class).setup().get();
        RecyclerView list = list(myVideos, R.id.video_list, 2);
        assertEquals("newer.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.video_name)).getText().toString());
        // Child 1 is the older file, since the list is sorted newest first.
        list.getChildAt(1).performClick();
        Intent play = nextStarted(myVideos);
        assertEquals(VideoEditor_VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(older.getPath(), play.getStringExtra("videouri"));
    }

    @Test
    public void sharedLoaderWorksOffTheMainThreadEachTimeAndBearsAnEarlyCancel() throws Exception {
        final Thread[] threads = new Thread[3];
        // A null context is passed because neither callback uses one.
        AsyncTaskLoader.getInstance().execute(new AsyncCallBack(null) {
            @Override
            public void workToDo() {
                threads[0] = Thread.currentThread();
            }

            @Override
            public void onComplete() {
                threads[1] = Thread.currentThread();
            }
        });
        idleUntil(() -> threads[1] != null);
        // workToDo must run on a background thread and onComplete on the main thread.
        assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
        // The same shared loader runs a second time. Here workToDo is not overridden, and
        // onComplete must still arrive.
        AsyncTaskLoader.getInstance().execute(new AsyncCallBack(null) {
            @Override
            public void onComplete() {
                threads[2] = Thread.currentThread();
            }
        });
        idleUntil(() -> threads[2] != null);
        // Cancelling a loader that never ran, then idling the looper, must throw nothing for the
        // test to pass.
        new AsyncTaskLoader().cancel(true);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
