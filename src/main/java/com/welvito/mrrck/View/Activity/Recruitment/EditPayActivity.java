/*
 * Collects two whole numbers, a most and a last pay value, and returns them to the caller with
 * result code 5000 under the int extras "paymost" and "lastpay". The confirm button checks the
 * fields in order, most then last then their order. On the first failure it shows a toast and the
 * screen stays open.
 */
package com.welvito.mrrck.View.Activity.Recruitment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;

public class EditPayActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backImg;
	private Context context;
	private EditText paymostEdit;
	private EditText paylastEdit;
	private Button sureBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_monthly_salary_range);
		context = this;
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.surebtn:
			String mostpay = paymostEdit.getText().toString().trim();
			String lastpay = paylastEdit.getText().toString().trim();
			// Only empty input is caught here; text that is not a whole number reaches
			// Integer.parseInt and throws NumberFormatException.
			if(mostpay==null||mostpay.equals("")){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_pay_most_null));
				return;
			}
			int most = Integer.parseInt(mostpay);
			if(lastpay==null||lastpay.equals("")){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_pay_last_null));
				return;
			}
			int last = Integer.parseInt(lastpay);
			// Rejects most below last, while equal values pass: most 8000 with last 5000 is
			// accepted, most 3000 with last 5000 shows the error toast.
			if(most < last){
				ToastUtil.showShortToast(context, getResources().getString(R.string.recruitment_pay_error));
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("paymost", most);
			intent.putExtra("lastpay", last);
			this.setResult(5000, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		backImg = (ImageView) findViewById(R.id.left_res);
		paymostEdit = (EditText) findViewById(R.id.recruitment_pay_most_txt);
		paylastEdit = (EditText) findViewById(R.id.recruitment_pay_last_txt);
		sureBtn = (Button) findViewById(R.id.surebtn);
		
		backImg.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
	}
}
