/*
 * Tests VideoEditor_FirstActivity. It creates folders at Config.VIDEO_FOLDER and
 * Config.EFFECT_FOLDER, lists maker videos in ad_recycle_view1 and plays a tapped one in
 * VideoEditor_VideoPlayActivity. Its two buttons open the gallery and the my-videos screens, and
 * back returns home with FLAG_ACTIVITY_CLEAR_TOP and an emptied static arr2Ad. openEditor first
 * adds a blank config entry; the last test opens the editor without one and recreates it.
 */
package com.selnotra.funnyvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selnotra.funnyvideomaker.gallery.GalleryActivity;
import com.selnotra.funnyvideomaker.system.Config;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class VideoEditorTest extends AppTestBase {

    private VideoEditor_FirstActivity openEditor() {
        // A Maxplayer_Model with no fields set gives the editor one config entry to read.
        Splace_Activity.fingertechsol_data.add(new Maxplayer_Model());
        return Robolectric.buildActivity(VideoEditor_FirstActivity.class).setup().get();
    }

    @Test
    public void editorMakesItsFoldersAndPlaysTheTappedMakerVideo() throws Exception {
        VideoEditor_FirstActivity editor = openEditor();
        // effect.png is waited for, so it may appear after setup; the video folder is then
        // expected to exist already.
        idleUntil(() -> new File(Config.EFFECT_FOLDER, "effect.png").isFile());
        assertTrue(new File(Config.VIDEO_FOLDER).isDirectory());
        RecyclerView row = list(editor, R.id.ad_recycle_view1, 2);
        // StubServer lists the maker folder's .mp4 files sorted by name, so birthday comes before
        // friends in row 0.
        assertEquals("birthday", ((TextView) row.getChildAt(0).findViewById(R.id.video_name)).getText().toString());
        row.getChildAt(1).performClick();
        Intent play = nextStarted(editor);
        assertEquals(VideoEditor_VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The https scheme comes from StubServer's videos(), which uses the scheme of the listener
        // that answered plus the request's Host.
        assertEquals("https://videoapi.example/maker/friends.mp4", play.getStringExtra("videouri"));
        // Null here means the tap started only the player and nothing after it.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void editorButtonsOpenTheirScreensAndBackReturnsHome() throws Exception {
        VideoEditor_FirstActivity editor = openEditor();
        list(editor, R.id.ad_recycle_view1, 2);
        editor.findViewById(R.id.lin_createvid).performClick();
        assertEquals(GalleryActivity.class.getName(), nextScreen(editor));
        editor.findViewById(R.id.lin_mywork).performClick();
        assertEquals(VideoEditor_MyVideoActivity.class.getName(), nextScreen(editor));
        editor.onBackPressed();
        Intent home = nextStarted(editor);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP is tested as one bit, since other flags may be set as well.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(VideoEditor_FirstActivity.arr2Ad.isEmpty());
    }

    @Test
    public void editorOpensWithoutConfigAndListsOnceWhenRecreated() throws Exception {
        // Built without openEditor, so the editor gets no entry added by this class.
        ActivityController<VideoEditor_FirstActivity> editor = Robolectric.buildActivity(VideoEditor_FirstActivity.class).setup();
        list(editor.get(), R.id.ad_recycle_view1, 2);
        list(editor.recreate().get(), R.id.ad_recycle_view1, 2);
        // arr2Ad is static, so it outlives the recreate; two rows show the second create did not
        // add the list again, which would have given 4.
        assertEquals(2, VideoEditor_FirstActivity.arr2Ad.size());
    }
}
