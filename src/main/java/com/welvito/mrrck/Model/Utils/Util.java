package com.welvito.mrrck.Model.Utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.JoblistResultBean;
import com.welvito.mrrck.Model.Bean.ZmrrckDBbean;
import com.welvito.mrrck.Model.Bean.Response.FriendListResponseBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 通用工具类. Times from the server are Unix timestamps in seconds.
 */
public class Util {

	/** 两次有效点击的最小间隔(毫秒) */
	private static final long CLICK_INTERVAL = 500;
	private static long lastClickTime;

	/**
	 * 字符串为null或只含空白时为true
	 */
	public static boolean strIsEmp(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * dp转像素
	 */
	public static int Dp_To_XP(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 防止连续点击: 距上次有效点击不足500毫秒时返回false
	 */
	public static synchronized boolean fastclick() {
		long now = System.currentTimeMillis();
		if (now - lastClickTime < CLICK_INTERVAL) {
			return false;
		}
		lastClickTime = now;
		return true;
	}

	/**
	 * yyyy-MM-dd HH:mm
	 */
	public static String convertTimeToStringNew(long seconds) {
		return DateUtil.convertTimeToStringNew(seconds);
	}

	public static String convertTimeToStringNew(String seconds) {
		return DateUtil.convertTimeToStringNew(seconds);
	}

	/**
	 * yyyy-MM-dd
	 */
	public static String getDateStr(String seconds) {
		return DateUtil.format(seconds, "yyyy-MM-dd");
	}

	/**
	 * yyyy-MM-dd HH:mm
	 */
	public static String getTimeStr(String seconds) {
		return DateUtil.format(seconds, "yyyy-MM-dd HH:mm");
	}

	public static String getTimeStr(long seconds) {
		return DateUtil.format(seconds, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 日期部分(yyyy-MM-dd): 时间戳按日期显示, "yyyy-MM-dd HH:mm:ss"取前10位
	 */
	public static String getDateTimeStr(String time) {
		if (Regex.isNumberic(time.trim())) {
			return DateUtil.format(time, "yyyy-MM-dd");
		}
		return time.length() > 10 ? time.substring(0, 10) : time;
	}

	/**
	 * 相对时间: 刚刚、n分钟前、n小时前、n天前, 超过30天显示日期
	 */
	public static String getTime(String seconds) {
		long t;
		try {
			t = Long.parseLong(seconds.trim());
		} catch (NumberFormatException e) {
			return seconds;
		}
		long diff = System.currentTimeMillis() / 1000 - t;
		if (diff < 60) {
			return "刚刚";
		} else if (diff < 3600) {
			return diff / 60 + "分钟前";
		} else if (diff < 86400) {
			return diff / 3600 + "小时前";
		} else if (diff < 30 * 86400L) {
			return diff / 86400 + "天前";
		}
		return DateUtil.format(t, "yyyy-MM-dd");
	}

	/**
	 * 由出生日期(yyyy-MM-dd)算周岁, 无法解析时返回0
	 */
	public static int getAgeByBirthday(String birthday) {
		try {
			Calendar birth = Calendar.getInstance();
			birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday));
			Calendar now = Calendar.getInstance();
			int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
			if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
					&& now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
				age--;
			}
			return Math.max(age, 0);
		} catch (Exception e) {
			return 0;
		}
	}

	private static String pick(ZmrrckDBbean bean, int type) {
		return type == 2 ? bean.getValue() : String.valueOf(bean.getId());
	}

	/**
	 * 选项列表的id(type 1)或名称(type 2), 以","连接
	 */
	public static String getString(ArrayList<ZmrrckDBbean> list, int type) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (ZmrrckDBbean bean : list) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(pick(bean, type));
			}
		}
		return sb.toString();
	}

	/**
	 * 选项列表的id(type 1)或名称(type 2)转整数列表, 非数字项跳过
	 */
	public static ArrayList<Integer> getArrayList(ArrayList<ZmrrckDBbean> list, int type) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		if (list != null) {
			for (ZmrrckDBbean bean : list) {
				String s = pick(bean, type);
				if (Regex.isNumberic(s)) {
					result.add(Integer.valueOf(s));
				}
			}
		}
		return result;
	}

	/**
	 * 好友列表的好友id
	 */
	public static ArrayList<Integer> getList(ArrayList<FriendListResponseBean> list) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (FriendListResponseBean bean : list) {
			ids.add(bean.getId());
		}
		return ids;
	}

	/**
	 * 职位列表的职位id
	 */
	public static ArrayList<Integer> getUString(ArrayList<JoblistResultBean> list) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (JoblistResultBean bean : list) {
			ids.add(Integer.valueOf(bean.id));
		}
		return ids;
	}

	public static boolean isMobileNum(String str) {
		return Regex.isMobile(str);
	}

	/**
	 * 密码: 6-16位数字、字母或下划线
	 */
	public static boolean isPwdRight(String str) {
		return Regex.isRightPassword(str);
	}

	public static boolean isEmail(String str) {
		return str != null && str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * 文件的MD5, 文件不可读时返回null
	 */
	public static String getFileMD5(String path) {
		return MD5Utils.getFileMD5(path);
	}

	/**
	 * 移动网络下首选APN的代理主机, 没有代理或不是移动网络时返回""
	 */
	public static String getProxy(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return "";
		}
		Cursor c = null;
		try {
			c = context.getContentResolver().query(FusionCode.PREFERRED_APN_URI, new String[] { "proxy" }, null, null,
					null);
			if (c != null && c.moveToFirst() && c.getString(0) != null) {
				return c.getString(0).trim();
			}
		} catch (Exception e) {
			// the carriers table is not readable by ordinary apps
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return "";
	}

	/**
	 * 用浏览器打开url
	 */
	public static void startBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
