/*
 * Runs security checks for page domains and downloaded files through WUP-packed requests, and
 * caches the answers in SecurityCacheDb. requestCheck (domain, mode 0) and requestWithSource
 * (file) first look at the cache or the domain whitelist. On a miss they build a WupRequestTask
 * whose finish is routed back through TaskListener to handleResponse. handleResponse turns the
 * decoded response into a SecurityInfo, stores it when it is valid, and then calls the task's
 * callback or sends an update broadcast. The static domainMap holds whitelisted domain suffixes
 * grouped by UrlUtils.getDomainKey and is guarded by synchronizing on the map itself.
 */
package com.tencent.mtt.engine.security;

import MTT.BrokerSecurityRequest;
import MTT.BrokerSecurityResponse;
import MTT.ExtDomain;
import MTT.SoftAnalyseInfo;

import android.content.Context;
import android.content.Intent;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.download2.DownloadTaskManager;
import com.tencent.mtt.engine.http.BaseRequest;
import com.tencent.mtt.engine.http.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 安全管理类
 */
public class SecurityManager {

	/**
	 * 内部回调函数
	 */
	private TaskListener listener = new TaskListener(this);

	/**
	 * 安全检测来源
	 */
	private String currentSource = null;
	
	/**
	 * 安全检测缓存数据库
	 */
	private SecurityCacheDb database = new SecurityCacheDb();
	
	/*
	 * 内定安全库域名
	 */
	private static HashMap domainMap = new HashMap();
	
	/**
	 * 组包
	 * @param url URL
	 * @return Object 请求封包信息
	 */
	private BrokerSecurityRequest buildRequest(String url, int mode) {
		// 构造参数
		BrokerSecurityRequest req = new BrokerSecurityRequest();
		
		// Only mode 0 gives request type 0; every other mode, including 3 from requestWithSource,
		// gives type 1.
		if (mode == 0) {
			req.setType((byte) 0);
		} else {
			req.setType((byte) 1);
		}

		req.setUrl(url);

		return req;
	}

	/**
	 * 封包
	 * @param request 请求消息包
	 * @return Object 需要传送到服务器的消息包
	 */
	private UniPacket packRequest(BrokerSecurityRequest request) {
		UniPacket packet = new UniPacket();
		packet.b("Security");
		packet.c("Security");
		packet.a("Security", request);
		return packet;
	}
	
	/**
	 * 构造并提交安全检测任务
	 * @param testUrl URL
	 * @return WupRequestTask
	 */
	private WupRequestTask startRequest(String testUrl, SecurityCallback callback, int mode, boolean fileMode) {
		WupRequestTask pts = null;

		// 验证URL
		if (ResourceStrings.isEmpty(testUrl)) {
			return pts;
		}

		// The URL is normalized before it is packed and stored on the task, so the response
		// handlers and cache lookups work on the same form of the URL.
		testUrl = UrlUtils.normalizeUrl(testUrl);

		try {
			BrokerSecurityRequest request = buildRequest(testUrl, mode);
			
			// 打包请求数据
			UniPacket packet = packRequest(request);
			byte[] bytes = packet.a();
			
			// 创建安全检测任务
			pts = new WupRequestTask(testUrl, bytes);
			pts.setMode(mode);
			pts.setRefresh(fileMode);
			pts.addListener(listener);			
			pts.setCallback(callback);
			AppEngine.getInstance().getHistoryMgr().addTask(pts);
		} catch (Exception e) {
			// 创建任务失败, 无法请求
			e.printStackTrace();
			// When building or queuing fails, null is returned and no callback fires, so the
			// caller sees the same value as when no request was needed.
			pts = null;
		}
		
		// 返回安全查询任务
		return pts;
	}
	
	/**
	 * 解析网络请求返回的数据
	 * @param wupTask WupRequestTask
	 */
	void handleResponse(WupRequestTask wupTask) {
		// 还原数据
		byte[] bytes = wupTask.getResponseBytes();
		// A task that stopped with no body is reported as a failure, which calls the callback with
		// null when one is set.
		if (bytes == null) {
			notifyFailure(wupTask);
			return;
		}
		
		// 构造封包数据
		UniPacket packet = new UniPacket();
		packet.a(bytes);
		BrokerSecurityResponse rs = (BrokerSecurityResponse) packet.a("BrokerSecurityResponse");
		
		// Mode 0 is the domain check, and its result is cached before the callback decision. Any
		// other mode is handled as a file check.
		if (wupTask.getMode() == 0) {
			// 解析结果并缓存
			SecurityInfo si = buildResultFromUrl(wupTask.getUrl(), rs);
			
			// 请求有返回
			if (rs != null) {
				// 通知最后结果
				if (wupTask.callback != null) {
					wupTask.callback.onResult(si);
				} else {
					notifyFailure(wupTask);
				}
			} else {
				// 无返回数据
				notifyFailure(wupTask);
			}
		} else {
			if (rs == null) {
				notifyFailure(wupTask);
			} else {
				// 构造返回结果
				SecurityInfo si = buildResult(wupTask, rs);

				// 通知最后结果
				if (wupTask.callback != null) {
					wupTask.callback.onResult(si);
				} else {
					// A file check with no callback sends the update broadcast instead, so
					// listeners can re-read the cache.
					sendUpdateBroadcast();
                }
			}
		}
	}

	/**
	 * 安全功能开启时, 移除被判定为危险的APK下载任务
	 * @param url URL
	 * @param sai 分析结果
	 */
	private void applyAnalysis(String url, SoftAnalyseInfo sai) {
		// Acts only when file security is on and the analysis gives safeTypeId 3. The URL must
		// also contain ".apk" and have a task in the download manager; if so, the URL is passed to
		// scheduleUrl.
		if (BrowserEngine.getInstance().getSettings().isFileSecurityEnabled() && sai != null
				&& !ResourceStrings.isEmpty(url) && sai.safeTypeId == 3) {
			DownloadTaskManager manager = BrowserEngine.getInstance().getTaskManager();
			if (url.contains(".apk") && manager.hasTask(url)) {
				manager.scheduleUrl(url);
			}
		}
	}

	/**
	 * 增加外部域名到安全库中
	 */
	public static void addExtDomains(ArrayList extDomainArray) {
		if (extDomainArray == null || extDomainArray.size() <= 0) {
			return;
		}
		
		// Type 19 entries become whitelist suffixes after a leading "*" is stripped, so
		// "*.foo.org" is stored as ".foo.org". Type 20 entries are added to the settings white
		// domain list instead.
		boolean bAdded = false;
		StringBuilder sb = new StringBuilder();
		synchronized (domainMap) {
			for (Iterator iterator = extDomainArray.iterator(); iterator.hasNext();) {
				ExtDomain extDomain = (ExtDomain) iterator.next();
				String exd = extDomain.domainName;
				if (ResourceStrings.isEmpty(exd)) {
					continue;
				}

				if (extDomain.type == 19) {
					if (exd.startsWith("*")) {
						exd = exd.substring(1);
					}
					putDomain(exd);
					sb.append(exd).append(";");
				} else if (extDomain.type == 20) {
					BrowserEngine.getInstance().getSettings().addWhiteDomain(extDomain.domainName);
				}
	 		}
			bAdded = (domainMap.size() > 0);
		}

		// When the map is still empty after this batch, the suffixes persisted earlier are loaded
		// instead.
		if (!bAdded){
			// 读取配置文件
			loadDomains();
		}
		
		// Only the type 19 suffixes from this call are persisted, joined as "a;b;". loadDomains
		// later splits them on ";".
		if (sb.length() > 0){
			// 加入配置
			StorageHelper.writeSafeDomain(sb.toString());
		}
	}

	/**
	 * 调入存储的域名
	 */
	public static void loadDomains(){
		// 读取配置文件
		String ilseName = StorageHelper.readSafeDomain();
		if (ResourceStrings.isEmpty(ilseName)){
			return;
		}
		
		// The split drops the trailing empty entry left by the final ";", so "a;b;" gives two
		// parts.
		String []parts = ilseName.split(";");
		if (parts == null || parts.length < 1){
			return;
		}

		// putDomain does not lock, so it is called only while the domainMap lock is held.
		synchronized (domainMap) {
			// 计算存放分组
			for (int i =0 ; i < parts.length; ++ i){
				putDomain(parts[i]);				
			}
		}
	}
	
	/**
	 * 异步请求失败, 通知
	 * @param wupTask WupRequestTask
	 */
	void notifyFailure(WupRequestTask wupTask) {
		if (wupTask.callback != null) {
			// Failure is reported as a null result; without a callback nothing happens.
			wupTask.callback.onResult(null);
		}
	}
	
	/**
	 * 保存域名到名单中
	 * @param domain 域名
	 */
	private static void putDomain(String domain){
		// Domains sharing a getDomainKey value are kept in one list. Duplicates are not checked,
		// so a domain that is added twice appears twice.
		List es = (List) domainMap.get(UrlUtils.getDomainKey(domain));
		if (es == null){
			es = new ArrayList();
			es.add(domain);
			domainMap.put(UrlUtils.getDomainKey(domain), es);
		} else {
			es.add(domain);
		}
	}
	
	/**
	 * 去除地址中的结尾/, 
	 * @param url URL
	 * @return 调整过的URL
	 */
	static String trimTrailingSlash(String url) {
		// Null or empty input is returned unchanged. Only one slash is removed, so "a//" becomes
		// "a/".
		if (ResourceStrings.isEmpty(url)) {
			return url;
		}
		
		int len = url.length();

		// 去除尾随/
		if (url.charAt(len - 1) == '/') {
			url = url.substring(0, len - 1);
		}

		return url;
	}
	
	/**
	 * 获取安全级别显示颜色
	 * @param level 安全级别
	 * @return 颜色值
	 */
	public int getLevelColor(int level){
		// Any level other than 1, 2 or 3, including -1, gets the default color.
		int cl = 0xff72acdd;
		switch (level) {
			case 1:
				cl = 0xff31b43e;
				break;
			case 2:
				cl = 0xffc4b83a;
				break;
			case 3:
				cl = 0xffdd6060;
				break;
		}
		return cl;
	}
	
	/**
	 * 更新数据到数据库
	 * @param info 安全信息
	 */
	public int saveSecurityInfo(SecurityInfo info) {
		// 保存到数据库中
		return database.updateInfo(info);
	}

	/**
	 * 合并详细数据后更新到数据库
	 * @param info 安全信息
	 * @param chunks 数据块
	 */
	public int saveChunks(SecurityInfo info, List chunks) {
		// 保存数据到数据库
		if (info == null || chunks == null || chunks.size() == 0) {
			return -1;
		}
		
		int iRet = -1;
		ByteArrayOutputStream outputStream = null;
		try {
			// 序列化信息
			outputStream = new ByteArrayOutputStream();
			// Chunks are joined in list order; for example, a 3-byte chunk followed by a 2-byte
			// chunk gives a 5-byte detail. Each element must be a byte[], and only IOException is
			// caught here.
			for (int i = 0; i < chunks.size(); i ++) {
				byte []bytes = (byte []) chunks.get(i);
				outputStream.write(bytes);
			}
			info.detail = outputStream.toByteArray();
			// This goes through updateInfo, which only rewrites existing rows matching URL and
			// type; it never inserts.
			iRet = saveSecurityInfo(info);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return iRet;
	}
	
	/**
	 * 解析返回的数据包
	 * @param bytes 数据包
	 * @return SoftAnalyseInfo
	 */
	public SoftAnalyseInfo parseSecurityInfo(byte []bytes) {
		// 赋值
		SoftAnalyseInfo rs = null;
		// Null or empty input gives null instead of an empty SoftAnalyseInfo.
		if (bytes != null && bytes.length > 0){
			// 解析
			JceInputStream input = new JceInputStream(bytes);
			input.a("UTF-8");
			rs = new SoftAnalyseInfo();
			rs.readFrom(input);
		}

		return  rs;		
	}
	
	/**
	 * 判断是否为危险的APK类型URL
	 * @param url URL字符串
	 * @param fileUrl 文件URL
	 * @return true为危险URL
	 */
	public boolean isDangerousApk(String url, String fileUrl) {
		boolean risky = false;

		// 配置文件关闭安全过滤功能
		if (!BrowserEngine.getInstance().getSettings().isFileSecurityEnabled()) {
			return false;
		}
		
		// url must not be null, since contains is called on it. The decision uses only the cached
		// file record for fileUrl; nothing is sent to the network.
		if (url.contains(".apk") && !ResourceStrings.isEmpty(fileUrl)) {
			SecurityInfo info = getCachedInfo(fileUrl);
			if (info != null && info.detail != null && info.detail.length > 0) {
				SoftAnalyseInfo sai = parseSecurityInfo(info.detail);
				if (sai != null && sai.safeTypeId == 3) {
					risky = true;
				}
			}
		}
		return risky;
	}
	
	/**
	 * Checks a page domain. http, https and file URLs return null straight away. A cached or
	 * whitelisted result is delivered at once through the callback, still returning null. A mode
	 * 103 request with rqx present has rqx marked encrypted and returns null. Any other URL starts
	 * a mode 0 WUP request and returns its task.
	 */
	public WupRequestTask requestCheck(String url, HttpRequest request, BaseRequest rqx, SecurityCallback callback) {
		// 这些类型的URL跳过
        if (UrlUtils.isHttpUrl(url)
                || UrlUtils.isHttpsUrl(url)
                || UrlUtils.isFileUrl(url)) {
            return null;
        }

	    // 检查缓存数据
        SecurityInfo rs = getSecurityInfo(url);
        if (rs != null) {
            if (callback != null) {
                callback.onResult(rs);
            }
            return null;
        }
        
        // 打包后的HTTP请求, 加密标识
        if (request != null 
                && request.getMode() == 103
                && rqx != null) {
            rqx.setEncrypted(true);
            return null;
        }
        
        return startRequest(url, callback, 0, false);
	}
	
	/**
	 * 安全检测
	 * @param testUrl 需要测试的URL
	 * @param source 来源
	 * @param mode 模式
	 * @return WupRequestTask 如果为null, 说明无需发起请求
	 */
	public WupRequestTask requestWithSource(String testUrl, String source, int mode, SecurityCallback callback) {
		// 这些类型的URL不做检测: only web addresses are checked (the download list passes them)
		if (!UrlUtils.isHttpUrl(testUrl) && !UrlUtils.isHttpsUrl(testUrl)) {
			return null;
		}
		
		// currentSource is shared by all requests and is read only when a response reaches
		// buildResult, so concurrent requests record the source of the latest caller.
		currentSource = source;
		
		// 先行通过读取数据库来获取数据
		SecurityInfo si = getCachedInfo(testUrl);
		
		boolean forceRefresh = false;
		// Mode 4 with no cached record becomes mode 3, a plain submit. With a cached record, the
		// cached value is discarded so the request goes out anyway, and the task is marked refresh
		// so the stored row gets updated.
		if (mode == 4) {
			if (si == null) {
				// 如果缓存中找不到, 则强制提交
				mode = 3;
			} else {
				// 如果缓存中有数据, 则设置强制查询标志, 做异步刷新处理
				forceRefresh = true;
				si = null;
			}
		}

		if (si != null) {
			// On a cache hit the callback is not invoked; only the broadcast is sent, and null is
			// returned.
			sendUpdateBroadcast();
			return null;
		} else {
			return startRequest(testUrl, callback, mode, forceRefresh);
		}
	}

	/**
	 * 更新安全检测结果
	 * @param task WupRequestTask
	 * @param rs BrokerSecurityResponse
	 * @return 安全级别信息
	 */
	public SecurityInfo buildResult(WupRequestTask task, BrokerSecurityResponse rs) {
		SecurityInfo si = null;
		
		// 数据验证
		if (task == null || ResourceStrings.isEmpty(task.getUrl())) {
			return si;
		}
		
		String testUrl = UrlUtils.normalizeUrl(task.getUrl());
		
		// The result starts at level -1 and stays unusable when rs is null; it is still returned
		// in that case.
		si = new SecurityInfo(testUrl, -1);
		if (rs != null) {
			si.level = rs.getSecurityLevel();
			si.description = rs.getSecurityType();
			si.detail = rs.getDetailDescription();
			// 文件检测类型
			si.type = 1;
			si.fileCheckDate = System.currentTimeMillis();
			
			// 解析
			SoftAnalyseInfo sai = null;
			if (si.detail != null && si.detail.length > 0) {
				sai = parseSecurityInfo(si.detail);
			}
			
			// 设置来源
			if (currentSource != null) {
				si.fileName = currentSource;
			}
			
			// 处理危险的APK下载
			applyAnalysis(testUrl, sai);
			
			// 写入数据库
			SecurityCacheDb securityDb = getDatabase();
			// Nothing is stored unless the detail parses, analyseState is not 1, and the level is
			// not -1. A normal request only inserts a new row and never overwrites one; a refresh
			// request inserts or updates.
			if (!task.isRefresh() 
					&& sai != null && sai.analyseState != 1) {
				if (si.level != -1) {
					if (!securityDb.existsInfo(si)) {
						securityDb.insertInfo(si);
					}
				}
			} else if (task.isRefresh() 
					&& sai != null && sai.analyseState != 1 && si.level != -1) {
				// 如果是刷新请求, 已存在则更新, 否则插入
				if (!securityDb.existsInfo(si)) {
					securityDb.insertInfo(si);
				} else {
					securityDb.updateInfo(si);
				}
			}			
		}
		
		
		// 返回结果
		return si;
	}
	
	/**
	 * 获取数据库操作接口
	 * @return SecurityCacheDb
	 */
	public SecurityCacheDb getDatabase() {
		return database;
	}
	
	/**
	 * 获取安全信息, 针对文件信息
	 * @param fileUrl 文件URL
	 * @return SecurityInfo
	 */
	public SecurityInfo getCachedInfo(String fileUrl) {
		if (ResourceStrings.isEmpty(fileUrl)) {
			return null;
		}
		
		// Normalizing here matches the form used for the task URL, which buildResult stores, so
		// lookups hit the same row. The lookup is for file records only.
		fileUrl = UrlUtils.normalizeUrl(fileUrl);
		
		return database.getInfoByType(fileUrl, 1);
	}
	
	/**
	 * 获取安全信息
	 * @param url URL
	 * @param rs BrokerSecurityResponse
	 * @return SecurityInfo
	 */
	public SecurityInfo buildResultFromUrl(String url, BrokerSecurityResponse rs) {
		// 提取域名
		String host = UrlUtils.getDomain(UrlUtils.normalizeUrl(url));
		
		// The key is the host of the normalized URL; a URL without a host yields null.
		if (ResourceStrings.isEmpty(host)) {
			return null;
		}
		
		// 获取信息
		SecurityInfo si = new SecurityInfo(host, -1);
		
		// 请求有返回
		if (rs != null) {
			// 提取返回的内容
			si.level = rs.getSecurityLevel();
			si.description = rs.getSecurityType();
			si.detail = rs.getDetailDescription();
			
			// 写入数据库
			SecurityCacheDb securityDb = getDatabase();
			// Domain results keep type 0. They are inserted only when the level is valid and no
			// row exists yet, so an existing cached domain row is never refreshed here.
			if (si.level != -1) {
				if (!securityDb.existsInfo(si)) {
					securityDb.insertInfo(si);
				}
			}
		}
		
		return si;
	}
	/**
	 * 获取安全级别的颜色值
	 * @param level 级别 
	 * @param transparent 带透明信息
	 * @return String
	 */
	public String getColorHex(int level, boolean transparent) {
		int cl = 0xff72acdd; // 默认
		switch (level) {
			case 1:
				cl = 0xff31b43e;
				break;
			case 2:
				cl = 0xffc4b83a;
				break;
			case 3:
				cl = 0xffdd6060;
				break;
		}
		
		// toHexString of an opaque color always gives 8 digits, and dropping the first two removes
		// the alpha, so 0xff31b43e becomes "#31b43e".
		String strColor = Integer.toHexString(cl);
		strColor ="#" + strColor.substring(2);
		return strColor;
	}
	
	/**
	 * 获取指定URL的安全级别
	 * @param url URL字符串
	 * @return SecurityInfo
	 */
	public SecurityInfo getSecurityInfo(String url) {
		if (ResourceStrings.isEmpty(url)) {
			return null;
		}

		// 提取域名
		url = UrlUtils.getDomain(UrlUtils.normalizeUrl(url));
		if (ResourceStrings.isEmpty(url)) {
			return null;
		}
		
		// 去除端口
		int index = url.indexOf(':');
		if (index != -1) {
			url = url.substring(0, index);
        }
		
		// A whitelisted domain gets a result with level 0 built on the spot; it is not stored in
		// the cache.
		if (matchesDomain(url)) {
		    return new SecurityInfo(url, 0);
		}
		
		// 通过域名查询对应数据
		return database.getInfo(url);
	}
	
	/**
	 * 清除缓存
	 */
	public void clearCache() {
		// Only domain records (type 0) are cleared; file check records are kept.
		database.clearTypeZero();
	}

	/**
	 * 检测域名是否属于白名单
	 * @param url 域名
	 * @return true 是白名单
	 */
	public boolean matchesDomain(String url) {
		synchronized (domainMap) {
			if (ResourceStrings.isEmpty(url) || domainMap.size() < 1) {
				return false;
			}

			// 计算数据分组
			boolean bFound = false;
			List es = (List) domainMap.get(UrlUtils.getDomainKey(url));
			if (es == null || es.size() <= 0) {
				return false;
			}
			
			// 查找是否属于内部域名
			for (Iterator iterator = es.iterator(); iterator.hasNext();) {
				String exd = (String) iterator.next();
				if (url.endsWith(exd)) {
					bFound = true;
					break;
				}
			}
		
			// 返回检测结果
			return bFound;
		}
	}
	
	/**
	 * 发送更新广播
	 */
	public void sendUpdateBroadcast() {
		// Receivers of this action are expected to re-query the cache; the intent itself carries
		// no result.
		Intent it = new Intent("internat.action_update_security_info");
		Context ctx = BrowserEngine.getInstance().getContext();
		ctx.sendBroadcast(it);
	}
}
