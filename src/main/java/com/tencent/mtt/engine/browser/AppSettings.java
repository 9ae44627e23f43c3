/*
 * Stores the browser's settings and one-time flags in one private SharedPreferences file, and each
 * getter returns a fixed default until its setter has written a value. Keys come from two sources:
 * literal strings such as "key_is_first_boot", and string resources read once in the constructor
 * into the key fields. Every setter writes with commit(), so the value is on disk when the call
 * returns. getHotWordLinks builds links from the stored or resource hot words, and
 * getSearchHistory reads search rows from the engine's history list.
 */
package com.tencent.mtt.engine.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.history.HistoryItem;
import com.tencent.mtt.engine.setting.VersionConfig;
import com.tencent.mtt.engine.task.Listener;
import com.tencent.mtt.ui.Link;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Listener is implemented only through an empty onFinished, so no stored value here waits on a
 * task finishing.
 */
public class AppSettings implements Listener {

	/**
	 * Fallback for getLanguage; Locale.ENGLISH.getLanguage() gives "en", which is returned until
	 * setLanguage stores another code.
	 */
	private static final String defaultLanguage;
	static {
		defaultLanguage = Locale.ENGLISH.getLanguage();
	}

	/**
	 * Opened in the constructor; the static first-ex-load methods open the same file by name, so
	 * both paths read and write one store.
	 */
	private SharedPreferences prefs;

	/**
	 * Fallback for getFontSize when no size is stored; nothing in this class assigns it after its
	 * initializer, so it stays -1.
	 */
	private int fontSizeDefault = -1;

	/**
	 * These key fields are filled from string resources in the constructor; editing such a
	 * resource renames the key, so values saved under the old name are no longer read and the
	 * getter falls back to its default.
	 */
	private String fastPageKey;
	private String fastPageFavoriteKey;
	private String rotateScreenKey;
	private String fontSizeKey;
	private String linkUnderlineKey;
	private String loadImageKey;
	private String showStatusBarKey;
	private String autoRotateKey;
	private String preLoadKey;
	private String incognitoBrowseKey;
	private String downloadConcurrentThresholdKey;
	private String downloadNotifySoundKey;

	private String enableWwwTransformKey;
	private String transformImageQualityKey;
	private String exitWithConfirmKey;
	private String languageKey;
	private String savePasswordKey;

	private String enableGestureKey;
	private String enableAnimationKey;
	private String showWebviewZoomKey;
	private String brokerPageSizeKey;
	private String urlSecurityTestKey;
	private String fileSecurityTestKey;

	private String firstUpdateKey;

	private String firstUseDateKey;
	private String needCheckFirstUseKey;

	/**
	 * Set in the constructor and used by getSearchUrl when "key_searchurl" has never been written.
	 */
	private String defaultSearchEngine = null;

	/**
	 * Every resource-keyed accessor reads a key field set here, so the constructor must finish
	 * before any of them runs.
	 */
	public AppSettings(Context context) {
		prefs = context.getSharedPreferences("com.tencent.mtt.engine.k.a",
				android.content.Context.MODE_PRIVATE);

		fastPageKey = context.getString(R.string.setting_key_fast_page);
		fastPageFavoriteKey = context
				.getString(R.string.setting_key_fast_page_favorite);
		rotateScreenKey = context.getString(R.string.setting_key_rotate_screen);
		fontSizeKey = context.getString(R.string.setting_key_font_size);
		linkUnderlineKey = context
				.getString(R.string.setting_key_link_underline);
		loadImageKey = context.getString(R.string.setting_key_load_image);
		showStatusBarKey = context.getString(R.string.setting_key_show_statusbar);
		autoRotateKey = context.getString(R.string.setting_key_auto_rotate);
		preLoadKey = context.getString(R.string.setting_key_pre_load);
		incognitoBrowseKey = context.getString(R.string.setting_key_incognito_browse);
		downloadConcurrentThresholdKey = context.getString(R.string.setting_key_download_concurrent_threshold);
		downloadNotifySoundKey = context.getString(R.string.setting_key_download_notify_sound);
		enableWwwTransformKey = context.getString(R.string.setting_key_enable_www_transform);
		transformImageQualityKey = context.getString(R.string.setting_key_transform_image_quality);
		exitWithConfirmKey = context.getString(R.string.setting_key_exit_with_confirm);
		languageKey = context.getString(R.string.setting_key_language);
		savePasswordKey = context.getString(R.string.setting_key_save_password);
		enableGestureKey = context.getString(R.string.setting_key_enable_gesture);
		enableAnimationKey = context.getString(R.string.setting_key_enable_animation);
		showWebviewZoomKey = context.getString(R.string.setting_key_show_webview_zoom);
		brokerPageSizeKey = context.getString(R.string.setting_key_broker_page_size);

		urlSecurityTestKey = context.getString(R.string.setting_key_url_security_test);
		fileSecurityTestKey = context.getString(R.string.setting_key_file_security_test);

		firstUpdateKey = context.getString(R.string.setting_key_first_update);
		firstUseDateKey = context.getString(R.string.setting_key_first_use_date);
		needCheckFirstUseKey = context.getString(R.string.setting_key_need_check_first_use);

		// the target area is fixed at build time, so only the first branch runs
		BrowserSettings.getInstance();
		if (1 == 1) {
			defaultSearchEngine = context.getString(R.string.default_search_engine);
		} else if (1 == 0) {
			defaultSearchEngine = context.getString(R.string.default_search_engine_hk);
		}
	}

	@Override
	public void onFinished() {
	}

	/**
	 * commit() writes at once, so the next consumeFirstExLoad call already reads false.
	 */
	private static void setFirstExLoad(Context context, boolean v) {
		SharedPreferences prefs = context
				.getSharedPreferences("com.tencent.mtt.engine.k.a",
						android.content.Context.MODE_PRIVATE);
		prefs.edit().putBoolean("key_is_first_ex_load", v).commit();
	}

	/**
	 * An absent key reads as true, so the first call returns true and then stores false; every
	 * later call returns false. The read comes before the write, which is why that first caller
	 * still sees true.
	 */
	public static boolean consumeFirstExLoad(Context context) {
		SharedPreferences prefs = context
				.getSharedPreferences("com.tencent.mtt.engine.k.a",
						android.content.Context.MODE_PRIVATE);
		boolean v = prefs.getBoolean("key_is_first_ex_load", true);
		if (v) {
			setFirstExLoad(context, false);
		}
		return v;
	}

	/**
	 * An absent key reads as true, so a fresh install counts as first boot until
	 * setFirstBoot(false) is called.
	 */
	public boolean isFirstBoot() {
		return prefs.getBoolean("key_is_first_boot", true);
	}

	public void setFirstBoot(boolean v) {
		prefs.edit().putBoolean("key_is_first_boot", v).commit();
	}

	public boolean isUpdate() {
		return prefs.getBoolean("key_is_update", false);
	}

	public void setUpdate(boolean v) {
		prefs.edit().putBoolean("key_is_update", v).commit();
	}

	public boolean isFirstPreread() {
	    return prefs.getBoolean("key_is_first_preread", true);
	}
	
	public void setFirstPreread(boolean v) {
	    prefs.edit().putBoolean("key_is_first_preread", v).commit();
	}
	
	public boolean isFirstPressMenu() {
		return prefs.getBoolean("key_is_first_PRESS_MENU", true);
	}
	
	public void setFirstPressMenu(boolean v) {
		prefs.edit().putBoolean("key_is_first_PRESS_MENU", v).commit();
	}
	
	/**
	 * True until clearUpdates24 stores false; nothing in this class writes true back.
	 */
	public boolean isUpdates24() {
		return prefs.getBoolean("key_updates_2.4", true);
	}
	
	public void clearUpdates24() {
		prefs.edit().putBoolean("key_updates_2.4", false).commit();
	}
	
	/**
	 * Whether a download may go over the mobile network; set from the update prompt.
	 */
	public void setMobileDownloadEnabled(boolean flag) {
		prefs.edit().putBoolean("key_mobile_download_enabled", flag).commit();
	}

	public int getSearchEngine() {
		return prefs.getInt("searchengine", 0);
	}
	
	public void setSearchEngine(int se) {
		prefs.edit().putInt("searchengine", se).commit();
	}
	
	/**
	 * Fixed at false; no preference is consulted, and the same holds for
	 * isFloatingWindowSupported.
	 */
	public boolean isNightModeSupported() {
		return false;
	}
	
	public boolean isFloatingWindowSupported() {
		return false;
	}
	
	/**
	 * Reads "isFullScreent" exactly as setFullScreen writes it; the two key strings must stay
	 * identical or the stored flag is lost.
	 */
	public boolean isFullScreen() {
		return prefs.getBoolean("isFullScreent", false);
	}
	
	public void setFullScreen(boolean flag) {
		prefs.edit().putBoolean("isFullScreent", flag).commit();
	}

	public boolean isPortraitFullScreen() {
		return prefs.getBoolean("isPortraitFullScreent", false);
	}
	
	public void setPortraitFullScreen(boolean flag) {
		prefs.edit().putBoolean("isPortraitFullScreent", flag).commit();
	}
		
	public boolean isLightOpened() {
		return prefs.getBoolean("isLightOpened", true);
	}

	public void setLightOpened(boolean flag) {
		prefs.edit().putBoolean("isLightOpened", flag).commit();
	}

	public int getCurrentTheme() {
		// The stored int is handed back as a style resource id, defaulting to BrowserThemeDefault.
		return prefs.getInt("key_current_theme",R.style.BrowserThemeDefault);
	}

	public void setCurrentTheme(int themeID) {
		prefs.edit().putInt("key_current_theme", themeID).commit();
	}

	public String getHotWordUrl() {
		return prefs.getString("key_hot_word_url", null);
	}

	public void setHotWordUrl(String url) {
		prefs.edit().putString("key_hot_word_url", url).commit();
	}

	public String getHotWords() {
		// Null means nothing was ever stored, and the hot_words resource is used; a stored empty
		// string is returned as it is.
		String defValue = prefs.getString("key_hot_words", null);
		if (defValue == null) {
			defValue = ResourceStrings.getString(R.string.hot_words);
		}
		return defValue;
	}

	public void setHotWords(String w) {
		prefs.edit().putString("key_hot_words", w).commit();
	}

	public String getHotWordsUrls() {
		String defValue = prefs.getString("key_hot_words_urls", null);
		if (defValue == null) {
			defValue = ResourceStrings.getString(R.string.soso_hot_url);
		}
		return defValue;
	}

	public void setHotWordsUrls(String urls) {
		prefs.edit().putString("key_hot_words_urls", urls).commit();
	}

	public int getHotWordsPeriod() {
		// 0xEA60 is 60000, returned until setHotWordsPeriod stores a value.
		return prefs.getInt("key_hot_words_period", 0xEA60);
	}

	public void setHotWordsPeriod(int p) {
		prefs.edit().putInt("key_hot_words_period", p).commit();
	}

	/**
	 * Pairs the comma-separated words with the comma-separated urls by position, and uses the word
	 * itself as the url when the url list is shorter or absent: words "a,b,c" with urls "x,y" give
	 * Link(a,x), Link(b,y), Link(c,c). split drops trailing empty strings, so "a,b," yields two
	 * links, while "a,,b" keeps an empty middle word. The result is null only when getHotWords
	 * returns null.
	 */
	public List getHotWordLinks() {
		List tempResult = null;
		String w = getHotWords();
		
		String u = getHotWordsUrls();
		if (w != null) {
			tempResult = new ArrayList();
			String[] ww = w.split(",");
			if (ww == null) {
				ww = new String[1];
				ww[0] = w;
			}

			String[] uu = null;
			if (u != null) {
				uu = u.split(",");
			}
			int length = ww.length;
			for (int i = 0; i < length; i++) {
				String word = ww[i];
				String uuu = word;
				if ((uu != null) && (i < uu.length)) {
					uuu = uu[i];
				}
				
				tempResult.add(new Link(word, uuu));
			}
			
		}
		return tempResult;
	}

	/**
	 * The words searched for, newest first: the input history rows that searchWeb stores under
	 * the search_network name.
	 */
	public List<String> getSearchHistory() {
		// Null from the message center gives null here, but a list with no search rows gives an
		// empty list.
		List records = BrowserEngine.getInstance().getMessageCenter().getHistoryList();
		if (records == null)
			return null;
		String key = ResourceStrings.getString(R.string.search_network);
		List<String> searches = new ArrayList<String>();
		for (Object record : records) {
			// Every record must be a HistoryItem; any other element type throws ClassCastException
			// at this cast.
			HistoryItem item = (HistoryItem) record;
			// equals is called on the resource string, so a row whose name is null is skipped
			// instead of throwing.
			if (key.equals(item.getName()))
				searches.add(item.getUrl());
		}
		return searches;
	}

	public int getBrightness() {
		// -1 means no brightness has been stored; getNightBrightness uses the same convention.
		return prefs.getInt("key_brightness", -1);
	}

	public int getNightBrightness() {
		return prefs.getInt("key_nightbrightness", -1);
	}

	public boolean isFirstSelectNotification() {
		return prefs.getBoolean("key_first_select_notification", true);
	}

	public void setFirstSelectNotification(boolean value) {
		prefs.edit().putBoolean("key_first_select_notification", value).commit();
	}
	
	public int getMultiWindowShowMode() {
		return prefs.getInt("multi_window_show_mode", 0);
	}
	
	public void setMultiWindowShowMode(int value) {
		prefs.edit().putInt("multi_window_show_mode", value).commit();
	}
	
	public boolean isFirstImportRecommendSites() {
		return prefs.getBoolean("key_first_import_recommendsites", true);
	}

	/**
	 * Returns the result of commit(), so false tells the caller the write did not reach disk.
	 */
	public boolean setFirstImportRecommendSites(boolean value) {
		return prefs.edit().putBoolean("key_first_import_recommendsites", value).commit();
	}
	
	public int getLastHomePageIndex() {
		return prefs.getInt("key_last_home_page_index", 0);
	}

	public void setLastHomePageIndex(int value) {
		prefs.edit().putInt("key_last_home_page_index", value).commit();
	}

	public boolean isFirstIncognitoNotification() {
		return prefs.getBoolean("key_first_incongnito_notification", true);
	}

	public void setFirstIncognitoNotification(boolean value) {
		prefs.edit().putBoolean("key_first_incongnito_notification", value).commit();
	}
	
	public boolean isExitWithConfirm() {
		return prefs.getBoolean(this.exitWithConfirmKey, true);
	}

	public void setExitWithConfirm(boolean flag) {
		prefs.edit().putBoolean(this.exitWithConfirmKey, flag).commit();
	}
	
	public String getSearchUrl() {
		return prefs.getString("key_searchurl", defaultSearchEngine);
	}

	public void setSearchUrl(String url) {
		prefs.edit().putString("key_searchurl", url).commit();
	}

	public String getLanguage() {
		return prefs.getString(this.languageKey, defaultLanguage);
	}

	public void setLanguage(String lang) {
		prefs.edit().putString(this.languageKey, lang).commit();
	}

	public void setFastPageFavorite(int color) {
		prefs.edit().putInt(this.fastPageFavoriteKey, color).commit();
	}

	public void setFirstUseDate(String date) {
		prefs.edit().putString(this.firstUseDateKey, date).commit();
	}

	public String getFirstUseDate() {
		return prefs.getString(this.firstUseDateKey, "2011-08-07");
	}

	public void setFirstUpdate(String version) {
		prefs.edit().putString(this.firstUpdateKey, version).commit();
	}

	public String getFirstUpdate() {
		return prefs.getString(this.firstUpdateKey, "2011-06-19");
	}

	public void setNeedCheckFirstUse(boolean flag) {
		prefs.edit().putBoolean(this.needCheckFirstUseKey, flag).commit();
	}

	public boolean isNeedCheckFirstUse() {
		return prefs.getBoolean(this.needCheckFirstUseKey, true);
	}

	public void setFastPage(boolean flag) {
		prefs.edit().putBoolean(this.fastPageKey, flag).commit();
	}

	public void setIncognitoBrowse(boolean flag) {
		prefs.edit().putBoolean(this.incognitoBrowseKey, flag).commit();
	}

	public void setDownloadNotifySound(boolean flag) {
		prefs.edit().putBoolean(this.downloadNotifySoundKey, flag).commit();
	}

	public void setPreLoad(boolean flag) {
		prefs.edit().putBoolean(this.preLoadKey, flag).commit();
	}

	public void setRotateScreen(int option) {
		prefs.edit().putInt(this.rotateScreenKey, option).commit();
	}

	public void setSecurityReportAddress(String addr) {
	    // Null or empty addresses are ignored, so this method cannot clear an address that is
	    // already stored.
	    if (TextUtils.isEmpty(addr)) {
	        return;
	    }
		prefs.edit().putString("key_security_report_address", addr).commit();
	}

	public void setLinkUnderline(boolean flag) {
		prefs.edit().putBoolean(this.linkUnderlineKey, flag).commit();
	}

	public void setLoadImage(boolean flag) {
		prefs.edit().putBoolean(this.loadImageKey, flag).commit();
	}

	public void setFontSize(int fontSize) {
		prefs.edit().putInt(this.fontSizeKey, fontSize).commit();
	}

	public void setDownloadConcurrentThreshold(int num) {
		prefs.edit().putInt(this.downloadConcurrentThresholdKey, num).commit();
	}
	
	public void setTransformImageQuality(int option) {
		prefs.edit().putInt(this.transformImageQualityKey, option).commit();
	}
	
	public void setSavePasswordMode(int option) {
		prefs.edit().putInt(this.savePasswordKey, option).commit();
	}
	
	public void setEnableGesture(boolean flag) {
		prefs.edit().putBoolean(this.enableGestureKey, flag).commit();
	}
	
	public void setEnableAnimation(boolean flag) {
		prefs.edit().putBoolean(this.enableAnimationKey, flag).commit();
	}
	
	public void setShowWebviewZoom(boolean flag) {
		prefs.edit().putBoolean(this.showWebviewZoomKey, flag).commit();
	}
	
	public void setBrokerPageSize(int size) {
		prefs.edit().putInt(this.brokerPageSizeKey, size).commit();
	}

	public void setUrlSecurityTest(boolean flag) {
		prefs.edit().putBoolean(this.urlSecurityTestKey, flag).commit();
	}
	
	/**
	 * The url security check switch, stored by setUrlSecurityTest.
	 */
	public boolean isSecurityEnabled() {
		return prefs.getBoolean(this.urlSecurityTestKey, false);
	}

	/**
	 * Adds a domain the config server lists as trusted, kept as "d1;d2;".
	 */
	public void addWhiteDomain(String domain) {
		// The list reads as "" when nothing is stored, so the first domain is saved as "a.com;".
		// Putting ";" in front of the list makes every entry appear as ";d;", so only whole
		// entries match: with "a.com;b.com;", "b.com" is found and nothing is written, while "com"
		// is not found and the list becomes "a.com;b.com;com;".
		String list = prefs.getString("key_white_domains", "");
		if (!(";" + list).contains(";" + domain + ";"))
			prefs.edit().putString("key_white_domains", list + domain + ";").commit();
	}

	/**
	 * The file security check switch, stored by setFileSecurityTest.
	 */
	public boolean isFileSecurityEnabled() {
		return prefs.getBoolean(this.fileSecurityTestKey, false);
	}

	public void setFileSecurityTest(boolean flag) {
		prefs.edit().putBoolean(this.fileSecurityTestKey, flag).commit();
	}
	
	public void setEnableWwwTransform(boolean flag) {
		prefs.edit().putBoolean(this.enableWwwTransformKey, flag).commit();
	}
	
	public void setShowStatusBar(boolean flag) {
		prefs.edit().putBoolean(this.showStatusBarKey, flag).commit();
	}
	
	public boolean isFastPage() {
		return prefs.getBoolean(this.fastPageKey, false);
	}

	public int getFastPageFavorite() {
		return prefs.getInt(this.fastPageFavoriteKey, -1);
	}

	public boolean isIncognitoBrowse() {
		return prefs.getBoolean(this.incognitoBrowseKey, false);
	}
	
	public boolean isDownloadNotifySound(){
		return prefs.getBoolean(this.downloadNotifySoundKey, true);
	}

	public boolean isPreLoad() {
		return prefs.getBoolean(this.preLoadKey, true);
	}

	public int getRotateScreen() {
		return prefs.getInt(this.rotateScreenKey, 2);
	}

	public boolean isLinkUnderline() {
		return prefs.getBoolean(this.linkUnderlineKey, false);
	}

	public boolean isLoadImage() {
		return prefs.getBoolean(this.loadImageKey, true);
	}

	public boolean isShowStatusBar() {
		return prefs.getBoolean(this.showStatusBarKey, true);
	}

	public boolean isEnableWwwTransform() {
		return prefs.getBoolean(this.enableWwwTransformKey, false);
	}
	
	public boolean isEnableGesture() {
		return prefs.getBoolean(this.enableGestureKey, true);
	}
	
	public boolean isEnableAnimation() {
		return prefs.getBoolean(this.enableAnimationKey, true);
	}

	public boolean isShowWebviewZoom() {
		return prefs.getBoolean(this.showWebviewZoomKey, false);
	}

	public int getDownloadConcurrentThreshold() {
		return prefs.getInt(this.downloadConcurrentThresholdKey, 3);
	}

	public int getTransformImageQuality() {
		return prefs.getInt(this.transformImageQualityKey, 3);
	}
	
	public int getSavePasswordMode() {
		return prefs.getInt(this.savePasswordKey, 4);
	}
	
	public int getBrokerPageSize() {
		return prefs.getInt(this.brokerPageSizeKey, 0x64);
	}
	
	public int getFontSize() {
		return prefs.getInt(this.fontSizeKey, this.fontSizeDefault);
	}
	
	public boolean isSnapshotWithTestMode() {
		return prefs.getBoolean("get_snapshot_with_test_mode", false);
	}
	
	public void setSnapshotWithTestMode(boolean flag) {
		prefs.edit().putBoolean("get_snapshot_with_test_mode", flag).commit();
	}
	
	// 清除设置页中的各项设置
	public void clearAll() {
		// All removals go through one editor and one commit, so they land together; afterwards the
		// getters return their defaults, for example 3 from getDownloadConcurrentThreshold and
		// true from isLoadImage. Keys written as literals, such as first boot, theme and search
		// engine, are not removed, and neither are the first-use and first-update keys.
		prefs.edit().remove(autoRotateKey).remove(fastPageKey).remove(incognitoBrowseKey)
				.remove(linkUnderlineKey).remove(loadImageKey)
				.remove(preLoadKey).remove(downloadConcurrentThresholdKey)
				.remove(downloadNotifySoundKey).remove(enableWwwTransformKey)
				.remove(transformImageQualityKey).remove(savePasswordKey)
				.remove(exitWithConfirmKey).remove(languageKey)				
				.remove(enableGestureKey).remove(enableAnimationKey)				
				.remove(rotateScreenKey).remove(showStatusBarKey)
				.remove(showWebviewZoomKey).remove(fastPageFavoriteKey)
				.remove(brokerPageSizeKey).remove(urlSecurityTestKey)
				.remove(fileSecurityTestKey).remove(fontSizeKey).commit();
				
	}

	/**
	 * Each call returns a new VersionConfig built on this object's preferences.
	 */
	public VersionConfig getVersionConfig() {
		return new VersionConfig(prefs);
	}
}
