package com.tencent.mtt.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.internat.mtt.R;

/**
 * Start screen laid over the windows while the engine starts. Its handler starts the engine (0)
 * and ends the splash on the engine's ready message (2) or after a timeout (1), whichever comes
 * first; then the given task runs.
 */
public class SplashView extends ImageView {

	public static final long TIMEOUT = 3000L;

	final Context context;
	final Handler handler;
	boolean mainReady;
	boolean timedOut;
	private final Runnable next;

	public SplashView(Activity activity, Runnable next) {
		super(activity);
		this.context = activity;
		this.next = next;
		handler = new SplashHandler(this);
		setImageResource(R.drawable.desk_link_icon);
		setScaleType(ScaleType.CENTER);
		setBackgroundColor(0xffffffff);
		setClickable(true);
		activity.addContentView(this, new ViewGroup.LayoutParams(-1, -1));
		handler.sendEmptyMessage(0);
		handler.sendEmptyMessageDelayed(1, TIMEOUT);
	}

	void finishSplash() {
		handler.removeMessages(1);
		((ViewGroup) getParent()).removeView(this);
		next.run();
	}
}
