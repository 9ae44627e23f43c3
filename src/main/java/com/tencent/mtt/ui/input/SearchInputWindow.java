/*
 * Input window for web searches: it forces window mode 2, uses the search hint as its title and
 * registers as window type 5. Submitting text starts a web search, dismisses popups, closes window
 * type 5 and records user behaviour 47. Its autocomplete adapter is filled only from history
 * entries whose name equals the localized search_network string.
 */
package com.tencent.mtt.ui.input;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.history.HistoryItem;
import com.tencent.mtt.ui.Link;
import com.tencent.mtt.ui.UrlAutoCompleteAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索框输入窗口
 */
public class SearchInputWindow extends InputWindow {

    /**
     * Instantiates a new search input window.
     * 
     * @param payCtx
     *            the pay ctx
     * @param isCustomTitle
     *            the is custom title
     * @param cancelListener
     *            the cancel listener
     */
    public SearchInputWindow(Context payCtx, boolean isCustomTitle,
            DialogInterface.OnCancelListener cancelListener) {
        super(payCtx, isCustomTitle, cancelListener);
    }

    /**
     * Instantiates a new search input window.
     * 
     * @param context
     *            the context
     */
    public SearchInputWindow(Context context) {
        super(context);
    }

    /**
     * Instantiates a new search input window.
     * 
     * @param context
     *            the context
     * @param resid
     *            the resid
     */
    public SearchInputWindow(Context context, int resid) {
        super(context, resid);
    }

    /**
     * @see com.tencent.mtt.ui.input.InputWindow#setWindowMode(int)
     */
    @Override
    public void setWindowMode(int mode) {
        // Any requested mode is replaced by 2, so no caller, onCreate included, can switch this
        // window to another mode.
        super.setWindowMode(2);
    }

    /**
     * @see com.tencent.mtt.ui.input.InputWindow#onInputSubmit(java.lang.String,
     *      android.os.Bundle)
     */
    @Override
    public void onInputSubmit(String content, Bundle bundle) {
        // The search starts before the popups and this window are closed; 5 is the windowType
        // assigned in onCreate.
        BrowserEngine.getInstance().searchWeb(content);
        BrowserEngine.getInstance().getWindowManager().dismissPopups();
        BrowserEngine.getInstance().getWindowManager().closeWindow(5);
        AppEngine.getInstance().getStatsMgr().recordUserBehavior(47);
    }

    /**
     * 由于本地缓存中没有存储搜索引擎地址信息，所以没有输入框中只能显示访问过的历史记录和收藏夹
     * @see com.tencent.mtt.ui.input.InputWindow#createAddressAdapter()
     */
    @Override
    protected AddressAdapter createAddressAdapter() {
        Context context = getContext();

        // 创建地址适配器
        UrlAutoCompleteAdapter adapter = new UrlAutoCompleteAdapter(context,
                R.layout.autocomplete_item, R.id.autoComplete_title,
                R.id.autoComplete_url, R.id.autoCompleteIcon, 2); 

        BrowserEngine engine = BrowserEngine.getInstance();
        List history = null;
        // 获取历史记录
        if (engine.getMessageCenter() != null) {
            // history stays null when there is no message center, and the adapter then gets no
            // history items.
            history = engine.getMessageCenter().getHistoryList();
        }

        BrowserEngine.getInstance().getSettings();
        // 获取关键字
        String key = ResourceStrings
                .getString(R.string.search_network);

        List links = null;

        // 创建历史记录
        if (history != null) {
            // 过滤出搜索结果
            List filteredList = new ArrayList();
            Iterator iter = history.iterator();
            while (iter.hasNext()) {
                HistoryItem item = (HistoryItem) iter.next();
                // Matching is exact and case-sensitive on the item name against the search_network
                // string.
                if (key.equals(item.getName())) {
                    // 跳过已在链接中出现的条目
                    boolean exists = false;
                    if (links != null) {
                        Iterator linkIter = links.iterator();
                        while (linkIter.hasNext()) {
                            Link link = (Link) linkIter.next();
                            if (link != null) {
                                String url = link.getUrl();
                                if (url.equals(item.getName()) || url.equals(item.getUrl())) {
                                    exists = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!exists) {
                        filteredList.add(item);
                    }
                }
            }
            // Items are added only when at least one matched, so addHistoryItems never receives an
            // empty list.
            if (filteredList.size() > 0) {
                adapter.addHistoryItems(filteredList);
            }
        }

        // 创建链接（书签）条目
        if (links != null) {
            adapter.addLinkItems(links);
        }

        return adapter;
    }

    /**
     * @see com.tencent.mtt.ui.input.InputWindow#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // This is the same id that onInputSubmit passes to closeWindow.
        windowType = 5;
        // Calls the override, which passes 2 whatever the argument.
        setWindowMode(2);
        setTitle(R.string.serarchhit);
    }

    /**
     * @see com.tencent.mtt.ui.input.InputWindow#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * @see com.tencent.mtt.ui.input.InputWindow#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

}
