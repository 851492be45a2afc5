/*
 * Shows an employer's talent summary: five counts of resumes and candidates, each row opening a
 * detail screen. onCreate binds the views and click listeners, then initData shows a progress
 * dialog and sends one "company"/"listnum" request whose reply arrives in myhandler. myhandler
 * closes the dialog, parses five integers into the count fields and writes them into the five text
 * views. Three of the rows open the same RecruitmentCollectActivity, told apart only by the "type"
 * and "title" extras.
 */
package com.welvito.mrrck.View.Activity.Recruitment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;

import java.util.HashMap;

/*
 * 企业中心我的人才
 */
public class RecruitmentMyTalentsActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backImg;
	private Context context;
	private View resumeView;
	private TextView resumetxt;
	private View inviteView;
	private TextView invitetxt;
	private View resumecollectView;
	private TextView resumecollecttxt;
	private View resumecollectphoneView;
	private TextView resumecollectphonetxt;
	private View seeView;
	private TextView seetxt;

	/**
	 * These counts start at 0 and change only when myhandler parses a successful reply, so after a
	 * network error they keep their previous values.
	 */
	int collectResumeNum = 0;// 收藏简历数目
	int inviteMemberNum = 0;// 面试人数目
	int receiveResumeNum = 0; // 待处理简历数目
	int viewResumeNum = 0; // 浏览简历数
	int viewResumePhoneNum = 0;// 查看 过联系方式简历数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recruitmentmytalents);
		// context must be set before initView and initData, because the progress dialog, the
		// request builders and the intents all use it.
		context = this;
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.resumeView:// 待处理简历
			Intent it1 = new Intent(context, RecruitmentGetResumeActivity.class);
			startActivity(it1);
			break;
		case R.id.inviteView:// 待面试
			Intent it2 = new Intent(context, RecruitmentInviteActivity.class);
			startActivity(it2);
			break;
		case R.id.resumecollectView:// 简历收藏
			Intent it3 = new Intent(context, RecruitmentCollectActivity.class);
			// The type extra selects the list on the shared screen: 0 here, 1 for contact-viewed
			// resumes, 2 for browsed resumes, each paired with its own title.
			it3.putExtra("type", 0);
			it3.putExtra("title", "简历收藏");
			startActivity(it3);
			break;
		case R.id.resumecollectphoneView:// 查看过联系方式的简历
			Intent it4 = new Intent(context, RecruitmentCollectActivity.class);
			it4.putExtra("type", 1);
			it4.putExtra("title", "查看过联系方式的简历");
			startActivity(it4);
			break;
		case R.id.resumeseeView: // 我浏览过的简历
			Intent it5 = new Intent(context, RecruitmentCollectActivity.class);
			it5.putExtra("type", 2);
			it5.putExtra("title", "我浏览过的简历");
			startActivity(it5);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		backImg = (ImageView) findViewById(R.id.left_res);
		resumeView = findViewById(R.id.resumeView);
		inviteView = findViewById(R.id.inviteView);
		resumecollectView = findViewById(R.id.resumecollectView);
		resumecollectphoneView = findViewById(R.id.resumecollectphoneView);
		resumetxt = (TextView) findViewById(R.id.resumetxt);
		invitetxt = (TextView) findViewById(R.id.invitetxt);
		resumecollecttxt = (TextView) findViewById(R.id.resumecollecttxt);
		resumecollectphonetxt = (TextView) findViewById(R.id.resumecollectphonetxt);
		seeView = findViewById(R.id.resumeseeView);
		seetxt = (TextView) findViewById(R.id.resumeseetxt);
		backImg.setOnClickListener(this);
		resumeView.setOnClickListener(this);
		inviteView.setOnClickListener(this);
		resumecollectView.setOnClickListener(this);
		resumecollectphoneView.setOnClickListener(this);
		seeView.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The dialog opened here is closed at the top of myhandler, whatever the reply code.
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(context);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				context, "company", "listnum", "");
		// The reply is delivered to myhandler, so the text views must already be bound by
		// initView.
		Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);
	}

	Handler myhandler = new Handler() {
		public void handleMessage(Message msg) {
			// Closing the dialog first dismisses it even for message codes the switch ignores.
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("==================数目返回值", msg.obj.toString() + "--");
				// The five array slots map as 0 collected, 1 interviews, 2 pending, 3 browsed, 4
				// contact-viewed; each must be an Integer or the casts throw.
				Object[] objs = ParseManager.getInstance().parseTalentsNum(
						msg.obj.toString(), context);
				collectResumeNum = (Integer) objs[0];
				inviteMemberNum = (Integer) objs[1];
				receiveResumeNum = (Integer) objs[2];
				viewResumeNum = (Integer) objs[3];
				viewResumePhoneNum = (Integer) objs[4];
				// For example, inviteMemberNum 3 shows "3人待面试", and collectResumeNum 7 shows
				// "共7份".
				invitetxt.setText(inviteMemberNum + "人待面试");
				resumetxt.setText(receiveResumeNum + "份待处理");
				resumecollecttxt.setText("共" + collectResumeNum + "份");
				resumecollectphonetxt.setText("共" + viewResumePhoneNum + "份");
				seetxt.setText("共" + viewResumeNum + "份");
				break;
			case 600:
			case 601:
				// 网络错误提示
				ToastUtil.showShortToast(context,
						getResources().getString(R.string.txt_http_error));
				break;
			}
		};
	};
}
