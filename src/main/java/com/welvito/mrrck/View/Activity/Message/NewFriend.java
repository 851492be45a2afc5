package com.welvito.mrrck.View.Activity.Message;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Request.PageBean;
import com.welvito.mrrck.Model.Bean.Response.NewFriendBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.NewFriendAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Friend requests sent to me (Member/friendrequestlist, a page of
 * {list[{id,userId,nickname,avatar,addDate,addReason,status}]}), agreed or refused in
 * NewFriendAdapter. Scrolling to the end loads the next page.
 */
public class NewFriend extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener {

	private static final int PERPAGE = 20;
	private final List<NewFriendBean> list = new ArrayList<NewFriendBean>();
	private NewFriendAdapter adapter;
	private int page = 1;
	private boolean more, loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v_list);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		findViewById(R.id.v_back).setOnClickListener(this);
		((TextView) findViewById(R.id.v_title)).setText("新的朋友");
		ListView listView = (ListView) findViewById(R.id.v_list);
		adapter = new NewFriendAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	@Override
	protected void initData() {
		request();
	}

	private void request() {
		loading = true;
		showNetRequestDialog(this);
		Request.getInstance().sendRequest(handler, RequestDataCreate.creataTitleMap(this),
				RequestDataCreate.creataBodyMap(this, "Member", "friendrequestlist", new PageBean(PERPAGE, page)), 1);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		loading = false;
		if (msg.what != 0) {
			if (msg.what == 600 && page > 1) page--;
			ToastUtil.showShortToast(this, getString(R.string.txt_http_error));
			return;
		}
		ResponseBean bean = Parser.parseResponse(msg.obj.toString());
		if (!"1000".equals(bean.getResult())) {
			if (page > 1) page--;
			ToastUtil.showShortToast(this, bean.getMsg());
			return;
		}
		try {
			JSONArray array = new JSONObject(bean.getData()).getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				list.add(new NewFriendBean(o.optString("id"), o.optString("userId"), o.optString("nickname"),
						o.optString("avatar"), o.optString("addDate"), o.optString("addReason"), o.optString("status")));
			}
			more = array.length() == PERPAGE;
		} catch (JSONException e) {
			e.printStackTrace();
			more = false;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		if (more && !loading && total > 0 && first + visible >= total) {
			page++;
			request();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
