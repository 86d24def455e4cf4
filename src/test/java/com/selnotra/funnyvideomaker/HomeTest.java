/*
 * Tests the screens around home. The start button of TapToStartActivity opens the home
 * MainActivity and finishes itself. Home adopts the start-ad list held by App, its two buttons
 * open the funny-video list and the video editor, and only the first launch posts to the install
 * counter. Before each test, an entry whose check_ad is "fb" is added to the static
 * Splace_Activity.fingertechsol_data, so home runs as if the splash had loaded that config.
 */
package com.selnotra.funnyvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selnotra.funnyvideomaker.system.App;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class HomeTest extends AppTestBase {

    @Before
    public void configAsksForFacebookAds() {
        Maxplayer_Model config = new Maxplayer_Model();
        config.setCheck_ad("fb");
        Splace_Activity.fingertechsol_data.add(config);
    }

    @Test
    public void tapToStartOpensHome() throws Exception {
        TapToStartActivity tapToStart = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        tapToStart.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(tapToStart));
        assertTrue(tapToStart.isFinishing());
    }

    @Test
    public void homeTakesStartAdsAndAsksForTheConfiguredAd() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> !MainActivity.arrAdDataMain.isEmpty());
        // assertSame, not assertEquals: home must keep App's own list object, not a copy with
        // equal contents.
        assertSame(App.arrAdDataStart, MainActivity.arrAdDataMain);
        // StubServer answers start-ad requests from startads.json of the served data, which is
        // where this app_name comes from.
        assertEquals("Sample App", MainActivity.arrAdDataMain.get(0).app_name);
        // The native ad stand-in reports no fill, so the slot stays empty.
        idleUntil(() -> true);
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void onlyTheFirstLaunchCountsTheInstall() throws Exception {
        // stop() empties StubServer's per-package download counts, so after the restart the count
        // starts from zero in this test.
        StubServer.stop();
        StubServer.start(SAMPLE_DATA);
        Robolectric.buildActivity(MainActivity.class).setup();
        // A toast with count 1 is taken as proof that the first launch's post was answered.
        idleUntil(() -> "updatecounter = 1".equals(ShadowToast.getTextOfLatestToast()));
        Robolectric.buildActivity(MainActivity.class).setup();
        // A fixed wait, because nothing would show that the second launch posted nothing; it gives
        // any such post time to reach the server.
        Thread.sleep(200);
        // The counter counts every post; this one is the second only if the second launch posted nothing.
        final int[] count = {0};
        RequestParams params = new RequestParams("packagename", "com.selnotra.funnyvideomaker");
        // The test sends the same packagename field itself; StubServer adds one per post and
        // returns the new total as count.
        new AsyncHttpClient().post("http://counter.example/prank_adservice/updatedownloadcount.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                count[0] = response.optInt("count");
            }
        });
        // count stays 0 until onSuccess stores the server's answer, so this waits for the
        // response.
        idleUntil(() -> count[0] > 0);
        // First launch makes 1 and this post makes 2; a post from the second launch would have
        // made it 3.
        assertEquals(2, count[0]);
    }

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.funny_video).performClick();
        // The funny_video package has its own MainActivity, so it is named in full to tell it
        // apart from home.
        assertEquals(com.selnotra.funnyvideomaker.funny_video.MainActivity.class.getName(), nextScreen(home));
        home.findViewById(R.id.video_editor).performClick();
        assertEquals(VideoEditor_FirstActivity.class.getName(), nextScreen(home));
    }
}
