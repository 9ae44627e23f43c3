/*
 * Keeps one process-wide set of browser settings and pushes changes to WebView settings through
 * java.util.Observable. Each WebSettings passed to attachSettings gets its own
 * WebSettingsObserver, tracked in the observers map. loadPreferences and setIncognito both end in
 * notifyChanged, which notifies every attached observer. init takes a Context, reads the default
 * SharedPreferences, sets the app cache directory and builds the storage quota manager on SDK
 * level 5 or higher, then loads preferences. The clear methods call platform singletons such as
 * CookieManager, WebViewDatabase and the Browser provider directly.
 */
package com.tencent.mtt.engine.browser;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Browser;
import android.webkit.CookieManager;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebViewDatabase;

import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.CacheFileSizeProvider;
import com.tencent.mtt.engine.StatFsStorageInfo;
import com.tencent.mtt.engine.WebStorageQuotaManager;

import java.io.File;
import java.util.HashMap;
import java.util.Observable;

public class BrowserSettings extends Observable 
{
    
    public final boolean multiWindowEnabled = true;
    public final boolean debugEnabled = false;
    public final boolean testModeEnabled = false;
    // 1 picks the default search engine list, 0 the HK one; fixed at build time
    public final int languageType = 1;
    
    public WebSettings.LayoutAlgorithm layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS; 
    
    private static BrowserSettings instance;

    /**
     * Keyed by WebSettings instance, so attach can replace, and detach can find, the observer
     * registered with Observable.
     */
    private HashMap observers;

    private String homepage;
    private String cacheDir;
    
    
    boolean loadImages  ;
    boolean incognito   ;
    
    /**
     * Null until init runs on SDK level 5 or higher, and stays null below that level.
     */
    private WebStorageQuotaManager httpEngine ;
	
	/**
	 * With incognito true, form-data and password saving are turned off on s (skipped when s is
	 * null) and cookie acceptance is turned off in the global CookieManager; false turns all of
	 * them back on.
	 */
	static void applyPrivacy(WebSettings s, boolean incognito) 
	{
	
		if (s != null) 
		{
			s.setSaveFormData(!incognito);
			s.setSavePassword(!incognito);
		}
		final CookieManager cm = CookieManager.getInstance();
		cm.setAcceptCookie(!incognito);		
		
	}
	
	public static final String getUserAgent()
	{				
		return "Mozilla/5.0 (iPhone; U; CPU iPhone OS 4_0 like Mac OS X; en-us) AppleWebKit/532.9 (KHTML, like Gecko) Version/4.0.5 Mobile/8A293 Safari/6531.22.7";
	}

    public static BrowserSettings getInstance() {
        if (instance == null) {
            instance = new BrowserSettings();
        }
        return instance;
    }
    
    private BrowserSettings()
    {        
        observers = new HashMap();
        initDefaults();
    }
    
    private void initDefaults() 
    {
      
        loadImages = true;
        incognito  = false;
        homepage   = "";
        
    }

    /**
     * Attaching the same WebSettings twice first deletes its old observer, so Observable never
     * holds two observers for one WebSettings; the new observer is returned.
     */
    public WebSettingsObserver attachSettings(WebSettings s) 
    {
        WebSettingsObserver settings = (WebSettingsObserver) observers.get(s);
        if (settings != null)
        {
            super.deleteObserver(settings);
        }
        settings = new WebSettingsObserver(s);
        observers.put(s, settings);
        super.addObserver(settings);
        return settings;
    }

    /**
     * Does nothing when no cookies are stored; otherwise removes expired, then session, then all
     * cookies.
     */
    public void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null && cookieManager.hasCookies()) 
        {
            cookieManager.removeExpiredCookie();
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();            
        }
    }    
    
    public void clearWebData(Context context) {
        
        {
	        WebIconDatabase.getInstance().removeAllIcons();	        
	        WebViewDatabase.getInstance(context).clearFormData();
	        
	        {
		        // webview cache directory
	        	String appCachePath = "/data/data/" + context.getPackageName() + "/" +  "cache/webviewCache/";
		    	// The path is built from the package name, e.g. package a.b gives
		    	// /data/data/a.b/cache/webviewCache/, and is cleared only if that directory
		    	// exists.
		    	File f = new File (appCachePath);
		    	if (f != null && f.exists())
		    	{
		    		StorageHelper.clearDirectory(f);
		    	}
	        }
        }
    }

    public void loadPreferences(SharedPreferences p) 
    {

        // Each lookup passes the current field as the default, so a missing key keeps the
        // initDefaults value, e.g. no incognito_browse entry leaves incognito false; observers are
        // notified once, after all three reads.
        homepage    = p.getString(BrowserSettings.HOMEPAGE_KEY, homepage);
    	
        loadImages 	= p.getBoolean(BrowserSettings.LOAD_IMAGE_KEY, loadImages);
        incognito  	= p.getBoolean(BrowserSettings.INCOGNITO_BROWSE_KEY, incognito);
        
        notifyChanged();
    }    
 
    public void setIncognito(boolean incognito) 
    {
    	this.incognito = incognito;
        // With null, only the cookie setting is applied here; attached WebSettings are updated
        // through their observers.
        applyPrivacy(null, incognito);        
        notifyChanged();
    }
    
    
    public WebStorageQuotaManager getHttpEngine() {
		return httpEngine;
	}

    void clearHistory(Context context) 
    {    
    	ContentResolver cr = context.getContentResolver();
    	Browser.clearHistory(cr);
    	Browser.clearSearches(cr);
    }

    public void detachSettings(WebSettings s) 
    {
        WebSettingsObserver o = (WebSettingsObserver) observers.get(s);

        if (o != null) 
        {
            observers.remove(s);
            super.deleteObserver(o);
        }
    }

    /**
     * Clears both usernames and passwords saved from forms and HTTP authentication credentials.
     */
    void clearPasswords(Context context)
    {
        WebViewDatabase db = WebViewDatabase.getInstance(context);
        db.clearUsernamePassword();
        db.clearHttpAuthUsernamePassword();
    }

    static final String HOMEPAGE_KEY = "Homepage";
    static final String LOAD_IMAGE_KEY = "load_image";
    static final String INCOGNITO_BROWSE_KEY = "incognito_browse";
    
    public void init(Context context) 
    {
    	SharedPreferences p  = PreferenceManager.getDefaultSharedPreferences(context);  	
        // getDir with mode 0 (private) creates the directory if needed; the quota manager's
        // storage info and its cache size provider both use this path.
        cacheDir        = context.getDir("appcache", 0).getPath();
        
        if (BrowserEngine.getSdkVersion() >= 5)
        {
        	httpEngine  = new WebStorageQuotaManager(context,new StatFsStorageInfo(cacheDir),new CacheFileSizeProvider(cacheDir));        
        }
        
        
        loadPreferences(p);
    }

    /**
     * setChanged must come first, because Observable.notifyObservers does nothing unless the
     * changed flag is set; it clears the flag before calling each observer's update with a null
     * argument.
     */
    void notifyChanged()
    {
        setChanged();
        notifyObservers();
    }
}
