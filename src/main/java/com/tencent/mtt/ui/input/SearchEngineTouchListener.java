package com.tencent.mtt.ui.input;

import android.view.MotionEvent;
import android.view.View;

/**
 * 搜索引擎选择框的触摸监听器
 */
class SearchEngineTouchListener implements View.OnTouchListener{
	final SearchEngineDialog dialog; // 搜索引擎选择框
    
    /**
     * Instantiates a new search engine touch listener.
     * 
     * @param searchEngineDialog
     *            the search engine dialog
     */
    SearchEngineTouchListener(SearchEngineDialog searchEngineDialog) {
        super();
        this.dialog = searchEngineDialog;
    }

    /**
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the container is consumed. Only touches outside its on-screen bounds
        // close the dialog.
        if (dialog.isTouchOutside(event)) {
            dialog.dismiss(); // 关闭搜索引擎选择框
        }
        return true;
    }

}
