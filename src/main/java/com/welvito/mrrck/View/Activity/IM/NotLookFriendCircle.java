/*
 * Shows the friends whose circle posts the user hides in a grid, and lets the user add more.
 * initData puts a placeholder item (id -1000) into the list for the add cell, then asks the server
 * for the current list with request code 115. handlerMsg appends the returned friends. Tapping the
 * placeholder opens AddFActivity with the current friends. Friends picked there come back under
 * result code 1000, are appended, and each one gets its own ignore request (code 113). The edit
 * button switches the shared type between 1 and 2 and passes it to the adapter.
 */
package com.welvito.mrrck.View.Activity.IM;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Request.FriendPermissionRequestBean;
import com.welvito.mrrck.Model.Bean.Request.IgnoreFriendList;
import com.welvito.mrrck.Model.Bean.Response.FriendListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.IgnoreFriendListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.AddFActivity;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.IM.ChooseFriendAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 不看他的朋友圈activity
 */

@SuppressLint("ShowToast")
@SuppressWarnings("unchecked")
public class NotLookFriendCircle extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView back;
	private TextView edit;
	private GridView gridview = null;
	private ChooseFriendAdapter adapter;
	/**
	 * Display mode kept in step with the adapter: 1 is the default state labelled "编辑", 2 is the
	 * editing state labelled "取消", and onClick switches between them.
	 */
	private int type = 1;
	/**
	 * Backing list shared with the adapter; index 0 holds the placeholder with id -1000 because
	 * initData adds it first, and real friends follow it.
	 */
	private List<FriendListResponseBean> images;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_look);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res_title);
		back.setOnClickListener(this);

		edit = (TextView) findViewById(R.id.right_txt_title);
		edit.setOnClickListener(this);

		gridview = (GridView) findViewById(R.id.gridview);
		gridview.setOnItemClickListener(this);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去点击后黑色;
	}

	/**
	 * Sizes the grid for three 90dp columns and one to three 90dp rows, chosen by item count; for
	 * example 4 items give a height of 2 × 90dp, and any count above 6 still gets three rows.
	 */
	protected void changeGridView() {
		// 一行显示三个
		int allwidth = 3 * Util.Dp_To_XP(this, 90);
		int allheight;
		if (images.size() > 3 && images.size() <= 6) {
			allheight = 2 * Util.Dp_To_XP(this, 90);
		} else if (images.size() > 6) {
			allheight = 3 * Util.Dp_To_XP(this, 90);
		} else {
			allheight = Util.Dp_To_XP(this, 90);
		}
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(allwidth, allheight);
		gridview.setLayoutParams(ll);

		gridview.setNumColumns(3);

	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected void initData() {
		images = new ArrayList<FriendListResponseBean>();
		// Placeholder entry; onItemClick matches on its id -1000 to open the picker.
		FriendListResponseBean bean = new FriendListResponseBean();
		bean.setId(-1000);
		images.add(bean);
		adapter = new ChooseFriendAdapter(images, NotLookFriendCircle.this);
		adapter.setType(type);
		gridview.setAdapter(adapter);
		// The list request is sent after the adapter is attached, so the reply in handlerMsg can
		// append to images and refresh the grid.
		requestIgnoreFriendList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res_title:
			finish();
			break;

		case R.id.right_txt_title:
			if (type == 1) {
				adapter.setType(2);
				type = 2;
				adapter.notifyDataSetChanged();
				edit.setText("取消");
			} else if (type == 2) {
				adapter.setType(1);
				type = 1;
				adapter.notifyDataSetChanged();
				edit.setText("编辑");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the placeholder reacts to taps; a tap on a real friend does nothing here.
		FriendListResponseBean bean = (FriendListResponseBean) parent.getAdapter().getItem(position);
		if (bean != null) {
			if (bean.getId() == -1000) {
				Intent intent = new Intent(NotLookFriendCircle.this, AddFActivity.class);
				intent.putExtra("type", 2);
				if (images != null && images.size() > 0) {
					// Works on a copy so the placeholder can be removed without changing the
					// adapter's list; AddFActivity receives only the real friends already in the
					// grid, under "addlist".
					List<FriendListResponseBean> list = new ArrayList<FriendListResponseBean>();
					list.addAll(images);
					list.remove(0);
					intent.putExtra("addlist", (Serializable) list);
				}
				startActivityForResult(intent, 1);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1000 is handled, and the request code is not checked; in that case data
		// must carry a "friendlist" extra.
		switch (resultCode) {
		case 1000:
			ArrayList<FriendListResponseBean> list = (ArrayList<FriendListResponseBean>) data
					.getSerializableExtra("friendlist");
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					images.add(list.get(i));
					// Each picked friend is sent in its own request with delete flag 0. The grid
					// is updated locally before any reply arrives, and the 113 reply is only
					// logged.
					requestIgnoreFriend(list.get(i).getId(), 0, handler);
				}
			}
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds an "ignorefriend" call in the "Circle" module for one friend id, with delete passed
	 * through in FriendPermissionRequestBean; the reply reaches the given handler with arg1 113.
	 */
	public void requestIgnoreFriend(int id, int delete, Handler handler) {
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		FriendPermissionRequestBean bean = new FriendPermissionRequestBean(id, delete);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Circle", "ignorefriend", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 113);
	}

	private void requestIgnoreFriendList() {
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		IgnoreFriendList bean = new IgnoreFriendList();
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Circle", "ignorefriendlist", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 115);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Closes the progress dialog for every message, success or error, because each request
		// here opened it.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			// Result "1000" marks success; any other result is dropped without a message to the
			// user.
			if (responseBean.getResult().equalsIgnoreCase("1000")) {
				if (msg.arg1 == 113) {
					Log.i("tag", result);
				} else if (msg.arg1 == 115) {
					Log.i("tag", result);
					// Appends the server entries after the placeholder; a null bean or an empty
					// list leaves the grid as it is.
					IgnoreFriendListResponseBean bean = Parser.parserIgnoreList(responseBean.getData());
					if (bean != null) {
						List<FriendListResponseBean> tempList = bean.getList();
						if (tempList != null && tempList.size() > 0) {
							for (int i = 0; i < tempList.size(); i++) {
								images.add(tempList.get(i));
							}
							adapter.notifyDataSetChanged();
						}
					}
				}

			}
			break;
		// 601 is the network-error case, shown as a toast with the shared error text.
		case 601:
			ToastUtil.showShortToast(this, getResources().getString(R.string.txt_http_error));
			break;

		default:
			break;
		}
	}
}
