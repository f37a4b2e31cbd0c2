/*
 * Stand-in for Sony's SmartExtension utility library (linked into the app under obfuscated
 * names): the service that registers the extension with the host and runs its controls.
 */
package com.sonyericsson.extras.liveware.extension.util;

import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.sonyericsson.extras.liveware.extension.util.a.a;
import com.sonyericsson.extras.liveware.extension.util.a.b;
import com.sonyericsson.extras.liveware.extension.util.registration.e;

import java.util.HashMap;
import java.util.Map;

public abstract class ExtensionService extends Service {

    private static final String REGISTRATION = "content://com.sonyericsson.extras.liveware.aef.registration/";

    private static final String CONTROL = "com.sonyericsson.extras.aef.control.";

    private final String extensionKey;

    /** The running controls, by host app package. */
    private final Map<String, a> controls = new HashMap<>();

    public ExtensionService(String extensionKey) {
        this.extensionKey = extensionKey;
    }

    /** The registration information. */
    protected abstract e a();

    /** Makes the control for a host app. */
    public abstract a a(String hostAppPackageName);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && extensionKey.equals(intent.getStringExtra("extension_key"))) {
            handle(intent, intent.getStringExtra("aha_package_name"));
        }
        return START_NOT_STICKY;
    }

    private void handle(Intent intent, String hostAppPackageName) {
        a control = controls.get(hostAppPackageName);
        switch (intent.getAction()) {
            case "com.sonyericsson.extras.liveware.aef.registration.EXTENSION_REGISTER_REQUEST":
                register(hostAppPackageName, intent.getIntExtra("width", 0), intent.getIntExtra("height", 0));
                break;
            case CONTROL + "START":
                control = a(hostAppPackageName);
                controls.put(hostAppPackageName, control);
                control.a();
                break;
            case CONTROL + "RESUME":
                control.c();
                break;
            case CONTROL + "PAUSE":
                control.d();
                break;
            case CONTROL + "STOP":
                control.b();
                controls.remove(hostAppPackageName);
                break;
            case CONTROL + "TOUCH_EVENT":
                control.a(new b(intent.getIntExtra("action", 0)));
                break;
        }
    }

    private void register(String hostAppPackageName, int width, int height) {
        e information = a();
        // In this stub every register request inserts a new extensions row. The SmartExtension
        // library instead checks for an existing registration and updates it.
        Uri extension = getContentResolver().insert(Uri.parse(REGISTRATION + "extensions"), information.a());
        if (information.a(width, height) && information.d() > 0) {
            ContentValues registration = new ContentValues();
            registration.put("extensionId", ContentUris.parseId(extension));
            registration.put("hostAppPackageName", hostAppPackageName);
            registration.put("controlApiVersion", information.d());
            registration.put("widgetApiVersion", information.b());
            registration.put("sensorApiVersion", information.c());
            getContentResolver().insert(Uri.parse(REGISTRATION + "registrations"), registration);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
