/*
 * Shows one activity, chosen by the "activityId" intent extra, as a paged comment list under a
 * header with its title, text, photo grid, dates, address, sign-up count and link. onCreate builds
 * the views and then sends two requests, one for the detail and one for the first comment page.
 * Their replies, and the replies to signing up and posting a comment, all reach handlerMsg, which
 * picks the case by msg.arg1. The fields page and action tell a comment-list reply whether to
 * replace mList or append to it. toCommentId and pos, set by sendF, tell a posted comment whether
 * it is top-level or a reply to an entry in mList.
 */
package com.welvito.mrrck.View.Activity.SameCity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.SameCityLogic;
import com.welvito.mrrck.Model.Bean.ChildCommentBean;
import com.welvito.mrrck.Model.Bean.CommentBean;
import com.welvito.mrrck.Model.Bean.ImageBean;
import com.welvito.mrrck.Model.Bean.LinkBean;
import com.welvito.mrrck.Model.Bean.Request.ActionAddCommentRequest;
import com.welvito.mrrck.Model.Bean.Response.ActionDetailResponseBean;
import com.welvito.mrrck.Model.Bean.Response.CommentListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.DateUtil;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.MyWebViewActivity;
import com.welvito.mrrck.View.Activity.Show.GaleryDetailActivity;
import com.welvito.mrrck.View.Adapter.ImageAdapter;
import com.welvito.mrrck.View.Adapter.SameCity.ActionCommentAdapter;
import com.welvito.mrrck.View.Adapter.SameCity.ActionCommentChildAdapter;
import com.welvito.mrrck.View.Dialog.ShareDialog;
import com.welvito.mrrck.View.myview.MyGridView;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	
	/**
	 * Index in mList of the comment being replied to. sendF sets it, and the post-comment reply
	 * reads it to find the parent entry.
	 */
	private int pos;
	/**
	 * Set from the intent extra, or -1 when the extra is missing; every request for detail,
	 * comments, sign-up and posting carries it.
	 */
	private int activityId;
	/**
	 * Taken from the detail reply and raised by one after a successful sign-up; onClick lets the
	 * sign-up list open only when it is above zero.
	 */
	private int applyNum;

	// 标题
	private ImageView mBack = null;
	private ImageView mMoreShare = null;

	// 头部布局相关
	private TextView mDetailTitle = null;
	private TextView mSignUpNow = null;
	private TextView mActionContent = null;
	private TextView mLink = null;
	private MyGridView gridview = null;
	private TextView mBeginTime = null;
	private TextView mEndTime = null;
	private TextView mAddress = null;
	private TextView mClosingTime = null;
	private TextView mSignUpNum = null;
	private TextView mFind = null;// 查看报名
	private TextView mCommentNum = null;

	// listview相关
	private XListView mListView = null;
	public List<CommentBean> mList = null;
	private ImageAdapter imageAdapter = null;// 图片列表
	private ActionCommentAdapter mAdapter = null;// 评论列表

	// 弹出立即报名框
	private Dialog mDialog = null;
	private ImageView cancel = null;
	private ImageView close_contact = null,close_phone = null;
	private EditText contact = null;
	private EditText phone = null;// 联系电话
	private TextView submit = null;// 提交按钮

	// 底部布局相关
	private EditText mCommemtEdit = null;
	private Button mSendBtn = null;

	// 其他参数
	private View mHeaderView = null;
	/**
	 * One-based comment page number; each request asks for 20 comments per page.
	 */
	private int page = 1;
	/**
	 * Starts equal to refresh, so the first comment-list reply replaces the list instead of
	 * appending to it.
	 */
	private int action = 1000;
	private final int refresh = 1000;
	private final int loadmore = 1001;

	/**
	 * Read from shared preferences in initData; its id is compared with the activity creator to
	 * decide whether detail_find is shown.
	 */
	private LoginResponseBean loginBean = null;
	/**
	 * Stays null until a detail reply is parsed, so the share and link clicks do nothing before
	 * then.
	 */
	private ActionDetailResponseBean bean = null;
	
	/**
	 * Rebuilt on every detail reply; the same list feeds the grid adapter and is passed whole to
	 * the gallery screen.
	 */
	private ArrayList<ImageBean> images = null;
	private InputMethodManager inputManager = null;// 软键盘管理类
	/**
	 * Zero means the next posted comment is top-level; any other value is the id of the comment
	 * being replied to.
	 */
	private int toCommentId = 0;
	
	private Boolean isend = false;
	
	public HashMap<Integer, ActionCommentChildAdapter> adapterMap = new HashMap<Integer, ActionCommentChildAdapter>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_action);

		activityId = getIntent().getIntExtra("activityId", -1);

		// initView must run first because the replies that initData triggers write into the header
		// views, mList and mAdapter.
		initView();
		initData();
	}

	/**
	 * 初始化视图
	 */
	@Override
	protected void initView() {
		// 标题
		mBack = (ImageView) findViewById(R.id.left_res_title);
		mBack.setOnClickListener(this);
		mMoreShare = (ImageView) findViewById(R.id.linear_res_title);
		mMoreShare.setOnClickListener(this);

		// 头部布局相关
		mHeaderView = LayoutInflater.from(DetailActivity.this).inflate(
				R.layout.layout_detail_action_header, null);
		mDetailTitle = (TextView) mHeaderView.findViewById(R.id.detail_title);
		mSignUpNow = (TextView) mHeaderView.findViewById(R.id.detail_sign_up_now);
		mSignUpNow.setOnClickListener(this);
		mActionContent = (TextView) mHeaderView.findViewById(R.id.detail_action_content);
		mLink = (TextView) mHeaderView.findViewById(R.id.detail_action_link);
		mLink.setOnClickListener(this);
		gridview = (MyGridView) mHeaderView.findViewById(R.id.detail_action_gridview);
		mBeginTime = (TextView) mHeaderView.findViewById(R.id.detail_begin_time);
		mEndTime = (TextView) mHeaderView.findViewById(R.id.detail_end_time);
		mAddress = (TextView) mHeaderView.findViewById(R.id.detail_address);
		mClosingTime = (TextView) mHeaderView.findViewById(R.id.detail_closing_time);
		mSignUpNum = (TextView) mHeaderView.findViewById(R.id.detail_sign_up_num);
		mFind = (TextView) mHeaderView.findViewById(R.id.detail_find);
		mFind.setOnClickListener(this);
		mCommentNum = (TextView) mHeaderView.findViewById(R.id.detail_comment_num);
		
		gridview.setOnItemClickListener(this);

		// listview相关
		mListView = (XListView) findViewById(R.id.detail_action_comment_list);
		// The header is added before setAdapter, which older ListView versions require.
		mListView.addHeaderView(mHeaderView);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.stopLoadMore();
		mListView.stopRefresh();
		mListView.setXListViewListener(this);
		mList = new ArrayList<CommentBean>();
		// The adapter shares mList, so handlerMsg changes mList in place and then calls
		// notifyDataSetChanged.
		mAdapter = new ActionCommentAdapter(this, mList, activityId);
		mListView.setAdapter(mAdapter);

		// 底部布局相关
		mCommemtEdit = (EditText) findViewById(R.id.comment_input);
		mSendBtn = (Button) findViewById(R.id.do_send_button);
		mSendBtn.setOnClickListener(DetailActivity.this);

	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		images = new ArrayList<ImageBean>();
		// 获取userid和token
		loginBean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(
				DetailActivity.this, "loginbean");
		// 请求网络数据
		ProgressDialogUtil.getInstance().showProgressDialog(DetailActivity.this,
				true);
		SameCityLogic.getInstance(DetailActivity.this)
				.requestActionDetail(handler, activityId);
		SameCityLogic.getInstance(DetailActivity.this).requestActionCommentList(
				handler, activityId, 20, page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The dialog's buttons exist only after createAlertDialog has run, so these cases cannot
		// fire while mDialog is still null.
		case R.id.cancel:
			mDialog.dismiss();
			break;
		case R.id.do_send_button:
			// A comment made only of whitespace is rejected, but addComment sends the untrimmed
			// text.
			if (TextUtils.isEmpty(mCommemtEdit.getText().toString().trim())) {
				ToastUtil.showShortToast(DetailActivity.this, "您还未输入评论");
			} else {
				addComment();
			}
			break;
		case R.id.submit:
			// Checks run in order: contact empty, then phone empty, then phone format. The first
			// failure shows a toast and leaves the dialog open.
			if (Util.strIsEmp(contact.getText().toString())) {
				ToastUtil.showShortToast(DetailActivity.this, "请先输入联系人再提交");
			} else if (Util.strIsEmp(phone.getText().toString())) {
				ToastUtil.showShortToast(DetailActivity.this, "请先输入联系电话再提交");
			} else if (!Util.isMobileNum(phone.getText().toString())) {
				ToastUtil.showShortToast(DetailActivity.this, "您输入的手机号码格式不正确");
			} else {
				// 立即报名
				ProgressDialogUtil.getInstance().showProgressDialog(
						DetailActivity.this, true);
				SameCityLogic.getInstance(DetailActivity.this).applyJoin(
						handler, activityId, contact.getText().toString(),
						phone.getText().toString());
				// The dialog closes as soon as the request is sent; the result shows up later as a
				// toast in handlerMsg.
				mDialog.dismiss();
			}
			break;
		case R.id.detail_sign_up_now:
			// Each click builds a fresh dialog and rebinds contact, phone and the button fields to
			// its views.
			mDialog = createAlertDialog();
			break;
		case R.id.detail_action_link:
			// 跳转到链接页面
			if(bean != null){
				LinkBean linkBean = bean.getBean();
				if(linkBean != null){
					Intent intent = new Intent(DetailActivity.this, MyWebViewActivity.class);
					intent.putExtra("url", linkBean.getUrl());
					intent.putExtra("title", linkBean.getTitle());
					startActivity(intent);
				}
				
			}
			break;
		case R.id.detail_find:
			// 查看报名情况
			if(applyNum > 0){
				Bundle bundle = new Bundle();
				bundle.putInt("activityId", activityId);
				jumpToPage(SignUpResultActivity.class, bundle, false);
			}else{
				ToastUtil.showShortToast(DetailActivity.this, "暂时没有人报名");
			}
			break;
		case R.id.close_contact:
			contact.setText("");
			break;
		case R.id.close_phone:
			phone.setText("");
			break;
		case R.id.left_res_title:
			finish();
			break;
		// 分享
		case R.id.linear_res_title:
			// 详情尚未加载完成
			if (bean == null) {
				break;
			}
			ShareDialog dialog = new ShareDialog(DetailActivity.this, R.style.Dialog_Fullscreen);
			String pic = bean.getPhotos();
			// photos is a comma-separated list and only the first entry is shared, so
			// "a.jpg,b.jpg" becomes "a.jpg".
			if(pic.contains(",")){
				pic = pic.substring(0, pic.indexOf(","));
			}
			// The placeholders are filled in turn; for id 42 the link ends in
			// "/detail/activity-42/".
			String link = RequestConsts.SHARE_URL + "/detail/类型-ID/";
			link = link.replace("类型", "activity");
			link = link.replace("ID", bean.getId() + "");
			dialog.setShareBar(bean.getTitle(), bean.getContent(), pic, bean.getId(), "activity", link);
			dialog.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sizes the grid as three 90dp columns with one, two or three 90dp rows. Zero to three images
	 * give one row, four to six give two, and seven or more give three, so 5 images make the grid
	 * 270dp by 180dp.
	 */
	protected void changeGridView() {
		int allwidth = Util.Dp_To_XP(DetailActivity.this, 90) * 3;
		int allheight = 0;
		if(images.size() > 3 && images.size() <=6){
			allheight = Util.Dp_To_XP(DetailActivity.this, 90) * 2;
		}else if(images.size() >6){
			allheight = Util.Dp_To_XP(DetailActivity.this, 90) * 3;
		}else{
			allheight = Util.Dp_To_XP(DetailActivity.this, 90);
		}
		
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(allwidth,
				allheight);
		gridview.setLayoutParams(ll);
		gridview.setNumColumns(3);// 重置列数
	}

	/**
	 * 创建弹出框
	 */
	private Dialog createAlertDialog() {
		View view = LayoutInflater.from(DetailActivity.this).inflate(
				R.layout.layout_signup_dialog, null);
		cancel = (ImageView) view.findViewById(R.id.cancel);
		close_contact = (ImageView) view.findViewById(R.id.close_contact);
		close_phone = (ImageView) view.findViewById(R.id.close_phone);
		contact = (EditText) view.findViewById(R.id.contact);
		phone = (EditText) view.findViewById(R.id.phone);
		submit = (TextView) view.findViewById(R.id.submit);

		cancel.setOnClickListener(DetailActivity.this);
		close_contact.setOnClickListener(DetailActivity.this);
		close_phone.setOnClickListener(DetailActivity.this);
		submit.setOnClickListener(DetailActivity.this);

		// Sets the dialog width to 80% of the screen, so a 1080-pixel-wide screen gives 864
		// pixels.
		Dialog dialog = new Dialog(DetailActivity.this, R.style.my_dialog);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		int width = getResources().getDisplayMetrics().widthPixels;
		lp.width = (int) (width * 0.8);
		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		// Touching outside does not close the dialog; only the cancel button or a submit that
		// passes validation dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		return dialog;
	}

	@Override
	protected void handlerMsg(Message msg) {
		// Every reply, failures included, closes the progress dialog and stops both pull
		// indicators before the case is chosen.
		super.handlerMsg(msg);
		ProgressDialogUtil.getInstance().closeProgressDialog();
		mListView.stopLoadMore();
		mListView.stopRefresh();
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			// Only a result of "1000" is handled further; any other result shows the server's
			// message.
			if (responseBean.getResult().equalsIgnoreCase("1000")) {
				// 活动详情
				if (msg.arg1 == 80) {
					Log.d("tag", result + "详情");
					// A missing data payload stops here, so the header keeps its earlier contents.
					if(responseBean.getData() == null){
						ToastUtil.showShortToast(DetailActivity.this, "活动详情数据异常");
						return;
					}
					bean = Parser.parseActionDetail(responseBean.getData());
					if (bean != null) {
						mDetailTitle.setText(bean.getTitle());
						mActionContent.setText(bean.getContent());
						// Cleared first so repeated detail replies do not pile up duplicate
						// images.
						if(images.size() > 0){
							images.clear();							
						}
						// Each entry gets the IMAGE_URL prefix and empty entries are skipped, so
						// ",a.jpg" gives a single image.
						String[] url = bean.getPhotos().split(",");
						for(int i = 0;i < url.length; i++){
							ImageBean imageBean = new ImageBean();
							imageBean.setUrl(RequestConsts.IMAGE_URL + url[i]);
							if(!Util.strIsEmp(url[i])){
								images.add(imageBean);								
							}
						}
						// changeGridView sizes the grid from images before the new adapter is
						// attached.
						imageAdapter = new ImageAdapter(DetailActivity.this, images);
						changeGridView();
						gridview.setAdapter(imageAdapter);
						mBeginTime.setText(DateUtil.getTimeYear(bean.getBeginDate() + ""));
						mEndTime.setText(DateUtil.getTimeYear(bean.getEndDate() + ""));
						mClosingTime.setText(DateUtil.getTimeYear(bean.getApplyEndDate() + ""));
						mAddress.setText(bean.getAddress());
						applyNum = bean.getApplyNum();
						mSignUpNum.setText("已报名" + applyNum + "人");
						// status是否报名
						if(bean.getStatus() == 0){
							mSignUpNow.setText("立刻报名");
							mSignUpNow.setEnabled(true);
						}else if(bean.getStatus() == 1){
							mSignUpNow.setText("已报名");
							mSignUpNow.setEnabled(false);
						}
						// The link row shows only when link is non-empty, and its text comes from
						// the parsed LinkBean title.
						if(!Util.strIsEmp(bean.getLink())){
							mLink.setVisibility(View.VISIBLE);
							LinkBean linkBean = bean.getBean();
							if(linkBean != null)
								mLink.setText(linkBean.getTitle());// 链接
						}else{
							mLink.setVisibility(View.GONE);
						}
						// 判断是否是发活动的人
						if(bean.getCreateUser() == Integer.parseInt(loginBean.getId())){
							mFind.setVisibility(View.VISIBLE);
						}else{
							mFind.setVisibility(View.GONE);
						}
						
					}
					// 评论列表
				} else if (msg.arg1 == 85) {
					Log.d("tag", result);
					CommentListResponseBean bean = Parser
							.parseCommentList(responseBean.getData());
					if (bean != null) {
						List<CommentBean> commentList = bean.getCommentList();
						if (commentList != null && commentList.size() > 0) {
							// On load-more the count is the rows already shown plus the new page,
							// so 20 shown and 7 new show 27. On refresh it is just the page size.
							mCommentNum.setText("评论(共" + (action == loadmore ? mList.size() + commentList.size() : commentList.size())
									+ "条)");
							// A page shorter than 20 is treated as the last page, so pulling to
							// load more is turned off.
							if (commentList.size() < 20)
								mListView.setPullLoadEnable(false);
							if (action == refresh) {
								mList.clear();
								mList.addAll(commentList);
								mAdapter.notifyDataSetChanged();								
							} else if (action == loadmore) {

								mList.addAll(commentList);
								mAdapter.notifyDataSetChanged();
							}
						} else {
							// An empty page keeps the current count on load-more and shows 0 on
							// refresh, but mList itself is not cleared.
							mCommentNum.setText("评论(共" + (action == loadmore ? mList.size() : 0) + "条)");
							mListView.setPullLoadEnable(false);
						}
					} else {
						mListView.setPullLoadEnable(false);
					}
					// 报名
				} else if (msg.arg1 == 96) {
					// A successful sign-up updates the button and count locally without fetching
					// the detail again.
					ToastUtil.showShortToast(DetailActivity.this, "报名成功");
					mSignUpNow.setText("已报名");
					mSignUpNow.setEnabled(false);
					applyNum += 1;
					mSignUpNum.setText("已报名" + applyNum + "人");
					// 发评论
				} else if (msg.arg1 == 84) {
					// After a post the list is reset to page 1 and fetched again, so that later
					// reply replaces whatever is added locally below.
					mCommemtEdit.setText("");
					mCommemtEdit.setHint("");
					mListView.setPullLoadEnable(true);
					action = refresh;
					page = 1;
					ProgressDialogUtil.getInstance().showProgressDialog(
							DetailActivity.this, true);
					SameCityLogic.getInstance(DetailActivity.this)
							.requestActionCommentList(handler, activityId, 20,
									page);
					// A top-level comment is appended to mList. A reply is added to the child list
					// of mList at pos, the index sendF stored.
					if(toCommentId == 0){
						CommentBean bean = Parser.parseCommentBean(responseBean.getData());
						if(bean != null){
							mList.add(bean);
							mAdapter.notifyDataSetChanged();
							mCommentNum.setText("评论(共" + mList.size() +")条");
						}
					}else if(toCommentId != 0){
						ChildCommentBean bean = Parser.parseChildCommentBean(responseBean.getData());
						if(bean != null){
							CommentBean cbean = mList.get(pos);
							cbean.getChildCommentList().add(bean);
							mAdapter.notifyDataSetChanged();
						}
					}
					// Reset so the next post is top-level unless sendF is called again.
					toCommentId = 0;
					ToastUtil.showShortToast(DetailActivity.this,
							responseBean.getMsg());
				}
			} else {
				ToastUtil.showShortToast(DetailActivity.this, responseBean.getMsg() + "");
			}
			break;
		// 601 stands for a failed network request and shows the generic HTTP error text.
		case 601:
			ToastUtil.showShortToast(DetailActivity.this, getResources()
					.getString(R.string.txt_http_error));
			break;
		default:
			break;
		}
	}

	/**
	 * 发表评论
	 */
	private void addComment() {
		ProgressDialogUtil.getInstance().showProgressDialog(DetailActivity.this,
				true);
		// Unlike the other calls, this one goes straight to Request with code 84, which handlerMsg
		// matches as a posted comment.
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(DetailActivity.this);
		// Carries the activity, the target comment (0 for top-level) and the raw input text.
		ActionAddCommentRequest bean = new ActionAddCommentRequest(activityId,
				toCommentId, mCommemtEdit.getText().toString());
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				DetailActivity.this, "Activity", "addcomment", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap,
				84);
	}

	/**
	 * @param id
	 *            评论id
	 * @param name
	 *            被评论人
	 */
	public void sendF(int pos, int id, String name) {
		// Starts a reply. It records the list index and comment id that addComment and handlerMsg
		// later use, shows the replied-to name as the hint, then focuses the input and opens the
		// soft keyboard.
		this.pos = pos;
		CommentBean bean = mList.get(pos);
		toCommentId = id;
		Log.i("tag", toCommentId + "");
		mCommemtEdit.setHint("回复" + name);
		mCommemtEdit.setFocusable(true);
		mCommemtEdit.requestFocus();
		mCommemtEdit.setFocusableInTouchMode(true);
		inputManager = (InputMethodManager)mCommemtEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(mCommemtEdit, 0);
	}
	
	@Override
	public void onRefresh() {
		// Load-more is turned back on because a short or empty page turns it off.
		mListView.setPullLoadEnable(true);
		page = 1;
		action = refresh;
		ProgressDialogUtil.getInstance().showProgressDialog(DetailActivity.this,
				true);
		SameCityLogic.getInstance(DetailActivity.this).requestActionCommentList(
				handler, activityId, 20, page);
	}

	@Override
	public void onLoadMore() {
		// page advances before the request, and onRefresh resets it to 1.
		page++;
		action = loadmore;
		ProgressDialogUtil.getInstance().showProgressDialog(DetailActivity.this,
				true);
		SameCityLogic.getInstance(DetailActivity.this).requestActionCommentList(
				handler, activityId, 20, page);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every thumbnail opens the gallery with the full images list; the tapped position is not
		// passed.
		Intent intent = new Intent(DetailActivity.this,
				GaleryDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("pics", images);
		intent.putExtra("sd", bundle);
		startActivity(intent);
	}

}
