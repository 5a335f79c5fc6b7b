/*
 * Cold-start check. The package's launcher intent must target intro, and building intro from that
 * intent must authenticate the device id taken from Settings.Secure. It must also load a config
 * containing "Streams" from the stub server.
 */
package com.velnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherStartsIntroWhichLoadsTheConfig() throws Exception {
        StubServer.start();
        // ANDROID_ID is the id intro sends; the stub's log line "auth start-device ok" ties the
        // request to it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "start-device");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.velnoren");
        assertEquals(intro.class.getName(), launch.getComponent().getClassName());

        Robolectric.buildActivity(intro.class, launch).setup();
        // The config arrives off the main thread, so the test polls until intro.config is set.
        StubServer.waitFor(() -> intro.config != null);

        assertTrue(StubServer.log.contains("auth start-device ok"));
        assertEquals("start-device", intro.deviceId);
        assertTrue(intro.configJson.contains("\"Streams\""));
    }
}
