/*
 * Click listener that ignores the clicked view and calls AutoFillManager.navigateFromNode with the
 * element node and index fixed at construction, so each instance is bound to one item.
 */
package com.tencent.mtt.app;

import android.view.View;

import com.tencent.mtt.document.element.ElementNode;

class ItemClickListener implements View.OnClickListener {
    final ElementNode action;
    final int position;
    final AutoFillManager manager;

    ItemClickListener(AutoFillManager autoFillManager, ElementNode action, int i) {
        this.manager = autoFillManager;
        this.action = action;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.manager.navigateFromNode(this.action, this.position);
    }
}
