/*
 * Handler that, on any message, redraws the owning AutoCompleteEditText and shows its dropdown,
 * but only while the field and its window both have focus and its adapter holds at least one item.
 * The message contents are never inspected.
 */
package com.tencent.mtt.ui.input;

import android.os.Handler;
import android.os.Message;

/**
 * 自动补齐下拉框消息处理器
 */
class AutoCompleteHandler extends Handler {
    
    final AutoCompleteEditText editText;
    
    /**
     * Instantiates a new auto complete handler.
     * 
     * @param autoCompleteEditText
     *            the auto complete edit text
     */
    AutoCompleteHandler(AutoCompleteEditText autoCompleteEditText) {
        super();
        editText = autoCompleteEditText;
    }

    /**
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message paramMessage) {
        if(editText.hasFocus() && editText.hasWindowFocus() && 
                editText.adapter != null && editText.adapter.getCount() > 0) { 
            editText.invalidate();
            editText.showDropDown();
        }
        
        super.handleMessage(paramMessage);
    }
}
