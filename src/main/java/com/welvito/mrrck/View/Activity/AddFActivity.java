/*
 * Shows the locally stored friend list so the user can pick friends, then returns or submits the
 * picks according to the intent's "type" extra. onCreate reads the extras, initFriendData loads
 * friends from the database and hides those already in the passed list (type 2) or already members
 * of the bar (type 3), and initFriendView binds the adapter, the letter index bar and the search
 * box. Tapping the title's right text returns joined nicknames for type 1, returns the picked list
 * for type 2, and otherwise sends a bar invitation whose reply reaches myhandler. The picks live
 * in addlist, which search resets whenever it replaces the displayed rows.
 */
package com.welvito.mrrck.View.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Control.SqlManageImp.Manager.FriendListManager;
import com.welvito.mrrck.Model.Bean.AddBarMBean;
import com.welvito.mrrck.Model.Bean.BarMemberResultBean;
import com.welvito.mrrck.Model.Bean.Response.FriendListResponseBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Adapter.AddFAdapter;
import com.welvito.mrrck.View.CustomView.LetterSeclectBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddFActivity extends BaseActivity{
	/*
	 * result code
	 */
	public static final int RESULT_SELECT_FRIEND = 2000;
	
	/**
	 * Mode set by the caller through the "type" extra and 0 when absent; 2 and 3 filter the list
	 * in initFriendData, and 1, 2 or any other value picks the branch in the right-text click
	 * handler.
	 */
	private int type;
	
	/**
	 * 好友列表相关变量
	 */
	private LetterSeclectBar mMyFriendBar = null;
	private ListView mFriendListView = null;
	private TextView mFriendLetterDialog = null; 
	private List<FriendListResponseBean> mFriendInfoList = null;
	private AddFAdapter mFriendAdapter = null;
	
	//被选择的好友
	public List<FriendListResponseBean> addlist = new ArrayList<FriendListResponseBean>();
	
	private TextView righttxt;
	private ImageView searchImg;
	private ImageView delImg; 
	private EditText searchEdit;
	private Context context;
	
	/**
	 * Friends the caller already holds, read only when there is no "id" extra; type 2 hides them
	 * from the list.
	 */
	private ArrayList<FriendListResponseBean> tempList = null;
	
	private ArrayList<BarMemberResultBean> barMemberList = null; //已加圈子成员列表
	
	/**
	 * Sent as the bar id in the invite request; stays empty when the intent has no "id" extra.
	 */
	private String barId ="";//圈子id
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_contact);
		
		context = this;
		
		// With an "id" extra the "addlist" extra is read as bar members, otherwise as friends, so
		// only one of tempList and barMemberList is ever set.
		if(getIntent().hasExtra("id")){
			barId = getIntent().getExtras().getString("id");
			if(getIntent().hasExtra("type")){
				type = getIntent().getExtras().getInt("type");
				barMemberList = (ArrayList<BarMemberResultBean>) getIntent().getSerializableExtra("addlist");
			}
		}else {
			if(getIntent().hasExtra("type")){
				type = getIntent().getExtras().getInt("type");
				tempList = (ArrayList<FriendListResponseBean>) getIntent().getSerializableExtra("addlist");
			}
		}
		
		// Data must load first because initFriendView hands mFriendInfoList to the adapter.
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
		
		//从好友列表中去掉传入列表里已有的好友
		if(type==2&&mFriendInfoList!=null&&mFriendInfoList.size()>0&&tempList!=null&&tempList.size()>0){
			for(int i=0;i<tempList.size();i++){
				for(int j=0;j<mFriendInfoList.size();j++){
					// Matching is by friend id; a match is removed in place from the loaded list.
					if(tempList.get(i).getId()==mFriendInfoList.get(j).getId())
						mFriendInfoList.remove(j);
				}
			}
		}
		
		//从好友列表中去掉已在圈子中的成员
		if(type==3&&mFriendInfoList!=null&&mFriendInfoList.size()>0&&barMemberList!=null&&barMemberList.size()>0){
			for(int i=0;i<barMemberList.size();i++){
				for(int j=0;j<mFriendInfoList.size();j++){
					// Bar member ids are strings, so the friend id is turned into a string before
					// comparing.
					if(barMemberList.get(i).id.equals(String.valueOf(mFriendInfoList.get(j).getId())))
						mFriendInfoList.remove(j);
				}
			}
		}
		
		// Placed after the filters, whose own null checks guard the loops, so the adapter always
		// receives a non-null list.
		if(mFriendInfoList == null) {
			mFriendInfoList = new ArrayList<FriendListResponseBean>();
		}
	}

	private void initFriendView() {
		mFriendListView = (ListView) findViewById(R.id.myfriend_list);
		
		mFriendAdapter = new AddFAdapter(context);
		mFriendAdapter.setList(mFriendInfoList);
		
		mFriendListView.setAdapter(mFriendAdapter);
	
		mFriendLetterDialog = (TextView) findViewById(R.id.letter_dialog);
		mMyFriendBar = (LetterSeclectBar) findViewById(R.id.letter_seclect_bar);
		mMyFriendBar.setTextView(mFriendLetterDialog);
		mMyFriendBar.setOnTouchingLetterChangedListener(new LetterSeclectBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Jumps to the first row for the touched letter; -1 means no friend falls under
				// it, so the list stays where it is.
				int position = mFriendAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					mFriendListView.setSelection(position);
				}
			}
		});
		
		righttxt = (TextView) findViewById(R.id.right_txt_title);
		righttxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type == 1) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					

					// Example: picks with nicknames A and B build "A,B," and the trailing comma is
					// cut to "A,B"; with no picks str stays null and a null "friend" extra is
					// returned.
					StringBuffer friend = new StringBuffer();
					String str = null;
					if (addlist != null) {
						int size = addlist.size();
						if (size > 0) {
							for (int j = 0; j < size; j++) {
								friend.append(addlist.get(j).getNickname())
										.append(",");
							}
							String tt = friend.toString();
							if (tt.endsWith(",")) {
								str = tt.substring(0, tt.length() - 1);
							}
						}
					}
					bundle.putString("friend", str);
					intent.putExtras(bundle);
					setResult(RESULT_SELECT_FRIEND, intent);
					finish();
				} else if (type == 2) {
					if (addlist != null && addlist.size() > 0) {
						Log.i("tag", addlist.size()+"");
						Intent intent = new Intent();
						intent.putExtra("friendlist", (Serializable) addlist);
						// Type 2 answers with result code 1000, not RESULT_SELECT_FRIEND as type 1
						// does.
						setResult(1000, intent);
						finish();
					}else {
						ToastUtil.showShortToast(context, "您还未选择朋友");
					}
				}else{
				
					// Any other type invites to the bar; more than five picks are refused with a
					// toast before any request is made.
					if (addlist.size() > 0) {
						if (addlist.size() > 5) {
							ToastUtil.showShortToast(context, "每次最多邀请5位朋友");
						} else
							upload();
					} else {
						ToastUtil.showShortToast(context, "您还未选择朋友");
					}

				}

			}
		});
	
		searchImg = (ImageView) findViewById(R.id.recruitment_search_icon);
		searchImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});

		delImg = (ImageView) findViewById(R.id.recruitment_del_icon);
		delImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchEdit.setText("");
			}
		});
		searchEdit = (EditText) findViewById(R.id.edittext);
		searchEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (keyCode == event.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					// On Enter, a copy of the full list is filtered by removing each friend whose
					// nickname lacks the trimmed key, so mFriendInfoList stays whole for later
					// restoring; an empty key matches every nickname.
					String keys = searchEdit.getText().toString().trim();
					List<FriendListResponseBean> mylist = new ArrayList<FriendListResponseBean>();
					mylist.addAll(mFriendInfoList);
					if (mFriendInfoList != null && mFriendInfoList.size() > 0) {
						for (int i = 0; i < mFriendInfoList.size(); i++) {
							FriendListResponseBean fb = mFriendInfoList.get(i);
							if (!fb.getNickname().contains(keys)) {
								mylist.remove(fb);
							}
						}
						mFriendAdapter.setList(mylist);
						mFriendAdapter.notifyDataSetChanged();
						// The picks are dropped because the adapter now shows a different set of
						// rows.
						addlist = new ArrayList<FriendListResponseBean>();
					}
					// Returning true consumes the Enter press so the EditText does not handle it
					// further.
					flag = true;
				}
				return flag;

			}
		});

		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				String keys = searchEdit.getText().toString().trim();
				// Only an emptied box restores the full list; other edits wait for Enter.
				if (TextUtils.isEmpty(keys)) {

					mFriendAdapter.setList(mFriendInfoList);
					mFriendAdapter.notifyDataSetChanged();
					addlist = new ArrayList<FriendListResponseBean>();

				}

			}
		});
	}

private void upload() {
		
		// The dialog stays open until myhandler, which closes it first on any reply.
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);

	    HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
		
		AddBarMBean bean = new AddBarMBean();
		bean.barId = barId;
		bean.friendIds = Util.getList((ArrayList<FriendListResponseBean>)addlist);
			
		// Body names the "Bar" module and the "invitemember" action, carrying the bar id and the
		// picked friends' ids.
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(context, "Bar", "invitemember",bean);
		
		// The reply comes back to myhandler as what 0; 600 and 601 show the HTTP error text.
		Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);
	}


Handler myhandler = new Handler(){

	@Override
	public void handleMessage(Message msg) {
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what) {
		case 0:
			Log.e("========添加好友返回值",msg.obj.toString()+"--");
			int temp = ParseManager.getInstance().parseResultCode(msg.obj.toString(), context);
			
			// Only a parsed result code of 1000 confirms the invite and closes the screen; other
			// codes leave it open.
			if(temp == 1000){
				ToastUtil.showShortToast(context, "邀请已发送");
				finish();
			}
			break;
		case 600:
			ToastUtil.showShortToast(
					context, context.getResources().getString(R.string.txt_http_error));
			break;
		case 601:
			ToastUtil.showShortToast(
					context, context.getResources().getString(R.string.txt_http_error));
			break;
		}
	};
};
}
