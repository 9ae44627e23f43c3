package com.tencent.mtt.engine.security;

/**
 * 安全检测回调函数
 */
public interface SecurityCallback {
	/**
	 * 安全检测结果
	 * @param si 安全信息
	 */
	void onResult(SecurityInfo si);
}
