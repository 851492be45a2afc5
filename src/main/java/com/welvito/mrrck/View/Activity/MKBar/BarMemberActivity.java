/*
 * Shows the members of the bar passed in as the "bean" extra, loading them from the server 20 per
 * page and letting the user search them by keyword. Two lists are kept: list holds the accumulated
 * full member pages and slist holds the current search results. issearch picks which of them the
 * adapter shows, which one load-more extends, and which one clicks and deletions index into. Each
 * request is sent through Request.sendRequest with its own Handler: myhandler for the member list,
 * myshandler for search and delhandler for deletion. A deletion runs from onDelete through the
 * ActionSheet to onActionClick and then delhandler, all sharing the row index in pos.
 */
package com.welvito.mrrck.View.Activity.MKBar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.BarDetailResultBean;
import com.welvito.mrrck.Model.Bean.BarMemberBerbean;
import com.welvito.mrrck.Model.Bean.BarMemberResultBean;
import com.welvito.mrrck.Model.Bean.DelBarMBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.SearchMemberBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.AddFActivity;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Contact.FriendPageActivity;
import com.welvito.mrrck.View.Adapter.BarMembarAdapter;
import com.welvito.mrrck.View.CustomView.ListViewonSingleTapUpListenner;
import com.welvito.mrrck.View.CustomView.OnDeleteListioner;
import com.welvito.mrrck.View.Dialog.ActionSheet;
import com.welvito.mrrck.View.myview.DelXListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 美库吧成员类
 */
public class BarMemberActivity extends BaseActivity implements View.OnClickListener,
		DelXListView.IXListViewListener, AdapterView.OnItemClickListener,
		ListViewonSingleTapUpListenner, OnDeleteListioner,
		ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener {
	private ImageView backImg;// 返回图片

	private TextView invitetxt;// 邀请成员

	private ImageView icon;// 显示吧图标
	private TextView barnameTxt;// 显示吧名称
	private TextView barBZTxt;// 显示吧主
	private TextView bardetaiTxt;// 显示话题和成员数

	private ImageView searchImg;// 搜索框点击按钮
	private EditText searchEdit;// 搜索框
	private ImageView delImg;// 清除按钮

	private DelXListView listView;// 成员列表
	private TextView nulltxt;
	private BarMembarAdapter adapter;
	/**
	 * Page counter shared by both modes. onLoadMore increments it, and it is reset to 1 only when
	 * a new keyword search starts.
	 */
	private int page = 1;// 默认页数
	/**
	 * Full member list. Each successful page is appended to it, and it is handed back to the
	 * adapter whenever search mode ends.
	 */
	private List<BarMemberResultBean> list = new ArrayList<BarMemberResultBean>();// 成员列表

	private BarDetailResultBean barbean;// 传过来的吧详情bean

	private Context context;// 上下文
	private View headerview;
	private String keyword = "";// 搜索关键字
	/**
	 * Search results. A new list is created for every new keyword, so results from an earlier
	 * search are never mixed in.
	 */
	private List<BarMemberResultBean> slist = new ArrayList<BarMemberResultBean>();// 搜索的数据
	/**
	 * True from an Enter press with a non-blank keyword until the search text becomes blank. It
	 * decides which list is shown, paged, clicked and deleted from.
	 */
	private Boolean issearch = false;// 是否是搜索
	private LoginResponseBean loginBean;// 从SharedPreferences读取的登录信息
	/**
	 * Row index set by onDelete and read later by onActionClick and delhandler. It is interpreted
	 * against whichever list issearch selects at that moment.
	 */
	private int pos;// 要删除的列表项位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bar_member);
		// The "bean" extra must be present, because initView reads its fields straight away.
		barbean = (BarDetailResultBean) getIntent().getExtras().get("bean");
		context = BarMemberActivity.this;

		// initView must run before initData, since the response handlers use the listView and
		// adapter that it creates.
		initView();

		initData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;

		case R.id.right_txt:// 邀请成员
			// Members with friendStatus "2" are collected and sent to AddFActivity as "addlist".
			// This is scanned only when more than one member is loaded, so with a single member
			// the list stays empty.
			List<BarMemberResultBean> addList = new ArrayList<BarMemberResultBean>();
			if (list != null && list.size() > 1) {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).friendStatus.equals("2")) {
						addList.add(list.get(i));
					}
				}
			}
			Intent intent = new Intent(context, AddFActivity.class);
			intent.putExtra("id", barbean.id);
			intent.putExtra("type", 3);
			// The cast selects the Serializable overload of putExtra; ArrayList implements
			// Serializable.
			intent.putExtra("addlist", (Serializable) addList);
			startActivity(intent);
			break;
		case R.id.recruitment_search_icon:// 点击搜索按钮
			// The search icon runs the same search as the keyboard's Enter key.
			searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			break;
		case R.id.recruitment_del_icon:// 点击清除数据按钮
			searchEdit.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		// The bar info and the search box sit in a list header inflated without a parent, so they
		// scroll with the members.
		headerview = LayoutInflater.from(context).inflate(
				R.layout.item_bar_member_header, null);
		backImg = (ImageView) findViewById(R.id.left_res);
		invitetxt = (TextView) findViewById(R.id.right_txt);

		icon = (ImageView) headerview.findViewById(R.id.icon);
		barnameTxt = (TextView) headerview.findViewById(R.id.barnametxt);
		barBZTxt = (TextView) headerview.findViewById(R.id.barbztxt);
		bardetaiTxt = (TextView) headerview.findViewById(R.id.bardetailtxt);

		searchImg = (ImageView) headerview
				.findViewById(R.id.recruitment_search_icon);
		delImg = (ImageView) headerview.findViewById(R.id.recruitment_del_icon);
		searchEdit = (EditText) headerview.findViewById(R.id.edittext);

		listView = (DelXListView) findViewById(R.id.listview);
		listView.addHeaderView(headerview);
		nulltxt = (TextView) findViewById(R.id.nulltxt);

		barnameTxt.setText(barbean.name);
		barBZTxt.setText("吧主  " + barbean.owner);
		bardetaiTxt.setText("话题  " + barbean.postsNum + " | 成员  "
				+ barbean.memberNum);

		// The avatar is loaded only when it is non-empty and differs from FusionCode.IAMGE_URL;
		// otherwise the icon keeps its layout default.
		if (barbean.avatar != null && !barbean.avatar.equals("")
				&& !barbean.avatar.equals(FusionCode.IAMGE_URL)) {// 加载图标
			BitmapUtil.getInstance().loadImg(barbean.avatar, icon, context, 2);
		}

		// The login info is kept in loginBean because onActionClick repeats this owner check
		// before any delete.
		loginBean = (LoginResponseBean) SharedPreferencesUtils
				.getObjectFromSP(this, "loginbean");

		// The numeric id is turned into a String by concatenation so it can be compared with
		// ownerId.
		String useid = loginBean.getId() + "";// 当前登陆id
		if (useid.equals(barbean.ownerId)) {// 只有当前登陆的id等于这个吧的主人id才显示邀请成员
			invitetxt.setVisibility(View.VISIBLE);
		} else {
			invitetxt.setVisibility(View.GONE);
		}

		searchEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				// Only the ACTION_DOWN of Enter acts. The key is consumed even when the keyword is
				// blank, and in that case nothing else happens.
				if ((keyCode == KeyEvent.KEYCODE_ENTER)
						&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
					keyword = searchEdit.getText().toString().trim();
					if (!keyword.equals("")) {
						issearch = true;
						// A new search clears the results and resets page to 1. It also re-enables
						// load-more, which an earlier short or failed page may have turned off.
						slist = new ArrayList<BarMemberResultBean>();
						adapter.setList(slist);
						adapter.notifyDataSetChanged();
						page = 1;
						listView.setPullLoadEnable(true);
						getSList();
					}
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
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Blank text leaves search mode and shows the full list again. The pages already
				// in list are reused and nothing is fetched.
				if (searchEdit.getText().toString().trim().equals("")) {
					issearch = false;
					nulltxt.setVisibility(View.GONE);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			}
		});

		backImg.setOnClickListener(this);
		invitetxt.setOnClickListener(this);
		searchImg.setOnClickListener(this);
		delImg.setOnClickListener(this);

		listView.setPullLoadEnable(true);
		// Pull-to-refresh is turned off, which matches the empty onRefresh below.
		listView.setPullRefreshEnable(false);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);// 列表点击事件
		listView.setSingleTapUpListenner(this);
		listView.setDeleteListioner(this);// 点击删除成员事件

		// The adapter is created after the listeners are registered. This works because the key
		// and text callbacks that use it only fire after initView returns.
		adapter = new BarMembarAdapter(context);
		adapter.setList(list);
		listView.setAdapter(adapter);
		adapter.setOnDeleteListioner(this);
	}

	@Override
	protected void initData() {
		// 加载所有成员数据
		getList();
	}

	/**
	 * 搜索过滤数据
	 */
	private void getSList() {
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(context);
		SearchMemberBean bean = new SearchMemberBean();
		bean.barId = barbean.id;
		bean.keywords = keyword;
		bean.page = page + "";
		// A page size of 20 pairs with the "fewer than 20" last-page check in the handlers. The
		// reply goes to myshandler.
		bean.perpage = "20";
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				context, "Search", "searchbarmember", bean);
		Request.getInstance().sendRequest(myshandler, titleMap, bodyMap, 0);// 请求网络
	}

	/**
	 * 获取数据
	 */
	private void getList() {
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(context);
		BarMemberBerbean bean = new BarMemberBerbean();
		bean.barId = barbean.id;
		bean.page = page + "";
		bean.perpage = "20";
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				context, "Bar", "memberlist", bean);
		// The member-list reply goes to myhandler, which appends it to list.
		Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);// 请求网络
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// The page is advanced before the request, so the first load-more after the initial load
		// asks for page 2 of the current mode.
		page++;
		if (issearch) {
			getSList();
		} else {
			getList();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BarMemberResultBean bean;
		// Positions below 3 are ignored as non-member rows. For example, position 5 maps to index
		// 2 of the active list.
		if (position - 3 >= 0) {
			if (issearch) {
				bean = slist.get(position - 3);
			} else {
				bean = list.get(position - 3);
			}
			Intent intent = new Intent(context, FriendPageActivity.class);
			// bean.id is a String and is parsed to int. A non-numeric id would throw
			// NumberFormatException here.
			intent.putExtra("id", Integer.parseInt(bean.id));
			startActivity(intent);
		}
	}

	Handler myshandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Every reply, including failures, closes the dialog and stops the load-more spinner
			// before the result is examined.
			ProgressDialogUtil.getInstance().closeProgressDialog();
			listView.stopLoadMore();
			listView.stopRefresh();
			switch (msg.what) {
			// Codes 600 and 601 are treated as failures. The empty text appears only if no results
			// are shown yet, and load-more is turned off.
			case 600:
			case 601:
				if (slist == null || slist.size() == 0) {
					nulltxt.setVisibility(View.VISIBLE);
				}
				ToastUtil.showShortToast(
						context,
						getResources().getString(
								R.string.txt_http_error));
				listView.setPullLoadEnable(false);
				break;
			case 0:
				Log.e("========美库吧成员搜索返回值", msg.obj.toString() + "--");
				Object[] objs = ParseManager.getInstance().parseBarMList(
						msg.obj.toString(), context);
				// parseBarMList returns its member list in slot 0 of the array.
				List<BarMemberResultBean> mylist = (List<BarMemberResultBean>) objs[0];
				if (mylist != null && mylist.size() > 0) {
					// A short page marks the end. For example, 13 results turn load-more off,
					// while exactly 20 leave it on for another request.
					if (mylist.size() < 20) {
						listView.setPullLoadEnable(false);
					}
					slist.addAll(mylist);
					adapter.setList(slist);
					adapter.notifyDataSetChanged();
				} else {
					// An empty page just ends paging; the empty text appears only when there were
					// no earlier results.
					if (slist == null || slist.size() == 0) {
						nulltxt.setVisibility(View.VISIBLE);
					}
					listView.setPullLoadEnable(false);
				}
				break;

			default:
				break;
			}

		};
	};

	/**
	 * Handles the full member list the same way myshandler handles search results, but it appends
	 * to list.
	 */
	Handler myhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			listView.stopLoadMore();
			listView.stopRefresh();
			switch (msg.what) {
			case 600:
			case 601:
				if (list == null || list.size() == 0) {
					nulltxt.setVisibility(View.VISIBLE);
				}
				ToastUtil.showShortToast(
						context,
						getResources().getString(
								R.string.txt_http_error));
				listView.setPullLoadEnable(false);
				break;
			case 0:
				Log.e("========美库吧成员返回值", msg.obj.toString() + "--");
				Object[] objs = ParseManager.getInstance().parseBarMList(
						msg.obj.toString(), context);
				List<BarMemberResultBean> mylist = (List<BarMemberResultBean>) objs[0];
				if (mylist != null && mylist.size() > 0) {
					if (mylist.size() < 20) {
						listView.setPullLoadEnable(false);
					}
					list.addAll(mylist);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				} else {
					if (list == null || list.size() == 0) {
						nulltxt.setVisibility(View.VISIBLE);
					}
					listView.setPullLoadEnable(false);
				}
				break;

			default:
				break;
			}

		};
	};

	/**
	 * 请求后台删除吧成员
	 */
	Handler delhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();

			switch (msg.what) {
			case 600:
			case 601:
				ToastUtil.showShortToast(
						context,
						getResources().getString(
								R.string.txt_http_error));
				break;
			case 0:
				Log.e("========美库吧成员删除返回值", msg.obj.toString() + "--");
				int code = ParseManager.getInstance().parseResultCode(
						msg.obj.toString(), context);
				// Only result code 1000 counts as success. Any other code closes the dialog
				// without a message and leaves the row in place.
				if (code == 1000) {
					ToastUtil.showShortToast(context, "删除成功");
					if (issearch) {
						// The row at pos is removed from the list of the current mode, so pos must
						// still refer to the same member that was chosen in onDelete.
						slist.remove(pos);
						adapter.setList(slist);
						listView.deleteItem();
						adapter.notifyDataSetChanged();
					} else {
						list.remove(pos);
						adapter.setList(list);
						listView.deleteItem();
						adapter.notifyDataSetChanged();
					}
				}
				break;

			default:
				break;
			}

		};
	};

	@Override
	public void onSingleTapUp() {

	}

	@Override
	public void onDelete(int ID) {
		// The row index is stored before the sheet opens, because the user's choice arrives later
		// in onActionClick.
		pos = ID;
		ActionSheet.showSheet(this, this, this);
	}

	@Override
	public void onBack() {

	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	@Override
	public void onActionClick(int whichButton) {
		switch (whichButton) {
		case 0:// 删除成员
			// isCandelete allows every row, so this owner check is what keeps non-owners from
			// sending the delete request.
			if (!(loginBean.getId() + "").equals(barbean.ownerId)) {
				ToastUtil.showShortToast(context, "您没有权限删除该吧成员");
				break;
			}
			ProgressDialogUtil.getInstance().showProgressDialog(context, false);
			HashMap<String, String> titleMap = RequestDataCreate
					.creataTitleMap(context);
			DelBarMBean bean = new DelBarMBean();
			bean.barId = barbean.id;
			if (issearch) {
				// The member id is read from the same list that delhandler will remove from.
				bean.userId = slist.get(pos).id;
			} else {
				bean.userId = list.get(pos).id;
			}
			Log.e("bean.barId", bean.barId + "----" + bean.userId);
			HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
					context, "Bar", "delmember", bean);
			Request.getInstance().sendRequest(delhandler, titleMap, bodyMap, 0);// 请求网络
			break;
		}
	}

	@Override
	public boolean isCandelete(int position) {
		// Every row, header rows included, is reported as deletable.
		return true;
	}
}
