/*
 * Mutable holder for one row's icon, two actions and two texts. Every field starts null and is
 * public, so readers must allow for parts that were never set.
 */
package com.tencent.mtt.app;

import com.tencent.mtt.document.element.GoTag;
import com.tencent.mtt.document.element.InputTag3;

class RowHolder {
    final AutoFillManager manager;
    public GoTag icon = null;
    public InputTag3 primaryAction = null;
    public InputTag3 secondaryAction = null;
    public String title = null;
    public String subtitle = null;

    RowHolder(AutoFillManager autoFillManager) {
        this.manager = autoFillManager;
    }
}
