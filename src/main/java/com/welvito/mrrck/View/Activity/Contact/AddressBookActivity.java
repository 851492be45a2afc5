/*
 * Lets the user add friends from the phone's contacts. The local address book is read while the
 * view is built, and the phone-book request goes out after that. The reply lists registered users.
 * Those who are not yet friends get rows built by hand in the header container, and the local
 * contacts that match no reply phone number go into the invite list below. Pull-to-refresh and
 * pull-to-load are both turned off, so the refresh and load callbacks are empty.
 */
package com.welvito.mrrck.View.Activity.Contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.ContactLogic;
import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.AddressBookBean;
import com.welvito.mrrck.Model.Bean.NotAddFriendBean;
import com.welvito.mrrck.Model.Bean.Response.NotAddFriendResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.Contact.InviteTalentAdapter;
import com.welvito.mrrck.View.CustomView.RoundImageView;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: AddressBookActivity
 * @Description: 从通讯录添加好友页面
 * 
 *
 */
public class AddressBookActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

	// 左上角返回监听控件
	private ImageView mBack = null;
	// 头部布局
	private View mViewHeader = null;
	// 邀请人才数据适配器
	private InviteTalentAdapter mAdapter = null;
	// 已注册该系统的要求添加的人
	private List<NotAddFriendBean> mNotList = null;
	// 邀请人才列表控件
	private XListView mInviteListView = null;
	// 本地通讯录列表
	private List<AddressBookBean> mAddressList = null;
	// 邀请人才列表
	private List<AddressBookBean> mInviteList = null;
	// 容器
	private LinearLayout mContainer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_book);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		// 初始化左上角的返回键
		mBack = (ImageView) findViewById(R.id.left_res_title);
		mBack.setOnClickListener(this);
		mNotList = new ArrayList<NotAddFriendBean>();
		// Loaded here, before initData sends the request, because getInviteList compares the reply
		// against this list.
		mAddressList = ContactLogic.getInstance(this).getAddressBook();
		mInviteList = new ArrayList<AddressBookBean>();
		// 初始化头部布局
		mViewHeader = LayoutInflater.from(this).inflate(R.layout.layout_address_book_header, null);
		// 初始化邀请人才列表控件
		mInviteListView = (XListView) findViewById(R.id.invite_talent);
		// 获取容器
		mContainer = (LinearLayout) mViewHeader.findViewById(R.id.linear_not_add_container);
		// 设置不允许上下拉
		mInviteListView.setPullLoadEnable(false);
		mInviteListView.setPullRefreshEnable(false);
		mInviteListView.stopLoadMore();
		mInviteListView.setXListViewListener(this);
		mInviteListView.addHeaderView(mViewHeader);
		mAdapter = new InviteTalentAdapter(this, mInviteList);
		mInviteListView.setAdapter(mAdapter);
	}

	@Override
	protected void initData() {
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		// The reply comes back to handlerMsg with arg1 set to 61, and it closes the dialog.
		ContactLogic.getInstance(this).requestPhoneBookFriends(handler);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			if (responseBean.getResult().equalsIgnoreCase("1000")) {
				switch (msg.arg1) {
				case 61:
					Log.i("tag", result);
					NotAddFriendResponseBean bean = Parser.parsePhoneBook(responseBean.getData());
					if (bean != null) {
						List<NotAddFriendBean> list = bean.getList();
						if (list != null) {
							for (int i = 0; i < list.size(); i++) {
								NotAddFriendBean notBean = list.get(i);
								if (notBean != null) {
									// The numeric live-city and position ids are turned into names
									// before addView builds any text from them.
									notBean.setSliveCity(Logic.getInstance(this).getCityName(String.valueOf(notBean.getNliveCity()), "province_city"));
									notBean.setSposition(Logic.getInstance(this).getName(String.valueOf(notBean.getNposition()), "job_type"));
								}
							}
							if (mNotList == null) {
								mNotList = new ArrayList<NotAddFriendBean>();
							}
							// mNotList adds each reply onto what was there, and addView then walks
							// the whole list.
							mNotList.addAll(list);
							addView();
							// getInviteList adds into mInviteList, and the adapter is then pointed
							// at that list and refreshed.
							getInviteList(list);
							mInviteListView.setAdapter(mAdapter);
							mAdapter.setList(mInviteList);
							mInviteListView.invalidate();
							mAdapter.notifyDataSetChanged();
						}
					}
					break;
				}
			}
			break;
		case 601:
			ToastUtil.showShortToast(this, getResources().getString(R.string.txt_http_error));
			mInviteListView.setPullLoadEnable(false);
			break;
		}
	}

	/**
	 * 取减,得到邀请列表
	 * 
	 * @param list
	 */
	private void getInviteList(List<NotAddFriendBean> list) {
		// 没有已注册的人时，通讯录里的人全部需要邀请
		if (list.isEmpty()) {
			mInviteList.addAll(mAddressList);
			return;
		}
		// Each local contact is checked against every reply entry. A phone match stops the inner
		// loop, and a contact gets added only when j reaches the last entry without a match. For
		// example, with contacts A, B, C and a reply holding B's phone, A and C are invited.
		for (int i = 0; i < mAddressList.size(); i++) {
			for (int j = 0; j < list.size(); j++) {
				AddressBookBean bean = mAddressList.get(i);
				NotAddFriendBean bean2 = list.get(j);
				// Numbers must match exactly as strings, so differently formatted versions of the
				// same number count as different.
				if (bean.getNum().equals(bean2.getPhone())) {
					break;
				} else if (j == (list.size() - 1)) {
					mInviteList.add(mAddressList.get(i));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_res_title) {
			finish();
		}
	}

	/**
	 * Pull-to-refresh is turned off in initView, so this is never meant to do work.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * 动态创建View添加进容器
	 */
	private void addView() {
		for (int i = 0; i < mNotList.size(); i++) {
			final NotAddFriendBean bean = mNotList.get(i);
			// Users already marked as friends (isFriend 1) get no row.
			if (bean.getIsFriend() != 1) {
				View view = LayoutInflater.from(this).inflate(R.layout.contact_notadd_friends, null);
				ImageView avatarView = (RoundImageView) view.findViewById(R.id.notadd_friend_avatar);
				TextView nickname = (TextView) view.findViewById(R.id.notadd_friend_name);
				TextView introduce = (TextView) view.findViewById(R.id.notadd_friend_introduce);
				TextView plus = (TextView) view.findViewById(R.id.notadd_plus);
				// The plus button opens the friend-verification page for this user, while a tap on
				// the row itself opens their profile page.
				plus.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("id", bean.getId());
						intent.setClass(AddressBookActivity.this, VertifyFriendActivity.class);
						startActivity(intent);

					}
				});
				// A null avatar shows the launcher icon. An empty string goes to neither branch,
				// so that view keeps its layout default.
				if (bean.getAvatar() == null) {
					avatarView.setBackgroundResource(R.drawable.ic_launcher);
				} else if (bean.getAvatar() != null && !bean.getAvatar().equals("")) {
					// The image address is the FusionCode image base with the avatar path added to
					// it.
					BitmapUtil.getInstance().loadImg(FusionCode.IAMGE_URL + bean.getAvatar(), avatarView, this, 2);
				}
				if (bean.getNickname() == null) {
					nickname.setText("阿美");
				} else {
					nickname.setText(bean.getNickname());
				}
				introduce.setText(bean.getSliveCity() + "," + bean.getGender() + "," + bean.getSposition());
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("id", bean.getId());
						intent.setClass(AddressBookActivity.this, FriendPageActivity.class);
						startActivity(intent);
					}
				});

				// The rows go into the header container and not the adapter, so they sit above the
				// invite list.
				mContainer.addView(view);
			}

		}
	}

	/**
	 * Invite-list rows ignore taps. Only the hand-built header rows have click handlers.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
