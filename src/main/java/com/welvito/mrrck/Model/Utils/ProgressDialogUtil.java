package com.welvito.mrrck.Model.Utils;

import android.content.Context;
import android.content.DialogInterface;

import com.welvito.mrrck.View.Dialog.ProgressDialog;

/**
 * 进度对话框工具类. getInstance() shares one dialog for the whole app (a new show replaces the
 * one on screen); the constructor makes a separate one.
 */
public class ProgressDialogUtil {

	private static final String DEFAULT_MESSAGE = "加载中,请稍候...";

	private static ProgressDialogUtil instance;

	private ProgressDialog dialog;

	private ProgressDialogUtil() {
	}

	/**
	 * @param title 标题(对话框不显示标题栏时不可见)
	 * @param indeterminate 是否不确定进度(转圈总是不确定进度)
	 * @param cancelable 返回键能否取消
	 * @param cancelListener 取消时回调, 可为null
	 */
	public ProgressDialogUtil(Context context, String title, String message, boolean indeterminate,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
	}

	public static synchronized ProgressDialogUtil getInstance() {
		if (instance == null) {
			instance = new ProgressDialogUtil();
		}
		return instance;
	}

	/**
	 * 显示"加载中"对话框
	 * 
	 * @param cancelable 返回键能否取消
	 */
	public void showProgressDialog(Context context, boolean cancelable) {
		closeProgressDialog();
		dialog = new ProgressDialog(context);
		dialog.setMessage(DEFAULT_MESSAGE);
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	/**
	 * 关闭对话框(没有显示时不做任何事)
	 */
	public void closeProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// its window is already gone with the activity
			}
		}
	}

	public void showProgress() {
		dialog.show();
	}

	public void closeProgress() {
		closeProgressDialog();
	}
}
