/*
 * Source of free and total byte counts for quota sizing.
 */
package com.tencent.mtt.engine;

public interface StorageInfo {
    long getAvailableBytes();
    long getTotalBytes();
}
