/*
 * Shows the add-friend screen: a header with search, nearby-people and phone-contact entries sits
 * above a pull-to-refresh list of people the user may know. initView builds the list over the
 * shared mListBean and fires the first request. The reply comes back through handlerMsg, which
 * fills in city and job names and then replaces or appends rows according to action. onRefresh and
 * onLoadMore set action before they re-send the same request.
 */
package com.welvito.mrrck.View.Activity.Contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvito.mrrck.Model.Bean.Request.MayKnowPeopleRequestBean;
import com.welvito.mrrck.Model.Bean.Response.MayKnowPeopleResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.Contact.SuggestPeopleListAdapter;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * @ClassName: AddFriendActivity
 * @Description: 加好友页面
 * 
 *
 */
public class AddFriendActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener ,XListView.IXListViewListener{

	// 可能认识的人，上拉、下拉控件
	private XListView mSuggestListView = null;
	// 左上角返回监听控件
	private ImageView mLeftBack = null;
	// 头部布局内容
	private View headerView = null;
	// 查找好友按钮控件
	private EditText mSearch = null;
	// 可能认识的人数据适配器
	private SuggestPeopleListAdapter mSuggestAdapter = null;
	// 附近的人按钮控件
	private RelativeLayout mRelativePeopleAround = null;
	// 从手机通信录添加好友按钮控件
	private RelativeLayout mRelativePhoneContact = null;

	/**
	 * The adapter is given this list object itself, so handlerMsg edits it in place and then calls
	 * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
	 */
	private List<MayKnowPeopleResponseBean> mListBean;

	private final int REFRESH = 100;
	private final int LOAD_MORE = 101;
	/**
	 * Set before each request so that handlerMsg knows whether the next reply replaces the rows or
	 * is appended to them.
	 */
	private int action = REFRESH;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addfriend);
		// initData has to run first, because initView hands mListBean to the adapter and the
		// adapter needs the list to exist.
		initData();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化控件及控件布局
	 */
	@Override
	protected void initView() {
		// 初始化左上角返回键
		mLeftBack = (ImageView) findViewById(R.id.left_res_title);
		mLeftBack.setOnClickListener(this);
		// 初始化头部布局和内容
		headerView = LayoutInflater.from(this).inflate(R.layout.layout_add_friend_header, null);
		// 初始化搜索输入控件
		mSearch = (EditText) headerView.findViewById(R.id.search_edit);
		// With TYPE_NULL the search field opens no soft keyboard, so a tap only reaches onClick,
		// which opens the search page.
		mSearch.setInputType(InputType.TYPE_NULL);
		mSearch.setOnClickListener(this);
		// 初始化查看附近的人功能按钮
		mRelativePeopleAround = (RelativeLayout) headerView.findViewById(R.id.relative_peoplearound);
		mRelativePeopleAround.setOnClickListener(this);
		// 初始化手机通讯录加好友按钮控件
		mRelativePhoneContact = (RelativeLayout) headerView.findViewById(R.id.relative_phonecontact);
		mRelativePhoneContact.setOnClickListener(this);
		mSuggestListView = (XListView) findViewById(R.id.suggestpeople_list);
		mSuggestListView.addHeaderView(headerView);
		mSuggestAdapter = new SuggestPeopleListAdapter(this, mListBean);
		mSuggestListView.setAdapter(mSuggestAdapter);
		mSuggestListView.setOnItemClickListener(this);
		// 设置允许下拉; mayknowusers has no pages, so load more would only fetch the same people again
		mSuggestListView.setPullLoadEnable(false);
		mSuggestListView.setPullRefreshEnable(true);
		mSuggestListView.stopLoadMore();
		mSuggestListView.stopRefresh();
		mSuggestListView.setXListViewListener(this);
		mSuggestAdapter = new SuggestPeopleListAdapter(this, mListBean);
		mSuggestListView.setAdapter(mSuggestAdapter);
		// This is the first load; action still holds its initial REFRESH, so the reply fills the
		// empty list.
		requestMayKnowPeople();
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		// 声明数据对象
		mListBean = new ArrayList<MayKnowPeopleResponseBean>();
	}

	/**
	 * 处理消息
	 * 
	 * @param msg
	 */
	@Override
	protected void handlerMsg(Message msg) {
		// Every message clears the dialog and both list spinners first, whether it is a success or
		// an error.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		mSuggestListView.stopLoadMore();
		mSuggestListView.stopRefresh();
		super.handlerMsg(msg);
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			// Rows are only touched when the result code is 1000; any other code shows the
			// server's msg as a toast.
			if (responseBean.getResult().equalsIgnoreCase("1000")) {
				switch (msg.arg1) {
				// 56 is the tag that requestMayKnowPeople passes to sendRequest, so this branch
				// handles only that reply.
				case 56:
					List<MayKnowPeopleResponseBean> listBean;
					listBean = Parser.parseMayKnowPeople(responseBean.getData());
					// A null or empty reply leaves mListBean as it was, even on a refresh, so the
					// old people stay on screen.
					if (listBean != null && listBean.size() > 0) {
						for (int i = 0; i < listBean.size(); i++) {
							MayKnowPeopleResponseBean bean = listBean.get(i);
							// The server sends numeric city and position ids; each one is turned
							// into a string and looked up in the local province_city and job_type
							// tables to get a display name.
							bean.setCityName(Logic.getInstance(this).getName(Integer.toString(bean.getCity()), "province_city"));
							bean.setJobTitle(Logic.getInstance(this).getName(Integer.toString(bean.getPosition()), "job_type"));
						}
						// For example, with 5 rows shown and a reply of 3, REFRESH leaves 3 rows
						// and LOAD_MORE leaves 8.
						if (action == REFRESH) {
							mListBean.clear();
							mListBean.addAll(listBean);
							mSuggestListView.invalidate();
							mSuggestAdapter.notifyDataSetChanged();
						} else if (action == LOAD_MORE) {
							mListBean.addAll(listBean);
							mSuggestListView.invalidate();
							mSuggestAdapter.notifyDataSetChanged();
						}
					}
					break;
				}

			} else {
				ToastUtil.showShortToast(this, new StringBuilder().append(responseBean.getMsg()).toString());
			}
			break;
		case 601:
			ToastUtil.showShortToast(this, getResources().getString(R.string.txt_http_error));
			// Turns off pull-to-load after a network error.
			mSuggestListView.setPullLoadEnable(false);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_edit:
			jumpToPage(SearchContactActivity.class, null, false);
			break;
		case R.id.relative_phonecontact:
			jumpToPage(AddressBookActivity.class, null, false);
			break;
		case R.id.relative_peoplearound:
			jumpToPage(PeopleAroundActivity.class, null, false);
			break;
		case R.id.left_res_title:
			finish();
			break;
		}
	}

	/**
	 * 获取可能认识的人
	 */
	private void requestMayKnowPeople() {
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		MayKnowPeopleRequestBean bean = new MayKnowPeopleRequestBean();
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Member", "mayknowusers", bean);
		// The handler gets the reply with arg1 set to 56, and the dialog stays open until
		// handlerMsg closes it.
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 56);
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the adapter that parent holds. If that item is null, as it may be
		// for a header row, the tap does nothing.
		MayKnowPeopleResponseBean bean = (MayKnowPeopleResponseBean) parent.getAdapter().getItem(position);
		if (bean != null) {
			Intent intent = new Intent();
			intent.putExtra("id", bean.getId());
			intent.setClass(this, FriendPageActivity.class);
			startActivity(intent);
		}
	}
	@Override
	public void onRefresh() {
		action = REFRESH;
		requestMayKnowPeople();
	}
	@Override
	public void onLoadMore() {
		action = LOAD_MORE;
		requestMayKnowPeople();
	}
}
