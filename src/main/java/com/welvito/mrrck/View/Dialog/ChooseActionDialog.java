/*
 * Dialog offering two actions and an exit over R.layout.chose_pic_dialog. Clicking ll_paizhao or
 * ll_bendi calls paizhao or chosepic on the hosting PostActivity and then dismisses. tv_exit only
 * dismisses. Only the constructor taking a theme id finds the views and attaches the click
 * listeners.
 */
package com.welvito.mrrck.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.SameCity.PostActivity;

/**
 * 用于选择相册和拍照功能的Dialog
 * 
 * 
 */
public class ChooseActionDialog extends Dialog implements View.OnClickListener {
	private LinearLayout ll_paizhao, ll_bendi;
	private TextView tv_exit;
	private Context context;
	public static final int CAMERA = 0;
	public static final int CHOSE_PIC = 1;
	public static final int PIC_DETAIL = 2;

	

	public ChooseActionDialog(Context context) {
		super(context);
		this.context = context;
		setContentView(R.layout.chose_pic_dialog);
	}

	public ChooseActionDialog(Context context, int themeid) {
		super(context, themeid);
		// The content view must be set before initView, because findViewById searches it.
		setContentView(R.layout.chose_pic_dialog);
		this.context = context;
		initView();
		initEvent();
	}

	public void initView() {
		ll_paizhao = (LinearLayout) findViewById(R.id.ll_paizhao);
		ll_bendi = (LinearLayout) findViewById(R.id.ll_bendi);
		tv_exit = (TextView) findViewById(R.id.tv_exit);
	}

	public void initEvent() {
		ll_paizhao.setOnClickListener(this);
		ll_bendi.setOnClickListener(this);
		tv_exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_paizhao:
			// The host is identified by its simple class name before the cast, so any other
			// Context skips the call. A subclass of PostActivity has another simple name and is
			// skipped too.
			if (context.getClass().getSimpleName().equals("PostActivity")) {
				((PostActivity) context).paizhao();
			}
			dismiss();
			break;
		case R.id.ll_bendi:
			if (context.getClass().getSimpleName().equals("PostActivity")) {
				((PostActivity) context).chosepic();
			}
			dismiss();
			break;
		case R.id.tv_exit:
			dismiss();
			break;
		}

	}
	}
