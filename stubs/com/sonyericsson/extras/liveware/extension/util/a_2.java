/*
 * Stand-in for Sony's SmartExtension utility library (linked into the app under obfuscated
 * names): the debug log.
 */
package com.sonyericsson.extras.liveware.extension.util;

import android.util.Log;

public final class a_2 {

    private static String tag = "Extension";

    /** Sets the log tag. */
    public static void a(String tag) {
        a_2.tag = tag;
    }

    /** Writes a debug line naming the calling method. */
    public static void a() {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
        Log.d(tag, caller.getClassName() + "." + caller.getMethodName());
    }
}
