/*
 * Switches between two tabs in one frame. The download list is built with the window, while the
 * file manager is made on the first switch to tab 1 and then kept. switchTab hides the old view
 * and fades the new one in over 200 ms, and onAnimationFinished reloads the file list once tab 1
 * is in place. The back key first moves the file manager up a folder and closes the window only
 * when it cannot. The menu key opens the file manager's menu on tab 1.
 */
package com.tencent.mtt.ui.window;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.DownloadManagementView;
import com.tencent.mtt.ui.FileSystemView;

/**
 * The download window (function window 15): tab 0 is the download list, tab 1 the file manager of
 * the SD card.
 */
public class DownloadWindow extends MttFunctionWindow {

	View firstTabButton;

	View secondTabButton;

	/**
	 * Either 0 or 1. It starts on the list, matching the first button being selected at the end of
	 * the constructor.
	 */
	private int currentTab = 0;

	private final FrameLayout content;

	private final DownloadManagementView downloadView;

	private FileSystemView fileView;

	private final Handler handler = new Handler();

	public DownloadWindow(Context context) {
		super(context);
		initWindow();
		DownloadWindowClickListener listener = new DownloadWindowClickListener(this);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		Button first = new Button(context);
		first.setText(R.string.download);
		firstTabButton = first;
		Button second = new Button(context);
		second.setText(R.string.file_manager);
		secondTabButton = second;
		firstTabButton.setOnClickListener(listener);
		secondTabButton.setOnClickListener(listener);
		bar.addView(first, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(second, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		content = new FrameLayout(context);
		downloadView = new DownloadManagementView(context);
		content.addView(downloadView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, 1));
		setContentView(root);
		firstTabButton.setSelected(true);
	}

	/**
	 * The file manager is built on its first use and needs the SD card.
	 */
	void switchTab(int tab) {
		// Choosing the tab already shown does nothing, so the fade does not replay.
		if (tab == currentTab)
			return;
		View shown;
		if (tab == 1) {
			// Without a mounted card only a toast is posted; the current tab and the button states
			// stay as they were.
			if (!StorageHelper.isExternalStorageMounted()) {
				handler.post(new SdcardMissingToast(this));
				return;
			}
			if (fileView == null) {
				fileView = new FileSystemView(getContext());
				content.addView(fileView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			}
			shown = fileView;
			// The view being left is set to GONE, so the frame shows one child at a time.
			downloadView.setVisibility(View.GONE);
		} else {
			shown = downloadView;
			if (fileView != null)
				fileView.setVisibility(View.GONE);
		}
		// The tab and the buttons change only after the card check has passed.
		currentTab = tab;
		firstTabButton.setSelected(tab == 0);
		secondTabButton.setSelected(tab == 1);
		shown.setVisibility(View.VISIBLE);
		// The view fades from transparent to opaque over 200 ms.
		Animation fade = new AlphaAnimation(0f, 1f);
		fade.setDuration(200L);
		fade.setAnimationListener(new DownloadAnimationListener(this));
		shown.startAnimation(fade);
	}

	/**
	 * The shown tab is brought up to date once it is in place.
	 */
	void onAnimationFinished() {
		// Only the file manager is refreshed; the download list is left as it is.
		if (currentTab == 1 && fileView != null) {
			fileView.refreshFileList();
			fileView.refreshView();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// goUp returning true means the file manager moved up a folder, so back is consumed
			// there. Otherwise the window closes and the key is still reported as handled.
			if (currentTab == 1 && fileView != null && fileView.goUp())
				return true;
			BrowserEngine.getInstance().getWindowManager().closeWindow(windowType);
			return true;
		}
		// The menu key is taken only on tab 1 once the file manager exists; otherwise it falls
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU && currentTab == 1 && fileView != null) {
			fileView.showMenu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
