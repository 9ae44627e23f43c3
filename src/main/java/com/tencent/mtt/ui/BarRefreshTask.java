/*
 * Runnable that calls refresh() on the title bar it was built with, each time it runs.
 */
package com.tencent.mtt.ui;

class BarRefreshTask implements Runnable {
    final BrowserTitleBar bar;

    BarRefreshTask(BrowserTitleBar barInstance)
    {
        bar = barInstance;
    }


    @Override
    public void run()
    {
            	bar.refresh();
    }
}
