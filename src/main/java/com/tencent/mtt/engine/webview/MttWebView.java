package com.tencent.mtt.engine.webview;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsoluteLayout;
import android.widget.Scroller;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.WebTheme;
import com.tencent.mtt.document.element.ElementNode;
import com.tencent.mtt.document.element.FormTag2;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.BrowserWindow2;
import com.tencent.mtt.engine.TabEventListener;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.config.UserInfo;
import com.tencent.mtt.engine.download.BaseTask;
import com.tencent.mtt.engine.download.DownloadTask;
import com.tencent.mtt.engine.download.HttpTask;
import com.tencent.mtt.engine.download.PlugInListener;
import com.tencent.mtt.engine.download.TextTask;
import com.tencent.mtt.engine.http.BaseRequest;
import com.tencent.mtt.engine.http.FormBody;
import com.tencent.mtt.engine.http.HttpRequest;
import com.tencent.mtt.engine.http.JsRequestHandler;
import com.tencent.mtt.engine.http.PageRequestHandler;
import com.tencent.mtt.engine.location.LbsLocator;
import com.tencent.mtt.engine.location.LocationSettings;
import com.tencent.mtt.engine.security.SecurityCallback;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.layout.render.canvas.CanvasPainter;
import com.tencent.mtt.render.ItemSettings;
import com.tencent.mtt.render.LayoutElement;
import com.tencent.mtt.render.SelectableText;
import com.tencent.mtt.style.StyleParser;
import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.ui.MttMagnifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Host view of the browser's own page engine. Each load builds an AutoFillManager (the page) and a
 * DownloadTask that fetches and parses it on worker threads; the page is shown once its parse
 * reports the first content, laid out again as more arrives, and drawn from its recorded picture.
 * The view scrolls the page, forwards taps, keys and long presses to its elements, hosts the form
 * editors and plug-in views, and reports the page state to its TabEventListener.
 */
public class MttWebView extends AbsoluteLayout implements BrowserWindow2, PlugInListener {
	/**
	 * Copy of the view taken while text is selected, shown enlarged by the magnifier.
	 */
	static Bitmap magnifierBitmap;
	static Canvas magnifierCanvas;
	static Paint magnifierPaint;

	final WebViewHandler handler;
	final Scroller scroller;
	int scrollDuration = 250;
	final TextSelectionHelper textSelectionHelper;
	MttMagnifier magnifier;
	boolean longClickPerformed;
	boolean normalTouchEnabled = true;
	/**
	 * 7 idle, 1 pressed, 2 dragging the page.
	 */
	int touchMode = 7;
	boolean dualHandleMode;
	boolean autoLoad = true;

	// A server's request for location data, answered by messages 17 to 20.
	LbsLocator resultParser;
	HttpRequest pendingRequest;
	String resultText;
	String resultValue;
	String loadedResult;
	ProgressDialog progressDialog;

	private final FlingScroller flingScroller;
	private final LongClickChecker longClickChecker;
	private final ScrollBarDrawable scrollBar;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private int downX;
	private int downY;
	private int lastY;

	private AutoFillManager page;
	private AutoFillManager loadingPage;
	private DownloadTask task;
	private TabEventListener items;
	private final ArrayList history = new ArrayList();
	private int historyIndex = -1;
	private boolean canShowDialog = true;
	private boolean inputEnabled = true;

	public MttWebView(Context context) {
		super(context);
		setWillNotDraw(false);
		setFocusable(true);
		setFocusableInTouchMode(true);
		handler = new WebViewHandler(this);
		scroller = new Scroller(context);
		flingScroller = new FlingScroller(this);
		longClickChecker = new LongClickChecker(this);
		textSelectionHelper = new TextSelectionHelper(this);
		scrollBar = new ScrollBarDrawable();
		GradientDrawable thumb = new GradientDrawable();
		thumb.setColor(0x99808080);
		thumb.setCornerRadius(3);
		thumb.setSize(6, 30);
		scrollBar.setThumb(thumb);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	// ---------------------------------------------------------------- loading

	public void setItems(TabEventListener listener) {
		items = listener;
	}

	/**
	 * The window that receives this view's page events.
	 */
	public TabEventListener getItems() {
		return items;
	}

	public void loadUrl(String url) {
		loadRequest(url, (byte) 0, null, false, (byte) 101, null, null);
	}

	/**
	 * code 101 to 103 selects the load mode (103 goes through the broker); other values are
	 * commands of the caller and load in the mode of the page transformation setting (on: 103).
	 */
	public void loadUrl(String url, byte code) {
		loadUrlWithCode(url, code >= 101 && code <= 103 ? code : ItemSettings.showCaptions ? (byte) 103 : (byte) 101);
	}

	public void loadUrlWithCode(String url, byte code) {
		loadRequest(url, (byte) 0, null, false, code, null, null);
	}

	public void loadUrl(String url, HashMap headers) {
		loadRequest(url, (byte) 0, null, false, currentMode(), headers, null);
	}

	public void loadUrl(String url, byte code, PageRequestHandler request, HashMap headers) {
		loadRequest(url, (byte) 0, null, false, code, headers, request);
	}

	/**
	 * A JS event of the current page, sent to the broker.
	 */
	public void loadJsRequest(String url, JsRequestHandler request) {
		loadRequest(url, (byte) 1, null, false, (byte) 103, null, request);
	}

	public void postUrl(String url, FormBody body) {
		loadRequest(url, (byte) 1, body, false, currentMode(), null, null);
	}

	public void postUrl(String url, FormBody body, HashMap headers) {
		loadRequest(url, (byte) 1, body, false, currentMode(), headers, null);
	}

	public void postUrl(String url, FormBody body, PageRequestHandler request) {
		loadRequest(url, (byte) 1, body, false, (byte) 103, null, request);
	}

	/**
	 * Opens a link in another window, in the background or in front.
	 */
	public void openUrl(String url, boolean background) {
		if (background) {
			BrowserEngine.getInstance().openUrlInBackground(url);
		} else {
			BrowserEngine.getInstance().openUrlInNewWindow(url, (byte) 0, true);
		}
	}

	public void loadUrlInBackground(String url) {
		openUrl(url, true);
	}

	/**
	 * Every load goes through here: method 0 GET or 1 POST, the load mode, extra request headers
	 * and a broker request. A location answer waiting for this URL is sent along.
	 */
	void loadRequest(String url, byte method, FormBody body, boolean background, byte mode, HashMap headers,
			BaseRequest wup) {
		if (url == null || url.length() == 0) {
			return;
		}
		if (background) {
			loadUrlInBackground(url);
			return;
		}
		HttpRequest request = new HttpRequest();
		request.setUrl(url);
		request.setMethod(method);
		request.setMode(mode);
		if (page != null && page.getPageUrl() != null) {
			request.setReferer(page.getPageUrl());
		}
		if (body != null) {
			request.setFormBody(body);
		}
		addHeaders(request, headers);
		// Mode 103 loads through the broker, which is told the address, the method and the form.
		if (wup == null && mode == 103) {
			wup = new PageRequestHandler();
		}
		if (wup != null) {
			wup.setPath(url);
			wup.setMethod(method);
			wup.setBody(body);
		}
		if (wup instanceof PageRequestHandler) {
			request.setPageRequest((PageRequestHandler) wup);
		} else if (wup instanceof JsRequestHandler) {
			request.setJsRequest((JsRequestHandler) wup);
		}
		// With the security setting on, the page's site is checked; the window hears the answer.
		if (request.getSecurityOptions().isCheckEnabled() && items instanceof SecurityCallback) {
			BrowserEngine.getInstance().getTextCache().requestCheck(Uri.parse(url).getHost(), request, wup,
					(SecurityCallback) items);
		}
		if (resultParser != null && pendingRequest != null && url.equals(pendingRequest.getUrl())) {
			addLocation(request, "q-cell", resultText);
			addLocation(request, "q-wifi", resultValue);
			addLocation(request, "q-gps", loadedResult);
			resultParser = null;
			pendingRequest = null;
		}
		startLoad(request, true);
	}

	private static void addHeaders(HttpRequest request, HashMap headers) {
		if (headers != null) {
			for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				if (entry.getKey() != null && entry.getValue() != null) {
					request.addHeader(entry.getKey().toString(), entry.getValue().toString());
				}
			}
		}
	}

	private static void addLocation(HttpRequest request, String name, String value) {
		if (value != null && value.length() > 0) {
			request.addHeader(name, value);
		}
	}

	private byte currentMode() {
		return page != null ? page.getAutoFillMode() : (byte) 101;
	}

	/**
	 * Stops the running load and starts a new page for request; record adds it to the history
	 * after the current entry.
	 */
	private void startLoad(HttpRequest request, boolean record) {
		stopLoading();
		// A bookmark sync address ("KmttWap_Act=<n>") tells the page task what to do with it.
		BookMarkSyncHelper.parseWapActionCode(request.getUrl());
		if (record) {
			while (history.size() > historyIndex + 1) {
				history.remove(history.size() - 1);
			}
			history.add(request);
			historyIndex = history.size() - 1;
		}
		AutoFillManager next = new AutoFillManager(this);
		next.setLoader(request);
		next.setPageUrl(request.getUrl());
		loadingPage = next;
		task = new DownloadTask(next, request);
		task.addListener(this);
		if (items != null) {
			items.onPageStarted(this, request.getUrl(), null, true);
			items.onProgressChanged(this, 10);
		}
		AppEngine.getInstance().getHistoryMgr().addTask(task);
	}

	public void stopLoading() {
		if (task != null) {
			DownloadTask running = task;
			task = null;
			loadingPage = null;
			AppEngine.getInstance().getHistoryMgr().cancelTask(running);
		}
	}

	public void reload() {
		if (historyIndex >= 0) {
			startLoad((HttpRequest) history.get(historyIndex), false);
		}
	}

	/**
	 * Loads the current entry again with extra request headers.
	 */
	public void reload(HashMap headers) {
		if (historyIndex >= 0) {
			HttpRequest request = (HttpRequest) history.get(historyIndex);
			addHeaders(request, headers);
			startLoad(request, false);
		}
	}

	public boolean canGoBack() {
		return historyIndex > 0;
	}

	public boolean canGoForward() {
		return historyIndex >= 0 && historyIndex < history.size() - 1;
	}

	public void goBack() {
		goBack(true, 0);
	}

	/**
	 * Goes back skip + 1 entries; load false only moves in the history.
	 */
	public void goBack(boolean load, int skip) {
		int target = historyIndex - 1 - skip;
		if (target >= 0) {
			historyIndex = target;
			if (load) {
				startLoad((HttpRequest) history.get(historyIndex), false);
			}
			if (items != null) {
				items.onHistoryChanged(this, getUrl(), true);
			}
		}
	}

	/**
	 * Goes forward one entry (a negative skip moves forward).
	 */
	public void goForward() {
		if (canGoForward())
			goBack(true, -2);
	}

	public void loadUrlWithHeaders(String url, FormBody body) {
		postUrl(url, body);
	}

	public void setTitleStyle(String url, byte style) {
		loadUrl(url, style);
	}

	// ---------------------------------------------------------------- page state

	public AutoFillManager getAutoFillManager() {
		return page;
	}

	public AutoFillManager getPageInfo() {
		return page;
	}

	public String getPageTitle() {
		return page != null ? page.getTitle() : null;
	}

	public String getPageUrl() {
		return page != null ? page.getPageUrl() : null;
	}

	public String getCurrentUrl() {
		if (page == null) {
			return null;
		}
		return page.getCurrentUrl() != null ? page.getCurrentUrl() : page.getPageUrl();
	}

	public String getTitle() {
		return getPageTitle();
	}

	public String getUrl() {
		if (page == null && historyIndex >= 0) {
			return ((HttpRequest) history.get(historyIndex)).getUrl();
		}
		return getCurrentUrl();
	}

	public View getContentView() {
		return this;
	}

	// ---------------------------------------------------------------- callbacks from the parse

	/**
	 * The parse found the page title (card title, html title).
	 */
	public void onTextChanged(final AutoFillManager host, final String title) {
		handler.post(new Runnable() {
			public void run() {
				if ((host == page || host == loadingPage) && items != null) {
					items.onTitleReceived(MttWebView.this, title);
				}
			}
		});
	}

	/**
	 * The parse reached the first content of the page, which is shown from now on.
	 */
	public void onSubmit(final AutoFillManager host, boolean showing, boolean forced) {
		handler.post(new Runnable() {
			public void run() {
				if (host == loadingPage && host != page) {
					showPage(host);
				}
			}
		});
	}

	/**
	 * A script ended; what it wrote is laid out with the page.
	 */
	public void onCommit() {
		handler.post(new Runnable() {
			public void run() {
				layoutPage(page);
			}
		});
	}

	/**
	 * Lays the page out again, e.g. after it was parsed from the cache.
	 */
	public void refresh(final AutoFillManager host) {
		handler.post(new Runnable() {
			public void run() {
				if (host == loadingPage && host != page) {
					showPage(host);
				} else {
					layoutPage(host);
				}
			}
		});
	}

	/**
	 * Redraws the page after a change of an element that keeps the layout.
	 */
	public void refresh() {
		if (page != null) {
			page.recordPicture();
		}
		invalidate();
	}

	/**
	 * The request was redirected or rewritten; url is where the page now comes from.
	 */
	public void onUrlChanged(final AutoFillManager host, HttpRequest request, String oldUrl, final String url,
			boolean redirect) {
		// Set at once: the parse that follows resolves the page's own addresses against it.
		host.setPageUrl(url);
		handler.post(new Runnable() {
			public void run() {
				if ((host == page || host == loadingPage) && items != null) {
					items.onUrlChanged(MttWebView.this, url);
				}
			}
		});
	}

	/**
	 * Puts a searched keyword first in the keyword history.
	 */
	public void updateKeywordHistory(String keyword, byte type) {
		UrlUtils.removeKeyword(keyword, UserInfo.tags, UserInfo.maxItems);
	}

	/**
	 * The server asked for the location; ask first asks the user (message 17), otherwise the data
	 * is collected at once (message 18). The page is then requested again (message 20).
	 */
	public void requestLocation(LbsLocator locator, LocationSettings settings, boolean ask) {
		resultParser = locator;
		resultText = null;
		resultValue = null;
		loadedResult = null;
		DownloadTask running = task;
		pendingRequest = running != null ? running.getRequest() : null;
		settings.setHandler(handler);
		if (ask) {
			handler.obtainMessage(17, settings).sendToTarget();
		} else {
			handler.sendEmptyMessage(18);
		}
	}

	/**
	 * The GPS position is waited for off the UI thread; message 20 follows.
	 */
	void finishLoading() {
		new ResultLoaderThread(this).start();
	}

	// ---------------------------------------------------------------- task states

	public void onTaskIdle(BaseTask task) {
		handler.obtainMessage(3, task).sendToTarget();
	}

	public void onTaskStarted(BaseTask task) {
		handler.obtainMessage(5, task).sendToTarget();
	}

	public void onTaskParsing(BaseTask task) {
		handler.obtainMessage(5, task).sendToTarget();
	}

	public void onTaskFinished(BaseTask task) {
		handler.obtainMessage(4, task).sendToTarget();
	}

	public void onTaskStopped(BaseTask task) {
		handler.obtainMessage(task.getState() == 6 ? 7 : 6, task).sendToTarget();
	}

	/**
	 * A task was queued.
	 */
	void onTaskStart(BaseTask task) {
		if (task == this.task && items != null) {
			items.onProgressChanged(this, 20);
		}
	}

	/**
	 * The response arrived (state 1) or a part of it was parsed (state 2).
	 */
	void handleTaskStart(BaseTask task) {
		if (task == this.task && items != null) {
			items.onProgressChanged(this, task.getState() == 1 ? 40 : 70);
		}
	}

	/**
	 * A page, image or style sheet task is done.
	 */
	void onTaskComplete(BaseTask task) {
		AutoFillManager host = task.getContext();
		if (task == this.task) {
			this.task = null;
			loadingPage = null;
			if (host != page) {
				showPage(host);
			} else {
				layoutPage(host);
			}
			// In broker mode the page's pictures were kept back: they go to the broker together.
			host.sendSavedUrls(host.getPageUrl());
			if (items != null) {
				items.onProgressChanged(this, 100);
				items.onPageFinished(this, getUrl());
			}
			handler.obtainMessage(16, host).sendToTarget();
		} else if (task instanceof HttpTask) {
			if (((HttpTask) task).getType() == 0) {
				host.decrementBusy();
			}
			host.onImageLoaded(((HttpTask) task).getUrl());
			layoutPage(host);
		} else if (task instanceof TextTask) {
			String css = AppEngine.getInstance().getCacheMgr().getCss(((TextTask) task).getUrl());
			ParseContext tree = host.getTree();
			synchronized (tree) {
				if (css != null) {
					new StyleParser(((TextTask) task).getUrl()).parseInline(tree.buffer, css);
				}
				tree.tick();
			}
			layoutPage(host);
		}
	}

	/**
	 * The page load ended early (state 4 or 5); an error page parsed by then is shown.
	 */
	void handleTaskStop(BaseTask task) {
		AutoFillManager host = task.getContext();
		if (task == this.task) {
			this.task = null;
			loadingPage = null;
			if (host.getTree().getRootElement() != null && host != page) {
				showPage(host);
			}
			if (items != null) {
				items.onReceivedError(this, task.getState(), null, host.getPageUrl(), false);
				items.onPageFinished(this, getUrl());
			}
		} else if (task instanceof HttpTask && ((HttpTask) task).getType() == 0) {
			host.decrementBusy();
		}
	}

	/**
	 * The page load was cancelled.
	 */
	void handleTaskCancel(BaseTask task) {
		if (task == this.task) {
			this.task = null;
			loadingPage = null;
		}
		if (items != null && task instanceof DownloadTask) {
			items.onPageFinished(this, getUrl());
		}
	}

	/**
	 * Fills a login form of the page with the account saved for it.
	 */
	void applyAutoFill(AutoFillManager host) {
		if (host != page) {
			return;
		}
		FormTag2 form = host.findFirstSubmitItem();
		if (form != null) {
			host.fillFormFields(form);
		} else if (host.findFirstFormItem() != null) {
			host.fillCredentials();
		}
		refresh();
	}

	/**
	 * Saves the account typed into the login form of the page.
	 */
	void onSaveAutoFillData(AutoFillManager host) {
		FormTag2 form = host.findFirstSubmitItem();
		if (form != null) {
			host.saveFormCredentials(form);
		}
	}

	// ---------------------------------------------------------------- layout and drawing

	private void showPage(AutoFillManager next) {
		if (page != null) {
			page.clearPlugins();
		}
		textSelectionHelper.exitSelection();
		page = next;
		page.setScrollY(0);
		layoutPage(page);
		if (items != null) {
			items.onPageCommitVisible(this, getUrl());
		}
	}

	/**
	 * Lays a shown page out at the view's width and records its picture.
	 */
	public void layoutPage(AutoFillManager host) {
		if (host == null || host != page) {
			return;
		}
		synchronized (host.getTree()) {
			host.setVisibleRect(new Bounds(0, 0, getWidth(), getHeight()));
			host.layout(true);
		}
		setContentOffset(getContentOffsetY());
		invalidate();
	}

	/**
	 * Lays out the page of a newly attached element; requests made before the last one was
	 * handled are answered by the same layout.
	 */
	public void scheduleLayout(LayoutElement element) {
		if (!handler.hasMessages(2)) {
			handler.obtainMessage(2, element).sendToTarget();
		}
	}

	/**
	 * Lays out the element again with its page.
	 */
	void renderElement(ElementNode node) {
		if (node != null) {
			LayoutElement.layout(node.handler);
		}
	}

	/**
	 * Makes sure the page colours and control images are loaded before the page is drawn.
	 */
	public void beforeDraw() {
		if (WebTheme.themeMode == 0) {
			WebTheme.applyTheme(getContext(), BrowserEngine.getInstance().getSettings().getCurrentTheme());
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			layoutPage(page);
		} else if (page != null) {
			page.setVisibleRect(new Bounds(0, 0, w, h));
			setContentOffset(getContentOffsetY());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (page == null) {
			canvas.drawColor(0xFF000000 | WebTheme.contentBackgroundColor);
			return;
		}
		page.draw(new CanvasPainter(canvas));
		if (textSelectionHelper.isSelectionVisible()) {
			if ((magnifierBitmap == null || magnifierBitmap.getWidth() != getWidth()
					|| magnifierBitmap.getHeight() != getHeight()) && getWidth() > 0 && getHeight() > 0) {
				magnifierBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
				magnifierCanvas = new Canvas(magnifierBitmap);
				magnifierPaint = new Paint();
			}
			if (magnifierCanvas != null) {
				page.draw(new CanvasPainter(magnifierCanvas));
			}
		}
		int range = page.getPictureHeight();
		if (range > getHeight()) {
			scrollBar.setRange(range, -getContentOffsetY(), getHeight(), getWidth());
			scrollBar.draw(canvas);
		}
	}

	public Bitmap captureSnapshot(int width, int height, float scale) {
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.scale(scale, scale);
		canvas.drawColor(0xFF000000 | WebTheme.contentBackgroundColor);
		if (page != null) {
			page.draw(new CanvasPainter(canvas));
		}
		return bitmap;
	}

	public Bitmap captureThumbnail(int width, int height) {
		return captureSnapshot(width, height, getWidth() > 0 ? width / (float) getWidth() : 1f);
	}

	// ---------------------------------------------------------------- scrolling

	/**
	 * The page offset: 0 at the top, negative when scrolled down.
	 */
	int getContentOffsetY() {
		return page != null ? page.getScrollY() : 0;
	}

	/**
	 * Where the page's top edge is drawn in this view.
	 */
	int getContentTop() {
		return getContentOffsetY();
	}

	float getContentScale() {
		return page != null && page.isScaleSet() ? page.getScale() : 1f;
	}

	/**
	 * A page y at the page's scale turned into an unscaled page y; nothing lies above 0.
	 */
	int computeRelativeY(int y, int height, float scale) {
		return Math.max(0, (int) (y / scale));
	}

	int getMaxScrollY() {
		return page == null ? 0 : Math.max(0, page.getPictureHeight() - getHeight());
	}

	int clampScrollY(int y, int height, int max) {
		if (y > max) {
			return max;
		}
		return y < 0 ? 0 : y;
	}

	private void setContentOffset(int offset) {
		int y = clampScrollY(-offset, getHeight(), getMaxScrollY());
		if (page != null) {
			page.setScrollY(-y);
			page.layoutPlugins();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (page != null) {
			page.setScrollY(-t);
			page.layoutPlugins();
			if (textSelectionHelper.isSelectionVisible() && textSelectionHelper.selectWordsView != null) {
				textSelectionHelper.scrollSelection(t - oldt);
			}
		}
		invalidate();
	}

	void onScrollFinished() {
		touchMode = 7;
		invalidate();
	}

	/**
	 * Scrolls by dy pixels, down for positive values.
	 */
	public void scrollByY(int dy) {
		int old = -getContentOffsetY();
		int y = clampScrollY(old + dy, getHeight(), getMaxScrollY());
		if (y != old) {
			onScrollChanged(0, y, 0, old);
		}
	}

	/**
	 * A page up; top goes to the top of the page.
	 */
	public boolean pageUp(boolean top) {
		int old = -getContentOffsetY();
		if (old == 0) {
			return false;
		}
		flingScroller.startScroll(top ? -old : -Math.min(old, getHeight() - 20));
		return true;
	}

	/**
	 * A page down; bottom goes to the end of the page.
	 */
	public boolean pageDown(boolean bottom) {
		int old = -getContentOffsetY();
		int max = getMaxScrollY();
		if (old >= max) {
			return false;
		}
		flingScroller.startScroll(bottom ? max - old : Math.min(max - old, getHeight() - 20));
		return true;
	}

	// ---------------------------------------------------------------- input

	public void setInputEnabled(boolean enabled) {
		inputEnabled = enabled;
	}

	@Override
	protected int getWindowAttachCount() {
		return super.getWindowAttachCount();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || page == null) {
			return super.onTouchEvent(event);
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				flingScroller.stop(true);
				downX = x;
				downY = y;
				lastY = y;
				longClickPerformed = false;
				if (!normalTouchEnabled || textSelectionHelper.isSelectionVisible()) {
					if (textSelectionHelper.onTouchDown(x, y)) {
						invalidate();
						return true;
					}
				}
				touchMode = 1;
				longClickChecker.recordAttachCount();
				postDelayed(longClickChecker, ViewConfiguration.getLongPressTimeout());
				return true;
			case MotionEvent.ACTION_MOVE:
				if (textSelectionHelper.isDragging()) {
					textSelectionHelper.onTouchMove(x, y);
					if (textSelectionHelper.shouldHideMagnifier(x, y) && magnifier != null) {
						magnifier.hide();
					}
					invalidate();
					return true;
				}
				if (touchMode == 1 && Math.abs(y - downY) + Math.abs(x - downX) > touchSlop) {
					touchMode = 2;
					removeCallbacks(longClickChecker);
				}
				if (touchMode == 2) {
					scrollByY(lastY - y);
					lastY = y;
				}
				return true;
			case MotionEvent.ACTION_UP:
				removeCallbacks(longClickChecker);
				if (textSelectionHelper.isActive() && textSelectionHelper.isSelectionVisible()) {
					textSelectionHelper.finishDrag();
					invalidate();
				} else if (touchMode == 2) {
					velocityTracker.computeCurrentVelocity(1000);
					int velocity = -(int) velocityTracker.getYVelocity();
					if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
						flingScroller.fling(velocity);
					}
				} else if (touchMode == 1 && !longClickPerformed) {
					click(x, y);
				}
				touchMode = 7;
				velocityTracker.recycle();
				velocityTracker = null;
				return true;
			case MotionEvent.ACTION_CANCEL:
				removeCallbacks(longClickChecker);
				touchMode = 7;
				velocityTracker.recycle();
				velocityTracker = null;
				return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * A tap activates the element under it: a link, an image or a form control.
	 */
	private void click(int x, int y) {
		LayoutElement element = page.findElementAt(new Point2(x, y));
		if (element != null) {
			page.selectItem(element, (byte) 1);
			element.activate();
			refresh();
		}
	}

	/**
	 * A long press shows the menu of the element under the finger, or of the page.
	 */
	@Override
	public boolean performLongClick() {
		Point2 point = new Point2(downX, downY);
		// The item under the finger is selected; without a page the menu shows its items disabled.
		if (page != null) {
			page.selectItem(page.findElementAt(point), (byte) 1);
			point = page.toViewportPoint(point);
		}
		return new WebViewModeFactory().createMode(1).showMenu(this, point);
	}

	/**
	 * The "select text" item of the page menu.
	 */
	void handleMenuAction() {
		textSelectionHelper.showMagnifier();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (page != null && inputEnabled) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_DPAD_DOWN:
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					if (!page.handleDirectionKey(keyCode)) {
						page.moveFocus(keyCode);
					}
					refresh();
					return true;
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
					LayoutElement current = page.getCurrentItem();
					if (current != null) {
						current.activate();
						refresh();
						return true;
					}
					break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// ---------------------------------------------------------------- dialogs and text

	public boolean canShowDialog() {
		return canShowDialog;
	}

	public void setCanShowDialog(boolean value) {
		canShowDialog = value;
	}

	/**
	 * Shows a select box's choices; once it is shown, the next one may be shown again.
	 */
	public void showChoiceDialog(final ChoiceDialogController controller) {
		handler.post(new Runnable() {
			public void run() {
				controller.run();
				canShowDialog = true;
			}
		});
	}

	/**
	 * Scrolls to the first text of the page that contains word.
	 */
	void showHighLightWord(String word) {
		if (page == null || word == null || page.getTree().getRootElement() == null) {
			return;
		}
		for (LayoutElement e = page.getTree().getRootElement(); e != null; e = (LayoutElement) e.nextNode()) {
			if (e instanceof SelectableText && ((SelectableText) e).text != null
					&& ((SelectableText) e).text.indexOf(word) != -1) {
				page.selectItem(e, (byte) 2);
				scrollByY(e.copyBounds().getY() + getContentOffsetY());
				refresh();
				return;
			}
		}
	}

	/**
	 * Leaves text selection and drops the focus outline.
	 */
	public void release() {
		textSelectionHelper.exitSelection();
		if (page != null) {
			page.clearSelection();
			page.selectItem(null, (byte) 0);
		}
		refresh();
	}

	// ---------------------------------------------------------------- life cycle

	public void onPause() {
		if (page != null) {
			page.onPluginsPause();
		}
	}

	public void onResume() {
		if (page != null) {
			page.onPluginsResume();
		}
	}

	public void onDestroy() {
		stopLoading();
		handler.removeCallbacksAndMessages(null);
		flingScroller.stop(true);
		textSelectionHelper.exitSelection();
		if (page != null) {
			page.clearPlugins();
			page = null;
		}
	}
}
