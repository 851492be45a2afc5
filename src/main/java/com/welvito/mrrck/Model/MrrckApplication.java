/*
 * Application class that prepares the app when the process starts and holds state shared across
 * the whole app. In onCreate it stores itself for getInstance and installs itself as the default
 * handler for uncaught exceptions. It then creates the cache and file directories, sets up the
 * FinalBitmap image loader and starts JPush with its notification style. On a crash it appends a
 * report with a timestamp to a file and then hands the exception to the handler that was in place
 * before.
 */
package com.welvito.mrrck.Model;

import android.app.Application;
import android.app.Notification;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Constants.Constants;
import com.welvito.mrrck.Model.Constants.FileConstant;
import com.welvito.mrrck.Model.Constants.StaticVariable;
import com.welvito.mrrck.Model.Utils.Configure;
import com.welvito.mrrck.Model.Utils.FileHelper;
import com.welvito.mrrck.Model.Utils.FileUtils;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class MrrckApplication extends Application implements Thread.UncaughtExceptionHandler{
	private static final String TAG = "MrrckApplication";
	
	private Map<String, String> infos = new HashMap<String, String>();
	/**
	 * These static flags are shared across the process; for example,
	 * WorkExperienceManager.updateWorkExperience sets isUpdateWorkExp after it writes a row.
	 */
	public static boolean isUpdateWorkExp = false;
	public static boolean isUpdateTrainExp = false;
	public static boolean isChangeVoiceResume = false;
	public static int isLoginUser;
	public static LoginResponseBean loginBean;// 登陆成功之后返回用户信息
	public static int fromActivityFlag;
	public static FinalBitmap finalBitmap;
	
	private static MrrckApplication app;
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	/**
	 * Each call reloads loginBean from shared preferences under the key "loginbean" and replaces
	 * whatever the field held. app is null until onCreate has run.
	 */
	public static synchronized  MrrckApplication getInstance(){
		
		loginBean = (LoginResponseBean)SharedPreferencesUtils.getObjectFromSP(app, "loginbean");
		return app;
	}
	@Override
	public void onCreate() {

		super.onCreate();
		app=this;
		// The previous handler is saved before this object replaces it, so uncaughtException can
		// still pass crashes on to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		// The cache path must be set before initAfinal runs, because initAfinal uses it as the
		// image disk cache directory.
		Constants.CacheFilePath = FileUtils.createNewFile(FileUtils.getSDPath()+File.separator+"mrrck"+File.separator);
		Configure.creatFileDir();
		FileConstant constant = new FileConstant(app, "Mrrck");
		initFileSystem(constant);
		
		initAfinal();
		
		JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush
        
        setNotify();

	}
	
	/**
	 * Records whether an SD card is present, then creates the app's directories.
	 */
	public void initFileSystem(FileConstant fileConstant){
		FileConstant.sdCardIsExist = FileHelper.isExistSD();
		
		FileHelper.makeDir();
	}
	
	@SuppressWarnings("deprecation")
	private void setNotify(){
	 	BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;  //设置为铃声与震动都要
        // Registers the builder under builder ID 1. Its notifications clear when tapped and use
        // both the default sound and vibration.
        JPushInterface.setPushNotificationBuilder(1, builder);
	}
	private void initAfinal(){
		finalBitmap = FinalBitmap.create(getApplicationContext());
		// Four loader threads, a disk cache of 1024*1024*50 = 52,428,800 bytes (50 MiB), and a
		// memory cache of 10 MiB.
		finalBitmap.configBitmapLoadThreadSize(4)
					.configDiskCachePath(Constants.CacheFilePath)
					.configDiskCacheSize(1024*1024*50)
					.configMemoryCachePercent(0.7f)
					.configMemoryCacheSize(1024*1024*10);
	}

	/**
	 * The crash report is written before the previous handler runs. If there was no previous
	 * handler, nothing runs after the file is written.
	 */
	@Override
    public void uncaughtException(Thread thread, Throwable ex) {
    	//当有未捕获异常时，保存错误日志
		saveCrashInfo2File(ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
    }
	/**
	 * The report has one key=value line for each entry in infos, then the stack trace of the
	 * exception and of each cause in turn. Returns the file name, or null if writing fails.
	 */
	private String saveCrashInfo2File(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for(Map.Entry<String, String> entry: infos.entrySet()){
        	String key = entry.getKey();
        	String value = entry.getValue();
        	sb.append(key+"="+value+"\n");
        }
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while(cause != null){
        	cause.printStackTrace(printWriter);
        	cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        String fileName = "";
        FileOutputStream fos = null;
        try {
        	long timeStamp = System.currentTimeMillis();
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	String time = sdf.format(new Date());
        	fileName = "crash_Mrrck.txt";
        	File f = new File(StaticVariable.MRRCK_PATH, fileName);
			 // The true argument opens the file in append mode, so each crash adds a section after
			 // a separator line showing the time, and earlier reports are kept.
			 fos = new FileOutputStream(f,true);
			 fos.write(("\n-------"+time+"------\n").getBytes());
	         fos.write(sb.toString().getBytes());
	         fos.flush();
	         fos.close();
	         
	      
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
            return null;
        }finally{
        	if(null != fos){
        		FileUtils.safeClose(fos);
        	}
        }
        return fileName;
    }

}
