package com.tencent.mtt.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.security.SecurityInfo;

/**
 * A bar above the page that warns about a site the security check rated risky (level 2) or
 * dangerous (level 3). The listener adds it to and removes it from the window.
 */
public class SecurityWariningBar extends LinearLayout implements View.OnClickListener {

    public interface SecruityWariningBarListener {
        void hideSecurityBar(View bar);

        void showSecurityBar(View bar);
    }

    private final SecruityWariningBarListener listener;
    private final TextView message;
    private SecurityInfo info;

    public SecurityWariningBar(Context context, SecruityWariningBarListener listener) {
        super(context);
        this.listener = listener;
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        message = new TextView(context);
        message.setOnClickListener(this);
        addView(message, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        UnderlineTextView close = new UnderlineTextView(this, context);
        close.setText(R.string.close);
        close.setUnderline(true);
        close.setOnClickListener(this);
        addView(close);
    }

    /**
     * Shows the bar for a site with a warning to show, and hides it otherwise (also for null).
     */
    public void setSecurityInfo(SecurityInfo info) {
        this.info = info;
        if (info != null && info.showWarning && (info.level == 2 || info.level == 3)) {
            setBackgroundColor(BrowserEngine.getInstance().getTextCache().getLevelColor(info.level));
            message.setText(info.description != null ? info.description : info.url);
            listener.showSecurityBar(this);
        } else {
            listener.hideSecurityBar(this);
        }
    }

    /**
     * The message opens the safety info window on the checked site; close hides the bar.
     */
    @Override
    public void onClick(View v) {
        if (v == message && info != null) {
            Bundle extras = new Bundle();
            extras.putString("url", info.url);
            BrowserEngine.getInstance().getWindowManager().showWindow(18, extras);
            return;
        }
        listener.hideSecurityBar(this);
    }
}
