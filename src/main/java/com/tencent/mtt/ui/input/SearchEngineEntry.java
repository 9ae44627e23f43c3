package com.tencent.mtt.ui.input;

import android.graphics.Bitmap;

/**
 * 搜索引擎实体类
 */
class SearchEngineEntry {
    /**
     * Back reference to the owning dialog; not read in this class.
     */
    final SearchEngineDialog dialog;
    
    private String name; // 搜索引擎名称

    private String url; // 搜索引擎地址

    /**
     * May be null for entries built from resources; entries built from the remote list always get
     * an icon.
     */
    private Bitmap icon; // 搜索引擎图标

    /**
     * Instantiates a new search engine entry.
     * 
     * @param engineDialog
     *            the engine dialog
     * @param name
     *            the name
     * @param url
     *            the url
     */
    public SearchEngineEntry(SearchEngineDialog engineDialog, String name, String url) {
        super();
        dialog = engineDialog;
        this.name = name;
        this.url = url;
    }

    /**
     * Gets the name.
     * 
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the icon.
     * 
     * @param icon
     *            the new icon
     */
    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /**
     * Gets the url.
     * 
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Gets the icon.
     * 
     * @return the icon
     */
    public Bitmap getIcon() {
        return icon;
    }

}
