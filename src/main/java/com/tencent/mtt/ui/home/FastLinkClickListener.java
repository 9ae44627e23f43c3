/*
 * Handles the confirm click of the fast-link edit dialog. It reads the title and URL fields,
 * rejects empty input with a toast, and otherwise writes the values to the FastLinkItemView. A
 * renamed link is also stored through SpeedDialManager. If the URL is unchanged the method stops
 * there; a new URL goes on to saveLink.
 */
package com.tencent.mtt.ui.home;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.toast.ToastManager;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.config2.SpeedDialItem;
import com.tencent.mtt.engine.config2.SpeedDialManager;

class FastLinkClickListener implements android.view.View.OnClickListener {
    final FastLinkItemView flv;

    FastLinkClickListener(FastLinkItemView fmv) {
        flv = fmv;
    }

    @Override
    public void onClick(View v) {
        // The dialog body is found from the clicked view's grandparent, so the button must sit two
        // levels below the view that holds bodyVG.
        View vgBody = (View) v.getParent().getParent();
        vgBody = vgBody.findViewById(R.id.bodyVG);
        if (vgBody == null) {
            // Each early return in this method sets dialogState to 1; only the path that reaches
            // saveLink leaves it untouched.
            flv.dialogState = 1;
            return;
        }

        TextView edTitle = (TextView) vgBody.findViewById(R.id.editText_Title);
        TextView edUrl = (TextView) vgBody.findViewById(R.id.editText_URL);

        String title = "";
        String url = "";
        if (edTitle != null)
            title = edTitle.getText().toString().trim();

        // A missing title field leaves title as the empty string, so that case is rejected here as
        // well.
        if (ResourceStrings.isEmpty(title)) {
            ToastManager.showBottomResourceToast(R.string.fastlink_title_null_failed,
                    Toast.LENGTH_SHORT);
            flv.dialogState = 1;
            return;
        }

        if (edUrl != null) {
            url = edUrl.getText().toString().trim();
            if (ResourceStrings.isEmpty(url)) {
                ToastManager.showBottomResourceToast(R.string.fastlink_url_null_failed,
                        Toast.LENGTH_SHORT);
                flv.dialogState = 1;
                return;
            }
        } else {
            flv.dialogState = 1;
            return;
        }

        if (flv.linkData != null) {
            if (!ResourceStrings.isEmpty(title)) {
                flv.setTitle(title);
                SpeedDialManager sdm = BrowserEngine.getInstance()
                        .getDataStore();
                SpeedDialItem sdi = sdm.findBySequence(flv.getIndex());
                if (sdi != null) {
                    sdi.setName(title);
                    sdm.updateItem(sdi);
                }
            }

            // The comparison ignores case, so changing only the letter case of the URL counts as
            // unchanged and skips saveLink.
            if (url.equalsIgnoreCase(flv.linkData.getUrl())) {
                flv.invalidate();
                ToastManager.showBottomResourceToast(R.string.modify_snap_success,
                        Toast.LENGTH_SHORT);
                flv.dialogState = 1;
                return;
            }
        }

        flv.saveLink(url, title);
    }
}
