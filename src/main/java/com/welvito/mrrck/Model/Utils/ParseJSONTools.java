package com.welvito.mrrck.Model.Utils;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 按字段名把JSONObject映射到Java对象
 */
public class ParseJSONTools {

	private static ParseJSONTools instance;

	private ParseJSONTools() {
	}

	public static synchronized ParseJSONTools getInstance() {
		if (instance == null) {
			instance = new ParseJSONTools();
		}
		return instance;
	}

	/**
	 * Creates cls through its no-argument constructor and fills every non-static field (its own and
	 * inherited) whose name is a non-null key of json. Values are converted to the field type
	 * (String, int, long, double, float, boolean and their wrappers); a value that does not convert
	 * leaves that field unchanged.
	 */
	public Object fromJsonToJava(JSONObject json, Class<?> cls) {
		Object obj;
		try {
			java.lang.reflect.Constructor<?> c = cls.getDeclaredConstructor();
			c.setAccessible(true);
			obj = c.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot create " + cls.getName(), e);
		}
		for (Class<?> k = cls; k != null && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				String name = f.getName();
				if (Modifier.isStatic(f.getModifiers()) || !json.has(name) || json.isNull(name)) {
					continue;
				}
				try {
					f.setAccessible(true);
					Class<?> t = f.getType();
					if (t == String.class) {
						f.set(obj, json.getString(name));
					} else if (t == int.class || t == Integer.class) {
						f.set(obj, json.getInt(name));
					} else if (t == long.class || t == Long.class) {
						f.set(obj, json.getLong(name));
					} else if (t == double.class || t == Double.class) {
						f.set(obj, json.getDouble(name));
					} else if (t == float.class || t == Float.class) {
						f.set(obj, (float) json.getDouble(name));
					} else if (t == boolean.class || t == Boolean.class) {
						f.set(obj, json.getBoolean(name));
					} else if (t.isInstance(json.get(name))) {
						f.set(obj, json.get(name));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return obj;
	}
}
