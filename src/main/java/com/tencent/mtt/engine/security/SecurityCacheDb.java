/*
 * Keeps a local SQLite table, security_cache, that caches security check results, with domain
 * records (CTYPE 0) and file records (CTYPE 1) side by side. Each construction creates the table
 * or purges its CTYPE 0 rows, and adds the file columns when onUpgrade has flagged a schema
 * change. SecurityInfo objects are turned into ContentValues for insert and update, and read back
 * from the first row of a cursor. Lookups, existence checks and deletes filter on URL plus CTYPE,
 * so the same URL can hold one domain row and one file row.
 */
package com.tencent.mtt.engine.security;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.database.DatabaseManager;

/**
 * 使用数据库来缓存安全检测内容
 */
public class SecurityCacheDb {

	/**
	 * 是否需要升级表结构
	 */
	private static boolean needUpgrade = false;
	
	/**
	 * 构造函数
	 */
	public SecurityCacheDb() {
	    // Construction has a side effect: on an existing table every CTYPE 0 row is deleted, so
	    // cached domain results last only until the next instance is built.
	    ensureTable();
	}
	
	/**
	 * 数据库更新时调用, 标志需要更新数据库表结构
	 * @param oldVersion 旧版本号
	 * @param newVersion 新版本号
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    // oldVersion is ignored, so any upgrade whose target is 9 or above raises the flag. The
	    // flag is static and is only acted on, then cleared, by the next ensureTable call.
	    if (newVersion >= 9) {
	        needUpgrade = true;
	    }
	}

	/**
	 * 创建数据表
	 */
	private void ensureTable() {
	    DatabaseManager dm = DatabaseManager.getInstance();
	    // File records (CTYPE 1) survive this purge; only domain results are dropped.
	    if (dm.tableExists("security_cache")) {
	    	// 清理类型为0的缓存数据, 文件检测记录不清理
	        clearTypeZero();
	    } else {
	        String createTable = "CREATE TABLE security_cache ( "
                + "ID INTEGER PRIMARY KEY autoincrement, "
                + "URL TEXT, "
                + "CTYPE BYTE, "
                + "LEVEL INTEGER DEFAULT -1, "
                + "FILE_NAME TEXT, "
                + "FILE_CHECK_DATE INTEGER, "
                + "DESC TEXT, "
                + "DETAIL_DESC BLOB, "
                + "ADVISE TEXT, "
                + "ANALY_SESTATE INTEGER, "
                + "SHOW_WARNING INTEGER DEFAULT 1);";
	        dm.execSql(createTable);
	        // A freshly created table already has FILE_NAME and FILE_CHECK_DATE, so a pending
	        // upgrade flag is cleared to avoid ALTERing columns that exist.
	        needUpgrade = false;
	    }
	    
	    // 检测更新
	    if (needUpgrade) {
	        // 增加字段
            try {
                // Both ALTERs share one try, so if the first throws (for example because FILE_NAME
                // already exists), the second is skipped and the failure is only logged.
                dm.execSql("ALTER TABLE security_cache ADD FILE_NAME TEXT");
                dm.execSql("ALTER TABLE security_cache ADD FILE_CHECK_DATE INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // The flag is cleared even when the ALTERs failed, so the upgrade is attempted at most
            // once per flag.
            needUpgrade = false;
	    }
	}

	/**
	 * 获取对应的ContentValues
	 * @param si SecurityInfo
	 * @return ContentValues
	 */
	private ContentValues toContentValues(SecurityInfo si) {
		ContentValues values = new ContentValues();
		// CTYPE takes the record type (0 domain, 1 file) and is the column every query here
		// filters on.
		values.put("CTYPE", Integer.valueOf(si.type));
		values.put("URL", si.url);
		values.put("LEVEL", Integer.valueOf(si.level));
		values.put("SHOW_WARNING", Integer.valueOf(si.showWarning ? 1 : 0));
		// An empty description is left out rather than written as empty, so an update keeps
		// whatever DESC the row already holds.
		if (!TextUtils.isEmpty(si.description)) {
			values.put("DESC", si.description);
		}
		if (si.detail != null) {
		    values.put("DETAIL_DESC", si.detail);
		}
		values.put("SHOW_WARNING", Integer.valueOf(si.showWarning ?  1 : 0));
		
		// 保存文件名
		if (si.type == 1) {
		    // The file name and check date are written only for file records; a domain record
		    // never touches those columns.
		    if (!ResourceStrings.isEmpty(si.fileName)) {
		        values.put("FILE_NAME", si.fileName);
		    }
		    // fileCheckDate is written even when it was never set, in which case it stores 0.
		    values.put("FILE_CHECK_DATE", Long.valueOf(si.fileCheckDate));
		}
		
		return values;
	}
	
	/**
	 * 获取对应URL的记录数
	 * @param url 文件地址
	 */
	public int countByUrl(String url) {
	    // URL不能为空
	    if (ResourceStrings.isEmpty(url)) {
	        // -1 separates an invalid argument from a real count of 0 rows.
	        return -1;
	    }
	    
	    DatabaseManager dm = DatabaseManager.getInstance();
        if (dm.tableExists("security_cache")) {
            String whereClause = "CTYPE=? AND URL=?";
            // Only file records (CTYPE 1) are counted; a domain row with the same URL is not.
            String[] whereArgs = new String[] {String.valueOf(1), url};
            Cursor cursor = dm.queryColumns("security_cache", new String[] {"ID"}, whereClause, whereArgs, null);
            int count = cursor.getCount();
            cursor.close();
            return count;
        }
        
        return -1;
	}

	/**
	 * 删除文件对应的检测记录
	 * @param url 文件地址
	 * @return 删除的记录数, -1 为无效
	 */
	public int onFileDeleted(String url) {
	    if (ResourceStrings.isEmpty(url)) {
	        return -1;
	    }
	    
	    DatabaseManager dm = DatabaseManager.getInstance();
        if (dm.tableExists("security_cache")) {
            // The result is the deleteRows return value; -1 again marks an empty URL or a missing
            // table.
            return dm.deleteRows("security_cache", "CTYPE=? AND URL=?", new String[] {String.valueOf(1), url});
        }
        
        return -1;
	}

	/**
	 * 从游标中读取信息
	 * @param cursor Cursor
	 * @return SecurityInfo
	 */
	public SecurityInfo fromCursor(Cursor cursor) {
		SecurityInfo info = null;
		// Only the first row is read, so when several rows match, the rest are ignored. A null or
		// empty cursor yields null.
		if (cursor != null && cursor.moveToFirst()) {
			info = new SecurityInfo();
			info.url = cursor.getString(cursor.getColumnIndex("URL"));
			info.type = cursor.getInt(cursor.getColumnIndex("CTYPE"));
			info.level = cursor.getInt(cursor.getColumnIndex("LEVEL"));
			info.description = cursor.getString(cursor.getColumnIndex("DESC"));
			info.detail= cursor.getBlob(cursor.getColumnIndex("DETAIL_DESC"));
			info.showWarning = cursor.getInt(cursor.getColumnIndex("SHOW_WARNING")) != 0;
			
			// 文件类型读取文件信息
			if (info.type == 1) {
			    // FILE_NAME and FILE_CHECK_DATE are read only for type 1; for domain rows they
			    // keep their defaults (null and 0).
			    info.fileName = cursor.getString(cursor.getColumnIndex("FILE_NAME"));
			    info.fileCheckDate = cursor.getLong(cursor.getColumnIndex("FILE_CHECK_DATE"));
			}
		}
		
		return info;
	}
	
	/**
	 * 清除缓存表中类型为0的数据, 文件检测记录不清理
	 */
	public void clearTypeZero() {
		// 数据库已经存在,则删除现有数据
	    DatabaseManager dm = DatabaseManager.getInstance();
        if (dm.tableExists("security_cache")) {
            // Deletes every domain record; file records are kept. A failure is logged and
            // otherwise swallowed.
            String whereClause = "CTYPE=0";
            try {
                dm.deleteWhere("security_cache", whereClause);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}
	
	/**
	 * 安全数据是否已经存在
	 * @param si SecurityInfo
	 * @return true URL已经存在
	 */
	public boolean existsInfo(SecurityInfo si) {
		if (si == null || TextUtils.isEmpty(si.url)) {
			return false;
		}
		
		// Existence is keyed on both URL and type, so a domain row does not count as an existing
		// file row for the same URL.
		return this.existsUrl(si.url, si.type);
	}
	
	/**
	 * 指定URL是否已经存在
	 * @param url 需要验证的URL
	 * @return true 已经存在
	 */
	public boolean existsUrl(String url, int type) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		
		// 缓存数据库是否存在给定的URL
		boolean exists = false;
		// The URL goes through sqlEscapeString, which quotes it and doubles any single quotes,
		// before it is put into the selection text.
		String selection = "URL=" + DatabaseUtils.sqlEscapeString(url) + " and CTYPE='" + type + "'";
		try {
			Cursor cursor = DatabaseManager.getInstance().queryWhere("security_cache", selection);
			if (cursor != null) {
				// Any matching row counts; an exception or a null cursor leaves the result false.
				exists = cursor.getCount() > 0;
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return exists;
	}
	
	/**
	 * 更新SecurityInfo
	 * @param si SecurityInfo
	 * @return int
	 */
	public int updateInfo(SecurityInfo si) {
		// Stays -1 when the input is rejected or the update throws; otherwise it holds the update2
		// result.
		int effctedItems = -1;
		if (si == null || TextUtils.isEmpty(si.url)) {
			return -1;
		}
		
		try {
			ContentValues values = toContentValues(si);
			// Matches on URL and type, so only rows of this record's type with this URL are
			// rewritten.
			String selection = "URL=" + DatabaseUtils.sqlEscapeString(si.url);
			if (values != null) {
				effctedItems = DatabaseManager.getInstance().update2("security_cache", values, selection + " AND CTYPE=?",
						new String[] {String.valueOf(si.type)});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return effctedItems;
	}
	
	/**
	 * 根据URL返回SecurityInfo
	 * @param urlString URL
	 * @return SecurityInfo
	 */
	public SecurityInfo getInfo(String urlString) {
	    // Type 0 selects the domain record for this key.
	    return getInfoByType(urlString, 0);
	}
	
	/**
	 * 根据URL返回SecurityInfo
	 * @param urlString URL
	 * @param type 类型
	 * @return SecurityInfo
	 */
	public SecurityInfo getInfoByType(String urlString, int type) {
		if (TextUtils.isEmpty(urlString)) {
			return null;
		}

		SecurityInfo info = null;
		String selection = "URL=" + DatabaseUtils.sqlEscapeString(urlString) + " and CTYPE='" + type + "'";
		try {
			Cursor cursor = DatabaseManager.getInstance().queryWhere("security_cache", selection);
			if (cursor != null) {
				// Null when no row matches, because fromCursor returns null on an empty cursor.
				info = fromCursor(cursor);
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return info;
	}

	/**
	 * 保存SecurityInfo
	 * @param si SecurityInfo
	 * @return int
	 */
	public int insertInfo(SecurityInfo si) {
		// -1 marks a null record, an empty URL or a write that threw; the insert result is
		// returned unchanged otherwise.
		int effctedItems = -1;
		if (si == null || TextUtils.isEmpty(si.url)) {
			return effctedItems;
		}
		
		// 写入数据库
		try {
			ContentValues values = toContentValues(si);

			if (values != null) {
			    effctedItems = DatabaseManager.getInstance().insert("security_cache", values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return effctedItems;
	}
}
