/*
 * Shared base for the Robolectric tests. Before each test it starts StubServer on the sample data,
 * empties the app's static ad and data lists, and grants the storage and camera permissions. Its
 * static helpers run the main looper in short steps until a condition holds, and fail after 20
 * seconds.
 */
package com.selnotra.funnyvideomaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selnotra.funnyvideomaker.system.App;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server, with the permissions granted as a
 * user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The path is relative to the directory the tests run in.
     */
    static final File SAMPLE_DATA = new File("stubs/server/data");

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(SAMPLE_DATA);
    }

    @Before
    public void resetApp() throws Exception {
        // Runs again before each test, so every test starts from the sample data folder even if an
        // earlier run pointed the server elsewhere.
        StubServer.start(SAMPLE_DATA);
        // These lists are static and outlive a single test, so they are cleared or replaced to
        // keep one test's data out of the next.
        Splace_Activity.fingertechsol_data.clear();
        VideoEditor_FirstActivity.arr2Ad.clear();
        App.arrAdDataStart = new ArrayList<>();
        MainActivity.arrAdDataMain = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    /**
     * Runs the main looper, as the app's own thread would, until the condition holds.
     */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is 20 seconds. Past it, the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before the looper runs, so a condition that already holds
        // returns at once.
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives background threads, such as HTTP callbacks or the video encoder,
            // real time to progress. idleFor then runs whatever main-thread work they have posted.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static Intent nextStarted(final Activity activity) throws Exception {
        // The peek does not consume the intent. The get that follows does, so the next call waits
        // for the activity started after it.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String nextScreen(Activity activity) throws Exception {
        return nextStarted(activity).getComponent().getClassName();
    }

    /**
     * Waits until the list shows the given number of items, and returns it.
     */
    static RecyclerView list(Activity activity, int id, int items) throws Exception {
        final RecyclerView list = activity.findViewById(id);
        idleUntil(() -> {
            // Nothing lays the list out under the test runner, so each pass measures and lays it
            // out at a fixed 1080×1920. Without this the list would show no children. Only items
            // that fit on that screen are counted.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() == items;
        });
        return list;
    }
}
