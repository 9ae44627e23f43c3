/*
 * Makes one tappable row for a history record, with its stored picture or a default icon beside
 * its name. The long-press menu passes a listener built on this row three items, numbered 0 to 2
 * in the order open in background, add to fast link and delete. deleteRecord removes the record
 * through the message center and then has the owning page rebuild its rows, which discards this
 * row.
 */
package com.tencent.mtt.ui.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ByteUtils;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.history.HistoryItem;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;

/**
 * One row of the frequent visits: the site's picture and name. A tap opens it; a long press offers open in
 * background, add to fast links and delete.
 */
public class FrequentVisitItem extends TextView implements View.OnClickListener, View.OnLongClickListener
{
	final HistoryItem visitRecord;
	private final FrequentVisit owner;

	public FrequentVisitItem(Context context, FrequentVisit owner, HistoryItem record)
	{
		super(context);
		this.owner = owner;
		this.visitRecord = record;
		// Ten density-independent pixels, e.g. 20 px at density 2, used both as padding and as the
		// gap between picture and text.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		setSingleLine(true);
		setText(record.getName());
		// Stored pictures are keyed by the MD5 of the url; when none is found, the history icon is
		// used instead.
		Bitmap picture = StorageHelper.loadRecentBitmap(ByteUtils.md5(record.getUrl()));
		if (picture != null)
			setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), picture), null, null, null);
		else
			setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_history, 0, 0, 0);
		setCompoundDrawablePadding(pad);
		setOnClickListener(this);
		setOnLongClickListener(this);
	}

	/**
	 * Drops the site from the recent list and redraws the page.
	 */
	void deleteRecord()
	{
		BrowserEngine.getInstance().getMessageCenter().deleteRecent(visitRecord);
		owner.refresh();
	}

	@Override
	public void onClick(View v)
	{
		BrowserEngine.getInstance().openUrlInTab(visitRecord.getUrl(), (byte) 7);
	}

	@Override
	public boolean onLongClick(View v)
	{
		// The row stays drawn as pressed while the menu is open.
		setPressed(true);
		FrequentVisitMenuListener listener = new FrequentVisitMenuListener(this);
		MttCenterPopMenu menu = MttCenterPopMenu.create(getContext(), MttCenterPopMenu.DEFAULT_STYLE);
		menu.addItem(R.drawable.center_pop_menu_open_back, R.string.center_pop_menu_open_back, listener, 0);
		menu.addItem(R.drawable.center_pop_menu_add_to_fast_link, R.string.add_fastlink, listener, 1);
		menu.addItem(R.drawable.center_pop_menu_delete_normal, R.string.delete, listener, 2);
		menu.setOnDismissListener(new FrequentVisitDismissListener(this));
		menu.show();
		return true;
	}
}
