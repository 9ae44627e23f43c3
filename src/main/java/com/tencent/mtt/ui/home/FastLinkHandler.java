/*
 * Runs fast-link updates for one FastLinkItemView on the handler's thread. Message 1000 applies a
 * new title and URL, clears the image, shows loading, asks for a title refresh with 1001 and
 * starts a capture through the data store. Message 1002 ends the capture by showing the stored
 * icon or the default one.
 */
package com.tencent.mtt.ui.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.config2.SpeedDialItem;

class FastLinkHandler extends Handler {
    final FastLinkItemView flv;

    FastLinkHandler(FastLinkItemView v) {
        flv = v;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000 :
                Bundle data = msg.getData();
                String strUrl = data.getString("url");
                // An empty or missing url leaves the view unchanged, and so does a null linkData.
                if (!TextUtils.isEmpty(strUrl)) {
                    if (flv.linkData != null) {
                        // 更新标题和地址
                        flv.setTitle(data.getString("title"));
                        flv.linkData.setUrl(strUrl);

                        // 清除原图像
                        if (flv.getDrawable() != null)
                            flv.setImageDrawable(null);
                        flv.showLoading();

                        // 更新标题信息
                        flv.handler.sendEmptyMessage(1001);

                        // 开始抓图
                        SpeedDialItem item = new SpeedDialItem(
                                flv.linkData.getTitle(), flv.linkData.getUrl(), flv.getIndex());
                        BrowserEngine.getInstance().getDataStore().loadItem(item, flv);
                        // capturing stays true until message 1002 resets it.
                        flv.capturing = true;
                    }
                }
                break;
            case 1001 :
                flv.updateTitle();
                break;
            case 1002 :
                flv.hideLoading();
                // Any icon that is not a Bitmap, null included, falls back to the default icon.
                if (flv.linkData.getIcon() instanceof Bitmap)
                    flv.setImageBitmap((Bitmap) flv.linkData.getIcon());
                else
                    flv.showDefaultIcon();
                flv.capturing = false;
                break;
        }
    }
}
