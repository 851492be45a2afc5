/*
 * Lets the user share a bar, a job or a link with one friend by tapping that friend in the locally
 * stored list. onCreate copies optional intent extras into fields, initFriendData loads friends
 * from the database, and initFriendView binds the adapter and the letter index bar. A row click
 * calls sharetoMyf, which builds a chat message whose JSON content depends on type (6 bar, 7 job,
 * 8 link), keys it with an MD5 of sender id, time and content, and sends it through ConnectServer.
 * The reply reaches send_handler, which shows a toast and closes the screen when the server code
 * is 200.
 */
package com.welvito.mrrck.View.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvito.mrrck.Control.SqlManageImp.Manager.FriendListManager;
import com.welvito.mrrck.Model.Bean.Response.FriendListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Connect.ConnectServer;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.Utils.MD5Utils;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.info.ChatMessageItem;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Adapter.Contact.FriendListAdapter;
import com.welvito.mrrck.View.CustomView.LetterSeclectBar;
import com.belrozo.pomelo.protocol.PomeloMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SendToFActivity extends BaseActivity {

	/**
	 * From the "type" extra; sent as the message type and selects the content shape in sharetoMyf,
	 * where values other than 6, 7 and 8 still send a message whose JSON holds only chat_type.
	 */
	private int type;

	/**
	 * 好友列表相关变量
	 */
	private LetterSeclectBar mMyFriendBar = null;
	private ListView mFriendListView = null;
	private TextView mFriendLetterDialog = null; 
	private List<FriendListResponseBean> mFriendInfoList = null;
	private FriendListAdapter mFriendAdapter = null;
	
	public List<FriendListResponseBean> addlist = new ArrayList<FriendListResponseBean>();



	private Context context;

	/**
	 * Share fields default to empty strings and are replaced only when the matching extra is
	 * present; the link arrives under the lowercase key "link".
	 */
	private String title="";
	private String Link="";
	private String barId="";
	private String jobId="";
	private String contenttype="";
	private String content = "";
	private String icon="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_sendtof);

		context = this;

		if(getIntent().hasExtra("type")){
			type = getIntent().getExtras().getInt("type");

		}

		if(getIntent().hasExtra("title")){

			title =getIntent().getExtras().getString("title");

		}

		if(getIntent().hasExtra("link")){
			Link =getIntent().getExtras().getString("link");
		}
		if(getIntent().hasExtra("barId")){
			barId =getIntent().getExtras().getString("barId");
		}
		if(getIntent().hasExtra("jobId")){
			jobId =getIntent().getExtras().getString("jobId");
		}
		if(getIntent().hasExtra("contenttype")){
			contenttype =getIntent().getExtras().getString("contenttype");
		}
		if(getIntent().hasExtra("icon")){
			icon =getIntent().getExtras().getString("icon");
		}
		if(getIntent().hasExtra("content")){
			content =getIntent().getExtras().getString("content");
		}
		initFriendData();

		initFriendView();
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {

	}

	private void initFriendData() {
		mFriendInfoList = FriendListManager.getInstance(this)
				.readFriendListFromDB();
		if(mFriendInfoList == null) {
			mFriendInfoList = new ArrayList<FriendListResponseBean>();
		}
	}

	/**
	 * The key is the MD5 of sender id, current milliseconds and the given text joined; the time
	 * part gives a different key for the same content sent in another millisecond. It needs a
	 * stored "loginbean".
	 */
	private String builderMsg_Info(String Str){
		String msg_key ;
		LoginResponseBean loginBean = (LoginResponseBean) SharedPreferencesUtils
				.getObjectFromSP(context, "loginbean");
		StringBuilder msg = new StringBuilder();

		msg.append(loginBean.getId());
		msg.append(System.currentTimeMillis());
		msg.append(Str);

		msg_key = MD5Utils.MD5For32(msg.toString());

		return msg_key;
	}
	private void sharetoMyf(String id){
		LoginResponseBean loginBean = (LoginResponseBean) SharedPreferencesUtils
				.getObjectFromSP(context, "loginbean");
		try {
			ChatMessageItem cc = new ChatMessageItem();

			// Message time is in seconds, while the key uses milliseconds.
			cc.setTime(System.currentTimeMillis()/1000);
			cc.setFromtype(0);
			cc.setType(type+"");
			cc.setUser_from(loginBean.getId());

			JSONObject jsjs = new JSONObject();

			// chat_type "1" is set for every share, whatever the type.
			jsjs.put("chat_type", "1");
			switch (type) {
			// Bar share: the content is a nested JSON object turned into a string, carrying
			// contenttype, bar id, title, text and icon.
			case 6:

				jsjs.put("send_uname", loginBean.getNickname());
				jsjs.put("send_uicon", (RequestConsts.IMAGE_URL+loginBean.getAvatar()));
				jsjs.put("content_type", type);
				JSONObject contentBarObj = new JSONObject();
				contentBarObj.put("type", contenttype);
				contentBarObj.put("tid", barId);
				contentBarObj.put("title", title);
				contentBarObj.put("content", content);
				contentBarObj.put("icon", icon);

				jsjs.put("content", contentBarObj.toString());
				break;
			// Job share: the type is fixed to "job", with the job id and title.
			case 7:

				jsjs.put("send_uname", loginBean.getNickname());
				jsjs.put("send_uicon", (RequestConsts.IMAGE_URL+loginBean.getAvatar()));
				jsjs.put("content_type", type);
				JSONObject contentJobObj = new JSONObject();
				contentJobObj.put("type", "job");
				contentJobObj.put("jobid", jobId);
				contentJobObj.put("title", title);
				jsjs.put("content", contentJobObj.toString());
				break;

			// Link share: the type is fixed to "link", with only the link.
			case 8:

				jsjs.put("send_uname", loginBean.getNickname());
				jsjs.put("send_uicon", (RequestConsts.IMAGE_URL+loginBean.getAvatar()));
				jsjs.put("content_type", type);
				JSONObject contentLinkObj = new JSONObject();
				contentLinkObj.put("type", "link");
				contentLinkObj.put("link", Link);
				jsjs.put("content", contentLinkObj.toString());





				break;
			default:
				break;
			}
			cc.setContent(jsjs.toString());
			// The key is computed from the final content, so it must come after setContent.
			cc.setMsg_key(builderMsg_Info(cc.getContent()));
			cc.setNotok(1);
			// Sends to the tapped friend's id; the outcome arrives in send_handler.
			ConnectServer.getInstance().singleChat(cc, id+"", send_handler);

		} catch (Exception ex) {
			// Any JSON or send failure is only printed; no toast appears and the screen stays
			// open.
			ex.printStackTrace();
		}
	}
	private void initFriendView() {
		mFriendListView = (ListView) findViewById(R.id.myfriend_list);
		mFriendAdapter = new FriendListAdapter(context, mFriendInfoList);
		mFriendListView.setAdapter(mFriendAdapter);
		mFriendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// The position indexes mFriendInfoList directly, the same list the adapter was
				// built from.
				FriendListResponseBean b = mFriendInfoList.get(arg2);
				sharetoMyf(b.getId()+"");


			}
		});

		mFriendLetterDialog = (TextView) findViewById(R.id.letter_dialog);
		mMyFriendBar = (LetterSeclectBar) findViewById(R.id.letter_seclect_bar);
		mMyFriendBar.setTextView(mFriendLetterDialog);
		mMyFriendBar.setOnTouchingLetterChangedListener(new LetterSeclectBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Jumps to the first row for the touched letter; -1 means no friend falls under
				// it.
				int position = mFriendAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					mFriendListView.setSelection(position);
				}
			}
		});
	}



	public Handler send_handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					PomeloMessage.Message pm = (PomeloMessage.Message) msg.obj;
					// A body code of 200 means the message was accepted; only then does the screen
					// close.
					if(pm.getBodyJson().getInt("code")==200){
						Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();

						finish();
					}


				} catch (Exception ex) {
					// A reply without a readable code is printed and otherwise ignored.
					ex.printStackTrace();
				}
				break;
			// Codes 520 and 500 both show the same network error toast and keep the screen open.
			case 520:

				Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
				break;
			case 500:
				Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

		}
	};


}
