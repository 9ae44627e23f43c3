/*
 * Serves CSS text per site through a memory layer over CssFileStore. getCss checks memoryCache
 * first and, on a miss, loads from disk and caches any non-null result. putCss writes to disk
 * before the memory copy, and hasCss answers from memory and then from disk. Store exceptions are
 * printed and swallowed, so callers see null or false instead.
 */
package com.tencent.mtt.engine.css;

import com.tencent.mtt.engine.cache.MemoryCache;

public class CssCache {

    private CssFileStore fileStore;
    private MemoryCache memoryCache;

    public CssCache() {
        fileStore = new CssFileStore();
        memoryCache = new MemoryCache(3);
    }

    public String getCss(String siteName) {
        if (siteName == null) {
            return null;
        }
        String css = (String) memoryCache.get(siteName);
        if (css == null) {
            try {
                css = fileStore.loadCss(siteName);

                if (css != null) {
                    memoryCache.put(siteName, css);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return css;
    }

    public void putCss(String siteName, String css) {
        if (siteName == null) {
            return;
        }
        try {
            fileStore.saveCss(siteName, css);
            // A null css is still handed to saveCss but never cached, so memoryCache only holds
            // non-null strings.
            if (css != null) {
                // Reached only after saveCss returned, so a failed write leaves the memory copy
                // unchanged.
                memoryCache.put(siteName, css);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasCss(String siteName) {
        if (siteName == null) {
            return false;
        }
        String css = (String) memoryCache.get(siteName);
        if (css != null) {
            return true;
        }
        try {
            return fileStore.existsCss(siteName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
