/*
 * A two-option sex picker: tapping either row shows that row's marker, returns "男" or "女" as the
 * String extra "sex" with result code RESULT_SEX, and finishes at once. The back image finishes
 * without setting a result.
 */
package com.welvito.mrrck.View.Activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;

public class ChooseSexActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	private ImageView but_back;
	private TextView center_text;
	private RelativeLayout relativeLayout_nan;
	private RelativeLayout relativeLayout_nv;
	private TextView textView_nan;
	private TextView textView_nv;
	/**
	 * Custom result code that the caller checks instead of RESULT_OK.
	 */
	public static final int RESULT_SEX = 4000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosesex);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		context = this;
		but_back = (ImageView) findViewById(R.id.left_res);
		center_text = (TextView) findViewById(R.id.center_txt);
		center_text.setText("性别");
		relativeLayout_nan = (RelativeLayout) findViewById(R.id.relative_nan);
		relativeLayout_nv = (RelativeLayout) findViewById(R.id.relative_nv);
		textView_nan = (TextView) findViewById(R.id.textView_nan);
		textView_nv = (TextView) findViewById(R.id.textView_nv);
		
		relativeLayout_nan.setOnClickListener(this);
		relativeLayout_nv.setOnClickListener(this);
		but_back.setOnClickListener(this);
		
	}

	/**
	 * There is nothing to load, because both options are fixed in the layout and in the click
	 * handler.
	 */
	@Override
	protected void initData() {

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_nan:
			textView_nan.setVisibility(View.VISIBLE);
			textView_nv.setVisibility(View.GONE);
			Intent intent = new Intent();
			intent.putExtra("sex", "男");
			setResult(RESULT_SEX, intent);
			finish();
			break;
		
		case R.id.relative_nv:
			textView_nan.setVisibility(View.GONE);
			textView_nv.setVisibility(View.VISIBLE);
			Intent intent1 = new Intent();
			intent1.putExtra("sex", "女");
			setResult(RESULT_SEX, intent1);
			finish();
			break;
		// Back finishes without calling setResult, so the caller receives the default cancelled
		// result.
		case R.id.left_res:
			finish();
			break;
		
		}
		

	}


}
