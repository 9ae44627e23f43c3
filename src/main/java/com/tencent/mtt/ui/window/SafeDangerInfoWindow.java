package com.tencent.mtt.ui.window;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tencent.internat.mtt.R;

/**
 * Window 18: asks whether a download found dangerous goes on. The extras name the download
 * ("id", its task id) and its address ("url").
 */
public class SafeDangerInfoWindow extends MttFunctionWindow {
    long dangerId;
    String dangerUrl;
    boolean infoExpanded;
    View infoPanel;
    ImageView arrowIcon;
    private SecurityInfoPanel panel;

    public SafeDangerInfoWindow(Context context) {
        super(context);
        initWindow();
        panel = new SecurityInfoPanel(context, R.string.download_danger_going, R.string.download_danger_stop,
                new SafeDangerInfoListener(this));
        infoPanel = panel.infoPanel;
        arrowIcon = panel.arrowIcon;
        setContentView(panel);
    }

    @Override
    public void onWindowShown() {
        if (extras != null) {
            dangerId = extras.getLong("id");
            dangerUrl = extras.getString("url");
        }
        panel.message.setText(dangerUrl);
        panel.showSecurityInfo(dangerUrl);
    }
}
