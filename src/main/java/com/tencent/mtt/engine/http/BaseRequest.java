/*
 * Gathers the common parts of a wup request: a BrokerRequestParam that most setters write into,
 * the user and display info taken from the engine's task manager, a header map and a method byte.
 * The constructor reads BrowserEngine's settings and task manager, so the engine must exist before
 * any subclass is built. It then sets defaults through the same setters a caller would use.
 * Subclasses supply the payload through createBody. buildRequestHeader renders the method byte and
 * the header map as an HTTP/1.1 request line followed by header lines.
 */
package com.tencent.mtt.engine.http;

import MTT.BrokerDisplayInfo;
import MTT.BrokerRequestParam;
import MTT.BrokerUserInfo;

import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.browser.AppSettings;
import com.tencent.mtt.engine.config.ConfigRequestManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public abstract class BaseRequest {

	/**
	 * buildRequestHeader treats 0 as GET and any other value as POST; the constructor never sets
	 * it, so a new request starts as 0.
	 */
	private byte method;

	protected FormBody body;
	protected Map headers;
	protected BrokerDisplayInfo displayInfo;
	protected BrokerUserInfo userInfo;
	protected BrokerRequestParam requestParam;

	public static int MAX_ITEMS = 50;

	public static int STATE_UNSET = -1;
	public static int STATE_IDLE = 0;
	public static int STATE_ONE = 1;
	public static int STATE_TWO = 2;
	/**
	 * Static, so one list is shared by every instance and subclass.
	 */
	public static Vector sharedList = new Vector();

	public BaseRequest() {
        AppSettings settings = BrowserEngine.getInstance().getSettings();
        ConfigRequestManager requestMgr = BrowserEngine.getBrowserCore().getTaskMgr();
		// wup请求的共同部分
		displayInfo = requestMgr.getDisplayInfo();
		userInfo = requestMgr.buildUserInfo();
		requestParam = new BrokerRequestParam();
		// The display info goes into requestParam, while userInfo stays a separate field that
		// setUserId later changes.
		requestParam.setDisplayInfo(displayInfo);

		// A HashMap does not keep insertion order, so buildRequestHeader emits the headers in hash
		// order.
		headers = new HashMap();
		setCharset("UTF-8");

		// 默认保持连接，不压缩
		setKeepAlive(true);
		setCompressed(false);
		setCompressType((byte) settings.getTransformImageQuality());
		// setProtocolVersion stores into pageSizeKB, so the browser's page size setting lands
		// there.
		setProtocolVersion((short) settings.getBrokerPageSize());

		// setSequence writes maxPageSizeKB, so every new request starts with that field at 100.
		setSequence((short) 100);

		setPriority((byte) 1);
	}
    
    public byte getRequestType() { return requestParam.getReqType(); }
    
	public void setRequestType(byte type)
	{
	    requestParam.setReqType(type);
	}

	public void setBody(FormBody body) {
		this.body = body;
	}

	public abstract FormBody createBody();

	public void setPath(String path) {
		requestParam.setUrl(path);
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	/**
	 * 设置协议版本号version
	 * 
	 * @param version
	 *            版本号
	 */
	public void setProtocolVersion(short version) {
		requestParam.pageSizeKB = version;
	}

	/**
	 * 设置是否压缩
	 * 
	 * @param isCompressed
	 */
	public void setCompressed(boolean isCompressed) {
		requestParam.concurrency = (byte) (isCompressed ? 1 : 0);
	}

	public byte getMethod() {
		return method;
	}

	/**
	 * 设置是否加密
	 * 
	 * @param isEncrypt
	 */
	public void setEncrypted(boolean isEncrypt) {
		requestParam.securitySwitch = (byte) (isEncrypt ? 1 : 0);
	}

	/**
	 * 设置userId
	 * 
	 * @param userId
	 */
	public void setUserId(String userId) {
		// A null id is ignored, which keeps the session that buildUserInfo filled in.
		if (userId != null)
			userInfo.setSession(userId);
	}

	public void setMethod(byte method) {
		this.method = method;
	}

	/**
	 * wup的序列号
	 * 
	 * @param sequenceNo
	 */
	public void setSequence(short sequenceNo) {
		requestParam.maxPageSizeKB = sequenceNo;
	}

	public String buildRequestHeader() {
		StringBuilder sb = new StringBuilder();
		// For example, setMethod((byte) 1) gives "POST / HTTP/1.1".
		if (getMethod() == 0) {
			sb.append("GET / HTTP/1.1\r\n");
		} else {
			sb.append("POST / HTTP/1.1\r\n");
		}

		// write headers
		Set<Map.Entry> headerSet = headers.entrySet();

		// Each entry becomes one "Name: value\r\n" line; the casts expect String keys and values,
		// and no blank line is added after the last header.
		for (Map.Entry header : headerSet) {
			sb.append((String) header.getKey()).append(": ").append(
					(String) header.getValue()).append("\r\n");
		}

		return sb.toString();
	}

	public void setCharset(String charset) {
		// A null charset keeps the previous value, which is UTF-8 from the constructor.
		if (charset != null)
			requestParam.pageEncodeName = charset;
	}

	public void setKeepAlive(boolean keepAlive) {
		requestParam.zipType = (byte) (keepAlive ? 1 : 0);
	}

	public void setPriority(byte zip) {
		requestParam.contentType = zip;
	}

	public boolean isEncrypted() {
		// True only for exactly 1, the value setEncrypted(true) writes.
		return requestParam.securitySwitch == 1;
	}

	/**
	 * 图片压缩类型
	 * 
	 * @param type
	 */
	public void setCompressType(byte type) {
		requestParam.setImgQualityType(type);
	}
}
