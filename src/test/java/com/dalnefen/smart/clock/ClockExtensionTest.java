/*
 * Each test builds a fresh SmartConnectHost. Its send broadcasts an intent, idles the main looper
 * and passes every service start the broadcast caused to ClockExtensionService. Results are read
 * from what the host recorded: rows inserted into the extensions and registrations tables, and the
 * PNG frames broadcast to the host app. The timing tests use run, which sleeps real time in 50 ms
 * steps while advancing the looper.
 */
package com.dalnefen.smart.clock;

import static com.dalnefen.smart.clock.example.SmartConnectHost.CONTROL;
import static com.dalnefen.smart.clock.example.SmartConnectHost.HOST_APP;
import static com.dalnefen.smart.clock.example.SmartConnectHost.KEY;
import static com.dalnefen.smart.clock.example.SmartConnectHost.REGISTER;
import static com.dalnefen.smart.clock.example.SmartConnectHost.dots;
import static com.dalnefen.smart.clock.example.SmartConnectHost.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.graphics.Bitmap;

import com.dalnefen.smart.clock.example.SmartConnectHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The host's intents through ClockReceiver and ClockExtensionService. */
@RunWith(RobolectricTestRunner.class)
public class ClockExtensionTest {

    @Test
    public void registersTheExtensionAndAControlFor128x128() throws Exception {
        SmartConnectHost host = new SmartConnectHost();
        host.register(128, 128);

        // rows keeps inserts in the order they were recorded, so get(0) is the row written by the
        // single register request.
        ContentValues row = host.rows("extensions").get(0);
        String icon = "android.resource://com.dalnefen.smart.clock/"
                + RuntimeEnvironment.getApplication().getApplicationInfo().icon;
        assertEquals("BClock", row.getAsString("name"));
        assertEquals("Binary clock", row.getAsString("configurationText"));
        assertEquals(KEY, row.getAsString("extension_key"));
        assertEquals("com.dalnefen.smart.clock", row.getAsString("packageName"));
        assertEquals(icon, row.getAsString("iconLargeUri"));
        assertEquals(icon, row.getAsString("extensionIconUri"));
        ContentValues registration = host.rows("registrations").get(0);
        assertEquals(HOST_APP, registration.getAsString("hostAppPackageName"));
        // The service takes this id from the URI that the extensions insert returned, which ties
        // the registration to that row.
        assertEquals(1L, (long) registration.getAsLong("extensionId"));
        assertEquals(1, (int) registration.getAsInteger("controlApiVersion"));
    }

    @Test
    public void registersNoControlForAnotherDisplaySize() throws Exception {
        SmartConnectHost host = new SmartConnectHost();
        // The extension row is written for any display size; only the control registration depends
        // on the registration info accepting the size, and 220x176 is refused.
        host.register(220, 176);

        assertEquals(1, host.rows("extensions").size());
        assertTrue(host.rows("registrations").isEmpty());
    }

    @Test
    public void showsTheClockEachSecondUntilPaused() throws Exception {
        SmartConnectHost host = new SmartConnectHost();
        host.send(intent(CONTROL + "START"));
        host.send(intent(CONTROL + "RESUME"));
        // 1.5 s of real time lets the once-a-second clock draw at least twice.
        host.run(1500);

        List<Bitmap> frames = host.frames();
        assertTrue(frames.size() >= 2);
        Bitmap face = frames.get(frames.size() - 1);
        assertEquals(128, face.getWidth());
        assertEquals(128, face.getHeight());
        int[] dots = dots(face, 4, 6);
        // In BCD the first column is the tens of hours, which never exceeds 2, so its top two dots
        // are not drawn while the third is.
        assertEquals(-1, dots[0]);
        assertNotEquals(-1, dots[2]);

        host.send(intent(CONTROL + "PAUSE"));
        // This short wait lets a frame queued before the pause be counted; no frame may follow it.
        host.run(100);
        int shown = host.frames().size();
        host.run(1500);
        assertEquals(shown, host.frames().size());
    }

    @Test
    public void ignoresAnIntentWithAnotherKey() throws Exception {
        SmartConnectHost host = new SmartConnectHost();
        // The service drops any intent whose extension_key differs, so no extensions row is
        // written. The control started with the right key never gets its RESUME, so nothing is
        // drawn.
        host.send(intent(REGISTER).putExtra("extension_key", "another.key").putExtra("width", 128).putExtra("height", 128));
        host.send(intent(CONTROL + "START"));
        host.send(intent(CONTROL + "RESUME").putExtra("extension_key", "another.key"));
        host.run(1200);

        assertTrue(host.rows("extensions").isEmpty());
        assertTrue(host.frames().isEmpty());
    }
}
