/*
 * Lets the user send a friend request to the member whose id arrives in the intent, with a message
 * and two on/off settings. Each toggle change immediately sends its own Circle request
 * ("shieldfriend" or "ignorefriend") and stores 1 or 0 in a field. The send button later packs
 * both stored values, the id and the typed text into a Member "addfriend" request. Replies come
 * back through the base class handler into handlerMsg.
 */
package com.welvito.mrrck.View.Activity.MakingFriends;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welvito.mrrck.Model.Bean.Request.SetMyAuthorityBean;
import com.welvito.mrrck.Model.Bean.Request.SubmitBean;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友验证
 * */
public class FriendTesting extends BaseActivity implements OnClickListener,OnCheckedChangeListener{

	private EditText editText_content;
	private ImageView but_back;
	private TextView right_txt;
	private RelativeLayout relative_content;
	
	private ImageView imageView_remove;
	//个人设置视图
	private ToggleButton toggleButton_my,toggleButton_friend;
	/**
	 * Last toggle states as 1 (checked) or 0; both start at 0 and are read by Submit, so a toggle
	 * whose state never changed is sent as 0.
	 */
	private int circleShield,circlelgnore;
	
	private Context context;
	
	private int friendId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendtesting);
		
		// Falls back to 0 when the intent carries no "friendId" extra, and that 0 is then sent in
		// every request below.
		friendId = getIntent().getIntExtra("friendId", 0);
		
		initView();
		initData();
	}

	@Override
	protected void initView() {
		context = this;
		
		but_back = (ImageView) findViewById(R.id.left_res);
		but_back.setOnClickListener(this);
		
		right_txt = (TextView) findViewById(R.id.right_txt);
		right_txt.setOnClickListener(this);
		
		editText_content = (EditText) findViewById(R.id.editText_content);
		relative_content = (RelativeLayout) findViewById(R.id.relative_content);
		
		toggleButton_my = (ToggleButton) findViewById(R.id.toggleButton_my);
		toggleButton_friend = (ToggleButton) findViewById(R.id.toggleButton_friend);
		// Listeners are attached before setChecked(true) so that, if this call changes the state,
		// onCheckedChanged runs at start-up, sets the field to 1 and sends the matching request.
		toggleButton_my.setOnCheckedChangeListener(this);
		toggleButton_my.setChecked(true);
		toggleButton_friend.setOnCheckedChangeListener(this);
		toggleButton_friend.setChecked(true);
		
		imageView_remove = (ImageView) findViewById(R.id.imageView_remove);
		imageView_remove.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
		
		
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;

		case R.id.right_txt:
			
			//发送请求
			Submit();
			
			
			
			break;
		case R.id.imageView_remove:
				// Only clears the text box; the toggle fields keep their values for the next
				// Submit.
				editText_content.setText("");
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		
		switch (msg.what) {
		case 0:
			try {
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				// The toast appears only when "result" equals the string "1000" and "msg" equals
				// "success"; msg.arg1 is not read, so a matching reply to any of the three
				// requests shows the same toast.
				if(jsonObject.get("result").equals("1000") && jsonObject.get("msg").equals("success"))
					ToastUtil.showShortToast(context, "发送请求成功");
					
				
			} catch (JSONException e) {
				// A reply that is not valid JSON is only logged, with no message to the user.
				e.printStackTrace();
			}
			
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean check) {
		switch (buttonView.getId()) {
		case R.id.toggleButton_my:
			
			// Checked maps to 1 and unchecked to 0; for example, switching this toggle off stores
			// 0 and sends shieldfriend with 0.
			if(check)
				circleShield = 1;
			else
				circleShield = 0;
			
			SetMyAurhority(circleShield);
			
			break;

		case R.id.toggleButton_friend:
			
			if(check)
				circlelgnore = 1;
			else
				circlelgnore = 0;
			
			SetFriendAurhority(circlelgnore);
			
			break;
			
		default:
			break;
		}
		
	}
	
	/**
	 * 设置(好友)权限
	 * */
	public  void SetMyAurhority(int delete) {

		// Header and body maps are built separately and handed to the shared Request instance,
		// which tags the reply with 54.
		HashMap<String, String> hashMap0 = RequestDataCreate
				.creataTitleMap(this);

		SetMyAuthorityBean setMyAuthorityBean = new SetMyAuthorityBean(friendId, delete);

		HashMap<String, String> hashMap = RequestDataCreate.creataBodyMap(this,
				"Circle", "shieldfriend", setMyAuthorityBean);

		Request.getInstance().sendRequest(handler, hashMap0, hashMap, 54);

	}
	
	/**
	 * 设置(好友)权限
	 * */
	public  void SetFriendAurhority(int delete) {

		HashMap<String, String> hashMap0 = RequestDataCreate
				.creataTitleMap(this);

		SetMyAuthorityBean setMyAuthorityBean = new SetMyAuthorityBean(friendId, delete);

		HashMap<String, String> hashMap = RequestDataCreate.creataBodyMap(this,
				"Circle", "ignorefriend", setMyAuthorityBean);

		// Same flow as SetMyAurhority, but for action "ignorefriend" and reply tag 68.
		Request.getInstance().sendRequest(handler, hashMap0, hashMap, 68);

	}
	
	/**
	 * 好友验证
	 * */
	public  void Submit() {

		HashMap<String, String> hashMap0 = RequestDataCreate
				.creataTitleMap(this);

		// Text and both toggle values are read at click time; an empty text box is sent as an
		// empty string.
		SubmitBean setsubmitBean = new SubmitBean(friendId, editText_content.getText().toString(), circleShield, circlelgnore);
		
		HashMap<String, String> hashMap = RequestDataCreate.creataBodyMap(this,
				"Member", "addfriend", setsubmitBean);

		Request.getInstance().sendRequest(handler, hashMap0, hashMap, 69);

	}
		
}
