package com.tencent.mtt.ui.input;

/**
 * 占位类
 */
class Placeholder {
}
