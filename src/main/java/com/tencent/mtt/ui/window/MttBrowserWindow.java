package com.tencent.mtt.ui.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.ToolBar;
import com.tencent.mtt.ui.dialog.OptionMenu;

/**
 * A window that lives in the window list: Home (id 100) or a browser window (ids above 100). It
 * owns the bottom tool bar; subclasses place it in their layout.
 */
public abstract class MttBrowserWindow extends FrameLayout implements MttWindow, Snapshotable {

	private final int windowId;
	public ToolBar toolBar;
	private MultiWindowManagerView.SnapshotListener snapshotListener;
	protected boolean fullScreen;

	protected MttBrowserWindow(Context context, int windowId) {
		super(context);
		this.windowId = windowId;
		toolBar = new ToolBar(context);
		toolBar.setWindow(this);
	}

	public abstract String getTitle();

	public int getWindowType() {
		return windowId;
	}

	public void setSnapshotListener(MultiWindowManagerView.SnapshotListener listener) {
		snapshotListener = listener;
	}

	/**
	 * Tells the open window list that this window looks different now.
	 */
	protected void notifySnapshotChanged() {
		if (snapshotListener != null)
			snapshotListener.onSnapshotChanged(this);
	}

	public void activate() {
		requestFocus();
		toolBar.onWindowEvent(BrowserEngine.getInstance().getWindowManager().getWindowCount());
	}

	public void setFullScreen(boolean fullScreen, boolean animate) {
		this.fullScreen = fullScreen;
		toolBar.onFullScreenChanged(animate ? 300 : 0);
	}

	public int getContentHeight() {
		return getViewHeight();
	}

	public int getViewWidth() {
		return getWindowWidth();
	}

	public int getViewHeight() {
		return getWindowHeight();
	}

	/**
	 * Before the first layout the screen size stands in.
	 */
	public int getWindowWidth() {
		int w = getWidth();
		return w != 0 ? w : getResources().getDisplayMetrics().widthPixels;
	}

	public int getWindowHeight() {
		int h = getHeight();
		return h != 0 ? h : getResources().getDisplayMetrics().heightPixels;
	}

	public void showMultiWindows() {
		toolBar.mulWindowMode = true;
		BrowserEngine.getInstance().getWindowManager().showMultiWindows();
	}

	public void showOptionMenu() {
		OptionMenu menu = OptionMenu.getInstance();
		toolBar.setDialog(menu);
		menu.show();
	}

	public void onWindowShown() {
		setVisibility(VISIBLE);
		activate();
	}

	public void onWindowHidden() {
		setVisibility(INVISIBLE);
	}

	public Bitmap captureSnapshot(int width, int height, float scale) {
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmp);
		canvas.scale(scale, scale);
		draw(canvas);
		return bmp;
	}

	/**
	 * The window is scaled to the thumbnail width.
	 */
	public Bitmap captureThumbnail(int width, int height) {
		return captureSnapshot(width, height, width / (float) getWindowWidth());
	}
}
