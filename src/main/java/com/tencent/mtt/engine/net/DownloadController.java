package com.tencent.mtt.engine.net;

import android.graphics.Bitmap;

import com.tencent.mtt.device.ByteUtils;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.task.Listener;

import java.io.File;

/**
 * Downloaded images, kept in the images directory under the md5 of their URL. At start-up the
 * store is trimmed to its newest MAX_IMAGES files.
 */
public class DownloadController implements Listener {
    private static final int MAX_IMAGES = 200;

    private File getFile(String url) {
        return new File(StorageHelper.getImagesDirectory(), ByteUtils.md5(url));
    }

    public void storeData(String url, byte[] data) {
        StorageHelper.writeBytes(getFile(url), data);
    }

    public boolean hasImage(String url) {
        return url != null && getFile(url).exists();
    }

    /**
     * Null when the image is not stored or cannot be decoded.
     */
    public Bitmap loadBitmap(String url) {
        return StorageHelper.loadBitmap(getFile(url));
    }

    public Bitmap loadResourceBitmap(int resId) {
        return AppEngine.getInstance().decodeBitmap(resId);
    }

    public void clearData() {
        StorageHelper.clearDirectory(StorageHelper.getImagesDirectory());
    }

    @Override
    public void onFinished() {
        NetworkController.trim(StorageHelper.getImagesDirectory(), MAX_IMAGES);
    }
}
