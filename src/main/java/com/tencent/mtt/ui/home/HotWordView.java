package com.tencent.mtt.ui.home;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.Link;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of hot search words. Every hot-word interval the next few words from the settings slide
 * in over the old ones; while the strip is hidden the change waits until it shows again.
 */
public class HotWordView extends FrameLayout
{
	private static final int WORDS_SHOWN = 4;

	final LinkTextView primaryTextView;
	final LinkTextView secondaryTextView;
	boolean pendingRefresh;
	final Runnable refreshTarget = new HotWordScrollTask(this);
	private final Handler handler = new HotWordHandler(this);
	private final HotWordRefresher refresher = new HotWordRefresher();
	private int nextWord;

	public HotWordView(Context context)
	{
		super(context);
		primaryTextView = new LinkTextView(context);
		primaryTextView.setSingleLine(true);
		addView(primaryTextView);
		secondaryTextView = new LinkTextView(context);
		secondaryTextView.setSingleLine(true);
		secondaryTextView.setVisibility(GONE);
		addView(secondaryTextView);
		refresher.hwp = this;
		refreshHotWords();
		AppEngine.getInstance().getHotWordMgr().scheduleRefresh(refreshTarget,
				BrowserEngine.getInstance().getSettings().getHotWordsPeriod());
	}

	/**
	 * Picks the next words (in turn, wrapping round) and hands them to the UI thread. May run on the
	 * hot-word worker.
	 */
	void refreshHotWords()
	{
		List all = BrowserEngine.getInstance().getSettings().getHotWordLinks();
		if (all == null || all.isEmpty())
			return;
		List words = new ArrayList();
		int count = Math.min(WORDS_SHOWN, all.size());
		if (nextWord >= all.size())
			nextWord = 0;
		for (int i = 0; i < count; i++)
			words.add(all.get((nextWord + i) % all.size()));
		nextWord = (nextWord + count) % all.size();
		handler.obtainMessage(100, words).sendToTarget();
	}

	void bindHotWords(List words, LinkTextView view)
	{
		view.clearLinks();
		for (int i = 0; i < words.size(); i++)
		{
			if (i > 0)
				view.addSpaces(2);
			view.addLink((Link) words.get(i), false);
		}
	}

	/**
	 * The old words (secondary view) slide up and out while the new ones show in the primary view.
	 */
	static void showHotWords(HotWordView hwv, List words)
	{
		Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		out.setDuration(300);
		out.setAnimationListener(new HotWordAnimationListener(hwv, words));
		hwv.secondaryTextView.setVisibility(VISIBLE);
		hwv.secondaryTextView.startAnimation(out);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility)
	{
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == VISIBLE && pendingRefresh)
		{
			pendingRefresh = false;
			post(refresher);
		}
	}
}
