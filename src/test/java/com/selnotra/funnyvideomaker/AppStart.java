package com.selnotra.funnyvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Starts the app as its launcher would, against the stand-in server serving stubs/server/data or the
 * folder named by -Dstub.data, and prints each screen that opens and each toast. Not part of the
 * test run: README.md gives its command.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        StubServer.start(new File(System.getProperty("stub.data", SAMPLE_DATA.getPath())));
        Activity screen = Robolectric.buildActivity(Splace_Activity.class).setup().get();
        System.out.println("Screen: " + screen.getClass().getName());
        int toasts = 0;
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idleUntil(() -> true);
            Thread.sleep(50);
            if (toasts < ShadowToast.shownToastCount()) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                System.out.println("Screen: " + type.getName());
            }
        }
    }
}
