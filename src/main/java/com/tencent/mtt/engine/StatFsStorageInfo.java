/*
 * Reports the free and total bytes of the file system that holds a path, using StatFs.
 */
package com.tencent.mtt.engine;

import android.os.StatFs;

public class StatFsStorageInfo implements StorageInfo {
    public StatFsStorageInfo(String path) {
        // StatFs reads the file system when it is built, so both counts describe that moment.
        this.statFs = new StatFs(path);
    }

    @Override
    public long getAvailableBytes() {
        // Widening to long before multiplying avoids int overflow. For example, 4096 × 1,000,000
        // blocks is 4,096,000,000, which is above Integer.MAX_VALUE.
        return (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
    }

    @Override
    public long getTotalBytes() {
        return (long) statFs.getBlockSize() * statFs.getBlockCount();
    }

    private StatFs statFs;
}
