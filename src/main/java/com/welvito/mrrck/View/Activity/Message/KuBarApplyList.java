package com.welvito.mrrck.View.Activity.Message;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Request.PageBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.Response.SystemMsgBarResponseBean;
import com.welvito.mrrck.Model.Bean.SystemMessageBar;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.SystemMsgBarAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Applications to join my bars (Bar/applylist, a page of what Parser.parseSystemKuBar reads),
 * agreed or refused in SystemMsgBarAdapter. Scrolling to the end loads the next page.
 * KuBarInviteList shows the invitations the same way.
 */
public class KuBarApplyList extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener {

	private static final int PERPAGE = 20;
	/** "apply" or "invite": the adapter's type; the list op is type + "list". */
	protected String type = "apply";
	private final List<SystemMessageBar> list = new ArrayList<SystemMessageBar>();
	private SystemMsgBarAdapter adapter;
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
		((TextView) findViewById(R.id.v_title)).setText("apply".equals(type) ? "申请加入KU吧" : "邀请加入KU吧");
		ListView listView = (ListView) findViewById(R.id.v_list);
		adapter = new SystemMsgBarAdapter(this, list, type);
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
				RequestDataCreate.creataBodyMap(this, "Bar", type + "list", new PageBean(PERPAGE, page)), 1);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		loading = false;
		if (msg.what == 0) {
			ResponseBean bean = Parser.parseResponse(msg.obj.toString());
			if ("1000".equals(bean.getResult())) {
				SystemMsgBarResponseBean response = Parser.parseSystemKuBar(bean.getData());
				List<SystemMessageBar> got = response == null ? null : response.getList();
				more = got != null && got.size() == PERPAGE;
				if (got != null) {
					list.addAll(got);
					adapter.notifyDataSetChanged();
				}
			} else {
				if (page > 1) page--;
				ToastUtil.showShortToast(this, bean.getMsg());
			}
		} else {
			if (msg.what == 600 && page > 1) page--;
			ToastUtil.showShortToast(this, getString(R.string.txt_http_error));
		}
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
