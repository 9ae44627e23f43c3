/*
 * Runnable that calls refresh on the FrequentVisit given at construction.
 */
package com.tencent.mtt.ui.home;

class FrequentVisitRefreshTask implements Runnable {
    final FrequentVisit fv;


    FrequentVisitRefreshTask(final FrequentVisit f) {
        this.fv = f;
    }


    @Override
    public void run() {
        fv.refresh();
    }
}
