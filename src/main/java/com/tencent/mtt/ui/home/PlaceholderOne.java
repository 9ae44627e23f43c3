package com.tencent.mtt.ui.home;

//占位类
class PlaceholderOne {
}
