/*
 * Sizes Web Storage quotas from the device's storage. At construction, computeQuota turns total
 * and free bytes into a usable quota, and part of it is held back as reserved. requestQuota then
 * grants growth only out of what is left after used and reserved space.
 */
package com.tencent.mtt.engine;

import android.content.Context;
import android.webkit.WebStorage;

public class WebStorageQuotaManager {
    public WebStorageQuotaManager(Context context, StorageInfo storageInfo, TimestampProvider tsp) {
        this.context = context;
        this.storageInfo = storageInfo;
        this.usableQuota = computeUsableQuota();
        // Reserved space is the larger of a quarter of the usable quota and the provider's
        // timestamp value.
        this.reservedQuota = Math.max(usableQuota / 4, tsp.getTimestamp());
    }

    private long computeUsableQuota() {
        long totalFree = storageInfo.getAvailableBytes();
        long totalSize = storageInfo.getTotalBytes();
        return computeQuota(totalSize, totalFree);
    }

    /**
     * Takes the smaller of half the free space and totalSize / 2^(floor(log10(MiB total)) + 1),
     * then rounds up to a whole MiB. Example: 8 GiB total is 8192 MiB, log10 gives 3, so the
     * divisor is 16, giving 512 MiB. With 2 GiB free, half is 1 GiB, so the result is 512 MiB.
     * Results below 1 MiB, and impossible inputs, return 0.
     */
    static long computeQuota(long totalSize, long totalFree) {
        if (totalSize <= 0 || totalFree <= 0 || totalFree > totalSize) {
            return 0;
        }
        int log10 = (int) Math.floor(Math.log10(totalSize / (1024 * 1024)));
        long tmp = Math.min((long) Math.floor(totalSize / (2 << log10)),
                (long) Math.floor(totalFree / 2));
        if (tmp < (1024 * 1024)) {
            return 0;
        }
        if (tmp % (1024 * 1024) == 0) {
            return tmp;
        } else {
            // Rounds up, so 1.5 MiB becomes 2 MiB.
            return (1 + tmp / (1024 * 1024)) * (1024 * 1024);
        }
    }

    private void checkContext() {
        if (context == null) {
        }
    }

    private static long sLastQuota = -1;

    public void requestQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                             long totalUsedQuota, WebStorage.QuotaUpdater callback) {
        // Example: usable 512 MiB, used 100 MiB and reserved 128 MiB give 284 MiB unreserved.
        long availableQuota = usableQuota - totalUsedQuota;
        long unreservedQuota = availableQuota - reservedQuota;
        // With nothing unreserved the current quota is returned unchanged, so the quota never
        // shrinks here.
        if (unreservedQuota <= 0) {
            if (totalUsedQuota > 0) {
                checkContext();
            }
            callback.updateQuota(currentQuota);
            return;
        }
        long newQuota = 0;
        if (currentQuota == 0) {
            // Per spec, we cannot increase the quota by any amount less than
            // the estimatedSize; so if there is not enough quota, we must pass
            // 0.
            newQuota = unreservedQuota >= estimatedSize ? estimatedSize : 0;
        } else {
            if (estimatedSize == 0) {
                // The estimated size is unknown, allocate up to
                // 1MB's worth of space (though it may not be a full MB).
                estimatedSize = Math.min(1024 * 1024, unreservedQuota);
            }
            // The grant is all or nothing. The estimate is added in full only if it fits, so 5 MiB
            // current plus a 1 MiB default becomes 6 MiB.
            newQuota = unreservedQuota >= estimatedSize ? (currentQuota + estimatedSize) : currentQuota;
        }

        callback.updateQuota(newQuota);
    }

    private final long usableQuota;
    private long reservedQuota;
    private final Context context;
    private StorageInfo storageInfo;
}
