/*
 * Keeps browsing records in SQLite tables through DatabaseManager: history holds visited pages,
 * recent holds per-URL visit counts, and inputhistory holds a separate list of entries. Rows map
 * to HistoryItem, with ID in type, URL in title, DATETIME in timestamp and TIME in visitCount.
 * getGroupedHistory reads history newest first and buckets it into DateGroups for today,
 * yesterday, two days ago and earlier. The recent table is ranked by visit count and then latest
 * visit, and the top ten are tied to bitmaps in storage keyed by the MD5 of the URL. onUpgrade
 * sets a static flag that createTables uses, so onUpgrade must run before createTables for the
 * recent table's DATETIME column to be added.
 */
package com.tencent.mtt.engine.history;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.mtt.database.DatabaseManager;
import com.tencent.mtt.device.AppUtils;
import com.tencent.mtt.device.ByteUtils;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.device.UrlUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HistoryManager
{
	/**
	 * Shared by all instances. onUpgrade sets it and createTables clears it after adding the
	 * column.
	 */
	private static boolean pendingDatetimeUpgrade = false;

	/**
	 * Maps the row at position to an item using the ID, NAME, URL and DATETIME columns. Returns
	 * null for a null cursor, a position past the end, or any read failure such as a missing
	 * column. The cursor is left open for the caller.
	 */
	private HistoryItem readItem(Cursor cursor, int position)
	{
		HistoryItem item = null;
		if (cursor != null)
		{
			try
			{
				if (position < cursor.getCount())
				{
					cursor.moveToPosition(position);
					item = new HistoryItem();
					item.setType(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
					item.setName(cursor.getString(cursor.getColumnIndexOrThrow("NAME")));
					item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("URL")));
					item.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("DATETIME")));
				}
			}
			catch (Exception e)
			{
				item = null;
			}
		}
		return item;
	}

	/**
	 * Returns null for a null cursor and an empty list for an empty one. Entries can be null where
	 * a row failed to read. The cursor is closed here once rows have been read.
	 */
	private List readList(Cursor cursor)
	{
		List list = null;
		if (cursor == null)
			return list;
		list = new ArrayList();
		if (!cursor.moveToFirst())
			return list;
		int i = 0;
		try
		{
			for (; i < cursor.getCount(); i++)
				list.add(readItem(cursor, i));
		}
		finally
		{
			cursor.close();
		}
		return list;
	}

	/**
	 * Makes one pass over items and groups, and both must be newest first. Example: an item just
	 * after today's start gives 0 and joins TODAY. The next item, from last night, gives -1
	 * against TODAY, so i moves to YESTERDAY and the same item is tested again. Items that fit no
	 * remaining group are dropped, and only non-empty groups are returned, in order.
	 */
	private List groupByDate(List items)
	{
		List dateGroups = buildDateGroups();
		ArrayList result = new ArrayList();
		int i = 0;
		int j = 0;
		while ((items != null) && (j < items.size()) && (i < dateGroups.size()))
		{
			HistoryItem item = (HistoryItem)items.get(j);
			DateGroup dateGroup = (DateGroup)dateGroups.get(i);
			switch (dateGroup.rangeCompare(item.getTimestamp()))
			{
			// A result of 1 means the item is newer than this group's end. Because the first group
			// ends at Long.MAX_VALUE, this happens only with out-of-order input, and the item is
			// skipped.
			default:
				break;
			case -1:
				// the item is older than this group: try it again with the next group
				i++;
				j--;
				break;
			case 0:
				dateGroup.addItem(item);
				// Many items land in the same group. DateGroup does not override equals, so this
				// identity check adds each group once.
				if (!result.contains(dateGroup))
					result.add(dateGroup);
				break;
			}
			j++;
		}
		return result;
	}

	/**
	 * Sets the flag when newVersion is 8, or when newVersion is above 8 and oldVersion is not 8.
	 * Examples: 7 to 8 sets it, 7 to 9 sets it, and 8 to 9 and 6 to 7 leave it unchanged.
	 */
	public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
	{
		if (newVersion == 8)
			pendingDatetimeUpgrade = true;
		else
			if ((newVersion <= 8) || (oldVersion == 8))
				return;
		pendingDatetimeUpgrade = true;
	}

	/**
	 * Same as readItem, and also reads TIME into visitCount. Returns null on any failure.
	 */
	private HistoryItem readRecentItem(Cursor cursor, int position)
	{
		HistoryItem item = null;
		if (cursor == null)
			return item;
		try
		{
			if (position >= cursor.getCount())
				return item;
			if (!cursor.moveToPosition(position))
				return item;
			item = new HistoryItem();
			item.setType(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
			item.setName(cursor.getString(cursor.getColumnIndexOrThrow("NAME")));
			item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("URL")));
			item.setVisitCount(cursor.getInt(cursor.getColumnIndexOrThrow("TIME")));
			item.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("DATETIME")));
			return item;
		}
		catch (Exception e)
		{
		}
		return item;
	}

	/**
	 * Same as readList, but rows are read through readRecentItem.
	 */
	private List readRecentList(Cursor cursor)
	{
		List list = null;
		if (cursor == null)
			return list;
		list = new ArrayList();
		if (!cursor.moveToFirst())
			return list;
		int i = 0;
		try
		{
			for (; i < cursor.getCount(); i++)
				list.add(readRecentItem(cursor, i));
		}
		finally
		{
			cursor.close();
		}
		return list;
	}

	// Whether the item ranks among the ten most visited entries; if it pushes out the tenth one, that entry's bitmap is deleted
	private boolean makeRoomForRecent(HistoryItem item)
	{
		// The counts are compared with the rows as they are before this visit is written. Callers
		// must call this before updating or inserting the item.
		boolean bool = true;
		if (item == null)
			return false;
		HistoryItem tenthItem = getTenthRecentItem();
		// A null tenth entry means there are fewer than ten rows, or the query failed. Either way
		// the item ranks.
		if (tenthItem == null)
			return bool;
		// A tie with the tenth entry's count still ranks; that entry's bitmap is deleted unless the
		// item is already among the ten.
		if (tenthItem.getVisitCount() <= item.getVisitCount())
		{
			if (!isRankedRecent(item.getTitle()))
				StorageHelper.deleteRecentBitmap(ByteUtils.md5(tenthItem.getTitle()));
			return bool;
		}
		return false;
	}

	/**
	 * Checks the stored top ten, in the same TIME DESC, DATETIME DESC order, for an entry with
	 * this URL.
	 */
	private boolean isRankedRecent(String url)
	{
		List topTen = getRecent(10);
		if (topTen == null)
			return false;
		for (Object entry : topTen)
		{
			if ((entry != null) && url.equals(((HistoryItem)entry).getTitle()))
				return true;
		}
		return false;
	}

	/**
	 * Takes no ID, so an insert gets a fresh autoincrement ID. A name equal to the URL, as the
	 * constructor's fallback gives, is stored as an empty string. The title must be non-null. A
	 * null item gives empty values.
	 */
	private ContentValues historyValues(HistoryItem item)
	{
		ContentValues values = new ContentValues();
		if (item != null)
		{
			if (item.getTitle().equals(item.getName()))
				values.put("NAME", "");
			else
				values.put("NAME", item.getName());
			values.put("URL", item.getTitle());
			values.put("DATETIME", Long.valueOf(item.getTimestamp()));
		}
		return values;
	}

	/**
	 * Same rules as historyValues, plus the visit count in TIME.
	 */
	private ContentValues recentValues(HistoryItem item)
	{
		ContentValues values = new ContentValues();
		if (item != null)
		{
			if (item.getTitle().equals(item.getName()))
				values.put("NAME", "");
			else
				values.put("NAME", item.getName());
			values.put("URL", item.getTitle());
			values.put("TIME", Integer.valueOf(item.getVisitCount()));
			values.put("DATETIME", Long.valueOf(item.getTimestamp()));
		}
		return values;
	}

	/**
	 * Limits the query to ten ranked rows and reads position 9. Returns null when fewer than ten
	 * rows exist or the query fails.
	 */
	private HistoryItem getTenthRecentItem()
	{
		HistoryItem item = null;
		Cursor cursor = null;
		try
		{
			cursor = DatabaseManager.getInstance().queryFull(false, "recent", null, null, null, "TIME DESC, DATETIME DESC", "10");
			if (cursor != null)
				item = readRecentItem(cursor, 9);
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return item;
	}

	/**
	 * Deletes the one row with the lowest visit count, choosing the oldest visit among ties.
	 * Errors are ignored.
	 */
	private void removeOldestRecent()
	{
		Cursor cursor = null;
		try
		{
			cursor = DatabaseManager.getInstance().queryFull(false, "recent", null, null, null, "TIME ASC, DATETIME ASC", "1");
			HistoryItem item = readRecentItem(cursor, 0);
			if (item != null)
				deleteRecent(item);
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * The groups are listed newest first, as groupByDate needs, and their keys must match those in
	 * DateGroup.getTitle. Starts are exclusive, so a timestamp exactly at today's midnight goes to
	 * YESTERDAY. TODAY has no upper bound, so future timestamps stay in it. Timestamps at or below
	 * 0 fit no group.
	 */
	private List buildDateGroups()
	{
		ArrayList dateGroups = new ArrayList();
		Calendar today = AppUtils.getCalendarForDayOffset(0);
		Calendar yesterday = AppUtils.getCalendarForDayOffset(-1);
		Calendar twoDaysAgo = AppUtils.getCalendarForDayOffset(-2);
		dateGroups.add(new DateGroup("TODAY", today.getTimeInMillis(), 9223372036854775807L));
		dateGroups.add(new DateGroup("YESTERDAY", yesterday.getTimeInMillis(), today.getTimeInMillis()));
		dateGroups.add(new DateGroup("3DAY_BEFORT", twoDaysAgo.getTimeInMillis(), yesterday.getTimeInMillis()));
		dateGroups.add(new DateGroup("BEFORE", 0L, twoDaysAgo.getTimeInMillis()));
		return dateGroups;
	}

	/**
	 * Returns the item with its new row ID in type, or null when the URL is missing or the insert
	 * fails.
	 */
	public HistoryItem addHistory(HistoryItem item)
	{
		HistoryItem result = null;
		if ((item == null) || (item.getTitle() == null))
			return result;
		// Only the first row found for the URL is checked.
		HistoryItem existing = findHistoryByUrl(item.getTitle());
		if (existing != null)
		{
			// an entry for the same URL recorded today is replaced by the new one
			Calendar today = AppUtils.getCalendarForDayOffset(0);
			if (existing.getTimestamp() > today.getTimeInMillis())
				deleteHistory(existing);
		}
		// Removes a single oldest row per add. A table already at or above 500 keeps its size, and
		// a count of -1 from a failed query skips trimming.
		if (getHistoryCount() >= 500)
			trimHistory();
		int id = DatabaseManager.getInstance().insert("history", historyValues(item));
		if (id != -1)
		{
			item.setType(id);
			result = item;
		}
		return result;
	}

	/**
	 * Returns the first recent row for the URL, or null when none exists or the query fails.
	 */
	public HistoryItem findRecentByUrl(String url)
	{
		Cursor cursor = null;
		try
		{
			cursor = DatabaseManager.getInstance().queryColumns("recent", null, "URL=?", new String[] { url }, null);
			return readRecentItem(cursor, 0);
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	public HistoryItem addHistoryByUrl(String name, String url)
	{
		// An empty name is turned into the URL by the HistoryItem constructor, and historyValues
		// then stores it as an empty NAME.
		if (ResourceStrings.isEmpty(url))
			return null;
		return addHistory(new HistoryItem(name, url));
	}

	/**
	 * Returns up to count rows with the most visits first and the latest visit breaking ties. The
	 * list is empty when the query throws and null when it gives no cursor.
	 */
	public List getRecent(int count)
	{
		List recentList = new ArrayList();
		Cursor cursor = null;
		try
		{
			cursor = DatabaseManager.getInstance().queryFull(false, "recent", null, null, null, "TIME DESC, DATETIME DESC", "" + count);
			recentList = readRecentList(cursor);
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return recentList;
	}

	/**
	 * Creates each table and index only when the table is missing.
	 */
	public void createTables()
	{
		if (!DatabaseManager.getInstance().tableExists("history"))
		{
			DatabaseManager.getInstance().execSql("CREATE TABLE history ( ID INTEGER PRIMARY KEY autoincrement, NAME TEXT, URL TEXT, DATETIME INTEGER);");
			DatabaseManager.getInstance().execSql("CREATE INDEX HISTORY_URL_INDEX ON history (URL);");
		}
		else if (DatabaseManager.getInstance().getVersion() < 9)
		{
		}
		if (!DatabaseManager.getInstance().tableExists("recent"))
		{
			DatabaseManager.getInstance().execSql("CREATE TABLE recent ( ID INTEGER PRIMARY KEY autoincrement, NAME TEXT, URL TEXT, TIME INTEGER, DATETIME INTEGER);");
			DatabaseManager.getInstance().execSql("CREATE INDEX RECENT_URL_INDEX ON recent (URL);");
		}
		else if (pendingDatetimeUpgrade)
		{
			DatabaseManager.getInstance().execSql("ALTER TABLE recent ADD DATETIME INTEGER");
			pendingDatetimeUpgrade = false;
		}
		else if (DatabaseManager.getInstance().getVersion() < 9)
		{
		}
		if (!DatabaseManager.getInstance().tableExists("search"))
		{
			DatabaseManager.getInstance().execSql("CREATE TABLE search ( ID INTEGER PRIMARY KEY autoincrement, NAME TEXT);");
		}
		if (!DatabaseManager.getInstance().tableExists("inputhistory"))
			DatabaseManager.getInstance().execSql("CREATE TABLE inputhistory ( ID INTEGER PRIMARY KEY autoincrement, NAME TEXT, URL TEXT, DATETIME INTEGER);");
		if (!DatabaseManager.getInstance().tableExists("lastread"))
		{
			DatabaseManager.getInstance().execSql("CREATE TABLE lastread ( ID INTEGER PRIMARY KEY autoincrement, NAME TEXT, URL TEXT, DATETIME INTEGER);");
			DatabaseManager.getInstance().execSql("CREATE INDEX LAST_READ_URL_INDEX ON lastread (URL);");
		}
	}

	/**
	 * Returns -1 when counting fails.
	 */
	public int getHistoryCount()
	{
		int i = -1;
		try
		{
			i = DatabaseManager.getInstance().countRows("history");
		}
		catch (Exception e)
		{
		}
		return i;
	}

	public HistoryItem findInputHistoryByUrl(String url)
	{
		Cursor cursor = null;
		try
		{
			cursor = DatabaseManager.getInstance().queryColumns("inputhistory", null, "URL=?", new String[] { url }, null);
			return readItem(cursor, 0);
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	public HistoryItem addRecord(String name, String url)
	{
		// Goes to inputhistory, not history.
		return upsertInputHistory(new HistoryItem(name, url));
	}

	/**
	 * Deletes by the row ID held in type. Returns true whenever no exception is thrown, even if no
	 * row matched.
	 */
	public boolean deleteHistory(HistoryItem item)
	{
		boolean bool = false;
		if (item == null)
			return bool;
		try
		{
			String str = "ID='" + item.getType() + "'";
			DatabaseManager.getInstance().deleteRowsWhere("history", str);
			bool = true;
		}
		catch (Exception e)
		{
		}
		return bool;
	}

	/**
	 * Returns the first row for the URL, or null. The stack trace is printed on failure.
	 */
	public HistoryItem findHistoryByUrl(String url)
	{
		HistoryItem item = null;
		Cursor cursor = null;
		try
		{
			cursor = DatabaseManager.getInstance().queryColumns("history", null, "URL=?", new String[] { url }, null);
			item = readItem(cursor, 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return item;
	}

	/**
	 * Newest-first order is what groupByDate relies on. Returns null on failure.
	 */
	public List getAllHistory()
	{
		List historyList = null;
		Cursor cursor = null;
		try
		{
			cursor = DatabaseManager.getInstance().queryOrdered("history", (String)null, "DATETIME DESC");
			historyList = readList(cursor);
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return historyList;
	}

	public boolean deleteInputHistory(HistoryItem item)
	{
		boolean bool = false;
		if (item == null)
			return bool;
		try
		{
			String str = "ID='" + item.getType() + "'";
			DatabaseManager.getInstance().deleteRowsWhere("inputhistory", str);
			bool = true;
		}
		catch (Exception e)
		{
		}
		return bool;
	}

	/**
	 * A missing name becomes the site name taken from the URL.
	 */
	public boolean addRecentVisit(String name, String url)
	{
		if (ResourceStrings.isEmpty(url))
			return false;
		if (ResourceStrings.isEmpty(name))
			name = UrlUtils.getSiteName(url);
		return saveRecentVisit(new HistoryItem(name, url));
	}

	public HistoryItem upsertInputHistory(HistoryItem item)
	{
		HistoryItem result = null;
		if ((item == null) || (item.getTitle() == null))
			return result;
		HistoryItem existing = findInputHistoryByUrl(item.getTitle());
		// Keeps the stored name but deletes the old row and inserts a new one. The entry comes
		// back with a fresh ID and the new item's timestamp.
		if (existing != null)
		{
			item.setName(existing.getName());
			deleteInputHistory(existing);
		}
		int id = DatabaseManager.getInstance().insert("inputhistory", historyValues(item));
		if (id != -1)
		{
			item.setType(id);
			result = item;
		}
		return result;
	}

	/**
	 * Removes the single row with the earliest DATETIME.
	 */
	public void trimHistory()
	{
		Cursor cursor = null;
		try
		{
			cursor = DatabaseManager.getInstance().queryFull(false, "history", null, null, null, "DATETIME ASC", "1");
			HistoryItem item = readItem(cursor, 0);
			if (item != null)
				deleteHistory(item);
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}
	
	/**
	 * 最近访问列表中，如果存在输入的URL,更新时间戳，实际上就是提到最前面
	 * 
	 * @param url
	 */
	public boolean touchRecentByUrl(String url){
	    boolean ret = false;
	    if (!ResourceStrings.isEmpty(url)){
	        HistoryItem item = findRecentByUrl(url);
	        if (item != null){
	            item.setTimestamp(System.currentTimeMillis());
	            // The visit count is unchanged, so the entry moves ahead only among entries with
	            // the same count.
	            ret = updateRecent(item);
	        }
	    }
	    
	    return ret;
	}

	/**
	 * Clears history, recent, inputhistory and lastread in turn. Recent is cleared through
	 * clearRecent so its bitmaps go too. The first failure stops the remaining clears and returns
	 * false.
	 */
	public boolean clearAll()
	{
		boolean bool = false;
		try
		{
			DatabaseManager.getInstance().clearTable("history");
			clearRecent();
			DatabaseManager.getInstance().clearTable("inputhistory");
			DatabaseManager.getInstance().clearTable("lastread");
			bool = true;
		}
		catch (Exception e)
		{
		}
		return bool;
	}

	/**
	 * Rewrites NAME, URL and DATETIME of the row whose ID is in type.
	 */
	public boolean updateInputHistory(HistoryItem item)
	{
		boolean bool = false;
		if (item == null)
			return bool;

		try
		{
			String str = "ID='" + item.getType() + "'";
			DatabaseManager.getInstance().update("inputhistory", historyValues(item), str);
			bool = true;
		}
		catch (Exception e)
		{
		}
		return bool;

	}

	/**
	 * Deletes the bitmaps of the current top ten before emptying the table, because the URLs are
	 * lost once the rows are gone.
	 */
	public void clearRecent()
	{
		List recentItems = getRecent(10);
		if (recentItems != null)
		{
			for (Object recentItem : recentItems)
				StorageHelper.deleteRecentBitmap(ByteUtils.md5(((HistoryItem)recentItem).getTitle()));
		}
		DatabaseManager.getInstance().clearTable("recent");
	}

	/**
	 * Returns whether the visit ranks among the top ten, and ignores whether the update succeeded.
	 */
	public boolean saveRecentVisit(HistoryItem item)
	{
		if ((item == null) || (item.getTitle() == null))
			return false;
		boolean inTopTen;
		HistoryItem existing = findRecentByUrl(item.getTitle());
		if (existing != null)
		{
			String str = item.getName();
			// Keeps the stored name unless the new one is non-empty and not just the site name
			// taken from the URL.
			if ((!ResourceStrings.isEmpty(str)) && (!str.equalsIgnoreCase(UrlUtils.getSiteName(item.getTitle()))))
				existing.setName(str);
			existing.setVisitCount(1 + existing.getVisitCount());
			existing.setTimestamp(System.currentTimeMillis());
			// Example: the stored count is 4 and the tenth entry has 5. The new count of 5 ties
			// with it, so the entry ranks.
			inTopTen = makeRoomForRecent(existing);
			updateRecent(existing);
			return inTopTen;
		}

		item.setTimestamp(System.currentTimeMillis());
		// At 100 rows the lowest-ranked row is removed first, which keeps the table at 100.
		if (getRecentCount() >= 100)
			removeOldestRecent();
		// A new item has a count of 1. It ranks only when there are fewer than ten rows or the
		// tenth row also has 1.
		inTopTen = makeRoomForRecent(item);
		int id = DatabaseManager.getInstance().insert("recent", recentValues(item));
		if (id != -1)
		{
			item.setType(id);
			return inTopTen;
		}
		return false;
	}

	/**
	 * Clears history and recent, including the recent bitmaps, but leaves inputhistory.
	 */
	public boolean clearHistory()
	{
		boolean bool = false;
		try
		{
			DatabaseManager.getInstance().clearTable("history");
			clearRecent();
			bool = true;
		}
		catch (Exception e)
		{
		}
		return bool;
	}

	public boolean deleteRecent(HistoryItem item)
	{
		boolean bool = false;
		if (item == null)
			return bool;
		try
		{
			String str = "ID='" + item.getType() + "'";
			DatabaseManager.getInstance().deleteRowsWhere("recent", str);
			bool = true;
		}
		catch (Exception e)
		{
		}
		return bool;
	}

	public boolean clearInputHistory()
	{
		boolean bool = false;
		try
		{
			DatabaseManager.getInstance().clearTable("inputhistory");
			bool = true;
		}
		catch (Exception e)
		{
		}
		return bool;
	}

	/**
	 * Writes every field, including TIME, for the row whose ID is in type. The stack trace is
	 * printed on failure.
	 */
	public boolean updateRecent(HistoryItem item)
	{
		boolean bool = false;
		if (item == null)
			return bool;
		try
		{
			String str = "ID='" + item.getType() + "'";
			DatabaseManager.getInstance().update("recent", recentValues(item), str);
			bool = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bool;
	}

	/**
	 * Reads inputhistory newest first. Returns null on failure.
	 */
	public List getHistoryList()
	{
		List inputHistoryList = null;
		Cursor cursor = null;
		try
		{
			cursor = DatabaseManager.getInstance().queryOrdered("inputhistory", (String)null, "DATETIME DESC");
			inputHistoryList = readList(cursor);
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return inputHistoryList;
	}

	/**
	 * Returns -1 when counting fails.
	 */
	public int getRecentCount()
	{
		int i = -1;
		try
		{
			i = DatabaseManager.getInstance().countRows("recent");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return i;
	}

	public List getGroupedHistory()
	{
		// A null or empty history list yields an empty group list.
		return groupByDate(getAllHistory());
	}
}
