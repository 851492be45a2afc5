/*
 * Holds the table name, column names, and create and drop SQL for a table of text id/value pairs.
 */
package com.welvito.mrrck.Model.db;

import android.provider.BaseColumns;

/**
 * company_type参数表
 */
public class Company_typeData implements BaseColumns{

	public final static String TABLE_NAME = "company_type";
	public static final String META_ID = "id"; 
	public static final String META_VALUE = "value";

	/**
	 * Neither column is a key, so rows with the same id can coexist.
	 */
	public final static String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + "(" + META_ID + " TEXT," + META_VALUE + " TEXT" + ");";

    public final static String DROP_TABLE_SQL = "DROP TABLE IF EXISTS "+TABLE_NAME;
}
