/*
 * Callback for table changes; onTableChanged receives the name of the table that changed.
 */
package com.tencent.mtt.database;

public interface TableListener {
	void onTableChanged(String tableName);
}
