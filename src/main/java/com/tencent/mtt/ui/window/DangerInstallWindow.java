package com.tencent.mtt.ui.window;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tencent.internat.mtt.R;

/**
 * Window 19: asks before a downloaded package found dangerous is opened. The caller shows it,
 * then sets the download address, the directory and the file name.
 */
public class DangerInstallWindow extends MttFunctionWindow {
    Context launchContext;
    String filePath;
    /**
     * The file name, handed with filePath to StorageHelper.openFileWithIntent.
     */
    String fileMimeType;
    boolean infoExpanded;
    View infoPanel;
    ImageView arrowIcon;
    private SecurityInfoPanel panel;

    public DangerInstallWindow(Context context) {
        super(context);
        launchContext = context;
        initWindow();
        panel = new SecurityInfoPanel(context, R.string.install, R.string.cancel,
                new DangerInstallClickListener(this));
        infoPanel = panel.infoPanel;
        arrowIcon = panel.arrowIcon;
        setContentView(panel);
    }

    public void setPackageLabel(String label) {
        panel.showSecurityInfo(label);
    }

    public void setFilePath(String path) {
        filePath = path;
    }

    public void setFileName(String name) {
        fileMimeType = name;
        panel.message.setText(name);
    }
}
