/*
 * Runnable that calls reloadData on its FavoriteWindow, so the reload can be queued to run as a
 * task.
 */
package com.tencent.mtt.ui.window;

class FavoriteRefreshTask implements Runnable {
    final FavoriteWindow window;

    FavoriteRefreshTask(FavoriteWindow favoriteWindow) {
        this.window = favoriteWindow;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.window.reloadData();
    }
}
