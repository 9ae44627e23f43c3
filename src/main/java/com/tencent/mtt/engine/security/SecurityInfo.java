/*
 * Carries a single security check result between the network response, the cache table and
 * callbacks. Type 0 marks a domain record and type 1 a file record. fileName and fileCheckDate are
 * stored and restored only for type 1. A level of -1 means no usable result, and such records are
 * not cached.
 */
package com.tencent.mtt.engine.security;

/**
 * 安全检测基本请求信息
 */
public class SecurityInfo {
	
	/**
	 * URL
	 */
	public String url = null;

	/**
	 * 等级, -1 为无效数据
	 */
	public int level = -1;
	
	/**
	 * 类型
	 * 0: 域名
	 * 1: 文件
	 */
	public int type = 0;
	
	/**
	 * 描述
	 */
	public String description = null;
	
	/**
	 * 详细描述
	 */
	public byte []detail = null;
	
	/**
	 * 是否显示
	 */
	public boolean showWarning = true;
	
    /**
     * 文件名(检测来源)
     */
    public String fileName = null;
    
    /**
     * 文件检测时间
     */
    public long fileCheckDate;
	
	/**
	 * 构造函数
	 */
	public SecurityInfo() {

	}

	/**
	 * 构造函数
	 */
	public SecurityInfo(String url, int level) {
		// 写入内容
		this.url = SecurityManager.trimTrailingSlash(url);
		// The two-argument constructor always trims one trailing slash from the URL, so cache keys
		// built through it never end in "/".
		this.level = level;
	}

	/**
	 * 显示字符串
	 * @return String
	 */
	@Override
	public String toString() {
	    StringBuilder sb = new StringBuilder();
		sb.append("SecurityLevel: ");
		sb.append(url);
		sb.append(", ");
		sb.append(level);
		sb.append(", ");
		sb.append(description);
		sb.append(", description length: ");
		// Only the detail length is printed, not its bytes; a null detail prints as 0.
		sb.append(detail != null ? detail.length : 0);
		
		// 检测日期
		sb.append(", fileCheckDate:");
		sb.append(fileCheckDate);
		sb.append(",filename:");
		sb.append(fileName);
		
		return sb.toString();
	}
}
