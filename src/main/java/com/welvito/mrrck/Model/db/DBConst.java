/*
 * Holds the CREATE TABLE SQL for ten SQLite tables, each paired with a constant naming that table.
 * Every statement uses "if not exists", so running it on a database that already has the table
 * does nothing. Each SQL string spells out its table name rather than using the matching name
 * constant, so renaming a table means changing both.
 */
package com.welvito.mrrck.Model.db;

public final class DBConst {

	/**
	 * userNum defaults to the text '0' while the other columns default to an empty string.
	 */
	public static final String CREATE_TABLE_ACCOUNT = "create table if not exists T_ACCOUNT"
			+ "(id integer primary key autoincrement,"
			+ "loginName text default''," + "password text default''," 
			+ "accType text default''," + "areaNo text default''," 
			+ "cityNo text default''," + "countyNo text default''," 
			+ "phoneNo text default''," + "emailAdd text default''," 
			+ "userNum text default'0'," + "recordTime date default''" + ")";

	public static final String T_ACCOUNT = "T_ACCOUNT";

	/**
	 * loginName is the only NOT NULL column, so every insert must supply it; the other columns
	 * fall back to empty strings.
	 */
	public final static String CREATE_TABLE_USER = "create table if not exists T_USER"
			+ "(id integer primary key autoincrement," + "userNo text default''," 
			+ "userName text default''," + "userAdd text default''," 
			+ "orgNo text default''," + "bindTime date default''," 
			+ "recordTime  date default''," + "loginName text not null" + ")";

	public static final String T_USER = "T_USER";

	/**
	 * id is the only key, so rows with the same areaNo can repeat.
	 */
	public final static String CREATE_TABLE_AREA = "create table if not exists T_AREA"
			+ "(id integer primary key autoincrement," 
			+ "areaNo text default''," + "areaName text default''," 
			+ "areaType text default''," + "parentNo text default ''" + ")";

	public static final String T_AREA = "T_AREA";
	
	/**
	 * paramName and paramValue default to '0'; loginName has no default, so it is NULL when an
	 * insert omits it.
	 */
	public final static String CREATE_TABLE_PARAMETER = "create table if not exists T_PARAMETER"
			+ "(id integer primary key autoincrement," 
			+ "paramName text default'0'," + "paramValue text default'0',"
			+ "loginName text " + ")";

	public static final String T_PARAMETER = "T_PARAMETER";

	/**
	 * compare_type and isEdited are integer columns with an empty-string default; under SQLite
	 * type affinity that default cannot become a number, so omitted values are stored as empty
	 * text.
	 */
	public final static String CREATE_TABLE_IMAGE = "create table if not exists T_IMAGE"
			+ "(id integer primary key autoincrement," 
			+ "uri text default''," + "path text default''," 
			+ "compare_type integer default''," + "isEdited integer default''," 
			+ "name text default''," + "address text default''," 
			+ "time text default''," + "posx text default''," 
			+ "posy text default''," + "description text default '')";

	public static final String T_IMAGE = "T_IMAGE";

	/**
	 * posx, posy, timst and localtype are all text, so coordinates are kept as strings.
	 */
	public final static String CREATE_TABLE_FAIL_LOCATION = "create table if not exists T_FAIL_LOCATION"
			+ "(id integer primary key autoincrement," 
			+ "posx text default''," + "posy text default'',"
			+ "timst text default ''," + "localtype text default '')";

	public static final String T_FAIL_LOCATION = "T_FAIL_LOCATION";

	/**
	 * action has no default, so it is NULL when omitted.
	 */
	public final static String CREATE_TABLE_APP_ACTION_LOG = "create table if not exists T_APP_ACTION_LOG"
			+ "(id integer primary key autoincrement," + "action integer," + "desc text default''," + "time text default '')";

	public static final String T_APP_ACTION_LOG = "T_APP_ACTION_LOG";

	/**
	 * knowid is the autoincrement key here, and id is an ordinary column that may repeat.
	 */
	public final static String CREATE_TABLE_KNOWLEDGE = "create table if not exists T_KNOWLEDGE"
			+ "(knowid integer primary key autoincrement," + "id integer default''," 
			+ "updatetime text default''," + "content text default''," 
			+ "mCont text default''," + "path text default''," 
			+ "clickCount text default '')";

	public static final String T_KNOWLEDGE = "T_KNOWLEDGE";

	/**
	 * myinforid is the key; id is text and may repeat.
	 */
	public final static String CREATE_TABLE_MYINFOR = "create table if not exists T_MYINFOR"
			+ "(myinforid integer primary key autoincrement," + "id text default''," 
			+ "cont text default''," + "mCont text default''," 
			+ "path text default''," + "neresp integer default''," 
			+ "flag integer default''," + "timst text default '')";

	public static final String T_MYINFOR = "T_MYINFOR";
	
	/**
	 * Same columns as T_MYINFOR except that path is absent.
	 */
	public final static String CREATE_TABLE_MYINFOR2 = "create table if not exists T_MYINFOR2"
		+ "(myinforid integer primary key autoincrement," + "id text default''," 
		+ "cont text default''," + "mCont text default''," 
		+ "neresp integer default''," + "flag integer default''," 
		+ "timst text default '')";

	public static final String T_MYINFOR2 = "T_MYINFOR2";

}
