/*
 * Shows one top-level comment, passed in through the intent, as a header above a pull-to-refresh
 * list of its child comments, and lets the user reply to it or to a tapped child. Pages of 20
 * children are fetched through the Request singleton and delivered to myhandler; a posted reply is
 * delivered to sendhandler. Both handlers share the row list, the page counter, the isend flag and
 * the reply target toCommentId. A successful reply is appended on screen only once the last page
 * has been reached.
 */
package com.welvito.mrrck.View.Activity.Show;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.ChildCommentBean;
import com.welvito.mrrck.Model.Bean.ChildcommentlistBean;
import com.welvito.mrrck.Model.Bean.CommentBean;
import com.welvito.mrrck.Model.Bean.DocommentBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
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

public class CommentDetailActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView listView;
	private EditText mCommemtEdit;
	private Button mSendBtn;
	private Context context;
	private ImageView backImg;
	private int postsId;
	private CommentBean cbean;
	private ImageView avatar;
	private TextView nickname;
	private TextView pubDate;
	private TextView content;
	private View headerview;
	private View sendView;
	private int page = 1;
	private String type = "";
	/**
	 * Owned by this activity and passed to the adapter; onRefresh swaps in a new instance, so each
	 * swap must be handed to the adapter again.
	 */
	private List<ChildCommentBean> list = new ArrayList<ChildCommentBean>();
	private ChildCommentListAdatper adapter;
	/**
	 * Id of the comment a reply is sent to: the top comment by default, or a child after
	 * onItemClick picks one.
	 */
	private int toCommentId = 0;
	private InputMethodManager inputManager;
	/**
	 * Becomes true once a page comes back short, empty or failed, which also turns off
	 * pull-to-load.
	 */
	private Boolean isend = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_comment);
		context = this;
		// The intent must carry extras "type", "bean" (a CommentBean) and "postsId"; with no
		// extras at all, getExtras() returns null and these lines throw.
		type = getIntent().getExtras().getString("type");
		cbean = (CommentBean) getIntent().getExtras().get("bean");
		toCommentId = cbean.getId();
		postsId = getIntent().getExtras().getInt("postsId");
		// initView must run before initData, because the list request's handler uses listView and
		// adapter.
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.sendview:
			// Tapping the header's send area resets the reply target to the top comment, undoing a
			// child chosen by onItemClick.
			toCommentId = cbean.getId();
			mCommemtEdit.setFocusable(true);
			mCommemtEdit.requestFocus();
			mCommemtEdit.setFocusableInTouchMode(true);
			inputManager = (InputMethodManager) mCommemtEdit.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(mCommemtEdit, 0);
			break;
		case R.id.do_send_button:
			String content = mCommemtEdit.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showShortToast(context, "您还未输入评论");
				return;
			}
			addFriendCircleComment(sendhandler, postsId, toCommentId, content);
			break;
		default:
			break;
		}
	}

	/**
	 * 发送一条评论
	 * 
	 * @param handler
	 * @param postsId
	 * @param toCommentId
	 * @param content
	 */
	private void addFriendCircleComment(Handler handler, int postsId,
			int toCommentId, String content) {
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(this);
		DocommentBean bean = new DocommentBean();
		// The ids are sent as strings, made by concatenating with an empty string.
		bean.toCommentId = toCommentId + "";
		bean.postsId = postsId + "";
		bean.type = type;
		bean.content = content;
		Log.e("============", bean.toCommentId + "----------" + bean.postsId
				+ "---------" + bean.type);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				CommentDetailActivity.this, "Posts", "docomment", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 100);
	}

	Handler sendhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("========评论返回值", msg.obj.toString() + "--");
				// Any result code other than 1000 leaves the typed text and the reply target
				// unchanged.
				if (ParseManager.getInstance().parseResultCode(msg.obj.toString(), context) != 1000) {
					break;
				}
				mCommemtEdit.setText("");
				// Clears the "回复 name:" hint left by onItemClick.
				mCommemtEdit.setHint("");
				// Before the last page is loaded, the new reply is not added locally; it is only
				// shown when later pages are fetched.
				if (isend) {
					ChildCommentBean bean = ParseManager.getInstance().parsePL(
							msg.obj.toString(), context);
					list.add(bean);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
				toCommentId = cbean.getId();
				break;
			// What codes 600 and 601 both only show the HTTP error toast; the input is kept for
			// another try.
			case 600:
			case 601:
				ToastUtil.showShortToast(context, getResources().getString(
						R.string.txt_http_error));
				break;
			}
		}
	};

	@Override
	protected void initView() {
		headerview = LayoutInflater.from(context).inflate(
				R.layout.item_comment, null);
		avatar = (ImageView) headerview.findViewById(R.id.avatar);
		// The placeholder is configured before display so it shows while the avatar loads.
		MrrckApplication.finalBitmap.configLoadingImage(R.drawable.avatar);
		MrrckApplication.finalBitmap.display(avatar, RequestConsts.IMAGE_URL
				+ cbean.getAvatar());
		nickname = (TextView) headerview.findViewById(R.id.nickname);
		nickname.setText(cbean.getNickname() + "");
		pubDate = (TextView) headerview.findViewById(R.id.pubDate);
		pubDate.setText(Util.convertTimeToStringNew(cbean.getCommentDate())
				+ "");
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
		// The load-more and refresh indicators are stopped before the first request is made.
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		// The header is added before setAdapter, which older ListView versions require; header
		// rows shift the positions seen in onItemClick.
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

	Handler myhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			// Both indicators are stopped whether the request came from onRefresh, onLoadMore or
			// initData.
			listView.stopLoadMore();
			listView.stopRefresh();
			switch (msg.what) {
			case 0:
				Log.e("========二级评论返回值", msg.obj.toString() + "--");
				List<ChildCommentBean> mylist = ParseManager.getInstance()
						.parseComment(msg.obj.toString(), context);
				if (mylist != null && mylist.size() > 0) {
					// A page shorter than the requested 20 is taken as the last page, e.g. page 3
					// returning 7 rows sets isend. If the last page holds exactly 20, the next
					// request returns nothing and the else branch ends loading.
					if (mylist.size() < 20) {
						listView.setPullLoadEnable(false);
						isend = true;
					}
					list.addAll(mylist);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				} else {
					isend = true;
					listView.setPullLoadEnable(false);
				}
				break;
			case 600:
			case 601:
				ToastUtil.showShortToast(context, getResources().getString(
						R.string.txt_http_error));
				// The page already incremented by onLoadMore is not rolled back here; only a
				// refresh resets it.
				isend = true;
				listView.setPullLoadEnable(false);
				break;
			}
		}
	};

	private void getList() {
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(context);
		ChildcommentlistBean bean = new ChildcommentlistBean();
		bean.commentPid = cbean.getId() + "";
		bean.postsId = postsId + "";
		bean.type = type;
		// This page size must stay in step with the "< 20" check in myhandler.
		bean.perpage = 20;
		bean.page = page;
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				context, "Posts", "childcommentlist", bean);
		Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);
	}

	@Override
	public void onRefresh() {
		// Paging restarts at 1 and loading is enabled again, since an earlier end or error may
		// have turned it off.
		page = 1;
		listView.setPullLoadEnable(true);
		isend = false;
		// A fresh list replaces the old one and is handed to the adapter at once, so old rows are
		// cleared.
		list = new ArrayList<ChildCommentBean>();
		adapter.setList(list);
		adapter.notifyDataSetChanged();
		getList();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request, so each pull asks for the next page of 20.
		page++;
		getList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The first three adapter positions are treated as non-child rows, so position 3 maps to
		// list index 0, and e.g. position 5 maps to list.get(2).
		if (position - 3 >= 0) {
			ChildCommentBean bean = list.get(position - 3);
			// Later sends reply to this child until a successful send or a tap on the header
			// resets the target.
			toCommentId = bean.getId();
			mCommemtEdit.setHint("回复" + bean.getNickname() + ":");
			mCommemtEdit.setFocusable(true);
			mCommemtEdit.requestFocus();
			mCommemtEdit.setFocusableInTouchMode(true);
			inputManager = (InputMethodManager) mCommemtEdit.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(mCommemtEdit, 0);
		}
	}
}
