/*
 * Shows the recent sites from the message center as a scrolling column of rows, one
 * FrequentVisitItem each. Each row keeps a reference to this page, so deleting a row can call
 * refresh, which throws away every row and builds them all again.
 */
package com.tencent.mtt.ui.home;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.history.HistoryItem;

import java.util.List;

/**
 * The page of the ten most visited sites (the history's recent table).
 */
public class FrequentVisit extends HomePage
{
	private static final int COUNT = 10;

	private final ScrollView scrollView;
	private final LinearLayout list;

	public FrequentVisit(Context context)
	{
		super(context, null, 0);
		scrollView = new ScrollView(context);
		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(list);
		addView(scrollView);
		refresh();
	}

	public void refresh()
	{
		list.removeAllViews();
		// At most COUNT entries are asked for; a null result leaves the list empty instead of
		// failing.
		List recent = BrowserEngine.getInstance().getMessageCenter().getRecent(COUNT);
		for (int i = 0; recent != null && i < recent.size(); i++)
		{
			list.addView(new FrequentVisitItem(getContext(), this, (HistoryItem) recent.get(i)), new LinearLayout.LayoutParams(-1, -2));
		}
	}

	/**
	 * The list may have changed while another page was shown.
	 */
	@Override
	public void onPageShown()
	{
		// Posting runs the task after the current UI message has finished, not inside the page
		// switch itself.
		post(new FrequentVisitRefreshTask(this));
	}

	@Override
	public boolean isAtTop()
	{
		return scrollView.getScrollY() == 0;
	}

	@Override
	public void scrollToTop()
	{
		scrollView.fullScroll(ScrollView.FOCUS_UP);
	}

	@Override
	public void scrollToBottom()
	{
		scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
