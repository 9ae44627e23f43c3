/*
 * Acts as the process-wide hub between the browser UI and its services: a single eagerly created
 * instance holds the context, window manager, settings and the feature managers. setContext must
 * run before startServices, because both cast the stored context to Activity; startServices also
 * creates the UI handler. Most open, upload and notify requests are turned into numbered messages
 * on that handler, and while it is null they do nothing. Launch intents are recorded through
 * setPendingAction, setPendingIntent and setLaunchIntent, and handleLaunchIntent later carries out
 * the stored action and clears it.
 */
package com.tencent.mtt.engine;

import MTT.UpdateRsp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.widget.Toast;
import android.widget.VideoView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.LaunchParams;
import com.tencent.mtt.toast.ToastManager;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.database.DatabaseManager;
import com.tencent.mtt.engine.bookmark.BookmarkItem;
import com.tencent.mtt.engine.bookmark.BookmarkManager;
import com.tencent.mtt.engine.browser.AppSettings;
import com.tencent.mtt.engine.browser.BrowserSettings;
import com.tencent.mtt.engine.download2.DownloadTaskManager;
import com.tencent.mtt.engine.history.HistoryManager;
import com.tencent.mtt.engine.http.ErrorPageBuilder;
import com.tencent.mtt.engine.http.FormBody;
import com.tencent.mtt.engine.http.HttpRequestTask;
import com.tencent.mtt.engine.http.UriUtils;
import com.tencent.mtt.engine.recommend.RecommendManager;
import com.tencent.mtt.engine.security.SecurityManager;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.engine.config2.SpeedDialManager;
import com.tencent.mtt.engine.stats.PageRecord;
import com.tencent.mtt.engine.task.CompletionNotifier;
import com.tencent.mtt.engine.task.TaskQueue;
import com.tencent.mtt.plugin.share.ShareHandler;
import com.tencent.mtt.ui.FilePicker;
import com.tencent.mtt.ui.dialog.OptionMenu;
import com.tencent.mtt.ui.dialog.MttAlertDialog;
import com.tencent.mtt.ui.dialog.MttCenterPopMenuWithTitle;
import com.tencent.mtt.ui.window.BrowserWindow;
import com.tencent.mtt.ui.window.FunctionBrowserWindow;
import com.tencent.mtt.ui.window.MttWindow;
import com.tencent.mtt.ui.window.WindowManager;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

public class BrowserEngine {

	/**
	 * Set only in startServices from the stored settings, so isNightMode keeps that value until
	 * startServices runs again.
	 */
	private boolean mNightMode = false;

	Context mContext;

	private WindowManager mWindowManager;
	private SecurityManager mTextCache;
	private AppSettings mSettings; // 配置管理器
	private HistoryManager mMessageCenter;
	private BookmarkManager mBookmarks; // 书签管理器
	private SpeedDialManager mDataStore;
	private RecommendManager mSecurityStore;
	private CompletionNotifier mLoader;
	private TaskQueue mTask;
	/**
	 * Stays null until startServices, so every method that checks it before posting is a no-op
	 * before then.
	 */
	private EngineHandler mUiHandler;
	private FilePicker mFilePicker; // 文件选择器
	private Intent mLaunchIntent;

	private File mFilesDir;
	private File mCacheDir;
	private AssetManager mAssets;
	private Resources mResources;
	private ConnectivityManager mConnectivityManager;

	/**
	 * Read and cleared under mPendingIntentLock; it is the intent that pending action 3 replays.
	 */
	private Intent mPendingIntent;

	// 9 means that no action is pending
	private int mPendingAction = 9;

	// Object for lock
	private Object mPendingIntentLock = new Object();

	/**
	 * Consumed once through takeNextIntent; openLaunchIntent clears it when a launch goes to a
	 * resolved window.
	 */
	private Intent mNextIntent;
	private Object mNextIntentLock = new Object();

	/**
	 * Created when the class loads, so getInstance never returns null, but the fields stay empty
	 * until setContext, init and startServices fill them.
	 */
	private static BrowserEngine sInstance = new BrowserEngine();

	private DownloadTaskManager mDeviceStats;
	/**
	 * Video view
	 */
	private VideoView mVideoView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;

	/**
	 * Set by init and tested by handleLaunchIntent, which does nothing until it is true.
	 */
	private boolean initialized;

	private BrowserEngine() {
	}

	public static BrowserEngine getInstance() {
		return sInstance;
	}

	/**
	 * Applies a launch intent. It optionally switches to window 100 first, syncs the night theme
	 * with the ENABLE_NIGHTMODE extra, and then loads the intent's data string with command 10,
	 * which convertCommand maps to stat point 6.
	 */
	private void openLaunchIntent(Intent intent, boolean removeAll) {
		if (intent == null)
			return;
		WindowManager winManager = getInstance().getWindowManager();
		if (removeAll)
			winManager.switchToWindow(100);

		LaunchParams launchParams = new LaunchParams();

		// getFlag, getExtras, getSourcePackage and getTarget below read their values from this
		// parse.
		launchParams.parse(intent);

		String method = "GET";
		int flag = launchParams.getFlag();
		Bundle argments = launchParams.getExtras();

		if (null != argments) {
			// The theme is changed only when it differs from the requested one, so repeated
			// launches do not reapply the same theme.
			boolean nightMode = argments.getBoolean("ENABLE_NIGHTMODE", false);

			int currentTheme = BrowserEngine.getInstance().getSettings()
					.getCurrentTheme();
			if (nightMode) {
				if (currentTheme != R.style.BrowserThemeNight) {
					winManager.applyTheme(R.style.BrowserThemeNight);
				}
			} else {
				if (currentTheme == R.style.BrowserThemeNight) {
					winManager.applyTheme(R.style.BrowserThemeDefault);
				}
			}

			// A Bundle without METHOD yields null here, which goes to the GET branch just like
			// missing extras do.
			method = argments.getString("METHOD");
		}
		if (method != null && method.equals("POST")) {
			// Not implemented
		}

		else {
			int windowID = winManager.resolveWindowId(flag,
					launchParams.getSourcePackage(), launchParams.getTarget());
			// A resolved id above 100 names a target window: the URL is loaded there and that
			// window is brought to the front.
			if (windowID > 100) {
				BrowserEngine.getInstance().openUrlWithCode(
						intent.getDataString(), windowID, (byte) 10);
				mNextIntent = null;
				winManager.switchToWindow(windowID);
			} else {
				if (winManager.hasBrowserWindow()) {
					MttWindow window = winManager.getCurrentWindow();
					// When the current window is missing or has a type of 100 or less, the last
					// window in the list is used instead, because the cast below requires a window
					// type above 100.
					if (window == null || window.getWindowType() <= 100) {
						List<MttWindow> windowList = winManager.getWindows();
						window = windowList.get(windowList.size() - 1);
						winManager.switchToWindow(window.getWindowType());
					}

					BrowserWindow browserWindow = (BrowserWindow) window;

					// Menus, selection and any load in progress are cleared before the new URL
					// replaces the page.
					browserWindow.closeMenus();
					browserWindow.exitSelection();
					browserWindow.stopLoading();

					BrowserEngine.getInstance().openUrlWithCode(
							intent.getDataString(), window.getWindowType(),
							(byte) 10);
				} else {
					// With no browser window open, the URL goes through the handler's plain open
					// path instead.
					BrowserEngine.getInstance().openUrlInTab(
							intent.getDataString(), (byte) 10);
				}
			}
		}
	}

	public static AppEngine getBrowserCore() {
		return AppEngine.getInstance();
	}


	/**
	 * Only sets the flag; the context argument is not used.
	 */
	private void markInitialized(Context mContext2) {
		this.initialized = true;
	}

	/**
	 * This is a simple wrapper for launcher's stabled shortcut.
	 */
	private Intent createShortcutIntent(String url, String title) {
		// The outer intent carries the launcher extras, and the inner intent, built with the
		// browser's own shortcut action and the URL as data, is what the shortcut fires.
		Intent shortcutIntent = new Intent();
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
				"com.tencent.QQBrowser.action.SHORTCUT", Uri.parse(url)));
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(getContext(),
						R.drawable.desk_link_icon));
		shortcutIntent.putExtra("duplicate", false);
		return shortcutIntent;
	}

	/**
	 * Stats are recorded only for commands that convertCommand maps; for example, command 0 yields
	 * -1 and nothing is recorded.
	 */
	private void recordStat(String url, byte openCmd) {
		int point = convertCommand(openCmd);
		if (point == -1 || url == null)
			return;

		AppEngine.getInstance().getStatsMgr().recordUrlVisit(url, point);
	}

	public static int getSdkVersion() {
		// Build.VERSION.SDK is a string, so it is parsed here; a non-numeric value would throw
		// NumberFormatException.
		return Integer.parseInt(Build.VERSION.SDK);
	}


	public void postMessage21() {
		if (mUiHandler != null) {
			Message m = mUiHandler.obtainMessage(21);
			m.sendToTarget();
		}
	}

	public void postMessage42() {
		if (mUiHandler != null) {
			Message m = mUiHandler.obtainMessage(42);
			m.sendToTarget();
		}
	}

	public void postMessage999() {
		if (mUiHandler != null) {
			Message m = mUiHandler.obtainMessage(999);
			m.sendToTarget();
		}
	}

	public void postMessage997() {
		if (mUiHandler != null) {
			Message m = mUiHandler.obtainMessage(997);

			mUiHandler.sendMessage(m);
		}
	}

	public void postMessage37() {
		if (mUiHandler != null) {
			mUiHandler.sendEmptyMessage(37);
		}
	}

	public Intent getPendingIntent() {
		synchronized (mPendingIntentLock) {
			return mPendingIntent;
		}
	}

	public void clearPendingIntent() {
		synchronized (mPendingIntentLock) {
			mPendingIntent = null;
		}
	}

	/**
	 * Reading and clearing under one lock means each stored intent is handed out at most once,
	 * even if callers race.
	 */
	public Intent takeNextIntent() {
		synchronized (mNextIntentLock) {
			Intent i = mNextIntent;
			mNextIntent = null;
			return i;
		}
	}

	public void refreshOnResume() {
		AppEngine.getInstance().refreshOnResume();
	}

	/**
	 * Releases all windows only when a window manager exists, which is only after setContext.
	 */
	public void shutdownFeatures() {
		ErrorPageBuilder.loadTemplate();
		if (this.getWindowManager() != null)
			this.getWindowManager().releaseWindows();
	}

	public boolean hasCurrentUrl() {
		// Only windows with a type above 100 are cast to BrowserWindow; any other window reports
		// no URL.
		if (getWindowManager().getCurrentWindow().getWindowType() > 100) {
			BrowserWindow currentWindow = (BrowserWindow) getWindowManager()
					.getCurrentWindow();
			if (!TextUtils.isEmpty(currentWindow.getBrowserView().getUrl())) {
				return true;
			}
		}

		return false;
	}

	public VideoView getVideoView() {
		return this.mVideoView;
	}

	public WebChromeClient.CustomViewCallback getCustomViewCallback() {
		return this.mCustomViewCallback;
	}


	/**
	 * On OutOfMemoryError it frees the bitmap cache without a toast (0) and returns null rather
	 * than retrying, so callers must handle null.
	 */
	public Bitmap decodeBitmap(int id) {
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeResource(mContext.getResources(), id);
		} catch (OutOfMemoryError e) {
			freeMemory(0);
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * The menu is built only when the current window is a browser window with a view; otherwise it
	 * returns null and nothing is shown.
	 */
	public MttCenterPopMenuWithTitle createAddMenu(int flag, Context cxt) {
		int nIndex = getWindowManager().getCurrentWindow().getWindowType();
		BrowserWindow2 f2 = null;
		if (nIndex > 100) {
			BrowserWindow pBWnd = (BrowserWindow) getWindowManager()
					.getCurrentWindow();
			f2 = pBWnd.getBrowserView();
		}

		if (null == f2) {
			return null;
		}

		MttCenterPopMenuWithTitle popMenu = MttCenterPopMenuWithTitle
				.create(cxt, MttCenterPopMenuWithTitle.DEFAULT_STYLE);
		popMenu.setTitle(R.string.add_as);

		BookmarkMenuListener listener = new BookmarkMenuListener(this);

		// flag is a bit mask: bit 2 adds the bookmark item (id 2), bit 1 the fast link item (id
		// 1), and bit 0 the desktop item (id 0). For example, flag 5 (binary 101) shows bookmark
		// and desktop but not fast link.
		if (((flag >> 2) & 0x01) == 1) {
			popMenu
					.addItem(
							R.drawable.popupmenu_icon_addto_bookmark_normal,
							R.string.bookmark,
							listener,
							2);
		}

		if (((flag >> 1) & 0x01) == 1) {
			popMenu.addItem(R.drawable.center_pop_menu_add_to_fast_link,
					R.string.fast_link, listener,
					1);
		}

		if ((flag & 0x01) == 1) {
			popMenu.addItem(
					R.drawable.popupmenu_icon_addto_desk_normal,
					R.string.desktop_bookmark,
					listener,
					0);
		}

		popMenu.show();

		return popMenu;
	}

	/**
	 * Maps an open command to the page enter mode of the stats manager.
	 */
	public static int convertCommand(byte cmd) {

		// -1 is returned for any command not listed, including 0, and recordStat treats -1 as do
		// not record.
		int r = -1;

		switch (cmd) {
		case 1:
		case 9:
		case 10:
			// The returned stats manager is discarded in every case; only the point value r
			// matters. For example, commands 1, 9 and 10 all give 6, and 8 gives 7.
			AppEngine.getInstance().getStatsMgr();
			r = 6;
			break;
		case 2:
			AppEngine.getInstance().getStatsMgr();
			r = 3;
			break;
		case 3:
			AppEngine.getInstance().getStatsMgr();
			r = 2;
			break;
		case 4:
			AppEngine.getInstance().getStatsMgr();
			r = 1;
			break;
		case 5:
			AppEngine.getInstance().getStatsMgr();
			r = 0;
			break;
		case 6:
			AppEngine.getInstance().getStatsMgr();
			r = 5;
			break;
		case 7:
			AppEngine.getInstance().getStatsMgr();
			r = 4;
			break;
		case 8:
			AppEngine.getInstance().getStatsMgr();
			r = 7;
			break;
		}

		return r;
	}

	/**
	 * Unlike the other posting methods this one does not check mUiHandler, so startServices must
	 * have run before it is called.
	 */
	public void postMessage20(int status, int action) {
		Message m;
		m = mUiHandler.obtainMessage(20);
		m.arg1 = status;
		m.arg2 = action;
		m.sendToTarget();
	}

	/**
	 * getFilesDir, getCacheDir, getAssets, getResources and setLocale all read the values cached
	 * here.
	 */
	public void initPaths(Context context) {
		mFilesDir = context.getFilesDir();
		mCacheDir = context.getCacheDir();
		mAssets = context.getAssets();
		mResources = context.getResources();
	}


	public void init(Context context, Handler handler) {
		initPaths(context);
		mSettings = new AppSettings(context);
		mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The engine is initialised with the caller's handler before the flag is set, so
		// handleLaunchIntent cannot act on a half-built engine.
		AppEngine.getInstance().initWithHandler(context, handler); // Init engine
		markInitialized(context);
	}

	public void setLaunchIntent(Intent processFirstIntent) {
		mLaunchIntent = processFirstIntent;
	}

	/**
	 * Runs the action stored by setPendingAction and then resets it to 9. When init has not yet
	 * run, it returns before the reset, so the stored action stays in place for a later call.
	 */
	public void handleLaunchIntent(Intent intent, boolean removeAll) {
		WindowManager winManager = getInstance().getWindowManager();

		if (!initialized)
			return;

		switch (mPendingAction) {
		case 0: {
			if (removeAll)
				winManager.switchToWindow(100);
		}
			break;
		case 1: {
			winManager.switchToWindow(100);
			BrowserEngine.getInstance().postMessage37();
		}
			break;

		case 2: {
			BrowserEngine.getInstance().postMessage37();
		}
			break;
		// With an intent, its mark, url and text extras become an update response with status 1.
		// The stored update flag is cleared before the response is handed to the update manager.
		case 5: {
			if (intent == null) {
				winManager.switchToWindow(100);
			} else {
				UpdateRsp update = new UpdateRsp();
				update.status = 1;
				update.mark = intent.getStringExtra("mark");
				update.url = intent.getStringExtra("url");
				update.text = intent.getStringExtra("text");
				winManager.switchToWindow(100);
				getInstance().getSettings().setUpdate(false);
				AppEngine.getInstance().getUpdateMgr().handleUpdateResponse(update, true);
			}
		}
			break;
		case 3:
			// Uses the stored mPendingIntent, not the intent argument.
			openLaunchIntent(mPendingIntent, removeAll);

			LaunchParams params = new LaunchParams();
			params.parse(mPendingIntent);

			String from = params.getSourcePackage();

			// Launches from this one source package are also counted as a third-party page record
			// with one hit.
			if ("com.tencent.qq".equalsIgnoreCase(from)) {
				PageRecord record = new PageRecord();

				record.thirdKey = mPendingIntent.getDataString();
				record.thirdName = "50079";
				record.thirdCode = 0;
				record.thirdHits = 1;

				AppEngine.getInstance().getStatsMgr().record(record);
			}
			break;
		case 4:
			// The launch intent is cleared after use, so a second call with action 4 does nothing.
			// Command 9 maps to stat point 6.
			if (mLaunchIntent != null) {
				String url = mLaunchIntent.getDataString();
				if (removeAll)
					winManager.switchToWindow(100);
				BrowserEngine.getInstance().openUrlInTab(url, (byte) 9);
				BrowserEngine.getInstance().setLaunchIntent(null);
			}
			break;
		}
		// Any value without a case, including 9 itself, falls through to this reset and nothing
		// else happens.
		mPendingAction = 9;
	}

	public void startServices(Handler handler) {
		// Depends on mContext from setContext, and the FilePicker construction below casts it to
		// Activity.
		BrowserSettings.getInstance().init(mContext);

		AppEngine.getInstance().init(mContext);

		// Push the settings to the engine
		AppSettings settings = BrowserEngine.getInstance().getSettings();
		SettingsState state = new SettingsState();
		state.setNightMode(settings.isLinkUnderline());
		state.setFullscreen(settings.isLoadImage());
		state.setZoomLevel(settings.getCurrentTheme());
		state.setShowImages(settings.isPreLoad());
		state.setJavaScriptEnabled(settings.isEnableWwwTransform());
		state.setFontSize(settings.getFontSize());
		mNightMode = settings.isUpdates24();
		AppEngine.getInstance().getSettingsMgr().applySettings(state);

		AppEngine.getInstance().setListener(new TaskEventForwarder(this));

		// Created only now, so open and post requests made before startServices are silently
		// dropped.
		mUiHandler = new EngineHandler(this);

		// Init the internal service
		this.mDeviceStats = new DownloadTaskManager();
		// Ask about downloads that were still queued or running when the app last stopped
		this.mDeviceStats.resumePendingTasks();
		// Init the file picker
		this.mFilePicker = new FilePicker((Activity) mContext);
		// Init db service
		DatabaseManager.getInstance().setContext(mContext);

		// Init message center
		mMessageCenter = new HistoryManager();

		// Init bookmarks
		mBookmarks = new BookmarkManager();
		mBookmarks.getCachedCount();

		// Init datastore
		mDataStore = new SpeedDialManager();

		// Init filter
		mSecurityStore = new RecommendManager();

		// Init loader
		mLoader = new CompletionNotifier(handler);
		// Listeners are registered before the loader's thread starts, so they are in place when it
		// begins to run.
		mLoader.addListener(DatabaseManager.getInstance());
		mLoader.addListener(mSecurityStore);
		AppEngine.getInstance().bindActionTarget(mLoader);
		// The loader runs on its own thread; the task queue below is not started here, and release
		// runs it directly.
		new Thread(mLoader).start();

		// Init task queue
		mTask = new TaskQueue();
		AppEngine.getInstance().bindStatsTarget(mTask);
	}

	public void setCustomViewCallback(WebChromeClient.CustomViewCallback cb) {
		this.mCustomViewCallback = cb;
	}

	public void setVideoView(VideoView vw) {
		this.mVideoView = vw;
	}

	public void openUrl(String url) {
		openUrlInWindow(url, (byte) 0, false);
	}

	public void openUrlInTab(String url, byte command) {
		openUrlInWindow(url, command, false);
	}

	/**
	 * stack selects message 31 instead of 2; the URL goes in obj and the command in arg1. Message
	 * 45 is sent after the open message, so the handler receives it second.
	 */
	public void openUrlInWindow(String url, byte command, boolean stack) {
		if (mUiHandler != null) {
			recordStat(url, command);
			Message msg;
			if (stack)
				msg = mUiHandler.obtainMessage(31);
			else
				msg = mUiHandler.obtainMessage(2);
			msg.obj = (Object) url;
			msg.arg1 = command;
			msg.sendToTarget();
			
			// Notify
			mUiHandler.sendEmptyMessage(45);
		}
	}

	public void openUrlWithCode(String url, int code, byte command) {
		openUrlWithCodeAndMode(url, code, command, false);
	}

	/**
	 * tab selects message 30 instead of 1. code goes in arg1 (openLaunchIntent passes a window id)
	 * and the command in arg2.
	 */
	public void openUrlWithCodeAndMode(String url, int code, byte command,
			boolean tab) {
		if (mUiHandler != null) {
			recordStat(url, command);
			Message msg;
			if (tab)
				msg = mUiHandler.obtainMessage(30);
			else
				msg = mUiHandler.obtainMessage(1);
			msg.obj = (Object) url;
			msg.arg1 = code;
			msg.arg2 = command;
			msg.sendToTarget();
		}
	}

	public void postUploadRequest(String url, FormBody body, int code, boolean tab) {
		if (mUiHandler != null) {
			Message msg = mUiHandler.obtainMessage(3);
			// The URL, body, code and tab flag travel together in one PendingMessage, because a
			// Message has only two int args.
			msg.obj = new PendingMessage(this, url, body, code, tab);
			msg.sendToTarget();
		}
	}

	public void shareViaPlugin(String title, String pageUrl) {
		new ShareHandler(getContext()).shareUrl(pageUrl, title);
	}

	public void setReady(boolean ready) {
		mReady = ready;
	}

	public boolean isReady() {
		return mReady;
	}

	private boolean mReady = false;


	/**
	 * 添加书签
	 */
	public boolean addBookmark(String title, String url, boolean needCommitDlg) {

		// A URL that is null, empty or only spaces is rejected with a toast before any bookmark
		// lookup.
		if (null == url || url.trim().equalsIgnoreCase("")) {
			ToastManager.showBottomResourceToast(
					R.string.bookmark_add_null,
					Toast.LENGTH_SHORT);
			return false;
		}
		// 检查书签名,若没输入设置一个
		if (TextUtils.isEmpty(title)) {
			title = mContext.getString(R.string.no_title);
		}

		// 判断是否超过最高数目
		if (!BrowserEngine.getInstance().getBookmarks().canAddBookmark()) {
			MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(
					mContext);
			builder.setMessage(R.string.bookmark_full);
			builder.setTitle(R.string.info, R.drawable.dialog_select_icon);
			builder.setPositiveButton(R.string.ok, null);

			MttAlertDialog alertDlg = builder.create();
			alertDlg.show();

			return false;
		}

		// 判断是否已经存在
		BookmarkItem oldUrlItem = BrowserEngine.getInstance().getBookmarks()
				.findByUrl(url);
		// A new URL is added, and any exception from the add shows the override-failed dialog and
		// returns false.
		if (oldUrlItem == null) {
			try {
				if (url != null && !"".equalsIgnoreCase(url)) {
					BookmarkItem bkItem = new BookmarkItem(title, url);
					BrowserEngine.getInstance().getBookmarks().addBookmark(bkItem);

					ToastManager.showBottomResourceToast(
							R.string.bookmark_add_succeed,
							Toast.LENGTH_SHORT);
				} else {
					ToastManager.showBottomResourceToast(
							R.string.bookmark_add_null,
							Toast.LENGTH_SHORT);
					return false;
				}
			} catch (Exception e) {
				MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(
						mContext);
				builder.setMessage(R.string.bookmark_override_fail);
				builder.setTitle(R.string.info, R.drawable.dialog_select_icon);
				builder.setPositiveButton(R.string.ok, null);

				MttAlertDialog alertDlg = builder.create();

				alertDlg.show();

				return false;
			}
		} else {
			// For an existing URL without needCommitDlg, nothing is changed, yet the method still
			// returns true.
			if (needCommitDlg) {
				oldUrlItem.setName(title);
				if (BrowserEngine.getInstance().getBookmarks()
						.updateBookmark(oldUrlItem)) {
					ToastManager.showBottomResourceToast(
							R.string.bookmark_add_succeed,
							Toast.LENGTH_SHORT);
				} else {
					MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(
							mContext);
					builder.setMessage(R.string.bookmark_override_fail);
					builder.setTitle(R.string.info, R.drawable.dialog_select_icon);
					builder.setPositiveButton(R.string.ok, null);

					MttAlertDialog alertDlg = builder.create();

					alertDlg.show();
					return false;
				}
			}
		}
		return true;
	}

	public Drawable getDrawable2(int i) {
		Drawable d = mContext.getResources().getDrawable(i);
		return d;
	}

	public void setContext(Context context) {
		mContext = context;
		// Settings and the security manager are created only once, but a new WindowManager
		// replaces the old one on every call.
		if (mSettings == null)
			mSettings = new AppSettings(mContext);
		if (mTextCache == null)
			mTextCache = new SecurityManager();

		mWindowManager = new WindowManager((Activity) context);
		ToastManager.init(context);
	}

	public void setPendingIntent(Intent mNextIntent2) {
		mPendingIntent = mNextIntent2;
	}

	public void openUrlInBackground(String url) {
		openUrlInNewWindow(url, (byte) 0, false);
	}

	public void openUrlInNewTab(String url, byte command) {
		openUrlInNewWindow(url, command, false);
	}

	/**
	 * tab selects message 32 instead of 15; this is the new-window counterpart of openUrlInWindow.
	 */
	public void openUrlInNewWindow(String url, byte command, boolean tab) {
		if (mUiHandler != null) {
			recordStat(url, command);
			Message msg;
			if (tab)
				msg = mUiHandler.obtainMessage(32);
			else
				msg = mUiHandler.obtainMessage(15);
			msg.obj = (Object) url;
			msg.arg1 = command;
			msg.sendToTarget();
		}
	}

	public void postDownloadRequest(String url, FormBody body, int code,
			boolean tab) {
		if (mUiHandler != null) {
			Message msg = mUiHandler.obtainMessage(43);
			msg.obj = new PendingMessage(this, url, body, code, tab);
			msg.sendToTarget();
		}
	}

	public void postMessage39(boolean notify) {
		if (mUiHandler != null) {
			Message msg = mUiHandler.obtainMessage(39);
			// When notify is set, arg1 is 1; otherwise arg1 keeps its default 0.
			if (notify)
				msg.arg1 = 1;
			else
				msg.arg2 = 0;
			msg.sendToTarget();
		}
	}

	public boolean broadcastSnapshot(String title, String url) {
		// An empty URL sends no broadcast; a null title is sent as an empty string so the receiver
		// always gets a title extra.
		if (TextUtils.isEmpty(url))
			return false;
		Intent intent = new Intent("internat.addsnapshot");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("url", url);
		if (title == null)
			title = "";
		intent.putExtra("title", title);
		sInstance.getContext().sendBroadcast(intent);
		return true;
	}

	public void setPendingAction(int action) {
		// Only the first request is kept until handleLaunchIntent resets it to 9; for example,
		// setPendingAction(3) followed by setPendingAction(4) leaves 3.
		if (mPendingAction == 9) {
			mPendingAction = action;
		}
	}

	public void setNextIntent(Intent i) {
		this.mNextIntent = i;
	}

	public void uploadFile(String path) {
		if (ResourceStrings.isEmpty(path))
			return;

		path = "file://" + path;
		FormBody body = UriUtils.createBody();

		// The 2 is a magic number :(
		String formBody = "qfilepath=" + path + "&storetype=" + 2;

		if (!ResourceStrings.isEmpty(formBody))
			body.setRawBody(formBody.getBytes());
		postUploadRequest(ConfigRequestManager.uploadServer, body, -1,
				false);
	}

	public void postMessage33(String key, byte type) {
		if (mUiHandler != null) {
			recordStat(key, type);
			Message m = mUiHandler.obtainMessage(33);
			m.obj = key;
			m.arg1 = type;
			m.sendToTarget();
		}
	}

	public void setWindowMode(boolean windowModeOn) {
		if (mUiHandler != null) {
			Message m;
			if (windowModeOn)
				m = mUiHandler.obtainMessage(111);
			else
				m = mUiHandler.obtainMessage(112);
			// The current window's type goes in arg1; message 111 turns window mode on and 112
			// turns it off.
			m.arg1 = getWindowManager().getCurrentWindow().getWindowType();
			m.sendToTarget();
		}
	}

	public boolean addDesktopShortcut(String url, String title) {
		// A blank URL is rejected, an empty title falls back to the URL itself, and the URL is
		// normalised before it goes into the shortcut.
		if (url == null || url.trim().length() == 0)
			return false;

		if (title == null || title.length() == 0) {
			title = url;
		}
		url = UrlUtils.normalizeUrl(url);
		Intent shortcutIntent = createShortcutIntent(url, title);
		// The same extras are broadcast as an install-shortcut request; the toast is shown without
		// waiting for the launcher to respond.
		shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		getContext().sendBroadcast(shortcutIntent);
		ToastManager.showBottomResourceToast(
				R.string.bookmark_notify,
				Toast.LENGTH_SHORT);
		return true;
	}

	public void postMessage5(int task) {
		if (mUiHandler != null) {
			Message msg = mUiHandler.obtainMessage(5);
			msg.arg1 = task;
			msg.sendToTarget();
		}
	}

	public void postMessage41(String url) {
		if (mUiHandler != null) {
			Message m = mUiHandler.obtainMessage(41);
			m.obj = url;
			m.sendToTarget();
		}
	}

	public void postMessage998(boolean result) {
		if (mUiHandler != null) {
			Message m = mUiHandler.obtainMessage(998);
			m.obj = result;
			m.sendToTarget();
		}
	}

	public boolean isNightMode() {
		return mNightMode;
	}

	/**
	 * Back in the window's page history; a page without history goes to Home.
	 */
	public void goBack(int windowId) {
		// Anything that is not a BrowserWindow, including an unknown id that returns null, takes
		// the else branch.
		MttWindow window = mWindowManager.getWindow(windowId);
		if (window instanceof BrowserWindow && ((BrowserWindow) window).canGoBack())
			((BrowserWindow) window).getBrowserView().goBack();
		else
			mWindowManager.switchToWindow(100);
	}

	public void goForward(int windowId) {
		MttWindow window = mWindowManager.getWindow(windowId);
		// Windows that are not browser windows ignore the request.
		if (window instanceof BrowserWindow)
			((BrowserWindow) window).getBrowserView().goForward();
	}

	public void setPopupShowing(boolean showing) {
		mWindowManager.setPopupShowing(showing);
	}

	/**
	 * Order matters: menus close, queued tasks run on the calling thread, then the engine,
	 * downloads and HTTP are shut down. mTask and the task manager come from startServices, so
	 * that must have run first.
	 */
	public void release() {
		OptionMenu.getInstance().dismiss();
		mTask.run();
		AppEngine.getInstance().shutdown();
		getTaskManager().stopAll();
		HttpRequestTask.shutdown2();
	}

	public void postMessage6(int i) {
		if (mUiHandler != null) {
			Message msg = mUiHandler.obtainMessage(6);
			msg.arg1 = i;
			msg.sendToTarget();
		}
	}

	public void postMessage13() {
		if (mUiHandler != null) {
			Message msg = mUiHandler.obtainMessage(13);
			msg.sendToTarget();
		}

	}

	public void postMessage19() {
		if (mUiHandler != null) {
			Message m = mUiHandler.obtainMessage(19);
			m.sendToTarget();
		}
	}

	public void postMessage4() {
		if (mUiHandler != null) {
			Message m = mUiHandler.obtainMessage(4);
			m.sendToTarget();
		}
	}

	public void postMessage22() {
		if (mUiHandler != null) {
			Message m = mUiHandler.obtainMessage(22);
			m.sendToTarget();
		}
	}

	public void searchWeb(String url) {
		String query = url;

		// History gets a search record only outside incognito mode and only for a query that is
		// not blank after trimming.
		if (!BrowserEngine.getInstance().getSettings()
				.isIncognitoBrowse()) {
			if (!ResourceStrings.isEmpty(query)
					&& !ResourceStrings.isEmpty(query.trim())) {
				BrowserEngine.getInstance().getMessageCenter()
						.addRecord(
								ResourceStrings.getString(R.string.search_network),
								query);
			}
		}
		try {
			// URLEncoder turns spaces into plus signs, so "a b" becomes a+b. If encoding throws,
			// the raw query is used. The result is appended to the configured search URL and
			// opened with command 8, which is stat point 7.
			query = URLEncoder.encode(query, "UTF-8");
			// Encoded non-breaking spaces are replaced by plain spaces.
			query = query.replace("%C2%A0", "%20");
		} catch (Exception e) {
		}
		String m = mSettings.getSearchUrl();
		BrowserEngine.getInstance().openUrlInTab(m + query, (byte) 8);
	}

	public void noop(boolean firstRun) {
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * text is a string resource id, and 0 means recycle and collect without showing a toast.
	 */
	public void freeMemory(int text) {
		BitmapCache.getInstance().recycle();
		System.gc();

		if (text != 0) {
			ToastManager.showBottomResourceToast(text, Toast.LENGTH_SHORT);
		}
	}

	public void setLocale(String l) {
		final Resources res = getResources();
		final Configuration conf = res.getConfiguration();
		final Locale locale = new Locale(l);
		// The locale is replaced only when the configuration already has one; passing null metrics
		// keeps the current display metrics. Relies on initPaths for the resources.
		if (conf.locale != null) {
			conf.locale = locale;
			res.updateConfiguration(conf, null);
		}
	}

	public void setStatusBarShown(boolean showStatusBar) {
		boolean fullScreen = BrowserEngine.getInstance().getSettings()
				.isFullScreen();
		// Non-Activity contexts are ignored because only an Activity window can change its
		// fullscreen flag.
		if (mContext == null || !(mContext instanceof Activity)) {
			return;
		}
		// Hiding the status bar goes fullscreen only when the fullscreen setting is on; showing it
		// always clears the flag.
		if (!showStatusBar) {
			if (fullScreen) {
				((Activity) mContext).getWindow().setFlags(
						android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
						android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				((Activity) mContext).getWindow().clearFlags(
						android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		} else {
			((Activity) mContext).getWindow().clearFlags(
					android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

	}

	public File getFilesDir() {
		return mFilesDir;
	}

	public void handleBookmarkMenu(int msg) {

		BrowserWindow2 f2 = null;
		// Does nothing unless the current window has a type above 100 and a browser view.
		int nIndex = getWindowManager().getCurrentWindow().getWindowType();
		if (nIndex > 100) {
			BrowserWindow pBWnd = (BrowserWindow) getWindowManager()
					.getCurrentWindow();
			f2 = pBWnd.getBrowserView();
		}

		if (null == f2) {
			return;
		}

		switch (msg) {
		// 0 adds a bookmark unless the URL already exists, 1 makes a desktop shortcut, 2
		// broadcasts a snapshot, and 3 closes the current window. Each case records its own
		// behaviour code, from 52 to 55.
		case 0: {
			String url = f2.getUrl();
			BookmarkItem firstUrlItem = BrowserEngine.getInstance()
					.getBookmarks().findByUrl(url);
			if (firstUrlItem != null) {
				ToastManager.showBottomResourceToast(
						R.string.bookmark_already_exist,
						Toast.LENGTH_SHORT);
			} else {
				// needCommitDlg is false, but the lookup above already ensures the URL is new, so
				// the rename branch in addBookmark is not reached.
				addBookmark(f2.getTitle(), f2.getUrl(), false);
			}

			AppEngine.getInstance().getStatsMgr().recordUserBehavior(52);
		}
			break;
		case 1: {
			addDesktopShortcut(f2.getUrl(), f2.getTitle());
			AppEngine.getInstance().getStatsMgr().recordUserBehavior(53);
		}
			break;
		case 2:
			broadcastSnapshot(f2.getTitle(), f2.getUrl());
			AppEngine.getInstance().getStatsMgr().recordUserBehavior(54);
			break;
		case 3: {
			BrowserEngine.getInstance().getWindowManager().closeWindow(nIndex);
			AppEngine.getInstance().getStatsMgr().recordUserBehavior(55);

		}
			break;
		}
	}

	public void shareUrl(String title) {
		new ShareHandler(getContext()).shareText(title);
	}

	public MttCenterPopMenuWithTitle showAddMenu(int msg) {
		return createAddMenu(msg, getContext());
	}

	public File getCacheDir() {
		return mCacheDir;
	}

	public void handleNothing(String text) {
	}

	public AssetManager getAssets() {
		return mAssets;
	}

	public void openSecurityFile(String path) {
		if (ResourceStrings.isEmpty(path)) {
			return;
		}

		String prompt = "securityFile://" + path;
		WindowManager winManager = getWindowManager();
		MttWindow currentWindow = winManager.switchToWindow(17);
		if (currentWindow instanceof FunctionBrowserWindow) {
			FunctionBrowserWindow fBW = (FunctionBrowserWindow) currentWindow;
			fBW.loadUrl(prompt);
		}
	}

	public Resources getResources() {
		return mResources;
	}

	public ConnectivityManager getConnectivityManager() {
		return mConnectivityManager;
	}

	public WindowManager getWindowManager() {
		return mWindowManager;
	}

	public HistoryManager getMessageCenter() {
		return mMessageCenter;
	}

	public BookmarkManager getBookmarks() {
		return mBookmarks;
	}

	public SpeedDialManager getDataStore() {
		return mDataStore;
	}

	public AppSettings getSettings() {
		return mSettings;
	}


	public DownloadTaskManager getTaskManager() {
		return mDeviceStats;
	}

	public SecurityManager getTextCache() {
		return mTextCache;
	}

	public RecommendManager getSecurityStore() {
		// Created on demand, so it returns a usable manager even before startServices;
		// startServices later replaces it with a new one.
		if (mSecurityStore == null)
			mSecurityStore = new RecommendManager();
		return mSecurityStore;
	}

	public FilePicker getFilePicker() {
		return mFilePicker;
	}

	public boolean isInitialized() {
		return this.initialized;
	}

}
