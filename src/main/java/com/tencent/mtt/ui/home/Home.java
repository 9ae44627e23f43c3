package com.tencent.mtt.ui.home;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.BrowserAddressBar;
import com.tencent.mtt.ui.OnClickAddressBarListener;
import com.tencent.mtt.ui.window.MttBrowserWindow;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The home window (id 100): address bar, hot words, and the workspace of home pages (fast links,
 * start page, frequent visits) with its page dots above the tool bar.
 */
public class Home extends MttBrowserWindow implements OnClickAddressBarListener
{
	private final BrowserAddressBar addressBar;
	private final HotWordView hotWordView;
	private final HomeWorkspace workspace;
	private final PageNavigation pageNavigation;
	private final FrequentVisit frequentVisit;
	private final Handler handler = new HomeHandler(this);

	public Home(Context context)
	{
		super(context, 100);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);

		addressBar = new BrowserAddressBar(context);
		addressBar.setOnClickAddressBarListener(this);
		content.addView(addressBar);

		hotWordView = new HotWordView(context);
		content.addView(hotWordView, new LinearLayout.LayoutParams(-1, -2));

		workspace = new HomeWorkspace(context, BrowserEngine.getInstance().getSettings().getLastHomePageIndex());
		workspace.addView(new FastLinks(context));
		pageNavigation = new PageNavigation(context);
		workspace.addView(pageNavigation);
		frequentVisit = new FrequentVisit(context);
		workspace.addView(frequentVisit);
		content.addView(workspace, new LinearLayout.LayoutParams(-1, 0, 1f));

		PageStateBar stateBar = new PageStateBar(context);
		workspace.setPageStateBar(stateBar);
		content.addView(stateBar, new LinearLayout.LayoutParams(-1, (int) (16 * getResources().getDisplayMetrics().density)));

		content.addView(toolBar);
		addView(content, new FrameLayout.LayoutParams(-1, -1));
	}

	/**
	 * Skips a UTF-8 byte order mark, which XML parsers do not accept before the prolog.
	 */
	public static InputStream wrapStream(InputStream in) throws IOException
	{
		BufferedInputStream bin = new BufferedInputStream(in);
		bin.mark(3);
		if (bin.read() != 0xEF || bin.read() != 0xBB || bin.read() != 0xBF)
			bin.reset();
		return bin;
	}

	@Override
	public String getTitle()
	{
		return getResources().getString(R.string.app_name);
	}

	/**
	 * The home has no page history.
	 */
	public boolean canGoBack()
	{
		return false;
	}

	/**
	 * Nothing of the home loads in the page's sense; the tool bar leaves its stop role.
	 */
	public void stopLoading()
	{
		toolBar.setBackButtonState((byte) 1);
	}

	public void refreshState()
	{
		toolBar.setBackEnabled(canGoBack());
		toolBar.setForwardEnabled(false);
	}

	/**
	 * The current page scrolls to its top; a page already there goes back to the start page.
	 */
	public void backToTop()
	{
		HomePage page = workspace.getCurrentPage();
		if (page != null && !page.isAtTop())
			page.scrollToTop();
		else
			workspace.snapToScreen(workspace.indexOfChild(pageNavigation));
	}

	void refreshHome()
	{
		frequentVisit.refresh();
		pageNavigation.notifyFoldsShown();
	}

	void updateHome()
	{
		pageNavigation.refreshSuggestions();
		pageNavigation.adjustScroll();
	}

	void reloadHome()
	{
		pageNavigation.reloadStartPage();
	}

	/**
	 * The start page is laid out again in the new text size.
	 */
	public void onTextSizeChanged(int windowId, int textSize)
	{
		handler.sendEmptyMessage(3);
	}

	@Override
	public void onClickAddressBar(View view)
	{
		BrowserEngine.getInstance().getWindowManager().dismissPopups();
	}

	@Override
	public void onWindowShown()
	{
		super.onWindowShown();
		refreshState();
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onWindowHidden()
	{
		BrowserEngine.getInstance().getSettings().setLastHomePageIndex(workspace.indexOfChild(workspace.getCurrentPage()));
		super.onWindowHidden();
	}
}
