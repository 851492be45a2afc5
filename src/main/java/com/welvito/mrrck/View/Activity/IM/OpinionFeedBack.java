/*
 * Lets the user type feedback and sends it to the server. A text watcher keeps the input at 300
 * characters. The title-bar button calls submit, which posts a "System"/"feedback" request with
 * request code 53. handlerMsg closes the progress dialog, and on a 53 reply it shows a success
 * toast and closes the page.
 */
package com.welvito.mrrck.View.Activity.IM;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Request.OpinionFeedBackBean;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;

import java.util.HashMap;

/**
 * 意见反馈页面
 */

@SuppressLint("ShowToast")
public class OpinionFeedBack extends BaseActivity implements View.OnClickListener {

	private ImageView mBackView = null;
	private TextView mSubmit = null;
	private EditText mInputEdit = null;
	private Context mContext = null;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opinion_feedback);
		mContext = this;
		initView();
	}

	@Override
	protected void initView() {

		mSubmit = (TextView) findViewById(R.id.right_txt_title);
		mSubmit.setOnClickListener(this);
		mInputEdit = (EditText) findViewById(R.id.input_textedit);
		mBackView = (ImageView) findViewById(R.id.left_res_title);
		mBackView.setOnClickListener(this);
		mInputEdit.addTextChangedListener(mTextWatcher);
		mInputEdit.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}
	
	
	 /**
	  * Caps the text at 300 characters. When an edit makes the text longer than 300, it shows a
	  * toast and deletes from one before the selection start up to the selection end, then moves
	  * the cursor to the end. For example, typing a 301st character with the cursor at the end
	  * puts both ends at 301, so range 300–301 is deleted and the text is back to 300.
	  */
	 private TextWatcher mTextWatcher = new TextWatcher() {  
	        private  int editStart ;  
	        private  int editEnd ;  
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
	        }  
	     
	        public void onTextChanged(CharSequence s, int start, int before, int count) {  
	        }  
	     
	        public void afterTextChanged(Editable s) {  
	            editStart = mInputEdit.getSelectionStart();  
	            editEnd = mInputEdit.getSelectionEnd();  
	            if (s.length() > 300){  
	            	ToastUtil.showShortToast(mContext,"您输入的字数已经超过了限制！");  
	                s.delete(editStart -1 , editEnd);  
	                mInputEdit.setSelection(s.length());  
	            }  
	          
	        }  
	    };
	

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_res_title) {
			finish();
		} else if (v.getId() == R.id.right_txt_title) {
			submit();
		}

	}

	/**
	 * Sends the current text as it stands, including empty text; the progress dialog stays open
	 * until handlerMsg closes it.
	 */
	private void submit() {
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(mContext);
		OpinionFeedBackBean feedBackBean = new OpinionFeedBackBean(
				mInputEdit.getText().toString());
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				mContext, "System", "feedback", feedBackBean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 53);

	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Closes the dialog for every reply, including the 601 error case.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what) {
		case 0:
			// Any 53 reply that arrives as what 0 is treated as success; the body is only logged
			// and its result code is not checked.
			if (msg.arg1 == 53) {
				Log.i("tag", msg.obj.toString());
				ToastUtil.showShortToast(this, "意见反馈提交成功");
				finish();
			}
			break;
		case 601:
			ToastUtil.showShortToast(this,
					getResources().getString(R.string.txt_http_error));
			break;
		}
	}
}
