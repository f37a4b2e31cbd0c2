/*
 * Forwards every broadcast it receives to ClockExtensionService by making the intent explicit for
 * that class and starting the service with it.
 */
package com.dalnefen.smart.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ClockReceiver extends BroadcastReceiver {

	public ClockReceiver() {
		com.sonyericsson.extras.liveware.extension.util.a_2.a("ClockExtension");
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		intent.setClass(context, ClockExtensionService.class);
		context.startService(intent);
	}
}
