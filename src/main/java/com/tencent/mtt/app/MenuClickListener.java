/*
 * On click, the listener first saves credentials through the manager. Only then does it post the
 * form body and parameters fixed at construction to the stored url through the manager's web view.
 * An exception while saving therefore stops the post, and the clicked view is ignored.
 */
package com.tencent.mtt.app;

import android.view.View;

import com.tencent.mtt.engine.http.FormBody;

import java.util.HashMap;

class MenuClickListener implements View.OnClickListener {
    final FormBody target;
    final HashMap params;
    final String url;
    final AutoFillManager manager;

    MenuClickListener(AutoFillManager autoFillManager, String url, FormBody body, HashMap params) {
        this.manager = autoFillManager;
        this.url = url;
        this.target = body;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        this.manager.saveCredentials();
        this.manager.getWebView().postUrl(this.url, this.target, this.params);
    }
}
