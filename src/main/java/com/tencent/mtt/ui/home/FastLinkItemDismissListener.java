/*
 * Clears the pressed state of its FastLinkItemView when the dialog it listens to is dismissed.
 */
package com.tencent.mtt.ui.home;

import android.content.DialogInterface;

class FastLinkItemDismissListener implements
        android.content.DialogInterface.OnDismissListener {
    final FastLinkItemView flv;

    FastLinkItemDismissListener(FastLinkItemView v) {
        flv = v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        flv.setPressed(false);
    }
}
