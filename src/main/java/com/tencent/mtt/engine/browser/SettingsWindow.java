/*
 * Window that hosts one SettingPanelView under window type 3. The back key goes to reloadSettings,
 * which closes the window when the panel is at its root and otherwise rebuilds the panel if
 * settingsSaved is set. A size change schedules a refresh through WindowRefreshHandler, and show
 * hands the action_id and window_id extras to the panel before the window is displayed.
 */
package com.tencent.mtt.engine.browser;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.BrowserTitleBar;
import com.tencent.mtt.ui.ToolBar;
import com.tencent.mtt.ui.window.MttFunctionWindow;

public class SettingsWindow extends MttFunctionWindow implements Animation.AnimationListener {

	SettingPanelView settingsView;

	private TranslateAnimation inAnimation;
	private TranslateAnimation outAnimation;

	private Handler handler = new WindowRefreshHandler(this);

	private Context context = null;
	
	public SettingsWindow(Context context) {
		super(context);
		initWindow();
		settingsView = new SettingPanelView(context, this);
		// This must match the 3 passed to closeWindow elsewhere in this class.
		windowType = 3;
		setContentView(settingsView);	
		this.context = context;
	}

	public void reloadSettings() {
		if (settingsView.isAtRoot()) {
			BrowserEngine.getInstance().getWindowManager().closeWindow(3);
		} else if (settingsView.settingsSaved) {
			// The new panel replaces the old one and opens at sub item 0.
			settingsView = new SettingPanelView(context, this);
			windowType = 3;
			setContentView(settingsView);	
			settingsView.switchToSubItem(0);
		}
	}

	@Override
	public void onSizeChanged(int width, int height) {
		super.onSizeChanged(width, height);
		// Message 0 reaches WindowRefreshHandler 30 ms later, by which time dismiss may already
		// have cleared settingsView.
		handler.sendEmptyMessageDelayed(0, 30L);
	}

	@Override
	public void setupToolBar(ToolBar toolBar) {
	}

	@Override
	public void setupTitleBar(BrowserTitleBar titleBar) {
	}

	@Override
	public void onWindowActive() {
	}

	@Override
	public void onWindowInactive() {
	}

	@Override
	public void dismiss() {
		// Cleared before super.dismiss, so a refresh message that is still pending finds null and
		// does nothing.
		settingsView = null;
		super.dismiss();
	}

	@Override
	public void onWindowShown() {
	}

	@Override
	public void onWindowHidden() {
	}

	@Override
	public void onAnimationEnd(Animation ani) {
		if (ani != inAnimation) {
			if (ani == outAnimation) {
				BrowserEngine.getInstance().getWindowManager().closeWindow(3);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation ani) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retFlag = false;
		
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			reloadSettings();
			retFlag = true;
		} else {
			retFlag = super.onKeyDown(keyCode, event);
		}
		
		return retFlag;
	}

	@Override
	public void show() {
		if (extras != null) {
			String actionId = extras.getString("action_id");
			String windowId = extras.getString("window_id");

			// Runs before super.show, so the panel already holds the requested selection when the
			// window appears.
			settingsView.loadSelection(actionId, windowId);
		}
		
		super.show();
	}
}
