/*
 * Copies the web view's current URL to the clipboard on click and shows a bottom toast. A null URL
 * leaves the clipboard unchanged and shows the failure toast instead. The controller passed in is
 * stored alongside the web view, but onClick uses only the web view.
 */
package com.tencent.mtt.engine.webview;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.toast.ToastManager;

class CopyPageAddrListener implements View.OnClickListener
{
    final ContextMenuController mController;
    final MttWebView mWebview;

    CopyPageAddrListener(ContextMenuController controller, MttWebView webview)
    {
        mController = controller ;
        mWebview = webview ;
    }

    public void onClick(View view)
    {
        ClipboardManager clipboard = (ClipboardManager)(mWebview.getContext().getSystemService(Context.CLIPBOARD_SERVICE));
        if (mWebview.getCurrentUrl() != null)
        {
            clipboard.setText(mWebview.getCurrentUrl());
            ToastManager.showBottomResourceToast(R.string.copy_page_addr_succeed, 0);
        }
        else
            ToastManager.showBottomResourceToast(R.string.copy_page_addr_failed, 0);
    }
}
