/*
 * On click, saves the credentials held in the form element first and then navigates from the
 * action node at the stored index. Because saving runs first, an exception there skips the
 * navigation. The clicked view is ignored.
 */
package com.tencent.mtt.app;

import android.view.View;

import com.tencent.mtt.document.element.ElementNode;
import com.tencent.mtt.document.element.FormTag2;

class ToolbarClickListener implements View.OnClickListener {
    final ElementNode action;
    final FormTag2 item;
    final int position;
    final AutoFillManager manager;

    ToolbarClickListener(AutoFillManager autoFillManager, FormTag2 formTag2, ElementNode action, int i) {
        this.manager = autoFillManager;
        this.item = formTag2;
        this.action = action;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.manager.saveFormCredentials(this.item);
        this.manager.navigateFromNode(this.action, this.position);
    }
}
