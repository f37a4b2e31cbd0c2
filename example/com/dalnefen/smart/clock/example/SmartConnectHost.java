/*
 * Stand-in for the phone's Smart Connect host app and the SmartWatch it drives, neither of which
 * can be had here. On Robolectric's Android it sends BClock the host's intents, as the phone
 * does, and keeps what reaches the watch: the frames, and the clips played. Run on its own
 * (see the README) it is the example that starts BClock; the tests drive the app through it.
 */
package com.dalnefen.smart.clock.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.dalnefen.smart.clock.ClockExtensionService;
import com.dalnefen.smart.clock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One host per test: the constructor replaces Robolectric's media settings, which are global, so
 * the newest host is the one that records clips.
 */
@RunWith(RobolectricTestRunner.class)
public final class SmartConnectHost {

    public static final String HOST_APP = "com.sonyericsson.extras.smartwatch";
    public static final String KEY = "com.dalnefen.smart.clock.extension.bclock.key";
    public static final String REGISTER = "com.sonyericsson.extras.liveware.aef.registration.EXTENSION_REGISTER_REQUEST";
    public static final String CONTROL = "com.sonyericsson.extras.aef.control.";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created once and reused, so every start intent goes to the same service and its controls
     * outlive each send.
     */
    private final ServiceController<ClockExtensionService> service =
            Robolectric.buildService(ClockExtensionService.class).create();
    private final Map<DataSource, String> clipNames = new HashMap<>();

    /** The names of the clips played, in order. */
    public final List<String> clips = new ArrayList<>();

    public SmartConnectHost() throws IllegalAccessException, IOException {
        // a clip is known by its place in the resource apk; each one lasts 100 ms
        DataSource.setFileDescriptorTransform((fd, offset) -> "clip at " + offset);
        // R.raw fields are static ints, so getInt(null) gives each clip's resource id.
        for (Field field : R.raw.class.getFields()) {
            try (AssetFileDescriptor fd = app.getResources().openRawResourceFd(field.getInt(null))) {
                // The key depends only on the offset, through the transform above, so it stays
                // valid after the descriptor is closed.
                clipNames.put(DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength()),
                        field.getName());
            }
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // A source that is not a raw clip is recorded as null.
            clips.add(clipNames.get(source));
            return new MediaInfo(100, 0);
        });
    }

    /** An intent of the host app's to the extension. */
    public static Intent intent(String action) {
        // The service ignores any intent whose extension_key is not KEY; aha_package_name chooses
        // the control.
        return new Intent(action).putExtra("aha_package_name", HOST_APP).putExtra("extension_key", KEY);
    }

    /** Broadcasts a host intent, as the phone does, and hands the service each start it causes. */
    public void send(Intent intent) {
        app.sendBroadcast(intent);
        // Running the looper lets the receiver handle the broadcast before its service starts are
        // collected.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only queues started services, so each queued start is handed to the service
        // here, once, in order.
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            service.withIntent(start).startCommand(0, 0);
        }
    }

    /** The register request of a host app with a display of this size. */
    public void register(int width, int height) {
        send(intent(REGISTER).putExtra("width", width).putExtra("height", height));
    }

    /** A touch on the watch: 0 press, 1 long press, 2 release. */
    public void touch(int action) {
        send(intent(CONTROL + "TOUCH_EVENT").putExtra("action", action));
    }

    /** Lets the watch run: real time for the clock's timer, the main looper's for what it posts. */
    public void run(long millis) throws InterruptedException {
        // Runs in 50 ms steps, so the time is rounded up: run(1) still waits 50 ms, and run(1500)
        // takes 30 steps.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The rows stored in a table of the host's registration provider. */
    public List<ContentValues> rows(String table) {
        List<ContentValues> rows = new ArrayList<>();
        for (InsertStatement insert : shadowOf(app.getContentResolver()).getInsertStatements()) {
            // Matches on the first path segment, such as "extensions". Rows from every earlier
            // insert are kept, duplicates included.
            if (insert.getUri().getPathSegments().get(0).equals(table)) {
                rows.add(insert.getContentValues());
            }
        }
        return rows;
    }

    /** The frames the host app has been sent for the watch. */
    public List<Bitmap> frames() {
        List<Bitmap> frames = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // The list also holds the host intents sent through send(), so frames are picked out
            // by action and package.
            if (intent.getAction().equals(CONTROL + "DISPLAY_DATA") && HOST_APP.equals(intent.getPackage())) {
                byte[] png = intent.getByteArrayExtra("data");
                frames.add(BitmapFactory.decodeByteArray(png, 0, png.length));
            }
        }
        return frames;
    }

    /** Reads a 128x128 face dot by dot, column by column from the top: 1 lit, 0 dark, -1 not drawn. */
    public static int[] dots(Bitmap face, int rows, int cols) {
        int[] dots = new int[rows * cols];
        for (int i = 0; i < dots.length; i++) {
            // the renderers' layout: 20px cells, centred; read beside each dot's white centre
            int x = Math.round(20 * (i / rows) + 10 + (6.4f - cols) * 10) + 5;
            int y = Math.round(20 * (i % rows) + 10 + (6.4f - rows) * 10);
            int color = face.getPixel(x, y);
            // Red under 50 is the black background, so the dot was not drawn. Blue more than 50
            // above red is a lit dot.
            dots[i] = Color.red(color) < 50 ? -1 : Color.blue(color) - Color.red(color) > 50 ? 1 : 0;
        }
        return dots;
    }

    /** The time a BCD face shows. */
    static String time(Bitmap face) {
        int[] dots = dots(face, 4, 6);
        StringBuilder time = new StringBuilder();
        for (int col = 0; col < 6; col++) {
            int digit = 0;
            for (int row = 0; row < 4; row++) {
                // The top dot is the 8s bit, so 1,0,0,0 reads 8. A dot that was not drawn counts
                // as 0.
                digit = digit * 2 + Math.max(dots[col * 4 + row], 0);
            }
            // Colons go before columns 2 and 4, so six digits 103859 give "10:38:59".
            time.append(col == 2 || col == 4 ? ":" : "").append(digit);
        }
        return time.toString();
    }

    @Test
    public void example() throws Exception {
        register(128, 128);
        System.out.println("extension row: " + rows("extensions"));
        System.out.println("control registration: " + rows("registrations"));

        // START makes the control and RESUME starts its drawing. Without RESUME no frames are
        // sent.
        send(intent(CONTROL + "START"));
        send(intent(CONTROL + "RESUME"));
        run(3500);
        // The path is relative to the working directory.
        File watch = new File("target/watch");
        watch.mkdirs();
        List<Bitmap> frames = frames();
        for (int i = 0; i < frames.size(); i++) {
            File png = new File(watch, "frame" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                frames.get(i).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(png + " shows " + time(frames.get(i)));
        }

        touch(1);
        run(1000);
        System.out.println("clips played: " + clips);

        send(intent(CONTROL + "PAUSE"));
        // Frames are counted right after the pause, so one already on its way may still show up in
        // the count.
        int shown = frames().size();
        run(2000);
        send(intent(CONTROL + "STOP"));
        System.out.println("frames after the pause: " + (frames().size() - shown));
    }
}
