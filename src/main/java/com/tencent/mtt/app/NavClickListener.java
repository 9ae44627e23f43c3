/*
 * On click, posts the form body and parameters captured at construction to the stored url through
 * the manager's web view. Unlike MenuClickListener it saves no credentials first, and it ignores
 * the clicked view.
 */
package com.tencent.mtt.app;

import android.view.View;

import com.tencent.mtt.engine.http.FormBody;

import java.util.HashMap;

class NavClickListener implements View.OnClickListener {
    final FormBody target;
    final HashMap params;
    final String url;
    final AutoFillManager manager;

    NavClickListener(AutoFillManager autoFillManager, String url, FormBody body, HashMap params) {
        this.manager = autoFillManager;
        this.url = url;
        this.target = body;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        this.manager.getWebView().postUrl(this.url, this.target, this.params);
    }
}
