/*
 * Checks the funny-video flow with Robolectric. First, the list screen in the funny_video package
 * shows served videos, and tapping a row starts VideoEditor_VideoPlayActivity with that video's
 * address in the "videouri" extra. Second, the player, built directly from such an intent, hands
 * the address to its VideoView and starts playback.
 */
package com.selnotra.funnyvideomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

public class FunnyVideoTest extends AppTestBase {

    @Test
    public void listsFunnyVideosAndPlaysTheTappedOne() throws Exception {
        com.selnotra.funnyvideomaker.funny_video.MainActivity funny =
                Robolectric.buildActivity(com.selnotra.funnyvideomaker.funny_video.MainActivity.class).setup().get();
        RecyclerView list = list(funny, R.id.video_list, 2);
        // Child 1 is the second row of the RecyclerView that list() returns.
        assertEquals("dance", ((TextView) list.getChildAt(1).findViewById(R.id.video_name)).getText().toString());
        list.getChildAt(1).performClick();
        Intent play = nextStarted(funny);
        assertEquals(VideoEditor_VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The expected value follows how StubServer's videos() builds video_path: the scheme, the
        // request's Host, then /funny/ and the file name, so dance.mp4 in the served funny folder
        // gives this address.
        assertEquals("http://videostatus.example/funny/dance.mp4", play.getStringExtra("videouri"));
    }

    @Test
    public void playerPlaysTheGivenVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditor_VideoPlayActivity.class)
                .putExtra("videouri", "http://videostatus.example/funny/cat.mp4");
        VideoEditor_VideoPlayActivity player = Robolectric.buildActivity(VideoEditor_VideoPlayActivity.class, intent).setup().get();
        // The player is expected to put its VideoView as the first child of the content frame, so
        // child 0 is cast without a lookup by id.
        ViewGroup content = player.findViewById(android.R.id.content);
        ShadowVideoView video = shadowOf((VideoView) content.getChildAt(0));
        assertEquals("http://videostatus.example/funny/cat.mp4", video.getVideoURIString());
        // START is the state ShadowVideoView records once start() is called, which shows the
        // player began playback by itself.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
