package com.tencent.mtt.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.engine.config2.SpeedDialManager;
import com.tencent.mtt.engine.history.HistoryManager;
import com.tencent.mtt.engine.security.SecurityCacheDb;

/**
 * 数据库帮助类
 */
class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * 构造方法
     * @param manager 数据库管理类
     * @param context 上下文
     * @param name 名称
     * @param factory 游标工厂
     * @param version 数据库版本号
     */
    public DatabaseHelper(DatabaseManager manager, Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        super(context, name, factory, version);
		this.manager = manager;
    }
    
    /**
     * Nothing is created here: the stores create their missing tables once the loader finishes
     * (DatabaseManager.onFinished). A new database is stamped with the requested version
     * afterwards, so onUpgrade never runs for a freshly created file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
    	// Versions are recorded on the manager before any upgrade step runs. SQLiteOpenHelper runs
    	// this whole method inside one transaction.
    	manager.oldVersion = oldVersion;
    	manager.newVersion = newVersion;
    	
    	SpeedDialManager.onUpgrade(db, oldVersion, newVersion);
    	
    	HistoryManager.onUpgrade(db, oldVersion, newVersion);
    	
    	SecurityCacheDb.onUpgrade(db, oldVersion, newVersion);
    	
    }

	final DatabaseManager manager;
}
