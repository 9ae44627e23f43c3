package com.tencent.mtt.engine.security;

/**
 * 安全模块占位类
 */
class SecurityPlaceholder {
}
