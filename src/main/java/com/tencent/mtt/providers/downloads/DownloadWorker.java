package com.tencent.mtt.providers.downloads;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.mtt.device.StorageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Fetches one row's uri to its destination file. Rows with status 190 or 192 and control 0 are
 * started by schedule, at most maxConcurrent at a time. Progress goes into current_bytes,
 * total_bytes and speed; the end into status 200 or an error status (400-599). A row set to
 * control 1, or deleted, stops its transfer and keeps the partial file, from which the next run
 * resumes.
 */
public class DownloadWorker extends Thread {

	private static final HashMap running = new HashMap();

	private static int maxConcurrent = 3;

	private final Context context;

	private final long id;

	private final Uri rowUri;

	private volatile boolean stopped = false;

	private DownloadWorker(Context context, long id) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.id = id;
		this.rowUri = ContentUris.withAppendedId(DownloadContract.downloadUri, id);
	}

	public static void setMaxConcurrent(int count) {
		synchronized (running) {
			maxConcurrent = count < 1 ? 1 : count;
		}
	}

	/**
	 * Starts a worker for each queued row that has none, up to maxConcurrent running workers.
	 */
	public static void schedule(Context context) {
		Cursor cursor = context.getContentResolver().query(DownloadContract.downloadUri, new String[] { "_id" },
				"(status == '190' OR status == '192') AND (control IS NULL OR control == '0')", null, "_id");
		if (cursor == null) {
			return;
		}
		try {
			synchronized (running) {
				while (cursor.moveToNext() && running.size() < maxConcurrent) {
					Long rowId = Long.valueOf(cursor.getLong(0));
					if (!running.containsKey(rowId)) {
						DownloadWorker worker = new DownloadWorker(context, rowId.longValue());
						running.put(rowId, worker);
						worker.start();
					}
				}
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * Stops every transfer; the rows keep their status.
	 */
	public static void stopAll() {
		synchronized (running) {
			Iterator iter = running.values().iterator();
			while (iter.hasNext()) {
				((DownloadWorker) iter.next()).stopped = true;
			}
		}
	}

	private void updateRow(ContentValues values) {
		context.getContentResolver().update(rowUri, values, null, null);
	}

	private void finishWithStatus(int status, long current, long total) {
		ContentValues values = new ContentValues();
		values.put("status", Integer.valueOf(status));
		values.put("current_bytes", Long.valueOf(current));
		values.put("total_bytes", Long.valueOf(total));
		values.put("speed", Float.valueOf(0f));
		values.put("lastmod", Long.valueOf(System.currentTimeMillis()));
		updateRow(values);
	}

	/**
	 * Returns true while the row exists, is not paused and no stopAll came.
	 */
	private boolean shouldContinue() {
		if (stopped) {
			return false;
		}
		Cursor cursor = context.getContentResolver().query(rowUri, new String[] { "control" }, null, null, null);
		if (cursor == null) {
			return false;
		}
		try {
			return cursor.moveToFirst() && cursor.getInt(0) != 1;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The destination is _data when a previous run set it, else the hint, else the last path
	 * segment of the uri in the download directory.
	 */
	private static File destinationFor(String data, String hint, String uri) {
		if (data != null && data.length() > 0) {
			return new File(data);
		}
		if (hint != null && hint.length() > 0) {
			return new File(hint);
		}
		String name = Uri.parse(uri).getLastPathSegment();
		if (name == null || name.length() == 0 || !StorageHelper.isValidFileName(name)) {
			name = "download";
		}
		File dir = StorageHelper.getDownloadDirectory();
		return new File(dir, StorageHelper.uniqueFileName(dir.getAbsolutePath(), name));
	}

	@Override
	public void run() {
		try {
			transfer();
		} finally {
			synchronized (running) {
				running.remove(Long.valueOf(id));
			}
			DownloadNotifier.updateOngoingNotification(context);
			if (!stopped) {
				schedule(context);
			}
		}
	}

	private void transfer() {
		String uri;
		String hint;
		String data;
		String cookie;
		String referer;
		int visibility;
		long current;
		Cursor cursor = context.getContentResolver().query(rowUri,
				new String[] { "uri", "hint", "_data", "cookiedata", "referer", "visibility", "current_bytes" }, null, null, null);
		if (cursor == null) {
			return;
		}
		try {
			if (!cursor.moveToFirst()) {
				return;
			}
			uri = cursor.getString(0);
			hint = cursor.getString(1);
			data = cursor.getString(2);
			cookie = cursor.getString(3);
			referer = cursor.getString(4);
			visibility = cursor.isNull(5) ? 0 : cursor.getInt(5);
			current = cursor.getLong(6);
		} finally {
			cursor.close();
		}

		File file = destinationFor(data, hint, uri);
		// A partial file is continued only when its length is what the row recorded.
		long offset = (current > 0 && file.exists() && file.length() == current) ? current : 0L;

		ContentValues start = new ContentValues();
		start.put("status", Integer.valueOf(192));
		start.put("_data", file.getAbsolutePath());
		start.put("current_bytes", Long.valueOf(offset));
		// A pause that came before this point keeps the row paused.
		if (context.getContentResolver().update(rowUri, start, "control IS NULL OR control != 1", null) == 0) {
			return;
		}
		DownloadNotifier.updateOngoingNotification(context);

		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		long total = -1L;
		try {
			try {
				conn = (HttpURLConnection) new URL(uri).openConnection();
			} catch (ClassCastException e) {
				finishWithStatus(495, offset, -1L);
				return;
			}
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			if (cookie != null && cookie.length() > 0) {
				conn.setRequestProperty("Cookie", cookie);
			}
			if (referer != null && referer.length() > 0 && referer.startsWith("http")) {
				conn.setRequestProperty("Referer", referer);
			}
			if (offset > 0) {
				conn.setRequestProperty("Range", "bytes=" + offset + "-");
			}
			int code = conn.getResponseCode();
			if (code >= 400) {
				finishWithStatus(code < 600 ? code : 494, offset, -1L);
				return;
			}
			boolean append = offset > 0 && code == 206;
			if (!append) {
				offset = 0L;
			}
			long length = conn.getContentLength();
			total = length >= 0 ? offset + length : -1L;

			ContentValues head = new ContentValues();
			head.put("total_bytes", Long.valueOf(total));
			head.put("current_bytes", Long.valueOf(offset));
			String mime = conn.getContentType();
			if (mime != null) {
				head.put("mimetype", mime);
			}
			updateRow(head);

			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			in = conn.getInputStream();
			out = new FileOutputStream(file, append);
			byte[] buffer = new byte[8192];
			long received = offset;
			long lastReport = System.currentTimeMillis();
			long lastBytes = received;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				received += n;
				long now = System.currentTimeMillis();
				if (now - lastReport >= 500) {
					if (!shouldContinue()) {
						out.flush();
						ContentValues paused = new ContentValues();
						paused.put("current_bytes", Long.valueOf(received));
						paused.put("speed", Float.valueOf(0f));
						updateRow(paused);
						return;
					}
					ContentValues progress = new ContentValues();
					progress.put("current_bytes", Long.valueOf(received));
					progress.put("speed", Float.valueOf((received - lastBytes) * 1000f / (now - lastReport)));
					updateRow(progress);
					lastReport = now;
					lastBytes = received;
				}
			}
			out.flush();
			if (total >= 0 && received < total) {
				finishWithStatus(495, received, total);
				return;
			}
			finishWithStatus(200, received, received);
			if (visibility != 2) {
				DownloadNotifier.showSuccessNotification(context);
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (!stopped) {
				finishWithStatus(file.getParentFile() != null && !file.getParentFile().canWrite() ? 492 : 495,
						file.exists() ? file.length() : 0L, total);
			}
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
