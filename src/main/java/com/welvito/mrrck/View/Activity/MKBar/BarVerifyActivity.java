/*
 * Sends a request to join a bar, using the bar id from the "id" extra and the reason the user
 * types in. The submit button posts Bar/applyjoin and the reply goes to myhandler. On result code
 * 1000, myhandler returns result code 1001 to the caller and closes the screen.
 */
package com.welvito.mrrck.View.Activity.MKBar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.AddBarBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;

import java.util.HashMap;

/*
 * 美库吧申请加入美库吧
 */
public class BarVerifyActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImg;// 关闭按钮
	private TextView submittxt;// 提交审核按钮
	private EditText edittxt;// 输入验证
	private ImageView del;// 删除验证信息

	private Context context;// 上下文

	private String id;// 吧id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bar_verify);
		context = BarVerifyActivity.this;
		// The id stays null when the extra is missing; it is sent as barId on submit.
		if (getIntent() != null && getIntent().hasExtra("id")) {
			id = getIntent().getExtras().getString("id");
		}
		initView();

		initData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;

		case R.id.right_txt:// 提交审核
			// The text is trimmed first, so whitespace-only input counts as empty and gets a
			// prompt instead of a request.
			String txt = edittxt.getText().toString().trim();
			if (TextUtils.isEmpty(txt)) {// 内容为空
				ToastUtil.showShortToast(context, "请输入验证信息");
			} else {// 内容不为空
				ProgressDialogUtil.getInstance().showProgressDialog(context,
						false);
				HashMap<String, String> titleMap = RequestDataCreate
						.creataTitleMap(context);
				AddBarBean bean = new AddBarBean();
				bean.barId = id;
				bean.applyReason = txt;
				HashMap<String, String> bodyMap = RequestDataCreate
						.creataBodyMap(context, "Bar", "applyjoin", bean);
				Request.getInstance().sendRequest(myhandler, titleMap, bodyMap,
						0);// 请求网络
			}
			break;
		case R.id.deledit:
			edittxt.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		backImg = (ImageView) findViewById(R.id.left_res);
		submittxt = (TextView) findViewById(R.id.right_txt);
		edittxt = (EditText) findViewById(R.id.edittext);
		del = (ImageView) findViewById(R.id.deledit);

		backImg.setOnClickListener(this);
		submittxt.setOnClickListener(this);
		del.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	/**
	 * 请求后台服务器提交审核
	 */
	Handler myhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();

			switch (msg.what) {
			case 600:
			case 601:
				ToastUtil.showShortToast(
						context,
						context.getResources().getString(
								R.string.txt_http_error));
				break;
			case 0:
				Log.e("========申请加入吧", msg.obj.toString() + "--");
				int code = ParseManager.getInstance().parseResultCode(
						msg.obj.toString(), context);
				if (code == 1000) {
					ToastUtil.showShortToast(context, "申请成功，请等待吧主的审核");
					setResult(1001);
					finish();
				}
				break;

			default:
				break;
			}

		};
	};
}
