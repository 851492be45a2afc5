/*
 * Holds string constants for database names: four shared column names (id, value, pid, level) and
 * a set of table names for lookup categories such as education, salary, job type and
 * province/city. Each table constant is the literal table name.
 */
package com.welvito.mrrck.Model.db;

import android.provider.BaseColumns;

/**
 * Implementing BaseColumns also brings in the platform's _ID and _COUNT column-name constants
 * alongside the ones declared here.
 */
public class ZmrrckData implements BaseColumns {

	// metas
	public static final String META_ID = "id";
	public static final String META_VALUE = "value";
	public static final String META_PID = "pid";
	public static final String META_LEVEL = "level";
	
	/**
     * table
     */
    public static final String TABLE_AGE_REQUIRE = "age_require";
    /**
     * Queries built from these constants read whichever table the string names, so changing a
     * value here changes the table used.
     */
    public static final String TABLE_ARRIVE_TIME = "arrive_time";
    public static final String TABLE_BAR_SIZE = "bar_size";
    public static final String TABLE_BOSS_TYPE = "boss_type";
    public static final String TABLE_COMPANY_SCALE = "company_scale";
    public static final String TABLE_COMPANY_TYPE = "company_type";
    public static final String TABLE_EDUCATION = "education";
    public static final String TABLE_EDUCATION_REQUIRE = "education_require";
    public static final String TABLE_EXPECT_SALARY = "expect_salary";
    public static final String TABLE_GOOD_AT = "good_at";
    public static final String TABLE_JOB_AGE = "job_age";
    public static final String TABLE_JOB_AGE_REQUIRE = "job_age_require";
    public static final String TABLE_JOB_TYPE = "job_type";
    public static final String TABLE_MAJOR_TYPE = "major_type";
    public static final String TABLE_PROFESSION_KNOWLEDGE = "profession_knowledge";
    public static final String TABLE_PROFESSION_SKILL = "profession_skill";
    public static final String TABLE_PROVINCE_CITY = "province_city";
    public static final String TABLE_SHOW_CATEGORY = "show_category";
    public static final String TABLE_STARTUP_CATEGORY = "startup_category";		
}
