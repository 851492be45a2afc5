/*
 * Shows the logged-in user's non-stranger chat sessions, newest first, with rows leading to
 * stranger and system messages and a bar that signals a lost chat connection. The session list is
 * read from ChatSessionsDBManage in initData and reloaded in place on every onResume and on each
 * "com.welvito.mrrck.onchat" broadcast, so the adapter, which holds the same list object, sees the
 * new rows after notifyDataSetChanged. A second receiver listens for
 * "com.welvito.mrrck.Connection" and shows or hides error_connect. Both receivers are registered
 * on the application context in onCreateView and unregistered in onDestroy. The system-message red
 * dot follows HomeActivity.mCount on resume and can also be set through showRedDot.
 */
package com.welvito.mrrck.View.Fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.SqlManage.Dao.Manage.ChatSessionsDBManage;
import com.welvito.mrrck.Model.info.AddressListItem;
import com.welvito.mrrck.Model.info.ChatSessionsItem;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Chat.ChatActivity;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Activity.Message.StrangerMessage;
import com.welvito.mrrck.View.Activity.Message.SystemMessage;
import com.welvito.mrrck.View.Adapter.IM.MessageHistoryAdapter;
import com.welvito.mrrck.View.Fragment.BaseFragment;
import com.welvito.mrrck.View.Fragment.manager.MainFragmentManager;
import com.welvito.mrrck.View.myview.SlideCutListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/*
 * 消息
 * 
 */
public class FragmentMessage extends BaseFragment implements ViewPager.OnPageChangeListener,View.OnClickListener,AdapterView.OnItemClickListener {

	private SlideCutListView listView;// 聊天历史记录的list
	private MessageHistoryAdapter adapter;

	private RelativeLayout relativeLayout_single;
	private RelativeLayout relativeLayout_system;
	
	private ImageView imageView_single_dian;
	private ImageView imageView_system_dian;

	// 聊天服务连接状态监听：1 已连接，0 连接失败，2 连接中
	BroadcastReceiver ui_notconnect = new BroadcastReceiver() {
		// A missing extra defaults to 1 and hides the bar; 0 and 2 both show it, and any other
		// value leaves it as it is.
		public void onReceive(Context context, Intent intent) {
			int result = intent.getIntExtra("conn", 1);
			if(result==1){
				error_connect.setVisibility(View.GONE);
			}else if(result==0){
				error_connect.setVisibility(View.VISIBLE);
			}else if(result==2){
				error_connect.setVisibility(View.VISIBLE);
			}
		};
	};
	private LinearLayout error_connect;
	private ProgressBar progressBar;
	private TextView textView_error_connect;
	
	/**
	 * The same instance is given to the adapter, so reloads must change it in place rather than
	 * reassign it.
	 */
	private List<ChatSessionsItem> list = null;

	// 聊天未读消息监听
	BroadcastReceiver ui_receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Clearing and refilling keeps the adapter's reference valid; the query takes sessions
			// of the current user with isStranger "0", ordered by time descending.
			list.clear();
			list.addAll(ChatSessionsDBManage.shareManage(MrrckApplication.getInstance()).find(null, "current_user_id=? and isStranger=?", new String[]{MrrckApplication.getInstance().loginBean.getId()+"","0"}, null, null, "time desc", null));
			adapter.notifyDataSetChanged();
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout_view = inflater.inflate(R.layout.fragment_message, null);
		initView();
		initData();
		bindListener();
		
		// Registering on the application context rather than the activity is why onDestroy must
		// unregister through the same context.
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("com.welvito.mrrck.onchat");
		MrrckApplication.getInstance().registerReceiver(ui_receiver, iFilter);
		
		IntentFilter iFilter1 = new IntentFilter();
		iFilter1.addAction("com.welvito.mrrck.Connection");
		MrrckApplication.getInstance().registerReceiver(ui_notconnect, iFilter1);
		
		return layout_view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MrrckApplication.getInstance().unregisterReceiver(ui_receiver);
		MrrckApplication.getInstance().unregisterReceiver(ui_notconnect);
	}

	@Override
	public void onResume() {
		super.onResume();
		//小红点
		if(((HomeActivity)getActivity()).mCount>0){
			//有系统消息
			imageView_system_dian.setVisibility(View.VISIBLE);
		}else{
			// An mCount of zero or less hides the system dot.
			imageView_system_dian.setVisibility(View.GONE);
		}
		//设置聊天列表数据
		list.clear();
		// The same reload as ui_receiver, so returning to this screen shows sessions changed while
		// it was hidden.
		list.addAll(ChatSessionsDBManage.shareManage(MrrckApplication.getInstance()).find(null, "current_user_id=? and isStranger=?", new String[]{MrrckApplication.getInstance().loginBean.getId()+"","0"}, null, null, "time desc", null));
		adapter.notifyDataSetChanged();
		MobclickAgent.onPageStart("消息");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("消息");
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		error_connect=(LinearLayout) layout_view.findViewById(R.id.error_connect);
		progressBar=(ProgressBar) layout_view.findViewById(R.id.pbr);
		textView_error_connect=(TextView) layout_view.findViewById(R.id.textView_error_connect);
		
		listView = (SlideCutListView) layout_view.findViewById(R.id.listview);
		
		relativeLayout_single=(RelativeLayout) layout_view.findViewById(R.id.relativeLayout_single);
		relativeLayout_system=(RelativeLayout) layout_view.findViewById(R.id.relativeLayout_system);
		imageView_single_dian=(ImageView) layout_view.findViewById(R.id.imageView_single_dian);
		imageView_system_dian=(ImageView) layout_view.findViewById(R.id.imageView_system_dian);
		relativeLayout_single.setOnClickListener(this);
		relativeLayout_system.setOnClickListener(this);
	}

	private void initData() {
		// This first query creates the list object that the adapter and all later reloads share.
		list = ChatSessionsDBManage.shareManage(MrrckApplication.getInstance()).find(null, "current_user_id=? and isStranger=?", new String[]{MrrckApplication.getInstance().loginBean.getId()+"","0"}, null, null, "time desc", null);
		adapter = new MessageHistoryAdapter(MrrckApplication.getInstance(), list, new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// The adapter can post message 0 here, which calls show(2) on the shared
				// MainFragmentManager; other message codes are ignored.
				if(msg.what==0){
					//刷新消息界面状态
					MainFragmentManager.getInstance(fragmentManager).show(2);
				}
			};
		});
		listView.setAdapter(adapter);
		listView.setFocusable(true);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 绑定监听器
	 */
	private void bindListener() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeLayout_system:
			Intent intent=new Intent(getActivity(), SystemMessage.class);
			startActivity(intent);
			break;
			
		case R.id.relativeLayout_single:
			// 陌生人消息
			Intent i = new Intent(getActivity(),StrangerMessage.class);
			startActivity(i);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 是否显示系统消息的红点
	 */
	public void showRedDot(boolean is){
		// Lets other code toggle the system-message dot outside onResume, using the same
		// visibility rule.
		if(is){
			imageView_system_dian.setVisibility(View.VISIBLE);
		}else{
			imageView_system_dian.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position indexes the shared list directly, so it must match the adapter's
		// rows; the session's user id, name and avatar are copied into a non-group
		// AddressListItem, sent with a "from" tag naming this fragment.
		ChatSessionsItem chatSessionsItem= list.get(position);
		AddressListItem item=new AddressListItem();
		item.setIsGroup(0);
		item.setUser_id(chatSessionsItem.getChat_user_id());
		item.setUser_name(chatSessionsItem.getChat_user_name());
		item.setSub_avatar(chatSessionsItem.getChat_user_avatar());
		Intent intent = new Intent();
		intent.putExtra("bean", item);
		intent.putExtra("from", "FragmentMessage");
		intent.setClass(getActivity(), ChatActivity.class);
		startActivity(intent);
	}

	
}
