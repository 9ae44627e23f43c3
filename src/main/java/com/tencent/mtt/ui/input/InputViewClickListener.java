/*
 * Forwards clicks to the InputView's inputListener as onButtonClick, and does nothing when no
 * listener is set.
 */
package com.tencent.mtt.ui.input;

import android.view.View;

/**
 * 输入编辑框中的单击事件监听器
 */
class InputViewClickListener implements View.OnClickListener{
    
    InputView inputView;

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        if (inputView.inputListener != null) {
            inputView.inputListener.onButtonClick();
        }
    }
}
