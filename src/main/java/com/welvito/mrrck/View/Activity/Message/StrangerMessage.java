/*
 * Lists the logged-in user's chat sessions that are stored as stranger sessions (isStranger "1"),
 * newest first, read from the local chat session database, and opens ChatActivity for a tapped
 * session. The list is loaded again in onCreate, on every onResume, whenever the adapter's handler
 * receives what 0, and whenever a "com.welvito.mrrck.onchat" broadcast arrives. The receiver is
 * registered on the application object in onCreate and unregistered from it in onDestroy.
 */
package com.welvito.mrrck.View.Activity.Message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.SqlManage.Dao.Manage.ChatSessionsDBManage;
import com.welvito.mrrck.Model.info.AddressListItem;
import com.welvito.mrrck.Model.info.ChatSessionsItem;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Chat.ChatActivity;
import com.welvito.mrrck.View.Adapter.IM.MessageHistoryAdapter;
import com.welvito.mrrck.View.myview.SlideCutListView;

import java.util.List;

public class StrangerMessage extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private Context context;
	private ImageView but_back;
	private SlideCutListView listView;
	private MessageHistoryAdapter adapter;
	/**
	 * The sessions currently shown; initData replaces this list with a fresh query result, while
	 * the receiver refills the same list in place.
	 */
	private List<ChatSessionsItem> list = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_strangermessage);
		// initView must come before initData, because initData sets the adapter on listView.
		initView();
		initData();
		
		IntentFilter iFilter=new IntentFilter();
		iFilter.addAction("com.welvito.mrrck.onchat");
		// Registered on the application rather than the activity, so onDestroy must unregister it
		// from that same object.
		MrrckApplication.getInstance().registerReceiver(ui_receiver, iFilter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	@Override
	protected void initView() {
		context = this;
		but_back = (ImageView) this.findViewById(R.id.left_res);
		listView = (SlideCutListView) this.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		
		but_back.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		final ChatSessionsDBManage chatManage = ChatSessionsDBManage.shareManage(MrrckApplication.getInstance());
		// Selects rows for the current user id with isStranger "1", ordered by time, newest first.
		list = chatManage.find(null, "current_user_id=? and isStranger=?", new String[]{MrrckApplication.getInstance().loginBean.getId()+"","1"}, null, null, "time desc", null);
		
		final MrrckApplication ma = MrrckApplication.getInstance();
		
		// Each call builds a new adapter bound to the new list; the Handler is created on the
		// calling thread, here the main thread.
		adapter = new MessageHistoryAdapter(ma, list, new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				// A message with what 0 from the adapter reloads the list from a fresh
				// query.
				if (msg.what == 0) {
					initData();
				}
			}
		});
		listView.setAdapter(adapter);
		listView.setFocusable(true);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MrrckApplication.getInstance().unregisterReceiver(ui_receiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes list directly, which is the same list the current adapter was built
		// from.
		ChatSessionsItem chatSessionsItem = list.get(position);
		// Copies the session's chat user id, name and avatar into an AddressListItem, which is
		// passed to ChatActivity as the "bean" extra.
		AddressListItem addressListItem = new AddressListItem();
		addressListItem.setIsGroup(0);
		addressListItem.setUser_id(chatSessionsItem.getChat_user_id());
		addressListItem.setUser_name(chatSessionsItem.getChat_user_name());
		addressListItem.setSub_avatar(chatSessionsItem.getChat_user_avatar());
		
		Intent intent = new Intent();
		intent.putExtra("bean", addressListItem);
		intent.setClass(this, ChatActivity.class);
		startActivity(intent);
	}
	
	BroadcastReceiver ui_receiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any onchat broadcast, whatever its extras, reruns the same query and refreshes the
			// existing adapter instead of building a new one.
			list.clear();
			list.addAll(ChatSessionsDBManage.shareManage(MrrckApplication.getInstance()).find(null, "current_user_id=? and isStranger=?", new String[]{MrrckApplication.getInstance().loginBean.getId()+"","1"}, null, null, "time desc", null));
			adapter.notifyDataSetChanged();
		}
	};
}
