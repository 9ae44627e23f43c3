/*
 * Keys strings by the first host-like name each one contains, and keeps a static URL map that
 * setUrlMap replaces.
 */
package com.tencent.mtt.engine.config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlPatternHelper {

    private static Map cachedUrls = new HashMap();
    private static Map urlMap;

    public static Map extractUrls(List recentList) {
        if (recentList != null && recentList.size() != 0) {
            Pattern pattern = Pattern.compile("\\b(\\w)+\\.(com|net|cn|org|la|gov|edu)(\\.cn)?(:\\d+)?");
            Map ret = new HashMap();
            Iterator i = recentList.iterator();
            while (i.hasNext()) {
                String v = (String) i.next();
                Matcher m = pattern.matcher(v.replace("\\", ""));
                if (m.find()) {
                    ret.put(m.group(), v);
                }
            }

            return ret;
        } else {
            return null;
        }
    }

    /**
     * Null or empty maps are ignored, so the previous urlMap stays in place.
     */
    public static void setUrlMap(Map urlMap2) {
        if (urlMap2 != null && urlMap2.size() > 0)
            urlMap = urlMap2;
    }

}
