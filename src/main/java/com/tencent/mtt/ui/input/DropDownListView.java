package com.tencent.mtt.ui.input;

import android.content.Context;
import android.widget.ListView;

/**
 * 自动补齐下拉列表，始终视为拥有焦点
 */
class DropDownListView extends ListView {
    final AutoCompleteEditText editText;
    
    /**
     * Instantiates a new drop down list view.
     * 
     * @param autoCompleteEditText
     *            the auto complete edit text
     * @param context
     *            the context
     */
    public DropDownListView(AutoCompleteEditText autoCompleteEditText,
            Context context) {
        super(context, null, android.R.attr.dropDownListViewStyle);
        editText = autoCompleteEditText;
    }

    /**
     * @see android.view.View#hasFocus()
     */
    @Override
    public boolean hasFocus() {
        // These focus methods always report true, so list code that checks focus acts as focused
        // while real focus stays in the edit text.
        return true;
    }
    
    /**
     * @see android.view.View#hasWindowFocus()
     */
    @Override
    public boolean hasWindowFocus() {
        return true;
    }
    
    /**
     * @see android.view.View#isFocused()
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
