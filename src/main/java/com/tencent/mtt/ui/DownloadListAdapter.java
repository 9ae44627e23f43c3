/*
 * Merges the two download cursors held by DownloadManagementView into one list. The downloading
 * cursor's header and rows come first, then the downloaded cursor's header and rows, and each
 * header appears only when its cursor has rows. itemType maps a list position to one of the TYPE_
 * codes, and getItem, getView and isEnabled all rely on it. getItem and getView move the cursors
 * to the matching row, so the cursor positions change on every bind. Every row reuses one inflated
 * layout whose holder switches between the header, downloading and downloaded forms. refresh posts
 * a CursorRefreshRunnable to the manager's handler.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.StorageHelper;

class DownloadListAdapter extends BaseAdapter {

	final DownloadManagementView manager;
	private LayoutInflater inflater;
	public DownloadListAdapter(DownloadManagementView view, Context context) {
		super();
		manager = view;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Codes returned by itemType and stored in the holder's state; TYPE_INVALID covers positions
	 * that match no row, such as any position when both cursors are empty.
	 */
	public static final byte TYPE_INVALID = -1;

	public static final byte TYPE_DOWNLOADING_HEADER = 0;
	public static final byte TYPE_DOWNLOADING_ITEM = 1;
	public static final byte TYPE_DOWNLOADED_HEADER = 2;
	public static final byte TYPE_DOWNLOADED_ITEM = 3;

	/**
	 * Distinct Integer objects that getItem returns for the two header rows, so header items can
	 * be told apart from cursor-backed rows.
	 */
	private final Integer downloadingHeader = new Integer(0);
	private final Integer downloadedHeader = new Integer(1);

	/**
	 * Example: with 2 downloading and 3 downloaded rows, position 0 is the downloading header, 1-2
	 * are downloading rows, 3 (totalDing) is the downloaded header and 4-6 are downloaded rows;
	 * with no downloading rows offset is 0, so position 0 becomes the downloaded header.
	 */
	final byte itemType(int position) {
		int dingCount = manager.downloadingCursor.getCount();
		int dedCount = manager.downloadedCursor.getCount();

		// offset counts the downloading header, which exists only when that cursor has rows.
		int offset = dingCount == 0 ? 0 : 1;
		int totalDing = dingCount + offset;

		if (dingCount > 0 && position == 0)
			return TYPE_DOWNLOADING_HEADER;

		else if (dedCount > 0 && position == totalDing)
			return TYPE_DOWNLOADED_HEADER;

		else if (dingCount > 0 && position > 0 && position < totalDing)
			return TYPE_DOWNLOADING_ITEM;

		else if (dedCount > 0 && position > totalDing)
			return TYPE_DOWNLOADED_ITEM;

		return TYPE_INVALID;
	}

	/**
	 * The refresh is posted to the manager's handler instead of running inline, so it runs later
	 * on that handler's thread; nothing is queued until listView is set.
	 */
	public void refresh() {
		if (manager.listView != null)
			manager.handler.post(new CursorRefreshRunnable(this));
	}

	/**
	 * One header per non-empty cursor plus the rows of both, e.g. 2 and 3 rows give 2 + 3 + 2 = 7,
	 * matching the positions itemType accepts.
	 */
	public int getCount() {
		int count = 0;
		boolean hasDling = manager.downloadingCursor.getCount() > 0;
		boolean hasDed = manager.downloadedCursor.getCount() > 0;

		if (hasDling)
			count++;
		if (hasDed)
			count++;
		count += (manager.downloadingCursor.getCount() + manager.downloadedCursor.getCount());
		return count;
	}

	/**
	 * Moves the matching cursor as a side effect: downloading rows return the Boolean from
	 * moveToPosition, downloaded rows return the cursor itself now on the row, and an invalid
	 * position returns null.
	 */
	public Object getItem(int position) {
		Object item = null;
		switch (itemType(position)) {
		case TYPE_DOWNLOADING_HEADER:
			item = downloadingHeader;
			break;
		case TYPE_DOWNLOADING_ITEM:
			// Minus one skips the downloading header.
			boolean res = manager.downloadingCursor.moveToPosition(position - 1);
			item = res;
			break;
		case TYPE_DOWNLOADED_HEADER:
			item = downloadedHeader;
			break;
		case TYPE_DOWNLOADED_ITEM:
			int dingCount = manager.downloadingCursor.getCount();
			int offset = dingCount == 0 ? 0 : 1;
			int totalDing = dingCount + offset;
			// Subtracts the downloading block and the downloaded header: in the 2 and 3 example,
			// position 4 maps to cursor row 4 - 3 - 1 = 0.
			manager.downloadedCursor.moveToPosition(position - totalDing - 1);
			item = manager.downloadedCursor;
				break;
		}
		return item;
	}

	/**
	 * Ids are list positions, so an id does not follow a download when rows shift.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, final ViewGroup parent) {
		View convertView1 = convertView;
		ListItemViewHolder holder;
		// Child views are looked up only for a newly inflated row; recycled rows get their holder
		// back from the tag set below.
		if (convertView1 == null) {
			convertView1 = inflater.inflate(
					R.layout.download_explore_item, parent, false);
			holder = new ListItemViewHolder();

			holder.view = convertView1.findViewById(R.id.data_item);
			holder.icon = (ImageView) convertView1
					.findViewById(R.id.ivFileIcon);
			holder.badge = (ImageView) convertView1
					.findViewById(R.id.status_icon);
			holder.title = (TextView) convertView1.findViewById(R.id.file_name);
			holder.progress = (ProgressBar) convertView1
					.findViewById(R.id.progress);
			holder.summary = (TextView) convertView1
					.findViewById(R.id.downloaded_size);
			holder.date = (TextView) convertView1.findViewById(R.id.backslash);
			holder.size = (TextView) convertView1.findViewById(R.id.file_size);
			holder.count = (TextView) convertView1.findViewById(R.id.extra_info);
			holder.status = (TextView) convertView1
					.findViewById(R.id.download_group_item_title);
			convertView1.setTag(holder);

			// Both drawables are taken once per inflated row, and pressedIcon keeps the progress
			// bar's drawable as first inflated.
			holder.normalIcon = manager.getContext().getResources()
					.getDrawable(R.drawable.progress_faild_drawable);
			holder.pressedIcon = holder.progress.getProgressDrawable();
		} else {
			holder = (ListItemViewHolder) convertView1.getTag();
		}

		// If either cursor is closed, the row is returned unbound.
		if ((manager.downloadingCursor != null && manager.downloadingCursor.isClosed())
				|| (manager.downloadedCursor != null && manager.downloadedCursor.isClosed()))
			return convertView1;

		switch (itemType(position)) {
		// Header rows hide the data item and show the status line, with the cursor's row count
		// filled into the title string.
		case TYPE_DOWNLOADING_HEADER:
			holder.status.setVisibility(View.VISIBLE);
			holder.view.setVisibility(View.GONE);
			holder.status.setText(manager.context.getString(
					R.string.downloading_group_title,
					manager.downloadingCursor.getCount()));
			holder.state = TYPE_DOWNLOADING_HEADER;
			break;

		case TYPE_DOWNLOADING_ITEM: {
			// A recycled row may come from a downloaded row, which hides summary, date and
			// progress, so they are made visible again here.
			holder.status.setVisibility(View.GONE);
			holder.view.setVisibility(View.VISIBLE);
			holder.summary.setVisibility(View.VISIBLE);
			holder.date.setVisibility(View.VISIBLE);
			holder.progress.setVisibility(View.VISIBLE);

			// Layout rules are rebuilt on each bind: summary, date and size sit left to right
			// below the progress bar, and count is pinned to the right edge.
			RelativeLayout.LayoutParams summaryLp = new RelativeLayout.LayoutParams(
					holder.summary.getLayoutParams());
			summaryLp.addRule(RelativeLayout.BELOW, holder.progress.getId());
			summaryLp.addRule(RelativeLayout.ALIGN_LEFT, holder.progress.getId());
			holder.summary.setLayoutParams(summaryLp);

			RelativeLayout.LayoutParams backsLp = new RelativeLayout.LayoutParams(
					holder.date.getLayoutParams());
			backsLp.addRule(RelativeLayout.BELOW, holder.progress.getId());
			backsLp.addRule(RelativeLayout.RIGHT_OF, holder.summary.getId());
			holder.date.setLayoutParams(backsLp);

			RelativeLayout.LayoutParams sizeLp = new RelativeLayout.LayoutParams(
					holder.size.getLayoutParams());
			sizeLp.addRule(RelativeLayout.BELOW, holder.progress.getId());
			sizeLp.addRule(RelativeLayout.RIGHT_OF, holder.date.getId());
			holder.size.setLayoutParams(sizeLp);

			RelativeLayout.LayoutParams countLp = new RelativeLayout.LayoutParams(
					holder.count.getLayoutParams());
			countLp.addRule(RelativeLayout.BELOW, holder.progress.getId());
			countLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			holder.count.setLayoutParams(countLp);

			// Downloading rows sit one after their header, so position 1 reads cursor row 0; if
			// the move fails the row keeps whatever it showed before.
			if (position >= 1 && manager.downloadingCursor.moveToPosition(position - 1)) {
				int status_int;
				float elapsed = 0;
				status_int = manager.downloadingCursor
						.getInt(manager.statusColumn);
				holder.label =
						manager.downloadingCursor
								.getString(manager.pathColumn);
				holder.badge.setVisibility(View.VISIBLE);
				holder.badge.setImageResource(manager
						.getStatusIcon(status_int));

				manager.decorateStatusIcon(holder.badge);

				// The name column is used first and the URL column when the name is empty; both
				// the shown file name and its icon come from this value.
				String url = manager.downloadingCursor.getString(manager.nameColumn);
				if (TextUtils.isEmpty(url))
					url = manager.downloadingCursor.getString(
							manager.urlColumn);
				String fileName = com.tencent.mtt.device.StorageHelper
						.getFileName(url);

				String fileFullPath = manager.downloadingCursor.getString(manager.pathColumn);
				holder.title.setText(fileName);
				int resId = StorageHelper.getFileIconResId(fileName);
				holder.icon.setImageResource(resId);
				long currentSize = manager.downloadingCursor.getLong(manager.currentBytesColumn);
				String sbCurrentSize = ResourceStrings.formatSize(currentSize);

				holder.summary.setText(sbCurrentSize);

				long totalSize = manager.downloadingCursor.getLong(manager.totalBytesColumn);
				String totalSizeStr = ResourceStrings
						.formatSize(totalSize);
				holder.size.setText(totalSizeStr);

				elapsed = manager.downloadingCursor.getFloat(manager.speedColumn);
				String speedStr = ResourceStrings.formatSpeed(elapsed);

				holder.count.setText(speedStr);

				int progressVal = manager.getProgress(currentSize, totalSize);
				holder.progress.setProgress(progressVal);
				// Error statuses disable the bar and hide count, which holds the speed text;
				// otherwise the speed shows only for the running status.
				if (!com.tencent.mtt.providers.downloads.DownloadContract
						.isStatusError(status_int)) {
					holder.progress.setEnabled(true);
					// 192: the download is running
					if (status_int == 192) {
						holder.count.setVisibility(View.VISIBLE);
					} else {
						holder.count.setVisibility(View.GONE);
					}
				} else {
					holder.progress.setEnabled(false);
					holder.count.setVisibility(View.GONE);
				}
				// holder.position receives the status code, and updateProgress gets it together
				// with the bar and the holder.
				holder.position = status_int;
				holder.viewType = manager.downloadingCursor.getInt(
						manager.typeColumn);
				// getFilePath is given the name-or-URL value chosen above, not the path column.
				holder.path = manager.getFilePath(url);
				holder.timestamp =
						manager.downloadingCursor
								.getLong(manager.timestampColumn);
				holder.state = TYPE_DOWNLOADING_ITEM;
				manager.updateProgress(holder.progress, holder.position,
						holder);
			}

		}
			break;

		case TYPE_DOWNLOADED_HEADER:
			holder.status.setVisibility(View.VISIBLE);
			holder.view.setVisibility(View.GONE);
			holder.status.setText(manager.context.getString(
					R.string.downloaded_group_title,
					manager.downloadedCursor.getCount()));
			holder.state = TYPE_DOWNLOADED_HEADER;
			break;

		case TYPE_DOWNLOADED_ITEM: {
			// The downloaded form hides summary, date and progress and reuses count for the
			// formatted timestamp instead of the speed.
			holder.status.setVisibility(View.GONE);
			holder.view.setVisibility(View.VISIBLE);
			holder.summary.setVisibility(View.GONE);
			holder.date.setVisibility(View.GONE);
			holder.progress.setVisibility(View.GONE);

			// getItem moves downloadedCursor to this row and returns the cursor, which this cast
			// relies on.
			Cursor c1 = (Cursor) getItem(position);
			String url = c1.getString(manager.urlColumn);
			// The icon is chosen from the URL column while the title comes from the name column.
			holder.icon.setImageResource(StorageHelper.getFileIconResId(url));
			holder.badge.setVisibility(View.GONE);

			holder.title.setText(com.tencent.mtt.device.StorageHelper
					.getFileName(c1.getString(manager.nameColumn)));

			String rawPath = c1.getString(manager.pathColumn);
			long size = c1.getLong(manager.totalBytesColumn);
			String fsize = com.tencent.mtt.device.ResourceStrings
					.formatSize(size);
			holder.size.setText(fsize);

			holder.timestamp = c1.getLong(manager.timestampColumn);
			String timeFormat = manager.formatTime(holder.timestamp);
			holder.count.setText(timeFormat);
			holder.count.setVisibility(View.VISIBLE);

			holder.viewType = c1.getInt(manager.typeColumn);
			holder.path = manager.getFilePath(c1.getString(manager.nameColumn));
			holder.state = TYPE_DOWNLOADED_ITEM;
			holder.label = c1.getString(manager.pathColumn);
			manager.decorateStatusIcon(holder.badge);
			manager.updateProgress(holder.progress, holder.position, holder);
			break;
		}

		}
		// Called for every bound row, headers included; rows returned early because a cursor is
		// closed skip it.
		manager.listView.bindItemView(position, convertView1);
		return convertView1;

	}

	/**
	 * Only data rows can be clicked or selected; headers and invalid positions report false.
	 */
	public boolean isEnabled(int position) {
		byte type = this.manager.listAdapter.itemType(position);
		return (type == TYPE_DOWNLOADING_ITEM || type == TYPE_DOWNLOADED_ITEM);
	}
}
