/*
 * Supplies the extension's registration data. a() packs the display strings, key, icons and
 * package name into ContentValues, and a(width, height) accepts a display only when its size
 * equals the dimensions ClockControl renders at. d() returns 1 while b() and c() return 0.
 */
package com.dalnefen.smart.clock;

import android.content.ContentValues;
import android.content.Context;

import com.sonyericsson.extras.liveware.extension.util.c_2;

public final class ClockRegistration extends com.sonyericsson.extras.liveware.extension.util.registration.e {

    /**
     * The context used to load resources from
     */
    final Context context;

    /**
     * Create instance of the registration information
     * 
     * @param context
     *            The context used to load resources from
     */
    protected ClockRegistration(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        this.context = context;
    }

    @Override
    public final ContentValues a() {
        // Both icon entries come from identical c_2.a(context) calls.
        final String notificationIcon = c_2.a(this.context);
        final String accessorIcon = c_2.a(this.context);
        final ContentValues values = new ContentValues();
        values.put("configurationText",
                this.context.getString(2131034113));
        values.put("name", this.context.getString(2131034112));
        // Same string as the key ClockExtensionService passes to its superclass.
        values.put("extension_key", "com.dalnefen.smart.clock.extension.bclock.key");
        values.put("iconLargeUri", notificationIcon);
        values.put("extensionIconUri", accessorIcon);
        values.put("notificationApiVersion", 0);
        values.put("packageName", this.context.getPackageName());
        return values;
    }

    @Override
    public final boolean a(int width, int height) {
        // Both sides must match exactly: a display one pixel wider than the control dimension is
        // rejected.
        return width == ClockControl.getBitmapWidth(context)
                && height == ClockControl.getBitmapHeight(context);
    }

    @Override
    public final int d() {
        return 1;
    }

    @Override
    public final int b() {
        return 0;
    }

    @Override
    public final int c() {
        return 0;
    }
}
