/*
 * Lets the user pick one of three identities, sends the choice to the server, and moves on to the
 * next setup screen once the server accepts it. A tap on one of the three buttons stores 1, 2 or 3
 * in userType and sends a User/setusertype request through Request with the activity's handler.
 * The reply comes back to handlerMsg, which reads userType again to pick the next screen, so
 * userType must not change between the tap and the reply. Type 3 goes to company information
 * upload, and the other two go to MyMajor carrying usertype.
 */
package com.welvito.mrrck.View.Activity.Login.InitDatas;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvito.mrrck.Model.Bean.Request.MyIdentityRequestBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Login.CompanyAuthentication.UploadCompanyInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyIdentity extends BaseActivity implements View.OnClickListener{
	
	private static final String TAG = MyIdentity.class.getSimpleName();
	
	private ImageButton student, practitioner, proprietor;
	
	private ImageView back;
	
	private TextView title;
	
	/**
	 * 1 for student, 2 for practitioner, 3 for proprietor; onClick sets it just before the request
	 * is sent.
	 */
	private int userType;
	
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		switch(msg.what){
		case 0:
			String result = msg.obj.toString();
			
			ResponseBean responseBean = Parser.parseResponse(result);
			
			Log.i(TAG, "handlerMsg -> ResponseBean -> " + responseBean.toString());
			// "1000" is the success code; any other result shows the server's msg as a toast and
			// stays on this screen.
			if (responseBean.getResult().equalsIgnoreCase("1000")) {
				
				String data = responseBean.getData();
				
				Log.i(TAG, "handlerMsg -> data -> " + data);
				
				try {
					JSONObject object = new JSONObject(data);
					// The server's type is saved under "Type" only when it is present and
					// non-null; a JSON error is only printed, and the page still advances.
					if (object != null && object.has("type")) {
						if (!object.isNull("type")) {
							String type = object.getString("type");
							
							SharedPreferencesUtils.getSharedPreferences(this).edit().putString("Type", type).commit();
							
							
						}
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				Bundle b = new Bundle();
				b.putInt("usertype", userType);
				// Example: a proprietor tap gives userType 3, so "Type" is overwritten with "3",
				// CompanyAuth is reset to "0" and UploadCompanyInfo opens; a value of 1 or 2 opens
				// MyMajor instead, which reads "usertype" from this bundle.
				if(userType == 3)
				{
					SharedPreferences.Editor editor = SharedPreferencesUtils.getSharedPreferences(this).edit();
					editor.putString("Type", "3").commit();
					
					editor.putString("CompanyAuth", "0").commit();
					
					jumpToPage(UploadCompanyInfo.class, b, false);
				}
				else
				{
					jumpToPage(MyMajor.class, b, false);
				}
				
			}else {
				Toast.makeText(this, responseBean.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_usertype);
		
		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.center_txt);
		
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		
		student = (ImageButton) findViewById(R.id.student);
		student.setOnClickListener(this);

		practitioner = (ImageButton) findViewById(R.id.practitioner);
		practitioner.setOnClickListener(this);

		proprietor = (ImageButton) findViewById(R.id.proprietor);
		proprietor.setOnClickListener(this);
		
	}
	
	@Override
	protected void initData() {
		title.setText(getString(R.string.my_id));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_res:
			finish();
			break;
		case R.id.student:
			userType = 1;
			startNewActivity();
			break;
		case R.id.practitioner:
			userType = 2;
			startNewActivity();
			break;
		case R.id.proprietor:
			userType = 3;
			startNewActivity();
			break;
		}
	}
	/**
	 * 启动下一界面，设置身份类型并提交
	 */
	private  void startNewActivity(){
		
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		
		MyIdentityRequestBean bean = new MyIdentityRequestBean();
		
		// The identity goes out as a string, so userType 2 becomes "2".
		bean.setType(String.valueOf(userType));
		
		Log.i(TAG, "MyIdentityRequestBean -> bean -> " + bean.toString());
		
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "User", "setusertype", bean);
		
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 42);
	
	}
}
