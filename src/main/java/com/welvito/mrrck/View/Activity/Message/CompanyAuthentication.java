/*
 * Asks the server for the company's authentication result through the "Company"/"getauthresult"
 * call when the activity is created, and reacts to the reply in myhandler. The parsed status is
 * saved under "companyAuth" in shared preferences, then status "1" or "2" shows a DialogOnsh and
 * "3" shows a DialogPass; other statuses show nothing. Messages 600 and 601 show a network error
 * toast.
 */
package com.welvito.mrrck.View.Activity.Message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Dialog.DialogOnsh;
import com.welvito.mrrck.View.Dialog.DialogPass;

import java.util.HashMap;

//认证状态
public class CompanyAuthentication extends BaseActivity implements
		View.OnClickListener {
	
	public Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_companya);
		// context must be set before initData, because myhandler uses it for parsing, preferences
		// and toasts once the reply arrives.
		context = this;
		
		initData();
		initView();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initData() {
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		HashMap<String, String> title = RequestDataCreate
				.creataTitleMap(CompanyAuthentication.this);
		HashMap<String, String> bodymap = RequestDataCreate.creataBodyMap(
				CompanyAuthentication.this, "Company",
				"getauthresult", "");
		// Sent with tag 0 and an empty body; the reply goes to myhandler, not to the base class's
		// handler.
		Request.getInstance().sendRequest(myhandler, title, bodymap, 0);
	}

	@Override
	protected void initView() {

	}
	
	private String result = "";
	private String authPass = "";
	Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("========公司详情返回值", msg.obj.toString()+"--");
				Object[] objs = ParseManager.getInstance().parseCompanyDetail(
						msg.obj.toString(), context);
				// objs[0] holds the status string and objs[1] the text handed to DialogPass for
				// status "3".
				authPass = (String) objs[0];
				
				SharedPreferences.Editor editor = SharedPreferencesUtils.getSharedPreferences(context).edit();
				// commit writes the status synchronously, before any dialog is shown.
				editor.putString("companyAuth", authPass).commit();
				
				result = (String) objs[1];
				// "1" and "2" open the same DialogOnsh, set to type 0 and type 1 respectively.
				if (authPass.equals("1")) {
					DialogOnsh dialog = new DialogOnsh(CompanyAuthentication.this,
							R.style.Dialog_Fullscreen);
					dialog.setType(0);
					dialog.show();
				} else if (authPass.equals("2")) {
					DialogOnsh dialog = new DialogOnsh(CompanyAuthentication.this,
							R.style.Dialog_Fullscreen);
					dialog.setType(1);
					dialog.show();
				} else if (authPass.equals("3")) {
				
					DialogPass dialog = new DialogPass(CompanyAuthentication.this,
							R.style.Dialog_Fullscreen);
					dialog.setS(result);
					dialog.show();
				}
				
				break;
			case 600:
			case 601:
				ToastUtil.showShortToast(context,
						getResources().getString(R.string.txt_http_error));
				break;
			default:
				break;
			}

		}
	};

}
