/*
 * Builds a two-tab panel in code: bookmark and history buttons on top, then one of two bodies. The
 * left body is a pane with the bookmark list above the recommended-site list; the right body is an
 * expandable history list. switchTab chooses which body is visible and reloads that side's
 * adapters, so data is read each time a tab is shown. Tab, bookmark and history-child clicks go to
 * one FavoriteViewListener, and site clicks go to a FavoriteItemClickListener; both receive this
 * view.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.ui.favorite.HistoryExpandAdapter;

/**
 * A favourites panel for a host that opens the chosen addresses itself: the left tab shows the
 * bookmarks above the recommended sites, the right tab the history grouped by day.
 */
public class FavoriteView extends LinearLayout {

	/**
	 * Opens a chosen address; the extras carry its "title" when it has one.
	 */
	public interface BrowserController {
		void loadUrl(String url, Bundle extras);
	}

	final BrowserController browserController;

	final BookMarkAdapter bookmarkAdapter;

	final RecommendSitesAdapter siteAdapter;

	final HistoryExpandAdapter historyAdapter;

	final MttExpandableListView historyListView;

	final View leftTab;

	final View rightTab;

	private final View favoritePane;

	public FavoriteView(Context context, BrowserController controller) {
		super(context);
		this.browserController = controller;
		setOrientation(LinearLayout.VERTICAL);
		// Shared by both tab buttons, the bookmark list and the history list's child clicks.
		FavoriteViewListener listener = new FavoriteViewListener(this);

		LinearLayout tabs = new LinearLayout(context);
		Button left = new Button(context);
		left.setText(R.string.bookmark);
		leftTab = left;
		Button right = new Button(context);
		right.setText(R.string.history);
		rightTab = right;
		leftTab.setOnClickListener(listener);
		rightTab.setOnClickListener(listener);
		tabs.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		tabs.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout pane = new LinearLayout(context);
		pane.setOrientation(LinearLayout.VERTICAL);
		ListView bookmarkList = new ListView(context);
		bookmarkAdapter = new BookMarkAdapter(context, null);
		bookmarkList.setAdapter(bookmarkAdapter);
		bookmarkList.setOnItemClickListener(listener);
		ListView siteList = new ListView(context);
		siteAdapter = new RecommendSitesAdapter(context);
		siteList.setAdapter(siteAdapter);
		siteList.setOnItemClickListener(new FavoriteItemClickListener(this));
		pane.addView(bookmarkList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, 1));
		pane.addView(siteList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, 1));
		favoritePane = pane;
		addView(pane, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, 1));

		historyListView = new MttExpandableListView(context);
		// A null indicator hides the expand arrows; switchTab opens every group anyway.
		historyListView.setGroupIndicator(null);
		historyAdapter = new HistoryExpandAdapter(context, null, 1);
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnChildClickListener(listener);
		addView(historyListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, 1));

		// Called last, once every adapter and view exists, so the left tab is the one shown and
		// loaded first.
		switchTab(0);
	}

	/**
	 * Each tab reloads its lists when it is shown.
	 */
	void switchTab(int tab) {
		// Any value other than 0 takes the history branch, but only 0 and 1 mark a button as
		// selected.
		leftTab.setSelected(tab == 0);
		rightTab.setSelected(tab == 1);
		if (tab == 0) {
			bookmarkAdapter.reload();
			siteAdapter.reload();
			historyListView.setVisibility(View.GONE);
			favoritePane.setVisibility(View.VISIBLE);
		} else {
			historyAdapter.refresh();
			favoritePane.setVisibility(View.GONE);
			historyListView.setVisibility(View.VISIBLE);
			// Groups are expanded after the refresh, so the count covers the groups just loaded;
			// for example, three groups means indexes 0, 1 and 2 are all opened.
			for (int i = 0; i < historyAdapter.getGroupCount(); i++)
				historyListView.expandGroup(i);
		}
	}
}
