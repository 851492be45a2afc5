/*
 * Shows the comments the logged-in user has received, fetched from the server twenty at a time
 * through the "Member"/"receivecommentlist" request with request code 108, and opens the matching
 * detail screen when a row is tapped. Every fetch goes through requestReceiveComment, and its
 * reply comes back asynchronously in handlerMsg. The page and action fields are set by whichever
 * trigger started the request (first load, pull-down refresh, pull-up load more, or a "CommentNum"
 * notify broadcast) and then tell handlerMsg whether to replace or append rows. The broadcast path
 * also resets the locally stored unread comment count to zero and rebroadcasts the amount it
 * cleared.
 */
package com.welvito.mrrck.View.Activity.Message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.welvito.mrrck.Control.SqlManageImp.Manager.NoticeNumManager;
import com.welvito.mrrck.Model.Bean.NoticeNumBean;
import com.welvito.mrrck.Model.Bean.ReceiveCommentBean;
import com.welvito.mrrck.Model.Bean.Request.ReceiveCommentRequestBean;
import com.welvito.mrrck.Model.Bean.Response.ReceiveCommentResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.IM.FriendCircleDetail;
import com.welvito.mrrck.View.Activity.SameCity.DetailActivity;
import com.welvito.mrrck.View.Activity.Show.DetailofshowActivity;
import com.welvito.mrrck.View.Adapter.ReceiveCommentAdapter;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 *我收到的评论列表
 */
public class ReceiveCommentActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener{
	private ImageView mBack = null;
	private List<ReceiveCommentBean> mList = null;
	private ReceiveCommentAdapter mAdapter = null;
	private XListView mXListView = null;
	/**
	 * The 1-based number of the page most recently requested; onLoadMore raises it before the
	 * reply arrives.
	 */
	private int page = 1;
	/**
	 * Set just before each request so handlerMsg knows to replace the list (refresh) or append to
	 * it (loadmore); it always reflects the latest request sent.
	 */
	private int action = 1000;
	private final int refresh = 1000;
	private final int loadmore = 1001;

	/**
	 * Registered in onCreate after initView has assigned mXListView, and unregistered in
	 * onDestroy, so onReceive can always use the list view.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.redcod.mrrck.onNotify".equals(intent.getAction())) {
				String type = intent.getStringExtra("NoticeType");
				if ("CommentNum".equals(type)) {
					// The same reset as onRefresh: start again from page 1 and allow loading more.
					page = 1;
					action = refresh;
					mXListView.setPullLoadEnable(true);
					requestReceiveComment(page);
					// 更新未读评论消息数量
					NoticeNumBean bean = NoticeNumManager.shareInstance(context).getNoticeNum(MrrckApplication.loginBean.getId());
					if (bean != null && !Util.strIsEmp(bean.getCommentNum())) {
						// Expects the stored count to be a numeric string; for example, a stored
						// "3" is saved back as "0" and the outgoing broadcast carries 3, the
						// amount just cleared.
						int unreadCount = Integer.valueOf(bean.getCommentNum());
						if (unreadCount > 0) {
							bean.setCommentNum("0");
							NoticeNumManager.shareInstance(context).updateNoticeNum(bean);
							Intent mesintent = new Intent();
							mesintent.setAction("com.redcod.mrrck.updateCount");
							mesintent.putExtra("updateCount", unreadCount);
							context.sendBroadcast(mesintent);
						}
					}

				}
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_comment);
		// initData must run first, because initView builds the adapter from mList and would
		// otherwise pass it null.
		initData();
		initView();
		registerReceiver(receiver, new IntentFilter("com.redcod.mrrck.onNotify"));
	}

	@Override
	protected void initView() {
		mBack = (ImageView) findViewById(R.id.left_res_title);
		mBack.setOnClickListener(this);
		mXListView = (XListView) findViewById(R.id.my_comment_list);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		mXListView.setXListViewListener(this);
		mXListView.setOnItemClickListener(this);
		mAdapter = new ReceiveCommentAdapter(this, mList);
		mXListView.setAdapter(mAdapter);
		// The first load requests page 1 while action still holds its initial refresh value.
		requestReceiveComment(page);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	protected void initData() {
		mList = new ArrayList<ReceiveCommentBean>();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res_title:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Every reply, whether success or failure, closes the progress dialog and ends both pull
		// animations.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		Log.d("tag", msg.obj.toString());
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			// Only a result of "1000" is treated as data; any other result during a load more
			// steps the page back.
			if (responseBean.getResult().equalsIgnoreCase("1000")) {
				// Matches the request code passed to sendRequest in requestReceiveComment.
				if (msg.arg1 == 108) {
					Log.d("tag", result);
					ReceiveCommentResponseBean bean = Parser.parseReceiveComment(responseBean.getData());
					if(bean != null){
						List<ReceiveCommentBean> list = bean.getList();
						if(list != null && list.size() > 0){
							//判断是否还有更多数据
							if (list.size() < 20) {
								mXListView.setPullLoadEnable(false);
							}
							if(action == refresh){
								mList.clear();
								mList.addAll(list);
								mXListView.setAdapter(mAdapter);
								mAdapter.notifyDataSetChanged();
							}else if(action == loadmore){
								mList.addAll(list);
								mAdapter.notifyDataSetChanged();
							}
						}else{
							// On an empty or missing page, loading more stops. A refresh clears
							// the old rows.
							mXListView.setPullLoadEnable(false);
							if(action == refresh){
								mList.clear();
								mAdapter.notifyDataSetChanged();
							}
						}
					}else{
						mXListView.setPullLoadEnable(false);
					}
				}
			} else if (action == loadmore) {
				// Undoes the increment made in onLoadMore, so the next pull asks for the same page
				// again; for example, a failed page 3 sets page back to 2.
				page = page - 1;
			}
			break;
		// On this code a toast is shown and load more is turned off, but the page number is left
		// as it is.
		case 601:
			ToastUtil.showShortToast(this, getResources().getString(R.string.txt_http_error));
			mXListView.setPullLoadEnable(false);
			break;
		default:
			break;
		}
	}

	private void requestReceiveComment(int page) {
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		// Asks for 20 rows per page, the same size handlerMsg uses to detect the last page.
		ReceiveCommentRequestBean bean=new ReceiveCommentRequestBean(20, page);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Member", "receivecommentlist", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 108);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Reads the row through the AdapterView's own adapter, so arg2 is resolved by the adapter
		// that produced it; a null item opens nothing.
		ReceiveCommentBean bean = (ReceiveCommentBean) arg0.getAdapter().getItem(arg2);
		if (bean != null) {
			Log.e("------bean.getType()", bean.getType() + "---");
			// Types 1 to 4 all open DetailofshowActivity with a different "type" string plus
			// "postsId", type 5 opens FriendCircleDetail, type 6 sends the post id as "activityId"
			// to DetailActivity, and any other type does nothing.
			if (bean.getType() == 1) {
				Log.i("tag", "才艺展示");
				Intent intent = new Intent(this, DetailofshowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "show");
				bundle.putInt("postsId", bean.getPostsId());
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (bean.getType() == 2) {
				Log.i("tag", "库群帖子");
				Intent intent = new Intent(this, DetailofshowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "group");
				bundle.putInt("postsId", bean.getPostsId());
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (bean.getType() == 3) {
				Log.i("tag", "创业吧帖子");
				Intent intent = new Intent(this, DetailofshowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "startup");
				bundle.putInt("postsId", bean.getPostsId());
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (bean.getType() == 4) {
				Log.i("tag", "库吧帖子");
				Intent intent = new Intent(this, DetailofshowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "bar");
				bundle.putInt("postsId", bean.getPostsId());
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (bean.getType() == 5) {
				Intent intent = new Intent(this, FriendCircleDetail.class);
				intent.putExtra("postsId", bean.getPostsId());
				Log.i("tag", bean.getPostsId() + "");
				startActivity(intent);
			} else if (bean.getType() == 6) {
				Intent intent = new Intent(this, DetailActivity.class);
				intent.putExtra("activityId", bean.getPostsId());
				Log.i("tag", bean.getPostsId() + "");
				startActivity(intent);
			}
		}
		
	}
	@Override
	public void onRefresh() {
		// Re-enables loading more because an earlier short or failed page may have turned it off.
		page = 1;
		action = refresh;
		mXListView.setPullLoadEnable(true);
		requestReceiveComment(page);
	}
	@Override
	public void onLoadMore() {
		// The page number goes up before the reply arrives and steps back if the reply is not a success.
		page += 1;
		action = loadmore;
		requestReceiveComment(page);
	}
}
