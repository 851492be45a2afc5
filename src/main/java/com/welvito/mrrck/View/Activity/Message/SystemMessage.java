/*
 * An Activity screen listing six notification rows, each with a dot shown while the logged-in
 * user's stored count for that row is above zero. initData reads the counts through
 * NoticeNumManager and sets the dots. It runs once in onCreate and again on each onNotify
 * broadcast, through a receiver registered in onCreate and unregistered in onDestroy. Tapping a
 * row opens that row's screen. If its count was positive, the tap then writes "0" back to storage,
 * hides the dot and broadcasts an updateCount action carrying the number just cleared.
 */
package com.welvito.mrrck.View.Activity.Message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvito.mrrck.Control.SqlManageImp.Manager.NoticeNumManager;
import com.welvito.mrrck.Model.Bean.NoticeNumBean;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;

/**
 * 系统信息
 * 
 * @ClassName: SystemMessage
 * 
 */
public class SystemMessage extends BaseActivity implements View.OnClickListener {

	private ImageView but_back;
	private Context context;
	private RelativeLayout relativeLayout_first;
	private RelativeLayout relativeLayout_second;
	private RelativeLayout relativeLayout_third;
	private RelativeLayout relativeLayout_fourth;
	private RelativeLayout relativeLayout_fifth;
	private RelativeLayout relativeLayout_sixth;

	/**
	 * Dot indicators, one per row in the same order as the layouts above; initData and onClick
	 * decide whether each one is shown.
	 */
	private ImageView firstNot;
	private ImageView secondNot;
	private ImageView thirdNot;
	private ImageView fourthNot;
	private ImageView fifthNot;
	private ImageView sixthNot;

	/**
	 * Latest counts read by initData; onClick edits and saves this same instance, and while it is
	 * null every row skips the clearing step.
	 */
	private NoticeNumBean bean = null;

	/**
	 * Request codes passed to startActivityForResult, one per row, in row order.
	 */
	private final int FRIEND_APPLY = 1000;
	private final int ATME = 1001;
	private final int COMMENT = 1002;
	private final int LIKE = 1003;
	private final int KUBAR_APPLY = 1004;
	private final int KUBAR_INVITE = 1005;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_systemmessage);
		initView();
		initData();

		// Registered after initData, so the first fill comes from onCreate and later fills come
		// from broadcasts; onDestroy holds the matching unregisterReceiver call.
		registerReceiver(receiver, new IntentFilter("com.redcod.mrrck.onNotify"));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Re-reads the counts from storage on each matching broadcast, so dots appear for new
			// notifications while this screen stays open.
			if ("com.redcod.mrrck.onNotify".equals(intent.getAction())) {
				initData();
			}
		}
	};

	@Override
	protected void initView() {
		// context must be set here, before initData passes it to NoticeNumManager.shareInstance,
		// which is why onCreate calls initView first.
		context = this;

		but_back = (ImageView) findViewById(R.id.left_res);
		but_back.setOnClickListener(this);
		relativeLayout_first = (RelativeLayout) findViewById(R.id.relativeLayout_first);
		firstNot = (ImageView) findViewById(R.id.imageView_first_dian);
		secondNot = (ImageView) findViewById(R.id.imageView_second_dian);
		thirdNot = (ImageView) findViewById(R.id.imageView_third_dian);
		fourthNot = (ImageView) findViewById(R.id.imageView_forth_dian);
		fifthNot = (ImageView) findViewById(R.id.imageView_fifth_dian);
		sixthNot = (ImageView) findViewById(R.id.imageView_sixth_dian);

		relativeLayout_first.setOnClickListener(this);

		relativeLayout_third = (RelativeLayout) findViewById(R.id.relativeLayout_third);
		relativeLayout_third.setOnClickListener(this);
		relativeLayout_second = (RelativeLayout) findViewById(R.id.relativeLayout_second);
		relativeLayout_second.setOnClickListener(this);

		relativeLayout_fourth = (RelativeLayout) findViewById(R.id.relativeLayout_fourth);
		relativeLayout_fourth.setOnClickListener(this);
		relativeLayout_fifth = (RelativeLayout) findViewById(R.id.relativeLayout_fifth);
		relativeLayout_fifth.setOnClickListener(this);

		relativeLayout_sixth = (RelativeLayout) findViewById(R.id.relativeLayout_sixth);
		relativeLayout_sixth.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Counts are looked up by the logged-in user's id; when no record comes back, every dot
		// keeps the visibility it already had.
		bean = NoticeNumManager.shareInstance(context).getNoticeNum(MrrckApplication.loginBean.getId());
		if (bean != null) {

			// All six blocks follow one rule: an empty count (per Util.strIsEmp) or one parsing to
			// 0 or less hides the dot, and a positive one shows it. For example "3" shows it and
			// "0" hides it; text that is not a whole number makes Integer.valueOf throw
			// NumberFormatException.
			if (!Util.strIsEmp(bean.getFriendAddNum())) {
				if (Integer.valueOf(bean.getFriendAddNum()) > 0) {
					firstNot.setVisibility(View.VISIBLE);
				} else {
					firstNot.setVisibility(View.GONE);
				}
			} else {
				firstNot.setVisibility(View.GONE);
			}

			if (!Util.strIsEmp(bean.getAtNum())) {
				if (Integer.valueOf(bean.getAtNum()) > 0) {
					secondNot.setVisibility(View.VISIBLE);
				} else {
					secondNot.setVisibility(View.GONE);
				}
			} else {
				secondNot.setVisibility(View.GONE);
			}

			if (!Util.strIsEmp(bean.getCommentNum())) {
				if (Integer.valueOf(bean.getCommentNum()) > 0) {
					thirdNot.setVisibility(View.VISIBLE);
				} else {
					thirdNot.setVisibility(View.GONE);
				}
			} else {
				thirdNot.setVisibility(View.GONE);
			}

			if (!Util.strIsEmp(bean.getLikeNum())) {
				if (Integer.valueOf(bean.getLikeNum()) > 0) {
					fourthNot.setVisibility(View.VISIBLE);
				} else {
					fourthNot.setVisibility(View.GONE);
				}
			} else {
				fourthNot.setVisibility(View.GONE);
			}

			if (!Util.strIsEmp(bean.getBarJoinNum())) {
				if (Integer.valueOf(bean.getBarJoinNum()) > 0) {
					fifthNot.setVisibility(View.VISIBLE);
				} else {
					fifthNot.setVisibility(View.GONE);
				}
			} else {
				fifthNot.setVisibility(View.GONE);
			}

			if (!Util.strIsEmp(bean.getBarInviteNum())) {
				if (Integer.valueOf(bean.getBarInviteNum()) > 0) {
					sixthNot.setVisibility(View.VISIBLE);
				} else {
					sixthNot.setVisibility(View.GONE);
				}
			} else {
				sixthNot.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.relativeLayout_first:// 新的朋友
			intent = new Intent(context, NewFriend.class);
			// The row's screen is launched before any clearing, so it opens even when bean is
			// null; the return below then skips only the clearing.
			startActivityForResult(intent, FRIEND_APPLY);

			if (bean == null) {
				return;
			}

			if (!Util.strIsEmp(bean.getFriendAddNum())) {
				int num = Integer.valueOf(bean.getFriendAddNum());
				if (num > 0) {
					// Clearing order: set the field to "0", save the whole bean, hide the dot,
					// then broadcast. For example a stored "5" sends updateCount=5, and the next
					// initData reads "0".
					bean.setFriendAddNum("0");
					NoticeNumManager.shareInstance(context).updateNoticeNum(bean);
					firstNot.setVisibility(View.GONE);

					// The cleared amount travels as an int extra on the updateCount action, and is
					// sent only when it was above zero.
					Intent intent2 = new Intent();
					intent2.setAction("com.redcod.mrrck.updateCount");
					intent2.putExtra("updateCount", num);
					context.sendBroadcast(intent2);
				}
			}
			break;

		case R.id.relativeLayout_second:// @我
			intent = new Intent(context, AtMeActivity.class);
			startActivityForResult(intent, ATME);

			if (bean == null) {
				return;
			}

			if (!Util.strIsEmp(bean.getAtNum())) {
				int num = Integer.valueOf(bean.getAtNum());
				if (num > 0) {
					bean.setAtNum("0");
					NoticeNumManager.shareInstance(context).updateNoticeNum(bean);
					secondNot.setVisibility(View.GONE);

					Intent intent2 = new Intent();
					intent2.setAction("com.redcod.mrrck.updateCount");
					intent2.putExtra("updateCount", num);
					context.sendBroadcast(intent2);
				}
			}
			break;
		// The remaining rows repeat this open-then-clear sequence, each with its own count field,
		// dot, screen and request code.
		case R.id.relativeLayout_third:// 评论
			intent = new Intent(context, ReceiveCommentActivity.class);
			startActivityForResult(intent, COMMENT);

			if (bean == null) {
				return;
			}

			if (!Util.strIsEmp(bean.getCommentNum())) {
				int num = Integer.valueOf(bean.getCommentNum());
				if (num > 0) {
					bean.setCommentNum("0");
					NoticeNumManager.shareInstance(context).updateNoticeNum(bean);
					thirdNot.setVisibility(View.GONE);

					Intent intent2 = new Intent();
					intent2.setAction("com.redcod.mrrck.updateCount");
					intent2.putExtra("updateCount", num);
					context.sendBroadcast(intent2);
				}
			}
			break;
		case R.id.relativeLayout_fourth:// 赞
			intent = new Intent(context, BoastMeActivity.class);
			startActivityForResult(intent, LIKE);

			if (bean == null) {
				return;
			}

			if (!Util.strIsEmp(bean.getLikeNum())) {
				int num = Integer.valueOf(bean.getLikeNum());
				if (num > 0) {
					bean.setLikeNum("0");
					NoticeNumManager.shareInstance(context).updateNoticeNum(bean);
					fourthNot.setVisibility(View.GONE);

					Intent intent2 = new Intent();
					intent2.setAction("com.redcod.mrrck.updateCount");
					intent2.putExtra("updateCount", num);
					context.sendBroadcast(intent2);
				}
			}
			break;
		case R.id.relativeLayout_fifth:// 申请加入KU吧
			intent = new Intent(context, KuBarApplyList.class);
			startActivityForResult(intent, KUBAR_APPLY);

			if (bean == null) {
				return;
			}

			if (!Util.strIsEmp(bean.getBarJoinNum())) {
				int num = Integer.valueOf(bean.getBarJoinNum());
				if (num > 0) {
					bean.setBarJoinNum("0");
					NoticeNumManager.shareInstance(context).updateNoticeNum(bean);
					fifthNot.setVisibility(View.GONE);

					Intent intent2 = new Intent();
					intent2.setAction("com.redcod.mrrck.updateCount");
					intent2.putExtra("updateCount", num);
					context.sendBroadcast(intent2);
				}
			}
			break;
		case R.id.relativeLayout_sixth:// 邀请加入KU吧
			intent = new Intent(context, KuBarInviteList.class);
			startActivityForResult(intent, KUBAR_INVITE);

			if (bean == null) {
				return;
			}

			if (!Util.strIsEmp(bean.getBarInviteNum())) {
				int num = Integer.valueOf(bean.getBarInviteNum());
				if (num > 0) {
					bean.setBarInviteNum("0");
					NoticeNumManager.shareInstance(context).updateNoticeNum(bean);
					sixthNot.setVisibility(View.GONE);

					Intent intent2 = new Intent();
					intent2.setAction("com.redcod.mrrck.updateCount");
					intent2.putExtra("updateCount", num);
					context.sendBroadcast(intent2);
				}
			}
			break;
		// The back image finishes the activity; onDestroy then unregisters the receiver.
		case R.id.left_res:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every branch is empty, so a result coming back from a row's screen changes neither the
		// counts nor the dots; they refresh only on the next notify broadcast.
		switch (resultCode) {
		case FRIEND_APPLY:

			break;
		case ATME:
			break;
		case COMMENT:
			break;
		case LIKE:
			break;
		case KUBAR_APPLY:
			break;
		case KUBAR_INVITE:
			break;
		default:
			break;
		}
	}

}
