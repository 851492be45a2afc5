/*
 * Shows one friend-circle post with its paged comment list and lets the user like, collect,
 * comment on, reply to or delete it. Each server call shows a progress dialog and sends through
 * the shared Request with a numeric code. handlerMsg closes the dialog and routes the reply by
 * msg.arg1: 95 for the comment list, 100 for an added comment, 111 for the post detail and 120 for
 * a delete, plus 98 and 99 from ContactLogic for like and collect. mBean holds the post detail,
 * and toCommentId holds the current reply target between a tap and a send.
 */
package com.welvito.mrrck.View.Activity.IM;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.ContactLogic;
import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.ChildCommentBean;
import com.welvito.mrrck.Model.Bean.ImageBean;
import com.welvito.mrrck.Model.Bean.Request.AddFriendCircleComment;
import com.welvito.mrrck.Model.Bean.Request.DeletePostBean;
import com.welvito.mrrck.Model.Bean.Request.FriendCircleCommentRequestBean;
import com.welvito.mrrck.Model.Bean.Request.FriendCircleDetailRequestBean;
import com.welvito.mrrck.Model.Bean.Response.DoCollectResponseBean;
import com.welvito.mrrck.Model.Bean.Response.FriendCircleCommentResponseBean;
import com.welvito.mrrck.Model.Bean.Response.FriendCircleDetailResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Contact.FriendPageActivity;
import com.welvito.mrrck.View.Adapter.IM.FriendCircleCommentAdapter;
import com.welvito.mrrck.View.Adapter.ImageAdapter;
import com.welvito.mrrck.View.CustomView.RoundImageView;
import com.welvito.mrrck.View.myview.MyGridView;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click, pull-to-refresh and list-item listener, so every request and reply goes
 * through the one handler and handlerMsg.
 */
public class FriendCircleDetail extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private ImageView mBack = null;
	private View mHeader = null;
	private XListView mListView = null;
	private FriendCircleCommentAdapter mAdapter = null;
	private List<ChildCommentBean> mList = null;

	/**
	 * Null until the first 111 reply is parsed. Like, collect and comment replies update it
	 * locally, and refresh() redraws from it, so the header reflects it rather than a fresh fetch.
	 */
	private FriendCircleDetailResponseBean mBean = null;

	private TextView del = null;
	private RoundImageView avatar = null;
	private TextView nickname = null;
	private ImageView zuobiao = null;
	private TextView location = null;
	private TextView time = null;
	private TextView content = null;
	private MyGridView gridView;

	private LinearLayout mZan = null;
	private LinearLayout mComment = null;
	private LinearLayout mCollect = null;
	private ImageView img_zan = null;
	private TextView txt_zan = null;
	private ImageView img_comment = null;
	private TextView txt_comment = null;
	private ImageView img_collect = null;
	private TextView txt_collect = null;
	private LinearLayout linear_zan = null;
	private TextView show_zan_name = null;
	private ImageView secondLine = null;
	// 底部输入框
	private EditText mCommemtEdit = null;
	private Button mSendBtn = null;
	// 键盘控制
	private InputMethodManager inputManager;
	/**
	 * Page number of the last comment request. onRefresh resets it to 1 and onLoadMore increments
	 * it before sending.
	 */
	private int page = 1;
	/**
	 * Holds refresh or loadmore, telling the 95 branch whether the reply replaces the list or is
	 * appended to it.
	 */
	private int action = 1000;
	private final int refresh = 1000;
	private final int loadmore = 1001;
	// 传递过来的帖子id
	private int postsId;
	// 所回复的评论id，0表示回复帖子
	private int toCommentId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_circle_detail);
		// initData must run first: initView reads postsId for the two requests and builds the
		// adapter on mList.
		initData();
		initView();
	}

	@Override
	protected void initView() {
		mBack = (ImageView) findViewById(R.id.left_res_title);
		mBack.setOnClickListener(this);

		mHeader = LayoutInflater.from(this).inflate(
				R.layout.friend_circle_detail_header, null);
		avatar = (RoundImageView) mHeader.findViewById(R.id.circle_avatar);
		avatar.setOnClickListener(this);
		del = (TextView) mHeader.findViewById(R.id.circle_del);
		del.setOnClickListener(this);

		nickname = (TextView) mHeader.findViewById(R.id.circle_name);
		zuobiao = (ImageView) mHeader.findViewById(R.id.zuobiao);
		location = (TextView) mHeader.findViewById(R.id.circle_location);
		time = (TextView) mHeader.findViewById(R.id.circle_pub_time);
		content = (TextView) mHeader.findViewById(R.id.circle_content);
		gridView = (MyGridView) mHeader.findViewById(R.id.gridview);

		mZan = (LinearLayout) mHeader.findViewById(R.id.linear_zan);
		mZan.setOnClickListener(this);
		mComment = (LinearLayout) mHeader.findViewById(R.id.linear_comment);
		mComment.setOnClickListener(this);
		mCollect = (LinearLayout) mHeader.findViewById(R.id.linear_collect);
		mCollect.setOnClickListener(this);
		img_zan = (ImageView) mHeader.findViewById(R.id.circle_img_zan);
		txt_zan = (TextView) mHeader.findViewById(R.id.circle_txt_zan);
		img_comment = (ImageView) mHeader.findViewById(R.id.circle_comment_img);
		txt_comment = (TextView) mHeader.findViewById(R.id.circle_comment_txt);
		img_collect = (ImageView) mHeader.findViewById(R.id.circle_collect_img);
		txt_collect = (TextView) mHeader.findViewById(R.id.circle_collect_txt);
		linear_zan = (LinearLayout) mHeader.findViewById(R.id.circle_linear_zan);
		show_zan_name = (TextView) mHeader
				.findViewById(R.id.circle_show_zan_name);
		secondLine = (ImageView) mHeader.findViewById(R.id.second_line);

		mCommemtEdit = (EditText) findViewById(R.id.comment_input);
		mSendBtn = (Button) findViewById(R.id.do_send_button);
		mSendBtn.setOnClickListener(this);

		mListView = (XListView) findViewById(R.id.friend_circle_detail_listview);
		// The header is added before setAdapter, which ListView requires on older Android
		// versions. The post detail therefore scrolls with the comments.
		mListView.addHeaderView(mHeader);

		// Both pulls start enabled. The 95 branch then turns load-more off once a page comes back
		// short or empty.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.stopLoadMore();
		mListView.stopRefresh();
		mListView.setXListViewListener(this);
		// The adapter and this activity share the same mList instance, so the later clear/addAll
		// calls need only notifyDataSetChanged.
		mAdapter = new FriendCircleCommentAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// 获取帖子数据
		friendCircleDetail(postsId);
		// 获取评论数据
		requestComment(postsId, page);
	}

	/**
	 * Redraws only the like icon, collect icon and like-names row from mBean. It is called after
	 * local changes to mBean from the like, collect and add-comment replies.
	 */
	private void refresh() {

		if (mBean.getIsLike() == 0) {
			img_zan.setBackgroundResource(R.drawable.zan);
		} else if (mBean.getIsLike() == 1) {
			img_zan.setBackgroundResource(R.drawable.yizhan);
		}
		if (mBean.getIsCollect() == 0) {
			img_collect.setBackgroundResource(R.drawable.shouchang);
		} else if (mBean.getIsCollect() == 1) {
			img_collect.setBackgroundResource(R.drawable.yishoucang);
		}
		// A like count of 0 hides both the names row and the divider, and a positive count shows
		// the comma-joined names. Negative counts leave the visibility unchanged.
		if (mBean.getLikeNum() == 0) {
			linear_zan.setVisibility(View.GONE);
			secondLine.setVisibility(View.GONE);
		} else if (mBean.getLikeNum() > 0) {
			linear_zan.setVisibility(View.VISIBLE);
			show_zan_name.setText(mBean.getLikeName());
			secondLine.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void initData() {
		// Defaults to -1 when the intent carries no postsId, and that value is then sent unchanged
		// in both requests.
		postsId = getIntent().getIntExtra("postsId", -1);
		mList = new ArrayList<ChildCommentBean>();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Sends the edit text as typed with the current toCommentId, so a reply targets whichever
		// comment was tapped last, or the post when it is 0.
		case R.id.do_send_button:
			// 点击回复按钮执行
			addFriendCircleComment(handler, mBean.getId(), toCommentId,
					mCommemtEdit.getText().toString());
			break;
		case R.id.linear_comment:
			// Focus is requested before showSoftInput, because the keyboard is shown for the view
			// that holds focus.
			mCommemtEdit.setFocusable(true);
			mCommemtEdit.requestFocus();
			mCommemtEdit.setFocusableInTouchMode(true);
			inputManager = (InputMethodManager) mCommemtEdit.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(mCommemtEdit, 0);
			// Resets the target so the next send comments on the post itself, not on a previously
			// tapped comment.
			toCommentId = 0;
			mCommemtEdit.setHint("回复帖子");
			break;
		case R.id.circle_avatar:
			if (mBean != null) {
				Intent intent = new Intent(FriendCircleDetail.this,
						FriendPageActivity.class);
				// FriendPageActivity receives the poster's id, avatar and nickname under these
				// extra keys.
				intent.putExtra("id", mBean.getUserId());
				intent.putExtra("avatar", mBean.getAvatar());
				intent.putExtra("nickname", mBean.getNickname());
				startActivity(intent);
			} else {
				ToastUtil.showShortToast(this, "数据不完整");
			}

			break;
		// The delete link is made visible only for the post's author in the 111 branch. The 120
		// reply closes this screen.
		case R.id.circle_del:
			// 点击删除
			requestDelPost("circle", postsId);
			break;
		// A like request goes out only when isLike is 0. The 98 reply then sets the count and
		// marks the post liked.
		case R.id.linear_zan:
			// 点击点赞更新
			if (mBean.getIsLike() == 0) {
				ContactLogic.getInstance(this).requestDoLike(handler,
						mBean.getId(), "circle");
			} else if (mBean.getIsLike() == 1) {
				mBean.getIsLike();
			}
			break;
		case R.id.linear_collect:
			// The same request is sent in both states, and the new state is read from the 99
			// reply. The detail is refetched only after the collect reply has arrived.
			if (mBean.getIsCollect() == 0) {
				ContactLogic.getInstance(this).requestDoCollect(handler,
						mBean.getId(), "circle");
			} else if (mBean.getIsCollect() == 1) {
				ContactLogic.getInstance(this).requestDoCollect(handler,
						mBean.getId(), "circle");
			}
			break;
		case R.id.left_res_title:
			// 点击返回按钮，返回结果码1003
			setResult(1003);
			finish();
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Always asks for page 1 and marks the reply as a refresh, so the list is replaced instead
		// of extended.
		page = 1;
		action = refresh;
		requestComment(postsId, 1);
	}

	@Override
	public void onLoadMore() {
		// For example, after a full first page of 20, page becomes 2 and its comments are appended
		// in the 95 branch.
		page++;
		action = loadmore;
		requestComment(postsId, page);
	}

	/**
	 * 向服务器请求帖子评论
	 * 
	 * @param postsId
	 * @param page
	 */
	private void requestComment(int postsId, int page) {
		// Page size 20 here must match the < 20 check in handlerMsg that decides whether more
		// pages exist.
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(this);
		FriendCircleCommentRequestBean bean = new FriendCircleCommentRequestBean(
				postsId, 20, page);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				this, "Posts", "circlecommentlist", bean);
		Request.getInstance()
				.sendRequest(handler, titleMap, bodyMap, 95);
	}

	/**
	 * 添加友圈评论
	 * 
	 * @param handler
	 * @param postsId
	 * @param toCommentId
	 * @param content
	 */
	public void addFriendCircleComment(Handler handler, int postsId,
			int toCommentId, String content) {
		// The reply arrives as arg1 100. On success the new comment is appended at the end of the
		// list and the comment count is raised by one.
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(this);
		AddFriendCircleComment bean = new AddFriendCircleComment(postsId,
				toCommentId, content);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				this, "Posts", "addcirclecomment", bean);
		Request.getInstance()
				.sendRequest(handler, titleMap, bodyMap, 100);
	}

	/**
	 * 向服务器请求获取帖子详情
	 * 
	 * @param postsId
	 */
	public void friendCircleDetail(int postsId) {
		// Also re-sent after each collect reply, so the header is rebuilt from server data.
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(this);
		FriendCircleDetailRequestBean bean = new FriendCircleDetailRequestBean(
				postsId);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				this, "Posts", "detailofcircle", bean);
		Request.getInstance()
				.sendRequest(handler, titleMap, bodyMap, 111);
	}

	/**
	 * 删除帖子
	 * 
	 * @param type
	 *            帖子类型
	 * @param postsId
	 */
	public void requestDelPost(String type, int postsId) {
		// The type "circle" is the same value the like and collect requests pass to ContactLogic.
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(this);
		DeletePostBean bean = new DeletePostBean(type, postsId);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				this, "Posts", "delete", bean);
		Request.getInstance()
				.sendRequest(handler, titleMap, bodyMap, 120);
	}

	@Override
	protected void handlerMsg(Message msg) {
		// Every message, success or failure, closes the dialog and ends both pull animations
		// first, so none stays stuck after an error.
		super.handlerMsg(msg);
		ProgressDialogUtil.getInstance().closeProgressDialog();
		mListView.stopLoadMore();
		mListView.stopRefresh();
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			// Only the result "1000" goes into the per-request branches. Any other result just
			// shows the server's message.
			if (responseBean.getResult().equalsIgnoreCase("1000")) {
				if (msg.arg1 == 95) {// 评论列表
					FriendCircleCommentResponseBean commentBean = Parser
							.parseFriendCircleComment(responseBean.getData());
					if (commentBean != null) {
						List<ChildCommentBean> list = commentBean.getList();
						if (list != null && list.size() > 0) {
							// A page of 20 keeps load-more on, and a page of 7 turns it off. A
							// reply with no comments also turns it off and leaves mList as it was.
							if (list.size() < 20) {
								mListView.setPullLoadEnable(false);
							} else {
								mListView.setPullLoadEnable(true);
							}
							if (action == refresh) {
								mList.clear();
								mList.addAll(list);
								// The adapter is set again after clearing, presumably to reset the
								// list's scroll position; the notify alone would update the rows.
								mListView.setAdapter(mAdapter);
								mAdapter.notifyDataSetChanged();
							} else if (action == loadmore) {
								mList.addAll(list);
								mAdapter.notifyDataSetChanged();
							}
						} else {
							mListView.setPullLoadEnable(false);
						}
					} else {
						mListView.setPullLoadEnable(false);
					}
				} else if (msg.arg1 == 100) {// 添加评论
					ChildCommentBean bean = Parser
							.parseAddFriendCircleComment(responseBean.getData());
					if (bean != null) {
						// The count is raised locally without refetching, and refresh() does not
						// touch the comment-count text.
						mBean.setCommentNum((mBean.getCommentNum() + 1));
						refresh();
						mList.add(bean);
						mListView.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
						mCommemtEdit.setText("");
						mCommemtEdit.setHint("");
					}
					// The target is cleared even when parsing failed, so a failed reply also falls
					// back to commenting on the post.
					toCommentId = 0;
					ToastUtil.showShortToast(this, responseBean.getMsg());
				} else if (msg.arg1 == 98) {
					// 更新点赞
					int num = Parser.parseDoLike(responseBean.getData());
					if (num != -1) {
						mBean.setLikeNum(num);
						mBean.setIsLike(1);
						// The local nickname becomes the names string when none exists; otherwise
						// it is appended after a comma. For example, "x" becomes "x,me".
						if (Util.strIsEmp(mBean.getLikeName())) {
							mBean.setLikeName(SharedPreferencesUtils.getSharedPreferences(this, "Nickname"));
						} else {
							mBean.setLikeName(mBean.getLikeName() + "," + SharedPreferencesUtils.getSharedPreferences(this, "Nickname"));
						}
						refresh();
					}
					// This break leaves the outer switch early, with the same effect as reaching
					// the break after the if chain.
					break;
				} else if (msg.arg1 == 99) {
					// 更新收藏
					DoCollectResponseBean bean = Parser
							.parseDoCollect(responseBean.getData());
					if (bean != null) {
						// The new collect state comes from the reply's status, not from toggling
						// the old value.
						mBean.setIsCollect(bean.getStatus());
						refresh();
					}
					// 重新获取帖子详情
					friendCircleDetail(postsId);
					break;
				} else if (msg.arg1 == 111) {// 帖子详情
					Log.i("tag", result);
					mBean = Parser
							.parseFriendCircleDetail(responseBean.getData());
					if (mBean != null) {
						// 头像显示
						if (mBean.getAvatar() != null
								&& !mBean.getAvatar().equals("")) {
							BitmapUtil.getInstance().loadImg(
									FusionCode.IAMGE_URL + mBean.getAvatar(),
									avatar, this, 2);
						} else {
							avatar.setImageResource(R.drawable.avatar);
						}
						String id = SharedPreferencesUtils.getSharedPreferences(
								FriendCircleDetail.this, "Id");
						// 当前用户是否是该帖子的发布者，如果是，显示删除按钮
						if (mBean.getUserId() == Integer.valueOf(id)) {
							del.setVisibility(View.VISIBLE);
						} else {
							del.setVisibility(View.GONE);
						}

						nickname.setText(mBean.getNickname());
						// An empty location hides only the marker icon, and the location text view
						// keeps whatever it held.
						if (Util.strIsEmp(mBean.getLocation())) {
							zuobiao.setVisibility(View.GONE);
						} else {
							zuobiao.setVisibility(View.VISIBLE);
							location.setText(mBean.getLocation());
						}
						time.setText(Util.convertTimeToStringNew(mBean
								.getPubDate()));

						content.setText(mBean.getContent());

						// 显示照片
						if (!Util.strIsEmp(mBean.getPhotos())) {
							ArrayList<ImageBean> images = new ArrayList<ImageBean>();
							gridView.setVisibility(View.VISIBLE);


							// Photos is a comma-separated list of paths. For example,
							// "a.jpg,b.jpg" yields two ImageBeans, each prefixed with
							// RequestConsts.IMAGE_URL, and a single path yields one.
							if (!mBean.getPhotos().contains(",")) {
								ImageBean im = new ImageBean();
								im.setUrl(RequestConsts.IMAGE_URL
										+ mBean.getPhotos());
								images.add(im);
							} else {
								String url[] = mBean.getPhotos().split(",");
								for (int i = 0; i < url.length; i++) {
									ImageBean im = new ImageBean();
									im.setUrl(RequestConsts.IMAGE_URL + url[i]);
									images.add(im);
								}
							}
							ImageAdapter imageAdapter = new ImageAdapter(this,
									images);
							gridView.setAdapter(imageAdapter);
						} else {
							gridView.setVisibility(View.GONE);
						}
						if (mBean.getIsLike() == 0) {
							img_zan.setBackgroundResource(R.drawable.zan);
						} else if (mBean.getIsLike() == 1) {
							img_zan.setBackgroundResource(R.drawable.yizhan);
						}
						if (mBean.getIsCollect() == 0) {
							img_collect.setBackgroundResource(R.drawable.shouchang);
						} else if (mBean.getIsCollect() == 1) {
							img_collect.setBackgroundResource(R.drawable.yishouchang);
						}
						if (mBean.getLikeNum() == 0) {
							linear_zan.setVisibility(View.GONE);
							secondLine.setVisibility(View.GONE);
						} else if (mBean.getLikeNum() > 0) {
							linear_zan.setVisibility(View.VISIBLE);
							show_zan_name.setText(mBean.getLikeName());
							secondLine.setVisibility(View.VISIBLE);
						}

					}
				} else if (msg.arg1 == 120) {// 删除帖子
					ToastUtil.showShortToast(this, responseBean.getMsg());
					// Deletion returns the same result code 1003 as the back button, so the caller
					// gets no distinct signal for a removed post.
					setResult(1003);
					finish();
				}
			} else {
				ToastUtil.showShortToast(this, responseBean.getMsg());
			}
			break;
		case 601:
			// A network failure also disables load-more, so the user must pull to refresh before
			// paging again.
			ToastUtil.showShortToast(this, this.getResources().getString(R.string.txt_http_error));
			mListView.setPullLoadEnable(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position counts the added header, so getItem goes through the list's wrapping
		// adapter. The null check skips rows that carry no comment bean.
		ChildCommentBean bean = (ChildCommentBean) parent.getAdapter()
				.getItem(position);
		if (bean != null) {
			// Stores the tapped comment's id as the reply target and puts its author's nickname in
			// the hint, which the next send button press uses.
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
