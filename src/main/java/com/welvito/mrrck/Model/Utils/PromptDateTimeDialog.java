/*
 * A dialog with a date picker and an optional 24-hour time picker that hands the chosen value back
 * through OnButtonListener. Callers must call set() before the dialog is shown, because onCreate
 * parses the stored date text and seeds both pickers from it. setShowType must also come first,
 * since onCreate reads it once to hide the time picker. The picker callbacks keep resultDate and
 * resultTime current, and the OK button either joins them into a date-time string or sends the
 * date alone.
 */
package com.welvito.mrrck.Model.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.welvito.mrrck.R;

/**
 * 自定义日期时间提示窗口
 * 
 */
public class PromptDateTimeDialog extends Dialog implements DatePicker.OnDateChangedListener,
		TimePicker.OnTimeChangedListener, View.OnClickListener {

	// 只显示年月日
	public static final int SHOW_TYPE_DATE = 2;
	/**
	 * This is the default showType; any other value makes OK report the date only.
	 */
	public static final int SHOW_TYPE_DATE_TIME = 1;
	/** 显示类型 */
	private int showType = 1;
	/** 上下文 */
	private Context context;
	/** 日期组件 */
	private DatePicker datePicker;
	/** 时间组件 */
	private TimePicker timePicker;
	/** 时间响应事件 */
	private OnButtonListener listener;
	/** 当前系统日期 */
	private String currentDate;
	/** 小时 */
	private int hour;
	/** 分钟 */
	private int minute;
	/** 确定按钮 */
	private Button btnOk;
	/** 取消按钮 */
	private Button btnCancel;
	/** 结果时间 */
	private String resultTime;
	/** 结果日期 */
	private String resultDate;

	/**
	 * 带样式的构造函数
	 * 
	 * @param context
	 * @param theme
	 */
	public PromptDateTimeDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	/**
	 * 使用默认样式的构造函数
	 * 
	 * @param context
	 */
	public PromptDateTimeDialog(Context context) {
		super(context, R.style.custom_dialog_time);
		init(context);
	}

	/**
	 * Unlike the other two constructors, this one passes no theme, so the dialog does not get the
	 * custom dialog style.
	 */
	public PromptDateTimeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	/**
	 * 设置显示类型<br>
	 * {@link #SHOW_TYPE_DATE}<br>
	 * {@link #SHOW_TYPE_DATE_TIME}
	 * 
	 * @param showType
	 */
	public void setShowType(int showType) {
		this.showType = showType;
	}

	private void init(Context context) {
		this.context = context;
	}

	/**
	 * 设置序列化数据
	 * 
	 * @param currentDate
	 *            yyyy年MM月dd日
	 * @param hour
	 *            小时
	 * @param minute
	 *            分钟
	 */
	public void set(String currentDate, int hour, int minute) {
		// The time is padded to two digits and given a leading space so it can be appended
		// straight to the date: hour 9 and minute 5 give " 09:05:00". resultDate holds the raw
		// text here, and onCreate overwrites it with the padded dash form.
		this.currentDate = currentDate;
		this.hour = hour;
		this.minute = minute;
		// 转化为字符串(确保两位显示)
		String hour_display = String.valueOf(hour);
		String minutes_display = String.valueOf(minute);
		if (hour < 10) {
			hour_display = "0" + hour;
		}
		if (minute < 10) {
			minutes_display = "0" + minute;
		}
		this.resultTime = " " + hour_display + ":" + minutes_display + ":00";
		this.resultDate = currentDate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_date_time);
		datePicker = (DatePicker) findViewById(R.id.DatePicker);
		timePicker = (TimePicker) findViewById(R.id.TimePicker);
		if (showType == SHOW_TYPE_DATE) {// 只显示年月日
			// 隐藏时间控件
			timePicker.setVisibility(View.GONE);
		}

		btnOk = (Button) findViewById(R.id.ok);
		btnCancel = (Button) findViewById(R.id.cancel);

		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// 获取当前日期
		int year = Integer.parseInt(currentDate.substring(0, currentDate.indexOf("年")));
		int month = Integer.parseInt(currentDate.substring(currentDate.indexOf("年") + 1, currentDate.indexOf("月")));
		int day = Integer.parseInt(currentDate.substring(currentDate.indexOf("月") + 1, currentDate.indexOf("日")));
		// DatePicker months count from 0, so text month 3 becomes 2 for the picker, while
		// resultDate adds 1 back and pads, so month 3 and day 5 end in "-03-05".
		month--;
		resultDate = String.valueOf(year) + "-" + (month + 1 < 10 ? "0" : "") + (month + 1) + "-" + (day < 10 ? "0" : "") + day;
		// 对datepicker进行初始化设置
		datePicker.init(year, month, day, this);

		// timepicker设置
		timePicker.setIs24HourView(true);
		// The time picker is seeded from the hour and minute given to set(), so it matches the
		// resultTime that set() already built.
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		timePicker.setOnTimeChangedListener(this);
	}

	/** 时间改变响应事件 */
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// 转化为字符串(确保两位显示)
		String hour_display = String.valueOf(hourOfDay);
		String minutes_display = String.valueOf(minute);
		if (hourOfDay < 10) {
			hour_display = "0" + hourOfDay;
		}
		if (minute < 10) {
			minutes_display = "0" + minute;
		}
		this.resultTime = " " + hour_display + ":" + minutes_display + ":00";
	}

	/** 日期改变相应事件 */
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The picker reports months from 0, so 1 is added before padding; monthOfYear 0 and
		// dayOfMonth 7 give "-01-07" after the year.
		int day = dayOfMonth;
		int month = (monthOfYear + 1);
		// 转化为字符串(确保两位显示)
		String day_display = String.valueOf(day);
		String month_display = String.valueOf(month);
		if (day < 10) {
			day_display = "0" + day;
		}
		if (month < 10) {
			month_display = "0" + month;
		}
		this.resultDate = String.valueOf(year) + "-" + month_display + "-" + day_display;
	}

	public void setOnButtonListener(OnButtonListener listener) {
		this.listener = listener;
	}

	public interface OnButtonListener {
		/** 完成设置后(带时分) */
		public void onSetDateTime(String date);

		/** 取消 */
		public void onCanel();

		/** 完成设置（不带时分） */
		public void onSetDate(String date);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 取消按钮
		case R.id.cancel:
			// With no listener set, neither button does anything and the dialog stays open.
			if (listener != null) {
				// 数据变更进行验证
				datePicker.clearFocus();
				timePicker.clearFocus();

				listener.onCanel();

				// 关闭窗口
				dismiss();
			}
			break;
		// 确认按钮
		case R.id.ok:
			if (listener != null) {
				// 数据变更进行验证
				datePicker.clearFocus();
				timePicker.clearFocus();

				// resultTime starts with a space, so the date-time result reads as the date, a
				// space, then HH:mm:00.
				if (showType == SHOW_TYPE_DATE_TIME) {
					listener.onSetDateTime(resultDate + resultTime);
				} else {
					listener.onSetDate(resultDate);
				}

				// 关闭窗口
				dismiss();
			}
			break;
		}
	}
}
