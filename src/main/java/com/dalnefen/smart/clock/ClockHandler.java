/*
 * Receives the time strings posted by ClockControl's timer, feeds them to the renderer chosen by
 * the control's mode, and passes the redrawn bitmap to the control's a method.
 */
package com.dalnefen.smart.clock;

import android.os.Handler;
import android.os.Message;

final class ClockHandler extends Handler {

    final ClockControl control;

    ClockHandler(ClockControl control) {
        this.control = control;
    }

    @Override
    public final void handleMessage(final Message msg) {
        Logger.log(control.tag, "time: " + msg.obj);
        // Only the renderer for the mode seen when c() ran has been built, so mode has to stay
        // unchanged while the timer runs.
        if (control.mode == ClockMode.BCD) {
            control.bcdRenderer.setTime((String) msg.obj);
            control.a(control.bcdRenderer.getBitmap());
        } else {
            control.bcsRenderer.setTime((String) msg.obj);
            control.a(control.bcsRenderer.getBitmap());
        }
    }

}
