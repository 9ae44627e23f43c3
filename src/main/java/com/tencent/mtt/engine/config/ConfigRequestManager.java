package com.tencent.mtt.engine.config;

import MTT.BrokerDisplayInfo;
import MTT.BrokerUserInfo;
import MTT.CheckPluginReq;
import MTT.ConfInfo;
import MTT.ConfigReq;
import MTT.ConfigRsp;
import MTT.DomainRsp;
import MTT.LoginReq;
import MTT.LoginRsp;
import MTT.PageBrowserReq;
import MTT.PageConfigReq;
import MTT.PageConfigRsp;
import MTT.SearchRsp;
import MTT.STOperator;
import MTT.SearchReq;
import MTT.SplashReq;
import MTT.SplashRsp;
import MTT.StaticConfigReq;
import MTT.UpdateRsp;
import MTT.UserBase;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.mtt.device.AppUtils;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.device.StreamUtils;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.download.UploadTask;
import com.tencent.mtt.engine.security.SecurityManager;
import com.tencent.mtt.engine.stats.StatsStore;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Client of the config server and keeper of the session. Every request is a UniPacket posted by
 * an UploadTask to the current config server; the task type says which answer comes back, and
 * TaskEventListener hands the answer to the matching handle method. After load the steps run in
 * this order: login (type 1, only while there is no session), config (0), statistics (2), page
 * config (4), splash (5), plugins (6) and the update check (3). Each packet carries its request
 * under "req" and the answer under "rsp".
 * The server addresses are settings: the system properties browser.config.server,
 * browser.broker.server and browser.image.test.server, or the static fields below.
 */
public class ConfigRequestManager {
    public static String configServer = System.getProperty("browser.config.server", "http://config.example:28000");
    public static String brokerServer = System.getProperty("browser.broker.server", "http://broker.example:8080");
    public static String testImageServer = System.getProperty("browser.image.test.server", "http://203.0.113.10:18001");
    public static String uploadServer = System.getProperty("browser.upload.server", "http://upload.example/u?action=upload");

    private static final int MAX_UPDATE_TRIES = 3;

    private final Context context;
    private final UserInfo userInfo = new UserInfo();
    private final List<HotWordCallback> listeners = new ArrayList<HotWordCallback>();
    private int pageIndex;
    private int domainIndex;
    private int updateTries;
    private boolean updateQuiet = true;
    private int lastRefreshDay = -1;
    private SearchRsp searchRsp;
    // The application's version, read once for the Q-UA of every request
    private String version;

    /**
     * True when no guid was stored at start: this run is the installation's first, even after its
     * login has given it one.
     */
    public boolean firstLaunch;

    public ConfigRequestManager(Context context) {
        this.context = context;
    }

    public void addListener(HotWordCallback listener) {
        listeners.add(listener);
    }

    /**
     * Reads the stored user info, then starts the steps on their own thread.
     */
    public void load() {
        try {
            userInfo.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
        firstLaunch = isEmpty(userInfo.guid);
        lastRefreshDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        new SafeTaskThread(this).start();
    }

    /**
     * Runs the steps again when the day has changed since they last ran.
     */
    public void refreshOnDateChange() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (lastRefreshDay != -1 && day != lastRefreshDay) {
            lastRefreshDay = day;
            new SafeTaskThread(this).start();
        }
    }

    private static boolean isEmpty(byte[] data) {
        if (data == null)
            return true;
        for (int i = 0; i < data.length; i++) {
            if (data[i] != 0)
                return false;
        }
        return true;
    }

    // ---- addresses ----

    /**
     * The config server in use: the stored list from pageIndex on, else the default.
     */
    public String getServerUrl() {
        if (UserInfo.hosts.isEmpty())
            return configServer;
        return (String) UserInfo.hosts.get(pageIndex % UserInfo.hosts.size());
    }

    /**
     * Moves on to the next config server of the list.
     */
    public void incrementPageIndex() {
        pageIndex++;
    }

    /**
     * The broker in use: the brokers from the last login from domainIndex on, then the default.
     */
    public String getWupServer() {
        return getBroker(domainIndex);
    }

    /**
     * The broker that advanceDomainIndex switches to.
     */
    public String getBackupUrl() {
        return getBroker(domainIndex + 1);
    }

    private String getBroker(int index) {
        if (index < UserInfo.backupHosts.size())
            return (String) UserInfo.backupHosts.get(index);
        return brokerServer;
    }

    public void advanceDomainIndex() {
        if (domainIndex < UserInfo.backupHosts.size())
            domainIndex++;
    }

    /**
     * The config and broker servers, and the domains from the config answer (a leading '*' or
     * '.' matches any subdomain).
     */
    public boolean isTrustedHost(URL url) {
        if (url == null || url.getHost() == null)
            return false;
        String host = url.getHost().toLowerCase();
        if (host.equals(hostOf(getServerUrl())) || host.equals(hostOf(getWupServer())))
            return true;
        for (int i = 0; i < UserInfo.domains.size(); i++) {
            String domain = ((String) UserInfo.domains.get(i)).toLowerCase();
            if (domain.startsWith("*"))
                domain = domain.substring(1);
            if (domain.startsWith("."))
                domain = domain.substring(1);
            if (domain.length() > 0 && (host.equals(domain) || host.endsWith("." + domain)))
                return true;
        }
        return false;
    }

    private static String hostOf(String address) {
        try {
            return new URL(address).getHost().toLowerCase();
        } catch (Exception e) {
            return null;
        }
    }

    // ---- identity ----

    /**
     * The Q-UA value that identifies this client to the servers.
     */
    public String getQua() {
        if (version == null) {
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                version = "";
            }
        }
        return "PL=ADR&VE=" + version + "&OS=" + Build.VERSION.RELEASE + "&MO=" + Build.MODEL
                + "&CH=" + userInfo.channel;
    }

    /**
     * The guid given at login, as hex (sent as Q-GUID).
     */
    public String getSessionKey() {
        return userInfo.sessionKey;
    }

    /**
     * The authentication token given at login, as hex (sent as Q-Auth).
     */
    public String getSessionToken() {
        return userInfo.sessionToken;
    }

    public UserBase getUserBase() {
        UserBase base = new UserBase();
        base.setGuid(userInfo.guid);
        base.setQua(getQua());
        base.setLc(Locale.getDefault().toString());
        base.setImei(userInfo.imei);
        return base;
    }

    public BrokerUserInfo buildUserInfo() {
        BrokerUserInfo info = new BrokerUserInfo();
        info.setGuid(userInfo.guid);
        info.setQua(getQua());
        info.setLc(Locale.getDefault().toString());
        info.setImei(userInfo.imei);
        info.setSession(userInfo.sessionKey);
        info.setUserSession(userInfo.sessionToken);
        info.setChannelId(userInfo.channel);
        return info;
    }

    public BrokerDisplayInfo getDisplayInfo() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        BrokerDisplayInfo info = new BrokerDisplayInfo();
        info.setScreenWidth((short) dm.widthPixels);
        info.setScreenHeight((short) dm.heightPixels);
        return info;
    }

    // ---- requests ----

    private void post(byte type, String servant, String func, Object request) {
        UniPacket packet = new UniPacket();
        packet.b(servant);
        packet.c(func);
        packet.a("req", request);
        UploadTask task = new UploadTask(getServerUrl(), type, packet.a());
        task.addListener(new TaskEventListener(this));
        // Its own thread: the steps start during the splash, before AppEngine.init creates the
        // task manager, and that manager takes type 1 and 2 for its HTTP and text tasks.
        new Thread(task).start();
    }

    private static Object unpack(byte[] data) {
        if (data == null || data.length == 0)
            return null;
        UniPacket packet = new UniPacket();
        packet.a(data);
        return packet.a("rsp");
    }

    /**
     * Logs in while there is no session, else asks for the config.
     */
    public void loginIfNeeded() {
        if (userInfo.sessionToken == null || userInfo.sessionToken.length() == 0) {
            requestLogin();
            return;
        }
        ConfigReq req = new ConfigReq();
        req.setUserBase(getUserBase());
        req.setBrowserReq(new MTT.BrowserReq());
        req.setSearchReq(new SearchReq());
        req.setStaticConfigReq(new StaticConfigReq());
        post((byte) 0, "config", "getConfig", req);
    }

    public void requestLogin() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        LoginReq req = new LoginReq();
        req.setUserBase(getUserBase());
        req.setOrigGuid(userInfo.guid);
        req.setCrypt(new byte[0]);
        req.setWidth(dm.widthPixels);
        req.setHeight(dm.heightPixels);
        req.setChannel(userInfo.channel);
        req.setProtoVer(1);
        post((byte) 1, "login", "login", req);
    }

    /**
     * Uploads the traffic totals of the statistics.
     */
    public void requestConfigStep() {
        STOperator req = new STOperator();
        req.stUB = getUserBase();
        StatsStore store = AppEngine.getInstance().getStatsMgr().getStatsStore();
        req.stTotal = new ArrayList(store != null ? store.totals.values() : new ArrayList());
        req.iReportTime = (int) (System.currentTimeMillis() / 1000);
        post((byte) 2, "stat", "report", req);
    }

    /**
     * The step after the statistics: the page config.
     */
    public void retryPageConfig() {
        requestPageConfig();
    }

    public void requestPageConfig() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        PageBrowserReq browser = new PageBrowserReq();
        browser.width = dm.widthPixels;
        browser.height = dm.heightPixels;
        PageConfigReq req = new PageConfigReq();
        req.setBrowserReq(browser);
        req.setSearchReq(new SearchReq());
        req.setStaticConfigReq(new StaticConfigReq());
        req.setUserBase(getUserBase());
        post((byte) 4, "config", "getPageConfig", req);
    }

    /**
     * Asks for the splash picture, naming the one already stored.
     */
    public void requestSplashAgain() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        SplashRsp stored = readSplash();
        SplashReq req = new SplashReq();
        req.userBase = getUserBase();
        req.width = dm.widthPixels;
        req.height = dm.heightPixels;
        req.picMd5 = stored != null ? stored.picMd5 : "";
        req.condMd5 = stored != null ? stored.condMd5 : "";
        post((byte) 5, "config", "getSplash", req);
    }

    /**
     * The step after the splash: the plugin check.
     */
    public void retryPluginCheck() {
        requestPluginCheck();
    }

    public void requestPluginCheck() {
        CheckPluginReq req = new CheckPluginReq();
        req.userBase = getUserBase();
        req.items = new ArrayList();
        post((byte) 6, "config", "checkPlugin", req);
    }

    /**
     * The step after the plugins: the update check, without messages unless it finds one.
     */
    public void requestPluginInfo() {
        updateQuiet = true;
        updateTries = 0;
        requestUpdate();
    }

    /**
     * Asks whether there is a new version; after MAX_UPDATE_TRIES failed tries the check is
     * reported as failed.
     */
    public void requestUpdate() {
        if (updateTries++ >= MAX_UPDATE_TRIES) {
            AppEngine.getInstance().getUpdateMgr().handleUpdateResponse(null, updateQuiet);
            return;
        }
        post((byte) 3, "config", "checkUpdate", getUserBase());
    }

    /**
     * The update check the user asked for.
     */
    public void startService() {
        updateQuiet = false;
        updateTries = 0;
        requestUpdate();
    }

    /**
     * The user closed the checking dialog: the answer is then handled without messages.
     */
    public void onDialogCancel() {
        updateQuiet = true;
    }

    /**
     * Starts the browser again a second after this process ends.
     */
    public void scheduleRestart() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarm.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pending);
        }
        BrowserEngine.getInstance().postMessage997();
    }

    // ---- answers ----

    public void handleLoginResponse(byte[] data) {
        LoginRsp rsp = (LoginRsp) unpack(data);
        if (rsp == null)
            return;
        if (rsp.guid != null && rsp.guid.length > 0) {
            userInfo.guid = rsp.guid;
            userInfo.guidHex = AppUtils.bytesToHex(rsp.guid);
            userInfo.sessionKey = userInfo.guidHex;
        }
        if (rsp.auth != null)
            userInfo.sessionToken = AppUtils.bytesToHex(rsp.auth);
        if (rsp.relayList != null && !rsp.relayList.isEmpty()) {
            UserInfo.backupHosts.clear();
            UserInfo.backupHosts.addAll(rsp.relayList);
            domainIndex = 0;
        }
        userInfo.save();
        if (rsp.updateRsp != null) {
            AppEngine.getInstance().setPendingUpdate(rsp.updateRsp, false);
            AppEngine.getInstance().applyUpdate();
        }
        if (userInfo.sessionToken != null && userInfo.sessionToken.length() > 0)
            loginIfNeeded();
    }

    public void handleConfigResponse(byte[] data) {
        ConfigRsp rsp = (ConfigRsp) unpack(data);
        if (rsp != null) {
            applyDomains(rsp.domainRsp);
            userInfo.save();
        }
        requestConfigStep();
    }

    private void applyDomains(DomainRsp domains) {
        if (domains == null)
            return;
        if (domains.domains != null) {
            UserInfo.domains.clear();
            for (int i = 0; i < domains.domains.size(); i++) {
                String domain = (String) domains.domains.get(i);
                if (domain != null && domain.length() > 0)
                    UserInfo.domains.add(domain);
            }
        }
        SecurityManager.addExtDomains(domains.extDomains);
    }

    /**
     * The search engines of the last page config answer, or null.
     */
    public SearchRsp getSearchRsp() {
        return searchRsp;
    }

    /**
     * Stores the start page from the answer and hands it to the hot word listeners.
     */
    public void handlePageConfigResponse(byte[] data) {
        PageConfigRsp rsp = (PageConfigRsp) unpack(data);
        if (rsp != null) {
            searchRsp = rsp.searchRsp;
            if (rsp.browserRsp != null && rsp.browserRsp.content != null && rsp.browserRsp.content.length() > 0) {
                StorageHelper.writeStartPage(rsp.browserRsp.content);
                for (HotWordCallback listener : listeners)
                    listener.onHotWord(rsp.browserRsp.content);
            }
            if (rsp.confRsp != null && rsp.confRsp.confInfos != null) {
                UserInfo.configs.clear();
                for (int i = 0; i < rsp.confRsp.confInfos.size(); i++)
                    UserInfo.configs.add((ConfInfo) rsp.confRsp.confInfos.get(i));
            }
            applyDomains(rsp.domainRsp);
            userInfo.save();
        }
        requestSplashAgain();
    }

    /**
     * Keeps a new splash picture in the splash file.
     */
    public void handleSplashResponse(byte[] data) {
        SplashRsp rsp = (SplashRsp) unpack(data);
        if (rsp != null && rsp.picData != null && rsp.picData.length > 0) {
            JceOutputStream out = new JceOutputStream();
            rsp.writeTo(out);
            StorageHelper.writeBytes(StorageHelper.getSplashInfoFile(), out.toByteArray());
        }
        retryPluginCheck();
    }

    private SplashRsp readSplash() {
        File file = StorageHelper.getSplashInfoFile();
        if (!file.exists())
            return null;
        try {
            FileInputStream in = new FileInputStream(file);
            byte[] data = StreamUtils.readBytes(in);
            in.close();
            SplashRsp rsp = new SplashRsp();
            rsp.readFrom(new JceInputStream(data));
            return rsp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * No part of the browser uses the plugin list of the answer; the steps go on.
     */
    public void handlePluginResponse(byte[] data) {
        requestPluginInfo();
    }

    public void handleUpdateResponse(byte[] data) {
        UpdateRsp rsp = (UpdateRsp) unpack(data);
        updateTries = 0;
        if (updateQuiet && rsp != null) {
            // The check at start may be answered before AppEngine.init: the answer then waits there.
            // A new version that no one asked about is told by the update notification.
            AppEngine.getInstance().setPendingUpdate(rsp, rsp.status == 1);
            AppEngine.getInstance().applyUpdate();
        } else
            AppEngine.getInstance().getUpdateMgr().handleUpdateResponse(rsp, updateQuiet);
    }
}
