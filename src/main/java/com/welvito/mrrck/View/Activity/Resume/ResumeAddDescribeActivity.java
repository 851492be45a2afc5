/*
 * Edits a description of up to 240 characters and hands it back to the caller with result code
 * COMPLETE and the text stored under RESULT. The caller supplies the starting text as "expContent"
 * and an int "experience" that picks the title. A TextWatcher keeps the count field and the
 * counter label in step with the text, and the confirm button checks count before returning.
 * initView must run before initData, because initData fills views that initView looks up.
 */
package com.welvito.mrrck.View.Activity.Resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;

/**
 * <工作/培训>经验添加描述类
 * 
 */
public class ResumeAddDescribeActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView back;
	private Button bt_previous;
	private TextView title, tv_input_count;
	private EditText ed_input;
	private String describeStr; // 描述信息
	/**
	 * Result code passed to setResult, which callers compare against when the result arrives.
	 */
	public final static int COMPLETE = 1000;
	private static final int INPUT_MAX_NUMBER = 240;
	/**
	 * Mirrors the current text length; afterTextChanged and initData set it and onClick reads it.
	 */
	private int count;

	/**
	 * Values 0 to 3 each select a title, and any other value leaves the title from the layout.
	 */
	private int expFlag; // expFlag = 0 工作  1是培训，2职位描述
	public static final String RESULT = "result";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_add_describe);

		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		Intent result = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.left_res:
			// Returns without setResult, so the caller gets the default cancelled code and no
			// text.
			finish();
			break;
		case R.id.bt_previous:
			// The LengthFilter already caps the text at INPUT_MAX_NUMBER, so a full 240-character
			// text still passes here.
			if (count <= INPUT_MAX_NUMBER) {
				bundle.putString(RESULT, ed_input.getText().toString());
				result.putExtras(bundle);
				// 设置返回码和返回携带的数据
				setResult(COMPLETE, result);
				finish();
			} else {
				ToastUtil.showLongToast(ResumeAddDescribeActivity.this,
						"输入的描述超出最大输入字数");
			}
			break;
		}

	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.center_txt);
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		bt_previous = (Button) findViewById(R.id.bt_previous);
		bt_previous.setOnClickListener(this);
		tv_input_count = (TextView) findViewById(R.id.tv_input_count);

		//关于字数
		ed_input = (EditText) findViewById(R.id.ed_input);
		// TextView applies filters on setText as well, so a longer expContent is also cut to 240
		// characters.
		ed_input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				INPUT_MAX_NUMBER) });
		ed_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This assigns the field count, not the parameter of the same name in
				// onTextChanged.
				count = s.length();
				if (count <= INPUT_MAX_NUMBER) {
					// For example, twelve characters give the label "12/240".
					tv_input_count.setText(count + "/" + INPUT_MAX_NUMBER);
				} else {
					count = INPUT_MAX_NUMBER;
					ToastUtil.showLongToast(
							ResumeAddDescribeActivity.this, "输入的描述超出最大输入字数");
				}
			}
		});
	}

	@Override
	protected void initData() {
		// Requires the launching intent to carry extras.
		describeStr = getIntent().getExtras().getString("expContent");
		if (!TextUtils.isEmpty(describeStr)) {
			ed_input.setText(describeStr);
		} else {
			ed_input.setText("");
		}

		expFlag = getIntent().getExtras().getInt("experience");
		Log.e("========", expFlag + "----");
		if (expFlag == 1) {
			title.setText(R.string.add_train_describe);
		} else if (expFlag == 0) {
			title.setText(R.string.add_work_describe);
		} else if (expFlag == 2) {
			title.setText(getResources().getString(
					R.string.recruitment_job_detail));
		} else if (expFlag == 3) {
			title.setText(getResources().getString(R.string.mkbar_gg));
		}
		// An empty text gives a count of 0, and "abc" gives 3, so the label reads "3/240".
		if (TextUtils.isEmpty(ed_input.getText().toString())) {
			count = 0;
		} else {
			count = ed_input.getText().length();
		}
		tv_input_count.setText(String.valueOf(count) + "/" + INPUT_MAX_NUMBER);
	}

}
