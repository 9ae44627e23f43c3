package com.tencent.mtt.ui.input;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * 自动补齐单击事件监听器
 */
class AutoCompleteItemClickListener implements AdapterView.OnItemClickListener {
    
    final AutoCompleteEditText editText;
    
    /**
     * Instantiates a new auto complete item click listener.
     * 
     * @param autoCompleteEditText
     *            the auto complete edit text
     */
    AutoCompleteItemClickListener(AutoCompleteEditText autoCompleteEditText) {
        super();
        this.editText = autoCompleteEditText;
    }

    /**
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     *  android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView,
            int paramInt, long paramLong) {
        // Switches the popup back to INPUT_METHOD_NEEDED before delegating, undoing the mode set
        // when the list scrolls.
        editText.popup.setInputMethodMode(
                PopupWindow.INPUT_METHOD_NEEDED);
        editText.onDropDownItemClick(paramView, paramInt, paramLong);
    }
}
