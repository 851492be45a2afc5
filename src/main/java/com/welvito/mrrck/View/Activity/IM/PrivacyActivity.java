/*
 * Privacy settings page: two rows open ShieldFriendActivity and NotLookFriendCircle, and an image
 * switch toggles whether strangers may see the user's circle. The switch state is stored in shared
 * preferences under "CircleStatus", as "1" for open and "0" for closed. onCreate reads it to draw
 * the switch. A tap sends a "setstrangerpriv" request with code 52. handlerMsg redraws the switch
 * and stores the new value only when the reply's result is "1000".
 */
package com.welvito.mrrck.View.Activity.IM;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvito.mrrck.Model.Bean.Request.StrangerPermissionNean;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私页面
 */

@SuppressLint("NewApi")
public class PrivacyActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout forbide;
	private RelativeLayout notlook;
	private ImageView mBackView = null;
	private ImageView mStrangerCircle = null; // 陌生人朋友圈权限
	private Context mContext = null;
	/**
	 * Last known switch status; -1 means nothing was stored, and in that case initView leaves the
	 * switch background as the layout defines it.
	 */
	private int mCircleStatus = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		mContext = this;
		String circleStatus = SharedPreferencesUtils.getSharedPreferences(
				mContext, "CircleStatus");
		if (!Util.strIsEmp(circleStatus)) {
			// Integer.parseInt throws NumberFormatException if the stored text is not a whole
			// number.
			mCircleStatus = Integer.parseInt(circleStatus);
		}
		initView();
	}

	@Override
	protected void initView() {
		mBackView = (ImageView) findViewById(R.id.left_res_title);
		mBackView.setOnClickListener(this);
		forbide = (RelativeLayout) findViewById(R.id.relative_forbide);
		forbide.setOnClickListener(this);
		notlook = (RelativeLayout) findViewById(R.id.relative_not_look);
		notlook.setOnClickListener(this);
		mStrangerCircle = (ImageView) findViewById(R.id.allow_ten_news);
		mStrangerCircle.setOnClickListener(this);

		if (mCircleStatus == 0) { // 1-打开 0-关闭
			mStrangerCircle.setBackgroundResource(R.drawable.slip_close);
		} else if (mCircleStatus == 1) {
			mStrangerCircle
					.setBackgroundResource(R.drawable.slip_open);
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_res_title) {
			finish();
		} else if (v.getId() == R.id.relative_forbide) {
			jumpToPage(ShieldFriendActivity.class, null, false);
		} else if (v.getId() == R.id.relative_not_look) {
			jumpToPage(NotLookFriendCircle.class, null, false);
		} else if (v.getId() == R.id.allow_ten_news) {
			setStrangerPermission();
		}

	}

	private void setStrangerPermission() {
		// The stored value is re-read on every tap. With nothing stored the switch shows closed (0).
		String circleStatus = SharedPreferencesUtils.getSharedPreferences(
				mContext, "CircleStatus");
		mCircleStatus = Util.strIsEmp(circleStatus) ? 0 : Integer.parseInt(circleStatus);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(mContext);
		// This sends the flipped status. Only a successful reply flips the switch and the stored
		// value.
		StrangerPermissionNean strangerBean = new StrangerPermissionNean(
				1 - mCircleStatus);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				mContext, "Circle", "setstrangerpriv", strangerBean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 52);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		switch (msg.what) {
		case 0:
			if (msg.arg1 == 52) {
				Log.i("tag", msg.obj.toString());
				// The raw reply is parsed as JSON. Malformed text or a missing "result" key raises
				// JSONException, which is only printed, so the switch and the stored value stay
				// unchanged.
				if (!Util.strIsEmp(msg.obj.toString())) {
					JSONObject ret;
					try {
						ret = new JSONObject(msg.obj.toString());
						if (ret.getString("result").equals("1000")) {
							// Flips from the status read when the request was sent: 0 becomes the
							// open image and "1", and 1 becomes the closed image and "0".
							if (mCircleStatus == 0) {
								mStrangerCircle
										.setBackgroundResource(R.drawable.slip_open);
								SharedPreferencesUtils.saveSharedPreferences(
										mContext, "CircleStatus",
										String.valueOf(1));
							} else if (mCircleStatus == 1) {
								mStrangerCircle
										.setBackgroundResource(R.drawable.slip_close);
								SharedPreferencesUtils.saveSharedPreferences(
										mContext, "CircleStatus",
										String.valueOf(0));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
	}
}
