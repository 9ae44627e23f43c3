/*
 * Builds a two-tab dialog window: a bar with a back button, two tab buttons and an action button,
 * above a content frame that stacks a bookmark pane and a history pane, each a list with an
 * empty-state view layered over it. One FavoriteWindowListener instance receives the clicks of all
 * four buttons and the item clicks and long clicks of both lists. selectedTab decides which pane
 * is visible and whether the action button is enabled, and switchTab, showContent and
 * updateEmptyViews keep these in step. onStart reapplies the stored tab and posts a
 * FavoriteRefreshTask to the handler, so that task runs on a later pass of the main loop.
 */
package com.tencent.mtt.ui.window;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.bookmark.BookmarkManager;
import com.tencent.mtt.engine.history.HistoryManager;
import com.tencent.mtt.ui.BookMarkAdapter;
import com.tencent.mtt.ui.MttExpandableListView;
import com.tencent.mtt.ui.MttListView;
import com.tencent.mtt.ui.dialog.MttAlertDialog;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;
import com.tencent.mtt.ui.favorite.BgPainter;
import com.tencent.mtt.ui.favorite.EmptyStateView;
import com.tencent.mtt.ui.favorite.HistoryExpandAdapter;

/**
 * The favourites window (function window 1): tab 0 lists the bookmarks, tab 1 the history grouped
 * by day. The action button clears the history while tab 1 is shown.
 */
public class FavoriteWindow extends MttFunctionWindow {

	BookmarkManager bookmarkStore;

	HistoryManager historyStore;

	BookMarkAdapter bookmarkAdapter;

	MttListView bookmarkList;

	HistoryExpandAdapter historyAdapter;

	MttExpandableListView historyList;

	View bookmarkView;

	View historyView;

	View backButton;

	View firstTabButton;

	View secondTabButton;

	View actionButton;

	/**
	 * Set by HistoryMenuListener when it shows the "add to" menu, so close can dismiss a menu that
	 * is still on screen; null when no menu is tracked.
	 */
	MttCenterPopMenu popMenu;

	/**
	 * 0 is the bookmark tab and 1 the history tab; switchTab writes it and updateEmptyViews reads
	 * it to enable the action button.
	 */
	int selectedTab = 0;

	private EmptyStateView bookmarkEmptyView;

	private EmptyStateView historyEmptyView;

	/**
	 * Created while the constructor runs, so it posts to the looper of the thread that built the
	 * window.
	 */
	private final Handler handler = new Handler();

	public FavoriteWindow(Context context) {
		super(context);
		// initWindow must come before setContentView because it calls requestWindowFeature, which
		// Android accepts only before content is added.
		initWindow();
		bookmarkStore = BrowserEngine.getInstance().getBookmarks();
		historyStore = BrowserEngine.getInstance().getMessageCenter();
		// createContent assigns every view field, so nothing may touch the lists or buttons before
		// this line.
		setContentView(createContent(context));
	}

	private View createContent(Context context) {
		// One listener object serves the buttons and both lists and is handed this window so it
		// can call back into it.
		FavoriteWindowListener listener = new FavoriteWindowListener(this);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		ImageButton back = new ImageButton(context);
		back.setImageResource(R.drawable.back);
		backButton = back;
		Button first = new Button(context);
		first.setText(R.string.bookmark);
		firstTabButton = first;
		Button second = new Button(context);
		second.setText(R.string.history);
		secondTabButton = second;
		Button action = new Button(context);
		action.setText(R.string.setting_title_clear_history);
		actionButton = action;
		// Back and action keep their natural width; width 0 with weight 1 makes the two tab
		// buttons share the remaining width equally.
		bar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));
		bar.addView(first, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(second, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		backButton.setOnClickListener(listener);
		firstTabButton.setOnClickListener(listener);
		secondTabButton.setOnClickListener(listener);
		actionButton.setOnClickListener(listener);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		BgPainter painter = new BgPainter();

		FrameLayout bookmarkFrame = new FrameLayout(context);
		bookmarkList = new MttListView(context);
		bookmarkAdapter = new BookMarkAdapter(context, this);
		bookmarkList.setAdapter(bookmarkAdapter);
		bookmarkList.setOnItemClickListener(listener);
		bookmarkList.setOnItemLongClickListener(listener);
		// Typing while a list has focus filters it through its adapter's filter.
		bookmarkList.setTextFilterEnabled(true);
		// The empty view is added after the list, so the frame draws it on top; updateEmptyViews
		// toggles it between VISIBLE and GONE.
		bookmarkEmptyView = new EmptyStateView(painter, context);
		bookmarkFrame.addView(bookmarkList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		bookmarkFrame.addView(bookmarkEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		bookmarkView = bookmarkFrame;

		FrameLayout historyFrame = new FrameLayout(context);
		historyList = new MttExpandableListView(context);
		// Passing null removes the default expand arrow beside each day group.
		historyList.setGroupIndicator(null);
		historyAdapter = new HistoryExpandAdapter(context, this, 1);
		historyList.setAdapter(historyAdapter);
		historyList.setOnChildClickListener(listener);
		historyList.setOnItemLongClickListener(listener);
		historyList.setTextFilterEnabled(true);
		// Expand and collapse events go to two separate listener objects, each holding this
		// window.
		historyList.setOnGroupExpandListener(new FavoriteGroupExpandListener(this));
		historyList.setOnGroupCollapseListener(new FavoriteGroupCollapseListener(this));
		historyEmptyView = new EmptyStateView(painter, context);
		historyFrame.addView(historyList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		historyFrame.addView(historyEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		historyView = historyFrame;

		FrameLayout content = new FrameLayout(context);
		content.addView(bookmarkView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// Both panes fill the same frame; switchTab sets one to GONE so that only the other shows.
		content.addView(historyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// Height 0 with weight 1 gives the content all the height left below the bar.
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, 1));
		return root;
	}

	/**
	 * The data is read after the window is on screen.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Reapplies selectedTab, so the pane visibility, the tab selection and the fade match the
		// stored tab each time the window starts.
		switchTab(selectedTab);
		// Posting defers the task until onStart has returned and the current message is done.
		handler.post(new FavoriteRefreshTask(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the window through the WindowManager rather than the dialog's own
			// cancel, and the key is consumed.
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public MttListView getItemBinder() {
		return bookmarkList;
	}

	public MttExpandableListView getEditHelper() {
		return historyList;
	}

	int getCurrentTab() {
		return selectedTab;
	}

	void close() {
		// A menu that is still showing is dismissed first, and the reference is dropped in either
		// case.
		if (popMenu != null && popMenu.isShowing())
			popMenu.dismiss();
		popMenu = null;
		// windowType is the id the WindowManager assigned, so the close goes through the manager
		// under that id.
		BrowserEngine.getInstance().getWindowManager().closeWindow(windowType);
	}

	void switchTab(int tab) {
		selectedTab = tab;
		// Tab 0 or 1 marks exactly one button as selected; any other value selects neither button
		// and shows the history pane.
		firstTabButton.setSelected(tab == 0);
		secondTabButton.setSelected(tab == 1);
		showContent(tab == 0 ? bookmarkView : historyView);
	}

	/**
	 * Shows one pane and hides the other; the fade-in ends in onPanelAnimationEnd.
	 */
	void showContent(View view) {
		// The other pane is found by identity: any view that is not bookmarkView counts as the
		// history pane.
		View other = view == bookmarkView ? historyView : bookmarkView;
		other.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
		Animation fade = new AlphaAnimation(0f, 1f);
		fade.setDuration(200L);
		// Each call builds a new animation and listener, so every tab switch runs a full 200 ms
		// fade from transparent.
		fade.setAnimationListener(new FavoriteAnimationListener(this));
		view.startAnimation(fade);
	}

	void onPanelAnimationEnd() {
		// The empty-state views and the action button are updated only after the fade has
		// finished.
		updateEmptyViews();
	}

	/**
	 * Asks before clearing the history; there is nothing to do on an empty history.
	 */
	void performTabAction() {
		// The guard counts day groups, not individual entries.
		if (historyAdapter.getGroupCount() == 0)
			return;
		MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(getContext());
		builder.setTitle(R.string.info, R.drawable.dialog_select_icon);
		builder.setMessage(R.string.setting_title_clear_history_note);
		// Only the OK button has a listener; the cancel button is given none.
		builder.setPositiveButton(R.string.ok, new FavoriteClearClickListener(this));
		builder.setNegativeButton(R.string.cancel, null);
		builder.create().show();
	}

	void refreshList() {
		// Both adapters reload before the empty checks, so those checks see the new counts.
		bookmarkAdapter.reload();
		historyAdapter.refresh();
		updateEmptyViews();
	}

	/**
	 * Reloads both lists and opens every day of the history.
	 */
	void reloadData() {
		refreshList();
		// The group count is read again on every pass; for example, three days expand groups 0, 1
		// and 2.
		for (int i = 0; i < historyAdapter.getGroupCount(); i++)
			historyList.expandGroup(i);
	}

	private void updateEmptyViews() {
		// A count of 0 shows the bookmark empty view with state 1; history uses state 3 and is
		// judged by its day groups.
		boolean noBookmarks = bookmarkAdapter.getCount() == 0;
		bookmarkEmptyView.setVisibility(noBookmarks ? View.VISIBLE : View.GONE);
		if (noBookmarks)
			bookmarkEmptyView.setEmptyState(1);
		boolean noHistory = historyAdapter.getGroupCount() == 0;
		historyEmptyView.setVisibility(noHistory ? View.VISIBLE : View.GONE);
		if (noHistory)
			historyEmptyView.setEmptyState(3);
		// The clear action is enabled only on the history tab when it has at least one day group;
		// on the bookmark tab it is disabled.
		actionButton.setEnabled(selectedTab == 1 && !noHistory);
	}
}
