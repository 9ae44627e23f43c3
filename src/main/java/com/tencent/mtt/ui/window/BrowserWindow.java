/*
 * Hosts one browser tab. A vertical column holds the address bar, a hidden security container, the
 * page, a 3-pixel progress strip and the tool bar, with zoom buttons and a full-screen float bar
 * laid over it. Each load goes to one of two engines: trusted addresses go to a BrowserController
 * made on first need and placed where the MttWebView sits, and all others go to the MttWebView.
 * getBrowserView tells which engine is in front from the MttWebView's visibility. Most engine
 * callbacks become numbered messages on the window's handler, while progress updates the bars at
 * once. release drops pending messages and destroys both engines.
 */
package com.tencent.mtt.ui.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.UrlFilter;
import com.tencent.mtt.device.ByteUtils;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.BrowserWindow2;
import com.tencent.mtt.engine.TabEventListener;
import com.tencent.mtt.engine.http.FormBody;
import com.tencent.mtt.engine.security.SecurityCallback;
import com.tencent.mtt.engine.security.SecurityInfo;
import com.tencent.mtt.engine.webview.MttWebView;
import com.tencent.mtt.engine.webview2.BrowserController;
import com.tencent.mtt.ui.BrowserAddressBar;
import com.tencent.mtt.ui.FloatBar;
import com.tencent.mtt.ui.SecurityWariningBar;
import com.tencent.mtt.ui.dialog.OptionMenu;

/**
 * A browser window (id above 100): address bar, security bar, the page, and the tool bar; in full
 * screen the float bar stands in for the tool bar. Page events arrive as TabEventListener calls
 * and are applied through the window's handler.
 */
public class BrowserWindow extends MttBrowserWindow implements TabEventListener, SecurityCallback {

	/**
	 * A bar that follows the full-screen state; duration is that of the change's animation.
	 */
	public interface IFullScreenListener {
		/**
		 * Receives 300 when the change is animated and 0 otherwise, as setFullScreen passes it.
		 */
		void onFullScreenChanged(int duration);
	}

	public MttWebView webView;
	// The system WebView, made when the window first opens a trusted site
	BrowserController browserController;
	BrowserAddressBar addressBar;
	FloatBar fullScreenToolBar;
	ImageView zoomInButton;
	ImageView zoomOutButton;
	private LinearLayout zoomControls;
	private SecurityWariningBar securityBar;
	boolean isZoomRepeating;
	/**
	 * Starts true so the address bar is unlocked before any page loads. onPageStarted clears it,
	 * and setLoading(false) sets it again.
	 */
	boolean loadFinished = true;
	final ProgressIndicator progressIndicator = new ProgressIndicator();
	/**
	 * Every post below goes through this handler. Messages sent with no delay are handled in the
	 * order they were sent.
	 */
	private final Handler handler = new BrowserWindowHandler(this);
	/**
	 * A single shared instance lets cancelHideZoomControls remove a pending hide by identity
	 * before a new one is posted.
	 */
	private final Runnable zoomControlsHider = new ZoomControlsHider();
	private String url;
	private String title;
	private String domain;
	private String iconUrl;
	private Bitmap icon;

	public BrowserWindow(Context context, int windowId) {
		super(context, windowId);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		addressBar = new BrowserAddressBar(context);
		addressBar.setWindow(this);
		content.addView(addressBar);
		FrameLayout securityContainer = new FrameLayout(context);
		securityContainer.setId(R.id.securityWarningBarContainer);
		securityContainer.setVisibility(INVISIBLE);
		content.addView(securityContainer, new LinearLayout.LayoutParams(-1, -2));
		webView = new MttWebView(context);
		webView.setItems(this);
		content.addView(webView, new LinearLayout.LayoutParams(-1, 0, 1f));
		View progressView = new View(context);
		// A clear layer sits under a blue fill clipped from the left. The ClipDrawable's level
		// sets how much of the 3-pixel strip is coloured, from none at 0 to full at 10000.
		progressView.setBackgroundDrawable(new LayerDrawable(new Drawable[] { new ColorDrawable(Color.TRANSPARENT),
				new ClipDrawable(new ColorDrawable(0xff3d8fe0), Gravity.LEFT, ClipDrawable.HORIZONTAL) }));
		content.addView(progressView, new LinearLayout.LayoutParams(-1, 3));
		content.addView(toolBar);
		toolBar.setProgressView(progressView);
		addView(content, new FrameLayout.LayoutParams(-1, -1));

		zoomControls = new LinearLayout(context);
		zoomOutButton = new ImageView(context);
		zoomOutButton.setImageResource(android.R.drawable.btn_minus);
		zoomOutButton.setOnTouchListener(new BrowserWindowSecondTouchListener(this));
		zoomInButton = new ImageView(context);
		zoomInButton.setImageResource(android.R.drawable.btn_plus);
		zoomInButton.setOnTouchListener(new BrowserWindowTouchListener(this));
		zoomControls.addView(zoomOutButton);
		zoomControls.addView(zoomInButton);
		zoomControls.setVisibility(GONE);
		// Added to the frame after the column, so the zoom buttons and float bar draw on top of
		// the page.
		addView(zoomControls, new FrameLayout.LayoutParams(-2, -2, Gravity.RIGHT | Gravity.CENTER_VERTICAL));

		fullScreenToolBar = new FloatBar(context);
		fullScreenToolBar.setWindow(this);
		fullScreenToolBar.setVisibility(GONE);
		addView(fullScreenToolBar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
	}

	/**
	 * The engine showing the page: the system WebView for a trusted site, else the own engine.
	 */
	public BrowserWindow2 getBrowserView() {
		// The controller counts as current only when it exists and the MttWebView is GONE, which
		// loadUrl sets for trusted addresses. Before the first trusted load this returns the
		// MttWebView.
		return browserController != null && webView.getVisibility() == GONE ? browserController : webView;
	}

	public String getTitle() {
		if (!TextUtils.isEmpty(title))
			return title;
		// Falls back to the domain recorded by updateDomain, which is still null before any has
		// been set.
		return domain;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * 0 in full screen, where the float bar stands in for the tool bar; 1 otherwise.
	 */
	public int getMode() {
		return fullScreen ? 0 : 1;
	}

	public void loadUrl(String url, byte cmd) {
		// A typed address may come without its scheme ("www.a.com").
		url = UrlUtils.normalizeUrl(url);
		updateUrl(url);
		// Trusted sites are shown by the system WebView, every other page by the own engine.
		boolean trusted = UrlFilter.isTrustedUrl(url);
		// The controller is made once, on the first trusted load. It is inserted at the
		// MttWebView's index with the same weighted height, so the two take turns in one slot.
		if (trusted && browserController == null) {
			browserController = new BrowserController(getContext());
			browserController.setListener(this);
			LinearLayout content = (LinearLayout) webView.getParent();
			content.addView(browserController.getContentView(), content.indexOfChild(webView), new LinearLayout.LayoutParams(-1, 0, 1f));
		}
		// Only one engine view is visible after each load. For example, a trusted load hides
		// webView and shows the controller, and getBrowserView then returns the controller.
		webView.setVisibility(trusted ? GONE : VISIBLE);
		if (browserController != null)
			browserController.getContentView().setVisibility(trusted ? VISIBLE : GONE);
		if (trusted)
			browserController.loadUrl(url);
		else
			webView.loadUrl(url, cmd);
	}

	public void postUrl(String url, FormBody body) {
		// Posted forms go to the own engine without changing which view is visible.
		updateUrl(url);
		webView.postUrl(url, body);
	}

	public void stopLoading() {
		getBrowserView().stopLoading();
		setLoading(false);
	}

	public boolean canGoBack() {
		return getBrowserView().canGoBack();
	}

	public void setLoading(boolean loading) {
		loadFinished = !loading;
		if (loading)
			toolBar.clearProgress();
		// The back button doubles as stop: it gets state 0 while loading and 1 otherwise.
		toolBar.setBackButtonState(loading ? (byte) 0 : (byte) 1);
		refreshState();
	}

	/**
	 * Back and forward buttons follow the page history.
	 */
	public void refreshState() {
		toolBar.setBackEnabled(getBrowserView().canGoBack());
		toolBar.setForwardEnabled(getBrowserView().canGoForward());
		fullScreenToolBar.setBackEnabled(getBrowserView().canGoBack());
		fullScreenToolBar.setForwardEnabled(getBrowserView().canGoForward());
	}

	public void onTextSizeChanged(int windowId, int textSize) {
		webView.refresh(webView.getAutoFillManager());
	}

	public void refreshSettings() {
		webView.refresh();
	}

	public boolean isAddressBarLocked() {
		// Locked while a load is under way.
		return !loadFinished;
	}

	public void closeMenus() {
		OptionMenu.getInstance().dismiss();
	}

	public void dismissPopups() {
		closeMenus();
		zoomControls.setVisibility(GONE);
	}

	public void exitSelection() {
		AutoFillManager page = webView.getAutoFillManager();
		if (page != null)
			page.clearSelection();
	}

	public void scrollPageTo(int y) {
		AutoFillManager page = webView.getAutoFillManager();
		if (page != null)
			webView.scrollByY(y - page.getScrollY());
	}

	@Override
	public void showOptionMenu() {
		// The listener is set before the menu shows, so that the dismissal reaches this window.
		OptionMenu.getInstance().setOnDismissListener(new BrowserWindowDismissListener(this));
		super.showOptionMenu();
	}

	@Override
	public void setFullScreen(boolean fullScreen, boolean animate) {
		super.setFullScreen(fullScreen, animate);
		addressBar.setVisibility(fullScreen ? GONE : VISIBLE);
		// Both bars get the same duration, so they change together: 300 ms when animated,
		// otherwise at once.
		addressBar.onFullScreenChanged(animate ? 300 : 0);
		fullScreenToolBar.onFullScreenChanged(animate ? 300 : 0);
	}

	@Override
	public int getViewWidth() {
		int w = webView.getWidth();
		// Before layout the view's width is 0, so the window's width stands in.
		return w != 0 ? w : getWindowWidth();
	}

	@Override
	public int getViewHeight() {
		int h = webView.getHeight();
		return h != 0 ? h : getWindowHeight();
	}

	/**
	 * Height of the page's content; 0 before a page is shown.
	 */
	@Override
	public int getContentHeight() {
		AutoFillManager page = webView.getAutoFillManager();
		return page != null ? page.getPictureHeight() : 0;
	}

	public void release() {
		// Passing null removes every pending message and runnable, including a queued zoom hide.
		handler.removeCallbacksAndMessages(null);
		webView.onDestroy();
		if (browserController != null)
			browserController.onDestroy();
	}

	/**
	 * A touch on the page brings the zoom buttons up for a while.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a press below the address bar shows the zoom buttons. Each press removes the old
		// hide before posting a new one 3 seconds out, so the timer restarts.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getY() > addressBar.getBottom()) {
			zoomControls.setVisibility(VISIBLE);
			cancelHideZoomControls();
			handler.postDelayed(zoomControlsHider, 3000L);
		}
		return super.dispatchTouchEvent(ev);
	}

	void cancelHideZoomControls() {
		handler.removeCallbacks(zoomControlsHider);
	}

	/**
	 * Zooms the page by a quarter; with hideLater the buttons go away a while after.
	 */
	void zoomIn(boolean hideLater) {
		// 1.25 and 0.8 are reciprocals, so one zoom in then one zoom out restores the scale: 1.0 ×
		// 1.25 × 0.8 = 1.0.
		zoom(1.25f, hideLater);
	}

	void zoomOut(boolean hideLater) {
		zoom(0.8f, hideLater);
	}

	private void zoom(float factor, boolean hideLater) {
		AutoFillManager page = webView.getAutoFillManager();
		// With no page there is nothing to scale, and no hide is posted either.
		if (page == null)
			return;
		page.setScale(page.getScale() * factor);
		webView.refresh(page);
		// Without hideLater no new hide is posted here, so the buttons stay unless a hide is
		// already pending.
		if (hideLater)
			handler.postDelayed(zoomControlsHider, 3000L);
	}

	void updateDomain(String domain) {
		this.domain = domain;
	}

	void updateIcon(Bitmap icon) {
		this.icon = icon;
		// The window list is told because the icon changes how this window looks there.
		notifySnapshotChanged();
	}

	void updateIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	void updateUrl(String url) {
		this.url = url;
		addressBar.setUrl(url);
	}

	void updateTitle(String title) {
		this.title = title;
	}

	public void applySecurityInfo(SecurityInfo info) {
		handler.obtainMessage(1005, info).sendToTarget();
	}

	/**
	 * The answer of the security check of the page's site.
	 */
	public void onResult(SecurityInfo info) {
		applySecurityInfo(info);
	}

	void updateSecurityInfo(SecurityInfo info) {
		if (securityBar == null)
			securityBar = new SecurityWariningBar(getContext(), new SecurityBarListener(this));
		securityBar.setSecurityInfo(info);
	}

	void applyPageInfo(AutoFillManager page) {
		// Page info from the own engine is ignored while the controller is in front, so it cannot
		// overwrite the trusted page's address and title.
		if (page == null || getBrowserView() != webView)
			return;
		updateUrl(page.getPageUrl());
		updateTitle(page.getTitle());
	}

	private void post(int what, Object obj) {
		handler.obtainMessage(what, obj).sendToTarget();
	}

	private void postUrl(String url) {
		post(1007, url);
		post(105, url == null ? null : Uri.parse(url).getHost());
	}

	public void onTabCreated(BrowserWindow2 window) {
		post(1004, null);
	}

	public void onWindowReady() {
		post(1004, null);
	}

	public void onLoadUrl(String url) {
		postUrl(url);
	}

	/**
	 * The system WebView stopped at a page off the trusted sites, which the own engine opens.
	 */
	public void onUrlChanged(BrowserWindow2 window, String url) {
		// loadUrl checks trust again, so a URL that is still trusted stays with the controller and
		// only an untrusted one moves to webView. Reports from the own engine only update the
		// shown address.
		if (window == browserController)
			loadUrl(url, (byte) 0);
		else
			postUrl(url);
	}

	/**
	 * Pages cannot open windows of their own.
	 */
	public boolean onCreateWindow(BrowserWindow2 window, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		return false;
	}

	public void onProgressChanged(BrowserWindow2 window, int progress) {
		toolBar.updateProgress(progress);
		fullScreenToolBar.onProgressChanged(progress);
	}

	public void onTitleReceived(BrowserWindow2 window, String title) {
		post(1008, title);
	}

	public void onFaviconReceived(BrowserWindow2 window, Bitmap bm) {
		post(106, bm);
	}

	public void onPageFinished(BrowserWindow2 window, String url) {
		// Four handler messages are queued after each finished load, in this order.
		post(1003, null);
		post(1001, null);
		post(1006, null);
		post(1004, null);
		// The visit goes into the history and the most-visited list, unless browsing incognito.
		if (!BrowserEngine.getInstance().getSettings().isIncognitoBrowse()) {
			BrowserEngine.getInstance().getMessageCenter().addHistoryByUrl(window.getTitle(), url);
			if (BrowserEngine.getInstance().getMessageCenter().addRecentVisit(window.getTitle(), url)) {
				// A page among the ten most visited keeps a small picture for the frequent visits.
				int width = (int) (48 * getResources().getDisplayMetrics().density);
				StorageHelper.saveRecentBitmap(ByteUtils.md5(url), captureThumbnail(width, width * 3 / 4));
			}
		}
	}

	public void onPageCommitVisible(BrowserWindow2 window, String url) {
		post(1004, null);
	}

	public void onPageStarted(BrowserWindow2 window, String url, Bitmap favicon, boolean isUserGesture) {
		// Cleared at once rather than through the handler, so isAddressBarLocked reports true from
		// the very start of the load.
		loadFinished = false;
		postUrl(url);
		post(1002, null);
	}

	public void onReceivedError(BrowserWindow2 window, int errorCode, String description, String url, boolean flag) {
		post(1003, null);
	}

	public void onHistoryChanged(BrowserWindow2 window, String url, boolean flag) {
		post(1004, null);
	}

	public void onTabClosed(BrowserWindow2 window) {
		// The engine's tab closing closes this whole window, found by its type.
		BrowserEngine.getInstance().getWindowManager().closeWindow(getWindowType());
	}

	public boolean onShouldOverrideUrl(BrowserWindow2 window, String url) {
		return false;
	}

	public void onUrlLoading(BrowserWindow2 window, String url, boolean isUserGesture) {
		postUrl(url);
	}

	public void onSecurityChanged(boolean isSecure, int securityStatus) {
		// The new status is paired with the URL this window last stored, not with one from the
		// engine.
		applySecurityInfo(new SecurityInfo(url, securityStatus));
	}

	public void onDownloadStart(String url, String ua) {
		// The file name is guessed from the URL alone, with null content disposition and MIME
		// type.
		BrowserEngine.getInstance().getTaskManager().addDownload(url, UrlUtils.guessFileName(url, null, null), 0, null,
				true, true);
	}

	/**
	 * Shows loading in the tool bars: start turns their back buttons into stop buttons, stop
	 * turns them back and tells the window list that the page looks different.
	 */
	class ProgressIndicator {
		void start() {
			setLoading(true);
			fullScreenToolBar.onLoadStarted();
		}

		void stop() {
			setLoading(false);
			fullScreenToolBar.onLoadFinished();
			notifySnapshotChanged();
		}
	}

	class ZoomControlsHider implements Runnable {
		public void run() {
			// Runs 3 seconds after the last press or zoom that posted it, unless it is removed
			// first.
			zoomControls.setVisibility(GONE);
		}
	}
}
