/*
 * Stand-in for Sony's SmartExtension utility library (linked into the app under obfuscated
 * names): the registration information an extension gives its host.
 */
package com.sonyericsson.extras.liveware.extension.util.registration;

import android.content.ContentValues;

public abstract class e {

    /** The extension's row in the host's extensions table. */
    public abstract ContentValues a();

    /** Whether the control can draw on a host app display of this size. */
    public abstract boolean a(int width, int height);

    /** The control API version needed, 0 for none. */
    public abstract int d();

    /** The widget API version needed, 0 for none. */
    public abstract int b();

    /** The sensor API version needed, 0 for none. */
    public abstract int c();
}
