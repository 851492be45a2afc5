package com.welvito.mrrck.Model.SqlManage.Hibernate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.ID;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reflection DAO for the entity T named by the subclass (class X extends BaseDaoImpl&lt;Bean&gt;).
 * The table is T's @TABLE name, each @COLUMN field is a column, and the @ID field is the key
 * (an int @ID is the autoincrement rowid: left to SQLite on insert while it is 0, then set).
 * SQL errors in find, rawQuery, isExist and execSql are logged (empty list / false); insert gives -1.
 */
public class BaseDaoImpl<T> {
	private static final String TAG = BaseDaoImpl.class.getSimpleName();
	private final SQLiteOpenHelper dbHelper;
	private final Class<T> clazz;
	private final String tableName;
	/** column name -> field, in declaration order (superclass fields first) */
	private final Map<String, Field> columns = new LinkedHashMap<String, Field>();
	private Field idField;
	private String idColumn;

	@SuppressWarnings("unchecked")
	public BaseDaoImpl(SQLiteOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
		clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		tableName = clazz.getAnnotation(TABLE.class).name();
		for (Field f : columnFields(clazz)) {
			String name = f.getAnnotation(COLUMN.class).name();
			columns.put(name, f);
			if (f.isAnnotationPresent(ID.class)) {
				idField = f;
				idColumn = name;
			}
		}
	}

	/** The @COLUMN fields of c and its superclasses, made accessible. */
	public static List<Field> columnFields(Class<?> c) {
		List<Field> list = new ArrayList<Field>();
		if (c == null || c == Object.class) {
			return list;
		}
		list.addAll(columnFields(c.getSuperclass()));
		for (Field f : c.getDeclaredFields()) {
			if (f.isAnnotationPresent(COLUMN.class)) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	/** True for the int/long fields that SQLite numbers itself when they are the @ID. */
	public static boolean isIntegral(Class<?> t) {
		return t == int.class || t == Integer.class || t == long.class || t == Long.class;
	}

	/** Inserts one row and returns its rowid, or -1 on failure. */
	public long insert(T entity) {
		long id = dbHelper.getWritableDatabase().insert(tableName, null, toValues(entity));
		try {
			if (id > 0 && idField != null && isIntegral(idField.getType())) {
				if (idField.getType() == int.class || idField.getType() == Integer.class) {
					idField.set(entity, (int) id);
				} else {
					idField.set(entity, id);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return id;
	}

	/** Inserts every entity in one transaction. */
	public void insertAll(List<T> list) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (T t : list) {
				insert(t);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Writes the entity over the row whose @ID column equals the entity's @ID value. */
	public int update(T entity) {
		return update(entity, idColumn + "=?", String.valueOf(get(idField, entity)));
	}

	/** Writes the entity over the rows with this userid and resumeid. */
	public int update2(T entity, String userid, String resumeid) {
		return update(entity, "userid=? and resumeid=?", userid, resumeid);
	}

	/**
	 * Writes the entity's non-null columns over the rows with this userid, so that a notice count
	 * that a push leaves out keeps its stored value.
	 */
	public int update3(T entity, String userid) {
		ContentValues cv = toValues(entity);
		for (String key : new ArrayList<String>(cv.keySet())) {
			if (cv.get(key) == null) {
				cv.remove(key);
			}
		}
		return dbHelper.getWritableDatabase().update(tableName, cv, "userid=?", new String[]{userid});
	}

	private int update(T entity, String where, String... args) {
		return dbHelper.getWritableDatabase().update(tableName, toValues(entity), where, args);
	}

	/** Every row of the table. */
	public List<T> find() {
		return find(null, null, null, null, null, null, null);
	}

	/** SQLiteDatabase.query on this table; columns null means all. */
	public List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		try {
			return toList(dbHelper.getReadableDatabase().query(tableName, columns, selection, selectionArgs,
					groupBy, having, orderBy, limit));
		} catch (SQLException e) {
			Log.e(TAG, "find " + tableName + " where " + selection, e);
			return new ArrayList<T>();
		}
	}

	/** Runs a full select statement and maps its rows to T. */
	public List<T> rawQuery(String sql, String[] selectionArgs) {
		try {
			return toList(dbHelper.getReadableDatabase().rawQuery(sql, selectionArgs));
		} catch (SQLException e) {
			Log.e(TAG, "rawQuery " + sql, e);
			return new ArrayList<T>();
		}
	}

	/** Same as rawQuery. */
	public List<T> selectSql(String sql, String[] selectionArgs) {
		return rawQuery(sql, selectionArgs);
	}

	/** True when the select statement yields at least one row. */
	public boolean isExist(String sql, String[] selectionArgs) {
		Cursor c = null;
		try {
			c = dbHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
			return c.moveToFirst();
		} catch (SQLException e) {
			Log.e(TAG, "isExist " + sql, e);
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/** Runs a statement that returns no rows (update, delete…); selectionArgs may be null. */
	public void execSql(String sql, Object[] selectionArgs) {
		try {
			if (selectionArgs == null) {
				dbHelper.getWritableDatabase().execSQL(sql);
			} else {
				dbHelper.getWritableDatabase().execSQL(sql, selectionArgs);
			}
		} catch (SQLException e) {
			Log.e(TAG, "execSql " + sql, e);
		}
	}

	/** All columns; an integral @ID that is still 0 is left out so SQLite numbers the row. */
	private ContentValues toValues(T entity) {
		ContentValues cv = new ContentValues();
		for (Map.Entry<String, Field> e : columns.entrySet()) {
			Field f = e.getValue();
			Object v = get(f, entity);
			if (f == idField && isIntegral(f.getType()) && (v == null || ((Number) v).longValue() == 0)) {
				continue;
			}
			if (v == null) {
				cv.putNull(e.getKey());
			} else if (v instanceof Integer) {
				cv.put(e.getKey(), (Integer) v);
			} else if (v instanceof Long) {
				cv.put(e.getKey(), (Long) v);
			} else if (v instanceof Double || v instanceof Float) {
				cv.put(e.getKey(), ((Number) v).doubleValue());
			} else if (v instanceof Boolean) {
				cv.put(e.getKey(), (Boolean) v ? 1 : 0);
			} else {
				cv.put(e.getKey(), v.toString());
			}
		}
		return cv;
	}

	/** Maps each row to a new T (fields of columns not in the cursor keep their defaults). */
	private List<T> toList(Cursor c) {
		List<T> list = new ArrayList<T>();
		try {
			while (c.moveToNext()) {
				T t = clazz.newInstance();
				for (int i = 0; i < c.getColumnCount(); i++) {
					Field f = columns.get(c.getColumnName(i));
					if (f != null && !c.isNull(i)) {
						Class<?> type = f.getType();
						if (type == int.class || type == Integer.class) {
							f.set(t, c.getInt(i));
						} else if (type == long.class || type == Long.class) {
							f.set(t, c.getLong(i));
						} else if (type == double.class || type == Double.class) {
							f.set(t, c.getDouble(i));
						} else if (type == float.class || type == Float.class) {
							f.set(t, c.getFloat(i));
						} else if (type == boolean.class || type == Boolean.class) {
							f.set(t, c.getInt(i) != 0);
						} else if (type == String.class) {
							f.set(t, c.getString(i));
						}
					}
				}
				list.add(t);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	private static Object get(Field f, Object t) {
		try {
			return f.get(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
