/*
 * Clears the pressed state of its FrequentVisitItem when the dialog it listens to is dismissed.
 */
package com.tencent.mtt.ui.home;

import android.content.DialogInterface;

class FrequentVisitDismissListener implements
        android.content.DialogInterface.OnDismissListener {
    final FrequentVisitItem fvi;

    FrequentVisitDismissListener(FrequentVisitItem item) {
        fvi = item;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        fvi.setPressed(false);
    }
}
