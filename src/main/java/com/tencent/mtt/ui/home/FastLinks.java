package com.tencent.mtt.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.GridLayout;
import android.widget.ScrollView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.AppUtils;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.config2.SpeedDialItem;
import com.tencent.mtt.engine.config2.SpeedDialManager;
import com.tencent.mtt.ui.dialog.MttAlertDialog;

import java.util.List;

/**
 * The fast-link page: twelve slots in three columns, filled from SpeedDialManager. It listens for
 * internat.addsnapshot (add a link to the first empty slot) and internat.load_fastlinks (reload).
 */
public class FastLinks extends HomePage
{
	private static final int SLOTS = 12;

	private final ScrollView scrollView;
	private final FastLinkItemView[] items = new FastLinkItemView[SLOTS];
	private final FastLinksReceiver receiver = new FastLinksReceiver(this);

	public FastLinks(Context context)
	{
		super(context, null, 0);
		scrollView = new ScrollView(context);
		GridLayout grid = new GridLayout(context);
		grid.setColumnCount(3);
		int width = SpeedDialManager.itemWidth;
		int height = SpeedDialManager.itemHeight + (int) getResources().getDimension(R.dimen.textsize_13) * 2;
		for (int i = 0; i < SLOTS; i++)
		{
			items[i] = new FastLinkItemView(context, i);
			// Columns share the width evenly, each slot in the middle of its column.
			GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
					GridLayout.spec(GridLayout.UNDEFINED, 1f));
			lp.width = width;
			lp.height = height;
			lp.setGravity(android.view.Gravity.CENTER);
			grid.addView(items[i], lp);
		}
		scrollView.addView(grid, new ScrollView.LayoutParams(-1, -2));
		addView(scrollView);
		loadDefaultLinks();
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		IntentFilter filter = new IntentFilter("internat.addsnapshot");
		filter.addAction("internat.load_fastlinks");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		AppUtils.registerPrivateReceiver(getContext(), receiver, filter);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		getContext().unregisterReceiver(receiver);
		super.onDetachedFromWindow();
	}

	/**
	 * Shows the stored items in their slots; slots with no item are empty.
	 */
	public void loadDefaultLinks()
	{
		for (int i = 0; i < SLOTS; i++)
			items[i].setLink("", "", null);
		List list = BrowserEngine.getInstance().getDataStore().getAllItems();
		for (int i = 0; list != null && i < list.size(); i++)
		{
			SpeedDialItem item = (SpeedDialItem) list.get(i);
			int seq = item.getSequence();
			if (seq >= 0 && seq < SLOTS)
			{
				Bitmap picture = item.getImagePath() != null ? StorageHelper.loadSnapshot(item.getImagePath()) : null;
				items[seq].setLink(item.getName(), item.getUrl(), picture);
			}
		}
	}

	/**
	 * Reloads the slots and fetches the picture again for every slot showing url.
	 */
	public void loadLinks(String url)
	{
		loadDefaultLinks();
		for (int i = 0; i < SLOTS; i++)
		{
			if (url.equalsIgnoreCase(items[i].linkData.getUrl()))
				items[i].saveLink(url, items[i].linkData.getTitle());
		}
	}

	/**
	 * The intent carries url and title; they go to the first empty slot, or a notice says all
	 * slots are taken.
	 */
	static void handleAddSnapshot(FastLinks fl, Intent intent)
	{
		String url = intent.getStringExtra("url");
		if (TextUtils.isEmpty(url))
			return;
		String title = intent.getStringExtra("title");
		for (int i = 0; i < SLOTS; i++)
		{
			if (fl.items[i].isEmpty())
			{
				fl.items[i].saveLink(url, title);
				return;
			}
		}
		MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(fl.getContext());
		builder.setTitle(R.string.info, R.drawable.dialog_select_icon);
		builder.setMessage(R.string.full_snapshot);
		builder.setPositiveButton(R.string.ok, null);
		builder.create().show();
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
