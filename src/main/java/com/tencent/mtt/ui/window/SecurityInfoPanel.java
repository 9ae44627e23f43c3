package com.tencent.mtt.ui.window;

import MTT.SoftAnalyseInfo;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.security.SecurityInfo;
import com.tencent.mtt.engine.security.SecurityManager;

import java.nio.charset.StandardCharsets;

/**
 * Content of the security windows (18 and 19): a title, a message, the expandable details of the
 * security check, a link to the security settings and two buttons. Every click goes to the one
 * listener, which tells the views apart by id.
 */
class SecurityInfoPanel extends LinearLayout {
    final TextView message;
    final TextView detail;
    final View infoPanel;
    final ImageView arrowIcon;

    SecurityInfoPanel(Context context, int okText, int cancelText, View.OnClickListener listener) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText(R.string.download_danger_tips);
        title.setTextSize(20);
        addView(title);

        message = new TextView(context);
        message.setPadding(0, pad, 0, pad);
        addView(message);

        LinearLayout infoTitle = new LinearLayout(context);
        infoTitle.setId(R.id.tvSafeInfoTitle);
        infoTitle.setOnClickListener(listener);
        TextView infoText = new TextView(context);
        infoText.setText(R.string.task_detail);
        infoTitle.addView(infoText);
        arrowIcon = new ImageView(context);
        arrowIcon.setImageResource(R.drawable.arrow_down);
        infoTitle.addView(arrowIcon);
        addView(infoTitle);

        detail = new TextView(context);
        infoPanel = detail;
        detail.setVisibility(View.GONE);
        addView(detail);

        TextView setting = new TextView(context);
        setting.setId(R.id.tvSafeSetting);
        setting.setText(R.string.menu_setup);
        setting.setPadding(0, pad, 0, pad);
        setting.setOnClickListener(listener);
        addView(setting);

        LinearLayout buttons = new LinearLayout(context);
        Button ok = new Button(context);
        ok.setId(R.id.btnOk);
        ok.setText(okText);
        ok.setOnClickListener(listener);
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button cancel = new Button(context);
        cancel.setId(R.id.btnCancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(listener);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons);
    }

    /**
     * Fills the details from the check result stored for the file, or else for the site, of url.
     */
    void showSecurityInfo(String url) {
        SecurityManager manager = BrowserEngine.getInstance().getTextCache();
        SecurityInfo info = manager.getCachedInfo(url);
        if (info == null)
            info = manager.getSecurityInfo(url);
        // A file's detail is its analysis, a site's detail the page shown for it (security://).
        SoftAnalyseInfo analysis = info != null && info.type == 1 ? manager.parseSecurityInfo(info.detail) : null;
        if (analysis != null) {
            detail.setText(analysis.safeTypeDesc + "\n" + analysis.checkDesc + "\n" + analysis.checkAdvise);
        } else if (info != null && info.detail != null && info.detail.length > 0) {
            detail.setText(Html.fromHtml(new String(info.detail, StandardCharsets.UTF_8)).toString().trim());
        } else if (info != null && info.description != null) {
            detail.setText(info.description);
        } else {
            detail.setText(R.string.unknown);
        }
    }
}
