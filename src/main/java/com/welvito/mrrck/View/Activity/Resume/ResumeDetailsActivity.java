/*
 * Shows a resume's details in one of two modes, chosen by the "SelfFlag" intent extra. The
 * signed-in user's own resume is read from the local database. Anyone else's resume is requested
 * over the network, and the reply is drawn when it reaches handlerMsg. For another person's
 * resume, a bottom bar offers an invitation, collecting, interview results and marking the resume
 * unsuitable; each request goes through Request with its own Handler, which updates the view or
 * finishes with a result code. The voice resume plays through RecordManager, and playStatus tracks
 * the stop, play and pause state across clicks and the completion callback.
 */
package com.welvito.mrrck.View.Activity.Resume;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Control.Logic.ResumeLogic;
import com.welvito.mrrck.Model.Bean.IinappropriateBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResumeDetailsResponseBean;
import com.welvito.mrrck.Model.Bean.SendCollectBean;
import com.welvito.mrrck.Model.Bean.TrainExperienceBean;
import com.welvito.mrrck.Model.Bean.WorkExperience;
import com.welvito.mrrck.Model.Bean.ZmrrckDBbean;
import com.welvito.mrrck.Model.Constants.StaticVariable;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.Record.RecordManager;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.TrainExperienceAdapter;
import com.welvito.mrrck.View.Adapter.WorkExperienceAdapter;
import com.welvito.mrrck.View.Dialog.InterviewResultDialog;
import com.welvito.mrrck.View.Dialog.SendInviteDialog;
import com.welvito.mrrck.View.myview.MyListView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历详情
 */
public class ResumeDetailsActivity extends BaseActivity implements View.OnClickListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	/**
	 * Log tag used by the debug and info messages in this activity.
	 */
	private static final String TAG = ResumeDetailsActivity.class.getSimpleName();

	/**
	 * Assigned at the start of initData, so it is null while initView runs; initView does not use
	 * it. The dialogs, toasts, request builders and ResumeLogic lookups use it afterwards.
	 */
	private Context context;

	private TextView title;
	private ImageView back;
	private ImageView img_Vocie;
	private TextView tv_VocieResume;
	private ImageView userImage;
	private TextView tv_UserName;
	private TextView tv_VocieSeconds;
	private TextView tv_GenderAge;
	private TextView tv_Request;
	private MyListView lv_work;
	private MyListView lv_train;

	private TextView tv_authenticate;
	private TextView tv_check;
	private ImageView collectImg;
	private Button readlxfsBtn;
	private View lxfsView;

	private ProgressBar pb_voice;

	private View ButtomView;
	private View sendInviteView;
	private View collectView;
	private View interviewResultView;
	private View iinappropriateView;
	private TextView collectTxt;

	/**
	 * Contact-detail views for phone, email and QQ. They are looked up inside setOtherResumeView
	 * or setSelfResumeView, and myreadhandler later writes the revealed values into them.
	 */
	TextView textview19;
	TextView textview20;
	TextView textview21;

	private WorkExperienceAdapter workAdapter;
	private TrainExperienceAdapter trainAdapter;

	/** 是否是自己的简历 */
	private boolean isSelfFlag = true;
	/**
	 * Read from the "buttomType" extra in other-person mode. Values 0, 1 and 2 pick which bottom
	 * actions initData hides; any other value hides none.
	 */
	private int buttomType;

	/** 1播放,2暂停,0停止 */
	private int playStatus = 0;
	/**
	 * Taken from the "ResumeID" extra, defaulting to 0. It is sent with every collect, refuse,
	 * contact and invite request.
	 */
	private int resumeId;
	/**
	 * Stays 0 unless the "JobId" extra is present. The refuse request and both dialogs receive it.
	 */
	private int jobId;

	/**
	 * Handed back to the caller as the "iscollect" extra when the page is left with back or the
	 * title-bar back icon.
	 */
	private Boolean iscollect = false;

	/**
	 * Comes from the database in self mode and from saveResumeDetailsInfo in other-person mode. It
	 * stays null until one of them succeeds, which is why the voice click checks it first.
	 */
	private ResumeDetailsResponseBean resumeBean;
	private LoginResponseBean loginBean;
	/**
	 * Raw identification text from the resume. Besides driving the authenticate label, it is
	 * passed to AuthenticateActivity under "authresult".
	 */
	private String authResult;

	/**
	 * Both dialogs are created only when their bottom action is clicked. They are kept in fields
	 * so onActivityResult can hand them the choice made on a page they opened.
	 */
	private SendInviteDialog dialog;
	private InterviewResultDialog reslutDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because initData changes the visibility of views that
		// initView looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_resume_details);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any voice playback when the page goes away and resets the play icon.
		RecordManager.getInstance(this).playStop();
		img_Vocie.setBackgroundResource(R.drawable.voice_play);
	}

	// 播放进度监听器，用于监听当前时间和总时间
	private Handler updateProgressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					if (playStatus == 1) {
						Bundle b = msg.getData();
						pb_voice.setMax(b.getInt("total") / 1000);
						pb_voice.setProgress(b.getInt("current") / 1000);
					}
					break;
				default:
					break;
			}
		}
	};

	// 请求网络消息处理
	@Override
	protected void handlerMsg(Message msg) {
		// The waiting dialog is closed before anything else, whatever the reply was. Only replies
		// tagged with arg1 75 and what 0 are parsed. The view is filled only when the parsed
		// result equals "1000"; any other result leaves the layout's defaults showing.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		super.handlerMsg(msg);
		switch (msg.arg1) {
			case 75:
				if (msg.what == 0) {
					String result = msg.obj.toString();
					ResponseBean responseBean = Parser.parseResponse(result);
					Log.i(TAG, "handlerMsg -> ResponseBean -> " + responseBean.toString());
					if (responseBean.getResult().equalsIgnoreCase("1000")) {
						setOtherResumeView(responseBean);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 5000 is acted on. Request code 1000 delivers a ZmrrckDBbean under
		// "zmrrck" to the invite dialog, and 1001 delivers one under "iresult" to the
		// interview-result dialog; other codes are ignored.
		switch (resultCode) {
			case 5000:
				switch (requestCode) {
					case 1000:
						ZmrrckDBbean jobBean = (ZmrrckDBbean) data.getExtras().get("zmrrck");
						dialog.setJob(jobBean);
						break;

					case 1001:
						ZmrrckDBbean bean = (ZmrrckDBbean) data.getExtras().get("iresult");
						reslutDialog.setResult(bean);
						break;
				}
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Same exit path as the hardware back key in onKeyDown: return the collect state with
			// result 1001 and close.
			case R.id.left_res:
				Intent intent = new Intent();
				intent.putExtra("iscollect", iscollect);
				setResult(1001, intent);
				finish();
				break;
			case R.id.send_invite_view:
				// A new invite dialog replaces any earlier one on each click, and it is the one
				// onActivityResult later updates.
				dialog = new SendInviteDialog(context, R.style.Dialog_Fullscreen);
				dialog.SetresumeId(resumeId, jobId);
				dialog.show();
				break;
			case R.id.collect_view:
				Collect();
				break;
			case R.id.interview_result_view:
				// Built the same way as the invite dialog. Choices returned under request code
				// 1001 go to this instance.
				reslutDialog = new InterviewResultDialog(context, R.style.Dialog_Fullscreen);
				reslutDialog.SetresumeId(resumeId, jobId);
				reslutDialog.show();
				break;
			case R.id.iinappropriate_view:
				Iinappropriate();
				break;
			case R.id.tv_check:
				Bundle bundle = new Bundle();
				bundle.putString("authresult", authResult);
				jumpToPage(AuthenticateActivity.class, bundle, false);
				break;
			case R.id.image_vocie:
				// Playback needs a loaded resume with a non-empty voice length. Otherwise a short
				// "not exist" toast is shown.
				if (resumeBean != null && !TextUtils.isEmpty(resumeBean.getVoiceSeconds())) {
					if (playStatus == 1) { // 正在播放
						img_Vocie.setBackgroundResource(R.drawable.voice_play);
						// 语音正在播放，点击暂停
						if (RecordManager.getInstance(this).getState() == 3) {
							RecordManager.getInstance(this).playPause();
							playStatus = 2;
						}
					} else if (playStatus == 2) { // 已暂停
						// Resumes from the paused position instead of starting the file over, then
						// switches the icon to stop.
						RecordManager.getInstance(this).playRestart(); // 重新开始
						playStatus = 1;
						img_Vocie.setBackgroundResource(R.drawable.stop);
					} else { // 已停止
						// In self mode the stored voice path from ResumeLogic is used. For another
						// person the path is VOICE_RESUME_PATH + userId + separator + userId +
						// ".m4a", so user "42" gives a base path followed by "42/42.m4a".
						String other = resumeBean.getUserID();
						String path2 = isSelfFlag ? ResumeLogic.getInstance(context).getVoiceResumePath()
								: StaticVariable.VOICE_RESUME_PATH + other + File.separator + other + ".m4a";
						if (!TextUtils.isEmpty(path2)) {
							File file1 = new File(path2);
							// The file must exist and be non-empty before playback starts;
							// otherwise a long "not exist" toast is shown.
							if (!Util.strIsEmp(path2) && (file1.exists()) && (file1.length() > 0)) {
								// This activity is passed as both completion and error listener,
								// and updateProgressHandler receives the progress messages.
								RecordManager.getInstance(this).playStart(path2, this, this, updateProgressHandler);
								playStatus = 1;
								img_Vocie.setBackgroundResource(R.drawable.stop);
							} else {
								ToastUtil.showLongToast(context, R.string.voice_resume_is_not_exist);
							}
						} else {
							ToastUtil.showLongToast(context, R.string.voice_resume_is_not_exist);
						}
					}
				} else {
					ToastUtil.showShortToast(context, R.string.voice_resume_is_not_exist);
				}
				break;
			case R.id.btn_read_lxfs:
				readLXFS();
				break;
		}
	}

	/**
	 * Asks the server to reveal the contact details for resumeId through the
	 * "Company"/"viewresumephone" action. A modal progress dialog stays up until myreadhandler
	 * closes it.
	 */
	private void readLXFS() {
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		SendCollectBean bean = new SendCollectBean();
		bean.resumeId = resumeId + "";
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(context, "Company",
				"viewresumephone", bean);
		Request.getInstance().sendRequest(myreadhandler, titleMap, bodyMap, 0);
	}

	/**
	 * On what 0 with result "1000", the reveal button is hidden and the contact block shown.
	 * Phone, email and QQ are then read from the reply's data JSON. Each one is written only when
	 * its key is present and non-null, so missing keys keep the earlier text.
	 */
	Handler myreadhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
				case 0:
					Log.e("========查看联系方式返回值", msg.obj.toString() + "--");
					String result = msg.obj.toString();
					ResponseBean responseBean = Parser.parseResponse(result);
					if (responseBean.getResult().equalsIgnoreCase("1000")) {
						readlxfsBtn.setVisibility(View.GONE);
						lxfsView.setVisibility(View.VISIBLE);
						try {
							org.json.JSONObject jsonObject = new org.json.JSONObject(
									responseBean.getData());
							if (!jsonObject.isNull("phone")) {
								textview19.setText(jsonObject.getString("phone"));
							}
							if (!jsonObject.isNull("email")) {
								textview20.setText(jsonObject.getString("email"));
							}
							if (!jsonObject.isNull("qq")) {
								textview21.setText(jsonObject.getString("qq"));
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}

					break;
				// Codes 600 and 601 both show the network-error toast.
				case 600:
				case 601:
					ToastUtil
							.showShortToast(context, getResources().getString(R.string.txt_http_error));
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Closes the page with result 1000 and no data intent.
	 */
	public void setInterResult() {
		setResult(1000);
		finish();
	}

	/**
	 * Sends the "Company"/"refuseresume" action with both resumeId and jobId. The reply goes to
	 * myiihandler.
	 */
	private void Iinappropriate() {
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		IinappropriateBean bean = new IinappropriateBean();
		bean.resumeId = resumeId + "";
		bean.jobId = jobId + "";
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(context, "Company",
				"refuseresume", bean);
		Request.getInstance().sendRequest(myiihandler, titleMap, bodyMap, 0);
	}

	/**
	 * A result of "1000" closes the page with result 1002. Any other result shows the
	 * network-error toast and keeps the page open.
	 */
	Handler myiihandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
				case 0:
					Log.e("========简历不合适返回值", msg.obj.toString() + "--");
					ResponseBean responseBean = Parser.parseResponse(msg.obj.toString());
					if (responseBean.getResult().equalsIgnoreCase("1000")) {
						setResult(1002);
						finish();
					} else {
						ToastUtil.showShortToast(context,
								getResources().getString(R.string.txt_http_error));
					}
					break;
				case 600:
				case 601:
					ToastUtil
							.showShortToast(context, getResources().getString(R.string.txt_http_error));
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Sends "Company"/"collectresume" with only resumeId. The collect icon then follows whatever
	 * status the server returns, as handled in myhandler.
	 */
	private void Collect() {
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		SendCollectBean bean = new SendCollectBean();
		bean.resumeId = resumeId + "";
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(context, "Company",
				"collectresume", bean);
		Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);
	}

	/**
	 * parseCollectSta turns the reply into a status. Status 0 shows the not-collected look and
	 * clears iscollect; any other value shows the collected look and sets it.
	 */
	Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
				case 0:
					Log.e("========简历收藏返回值", msg.obj.toString() + "--");
					int status = ParseManager.getInstance().parseCollectSta(msg.obj.toString(),
							context);

					if (status == 0) {
						collectTxt.setTextColor(getResources().getColor(R.color.black));
						collectImg.setImageResource(R.drawable.collect_off);
						iscollect = false;
					} else {
						iscollect = true;
						collectTxt.setTextColor(getResources().getColor(R.color.title_red));
						collectImg.setImageResource(R.drawable.collect_on);
					}
					break;
				case 600:
				case 601:
					ToastUtil
							.showShortToast(context, getResources().getString(R.string.txt_http_error));
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 初始化组件
	 */
	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.center_txt);
		title.setText(getString(R.string.resume_details));

		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);

		img_Vocie = (ImageView) findViewById(R.id.image_vocie);
		img_Vocie.setOnClickListener(this);

		tv_VocieResume = (TextView) findViewById(R.id.text_vocie_resume);
		tv_VocieResume.setOnClickListener(this);

		userImage = (ImageView) findViewById(R.id.user_image);
		tv_UserName = (TextView) findViewById(R.id.user_name);
		tv_VocieSeconds = (TextView) findViewById(R.id.vocie_seconds);
		tv_GenderAge = (TextView) findViewById(R.id.gender_age);
		tv_Request = (TextView) findViewById(R.id.tv_request);
		lv_work = (MyListView) findViewById(R.id.list_work_experience);
		lv_train = (MyListView) findViewById(R.id.list_train_experience);
		tv_authenticate = (TextView) findViewById(R.id.tv_authenticate);
		tv_check = (TextView) findViewById(R.id.tv_check);
		collectImg = (ImageView) findViewById(R.id.collect_img);
		readlxfsBtn = (Button) findViewById(R.id.btn_read_lxfs);
		lxfsView = findViewById(R.id.lxfsView);

		pb_voice = (ProgressBar) findViewById(R.id.pb_voice);

		ButtomView = findViewById(R.id.buttomView);
		sendInviteView = findViewById(R.id.send_invite_view);
		collectView = findViewById(R.id.collect_view);
		interviewResultView = findViewById(R.id.interview_result_view);
		iinappropriateView = findViewById(R.id.iinappropriate_view);
		collectTxt = (TextView) findViewById(R.id.collect_txt);

		tv_check.setOnClickListener(this);
		sendInviteView.setOnClickListener(this);
		interviewResultView.setOnClickListener(this);
		collectView.setOnClickListener(this);
		iinappropriateView.setOnClickListener(this);
		readlxfsBtn.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		context = this;

		// The extra defaults to false, so a caller that omits it gets other-person mode.
		isSelfFlag = getIntent().getBooleanExtra("SelfFlag", false);
		if (isSelfFlag) {
			// The stored login object supplies the user id that keys the local resume, work and
			// training lookups.
			loginBean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(context,
					"loginbean");
			Log.d(TAG, "initData -> loginBean -> " + loginBean.toString());
			resumeBean = ResumeLogic.getInstance(context).getResumeDetailsFromDB(loginBean.getId());
			if (resumeBean != null) {
				Log.d(TAG, "initData -> resumeBean -> " + resumeBean.toString());
				setSelfResumeView(resumeBean, loginBean);
			}
			// The contact block is always shown in self mode, with no reveal step.
			readlxfsBtn.setVisibility(View.GONE);
			lxfsView.setVisibility(View.VISIBLE);
		} else {
			// getInt returns 0 when "buttomType" is absent, which hides both the interview-result
			// and unsuitable actions.
			buttomType = getIntent().getExtras().getInt("buttomType");
			ButtomView.setVisibility(View.VISIBLE);
			readlxfsBtn.setVisibility(View.VISIBLE);
			lxfsView.setVisibility(View.GONE);
			switch (buttomType) {
				case 0: // 隐藏查看面试结果和不合适
					interviewResultView.setVisibility(View.GONE);
					iinappropriateView.setVisibility(View.GONE);
					break;
				case 1: // 隐藏不合适
					iinappropriateView.setVisibility(View.GONE);
					break;
				case 2: // 隐藏查看面试结果
					interviewResultView.setVisibility(View.GONE);
					break;
			}

			// The contact block starts hidden here; setOtherResumeView can switch it once the
			// reply shows any contact field.
			resumeId = getIntent().getIntExtra("ResumeID", 0);
			// With a "JobId" extra, the request carries that jobId and a final argument of 0.
			// Without it, jobId stays 0 and the final argument is 1. In both cases the reply comes
			// back through the inherited handler to handlerMsg, which closes the dialog shown
			// here.
			if (getIntent() != null && getIntent().hasExtra("JobId")) {
				jobId = getIntent().getIntExtra("JobId", 0);
				ResumeLogic.getInstance(context).getOtherResumeDetails(handler, resumeId, jobId, 0);
				showNetRequestDialog(context);
			} else {
				ResumeLogic.getInstance(context).getOtherResumeDetails(handler, resumeId, 0, 1);
				showNetRequestDialog(context);
			}
		}
	}

	/**
	 * 设置查看别人简历详情的主界面
	 * 
	 * @param responseBean
	 */
	private void setOtherResumeView(ResponseBean responseBean) {
		// saveResumeDetailsInfo turns the reply into a bean. A null return leaves the whole page
		// unfilled.
		resumeBean = ResumeLogic.getInstance(context).saveResumeDetailsInfo(responseBean);
		if (resumeBean != null) {
			authResult = resumeBean.getIdentification();
			Log.d(TAG, "authResult -> " + authResult);
			// Identification is treated as JSON array text and parsed only when it has no "[]" and
			// is longer than 2 characters, so "[]" or "" hides both labels. A non-empty array such
			// as one with a single object sets the authenticated label. Parse failures leave both
			// labels as the layout set them.
			if (!authResult.contains("[]") && authResult.length() > 2) {
				try {
					JSONArray transitListArray = new JSONArray(authResult);
					Log.d(TAG, "identification -> " + transitListArray.toString());
					if (transitListArray.length() > 0) {
						tv_authenticate.setText(getString(R.string.has_authenticate));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				tv_authenticate.setVisibility(View.GONE);
				tv_check.setVisibility(View.GONE);
			}

			// If all three contact fields are null, the reveal button is offered; if any one is
			// present, the block is shown directly.
			if (resumeBean.getPhone() == null && resumeBean.getEmail() == null
					&& resumeBean.getQq() == null) {
				lxfsView.setVisibility(View.GONE);
				readlxfsBtn.setVisibility(View.VISIBLE);
			} else {
				lxfsView.setVisibility(View.VISIBLE);
				readlxfsBtn.setVisibility(View.GONE);
			}

			tv_UserName.setText(resumeBean.getName());
			if (!TextUtils.isEmpty(resumeBean.getVoiceSeconds())) {
				// Seconds are shown with a double-quote-like suffix, so "12" becomes "12''".
				tv_VocieSeconds.setText(resumeBean.getVoiceSeconds() + "''");
			} else {
				tv_VocieSeconds.setText("");
			}

			tv_VocieResume = (TextView) findViewById(R.id.text_vocie_resume);
			String userImg = FusionCode.IAMGE_URL + resumeBean.getAvatar();
			BitmapUtil.getInstance().loadImg(userImg, userImage, context, 2);
			// A gender value of 1 maps to one label and any other number to the other. An empty
			// value leaves gender null for both the summary and the gender field.
			String gender = null;
			if (!TextUtils.isEmpty(resumeBean.getGender())) {
				if (Integer.valueOf(resumeBean.getGender()) == 1) {
					gender = "男";
				} else {
					gender = "女";
				}
			}
			tv_GenderAge.setText(gender + ", " + resumeBean.getAge() + "岁");
			// Summary line joins the live-city name and the position name from the local lookup
			// tables with a comma.
			String request = Logic.getInstance(context).getCityName(
					String.valueOf(resumeBean.getLiveCity()), "province_city")
					+ ","
					+ Logic.getInstance(context).getName(String.valueOf(resumeBean.getPosition()),
							"job_type");
			if (TextUtils.isEmpty(request.toString())) {
				tv_Request.setText("");
			} else {
				tv_Request.setText(request.toString());
			}

			TextView textview1 = (TextView) findViewById(R.id.username);
			textview1.setText(resumeBean.getName());
			TextView textview2 = (TextView) findViewById(R.id.gender);
			textview2.setText(gender);
			TextView textview3 = (TextView) findViewById(R.id.birthday);
			textview3.setText(resumeBean.getBirthDate());
			TextView textview4 = (TextView) findViewById(R.id.post);
			textview4.setText(Logic.getInstance(context).getName(
					String.valueOf(resumeBean.getPosition()), "job_type"));
			TextView textview5 = (TextView) findViewById(R.id.domicile);
			textview5.setText(Logic.getInstance(context).getCityName(
					String.valueOf(resumeBean.getLiveCity()), "province_city"));
			TextView textview6 = (TextView) findViewById(R.id.education);
			textview6
					.setText(Logic.getInstance(context).getName(
							String.valueOf(resumeBean.getEducation()), "education"));
			TextView textview7 = (TextView) findViewById(R.id.workingyears);
			textview7.setText(Logic.getInstance(context).getName(
					String.valueOf(resumeBean.getJobAge()), "job_age"));
			TextView textview8 = (TextView) findViewById(R.id.marry);
			// Marriage value 1 and 2 each have their own label, and every other number gets the
			// third; an empty value leaves the layout text.
			if (!TextUtils.isEmpty(resumeBean.getIsMarray())) {
				if (Integer.valueOf(resumeBean.getIsMarray()) == 1) {
					textview8.setText("未婚");
				} else if (Integer.valueOf(resumeBean.getIsMarray()) == 2) {
					textview8.setText("已婚");
				} else {
					textview8.setText("保密");
				}
			}

			TextView textview9 = (TextView) findViewById(R.id.rd_position);
			textview9.setText(ResumeLogic.getInstance(context).getRequestJobs(resumeBean));
			TextView textview10 = (TextView) findViewById(R.id.rd_city);
			textview10.setText(ResumeLogic.getInstance(context).getRequestCitys(resumeBean));
			TextView textview11 = (TextView) findViewById(R.id.rd_post_time);
			textview11.setText(Logic.getInstance(context).getName(
					String.valueOf(resumeBean.getArriveDate()), "arrive_time"));
			TextView textview12 = (TextView) findViewById(R.id.rd_job_type);
			// Job type 1 and 2 each have their own label, and every other number falls to the
			// third.
			if (!TextUtils.isEmpty(resumeBean.getJobType())) {
				if (Integer.valueOf(resumeBean.getJobType()) == 1) {
					textview12.setText("全职");
				} else if (Integer.valueOf(resumeBean.getJobType()) == 2) {
					textview12.setText("兼职");
				} else {
					textview12.setText("实习");
				}
			}
			TextView textview13 = (TextView) findViewById(R.id.rd_monthly_salary);
			textview13.setText(Logic.getInstance(context).getName(
					String.valueOf(resumeBean.getExpectSalary()), "expect_salary"));
			TextView textview14 = (TextView) findViewById(R.id.rd_accommodate);
			if (!TextUtils.isEmpty(resumeBean.getHouseSupport())) {
				// Only 0 maps to the first accommodation label; every other value maps to the
				// second.
				if (Integer.valueOf(resumeBean.getHouseSupport()) == 0) {
					textview14.setText("不需要");
				} else {
					textview14.setText("需要");
				}
			}
			TextView textview15 = (TextView) findViewById(R.id.rd_boss_type);
			textview15.setText(Logic.getInstance(context).getName(
					String.valueOf(resumeBean.getBossType()), "boss_type"));
			TextView textview16 = (TextView) findViewById(R.id.rd_specialized_knowledge);
			// Skill categories 1, 2 and 3 are read against their lookup tables. A trailing comma
			// is cut, so "a,b," becomes "a,b".
			String knowledge = ResumeLogic.getInstance(context)
					.getAllSkillsValueStr(resumeBean, 1, "profession_knowledge").toString();
			if (knowledge.endsWith(",")) {
				knowledge = knowledge.substring(0, knowledge.length() - 1);
			}

			textview16.setText(knowledge);
			TextView textview17 = (TextView) findViewById(R.id.rd_professional_skill);
			String skill = ResumeLogic.getInstance(context)
					.getAllSkillsValueStr(resumeBean, 2, "profession_skill").toString();
			if (skill.endsWith(",")) {
				skill = skill.substring(0, skill.length() - 1);
			}

			textview17.setText(skill);
			TextView textview18 = (TextView) findViewById(R.id.rd_live_speciality);
			String speciality = ResumeLogic.getInstance(context)
					.getAllSkillsValueStr(resumeBean, 3, "good_at").toString();
			if (speciality.endsWith(",")) {
				speciality = speciality.substring(0, speciality.length() - 1);
			}

			textview18.setText(speciality);
			// The contact views are assigned here, which is what lets myreadhandler fill them
			// after a later reveal.
			textview19 = (TextView) findViewById(R.id.rd_contact_telephone);
			textview19.setText(resumeBean.getPhone());
			textview20 = (TextView) findViewById(R.id.rd_contact_mail);
			textview20.setText(resumeBean.getEmail());
			textview21 = (TextView) findViewById(R.id.rd_contact_qq);
			textview21.setText(resumeBean.getQq());

			// An empty work list hides its list view instead of attaching an adapter; the training
			// list below works the same way.
			List<WorkExperience> workList = resumeBean.getwList();
			if (!workList.isEmpty()) {
				workAdapter = new WorkExperienceAdapter(workList, context);
				lv_work.setAdapter(workAdapter);
			} else {
				lv_work.setVisibility(View.GONE);
			}

			List<TrainExperienceBean> trainList = resumeBean.gettList();
			if (!trainList.isEmpty()) {
				trainAdapter = new TrainExperienceAdapter(trainList, context);
				lv_train.setAdapter(trainAdapter);
			} else {
				lv_train.setVisibility(View.GONE);
			}

			// "0" and "1" set the not-collected and collected looks. Any other value keeps the
			// layout default and leaves iscollect false.
			String collectStatus = resumeBean.getCollectStatus();
			if (collectStatus.equals("0")) {
				collectTxt.setTextColor(getResources().getColor(R.color.black));
				collectImg.setImageResource(R.drawable.collect_off);
				iscollect = false;
			} else if (collectStatus.equals("1")) {
				collectTxt.setTextColor(getResources().getColor(R.color.title_red));
				collectImg.setImageResource(R.drawable.collect_on);
				iscollect = true;
			}
		}
	}

	/**
	 * 设置查看自己简历详情的主界面
	 * 
	 * @param resumeBean
	 * @param loginBean
	 */
	private void setSelfResumeView(ResumeDetailsResponseBean resumeBean, LoginResponseBean loginBean) {
		// Name comes from the login record, not the resume. The bar max is first set to the voice
		// length in seconds, and progress messages reset it during playback.
		tv_UserName.setText(loginBean.getRealname());
		if (TextUtils.isEmpty(resumeBean.getVoiceSeconds())) {
			tv_VocieSeconds.setText("");
			pb_voice.setMax(0);
		} else {
			tv_VocieSeconds.setText(resumeBean.getVoiceSeconds() + "''");
			pb_voice.setMax(Integer.valueOf(resumeBean.getVoiceSeconds()));
		}
		tv_VocieResume = (TextView) findViewById(R.id.text_vocie_resume);
		String userImg = FusionCode.IAMGE_URL + resumeBean.getAvatar();
		BitmapUtil.getInstance().loadImg(userImg, userImage, context, 2);
		String gender = null;
		if (!TextUtils.isEmpty(resumeBean.getGender())) {
			if (Integer.valueOf(resumeBean.getGender()) == 1) {
				gender = "男";
			} else {
				gender = "女";
			}
		}
		tv_GenderAge.setText(gender + ", " + resumeBean.getAge() + "岁");
		// Unlike the other-person summary, this one joins the requested cities and requested jobs.
		String request = ResumeLogic.getInstance(context).getRequestCitys(resumeBean) + ","
				+ ResumeLogic.getInstance(context).getRequestJobs(resumeBean);
		if (TextUtils.isEmpty(request.toString())) {
			tv_Request.setText("");
		} else {
			tv_Request.setText(request.toString());
		}
		authResult = resumeBean.getIdentification();
		Log.d(TAG, "authResult -> " + authResult);
		if (!authResult.contains("[]") && authResult.length() > 2) {
			try {
				JSONArray transitListArray = new JSONArray(authResult);
				Log.d(TAG, "identification -> " + transitListArray.toString());
				int size = transitListArray.length();
				if (size > 0) {
					tv_authenticate.setText(getString(R.string.has_authenticate));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			tv_authenticate.setVisibility(View.GONE);
			tv_check.setVisibility(View.GONE);
		}

		TextView textview1 = (TextView) findViewById(R.id.username);
		textview1.setText(loginBean.getRealname());
		TextView textview2 = (TextView) findViewById(R.id.gender);
		textview2.setText(gender);
		TextView textview3 = (TextView) findViewById(R.id.birthday);
		textview3.setText(resumeBean.getBirthDate());
		TextView textview4 = (TextView) findViewById(R.id.post);
		textview4.setText(Logic.getInstance(context).getName(
				String.valueOf(resumeBean.getPosition()), "job_type"));
		TextView textview5 = (TextView) findViewById(R.id.domicile);
		textview5.setText(Logic.getInstance(context).getCityName(
				String.valueOf(resumeBean.getLiveCity()), "province_city"));
		TextView textview6 = (TextView) findViewById(R.id.education);
		textview6.setText(Logic.getInstance(context).getName(
				String.valueOf(resumeBean.getEducation()), "education"));
		TextView textview7 = (TextView) findViewById(R.id.workingyears);
		textview7.setText(Logic.getInstance(context).getName(
				String.valueOf(resumeBean.getJobAge()), "job_age"));
		TextView textview8 = (TextView) findViewById(R.id.marry);
		// These three fields are guarded by a null check rather than TextUtils.isEmpty; the value
		// mappings match setOtherResumeView.
		if (resumeBean.getIsMarray() != null) {
			if (Integer.valueOf(resumeBean.getIsMarray()) == 1) {
				textview8.setText("未婚");
			} else if (Integer.valueOf(resumeBean.getIsMarray()) == 2) {
				textview8.setText("已婚");
			} else {
				textview8.setText("保密");
			}
		}

		TextView textview9 = (TextView) findViewById(R.id.rd_position);
		textview9.setText(ResumeLogic.getInstance(context).getRequestJobs(resumeBean));
		TextView textview10 = (TextView) findViewById(R.id.rd_city);
		textview10.setText(ResumeLogic.getInstance(context).getRequestCitys(resumeBean));
		TextView textview11 = (TextView) findViewById(R.id.rd_post_time);
		textview11.setText(Logic.getInstance(context).getName(
				String.valueOf(resumeBean.getArriveDate()), "arrive_time"));
		TextView textview12 = (TextView) findViewById(R.id.rd_job_type);
		if (resumeBean.getJobType() != null) {
			if (Integer.valueOf(resumeBean.getJobType()) == 1) {
				textview12.setText("全职");
			} else if (Integer.valueOf(resumeBean.getJobType()) == 2) {
				textview12.setText("兼职");
			} else {
				textview12.setText("实习");
			}
		}
		TextView textview13 = (TextView) findViewById(R.id.rd_monthly_salary);
		textview13.setText(Logic.getInstance(context).getName(
				String.valueOf(resumeBean.getExpectSalary()), "expect_salary"));
		TextView textview14 = (TextView) findViewById(R.id.rd_accommodate);
		if (resumeBean.getHouseSupport() != null) {
			if (Integer.valueOf(resumeBean.getHouseSupport()) == 0) {
				textview14.setText("不需要");
			} else {
				textview14.setText("需要");
			}
		}
		TextView textview15 = (TextView) findViewById(R.id.rd_boss_type);
		textview15.setText(Logic.getInstance(context).getName(
				String.valueOf(resumeBean.getBossType()), "boss_type"));
		TextView textview16 = (TextView) findViewById(R.id.rd_specialized_knowledge);
		String knowledge = ResumeLogic.getInstance(context)
				.getAllSkillsValueStr(resumeBean, 1, "profession_knowledge").toString();
		Log.d(TAG, "knowledge -> before -> " + knowledge);
		// Only this field also trims a trailing full-width comma. The two below trim the ASCII
		// comma alone.
		if (knowledge.endsWith(",") || knowledge.endsWith("，")) {
			knowledge = knowledge.substring(0, knowledge.length() - 1);
		}
		Log.d(TAG, "knowledge -> after -> " + knowledge);

		textview16.setText(knowledge);
		TextView textview17 = (TextView) findViewById(R.id.rd_professional_skill);
		String skill = ResumeLogic.getInstance(context)
				.getAllSkillsValueStr(resumeBean, 2, "profession_skill").toString();
		if (skill.endsWith(",")) {
			skill = skill.substring(0, skill.length() - 1);
		}
		textview17.setText(skill);
		TextView textview18 = (TextView) findViewById(R.id.rd_live_speciality);
		String speciality = ResumeLogic.getInstance(context)
				.getAllSkillsValueStr(resumeBean, 3, "good_at").toString();
		if (speciality.endsWith(",")) {
			speciality = speciality.substring(0, speciality.length() - 1);
		}
		textview18.setText(speciality);
		textview19 = (TextView) findViewById(R.id.rd_contact_telephone);
		textview19.setText(resumeBean.getPhone());
		textview20 = (TextView) findViewById(R.id.rd_contact_mail);
		textview20.setText(resumeBean.getEmail());
		textview21 = (TextView) findViewById(R.id.rd_contact_qq);
		textview21.setText(resumeBean.getQq());

		// Work and training history come from separate database lookups by login id. A null or
		// empty result hides the list.
		List<WorkExperience> workList = ResumeLogic.getInstance(context).getWorkExperienceFromDB(
				loginBean.getId());
		Log.d("tag", (workList == null ? 0 : workList.size()) + "工作经验数量");
		if (workList == null || workList.isEmpty()) {
			lv_work.setVisibility(View.GONE);
		} else {
			workAdapter = new WorkExperienceAdapter(workList, context);
			lv_work.setAdapter(workAdapter);
		}

		List<TrainExperienceBean> trainList = ResumeLogic.getInstance(context)
				.getTrainExperienceFromDB(loginBean.getId());
		if (trainList == null || trainList.isEmpty()) {
			lv_train.setVisibility(View.GONE);
		} else {
			trainAdapter = new TrainExperienceAdapter(trainList, context);
			lv_train.setAdapter(trainAdapter);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on key-down returns the collect state with result 1001, the same as the title-bar
		// icon. All other keys return false and are not consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			intent.putExtra("iscollect", iscollect);
			setResult(1001, intent);
			finish();
			return true;
		}
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Resets the icon, bar and playStatus to stopped, so the next click starts the file from
		// the beginning, then stops both the player and RecordManager.
		img_Vocie.setBackgroundResource(R.drawable.voice_play);
		pb_voice.setProgress(0);
		playStatus = 0;
		mp.stop();
		RecordManager.getInstance(this).playStop();
	}
}
