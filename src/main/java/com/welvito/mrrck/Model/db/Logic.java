/*
 * Reads lookup tables from a SQLite database opened through DBImporter and turns their rows into
 * bean lists, either flat or as two-level parent/child trees linked by each row's pid, and maps
 * stored ids back to display values. Every query reads an id and value column, and the tree
 * builders also read pid and level. All methods share one static connection. The list loaders open
 * a fresh connection and store it. The getLevel, getLevels and getYJS methods close it after
 * reading. The id lookups such as getName and getDBList reuse the stored connection and reopen it
 * only when it is missing or closed, so they work in any call order.
 */
package com.welvito.mrrck.Model.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvito.mrrck.Model.Bean.CityBean;
import com.welvito.mrrck.Model.Bean.Company_typeBean;
import com.welvito.mrrck.Model.Bean.JobBean;
import com.welvito.mrrck.Model.Bean.JobTypeBean;
import com.welvito.mrrck.Model.Bean.LevelBean;
import com.welvito.mrrck.Model.Bean.MajorTypeBean;
import com.welvito.mrrck.Model.Bean.ProvinceBean;
import com.welvito.mrrck.Model.Bean.ShowCategoryBean;
import com.welvito.mrrck.Model.Bean.TalenSubjectBean;
import com.welvito.mrrck.Model.Bean.ZmrrckDBbean;
import com.welvito.mrrck.Model.Utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless apart from the context and the shared static connection; each call builds and returns
 * new lists.
 */
public class Logic {
	
	/**
	 * Passed to every DBImporter this object creates to open the database.
	 */
	private Context context;
	
	private static final String TAG = Logic.class.getSimpleName();
	
	/**
	 * Created lazily by getInstance; after the first call the stored object is returned and later
	 * context arguments are ignored.
	 */
	private static Logic instance = null;
	/**
	 * The connection last opened by any method, shared by all Logic objects because it is static;
	 * closeDB and the reusing lookups act on whatever is stored here.
	 */
	private static SQLiteDatabase db = null;
	
	/**
	 * Public, so separate objects can exist alongside the cached one, but they still share the
	 * static connection.
	 */
	public Logic(Context context)
	{
		this.context = context;
	}
	
	public static Logic getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new Logic(context);
		}
		return instance;
	}
	/**
	 * Does nothing when no connection was ever opened or it is already closed, so repeated calls
	 * are harmless.
	 */
	public void closeDB()
	{
		if(db != null && db.isOpen())
		{
			db.close();
		}
	}
	
	/**
	 * 名称:获取专业大类
	 */
	public List<MajorTypeBean> getMajorType()
	{
		List<MajorTypeBean> list = new ArrayList<MajorTypeBean>();
		String sql = "select * from major_type";
		DBImporter dbImporter = new DBImporter(context);
		// Opens a new connection and stores it in the shared field, where later reusing lookups
		// will find it open.
		db = dbImporter.openDataBase();
		Cursor cursor = db.rawQuery(sql, null);
		Log.i("====cursor",cursor.getCount()+"");
		// An empty table leaves the list empty rather than returning null.
		if(cursor != null && cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			
			while(!cursor.isAfterLast())
			{
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String value = cursor.getString(cursor.getColumnIndex("value"));
				MajorTypeBean bean = new MajorTypeBean();
				bean.setId(id);
				bean.setValue(value);
				list.add(bean);
				cursor.moveToNext();
			}
		}
	
		if(cursor != null)
		{
			cursor.close();
		}
		
		return list;
	}
	/**
	 * 名称:获取期望职位大类
	 */
	public List<JobTypeBean> getJobType()
	{
		List<JobTypeBean> list = new ArrayList<JobTypeBean>();
		String sql = "select * from job_type";
		DBImporter dbImporter = new DBImporter(context);
		// Like getMajorType, replaces the shared connection with a newly opened one.
		db = dbImporter.openDataBase();
		Cursor cursor = db.rawQuery(sql, null);
		Log.i("====cursor",cursor.getCount()+"");
		if(cursor != null && cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			
			while(!cursor.isAfterLast())
			{
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				int pid = cursor.getInt(cursor.getColumnIndex("pid"));
				int level = cursor.getInt(cursor.getColumnIndex("level"));
				String value = cursor.getString(cursor.getColumnIndex("value"));
				//子选项
				List<JobBean> list2 = new ArrayList<JobBean>();
				// The outer query is not filtered by level, so every job_type row, children
				// included, becomes an entry here with its own list of rows whose pid equals its
				// id; for example, the row with id 5 gets the rows with pid=5, and a leaf gets an
				// empty list.
				String sql2 = "select * from job_type" + " where pid=" + id;
				// Runs while the outer cursor is still open on the same connection.
				Cursor cursor2 = db.rawQuery(sql2,null);
				if(cursor2 != null && cursor2.getCount() > 0)
				{
					cursor2.moveToFirst();
					while (!cursor2.isAfterLast()) {
						
						int id2 = cursor2.getInt(cursor2.getColumnIndex("id"));
						int pid2 = cursor2.getInt(cursor2.getColumnIndex("pid"));
						int level2 = cursor2.getInt(cursor2.getColumnIndex("level"));
						String value2 = cursor2.getString(cursor2.getColumnIndex("value"));
						JobBean jobBean = new JobBean();
						jobBean.setId(id2);
						jobBean.setPid(pid2);
						jobBean.setLevel(level2);
						jobBean.setValue(value2);
						list2.add(jobBean);
						cursor2.moveToNext();
					}
				}
				// Closed on every iteration before the outer cursor advances, so only one child
				// cursor is alive at a time.
				cursor2.close();
				JobTypeBean bean = new JobTypeBean();
				bean.setId(id);
				bean.setPid(pid);
				bean.setLevel(level);
				bean.setValue(value);
				bean.setList(list2);
				list.add(bean);
				cursor.moveToNext();
			}
		}
	
		if(cursor != null)
		{
			cursor.close();
		}

		return list;
	}
	/**
	 * 名称:获取展示大类
	 */
	public List<ShowCategoryBean> getShowCategory()
	{
		List<ShowCategoryBean> showCategoryBeans = new ArrayList<ShowCategoryBean>();
		// Sorted by the sortno column, so the list order follows the table rather than id order.
		String sql = "select * from show_category order by sortno ASC";
		DBImporter dbImporter = new DBImporter(context);
		
		db = dbImporter.openDataBase();
		Cursor cursor = db.rawQuery(sql, null);
		Log.i("====cursor",cursor.getCount()+"");
		if(cursor != null && cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String value = cursor.getString(cursor.getColumnIndex("value"));
				ShowCategoryBean showCategoryBean = new ShowCategoryBean();
				showCategoryBean.setId(id);
				showCategoryBean.setValue(value);
				showCategoryBeans.add(showCategoryBean);
				cursor.moveToNext();
			}
		}
	
		if(cursor != null)
		{
			cursor.close();
		}

		return showCategoryBeans;
	}
	/**
	 * 获取表中全部记录，按 sortno 排序
	 * @param	table
	 * @return	List<LevelBean>
	 */
	public List<LevelBean> getLevel(String table){
		List<LevelBean> list = new ArrayList<LevelBean>();
		// The table name is concatenated into the SQL, so the caller must name a table that has
		// id, value and sortno columns.
		String sql = "select * from "+table+" order by sortno ASC";
		DBImporter dbImporter = new DBImporter(context);
		db = dbImporter.openDataBase();
		Cursor cursor = db.rawQuery(sql,null);
		Log.i("====cursor",cursor.getCount()+"");
		if(cursor != null && cursor.getCount() > 0){
			// A fresh cursor sits before the first row, so moveToNext alone visits every row
			// starting with the first.
			while(cursor.moveToNext()){
				LevelBean bean = new LevelBean();
				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
				bean.setValue(cursor.getString(cursor.getColumnIndex("value")));
				list.add(bean);
			}
		}
		cursor.close();
		// Closes the shared connection; reusing methods such as getName detect the closed state
		// and reopen it.
		db.close();
		return list;
	}
	/**
	 * 获取指定级别的记录
	 * @param	table
	 * @param	level
	 * @return	List<LevelBean>
	 */
	public List<LevelBean> getLevel(String table,int level){
		List<LevelBean> list = new ArrayList<LevelBean>();
		// The level number is inserted directly, e.g. level 2 gives "where level=2"; unlike the
		// one-argument overload, there is no ordering.
		String sql = "select * from "+table+" where level="+level;
		DBImporter dbImporter = new DBImporter(context);
		db = dbImporter.openDataBase();
		Cursor cursor = db.rawQuery(sql,null);
		Log.i("====cursor",cursor.getCount()+"");
		if(cursor != null && cursor.getCount() > 0){
			while(cursor.moveToNext()){
				LevelBean bean = new LevelBean();
				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
				bean.setValue(cursor.getString(cursor.getColumnIndex("value")));
				list.add(bean);
			}
		}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * 获取一级及其子级
	 * @param	table
	 * @return	List<LevelBean>
	 */
	public List<LevelBean> getLevels(String table){
		List<LevelBean> list = new ArrayList<LevelBean>();
		// Only level-1 rows become parents; deeper rows appear only as children.
		String sql = "select * from "+table +" where level=1";
		DBImporter dbImporter = new DBImporter(context);
		db = dbImporter.openDataBase();
		Cursor cursor = db.rawQuery(sql,null);
		Log.i("====cursor",cursor.getCount()+"");
		if(cursor != null && cursor.getCount() > 0){
			while(cursor.moveToNext()){
				LevelBean fatherBean = new LevelBean();
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				fatherBean.setId(id);
				fatherBean.setPid(cursor.getInt(cursor.getColumnIndex("pid")));
				fatherBean.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
				fatherBean.setValue(cursor.getString(cursor.getColumnIndex("value")));
				// Children are selected by pid alone, whatever their level, so each parent lists
				// the rows that point directly at it.
				String sql2 = "select * from " + table + " where pid=" + id;
				List<LevelBean> beans = new ArrayList<LevelBean>();
				Cursor cursor2 = db.rawQuery(sql2, null);
				if (cursor2 != null && cursor2.getCount() > 0) {
					while (cursor2.moveToNext()) {
						LevelBean childBean = new LevelBean();
						childBean.setId(cursor2.getInt(cursor2.getColumnIndex("id")));
						childBean.setPid(cursor2.getInt(cursor2.getColumnIndex("pid")));
						childBean.setLevel(cursor2.getInt(cursor2.getColumnIndex("level")));
						childBean.setValue(cursor2.getString(cursor2.getColumnIndex("value")));
						beans.add(childBean);
					}
				}
				cursor2.close();
				// A parent with no children still gets an empty list, never null.
				fatherBean.setChildlist(beans);
				list.add(fatherBean);
			}
		}
		cursor.close();
		db.close();
		return list;
	}
			/**
		 * 获取研究生
		 * @param	table
		 * @return	List<LevelBean>
		 */
		public List<LevelBean> getYJS(String table){
		List<LevelBean> list = new ArrayList<LevelBean>();
		// Parents are the level-2 rows whose pid is 1; each then gets its direct children exactly
		// as in getLevels.
		String sql = "select * from "+table+" where level=2 and pid=1";
		DBImporter dbImporter = new DBImporter(context);
		db = dbImporter.openDataBase();
		Cursor cursor = db.rawQuery(sql,null);
		Log.i("====cursor",cursor.getCount()+"");
		if(cursor != null && cursor.getCount() > 0){
			while(cursor.moveToNext()){
				LevelBean fatherBean = new LevelBean();
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				fatherBean.setId(id);
				fatherBean.setPid(cursor.getInt(cursor.getColumnIndex("pid")));
				fatherBean.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
				fatherBean.setValue(cursor.getString(cursor.getColumnIndex("value")));
				String sql2 = "select * from " + table + " where pid=" + id;
				List<LevelBean> beans = new ArrayList<LevelBean>();
				Cursor cursor2 = db.rawQuery(sql2, null);
				if (cursor2 != null && cursor2.getCount() > 0) {
					while (cursor2.moveToNext()) {
						LevelBean childBean = new LevelBean();
						childBean.setId(cursor2.getInt(cursor2.getColumnIndex("id")));
						childBean.setPid(cursor2.getInt(cursor2.getColumnIndex("pid")));
						childBean.setLevel(cursor2.getInt(cursor2.getColumnIndex("level")));
						childBean.setValue(cursor2.getString(cursor2.getColumnIndex("value")));
						beans.add(childBean);
					}
				}
				cursor2.close();
				fatherBean.setChildlist(beans);
				list.add(fatherBean);
			}
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * 获取指定 type 的一级及其子级
	 * @param	table
	 * @param	type
	 * @return	List<LevelBean>
	 */
	public List<LevelBean> getLevels(String table,int type){
		List<LevelBean> list = new ArrayList<LevelBean>();
		// Same tree as getLevels, but the top-level rows are also filtered by the type column; the
		// child query is not, so children of a matching parent are included whatever their type.
		String sql = "select * from "+table+" where level=1 and type="+type;
		DBImporter dbImporter = new DBImporter(context);
		db = dbImporter.openDataBase();
		Cursor cursor = db.rawQuery(sql,null);
		Log.i("====cursor",cursor.getCount()+"");
		if(cursor != null && cursor.getCount() > 0){
			while(cursor.moveToNext()){
				LevelBean fatherBean = new LevelBean();
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				fatherBean.setId(id);
				fatherBean.setPid(cursor.getInt(cursor.getColumnIndex("pid")));
				fatherBean.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
				fatherBean.setValue(cursor.getString(cursor.getColumnIndex("value")));
				String sql2 = "select * from " + table + " where pid=" + id;
				List<LevelBean> beans = new ArrayList<LevelBean>();
				Cursor cursor2 = db.rawQuery(sql2, null);
				if (cursor2 != null && cursor2.getCount() > 0) {
					while (cursor2.moveToNext()) {
						LevelBean childBean = new LevelBean();
						childBean.setId(cursor2.getInt(cursor2.getColumnIndex("id")));
						childBean.setPid(cursor2.getInt(cursor2.getColumnIndex("pid")));
						childBean.setLevel(cursor2.getInt(cursor2.getColumnIndex("level")));
						childBean.setValue(cursor2.getString(cursor2.getColumnIndex("value")));
						beans.add(childBean);
					}
				}
				cursor2.close();
				fatherBean.setChildlist(beans);
				list.add(fatherBean);
			}
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * 根据id 获取 value
	 * @param id
	 * @param tablename
	 * @return String
	 */
	public String getName(String id,String tablename)
	{
		// Returned unchanged when no row has this id, so callers get an empty string rather than
		// null.
		String name = "";
		// Reuses the shared connection when one is stored.
		if(db == null)
		{
			db = new DBImporter(context).openDataBase();
		}
		String sql = "select * from " + tablename + " where id = ?";
		// Reopens when the stored connection was closed, for example by getLevel or closeDB.
		if((db != null) && (!db.isOpen()))
		{
			db = new DBImporter(context).openDataBase();
		}
		// The id is bound as a query argument; only the table name is concatenated.
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
		if(cursor != null && cursor.getCount() > 0)
		{
			// Only the first matching row is read.
			cursor.moveToFirst();
			name = cursor.getString(cursor.getColumnIndex("value"));
		}
		// The connection is left open so further lookups can reuse it.
		cursor.close();
		
		return name;
	}
	/**
	 * 根据VALUE，通过逗号（，）截取根据tablename查询出多个名字
	 * @param value
	 * @return
	 */
	public String getValueList(String value,String tablename)
	{
		String result = "";
		// An empty input, as judged by Util.strIsEmp, returns an empty string without opening the
		// database.
		if(Util.strIsEmp(value))
		{
			return result;
		}
		//截取
		String[] valuelist = value.split(",");
		//查询
		if(valuelist != null && valuelist.length > 0)
		{
			if(db == null || !db.isOpen())
			{
				db = new DBImporter(context).openDataBase();
			}
			
			Cursor cursor = null;
			String sql = "";
			for(int i=0;i<valuelist.length;i++)
			{
				String temp = valuelist[i];
				// Empty pieces such as the middle of "3,,7" are skipped without a query.
				if(Util.strIsEmp(temp))
				{
					continue;
				}
				sql = "select * from "+tablename + " where id = ?";
				// Closes the previous iteration's cursor before the variable is overwritten.
				if(cursor != null)
				{
					cursor.close();
				}
				cursor = db.rawQuery(sql, new String[]{temp});
				// Ids with no matching row add nothing, so "3,99" with no row 99 yields only the
				// name for 3.
				if(cursor != null && cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					String name = cursor.getString(cursor.getColumnIndex("value"));
					// Puts a comma only between names, e.g. ids "3,7" with values A and B give
					// "A,B".
					if(result.length() == 0)
					{
						result += name;
					}
					else {
						result +=  ","+name;
					}
				}
			}
			// Closes the cursor from the last queried id; the earlier ones were closed inside the
			// loop.
			if(cursor != null)
			{
				cursor.close();
			}
				
		}
		
		return result;
	}

	/**
	 * 根据id 获取城市的名字
	 * @param id
	 * @param tablename
	 * @return String
	 */
	public String getCityName(String id,String tablename)
	{
		StringBuffer result = new StringBuffer();
		if(db == null)
		{
			db = new DBImporter(context).openDataBase();
		}
		String sql = "select * from " + tablename + " where id = ?";
		// The null case was handled above, so only a closed connection has to be reopened here.
		if(!db.isOpen())
		{
			db = new DBImporter(context).openDataBase();
		}
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
		if(cursor != null && cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			String cityName = cursor.getString(cursor.getColumnIndex("value"));
			// The parent id is read as text and looked up in the same table, so the parent row's
			// value becomes the prefix.
			String pid = cursor.getString(cursor.getColumnIndex("pid"));
			// getName runs on the same shared connection while this cursor is still open, and
			// returns an empty string when there is no parent row.
			String province = getName(pid, tablename);
			// When parent and row share a name, the name is given once; otherwise both are joined
			// with no separator. For example, parent "P" and city "C" give "PC", and a missing
			// parent gives just "C".
			if(province.equals(cityName))
			{
				result.append(cityName);
			}
			else{
				result.append(province).append(cityName);
			}
		}
		cursor.close();
		Log.i(TAG, "getCityName -> result -> "+result.toString());
		return result.toString();
	}

	/**
	 * 获取地区DB
	 * @return
	 */
   public List<ProvinceBean> getProvince_Citydb()
   {
	   List<ProvinceBean> list = new ArrayList<ProvinceBean>();
	   String sql = "select * from province_city";
	   DBImporter dbImporter = new DBImporter(context);
	   db = dbImporter.openDataBase();
	   Cursor cursor = db.rawQuery(sql, null);
	   Log.i("====cursor",cursor.getCount()+"");
	   if(cursor != null && cursor.getCount() > 0)
	   {
		   // Replaces the initial empty list with another empty one before filling it.
		   list = new ArrayList<ProvinceBean>();
		   cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				String pid = cursor.getString(cursor.getColumnIndex("pid"));
				String id = cursor.getString(cursor.getColumnIndex("id"));
				String value = cursor.getString(cursor.getColumnIndex("value"));
				String level = cursor.getString(cursor.getColumnIndex("level"));
				ProvinceBean provinceBean = new ProvinceBean();
				provinceBean.province_pid=pid;
				provinceBean.province_id=id;
				provinceBean.province_name=value;
				provinceBean.province_level=level;
				list.add(provinceBean);
				cursor.moveToNext();
			}
	   }
	   if (cursor != null)
		{
			cursor.close();
		}
	   List<ProvinceBean> provinceBeans = new ArrayList<ProvinceBean>();
	   for (int i = 0; i < list.size(); i++) {
		   // The level is compared as text, so only rows whose level reads exactly "1" become
		   // provinces.
		   if (list.get(i).province_level.equals("1")) {
			   provinceBeans.add(list.get(i));
		   }
	   }
		// For each province, scans every row for those whose pid equals the province id, so the
		// cost is provinces times rows.
		for (int i = 0; i < provinceBeans.size(); i++) {
			List<CityBean> cityBeans = new ArrayList<CityBean>();
			for (int j = 0; j < list.size(); j++) {
				if(provinceBeans.get(i).province_id.equals(list.get(j).province_pid)){
					CityBean cityBean = new CityBean();
					// Each city copies its province's name so it can be shown without going back
					// to the parent.
					cityBean.provincename=provinceBeans.get(i).province_name;
					cityBean.cityname=list.get(j).province_name;
					cityBean.cityId=list.get(j).province_id;
					cityBean.cityPid=list.get(j).province_pid;
					cityBeans.add(cityBean);
				}
			}
			// Rows deeper than the direct children of level-1 rows are not attached anywhere, so
			// they are not in the result.
			provinceBeans.get(i).citList=cityBeans;
		}
		return provinceBeans;
   }

	/**
	 * 获取公司type DB 信息
	 * @return
	 */
	public List<Company_typeBean> getCompany_typeDB()
	{
		// Stays null when the table is empty; callers must check for null, unlike with
		// getMajorType.
		List<Company_typeBean> list = null;
		String sql = "select * from company_type";
		DBImporter dbImporter = new DBImporter(context);
		db = dbImporter.openDataBase();
		Cursor cursor = db.rawQuery(sql, null);
		if(cursor != null && cursor.getCount() > 0)
		{
			list = new ArrayList<Company_typeBean>();
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				String id = cursor.getString(cursor.getColumnIndex("id"));
				String value = cursor.getString(cursor.getColumnIndex("value"));
				Company_typeBean company_typeBean = new Company_typeBean();
				company_typeBean.id = id;
				company_typeBean.value = value;
				list.add(company_typeBean);
				cursor.moveToNext();
			}
		}
		if(cursor != null)
		{
			cursor.close();
		}
		return list;
	}
	/**
	 * 获取展示类别 DB 信息
	 * @return
	 */
	public List<TalenSubjectBean> getTalenSub()
	{
		List<TalenSubjectBean> list = null;
		// Reads the same table as getShowCategory but unordered, with ids as strings and null for
		// an empty table.
		String sql = "select * from show_category";
		DBImporter dbImporter = new DBImporter(context);
		db = dbImporter.openDataBase();
		Cursor cursor = db.rawQuery(sql, null);
		if(cursor != null && cursor.getCount() > 0)
		{
			list = new ArrayList<TalenSubjectBean>();
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				String id = cursor.getString(cursor.getColumnIndex("id"));
				String value = cursor.getString(cursor.getColumnIndex("value"));
				TalenSubjectBean bean = new TalenSubjectBean();
				bean.setId(id);
				bean.setValue(value);
				list.add(bean);
				cursor.moveToNext();
			}
		}
		if(cursor != null)
		{
			cursor.close();
		}
		return list;
	}
	/**
	 * 获取一个字段的 id value 值 用于选择
	 * @return
	 */
	public List<ZmrrckDBbean> getDBList(String tablename)
	{
		List<ZmrrckDBbean> list = null;
		// Ordered by sortno; the result is null rather than empty when the table has no rows.
		String sql = "select * from " + tablename+" order by sortno ASC";
		// Reuses the shared connection and opens a new one when none is stored or it is closed.
		if(db == null || !db.isOpen())
		{
			db = new DBImporter(context).openDataBase();
		}
		Cursor cursor = db.rawQuery(sql, null);
		if(cursor != null && cursor.getCount() > 0)
		{
			list = new ArrayList<ZmrrckDBbean>();
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				String id = cursor.getString(cursor.getColumnIndex("id"));
				String value = cursor.getString(cursor.getColumnIndex("value"));
				ZmrrckDBbean bean = new ZmrrckDBbean();
				bean.setId(id);
				bean.setValue(value);
				list.add(bean);
				cursor.moveToNext();
			}
		}
		if (cursor != null)
		{
			cursor.close();
		}
		return list;
	}

	/**
	 * 获取职位类型DB表
	 * @return
	 */
	public List<ProvinceBean> getJobProvince_Citydb()
	{
		List<ProvinceBean> list = new ArrayList<ProvinceBean>();
		// Builds the same two-level tree as getProvince_Citydb, but from job_type: level-1 rows
		// become ProvinceBean parents and their direct children become CityBean entries.
		String sql = "select * from job_type";
		DBImporter dbImporter = new DBImporter(context);
		db = dbImporter.openDataBase();
		Cursor cursor = db.rawQuery(sql, null);
		Log.i("====cursor",cursor.getCount()+"");
		if(cursor != null && cursor.getCount() > 0)
		{
			list = new ArrayList<ProvinceBean>();
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				String pid = cursor.getString(cursor.getColumnIndex("pid"));
				String id = cursor.getString(cursor.getColumnIndex("id"));
				String value = cursor.getString(cursor.getColumnIndex("value"));
				String level = cursor.getString(cursor.getColumnIndex("level"));
				ProvinceBean provinceBean = new ProvinceBean();
				provinceBean.province_pid=pid;
				provinceBean.province_id=id;
				provinceBean.province_name=value;
				provinceBean.province_level=level;
				list.add(provinceBean);
				cursor.moveToNext();
			}
		}
		if (cursor != null)
		{
			cursor.close();
		}
		List<ProvinceBean> provinceBeans = new ArrayList<ProvinceBean>();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).province_level.equals("1")) {
				provinceBeans.add(list.get(i));
			}
		}
		for (int i = 0; i < provinceBeans.size(); i++) {
			List<CityBean> cityBeans = new ArrayList<CityBean>();
			for (int j = 0; j < list.size(); j++) {
				if(provinceBeans.get(i).province_id.equals(list.get(j).province_pid)){
					CityBean cityBean = new CityBean();
					cityBean.provincename=provinceBeans.get(i).province_name;
					cityBean.cityname=list.get(j).province_name;
					cityBean.cityId=list.get(j).province_id;
					cityBean.cityPid=list.get(j).province_pid;
					cityBeans.add(cityBean);
				}
			}
			provinceBeans.get(i).citList=cityBeans;
		}
		return provinceBeans;
	}

	/**
	 * 根据id显示对应的内容
	 * @param tablename 数据表名称
	 * @param Str 要转换的 id 以逗号分割 或者 [] 表示
	 * @return
	 */
	public List<ZmrrckDBbean> getzmList(String tablename,String Str)
	{
		List<ZmrrckDBbean> list = null;
		//截取
		if(Str.startsWith("["))
		{
			// Removes the first and last characters, so "[3,7]" becomes "3,7"; the last character
			// is dropped whatever it is.
			Str = Str.substring(1, Str.length()-1);
		}
		// Pieces are not trimmed, so "3, 7" passes " 7" to getName and will match only if such an
		// id exists.
		String[] ids = Str.split(",");
		//查询
		if(ids != null )
		{
			list = new ArrayList<ZmrrckDBbean>();
			for(int i=0;i<ids.length;i++)
			{
				ZmrrckDBbean bean = new ZmrrckDBbean();
				bean.setId(ids[i]);
				// The ids "0", "null" and empty are shown as 不限 without a query; for example "[]"
				// becomes "", splits into one empty id, and yields a single 不限 entry.
				if(ids[i].equals("0") || ids[i].equals("null") || ids[i].equals(""))
				{
					bean.setValue("不限");
				}
				else {
					// An id with no matching row gets an empty value, as getName returns.
					bean.setValue(getName(ids[i], tablename));
				}
				list.add(bean);
			}
			return list;
			
		}
		return list;
	}
	/**
	 * 获取CityId
	 * @param cityname
	 * @return
	 */
	public int getCityId(String cityname) {
		// Stays 0 when the name is not found, when the match is not level 2, or when the query
		// fails.
		int id = 0;
		Cursor cursor = null;
		if(db == null)
		{
			db = new DBImporter(context).openDataBase();
		}
		try{
		// Matches the display name exactly against province_city.value.
		String sql = "select * from province_city where value=?";
		if (db != null && !db.isOpen())
		{
			db = new DBImporter(context).openDataBase();
		}
	
			cursor = db.rawQuery(sql, new String[]{cityname});
			if (cursor != null && cursor.getCount() > 0) {
				// Only the first matching row is checked; if it is not level 2 the method returns
				// 0, even if a later row with the same name is level 2.
				cursor.moveToFirst();
				String level =cursor.getString(cursor
						.getColumnIndex("level"));
				if(level.equals("2")){
					id = cursor.getInt(cursor.getColumnIndex("id"));
				}
			}
		}catch(Exception e){
			
		}
		if (cursor != null) {
			cursor.close();
		}
		return id;
	}
}
