/*
 * Clears all history in the favorite window's history store on click, and shows a toast only when
 * clearAll reports success. The list is refreshed and the history view shown either way.
 */
package com.tencent.mtt.ui.window;

import android.view.View;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.toast.ToastManager;

class FavoriteClearClickListener implements View.OnClickListener {
    final FavoriteWindow window;

    FavoriteClearClickListener(FavoriteWindow favoriteWindow) {
        this.window = favoriteWindow;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.window.historyStore.clearAll()) {
            ToastManager.showBottomResourceToast(R.string.history_clear_done, 0);
        }
        this.window.refreshList();
        this.window.showContent(this.window.historyView);
    }
}
