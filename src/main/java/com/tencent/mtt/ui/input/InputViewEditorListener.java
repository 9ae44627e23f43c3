/*
 * Handles the editor action of the InputView's text field by submitting non-empty text to
 * inputListener, with the view's title packed in a bundle when one is present.
 */
package com.tencent.mtt.ui.input;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 输入编辑框中的编辑事件监听器
 */
class InputViewEditorListener implements TextView.OnEditorActionListener   {
    
    final InputView inputView;
    
    /**
     * Instantiates a new input view editor listener.
     * 
     * @param inputView
     *            the input view
     */
    InputViewEditorListener(InputView inputView) {
        this.inputView = inputView;
    }

    /**
     * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android.widget.TextView,
     *  int, android.view.KeyEvent)
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        Bundle bundle = null;
        String content = inputView.editText.getText().toString(); // 获取内容
        if (!TextUtils.isEmpty(content)
                && inputView.inputListener != null) {
            // The bundle stays null when there is no title, so the listener may receive a null
            // bundle.
            if (!TextUtils.isEmpty(inputView.title)) {
                bundle = new Bundle();
                bundle.putString("title", inputView.title);
            }
            inputView.inputListener.onInputSubmit(content, bundle);
        } else {
            // This branch runs for empty text or when no listener is set; the keyboard is hidden
            // only if the input method is in fullscreen mode.
            if (inputView.inputMethodManager.isFullscreenMode()) {
                inputView.hideSoftInput();
            }
        }
        // Always consumes the action, so the default editor handling never runs.
        return true; 
    }
}
