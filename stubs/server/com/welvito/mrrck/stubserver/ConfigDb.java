package com.welvito.mrrck.stubserver;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stands in for the backend's lookup database config.db (cities, job types, education, ...), which the app
 * downloads after system/initdata and reads through Model/db/Logic. Built from the SQL data file
 * stubs/server/config.sql with Android's SQLite, so it runs inside Robolectric.
 */
public class ConfigDb {
	/** Runs every statement of the SQL file (";" at a line end) into a new SQLite file and returns its bytes. */
	public static byte[] build(File sql) throws Exception {
		File out = File.createTempFile("config", ".db");
		out.delete();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(out, null);
		try {
			String text = new String(Files.readAllBytes(sql.toPath()), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
			for (String st : text.split(";\\s*(\\r?\\n|$)"))
				if (st.trim().length() > 0)
					db.execSQL(st);
		} finally {
			db.close();
		}
		byte[] bytes = Files.readAllBytes(out.toPath());
		out.delete();
		return bytes;
	}
}
