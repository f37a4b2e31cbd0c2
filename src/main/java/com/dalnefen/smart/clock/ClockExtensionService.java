/*
 * Service that gives the host a ClockRegistration and creates a new ClockControl for each host
 * package asked for; its key string is the same one ClockRegistration stores as extension_key.
 */
package com.dalnefen.smart.clock;

import com.sonyericsson.extras.liveware.extension.util.ExtensionService;

public class ClockExtensionService extends ExtensionService {

    String tag = "ClockExtensionService";

	public ClockExtensionService() {
		super("com.dalnefen.smart.clock.extension.bclock.key");
	}

	@Override
	protected final com.sonyericsson.extras.liveware.extension.util.registration.e a() {
		return new ClockRegistration(this);
	}

	@Override
	public final com.sonyericsson.extras.liveware.extension.util.a.a a(String hostAppPackageName) {
		return new ClockControl(this, hostAppPackageName);
	}

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
