/*
 * Keeps bookmarks and bookmark folders in two database tables and maps their rows to resource
 * objects. Resource fields are reused as columns: type carries the row ID, size the parent folder
 * ID and, for bookmarks, title the URL. addBookmark files each bookmark under a root folder row
 * that createTables seeds and getRootFolder looks up and caches. A static count is adjusted on
 * insert, delete and clear so callers can show a total without querying each time.
 */
package com.tencent.mtt.engine.bookmark;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.tencent.mtt.database.DatabaseManager;
import com.tencent.mtt.engine.data.Resource;
import com.tencent.mtt.engine.data.ResourceBase;

import java.util.ArrayList;
import java.util.List;

public class BookmarkManager {
    /**
     * Cached root folder; it stays null until a lookup finds the row, so later calls retry.
     */
    private ResourceBase rootFolder = null;
    // -2 until the count has been read from the database
    private static int cachedCount = -2;

    /**
     * Moves the cursor to the given row and builds an item from it; returns null for a null cursor
     * or a position at or past the row count, and leaves the cursor open for the caller.
     */
    private BookmarkItem readItem(Cursor cursor, int position) {
        BookmarkItem item = null;

        if ( (cursor != null) && (position < cursor.getCount())) {
            cursor.moveToPosition(position);
            item = new BookmarkItem();
            item.setType(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
            item.setName(cursor.getString(cursor.getColumnIndexOrThrow("NAME")));
            item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("URL")));
            item.setSize(cursor.getInt(cursor.getColumnIndexOrThrow("PARENT_ID")));
            item.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("DATETIME")));
        }

        return item;
    }

    /**
     * Always closes the cursor, even when reading a row throws. A null cursor gives null; a cursor
     * with no rows gives an empty list.
     */
    private List readList(Cursor cursor) {
        List l = null;
        int i;

        if (cursor != null) {
            try {
                l = new ArrayList();
                if (cursor.moveToFirst()) {
                    for (i = 0; i < cursor.getCount(); ++i) {
                        l.add(readItem(cursor, i));
                    }
                }
            } finally {
                cursor.close();
            }
        }

        return l;
    }

    /**
     * No ID is written, so the autoincrement key assigns one; the folder's size field becomes its
     * PARENT_ID.
     */
    private ContentValues toFolderValues(Resource folder) {
        ContentValues value = null;

        if (folder != null) {
            value = new ContentValues();
            value.put("NAME", folder.getName());
            value.put("PARENT_ID", folder.getSize());
            value.put("DATETIME", folder.getTimestamp());
        }

        return value;
    }

    private Resource readFolder(Cursor cursor, int position) {
        Resource folder = null;

        if ( (cursor != null) && (position < cursor.getCount())) {
            cursor.moveToPosition(position);
            folder = new Resource();
            folder.setType(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
            folder.setName(cursor.getString(cursor.getColumnIndexOrThrow("NAME")));
            folder.setSize(cursor.getInt(cursor.getColumnIndexOrThrow("PARENT_ID")));
            folder.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("DATETIME")));
        }

        return folder;
    }

    /**
     * ID is omitted, so an insert gets a new key and an update leaves the row's key as it is.
     */
    private ContentValues toBookmarkValues(BookmarkItem item) {
        ContentValues value = null;

        if (item != null) {
            value = new ContentValues();
            value.put("NAME", item.getName());
            value.put("URL", item.getTitle());
            value.put("PARENT_ID", item.getSize());
            value.put("DATETIME", item.getTimestamp());
        }

        return value;
    }

    private ResourceBase getRootFolder() {
        if (rootFolder == null) {
            // Matches by name, so if several folders are named root, queryFolder's ordering makes
            // the newest by DATETIME win.
            rootFolder = queryFolder("NAME='" + "root" + "'");
        }

        return rootFolder;
    }

    public int addFolder(Resource folder) {
        int ret = -1;

        if (folder != null) {
            ret = DatabaseManager.getInstance().insert("bookmark_folder",
                                                        toFolderValues(folder));
        }

        return ret;
    }

    public int insertBookmark(ResourceBase parent, BookmarkItem item) {
        int ret = -1;

        if ( (parent != null) && (item != null)) {
            // Links the bookmark to its parent by copying the parent's row ID into the item's size
            // field, which toBookmarkValues writes as PARENT_ID.
            item.setSize(parent.getType());
            updateCount(false, 1);

            ret = DatabaseManager.getInstance().insert("bookmarks", toBookmarkValues(item));
        }

        return ret;
    }

    /**
     * If the root row cannot be found the parent is null, so -1 is returned and the cached count
     * is not touched.
     */
    public int addBookmark(BookmarkItem item) {
        return insertBookmark(getRootFolder(), item);
    }

    /**
     * Returns the newest folder matching the raw SQL condition, or null when nothing matches or
     * the query throws; the cursor is closed in every case.
     */
    public Resource queryFolder(String condition) {
        Cursor cursor = null;
        Resource folder = null;

        try {
            cursor = DatabaseManager.getInstance().queryOrdered("bookmark_folder", condition,
                    "DATETIME DESC");

            folder = readFolder(cursor, 0);
        } catch (Exception e) {
            return null;
        }

        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return folder;
    }

    public List queryChildren(ResourceBase parent) {
        if (parent != null) {
            try {
                // Children are matched on PARENT_ID equal to the parent's row ID, newest first; a
                // failed query yields null, not an empty list.
                return readList(DatabaseManager.getInstance().queryOrdered("bookmarks",
                        "PARENT_ID" + "=" + parent.getType(), "DATETIME DESC"));
            } catch (Exception e) {}
        }

        return null;
    }

    public void createTables() {
        // The root folder is inserted only on the call that creates its table.
        if (!DatabaseManager.getInstance().tableExists("bookmark_folder")) {
            DatabaseManager.getInstance()
                    .execSql("CREATE TABLE bookmark_folder ( ID INTEGER PRIMARY KEY autoincrement, NAME TEXT, PARENT_ID INTEGER, DATETIME INTEGER);");

            addFolder(new Resource("root"));
        }

        if (!DatabaseManager.getInstance().tableExists("bookmarks")) {
            DatabaseManager
                    .getInstance()
                    .execSql(
                            "CREATE TABLE bookmarks ( ID INTEGER PRIMARY KEY autoincrement, NAME TEXT, URL TEXT, PARENT_ID INTEGER, DATETIME INTEGER);");

            // Indexes URL because findByUrl, updateBookmark and deleteByUrl all select bookmarks
            // by URL.
            DatabaseManager.getInstance()
                    .execSql("CREATE INDEX BOOKMARK_URL_INDEX ON bookmarks (URL);");
        } else if (DatabaseManager.getInstance().getVersion() < 9) {
        }
    }

    /**
     * clear sets the count to 0; a delta of 1 raises it only while it is known and below 500, and
     * -1 lowers it only while it is above 0; any other delta is ignored. So the unread value is
     * left alone, 500 plus 1 stays 500 and 0 minus 1 stays 0.
     */
    public void updateCount(boolean clear, int delta) {
        if (clear) {
            cachedCount = 0;
        } else if (delta == 1) {
            if (cachedCount >= 0 && cachedCount < 500) {
                ++cachedCount;
            }
        } else if (delta == -1) {
            if (cachedCount > 0) {
                --cachedCount;
            }
        }
    }


    /**
     * Returns the newest bookmark whose URL equals the argument, bound as a query parameter, or
     * null for a null URL, no match or a failed query.
     */
    public BookmarkItem findByUrl(String url) {
        Cursor cursor = null;
        BookmarkItem item = null;

        if (url == null) {
            return null;
        }

        try {
            cursor = DatabaseManager.getInstance().queryColumns("bookmarks", null,
                    "URL" + "=?", new String[] { url },
                    "DATETIME DESC");

            item = readItem(cursor, 0);
            cursor.close();
        } catch (Exception e) {
            return null;
        }

        finally {
        	if (cursor != null) {
        		cursor.close();
        	}
        }

        return item;
    }

    /**
     * Returns false only when the clear throws, and in that case the cached count is left as it
     * was.
     */
    public boolean clearBookmarks() {
        boolean ret = false;

        try {
            DatabaseManager.getInstance().clearTable("bookmarks");
            updateCount(true, 0);
            ret = true;
        } catch (Exception e) {}

        return ret;
    }

    public boolean updateBookmark(BookmarkItem item) {
        if (item != null) {
            try {
                // Matches on the item's URL first, so an existing bookmark for the same address is
                // overwritten; when no row has that URL it falls back to the item's row ID.
                int counts = DatabaseManager.getInstance().update2("bookmarks",
                        toBookmarkValues(item), "URL" + "=?",
                        new String[] { item.getTitle() });

                if (counts == 0) {
                    String where = "ID" + "=" + item.getType();

                    counts = DatabaseManager.getInstance()
                            .update("bookmarks", toBookmarkValues(item), where);
                }

                return true;
            } catch (Exception e) {}
        }

        return false;
    }

    /**
     * Reads the live row count; -1 means the count failed.
     */
    public int countBookmarks() {
        int count = -1;

        try {
            count = DatabaseManager.getInstance().countRows("bookmarks");
        } catch (Exception e) {}

        return count;
    }

    public boolean deleteByUrl(String url) {
        int count = 0;

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            String where = "URL" + "=" + DatabaseUtils.sqlEscapeString(url);
            count = DatabaseManager.getInstance().deleteRowsWhere("bookmarks", where);

            // Lowers the cached count once per deleted row, so deleting three rows with the same
            // URL subtracts three.
            for (int i = 0; i < count; ++i) {
                updateCount(false, -1);
            }

            return true;
        } catch (Exception e) {}

        return false;
    }

    /**
     * Loads the count on first use; a negative result such as the -1 from a failed count is stored
     * as 0, so it is not read again.
     */
    public int getCachedCount() {
        if (-2 == cachedCount) {
            cachedCount = countBookmarks();
        }

        if (cachedCount < 0) {
            cachedCount = 0;
        }

        return cachedCount;
    }

    public List getBookmarkList() {
        return queryChildren(getRootFolder());
    }

    /**
     * Uses a fresh row count rather than the cached one, against the same 500 limit that
     * updateCount caps at.
     */
    public boolean canAddBookmark() {
        return (countBookmarks() < 500);
    }

    /**
     * Bookmarks are ready once createTables has made the root folder.
     */
    public boolean isReady() {
        return getRootFolder() != null;
    }
}
