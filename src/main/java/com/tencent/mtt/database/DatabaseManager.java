package com.tencent.mtt.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.task.Listener;

import java.util.HashMap;

/**
 * 数据库管理类
 */
public class DatabaseManager implements Listener {
	/** 实例 */
	private static DatabaseManager instance = null;

	/** 备用数据库的数量 */
	private static int tempTableCounter = 0;
	
	private static String databaseName = "database";
	
	private Context context;

	private DatabaseHelper helper;

	int oldVersion;

	int newVersion;
	
	/**
	 * Holds at most one listener per table. Adding another for the same name replaces the earlier
	 * one.
	 */
	private HashMap listeners = new HashMap();

	/**
	 * 生成备用数据库名称，在打开数据库失败时使用
	 */
	private String newTempTableName() {
		// Fallback names are "database0", "database1" and so on. The counter is static, so no name
		// repeats within a process.
		return databaseName + (tempTableCounter ++);
	}

	/**
	 * 构造方法
	 */
	private DatabaseManager() {		
	}
	
	public void addListener(String tableName,TableListener listener)
	{
		// Null names or listeners are silently ignored.
		if(tableName != null && listener != null)
			listeners.put(tableName, listener);
	}
	
	
	/**
	 * Operation codes are 0 delete, 1 insert and 2 update. They are not passed on, so the listener
	 * only learns which table changed.
	 */
	private void notifyTableChanged(String tableName,int operation)
	{
		 TableListener  listener = (TableListener)listeners.get(tableName);
		 if(listener != null)
			 listener.onTableChanged(tableName);
	}
	
	/**
	 * Returns true when sqlite_master has a table with this exact name. The cursor is closed even
	 * if the query throws.
	 */
	public static boolean tableExists(SQLiteDatabase db, String name) {
		StringBuilder sb = new StringBuilder();
		sb.append("select 1");
		sb.append(" from sqlite_master");
		sb.append(" where type='table' and name=?;");
		Cursor c = null;
		try {
			// A null name is bound as the text "null".
			c = db.rawQuery(sb.toString(), new String[] { String.valueOf(name) });
			return c.moveToNext();
		} finally {
			if (c != null)
				c.close();
		}
	}

	/**
	 * 打开数据库
	 * 
	 * @param name
	 *            数据库名称
	 */
	public void openDatabase(String name) {
		try {
			// SQLiteOpenHelper does not open the file here. Open and upgrade errors surface later,
			// from getWritableDatabase, and are not caught by this method.
			helper = new DatabaseHelper(this, BrowserEngine.getInstance()
					.getContext(), name, null, 9);
		} catch (Exception e) {
			// Each failure retries under the next fallback name, with no limit on attempts.
			openDatabase(newTempTableName());
		}
	}

	/**
	 * 返回实例
	 */
	public static DatabaseManager getInstance() {
		// Created on first call. The context is set separately through setContext.
		if (instance == null) {
			instance = new DatabaseManager();
		}
		return instance;
	}

	/**
	 * 以可写的方式打开数据库，返回数据库的句柄
	 */
	private SQLiteDatabase getWritableDb() {
		if (helper == null) {
			// Every database call goes through here, so the first one opens the default database.
			openDatabase(this.databaseName);
		}
		return helper.getWritableDatabase();
	}

	/**
	 * 插入记录
	 * 
	 * @param table
	 *            表名
	 * @param values
	 *            列及其值
	 * @return 新记录的行号，失败时为-1
	 */
	public int insert(String table, ContentValues values) {
		// The row id is cast to int, so ids above Integer.MAX_VALUE are truncated.
		int result = (int) getWritableDb().insert(table, "Null", values);

		// Listeners hear only about successful inserts; -1 means the insert failed.
		if (result != -1)
			notifyTableChanged(table, 1);

		return result;
	}

    public int update(String table, ContentValues values, String where) {    	
    	return update2(table, values, where, (String[])null);
    }
    
	/**
	 * 更新数据
	 * 
	 * @param table
	 *            表名
	 * @param values
	 *            列及其值
	 * @param where
	 *            查询条件
	 * @param bindArgs
	 *            查询参数
	 * @return 被影响的记录数
	 */
	public int update2(String table, ContentValues values, String where,
			String[] bindArgs) {
		SQLiteDatabase db = getWritableDb();
		int r = db.update(table, values, where, bindArgs);
		
		// Notifies even when no row matched.
		notifyTableChanged(table, 2);
		
		return r;
	}

	/**
	 * 删除指定条件的记录
	 * 
	 * @param table
	 *            表名
	 * @param where
	 *            查询条件
	 * @param bindArgs
	 *            查询参数
	 * @return 被影响的记录数，出错时为-1
	 */
	public int deleteRows(String table, String where, String[] bindArgs) {
    	// Errors are printed and reported as -1. Listeners are not notified on this path, even on
    	// success.
    	int n = -1;
    	try{
    		n =  getWritableDb().delete(table, where, bindArgs);
    	}
    	catch (Exception e) {
			e.printStackTrace();
		}
		return n;
	}

	public int deleteRowsWhere(String table, String where)
	{		
		int r = this.deleteRowsChecked(table,where,(String[]) null);
		return r;
	}
	
	public int deleteRowsChecked(String table, String where, String[] bindArgs) {
		// Exceptions propagate. Listeners are notified whenever the delete returns.
		int n =  getWritableDb().delete(table, where, bindArgs);
		
		notifyTableChanged(table, 0);
		
		return n;
	}
	
	/**
	 * 带排序的查询
	 * 
	 * @param table
	 *            表名
	 * @param orderBy
	 *            order by后的字符串
	 * @return 查询结果
	 */
	public Cursor queryOrderBy(String table, String orderBy) {
		return queryFull(false, table, null, null, null,orderBy,null);
	}

	/**
	 * 带条件和排序的查询
	 * 
	 * @param table
	 *            表名
	 * @param where
	 *            where字段
	 * @param orderBy
	 *            order by字段
	 * @return 查询结果
	 */
	public Cursor queryOrdered(String table, String where, String orderBy) {
		return queryFull(false, table, where, null, null, orderBy, null);
	}    
    /**
     * 查询
     * @param table 表名
     * @param columnsToReturn 要返回的字段
     * @param where 查询条件
     * @param values 查询参数
     * @param orderBy order by字段
     * @return 查询结果
     */    
    public Cursor queryColumns(String table, String[] columnsToReturn,
			String where, String[] values,String orderBy) {
		SQLiteDatabase db = getWritableDb();
		// The caller owns the returned cursor and must close it.
		Cursor c = db.query(table, columnsToReturn, where,
				values, null, null, orderBy);
		return c;
	}

    /**
     * 带条件的查询
     * @param table 表名
     * @param where where字段
     * @return 查询结果
     */
	public Cursor queryWhere(String table, String where) {
		return queryFull(false, table, where, null, null, null, null);
	}
	
    /**
     * 查询
     * @param distinct 是否distinct
     * @param table 表名
     * @param selection 查询条件
     * @param groupBy group by字段
     * @param having having子段
     * @param orderBy order by子段
     * @param limit limit子段
     * @return 查询结果
     */
	public Cursor queryFull(boolean distinct, String table, String selection,
			String groupBy, String having, String orderBy, String limit) {
		SQLiteDatabase db = getWritableDb();
		String[] all = {"*"};
		// Selection arguments are always null here, so any values must already be written into the
		// selection text.
		Cursor c = db.query(distinct, table, all, selection, null, groupBy, having, orderBy, limit);
        return c;
	}
    
	/**
	 * 根据查询条件删除，条件为空时清空整个表
	 * 
	 * @param table
	 *            表名
	 * @param where
	 *            where字段
	 */
    public void deleteWhere(String table, String where) {
		// An empty condition deletes every row.
		if(ResourceStrings.isEmpty(where))
			clearTable(table);
		else
		{
			// The table and condition text go into the SQL exactly as given.
			String sql = "DELETE FROM " + table + " WHERE " + where + ";";
			getWritableDb().execSQL(sql);
			notifyTableChanged(table, 0);
		}
	}
	
	/**
	 * 清空表
	 * 
	 * @param table
	 *            表名
	 */	
	public void clearTable(String table) {
		String sql = "DELETE FROM " + table + ";";
		getWritableDb().execSQL(sql);
		notifyTableChanged(table, 0);
	}
	
    public boolean tableExists(String name)
    {
    	return tableExists(this.getWritableDb(),name);
    }
	
	public int countRows(String tableName)
	{
		Cursor c = null;
		try{
			
			StringBuilder sb = new StringBuilder();
			 sb.append("select count(1) from ");
			 sb.append(tableName).append(";");
			 
			 c = rawQuery2(sb.toString());
			 
			 // Returns 0 when the count query yields no row.
			 return c.moveToFirst()?c.getInt(0):0;			
			}
		finally {
				if(c != null)
					c.close();
				
		}
	}
	
    /**
     * 执行DDL语句
     * @param sql DDL语句
     */    
	public void execSql(String sql) {
		// Errors are printed and swallowed, so the caller cannot tell that the statement failed.
		try {
			SQLiteDatabase db = getWritableDb();
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 执行sql查询语句
     * @param sql sql查询语句
     * @return 查询结果
     */    
	public Cursor rawQuery2(String sql) {
		Cursor c = null;
		SQLiteDatabase db = getWritableDb();
		// The caller must close the returned cursor.
		c = db.rawQuery(sql, null);
		return c;
	}    
    /**
     * 取数据库版本号
     * @return 版本号
     */
	public int getVersion()
	{
		// Opening the database here runs onUpgrade first if the stored version is below 9.
		SQLiteDatabase db = getWritableDb();
        return db.getVersion();
	}


   @Override
   public void onFinished()
    {
	   // Creates the tables that are missing, in this order: bookmarks, history, then speed dial.
	   BrowserEngine.getInstance().getBookmarks().createTables();
	   BrowserEngine.getInstance().getMessageCenter().createTables();	   
	   BrowserEngine.getInstance().getDataStore().initialize();
    }

   public void setContext(Context context) {
		this.context = context;
	}
   
  
}
