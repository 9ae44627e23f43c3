/*
 * Shows or hides the soft keyboard for the InputWindow's edit text on request. Message 5 shows it,
 * message 6 hides it, and any other code is ignored.
 */
package com.tencent.mtt.ui.input;

import android.os.Handler;
import android.os.Message;

/**
 * 输入窗口事件处理器
 */
class InputWindowHandler extends Handler {
    
    final InputWindow window;
    
    /**
     * Instantiates a new input window handler.
     * 
     * @param paramInputWindow
     *            the input window
     */
    InputWindowHandler(InputWindow paramInputWindow) {
        super();
        window = paramInputWindow;
    }

    /**
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message paramMessage) {
        switch(paramMessage.what) {
        case 5:
            window.inputMethodManager.showSoftInput(window.inputView.getEditText(), 0); // 显示软键盘
            break;
        case 6:
            // Hiding needs the edit text's window token, so the edit text must be attached to a
            // window when message 6 arrives.
            window.inputMethodManager.hideSoftInputFromWindow(window.inputView.getEditText().getWindowToken(), 0); // 隐藏软键盘
            break;
        }
    }
}
