/*
 * A Runnable that passes its stored key to the provider's deleteLocalFile when run, so that call
 * can be scheduled for later.
 */
package com.tencent.mtt.engine.download2;

class DeferredLookupRunnable implements Runnable {
    final DownloadTaskManager provider;
    final String key;

    DeferredLookupRunnable(DownloadTaskManager provider, String key) {
        this.provider = provider;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.provider.deleteLocalFile(this.key);
    }
}
