/*
 * Process-wide singleton that creates the browser's engine components, keeps them in fields and
 * hands them out through getters. Setup has two phases. init(Context) measures the screen, builds
 * the UI-side components and applies any stored update response. initWithHandler builds the stats,
 * cookie, config-request and hot-word parts, then posts a refresh task to the hot-word worker. The
 * bind methods register components from both phases as listeners or queue tasks, so they must run
 * after both phases, and the message helpers need init for the UI handler.
 */
package com.tencent.mtt.engine;

import MTT.UpdateRsp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.tencent.mtt.engine.account.AccountManager;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.engine.config.HotWordLoader;
import com.tencent.mtt.engine.cookie.CookieManager2;
import com.tencent.mtt.engine.css.CssCache;
import com.tencent.mtt.engine.download.TaskManager;
import com.tencent.mtt.engine.download.WorkerPool;
import com.tencent.mtt.engine.download2.UpdateManager;
import com.tencent.mtt.engine.net.NetworkController;
import com.tencent.mtt.engine.net.DownloadController;
import com.tencent.mtt.engine.stats.StatsCollector;
import com.tencent.mtt.engine.task.CompletionNotifier;
import com.tencent.mtt.engine.task.TaskQueue;
import com.tencent.mtt.layout.render.canvas.FontMeasurer;
import com.tencent.mtt.render.ItemSettings;
import com.tencent.mtt.toast.ToastManager;

public class AppEngine {
    /**
     * Created eagerly when the class loads, and the constructor does nothing, so every component
     * field stays null until init or initWithHandler fills it.
     */
    private static AppEngine instance = new AppEngine();

    /**
     * Set by init. updateDisplayMetrics casts it to Activity, so init must get an Activity context
     * or it throws ClassCastException.
     */
    Context context;
    /**
     * The worker pool that shutdown clears and getBookmarkStore returns. It is created in init.
     */
    private WorkerPool bookmarkStore;
    private CacheCleaner fileStore;
    private AccountManager dataSource;
    CookieManager2 configMgr;
    private CssCache cacheMgr;
    private TaskManager historyMgr;
    private DownloadController downloadMgr;
    private NetworkController networkMgr;
    private ShareMessageHandler uiHandler;
    private StatsCollector statsMgr; 
    ConfigRequestManager taskMgr;
    private ItemSettings settingsMgr;
    private UpdateManager updateMgr;
    private com.tencent.mtt.TaskWorker hotWordMgr;
    
    private CallbackHolder listener;
    
    /**
     * 由于更新的时候担心其他组件没有初始化完成
     * 因此把update这里单独提出来，等到各个组件初始化完成了再应用update
     */
    private UpdateRsp pendingUpdate;
    /**
     * Chooses how applyUpdate treats pendingUpdate: true only shows the update notification, false
     * passes the response to UpdateManager.handleUpdateResponse.
     */
    private boolean immediate;
    /**
     * Set only by initWithHandler.
     */
    Handler mainHandler;

    private AppEngine() {
    }

    public static AppEngine getInstance() {
        return instance;
    }

    /**
     * Copies the current display size in pixels into FontMeasurer's static screen width and
     * height. It does nothing while context is null.
     */
    private void updateDisplayMetrics() {
        if (context != null) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            FontMeasurer.setScreenWidth(dm.widthPixels);
            FontMeasurer.setScreenHeight(dm.heightPixels);
        }
    }
    
    /**
     * Returns null if decoding runs out of memory. It then forces a collection with tip 0, which
     * shows no toast. Needs init to have set context, or it throws NullPointerException.
     */
    public Bitmap decodeBitmap(int res) {
        Bitmap ret = null;
        try {
            ret = BitmapFactory.decodeResource(context.getResources(), res);
        } catch (OutOfMemoryError e) {
            gcWithToast(0);            
        }
        return ret;
    }
    
    /**
     * Only stores the response. It is applied when applyUpdate runs, which init does once
     * updateMgr exists, so a call made after init needs an explicit applyUpdate.
     */
    public void setPendingUpdate(UpdateRsp pendingUpdate, boolean immediate) {
        this.pendingUpdate = pendingUpdate;
        this.immediate=immediate;
    }

    /**
     * context is set first because updateDisplayMetrics reads it, and applyUpdate comes last
     * because it needs updateMgr.
     */
    public void init(Context context) {
        this.context = context;
        updateDisplayMetrics();        
        bookmarkStore = new WorkerPool();
        fileStore = new CacheCleaner();
        dataSource = new AccountManager();
        cacheMgr = new CssCache();
        uiHandler = new ShareMessageHandler(this);
        historyMgr = new TaskManager();
        downloadMgr = new DownloadController();
        networkMgr = new NetworkController();
        updateMgr = new UpdateManager();
        settingsMgr = new ItemSettings();
        applyUpdate();
    }

    /**
     * Second setup phase. applicationContext goes only to ConfigRequestManager and is not stored
     * in context. The refresh task is posted only after hotWordMgr exists.
     */
    public void initWithHandler(Context applicationContext, Handler mainHandler) {
        this.mainHandler = mainHandler;
        
        statsMgr = new StatsCollector();
        configMgr = new CookieManager2();
        taskMgr = new ConfigRequestManager(applicationContext);
        taskMgr.addListener(new HotWordLoader());
        hotWordMgr = new com.tencent.mtt.TaskWorker();
        hotWordMgr.post(new RefreshTask(this));
    }

    /**
     * Forwards the callback to the holder given by setListener. It is silently dropped if no
     * holder has been set.
     */
    public void notifyEvent(StringCallback callback)
    {
        if (listener != null)
            listener.setCallback(callback);
    }
    
    public void setListener(CallbackHolder callback)
    {
        listener = callback;
    }
    
    /**
     * Registers six components. hotWordMgr and statsMgr come from initWithHandler, and the other
     * four come from init, so both phases must have run or null listeners are passed.
     */
    public void bindActionTarget(CompletionNotifier taskevent)
    {
        taskevent.addListener(hotWordMgr);
        taskevent.addListener(statsMgr);
        taskevent.addListener(fileStore);
        taskevent.addListener(dataSource);
        taskevent.addListener(downloadMgr);
        taskevent.addListener(networkMgr);
    }
    
    /**
     * Queues five components taken from both setup phases, so it also needs both init calls first.
     */
    public void bindStatsTarget(TaskQueue queue) {        
    	queue.addTask(configMgr);    	
    	queue.addTask(dataSource);
    	queue.addTask(statsMgr);
    	queue.addTask(hotWordMgr);
    	queue.addTask(networkMgr);
    }
    
    /**
     * Sends message code 40 to the UI handler with the string as its payload. uiHandler exists
     * only after init.
     */
    public void showMessage(String s)
    {
        Message m;
        m = uiHandler.obtainMessage(40);
        m.obj = s;
        m.sendToTarget();
    }
    
    /**
     * Drops the queued and running downloads of the worker pool when the browser closes.
     */
    public void shutdown()
    {
        if (bookmarkStore != null)
            bookmarkStore.clear();
    }

    public void saveBookmarks()
    {
        // The worker pool has no save (nothing in the tree defines one, and nothing calls this method).
        // getBookmarkStore().save();
    }

    /**
     * nTips is a string resource id for a bottom toast. Passing 0 only forces a garbage
     * collection.
     */
    public void gcWithToast(int nTips)
    {
        System.gc();
        if(nTips != 0)
            ToastManager.showBottomResourceToast(nTips, 0);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Same as showMessage, but uses message code 38 and first resolves the resource id through the
     * context.
     */
    public void showMessageRes(int id) {
        Message m = uiHandler.obtainMessage(38);
        m.obj = getContext().getString(id);
        m.sendToTarget();
    }
    
    /**
     * Does nothing until both updateMgr and pendingUpdate are set. pendingUpdate is not cleared
     * afterwards, so each later call applies it again.
     */
    public void applyUpdate() {
        if (getUpdateMgr() != null && pendingUpdate != null) {
            if (immediate) {
                UpdateManager.showUpdateNotification(pendingUpdate);
            } else {
                getUpdateMgr().handleUpdateResponse(pendingUpdate, true);
            }
        }
    }
    
    public AccountManager getDataSource() {
        return dataSource;
    }

    public CookieManager2 getConfigMgr() {
        return configMgr;
    }

    public CssCache getCacheMgr() {
        return cacheMgr;
    }

    public TaskManager getHistoryMgr() {
        return historyMgr;
    }

    public DownloadController getDownloadMgr() {
        return downloadMgr;
    }

    public NetworkController getNetworkMgr() {
        return networkMgr;
    }

    public StatsCollector getStatsMgr() {
        return statsMgr;
    }

    public ConfigRequestManager getTaskMgr() {
        return taskMgr;
    }

    public UpdateManager getUpdateMgr() {
        return updateMgr;
    }

    public com.tencent.mtt.TaskWorker getHotWordMgr() {
        return hotWordMgr;
    }

    public ItemSettings getSettingsMgr() {
        return settingsMgr;
    }

    public WorkerPool getBookmarkStore() {
        return bookmarkStore;
    }
    
    /**
     * Throws NullPointerException if init has not created networkMgr.
     */
    public void flushNetwork() {
        networkMgr.flush();
    }

    /**
     * Looks components up through the singleton and skips any that is still null, so it can run
     * before either setup phase without failing.
     */
    public void refreshOnResume() {
        UpdateManager um = AppEngine.getInstance().getUpdateMgr();
        if (um != null) {
            um.checkPendingInstall();
        }
        
        ConfigRequestManager tm = AppEngine.getInstance().getTaskMgr();
        if (tm != null) {
            tm.refreshOnDateChange();
        }
    }
}
