/*
 * Decides, when the task finishes, whether the recommended-site list comes from the bundled
 * defaults or from the saved file. Otherwise it forwards load, replace and clear calls to a single
 * RecommendSiteStore.
 */
package com.tencent.mtt.engine.recommend;

import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.task.Listener;
import com.tencent.mtt.engine.task.Task;

import java.util.List;

public class RecommendManager implements Listener, Task {
    private RecommendSiteStore store = new RecommendSiteStore();

    @Override
    public void onFinished() {
        // The bundled default list replaces the stored one only on the first import. The flag is
        // then cleared, so later starts read the saved list.
        if (BrowserEngine.getInstance().getSettings().isFirstImportRecommendSites()) {
            List newSites = new DefaultSiteLoader().getSites();
            clearSitesSafely();
            setSites(newSites);
            BrowserEngine.getInstance().getSettings().setFirstImportRecommendSites(false);
        } else {
            loadSites();
        }
    }

    /**
     * The list must be an ArrayList, since the store casts it, and it is written to disk at once.
     */
    public void setSites(List sites) {
        store.setSites(sites);
    }

    @Override
    public void execute() {
    }

    public void loadSites() {
        try {
            store.loadSites();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void clearSites() {
        try {
            store.clearSites();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Unlike clearSites, nothing here catches an exception from the store, and it always returns
     * true.
     */
    public boolean clearSitesSafely() {
        store.clearSites();
        return true;
    }

    public List getSites() {
        return store.getSites();
    }
}
