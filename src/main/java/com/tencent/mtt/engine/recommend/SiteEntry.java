/*
 * Plain holder of a site's url, name and category. Each starts as the empty string, so
 * RecommendSiteStore can write an entry whose fields were never set.
 */
package com.tencent.mtt.engine.recommend;

public class SiteEntry {
    private String url;
    private String name;
    private String category;

    public SiteEntry() {
        this.url = "";
        this.name = "";
        this.category = "";
    }

    /**
     * Copies the three string references from e.
     */
    public SiteEntry(SiteEntry e) {
        this.url = e.getUrl();
        this.name = e.getName();
        this.category = e.getCategory();
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
