// Stand-in written for this project: the player plug-in that plugin/PlugInView loads cannot be had.
// This plain replacement, made from PlugInView's calls, plays nothing: it shows the address of the
// page object's data, has that data downloaded through its host (DOWNLOAD_FLASH) and shows how the
// download goes, and follows the host's night mode. Install it as the README says.
package com.tencent.mtt.stub;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.tencent.mtt.plugin.PlugInView;

import java.io.File;

public class StandInPlugin extends TextView implements Runnable {
    private static final int DAY_TEXT = 0xFF202020, NIGHT_TEXT = 0xFFE0E0E0;
    private final PlugInView host;
    private final String url;
    private final File data;

    public StandInPlugin(Context context, PlugInView host, String url) {
        super(context);
        this.host = host;
        this.url = url;
        String name = Uri.parse(url).getLastPathSegment();
        data = new File(context.getFilesDir(), name == null ? "plugin.data" : name);
        setText(url);
        setTextSize(10); // the view is as large as the object's own content
        setTextColor(DAY_TEXT);
        post(this); // asks for the data once the view is shown
    }

    public void run() {
        host.handleMessage("DOWNLOAD_FLASH", url, data.getPath(), null);
    }

    /** The host's events: the download's start, progress, end or failure, and night mode. */
    public void pluginOnEvent(String event, Object arg0, Object arg1) {
        if (event.equals("NIGHT_MODE"))
            setTextColor(Boolean.TRUE.equals(arg0) ? NIGHT_TEXT : DAY_TEXT);
        else if (event.equals("DOWNLOAD_PROGRESS"))
            setText(url + "\n" + arg0 + " of " + arg1 + " bytes");
        else if (event.equals("DOWNLOAD_SUCCESS"))
            setText(url + "\n" + arg1 + ", " + new File((String) arg1).length() + " bytes");
        else if (event.equals("DOWNLOAD_FAIL"))
            setText(url + "\nnot downloaded");
    }
}
