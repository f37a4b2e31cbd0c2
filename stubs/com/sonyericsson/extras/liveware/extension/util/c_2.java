/*
 * Stand-in for Sony's SmartExtension utility library (linked into the app under obfuscated
 * names): extension utils.
 */
package com.sonyericsson.extras.liveware.extension.util;

import android.content.Context;

public final class c_2 {

    /** The URI of the app's icon resource. */
    public static String a(Context context) {
        return "android.resource://" + context.getPackageName() + "/" + context.getApplicationInfo().icon;
    }
}
