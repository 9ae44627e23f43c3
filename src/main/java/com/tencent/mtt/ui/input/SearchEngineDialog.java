/*
 * Shows a focusable popup that lists search engines next to an anchor view and records the user's
 * pick in the browser settings. The constructor inflates the layout, attaches touch and key
 * listeners, and calls populateEngineItems. That method gets its entries from buildEngines, which
 * tries loadRemoteEngines first and falls back to resource arrays, loading icons through loadIcon
 * and decodeIcon. The item count and dimensions set popupWidth and popupHeight, which showAtAnchor
 * later applies. Choosing an item calls onSelectChanged, which notifies the
 * OnEngineChangedListener, saves the index and URL, and dismisses the popup; selectItem marks and
 * saves an item by index without notifying anyone.
 */
package com.tencent.mtt.ui.input;

import MTT.SearchInfo;
import MTT.SearchRsp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.device.StreamUtils;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.browser.BrowserSettings;
import com.tencent.mtt.ui.SearchEngineItem;
import com.tencent.mtt.ui.window.WindowManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索引擎选择框
 */
public class SearchEngineDialog extends PopupWindow implements
        SearchEngineItem.OnSelectChangeListener {
    private Context context;
    private View anchorView;

    /**
     * Left and right padding plus one item width; computed once in populateEngineItems and used
     * only by showAtAnchor.
     */
    private int popupWidth;

    /**
     * Vertical padding plus every item height, minus one pixel for the last item, which has no
     * divider.
     */
    private int popupHeight;
    /**
     * Entries from buildEngines, in the same order as the item views added to container.
     */
    private SearchEngineEntry[] engines;

    private OnEngineChangedListener engineChangedListener;

    /**
     * Holds one SearchEngineItem per engine, so a child's index is the engine index saved to
     * settings.
     */
    private ViewGroup container;

    /**
     * 构建搜索引擎选择框
     * 
     * @param context
     *            the context
     * @param anchorView
     *            the anchor view
     */
    public SearchEngineDialog(Context context, View anchorView) {
        super(context);

        this.context = context;
        this.anchorView = anchorView;

        // 弹出窗口不用背景边框
        setBackgroundDrawable(null);
        // 设置弹出窗口支持点击外部的属性
        setFocusable(true);
        // Outside touches reach the popup's content, where SearchEngineTouchListener dismisses it
        // whenever isTouchOutside reports the point as lying beyond container.
        setOutsideTouchable(true);
        // With clipping off, the window may extend past the screen edges, so update in
        // showAtAnchor places it exactly at the anchor's coordinates.
        setClippingEnabled(false);

        // 构建内容视图
        container = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.search_engine, null);
        container.setFocusable(true);
        // Making the container focusable in touch mode lets it receive key events such as Back for
        // SearchEngineKeyListener.
        container.setFocusableInTouchMode(true);
        // 设置触摸监听器,监听触摸点是否落于弹出窗口之外
        container.setOnTouchListener(new SearchEngineTouchListener(this));
        container.setOnKeyListener(new SearchEngineKeyListener(this));
        // 控件设置
        setContentView(container);
        // Fills the inflated container and computes popupWidth and popupHeight, which showAtAnchor
        // depends on.
        populateEngineItems(container);
    }

    /**
     * 加载并缩放指定的搜索引擎图标
     * 
     * @param name
     *            the name
     * 
     * @return the bitmap
     */
    private Bitmap loadIcon(String name) {
        // A null name gives no icon: loadRemoteEngines then uses its default icon, while
        // buildEngines stores null.
        if (name == null) {
            return null;
        }
        Bitmap bmp = null;
        InputStream in = null;
        // The asset path comes from the lowercased name, for example "Foo" opens
        // images/icon_foo.png, and the whole file is read into memory before decoding.
        try {
            in = StorageHelper.openAsset("images/icon_"
                    + name.toLowerCase() // 小写文件名
                    + ".png");
            byte[] buffer = StreamUtils.readBytes(in); // 读取字节
            bmp = decodeIcon(buffer);
        } catch (OutOfMemoryError e) {
            // On out-of-memory the engine is asked to free memory and show the OOM tip, and the
            // entry simply ends up with no icon.
            e.printStackTrace();
            BrowserEngine.getInstance().freeMemory(R.string.oom_tip);
        } catch (Exception e) {
            // A missing asset or a read error also leaves bmp null.
            e.printStackTrace();
        } finally {
            // Closes the stream on every path, including after a failure.
            StreamUtils.closeQuietly(in);
        }
        return bmp;
    }

    /**
     * 解析搜索引擎图标
     * 
     * @param buffer
     *            the buffer
     * 
     * @return the bitmap
     */
    private Bitmap decodeIcon(byte[] buffer) {
        Bitmap bmp = null;
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // 解码原大小图片
            Bitmap icon = BitmapFactory.decodeByteArray(buffer, 0,
                    buffer.length);
            // At density 1.0 the decoded bitmap is used as is; otherwise it is scaled, for example
            // a 32x32 icon at density 1.5 becomes 48x48, with fractions cut off by the int cast.
            if (metrics.density == 1.0f) {
                bmp = icon;
            } else {
                // 如果是hdpi的情况下，需要放大图标，按照需求的大小设置
                bmp = Bitmap.createScaledBitmap(icon, (int) (icon.getWidth()
                        * metrics.density), (int) (icon.getHeight()
                        * metrics.density), true);
                // Only the scaled copy is kept, so the unscaled source is recycled.
                icon.recycle();// 回收原图
            }
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
            BrowserEngine.getInstance().freeMemory(R.string.oom_tip);
            bmp = null;
        }
        return bmp;
    }

    /**
     * 构建搜索引擎选择框中的条目列表
     * 
     * @param container
     *            the container
     */
    private void populateEngineItems(ViewGroup container) {
        Context context = this.context;
        Resources resources = context.getResources(); // 加载资源
        // 目前内置搜索引擎
        SearchEngineEntry[] engines = buildEngines();

        // 布局参数
        int width = resources.getDimensionPixelSize(R.dimen.search_engine_dialog_item_width);
        int height = resources.getDimensionPixelSize(R.dimen.search_engine_dilaog_item_height);

        // For example, left and right padding of 8 each and an item width of 200 give a popupWidth
        // of 216.
        popupWidth = container.getPaddingLeft() + width
                + container.getPaddingRight();
        popupHeight = container.getPaddingTop() + container.getPaddingBottom();

        // 创建并初始化搜索引擎条目
        int count = engines.length;
        for (int i = 0; i < count; i++) {
            SearchEngineItem item = new SearchEngineItem(context); // 创建搜索引擎条目
            item.setName(engines[i].getName()); // 设置搜索引擎名
            item.setIcon(engines[i].getIcon()); // 设置搜索引擎图标
            item.setUrl(engines[i].getUrl()); // 设置对应搜索引擎的url

            // 设置对应的宽高
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item
                    .getLayoutParams();
            // Items created in code may have no layout params; in that case new MarginLayoutParams
            // are created, and otherwise the existing ones are resized in place.
            if (params == null) {
                params = new ViewGroup.MarginLayoutParams(width, height);
                item.setLayoutParams(params);
            } else {
                params.width = width;
                params.height = height;
            }
            item.setLayoutParams(params);
            // The dialog listens to every item so that any selection reaches onSelectChanged.
            item.setOnSelectChangeListener(this); // 设置搜索引擎的监听者

            if (i == count - 1) {
                // 设置最后一个搜索引擎的样式
                item.setDividerVisible(false);
                // Top and bottom padding of 4 each, an item height of 40 and 3 engines give 8 +
                // 120 - 1 = 127.
                popupHeight--;
            }
            container.addView(item);
            popupHeight += height;
        }
        this.engines = engines; // 缓存所有的搜索引擎
    }

    
    /**
     * Checks for clicking outside the popup window.
     * 
     * @param event
     *            the event
     * 
     * @return true if a touch even has occurred outside of the window
     */
    boolean isTouchOutside(MotionEvent event) {
        // Hit test in screen coordinates; the left and top edges count as inside and the right and
        // bottom edges as outside. With the container at (100,200) and size 300x150, a touch at
        // (400,250) is outside and one at (399,349) is inside.
        int[] pos = new int[2];
        container.getLocationOnScreen(pos); // 得到视图的位置
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();
        boolean res = x >= pos[0] && x < (pos[0] + container.getWidth())
                && y >= pos[1] && y < (pos[1] + container.getHeight());
        return !res; // 触摸点是否落于容器之内
    }

    /**
     * 构建可用的搜索引擎
     * 
     * @return the search engine[]
     */
    private SearchEngineEntry[] buildEngines() {
        // 首先从网络中加载搜索引擎
        List engineList = loadRemoteEngines();
        // 如果网络搜索引擎不可用，则读取本地资源中的搜索引擎
        if (engineList == null || engineList.size() == 0) {
            // This local fallback runs when the remote list is null or empty. Names, URLs and icon
            // names are parallel arrays read at the same index.
            Resources resources = context.getResources();
            String[] names = null;
            String[] urls = null;
            String[] iconNames = null;
            // 获取搜索引擎的相关资源数据
            names = resources.getStringArray(R.array.search_engine_list);
            iconNames = resources.getStringArray(R.array.search_icon_name);
            // 根据当前环境选取合适的搜索引擎链接
            if (BrowserSettings.getInstance().languageType == 1) {
                // languageType 1 selects search_engine_url and languageType 0 selects
                // search_engine_url_hk.
                urls = resources.getStringArray(R.array.search_engine_url);
            } else {
                if (BrowserSettings.getInstance().languageType == 0) {
                    urls = resources.getStringArray(R.array.search_engine_url_hk);
                }
            }
            // 创建搜索引擎列表
            engineList = new ArrayList();
            for (int i = 0; i < names.length; i++) {
                SearchEngineEntry engine = new SearchEngineEntry(this, names[i], urls[i]);
                engine.setIcon(loadIcon(iconNames[i])); // 设置搜索引擎图标
                // 将构建好的搜索引擎添加到结果搜索引擎中
                engineList.add(engine);
            }
        }
        // 构建结果数组
        SearchEngineEntry[] engines = new SearchEngineEntry[engineList.size()];
        // The array keeps list order, which becomes the order of items in container.
        engineList.toArray(engines);
        return engines;
    }

    /**
     * 得到指定索引处的搜索引擎图标
     * 
     * @param index
     *            the index
     * 
     * @return the item icon
     */
    public Drawable getItemIcon(int index) {
        // An out-of-range index returns null instead of throwing.
        if (index >= 0 && index < container.getChildCount()) {
            SearchEngineItem item = (SearchEngineItem) container.getChildAt(index);
            return item.getIcon();
        } else {
            return null;
        }
    }

    /**
     * 在搜索引擎启动按钮位置弹出搜索引擎选择框
     */
    public void showAtAnchor() {
        int[] pos = new int[2];
        anchorView.getLocationOnScreen(pos); // 得到控件位置

        final boolean fullscreen = BrowserEngine.getInstance().getSettings()
                .isFullScreen();
        int offy = 0;
        // Only when the window is fullscreen and the status bar is hidden is y shifted down by
        // WindowManager.topOffset.
        if (!BrowserEngine.getInstance().getSettings().isShowStatusBar() && fullscreen) {
            offy = WindowManager.topOffset;
        }

        int x = pos[0];
        int y = pos[1] + offy;

        // The popup is shown first at the root view's origin with gravity 0, then update moves it
        // to the anchor's screen position and gives it the size computed in populateEngineItems.
        showAtLocation(anchorView.getRootView(), 0, 0, 0);
        update(x, y, popupWidth, popupHeight, false); // 更新弹出窗口的位置和大小
    }

    /**
     * @see com.tencent.mtt.ui.SearchEngineItem.OnSelectChangeListener#onSelectChanged(android.view.View)
     */
    @Override
    public void onSelectChanged(View itemView) {

        // The listener is notified first, then the item's child index and URL are saved, and the
        // popup is dismissed last.
        SearchEngineItem item = (SearchEngineItem) itemView;
        // 通知选中引擎的变化
        if (engineChangedListener != null) {
            engineChangedListener.onEngineChanged(item);
        }
        // 将结果缓存到首选项中
        BrowserEngine.getInstance().getSettings().setSearchEngine(container.indexOfChild(itemView));
        BrowserEngine.getInstance().getSettings().setSearchUrl(item.getUrl());
        // 隐藏搜索引擎选择窗口
        dismiss();
    }

    /**
     * 设置搜索引擎变化监听器
     * 
     * @param l
     *            the new on engine changed listener
     */
    public void setOnEngineChangedListener(OnEngineChangedListener l) {
        // Passing null stops notifications, since onSelectChanged checks for null.
        engineChangedListener = l;
    }

    /**
     * 从网络中（云端）加载搜索引擎
     * 
     * @return the list
     */
    public List loadRemoteEngines() {
        // Decoded up front as the fallback for entries whose asset icon cannot be loaded.
        Bitmap defaultIcon = BrowserEngine.getInstance().decodeBitmap(
                R.drawable.soso_icon);
        SearchRsp rsp = BrowserEngine.getBrowserCore().getTaskMgr()
                .getSearchRsp();
        // Without a cached server response this returns null, so buildEngines uses the local
        // resources.
        if (rsp != null) {
            try {
                List engines = new ArrayList();
                HashMap iconMap = new HashMap();

                // 解析搜索引擎结果
                Iterator iter = rsp.searchInfos.iterator();
                while (iter.hasNext()) {
                    SearchInfo info = (SearchInfo) iter.next();
                    Bitmap icon = (Bitmap) iconMap.get(info.imageName);
                    if (icon == null) {
                        // The asset icon is picked by the entry's shortName, which loadIcon
                        // lowercases.
                        icon = loadIcon(info.shortName);
                    }

                    if (icon == null) {
                        icon = defaultIcon;
                    }

                    // Entries without a full name are dropped; if all are dropped, the empty list
                    // still triggers the local fallback in buildEngines.
                    if (icon != null && info.allName != null) {
                        SearchEngineEntry engine = new SearchEngineEntry(this, info.allName,
                                info.href);
                        engine.setIcon(icon);
                        engines.add(engine);
                    }
                }
                return engines;
            } catch (Exception e) {
            }
        }
        // Reached when there is no response, or when parsing threw, for example on a null
        // searchInfos list.
        return null;
    }

    /**
     * 选择指定索引处的搜索引擎
     * 
     * @param index
     *            the index
     */
    public void selectItem(int index) {
        ViewGroup container = this.container;
        int count = container.getChildCount();
        // Every child is visited so that any earlier selection is cleared; an index outside
        // 0..count-1 deselects all items and saves nothing.
        for (int i = 0; i < count; ++i) {
            View v = container.getChildAt(i);
            if (index != i) {
                v.setSelected(false);
            } else {
                SearchEngineItem item = (SearchEngineItem) container.getChildAt(i);
                // Unlike onSelectChanged, this saves the choice without notifying
                // engineChangedListener and without dismissing the popup.
                v.setSelected(true);
                // 将结果缓存到首选项中
                BrowserEngine.getInstance().getSettings().setSearchEngine(i);
                BrowserEngine.getInstance().getSettings().setSearchUrl(item.getUrl());
            }
        }
    }
}
