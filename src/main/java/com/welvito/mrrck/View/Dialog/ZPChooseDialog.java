/*
 * A themed dialog that asks the user to complete or to update their resume, then sends them to one
 * of two screens. The caller must call SetType before the dialog is first shown, because initView
 * reads type only once, from onCreate. Type 1 shows the "complete resume" wording and any other
 * value shows the "update resume" wording. Each button starts an activity through the stored
 * context and then cancels the dialog.
 */
package com.welvito.mrrck.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.ApplyForJob.ApplyForJobActivity;
import com.welvito.mrrck.View.Activity.Resume.ResumeInfoActivity;

/**
 * 
 * TODO:社招简历完善对话框.
 */
public class ZPChooseDialog extends Dialog implements View.OnClickListener {
	private Button submit, quxiao;
	private TextView txt;
	private int type;
	private Context context;
	public ZPChooseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * The value is only read when the dialog first builds its views, so calling this after the
	 * first show leaves the button and message text unchanged.
	 */
	public void SetType(int type) {// 1。完善简历。2。更新简历
		this.type = type;
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_zpchoose);
		initView();
	}

	private void initView() {
		submit = (Button) findViewById(R.id.submit);
		quxiao = (Button) findViewById(R.id.quxiao);
		txt = (TextView) findViewById(R.id.txt);
		if (type == 1) {
			submit.setText("完善简历");
			txt.setText("    你的简历信息还不是很完整，完善简历信息可以大大提高求职成功率哦！");
		} else {
			submit.setText("更新简历");
			txt.setText("    你已经很久没有更新简历了，及时更新简历能够大大提高求职成功率哦！");
		}
		// 为按钮绑定事件监听器
		submit.setOnClickListener(this);
		quxiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both branches start ApplyForJobActivity and cancel in the same way, so the cancel button
		// leads to the job screen whatever the type is.
		case R.id.quxiao:
			if (type == 1) {
				Intent intent = new Intent(context,
						ApplyForJobActivity.class);
				context.startActivity(intent);
				this.cancel();
			} else {
				Intent intent = new Intent(context,
						ApplyForJobActivity.class);
				context.startActivity(intent);
				this.cancel();
			}
			break;
		// Whatever the type, the submit button opens ResumeInfoActivity.
		case R.id.submit:
			Intent intent = new Intent(context, ResumeInfoActivity.class);
			context.startActivity(intent);
			this.cancel();
			break;
		default:
			break;
		}
	}

}
