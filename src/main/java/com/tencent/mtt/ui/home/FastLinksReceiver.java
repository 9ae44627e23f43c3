/*
 * Routes two broadcasts to FastLinks. internat.addsnapshot is handed to handleAddSnapshot along
 * with the intent, and internat.load_fastlinks loads links from the url extra. Other actions and
 * null intents are ignored.
 */
package com.tencent.mtt.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mtt.device.ResourceStrings;

class FastLinksReceiver extends BroadcastReceiver {
    final FastLinks fl;

    FastLinksReceiver(FastLinks flks) {
        fl = flks;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("internat.addsnapshot".equals(action)) {
                FastLinks.handleAddSnapshot(fl, intent);
            } else if ("internat.load_fastlinks".equals(action)) {
                String url = intent.getStringExtra("url");
                // When there is no url extra, the default links are loaded instead.
                if (ResourceStrings.isEmpty(url)) {
                    fl.loadDefaultLinks();
                } else {
                    fl.loadLinks(url);
                }
            }
        }
    }
}
