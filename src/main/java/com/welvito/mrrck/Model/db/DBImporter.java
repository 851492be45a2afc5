/*
 * Replaces the app's database file with the contents of a given file and opens the database at
 * that same fixed path. copyDB streams the source into DB_PATH/DB_NAME, then opens and closes it
 * with SQLite. openDataBase returns a live handle to that file.
 */
package com.welvito.mrrck.Model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 将给定的数据库文件复制到 DB_PATH/DB_NAME，
 * 目标位置已有的文件会先被删除。
 * PACKAGE_NAME 项目包名
 * DB_NAME 数据库文件名
 * DB_PATH 数据库文件复制目标目录
 */
public class DBImporter {  
	public static final String PACKAGE_NAME = "com.welvito.mrrck";  
    public static final String DB_NAME = "zmrrck.db";  
    public static String DB_PATH = "/data/data/" + PACKAGE_NAME;  
    private Context context;  
  
    public DBImporter(Context context) {  
        this.context = context;  
    }  
  
    public SQLiteDatabase openDataBase() {  
        return SQLiteDatabase.openOrCreateDatabase(DB_PATH + "/" + DB_NAME, null);  
    } 
    
    /** @return whether the file was copied; if not, the old database may already be gone */
    public boolean copyDB(File filedb){
    	// A missing or empty source reports length 0, so it returns false and leaves the existing
    	// database untouched.
    	if(filedb.length()>0){
            File file = new File(DB_PATH + "/" + DB_NAME);  
            if (file.exists()) {  
                file.delete();  
            }
            FileOutputStream fos = null;
            FileInputStream is = null;
    	    	try {
            fos = new FileOutputStream(file);  
              
            int length = -1;  
            int filesize = 1024;
            is = new FileInputStream(filedb);  
            byte[] buffer = new byte[filesize];  
            // Only the bytes each read returned are written, so a short final chunk is not padded.
            while ((length = is.read(buffer)) != -1) {  
                fos.write(buffer, 0, length);  
            }  
            fos.close();  
            is.close();     
            // An exception here, like any I/O error above, reaches the catch and the method
            // returns false.
            SQLiteDatabase.openOrCreateDatabase(DB_PATH + "/" + DB_NAME, null).close();  
            return true;
        } catch (Exception e) {  
        } finally {
            // These closes repeat the ones above in case an exception skipped them; close errors
            // are ignored.
            try { if (is != null) is.close(); } catch (Exception e) {}
            try { if (fos != null) fos.close(); } catch (Exception e) {}
        } 
    	}
    	return false;
    } 
    

}
