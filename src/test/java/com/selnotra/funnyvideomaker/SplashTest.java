/*
 * Checks which screen Splace_Activity opens after loading the ad config, which it keeps in the
 * static list Splace_Activity.fingertechsol_data. It opens TapToStartActivity when the entry asks
 * for a local ad, when the config is unusable, when the service is unreachable and when offline,
 * and MainActivity when check_localad is false. Some tests point StubServer at a temporary folder
 * holding their own adconfig.json. It also checks that denied storage permissions are requested
 * and that a grant lets the splash go on.
 */
package com.selnotra.funnyvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

public class SplashTest extends AppTestBase {

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    /**
     * Builds the splash and returns the class name of the screen it opened, failing unless the
     * splash also finished itself.
     */
    private String splashHandsOverTo() throws Exception {
        Splace_Activity splash = Robolectric.buildActivity(Splace_Activity.class).setup().get();
        String next = nextScreen(splash);
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void configWithLocalAdOpensTapToStart() throws Exception {
        assertEquals(TapToStartActivity.class.getName(), splashHandsOverTo());
        assertEquals(1, Splace_Activity.fingertechsol_data.size());
        // This value, taken from the sample adconfig.json, shows the single entry was parsed from
        // the served config.
        assertEquals("sample-fb-native", Splace_Activity.fingertechsol_data.get(0).fb_nativad);
    }

    @Test
    public void configWithoutLocalAdOpensHome() throws Exception {
        File data = temporaryFolder.newFolder();
        String config = new String(Files.readAllBytes(new File(SAMPLE_DATA, "adconfig.json").toPath()));
        // Only check_localad is flipped, so everything else matches the sample. The replace needs
        // the exact spacing of that key in the file; if it does not match, nothing changes and the
        // splash would open TapToStartActivity instead.
        Files.write(new File(data, "adconfig.json").toPath(), config.replace("\"check_localad\": true", "\"check_localad\": false").getBytes());
        // When the server is already running, start() only swaps the data folder, so the changed
        // copy is served without a restart.
        StubServer.start(data);
        assertEquals(MainActivity.class.getName(), splashHandsOverTo());
    }

    @Test
    public void unusableConfigStillOpensTapToStart() throws Exception {
        // Three unusable shapes: no key for the package, which makes StubServer answer success 0;
        // an empty list; and one entry holding only check_localad false.
        String[] configs = {"{}", "{\"com.selnotra.funnyvideomaker\": []}", "{\"com.selnotra.funnyvideomaker\": [{\"check_localad\": false}]}"};
        for (String config : configs) {
            File data = temporaryFolder.newFolder();
            Files.write(new File(data, "adconfig.json").toPath(), config.getBytes());
            StubServer.start(data);
            // The list is static, so it is emptied before each round so that entries from the
            // earlier config cannot decide the result.
            Splace_Activity.fingertechsol_data.clear();
            // The config string serves as the failure message, naming the case that failed.
            assertEquals(config, TapToStartActivity.class.getName(), splashHandsOverTo());
        }
    }

    @Test
    public void storageIsAskedForWhileOnlyCameraIsGranted() throws Exception {
        // Both storage permissions are denied, so the splash has to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        Splace_Activity splash = Robolectric.buildActivity(Splace_Activity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains("android.permission.WRITE_EXTERNAL_STORAGE"));
        // Clears any screen started before the answer, so nextScreen sees the one that the grant
        // leads to.
        shadowOf(splash).clearNextStartedActivities();
        // A new int array holds only zeros, and 0 is PERMISSION_GRANTED, so every asked permission
        // is reported as granted.
        splash.onRequestPermissionsResult(1, asked, new int[asked.length]);
        assertEquals(TapToStartActivity.class.getName(), nextScreen(splash));
        // The answer above went only to the splash, and the shadow still denies storage, so the
        // editor is expected to ask again.
        VideoEditor_FirstActivity editor = Robolectric.buildActivity(VideoEditor_FirstActivity.class).setup().get();
        asked = shadowOf(editor).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains("android.permission.WRITE_EXTERNAL_STORAGE"));
    }

    @Test
    public void unreachableServiceAddsDefaultEntryAndOpensTapToStart() throws Exception {
        // With the server stopped, the config request cannot connect; the splash is expected to
        // add one default entry with check_localad true.
        StubServer.stop();
        assertEquals(TapToStartActivity.class.getName(), splashHandsOverTo());
        assertEquals(1, Splace_Activity.fingertechsol_data.size());
        assertTrue(Splace_Activity.fingertechsol_data.get(0).check_localad);
    }

    @Test
    public void offlineOpensTapToStart() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection; the list staying empty shows that
        // not even the default entry is added then.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(TapToStartActivity.class.getName(), splashHandsOverTo());
        assertTrue(Splace_Activity.fingertechsol_data.isEmpty());
    }
}
