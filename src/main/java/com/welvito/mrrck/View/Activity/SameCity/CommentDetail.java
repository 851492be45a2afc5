/*
 * Shows one comment as a header above a paged list of its replies, and lets the user reply to that
 * comment or to a tapped reply. onCreate reads the parent CommentBean and the activity id from the
 * intent extras, builds the views in initView, then loads page 1 through getList. Each list
 * response goes to myhandler, which appends up to 20 replies and sets isend when a short or empty
 * page or an HTTP error ends paging. addComment posts the typed text under commentPid, and
 * sendhandler handles the reply, adding the new item on screen only once isend is set.
 */
package com.welvito.mrrck.View.Activity.SameCity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.ChildCommentBean;
import com.welvito.mrrck.Model.Bean.CommentBean;
import com.welvito.mrrck.Model.Bean.Request.ActionAddCommentRequest;
import com.welvito.mrrck.Model.Bean.Request.ActionChildCommentBeanRequest;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.Show.ChildCommentListAdatper;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentDetail extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	/**
	 * Page number sent with each list request: reset to 1 by onRefresh and raised by one in
	 * onLoadMore.
	 */
	private int page = 1;
	private Context context;
	private ImageView backImg;
	private XListView listView;
	private ChildCommentListAdatper adapter;
	private List<ChildCommentBean> list = new ArrayList<ChildCommentBean>();
	/**
	 * Parent id for the next posted comment. It is the top comment's id by default, becomes a
	 * reply's id after onItemClick, and goes back to the top comment after a successful post or a
	 * tap on the send view.
	 */
	private int commentPid = 0;
	private CommentBean cbean;
	private ImageView avatar;
	private TextView nickname;
	private TextView pubDate;
	private TextView content;
	private View sendView;
	private int activityId;
	private EditText mCommemtEdit;
	private Button mSendBtn;
	private View headerview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_comment);
		context = this;
		// Both extras are required: if the intent has no extras or no "bean", a null reaches the
		// next line and it throws.
		cbean = (CommentBean) getIntent().getExtras().get("bean");
		commentPid = cbean.getId();
		activityId = getIntent().getExtras().getInt("activityId");
		initView();
		initData();
	}

	// 添加评论
	private void addComment() {
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(this);
		// commentPid at this moment decides whether the text goes under the top comment or under
		// the tapped reply.
		ActionAddCommentRequest bean = new ActionAddCommentRequest(activityId,
				commentPid, mCommemtEdit.getText().toString());
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this,
				"Activity", "addcomment", bean);
		Request.getInstance().sendRequest(sendhandler, titleMap, bodyMap, 84);
	}

	Handler sendhandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				// Only result code 1000 counts as success. Any other code leaves the typed text
				// and the reply target untouched, so the user can send again.
				if (ParseManager.getInstance().parseResultCode(msg.obj.toString(), context) != 1000) {
					break;
				}
				mCommemtEdit.setText("");
				mCommemtEdit.setHint("");
				// The returned reply is added to the list here only when every page has already
				// been loaded (isend). Otherwise the list is left as it is.
				if (isend) {
					ChildCommentBean bean = ParseManager.getInstance()
							.parsePL(msg.obj.toString(), context);
					list.add(bean);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
				// Clears any reply target chosen in onItemClick, so the next post goes under the
				// top comment again.
				commentPid=cbean.getId();
				break;
			case 600:
			case 601:
				ToastUtil.showShortToast(context,
						getResources().getString(R.string.txt_http_error));
			}
		};
	};

	@Override
	protected void initView() {
		// The comment header is inflated with no parent, because it becomes a list header view and
		// not a child of the activity layout.
		headerview = LayoutInflater.from(context).inflate(
				R.layout.item_comment, null);
		avatar = (ImageView) headerview.findViewById(R.id.avatar);
		MrrckApplication.finalBitmap.configLoadingImage(R.drawable.avatar);
		MrrckApplication.finalBitmap.display(avatar,
				RequestConsts.IMAGE_URL + cbean.getAvatar());
		nickname = (TextView) headerview.findViewById(R.id.nickname);
		nickname.setText(cbean.getNickname() + "");
		pubDate = (TextView) headerview.findViewById(R.id.pubDate);
		pubDate.setText(Util.convertTimeToStringNew(cbean.getCommentDate()) + "");
		content = (TextView) headerview.findViewById(R.id.content);
		content.setText(cbean.getContent() + "");

		listView = (XListView) findViewById(R.id.listview);
		sendView = headerview.findViewById(R.id.sendview);
		backImg = (ImageView) findViewById(R.id.left_res);
		mCommemtEdit = (EditText) findViewById(R.id.comment_input);
		mSendBtn = (Button) findViewById(R.id.do_send_button);
		mSendBtn.setOnClickListener(this);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		// The header is added before setAdapter, which older Android ListView versions require.
		listView.addHeaderView(headerview);

		adapter = new ChildCommentListAdatper(context, list);
		listView.setAdapter(adapter);

		backImg.setOnClickListener(this);
		sendView.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		getList();
	}

	// 获取评论信息
	private void getList() {
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(context);
		ActionChildCommentBeanRequest bean = new ActionChildCommentBeanRequest(
				activityId, commentPid, 20, page);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				context, "Activity", "childcommentlist", bean);
		Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);
	}

	private Boolean isend = false;
	Handler myhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			listView.stopLoadMore();
			listView.stopRefresh();
			switch (msg.what) {
			case 0:
				String result = msg.obj.toString();
				ResponseBean responseBean = Parser.parseResponse(result);
				List<ChildCommentBean> mylist = ParseManager.getInstance()
						.parseComment(result, context);
				if (mylist != null && mylist.size() > 0) {
					// For example, a page of 12 replies turns off load-more and sets isend. A full
					// page of 20 keeps load-more on, and if the next page is empty the else branch
					// ends paging.
					if (mylist.size() < 20) {
						listView.setPullLoadEnable(false);
						isend = true;
					}
					list.addAll(mylist);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					if (!Util.strIsEmp(responseBean.getMsg())) {
						ToastUtil.showShortToast(context,
								responseBean.getMsg());
					}
				} else {
					isend = true;
					listView.setPullLoadEnable(false);
				}
				break;
			case 600:
			case 601:
				ToastUtil.showShortToast(context,
						getResources().getString(R.string.txt_http_error));
				// A failed request also ends paging, so a later load-more cannot repeat the
				// failing page. Only onRefresh turns load-more back on.
				isend = true;
				listView.setPullLoadEnable(false);
			}
		};
	};

	@Override
	public void onRefresh() {
		// Refresh restarts at page 1 with a new list. The adapter receives it before the
		// request is sent.
		page = 1;
		listView.setPullLoadEnable(true);
		isend = false;
		list = new ArrayList<ChildCommentBean>();
		adapter.setList(list);
		adapter.notifyDataSetChanged();
		getList();
	}

	@Override
	public void onLoadMore() {
		// page is raised before the request and is not rolled back on failure. After an error only
		// onRefresh starts again, from page 1.
		page++;
		getList();
	}

	private InputMethodManager inputManager;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The code treats the first three positions as rows that are not replies. Position 3 maps
		// to list.get(0), and smaller positions are ignored.
		if (position - 3 >= 0) {
			ChildCommentBean bean = list.get(position - 3);
			commentPid = bean.getId();
			mCommemtEdit.setHint("回复" + bean.getNickname() + ":");
			mCommemtEdit.setFocusable(true);// 设置是否可以获取焦点
			mCommemtEdit.requestFocus();
			mCommemtEdit.setFocusableInTouchMode(true);

			inputManager = (InputMethodManager) mCommemtEdit.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(mCommemtEdit, 0);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.sendview:
			// A tap on the header's send view brings the reply target back to the top comment
			// before it opens the keyboard.
			commentPid = cbean.getId();
			mCommemtEdit.setFocusable(true);// 设置是否可以获取焦点
			mCommemtEdit.requestFocus();
			mCommemtEdit.setFocusableInTouchMode(true);

			inputManager = (InputMethodManager) mCommemtEdit.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(mCommemtEdit, 0);
			break;
		case R.id.do_send_button:
			String content = mCommemtEdit.getText().toString().trim();
			// The empty check uses trimmed text, but addComment reads the edit field again and
			// sends the text untrimmed.
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showShortToast(context, "您还未输入评论");
			} else {
				addComment();
			}
			break;
		}
	}
}
