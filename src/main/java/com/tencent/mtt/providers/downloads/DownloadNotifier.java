/*
 * Posts and clears two status-bar notifications under fixed ids. One reports a finished download;
 * it cancels itself when tapped and may play a sound. The other is ongoing and shows how many
 * downloads have status 190 or 192 with visibility null, 0 or 1. updateOngoingNotification and
 * cancelOngoingIfIdle run the same query against DownloadContract.downloadUri and read only its
 * row count. The first rebuilds or clears the ongoing notification, while the second can only
 * clear it. Both notifications open the same download-view action, and the clear methods get their
 * context from AppEngine rather than from a caller.
 */
package com.tencent.mtt.providers.downloads;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.AppEngine;

public class DownloadNotifier {

	/**
	 * Shows a notification that a download has finished.
	 */
	public static void showSuccessNotification(Context context) {
		String title = context.getString(R.string.download_success_notify_message);
		String contentText = context.getString(R.string.app_name);
		Intent viewIntent = new Intent("com.tencent.QQBrowser.action.SHOWDOWNLOAD");
		// Both methods use request code 0 with the same action, so they share one PendingIntent,
		// which FLAG_UPDATE_CURRENT refreshes in place.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification n = new Notification(R.drawable.icon_download_small_over, title, System.currentTimeMillis());
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		n.flags |= Notification.FLAG_AUTO_CANCEL;

		// 如果铃声可用，就用铃声通知一下
		if (BrowserEngine.getInstance().getSettings().isDownloadNotifySound()) {
			// 播放通知音
			n.defaults |= Notification.DEFAULT_SOUND;
		}

		// The app name (contentText) is passed as the notification title, and the success message
		// (title) as its body text.
		n.setLatestEventInfo(context, contentText, title, contentIntent);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
				SUCCESS_NOTIFICATION_ID, n);
	}

	public static void clearSuccessNotification() {
		NotificationManager notificationManager = (NotificationManager) AppEngine.getInstance().getContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(SUCCESS_NOTIFICATION_ID);
	}

	/**
	 * Shows the number of pending and running downloads in the ongoing
	 * notification, or clears it when there are none.
	 */
	public static void updateOngoingNotification(Context context) {
		// The projection columns are never read; only the number of matching rows is used.
		Cursor cursor = context.getContentResolver().query(
				DownloadContract.downloadUri,
				new String[] { "_id", "title", "description", "notificationpackage", "notificationclass",
						"current_bytes", "total_bytes", "status", },
				"((status == '190') OR (status == '192')) AND (visibility IS NULL OR visibility == '0' OR visibility == '1')",
				null, "_id");

		// If the query fails and returns null, the current notification is left as it is.
		if (cursor == null) {
			return;
		}

		int count = cursor.getCount();

		// The cursor is closed right away because nothing but the count is needed.
		cursor.close();

		// With no pending or running downloads, the ongoing notification is removed and no new one
		// is posted.
		if (count == 0) {
			clearOngoingNotification();
			return;
		}

		// The count is formatted into the message; for example, 3 active downloads puts 3 into
		// download_ongoing_notify_message.
		String contentText = context.getString(R.string.download_ongoing_notify_message, count);
		String title = context.getString(R.string.app_name);
		Intent viewIntent = new Intent("com.tencent.QQBrowser.action.SHOWDOWNLOAD");
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification n = new Notification(R.drawable.icon_download_small, contentText, System.currentTimeMillis());
		// FLAG_ONGOING_EVENT stops the user from swiping the notification away while downloads
		// run.
		n.flags |= Notification.FLAG_ONGOING_EVENT;

		n.setLatestEventInfo(context, title, contentText, contentIntent);

		NotificationManager inm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The previous notification is cancelled first, so each update is posted anew instead of
		// replacing the old one in place.
		inm.cancel(ONGOING_NOTIFICATION_ID);
		inm.notify(ONGOING_NOTIFICATION_ID, n);
	}

	public static void clearOngoingNotification() {
		NotificationManager notificationManager = (NotificationManager) AppEngine.getInstance().getContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(ONGOING_NOTIFICATION_ID);
	}

	/**
	 * Unlike updateOngoingNotification, this never posts anything. It clears the ongoing
	 * notification only when the same query finds zero rows, and it does nothing on a null cursor.
	 */
	public static void cancelOngoingIfIdle(Context context) {
		Cursor cursor = context.getContentResolver().query(
				DownloadContract.downloadUri,
				new String[] { "_id", "title", "description", "notificationpackage", "notificationclass",
						"current_bytes", "total_bytes", "status", },
				"((status == '190') OR (status == '192')) AND (visibility IS NULL OR visibility == '0' OR visibility == '1')",
				null, "_id");
		if (cursor != null) {
			int count = cursor.getCount();

			cursor.close();

			if (count == 0) {
				clearOngoingNotification();
			}
		}
	}

	/**
	 * The two ids differ, so the success and ongoing notifications can be shown at once and
	 * cleared separately.
	 */
	private static final int ONGOING_NOTIFICATION_ID = 2;

	private static final int SUCCESS_NOTIFICATION_ID = 1;

}
