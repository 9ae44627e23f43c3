/*
 * Orders SiteEntry objects by category and then by url, both compared ignoring case. compare casts
 * its arguments, so anything that is not a SiteEntry throws ClassCastException.
 */
package com.tencent.mtt.engine.recommend;

import java.io.Serializable;
import java.util.Comparator;

class SiteComparator implements Serializable, Comparator {
    final RecommendSiteStore store;

    SiteComparator(RecommendSiteStore store) {
        this.store = store;
    }

    public int compareSites(SiteEntry o1, SiteEntry o2) {
        int rv = o1.getCategory().compareToIgnoreCase(o2.getCategory());
        if (rv == 0) {
            rv = o1.getUrl().compareToIgnoreCase(o2.getUrl());
        }
        return rv;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareSites((SiteEntry) o1, (SiteEntry) o2);
    }
}
