/*
 * Install button of the forced-install prompt: it hands the owner's apkFile to installApk, which
 * ignores a null or missing file.
 */
package com.tencent.mtt.engine.download2;

import android.view.View;

class InstallClickListener implements View.OnClickListener {
    final UpdateManager owner;

    InstallClickListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.owner.installApk(this.owner.apkFile);
    }
}
