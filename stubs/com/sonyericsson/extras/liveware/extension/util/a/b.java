/*
 * Stand-in for Sony's SmartExtension utility library (linked into the app under obfuscated
 * names): a touch event on the watch.
 */
package com.sonyericsson.extras.liveware.extension.util.a;

public final class b {

    private final int action;

    public b(int action) {
        this.action = action;
    }

    /** The touch action: 0 press, 1 long press, 2 release. */
    public int a() {
        return action;
    }
}
