/*
 * Builds the start-page navigation view. It inflates its layout, fills a row of suggestion, help
 * and update links, and turns a start-page XML document into fold views listed in pageListView.
 * The XML comes from the saved start page in StorageHelper when one exists, otherwise from the
 * bundled defaultStartPage.xml asset, and any exception while building from it falls back to that
 * asset. The fold views are kept in foldViews so a reload can remove them, and size changes, shown
 * notices and refreshes are forwarded to each one.
 */
package com.tencent.mtt.ui.home;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.common.device.AssetLocator;
import com.tencent.mtt.base.device.Logger;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.ui.CustomScrollView;
import com.tencent.mtt.ui.Folder;
import com.tencent.mtt.ui.Link;
import com.tencent.mtt.ui.LinkLine;
import com.tencent.mtt.ui.StartPageParse;
import com.tencent.mtt.ui.window.MttWindow;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class PageNavigation extends HomePage {
    private CustomScrollView scrollView;
    private ViewGroup pageListView;
    private LinkTextView lTextViewSuggestions;
    /**
     * Holds one entry per parsed folder in XML order; entries for the mttsnapshot and mttfavorite
     * folders are null, and every loop over the array skips them.
     */
    private FoldView[] foldViews;
    private LinearLayout contentLayout;
    private MttWindow window;

    public PageNavigation(Context context) {
        this(context, null);
    }

    public PageNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageNavigation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(final Context context) {
        setClickable(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this as root, so the layout's views become children of this page.
        ViewGroup container = (ViewGroup) inflater
                .inflate(R.layout.home_page_navigation, this);

        scrollView = (CustomScrollView) container.findViewById(R.id.ScrollView);
        pageListView = (ViewGroup) container.findViewById(R.id.pagelistview);
        lTextViewSuggestions = (LinkTextView) container
                .findViewById(R.id.textViewSuggestions);
        contentLayout = (LinearLayout) container
                .findViewById(R.id.LinearLayout04);

        fillSuggestions(lTextViewSuggestions);

        // Runs in the constructor, so the start page is parsed and its folds are added before the
        // view is attached.
        InputStream in = openStartPageStream();
        loadStartPage(in);
    }

    private void fillSuggestions(LinkTextView ltv) {
        // Clearing first lets refreshSuggestions rebuild the row without duplicating links.
        ltv.clearLinks();

        Resources res = getResources();

        Link lnk = new Link(res.getString(R.string.suggestions),
                res.getString(R.string.suggestions_url));
        ltv.addLink(lnk, true);
        ltv.addSpaces(5);

        lnk = new Link(res.getString(R.string.help),
                res.getString(R.string.help_url));
        ltv.addLink(lnk, true);
        ltv.addSpaces(5);

        lnk = new Link(res.getString(R.string.update),
                res.getString(R.string.help_url));
        ltv.addLink(lnk, true);

        // Links take the text view's default hint color, and the background is removed.
        ltv.setLinkTextColor(ltv.getHintTextColors().getDefaultColor());
        ltv.setBackgroundDrawable(null);
    }

    private FoldView createFoldView(Folder folder) {
        // Looked up lazily; while the page has no MttWindow ancestor this stays null, and the
        // lookup repeats on the next call.
        if (window == null)
            window = findWindow();

        HomeFoldView foldView = null;
        String fn = folder.getName();
        // Names match case-insensitively; links in an mttweb folder are marked TYPE_WEB, which
        // LinkMenuListener opens in a new window.
        if (!"mttsnapshot".equalsIgnoreCase(fn)
                && !"mttfavorite".equalsIgnoreCase(fn)) {
            foldView = new HomeFoldView(getContext(), folder, window);
            if ("mttweb".equalsIgnoreCase(fn)) {
                List<LinkLine> lnes = folder.getLinkLines();
                int lc = lnes.size();
                for (int i = 0; i < lc; ++i) {
                    List<Link> lks = lnes.get(i).getLinks();
                    int lkc = lks.size();
                    for (int j = 0; j < lkc; ++j) {
                        lks.get(j).setType(Link.TYPE_WEB);
                    }
                }
            }
        }
        return foldView;
    }

    private void applyPageIndex(int pgIndex) {
    }

    private void parseFolders(InputStream in) throws IOException,
            ParserConfigurationException, SAXException {
        List<Folder> fds = new ArrayList<Folder>();
        new StartPageParse().parse(fds, in);
        int fc = fds.size();
        // An empty parse returns without touching foldViews, so the previous array is kept and
        // addFolds adds those folds again.
        if (fc < 1)
            return;

        foldViews = new FoldView[fc];
        for (int i = 0; i < fc; ++i) {
            foldViews[i] = createFoldView(fds.get(i));
        }
    }

    private void removeFolds() {
        if (foldViews != null) {
            for (int i = 0, len = foldViews.length; i < len; ++i) {
                if (foldViews[i] != null)
                    pageListView.removeView(foldViews[i]);
            }
        }
    }

    private void addFolds() {
        if (foldViews != null) {
            int space = getContext().getResources().getDimensionPixelSize(
                    R.dimen.navigation_fold_padding);
            for (int i = 0, len = foldViews.length; i < len; ++i) {
                FoldView fv = foldViews[i];
                if (fv != null) {
                    // Each fold's top margin is set to navigation_fold_padding before it is
                    // appended, so folds stack in XML order.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fv
                            .getLayoutParams();
                    lp.topMargin = space;
                    fv.setLayoutParams(lp);
                    pageListView.addView(fv);
                }
            }
        }
    }

    private void loadDefaultPage() throws IOException,
            ParserConfigurationException, SAXException {
        InputStream in = getResources().getAssets().open(
                AssetLocator.getAssetPath("defaultStartPage.xml"));
        parseFolders(in);
        addFolds();
    }

    private MttWindow findWindow() {
        MttWindow r = null;
        ViewParent p = getParent();
        // Walks up the parent chain and returns the nearest MttWindow ancestor, or null when none
        // is found.
        if (p != null) {
            Object v;
            do {
                v = p;
                if (v instanceof MttWindow) {
                    r = (MttWindow) v;
                    break;
                }
                p = p.getParent();
            } while (p != null);
        }

        return r;
    }

    private InputStream openStartPageStream() {
        InputStream in = null;
        // Any exception here is swallowed, so the caller can receive null.
        try {
            in = loadSavedPageStream();
            if (in == null)
                in = getContext().getAssets().open(
                        AssetLocator.getAssetPath("defaultStartPage.xml"));
        } catch (Exception e) {
        }

        return in;
    }

    private InputStream loadSavedPageStream()
            throws UnsupportedEncodingException {
        String str = StorageHelper.readStartPage();
        InputStream in = null;
        if (str != null) {
            // The saved page is a string, re-encoded as UTF-8 bytes for the parser; null means
            // nothing was saved.
            byte[] arr = str.getBytes("UTF-8");
            in = new ByteArrayInputStream(arr);
        }
        return in;
    }

    public void setPageIndex(int index) {
        applyPageIndex(index);
    }

    public void loadStartPage(InputStream in) {
        boolean loadDf = false;
        try {
            // Old folds are removed before parsing, so a failed parse leaves the page without them
            // until the default page is added.
            removeFolds();
            parseFolders(in);
            addFolds();
        } catch (Exception e) {
            Logger.logError("PageNavigation", e);
            loadDf = true;
        }

        // fall back to the bundled start page
        if (loadDf) {
            try {
                // The default page is parsed and added without another removeFolds call; a second
                // failure is only logged.
                loadDefaultPage();
            } catch (Exception e1) {
                Logger.logError("PageNavigation", e1);
            }
        }
    }

    @Override
    public boolean isAtTop() {
        // The page counts as at the top only when the scroll view's vertical offset is exactly 0.
        return scrollView.getScrollY() == 0;
    }

    @Override
    public void scrollToTop() {
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    public void scrollToBottom() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    public void refreshSuggestions() {
        fillSuggestions(lTextViewSuggestions);
    }

    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    public void reloadStartPage() {
        InputStream in = openStartPageStream();
        loadStartPage(in);

        // After the reload, each current fold is also told to refresh.
        if (foldViews != null) {
            for (int i = 0, len = foldViews.length; i < len; ++i) {
                FoldView fv = foldViews[i];
                if (fv != null)
                    fv.refresh();
            }
        }
    }

    public void adjustScroll() {
        int x = scrollView.getScrollX();
        int y = scrollView.getScrollY();
        int th = contentLayout.getMeasuredHeight();
        int pgh = getHeight();
        // Example: content 1500 px tall in a 1000 px page gives ss 500, so y 620 is pulled back to
        // 500. Content no taller than the page, or a negative y, resets the scroll to 0.
        int ss = th - pgh;
        if (y < 0 || ss <= 0) {
            scrollView.scrollTo(x, 0);
            return;
        }

        if (y > ss)
            scrollView.scrollTo(x, ss);
    }

    public void notifyFoldsShown() {
        if (foldViews != null) {
            for (int i = 0; i < foldViews.length; ++i) {
                if (foldViews[i] != null)
                    foldViews[i].notifyShown();
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each non-null fold receives the host's new width and height.
        super.onSizeChanged(w, h, oldw, oldh);

        if (foldViews != null) {
            for (int i = 0; i < foldViews.length; ++i) {
                if (foldViews[i] != null)
                    foldViews[i].onHostSizeChanged(w, h);
            }
        }
    }
}
