/*
 * Stand-in for Sony's SmartExtension utility library (linked into the app under obfuscated
 * names): a control extension, which draws on the display of one host app.
 */
package com.sonyericsson.extras.liveware.extension.util.a;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public abstract class a {

    private final Context context;

    private final String hostAppPackageName;

    public a(Context context, String hostAppPackageName) {
        this.context = context;
        this.hostAppPackageName = hostAppPackageName;
    }

    /** Start. */
    public void a() {
    }

    /** Stop. */
    public void b() {
    }

    /** Resume: the control is on the display. */
    public void c() {
    }

    /** Pause: the control is off the display. */
    public void d() {
    }

    /** A touch event. */
    public void a(b event) {
    }

    /** Shows the bitmap on the watch: sends it as a PNG to the host app. */
    public void a(Bitmap bitmap) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent intent = new Intent("com.sonyericsson.extras.aef.control.DISPLAY_DATA");
        intent.putExtra("aea_package_name", context.getPackageName());
        intent.putExtra("data", png.toByteArray());
        intent.setPackage(hostAppPackageName);
        context.sendBroadcast(intent);
    }
}
