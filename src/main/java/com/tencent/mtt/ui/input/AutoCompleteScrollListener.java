/*
 * Listens to scrolling of the autocomplete dropdown list. On every scroll-state change it switches
 * the popup to take its input method mode from its focusable setting, puts the popup back at its
 * position and hides the soft keyboard. onScroll itself does nothing.
 */
package com.tencent.mtt.ui.input;

import android.widget.AbsListView;
import android.widget.PopupWindow;

/**
 * 滚动事件监听器
 */
class AutoCompleteScrollListener implements AbsListView.OnScrollListener {
    /**
     * Instantiates a new auto complete scroll listener.
     * 
     * @param autoCompleteEditText
     *            the auto complete edit text
     */
    AutoCompleteScrollListener(AutoCompleteEditText autoCompleteEditText) {
        super();
        this.editText = autoCompleteEditText;
    }

    /**
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
     */
    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1,
            int paramInt2, int paramInt3) {
    }

    /**
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView,
     *  int)
     */
    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        editText.popup.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        // The popup is placed at the edit text's stored dropDownX and dropDownY, and a width of -1
        // leaves the current width unchanged.
        editText.popup.update(editText.dropDownX, editText.dropDownY, -1, -2);
        editText.inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0); 
    }

    final AutoCompleteEditText editText;
}
