/*
 * Drives a clock face. When c() runs it builds the renderer for the current mode and starts a
 * Timer that formats the time every second and posts it through ClockHandler, which redraws the
 * renderer on the handler's thread. d() cancels that timer. An event whose a() value is 1 starts a
 * SayTask that speaks the time aloud.
 */
package com.dalnefen.smart.clock;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;

import com.dalnefen.smart.clock.render.BcdRenderer;
import com.dalnefen.smart.clock.render.BcsRenderer;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public final class ClockControl extends com.sonyericsson.extras.liveware.extension.util.a.a {

    private int bitmapWidth;

    private int bitmapHeight;

    BcdRenderer bcdRenderer;
    BcsRenderer bcsRenderer;
    String tag = "BClock";
    ClockMode mode = ClockMode.BCD;


    /**
     * Runs on the Timer's own thread, so it only builds the time string and hands it to the
     * handler instead of touching the renderers directly.
     */
    private final class TimeTickTask extends TimerTask {
		boolean use24h;

		public TimeTickTask(boolean use24h) {
			this.use24h = use24h;
		}

		@Override
		public final void run() {
			Date date = new Date(System.currentTimeMillis());
			// "kk:mm:ss" means 24 hours while "hh:mm:ss" means 12 hours
			String time = use24h ? DateFormat.format("kk:mm:ss", date)
					.toString() : DateFormat.format("hh:mm:ss", date).toString();
			Message msg = new Message();
			msg.obj = time;
			handler.sendMessage(msg);
		}
	}

	private Timer timer;
	/**
	 * Handler() binds to the Looper of the thread that constructs this control, so handleMessage
	 * runs there and not on the timer thread.
	 */
	private Handler handler = new ClockHandler(this);
	private SayTask sayTask;
	/**
	 * Prepended to clip names when SayTask looks up R.raw fields, e.g. "intro" becomes
	 * us_fem_intro.
	 */
	private String voicePrefix = "us_fem_";
	private Context context;

	public ClockControl(final Context context, final String hostAppPackageName) {
		super(context, hostAppPackageName);
		this.context = context;
	}

	// dimension resource holding the control width
	public static int getBitmapWidth(Context context) {
		return context.getResources().getDimensionPixelSize(2131099651);
	}

	// dimension resource holding the control height
	public static int getBitmapHeight(Context context) {
		return context.getResources().getDimensionPixelSize(2131099652);
	}

	@Override
	public final void c() {
		super.c();
        Logger.log(tag, "onResume");

        bitmapWidth = getBitmapWidth(context);
        bitmapHeight = getBitmapHeight(context);

        if(mode == ClockMode.BCD) {
            bcdRenderer = new BcdRenderer(bitmapWidth, bitmapHeight);
        } else {
            bcsRenderer = new BcsRenderer(bitmapWidth, bitmapHeight);
        }

		// The renderer is built before the timer starts because the first tick fires at once and
		// ClockHandler draws with it; passing false makes every tick use the 12-hour "hh" pattern,
		// repeating every 1000 ms.
		timer = new Timer();
		timer.schedule(new TimeTickTask(false), 0, 1000);
	}

	@Override
	public final void d() {
		if (timer != null) {
			timer.cancel();
		}
		super.d();
	}

	@Override
	public final void a() {
		com.sonyericsson.extras.liveware.extension.util.a_2.a();
	}

	@Override
	public final void b() {
		com.sonyericsson.extras.liveware.extension.util.a_2.a();
	}

	@Override
	public final void a(final com.sonyericsson.extras.liveware.extension.util.a.b event) {
		if (event.a() == 1) {
			// Any earlier SayTask is cancelled before a new one is built, so only one announcement
			// is tracked at a time.
			if (sayTask != null) {
				sayTask.cancel(true);
			}
			sayTask = new SayTask(context, voicePrefix);
			sayTask.execute();
		}
	}
}
