/*
 * Saves an edited bookmark when clicked. It reads the title and URL fields from the edit view and
 * rejects a blank value with a toast. Otherwise it swaps the stored bookmark for a new item in the
 * favorite window's bookmark store. On a failed add, the original item is put back and an alert
 * dialog reports the failure. The bookmark list is then reloaded.
 */
package com.tencent.mtt.ui.window;

import android.view.View;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.toast.ToastManager;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.bookmark.BookmarkItem;
import com.tencent.mtt.ui.dialog.MttAlertDialog.MttAlertDlgBuilder;

class BookmarkSaveClickListener implements View.OnClickListener {
    final FavoriteWindow favoriteWindow;
    final BookmarkItem bookmark;
    final View view;

    BookmarkSaveClickListener(FavoriteWindow favoriteWindow, View view, BookmarkItem bookmarkItem) {
        this.favoriteWindow = favoriteWindow;
        this.view = view;
        this.bookmark = bookmarkItem;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        TextView bmTitle = (TextView) this.view.findViewById(R.id.editText_Title);
        TextView bmUrl = (TextView) this.view.findViewById(R.id.editText_URL);
        // The tag on the URL field, when set, is the URL deleted below as the old entry; with no
        // tag it is null.
        String oldUrl = bmUrl.getTag() != null ? (String) bmUrl.getTag() : null;
        if (bmTitle != null && bmUrl != null) {
            String titleText = bmTitle.getText().toString().trim();
            String urlText = bmUrl.getText().toString().trim();
            // The URL is checked before the title, so when both are blank only the URL message
            // appears. Because of the trim, input of only spaces counts as blank.
            if ("".equalsIgnoreCase(urlText)) {
                ToastManager.showBottomResourceToast(R.string.bookmark_add_null_failed, 0);
            } else if ("".equalsIgnoreCase(titleText)) {
                ToastManager.showBottomResourceToast(R.string.bookmark_title_null_failed, 0);
            } else {
                // Both the old and the new URL are deleted before the add, so the edited bookmark
                // replaces the old one without a duplicate. If the add fails, the original
                // bookmark is added back.
                this.favoriteWindow.bookmarkStore.deleteByUrl(oldUrl);
                this.favoriteWindow.bookmarkStore.deleteByUrl(urlText);
                // Title and URL come from the fields, but the size is carried over from the
                // bookmark being edited.
                BookmarkItem itemNew = new BookmarkItem(titleText, urlText);
                itemNew.setSize(this.bookmark.getSize());
                // A negative result from addBookmark counts as failure; zero or more counts as
                // success.
                if (this.favoriteWindow.bookmarkStore.addBookmark(itemNew) < 0) {
                    this.favoriteWindow.bookmarkStore.addBookmark(this.bookmark);
                    MttAlertDlgBuilder builder = new MttAlertDlgBuilder(BrowserEngine.getInstance().getContext());
                    builder.setMessage(R.string.bookmark_edit_failed);
                    builder.setTitle(R.string.info, R.drawable.dialog_select_icon);
                    builder.setPositiveButton(R.string.ok, null);
                    builder.create().show();
                } else {
                    // On success a toast is shown from a resource id given as a number.
                    ToastManager.showBottomResourceToast(2131165230, 0);
                }
                // The list is reloaded whether or not the add succeeded.
                this.favoriteWindow.refreshList();
            }
        }
    }
}
