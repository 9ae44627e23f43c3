/*
 * Reads the bundled default_recommendsites.dat asset as UTF-8 text and turns it into SiteEntry
 * objects holding a name and a category. The constructor does all the work, and getSites returns
 * the resulting list.
 */
package com.tencent.mtt.engine.recommend;

import com.tencent.mtt.device.AssetPaths;
import com.tencent.mtt.base.device.Logger;
import com.tencent.mtt.device.StreamUtils;
import com.tencent.mtt.engine.BrowserEngine;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DefaultSiteLoader {
    private ArrayList sites = new ArrayList();

    DefaultSiteLoader() {
        String defaultRecommendsites = null;
        InputStream in = openDefaultStream();
        try {
            byte[] data = StreamUtils.readBytes(in);
            defaultRecommendsites = new String(data, "UTF-8");
        } catch (Exception e) {
            Logger.logError("browser", e);
        }
        // An unreadable or empty asset leaves the list empty.
        if ((defaultRecommendsites == null) || (defaultRecommendsites.length() == 0)) {
            return;
        }
        // the first half of the lines holds the names, the second half the matching categories
        String[] strs = defaultRecommendsites.split("\r\n");
        int len = strs.length;
        for (int i = 0; i < len / 2; i++) {
            int index = i;
            addSite(strs[index], strs[(index + len / 2)]);
        }
    }

    /**
     * The url argument becomes the entry's name, and its url stays the empty string a new
     * SiteEntry starts with.
     */
    private void addSite(String url, String category) {
        SiteEntry e = new SiteEntry();
        e.setName(url);
        e.setCategory(category);
        this.sites.add(e);
    }

    private InputStream openDefaultStream() {
        InputStream in = null;
        if (in == null) {
            try {
                in = BrowserEngine.getInstance().getContext().getAssets().open(
                        AssetPaths.resolve("default_recommendsites.dat"));
            } catch (Exception ignored) {
            }
        }
        return in;
    }

    public List getSites() {
        return sites;
    }
}
