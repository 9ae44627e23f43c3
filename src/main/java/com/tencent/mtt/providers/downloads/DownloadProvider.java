package com.tencent.mtt.providers.downloads;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The downloads table behind content://internat_mtt_downloads. "download" and "all_downloads"
 * address the same rows; a trailing id selects one row. Every change notifies the observers of
 * DownloadContract.downloadUri and lets DownloadWorker pick up queued rows.
 */
public class DownloadProvider extends ContentProvider {

	private static final String AUTHORITY = "internat_mtt_downloads";

	private static final String TABLE = "downloads";

	private static final int DOWNLOADS = 1;

	private static final int DOWNLOAD_ID = 2;

	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		matcher.addURI(AUTHORITY, "download", DOWNLOADS);
		matcher.addURI(AUTHORITY, "download/#", DOWNLOAD_ID);
		matcher.addURI(AUTHORITY, "all_downloads", DOWNLOADS);
		matcher.addURI(AUTHORITY, "all_downloads/#", DOWNLOAD_ID);
	}

	private SQLiteOpenHelper helper;

	private static class DownloadsDbHelper extends SQLiteOpenHelper {
		DownloadsDbHelper(Context context) {
			super(context, "downloads.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, hint TEXT, _data TEXT, "
					+ "mimetype TEXT, destination INTEGER, visibility INTEGER, control INTEGER, status INTEGER, lastmod INTEGER, "
					+ "notificationpackage TEXT, notificationclass TEXT, cookiedata TEXT, referer TEXT, total_bytes INTEGER, "
					+ "current_bytes INTEGER, title TEXT, description TEXT, speed REAL);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		helper = new DownloadsDbHelper(getContext());
		return true;
	}

	/**
	 * Adds "_id = ?" for an id URI to the caller's selection.
	 */
	private String whereFor(Uri uri, String selection) {
		if (matcher.match(uri) != DOWNLOAD_ID) {
			return selection;
		}
		if (selection == null || selection.length() == 0) {
			return "_id = ?";
		}
		return "(" + selection + ") AND _id = ?";
	}

	/**
	 * The id argument follows the caller's arguments, matching whereFor.
	 */
	private String[] argsFor(Uri uri, String[] selectionArgs) {
		if (matcher.match(uri) != DOWNLOAD_ID) {
			return selectionArgs;
		}
		int n = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[n + 1];
		for (int i = 0; i < n; i++) {
			args[i] = selectionArgs[i];
		}
		args[n] = String.valueOf(ContentUris.parseId(uri));
		return args;
	}

	private void checkUri(Uri uri) {
		if (matcher.match(uri) == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * A change of one row is also told to the observers of that row's own URI.
	 */
	private void notifyChanged(Uri uri) {
		getContext().getContentResolver().notifyChange(DownloadContract.downloadUri, null);
		if (matcher.match(uri) == DOWNLOAD_ID) {
			getContext().getContentResolver().notifyChange(
					ContentUris.withAppendedId(DownloadContract.downloadUri, ContentUris.parseId(uri)), null);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		checkUri(uri);
		Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, whereFor(uri, selection), argsFor(uri, selectionArgs),
				null, null, sortOrder);
		if (cursor != null) {
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		switch (matcher.match(uri)) {
		case DOWNLOADS:
			return "vnd.android.cursor.dir/download";
		case DOWNLOAD_ID:
			return "vnd.android.cursor.item/download";
		default:
			return null;
		}
	}

	/**
	 * New rows start at status 190 and control 0 unless the values say otherwise, with no bytes
	 * received and an unknown size.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		if (matcher.match(uri) != DOWNLOADS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		ContentValues values = initialValues != null ? new ContentValues(initialValues) : new ContentValues();
		if (!values.containsKey("status")) {
			values.put("status", Integer.valueOf(190));
		}
		if (!values.containsKey("control")) {
			values.put("control", Integer.valueOf(0));
		}
		if (!values.containsKey("current_bytes")) {
			values.put("current_bytes", Integer.valueOf(0));
		}
		if (!values.containsKey("total_bytes")) {
			values.put("total_bytes", Integer.valueOf(-1));
		}
		if (!values.containsKey("lastmod") || values.getAsLong("lastmod") == null || values.getAsLong("lastmod").longValue() == 0L) {
			values.put("lastmod", Long.valueOf(System.currentTimeMillis()));
		}
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		if (id == -1) {
			return null;
		}
		notifyChanged(uri);
		DownloadWorker.schedule(getContext());
		return ContentUris.withAppendedId(DownloadContract.downloadUri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		checkUri(uri);
		int count = helper.getWritableDatabase().update(TABLE, values, whereFor(uri, selection), argsFor(uri, selectionArgs));
		if (count > 0) {
			notifyChanged(uri);
			DownloadWorker.schedule(getContext());
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		checkUri(uri);
		int count = helper.getWritableDatabase().delete(TABLE, whereFor(uri, selection), argsFor(uri, selectionArgs));
		if (count > 0) {
			notifyChanged(uri);
		}
		return count;
	}
}
