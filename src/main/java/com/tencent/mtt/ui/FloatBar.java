/*
 * Shows a floating back/forward bar for one MttWindow, which is given through setWindow, and keeps
 * the bar's buttons in step with page loading. onLoadStarted and onLoadFinished switch the back
 * button between a stop image and a back image and set the loading flag that setBackEnabled and
 * onClick both read. setToolbarVisible shows or hides the bar, its toolbar view and its mask
 * together, and on each show it restarts a delayed message 1002 on the handler.
 * onFullScreenChanged takes the bar's visibility from the window manager's full-screen state, and
 * setDimmed and applyNightAlpha each set the button alpha, so whichever runs last wins.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.window.BrowserWindow;
import com.tencent.mtt.ui.window.MttWindow;

public class FloatBar extends LinearLayout implements View.OnClickListener, BrowserWindow.IFullScreenListener {
	private ImageView backButton;
	private ImageView forwardButton;
	private MttWindow window;
	private View toolbarView;
	/**
	 * Set by onLoadStarted and cleared by onLoadFinished; while true, the back button stays
	 * enabled and a click on it stops loading instead of going back.
	 */
	private boolean loading = false;
	/**
	 * Reset to false on every setToolbarVisible call, whether showing or hiding.
	 */
	boolean autoHidePending = false;
	IToggleFloatBarListener toggleListener;
	View mask;
	/**
	 * Receives the delayed message 1002 scheduled by setToolbarVisible; it is built with a
	 * reference to this bar.
	 */
	private Handler handler = new FloatBarHandler(this);

	public FloatBar(Context context) {
		this(context, null);
	}

	public FloatBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as root attaches the layout's children here, which is what lets the
		// findViewById calls below resolve.
		LayoutInflater.from(context).inflate(R.layout.floatbar, this);

		this.backButton = ((ImageView) findViewById(R.id.floatbar_back));
		this.backButton.setOnClickListener(this);

		this.forwardButton = ((ImageView) findViewById(R.id.floatbar_forward));
		this.forwardButton.setOnClickListener(this);

		this.toolbarView = findViewById(R.id.floatbarview);
		this.toolbarView.setBackgroundResource(R.drawable.transparent);

		this.mask = findViewById(R.id.mask);
		this.mask.setOnTouchListener(new FloatBarTouchListener(this));

		// Both buttons start disabled; back becomes usable only when a load starts or the window
		// reports it can go back.
		setBackEnabled(false);
		setForwardEnabled(false);

		// When the light setting is off, the buttons start at 0.7 alpha (179 of 255).
		setDimmed(!BrowserEngine.getInstance().getSettings().isLightOpened());
	}

	/**
	 * Fades the whole bar from one alpha to another over 300 ms and then sets visibility, where
	 * visibleFlag is 0 (VISIBLE) or 8 (GONE).
	 */
	private void animateVisibility(int visibleFlag, float from, float to) {
		AlphaAnimation animation = new AlphaAnimation(from, to);
		animation.setDuration(300L);
		startAnimation(animation);

		// never shown while the browser window is in full screen mode
		boolean visible = true;
		if (window instanceof BrowserWindow)
			visible = visible & (((BrowserWindow) window).getMode() != 1);
		setVisibility(visible ? visibleFlag : 8);
	}

	/**
	 * Reads the theme's night_alpha float and scales it to 0..255, e.g. 0.5 gives
	 * Math.round(127.5) = 128; this replaces any alpha set by setDimmed.
	 */
	private void applyNightAlpha() {
		TypedValue typedValue = new TypedValue();

		getContext().getTheme().resolveAttribute(R.attr.night_alpha, typedValue, true);
		float f = typedValue.getFloat();
		this.backButton.setAlpha(Math.round(255.0F * f));
		this.forwardButton.setAlpha(Math.round(255.0F * f));
	}

	public void onLoadFinished() {
		this.loading = false;
		// The stop image is swapped back so the button again means back.
		this.backButton.setImageResource(R.drawable.floatbar_button_back);

		// Back state is read from the window only when its id exceeds 100. The cast assumes
		// such a window is a BrowserWindow.
		if ((window != null) && (window.getWindowType() > 100)) {
			BrowserWindow bw = (BrowserWindow) this.window;
			setBackEnabled(bw.canGoBack());
		}

		// When the window manager is showing, the bar is shown, which also restarts the auto-hide
		// timer.
		if (BrowserEngine.getInstance().getWindowManager().isShowing()) {
			setToolbarVisible(true);
			BrowserEngine.getInstance().noop(false);
		}
	}

	/**
	 * The progress value is ignored; night alpha is re-applied on every progress report.
	 */
	public void onProgressChanged(int progress) {
		applyNightAlpha();
	}

	public void setToggleListener(IToggleFloatBarListener toggleListener) {
		this.toggleListener = toggleListener;
	}

	public void setWindow(MttWindow window) {
		this.window = window;
	}

	/**
	 * The auto-hide check uses the requested value, not the computed one, so with visible true and
	 * a BrowserWindow in mode 1 the views go GONE but message 1002 is still scheduled.
	 */
	public void setToolbarVisible(boolean visible) {
		boolean shown = visible;
		if ((this.window instanceof BrowserWindow))
			shown = shown & (((BrowserWindow) this.window).getMode() != 1);
		int i = shown ? 0 : 8;
		setVisibility(i);
		this.toolbarView.setVisibility(i);
		this.mask.setVisibility(i);

		// schedule the automatic hide
		if (visible) {
			// Removing the pending message first makes repeated shows restart the 2500 ms
			// countdown rather than queue several messages.
			this.handler.removeMessages(1002);
			this.handler.sendEmptyMessageDelayed(1002, 2500L);
		}
		this.autoHidePending = false;
	}

	public void onLoadStarted() {
		this.loading = true;
		this.backButton.setImageResource(R.drawable.floatbar_button_stop);

		// During a load, back is enabled so that it can act as stop, but only for windows whose
		// type is above 100.
		if ((window != null) && (window.getWindowType() > 100))
			setBackEnabled(true);
	}

	public void setBackEnabled(boolean enabled) {
		// While loading, the argument is ignored and back stays enabled.
		if (this.loading)
			this.backButton.setEnabled(true);
		else
			this.backButton.setEnabled(enabled);
	}

	public void show() {
		animateVisibility(0, 0.0F, 1.0F);
	}

	public void setForwardEnabled(boolean enabled) {
		this.forwardButton.setEnabled(enabled);
	}

	public void hide() {
		animateVisibility(8, 1.0F, 0.0F);
	}

	@Override
	public void onFullScreenChanged(int duration) {
		// The bar stands in for the toolbar while the window is full screen.
		setToolbarVisible(BrowserEngine.getInstance().getWindowManager().isFullScreen());
	}

	/**
	 * 1.0 gives 255 and 0.7 gives Math.round(178.5) = 179 for both buttons.
	 */
	public void setDimmed(boolean dimmed) {
		float f = 1.0F;
		if (dimmed)
			f = 0.7F;
		this.backButton.setAlpha(Math.round(255.0F * f));
		this.forwardButton.setAlpha(Math.round(255.0F * f));
	}

	@Override
	public void onClick(View view) {
		// With no window set, clicks do nothing; while loading, a back click assumes the window is
		// a BrowserWindow and stops it, otherwise the engine is handed the window's type.
		if (view == this.backButton) {
			if (window != null) {
				if (loading) {
					((BrowserWindow) window).stopLoading();
				} else {
					BrowserEngine.getInstance().postMessage5(window.getWindowType());
				}
			}
		} else if (view == this.forwardButton) {
			if (window != null) {
				BrowserEngine.getInstance().postMessage6(window.getWindowType());
			}
		}
	}
}
