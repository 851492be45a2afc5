/*
 * Shows the logged-in user's resume summary: name, completeness per section, job-seeking status,
 * update time, avatar and a recorded voice resume, and sends taps to the editing screens. initData
 * fills the views from the resume cached in the local database. Network replies then arrive
 * through three handlers: the base-class handlerMsg for refresh, details and status requests,
 * uploadVoiceHandler for the recording dialog, and uploadAvatarHandler for the avatar upload. A
 * new avatar goes from PicDialog through camera or gallery, CropUtil cropping and onActivityResult
 * into resultCrop, which uploads the cropped file. Voice playback goes through RecordManager, and
 * playStatus keeps the play icon in step with it.
 */
package com.welvito.mrrck.View.Activity.Resume;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Control.Logic.ResumeLogic;
import com.welvito.mrrck.Control.Logic.sync.SyncLogic;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResumeDetailsResponseBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.DES;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.Record.RecordManager;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Dialog.PicDialog;
import com.welvito.mrrck.View.Dialog.ResumeRecordVoiceDialog;
import com.youku.cropdemo.CropUtil;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历信息模块界面
 *
 */
public class ResumeInfoActivity extends BaseActivity implements View.OnClickListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, PicDialog.OnPicDialogItemClickListener {


    // 调试用
    private static final String TAG = ResumeInfoActivity.class.getSimpleName();
    /**
     * Assigned at the start of initData; initView runs first, so it passes this directly wherever
     * it needs a context.
     */
    private Context context;
    private ImageView back;
    /**
     * Same view as userImage, since both are looked up by R.id.user_image; this reference gets the
     * click listener and later shows the locally cropped avatar after an upload.
     */
    private ImageView user_image;
    // 声明工具类
    private CropUtil cropUtil;
    private TextView title;
    private TextView tv_UserName;
    private TextView tv_ResumeIntegrity;
    private TextView tv_info_integrity;
    private TextView tv_intension_integrity;
    private TextView tv_skills_integrity;
    private TextView tv_work_integrity;
    private TextView tv_train_integrity;
    /**
     * Holds the update-time label followed by a formatted date; it is hidden when no cached resume
     * exists, and rewritten after a details reply, a status change and each successful upload.
     */
    private TextView update_time;
    /**
     * Clickable status label; its text follows the status field, and a tap asks the server to
     * switch to the other value.
     */
    private TextView tv_status;
    /**
     * Refresh and preview work as a two-state pair: clicking either one gives it the highlighted
     * drawable and light text and resets the other to the plain look.
     */
    private Button bt_RefreshResume;
    private Button bt_PreviewResume;
    private ImageView img_Vocie;
    private TextView tv_VocieSeconds;
    private TextView tv_VocieResume;
    private TextView tv_RecordResume;
    private RelativeLayout rl_job_intension; // 求职意向
    private RelativeLayout rl_skills; // 技能
    private RelativeLayout rl_base_info; // 个人基本信息
    private RelativeLayout rl_work_experience; // 工作经验
    private RelativeLayout rl_train_experience; //培训经历
    private ResumeRecordVoiceDialog voiceDialog; // 录制音频dialog
    /**
     * Second reference to the R.id.user_image view; initData loads the server avatar into it.
     */
    private ImageView userImage;
    /**
     * Status text chosen in initData from the cached status.
     */
    private String findJob;
    /**
     * Job-seeking status, where 1 means looking for work and 0 not, as changeStatus documents. It
     * is filled from the cached resume, a details reply and a status reply, and the status tap
     * reads it to request the opposite value.
     */
    private int status;
    /**
     * Id of the logged-in user, taken from the cached login bean; it keys the database lookup and
     * the database updates after uploads.
     */
    private String currentUserID;
    private String name;
    /**
     * Comma-separated list of percentages from the cached resume, split in initData.
     */
    private String progress;
    private int refreshDate;
    private String voiceSeconds;
    /**
     * Resume read from the local database. It stays null until the user has a resume; while it is
     * null, preview only shows a hint and the database updates after uploads are skipped.
     */
    private ResumeDetailsResponseBean resumeBean;
    private int playStatus; // 标记 0 什么都没干 1 播放 2 暂停
    /**
     * Cropped avatar file set in resultCrop; uploadAvatarHandler decodes it again to show the new
     * picture, so it has to be set before an upload reply arrives.
     */
    private File file;
    /**
     * Refresh date of the cached copy. A refresh reply carrying a different date triggers a new
     * details request.
     */
    private  int mRefreshDate;


    /**
     * Home-screen type from the launch extras; it is sent back to HomeActivity when the back
     * button leaves a screen that was opened from home.
     */
    private int userType;


    /**
     * initView has to run before initData, because initData writes into the text views that
     * initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_resume_info);
        initView();
        initData();
    }

    /**
     * Marks the training and work sections complete when the application-wide flags are set, so
     * the change shows after returning from the experience editor without reloading the resume.
     * Once a flag is true, it overrides the label that initData chose.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 判断有没有添加工作或实习经历
        if (MrrckApplication.isUpdateTrainExp) {
            tv_train_integrity.setText(getString(R.string.complete));
        }
        if (MrrckApplication.isUpdateWorkExp) {
            tv_work_integrity.setText(getString(R.string.complete));
        }
    }

    /**
     * Stops playback that RecordManager is still running, resets the play icon and dismisses the
     * recording dialog before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 查询播放状态，如果是正在播放，则停
        if (RecordManager.getInstance(this).getState() == 3) {
            RecordManager.getInstance(this).playStop();
        }
        // 还原播放按钮图标
        img_Vocie.setBackgroundResource(R.drawable.image_vocie);
        if (voiceDialog != null && voiceDialog.isShowing()) {
            voiceDialog.dismiss();
        }
    }

    /**
     * Dispatches each message twice: first on msg.what, where 300 carries an encrypted upload
     * reply, then on msg.arg1, which names the request. In the second switch a reply is parsed
     * only when msg.what is 0; any other value shows an error toast. A single message can pass
     * through both switches.
     */
    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        switch (msg.what) {
            case 300:
                // 结果码 1000 表示成功
                int isOk = 0;
                // parseresultcode reads the result code from the raw reply; only 1000 goes on to
                // decryption and parsing.
                isOk = ParseManager.getInstance().parseresultcode(
                        msg.obj.toString(), this);
                Log.i(TAG, "handlerMsg -> msg.obj -> " + msg.obj.toString());
                if (isOk == 1000) {
                    ToastUtil.showShortToast(context, getResources().getString(R.string.http_succ_upload));
                    try {
                        // 对密文进行解密
                        String res = DES.decryptDES(msg.obj.toString());
                        // 拿到responseBean对象
                        ResponseBean responseBean = Parser.parseResponse(res);
                        Log.i(TAG, "handlerMsg -> responseBean -> " + responseBean.toString());

                        try {
                            JSONObject js = new JSONObject(responseBean.getData().toString());
                            if (js.has("voiceResume") && !js.isNull("voiceResume")) {
                                js.getString("voiceResume");
                            }
                            // 显示录制音频的时长
                            if (js.has("voiceSeconds") && !js.isNull("voiceSeconds")) {
                                // The seconds value is shown with two apostrophes as a seconds
                                // mark, so 12 appears as 12''.
                                String vocieSeconds = js.getString("voiceSeconds");
                                tv_VocieSeconds.setText(String.valueOf(vocieSeconds) + "''");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

        switch (msg.arg1) {
            case 73:// 刷新简历
                // Unlike the 300 path, this reply is parsed without DES decryption.
                String json = msg.obj.toString();
                if (msg.what == 0) {
                    ResponseBean responseBean = Parser.parseResponse(json);
                    if (responseBean.getResult().equalsIgnoreCase(
                            "1000")) {

                        try {
                            JSONObject js = new JSONObject(responseBean
                                    .getData().toString());
                            if (js.has("refreshDate")
                                    && !js.isNull("refreshDate")) {
                                String regreshDate = js.getString("refreshDate");

                                // A refresh date that differs from the cached one means the server
                                // copy changed, so the full details are requested again. That
                                // reply comes back under arg1 51 and rewrites both the cache and
                                // mRefreshDate.
                                if(mRefreshDate != Integer.valueOf(regreshDate)){
                                    ResumeLogic.getInstance(context).getMyResumeDetails(handler);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The success toast appears whether or not the date was present or the
                        // JSON parsed.
                        ToastUtil.showLongToast(context, getString(R.string.refresh_resume_successful));

                    } else {
                        ToastUtil.showLongToast(context, responseBean.getResult().toString() + ":"
                                + responseBean.getMsg());
                    }
                } else {
                    ToastUtil.showLongToast(context, "REQUEST_CODE.REFRESH_RESUME600");
                }
                break;

            case 51:// 获取简历信息
                String detailsJson = msg.obj.toString();
                if (msg.what == 0) {
                    ResponseBean responseBean = Parser.parseResponse(detailsJson);
                    Log.i(TAG, "handlerMsg -> ResponseBean -> " + responseBean.toString());
                    if (responseBean.getResult().equalsIgnoreCase("1000")) {

                        // The reply is saved to the database first and then read back by user id,
                        // so the screen shows the stored form and not the raw reply.
                        ResumeLogic.getInstance(ResumeInfoActivity.this).saveResumeDetailsInfo(responseBean);
                        resumeBean = ResumeLogic.getInstance(ResumeInfoActivity.this).getResumeDetailsFromDB(currentUserID);
                        if (resumeBean != null) {
                            // Keeps mRefreshDate in step so that the next refresh compares against
                            // this copy; only the status and update time are redrawn here, not the
                            // completeness labels.
                            mRefreshDate = Integer.valueOf(resumeBean.getRefreshDate());
                            status = Integer.valueOf(resumeBean.getStatus());
                            tv_status.setText(getString(status == 1 ? R.string.find_job : R.string.no_find_job));
                            update_time.setVisibility(View.VISIBLE);
                            update_time.setText(getString(R.string.update_time)
                                    + Util.getDateStr(String.valueOf(mRefreshDate)));
                        }

                    }
                }
                break;
            case 119:// 设置简历状态
                String statusJson = msg.obj.toString();
                if (msg.what == 0) {
                    ResponseBean responseBean = Parser.parseResponse(statusJson);
                    if (responseBean.getResult().equalsIgnoreCase(
                            "1000")) {
                        try {
                            JSONObject js = new JSONObject(responseBean
                                    .getData().toString());
                            if (js.has("status") && !js.isNull("status")) {
                                // This local status shadows the field, so the assignment on the
                                // next line goes through ResumeInfoActivity.this.
                                int status = js.getInt("status");
                                ResumeInfoActivity.this.status = status;

                                if (status == 0) {
                                    tv_status
                                            .setText(getString(R.string.no_find_job));
                                } else {
                                    tv_status
                                            .setText(getString(R.string.find_job));

                                }
                                // The database row is updated only when a cached resume with an id
                                // and a user id both exist; without them the screen changes but
                                // nothing is stored.
                                if (responseBean != null
                                        && resumeBean != null
                                        && !TextUtils.isEmpty(currentUserID)
                                        && !TextUtils.isEmpty(resumeBean
                                        .getResumeid())) {
                                    ResumeLogic.getInstance(context)
                                            .updateRDInfo(
                                                    currentUserID,
                                                    resumeBean.getResumeid(),
                                                    responseBean);
                                }
                            }

                            if (js.has("refreshDate")
                                    && !js.isNull("refreshDate")) {
                                int refreshDate = js.getInt("refreshDate");

                                // A zero or negative refresh date leaves the previous update time
                                // on screen.
                                if (refreshDate > 0) {
                                    update_time
                                            .setText(getString(R.string.update_time)
                                                    + Util.getDateStr(String
                                                    .valueOf(refreshDate)));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        ToastUtil.showLongToast(context, getString(R.string.set_resume_successful));

                    } else {
                        ToastUtil.showLongToast(context, responseBean
                                .getResult().toString()
                                + ":"
                                + responseBean.getMsg());
                    }
                } else {
                    ToastUtil.showLongToast(context, "REQUEST_CODE.REFRESH_RESUME600");
                }
                break;
        }
    }


    @Override
    public void onClick(View view) {

        // Shared bundle for the cases that add backflag; the experience and preview cases replace
        // it with a fresh bundle.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // 返回键
            case R.id.left_res:
                // 首页跳转来的，点击返回跳转到响应的类型的首页
                if (MrrckApplication.fromActivityFlag == 1) {
                    Bundle b = new Bundle();
                    b.putInt("type", userType);
                    MrrckApplication.fromActivityFlag = 0;
                    jumpToPage(HomeActivity.class, b, false);
                }
                finish();
                break;
            // 状态
            case R.id.status:
                // Requests the opposite status; the label changes only when the server reply
                // arrives in handlerMsg under arg1 119.
                if (status == 0) {
                    changeStatus(1);
                } else {
                    changeStatus(0);
                }
                break;
            // 头像
            case R.id.user_image:
                PicDialog picDialog = new PicDialog(context);
                picDialog.setListener(ResumeInfoActivity.this);
                picDialog.showDialog();
                break;
            // 求职意向
            case R.id.rl_job_intension:
                bundle.putBoolean("backflag", true);
                jumpToPage(ResumeJobIntensionActivity.class, bundle, true);
                break;
            // 技能
            case R.id.rl_skills:
                bundle.putBoolean("backflag", true);
                jumpToPage(ResumeSkillsActivity.class, bundle, true);
                break;
            // 个人基本信息
            case R.id.rl_base_info:
                // Unlike the other sections, opening base-info editing also finishes this screen.
                jumpToPage(ResumeBaseInfoActivity.class);
                finish();
                break;
            // 工作或实习经验
            case R.id.rl_work_experience:
                bundle = new Bundle();
                // experience 0 opens the shared experience editor for work or internship; the
                // training case below passes 1.
                bundle.putInt("experience", 0);
                jumpToPage(ResumeWorkExperienceActivity.class, bundle, true);
                break;
            // 培训经历
            case R.id.rl_train_experience:
                bundle = new Bundle();
                bundle.putInt("experience", 1);
                jumpToPage(ResumeWorkExperienceActivity.class, bundle, true);
                break;

            // 刷新简历
            case R.id.refresh_resume:

                // Highlights refresh and dims preview before sending the request; the reply is
                // handled in handlerMsg under arg1 73.
                bt_RefreshResume.setBackgroundResource(R.drawable.refresh_click);
                bt_RefreshResume.setTextColor(Color.parseColor("#FFFDFD"));
                bt_PreviewResume
                        .setBackgroundResource(R.drawable.preview_no_click);
                bt_PreviewResume.setTextColor(Color.parseColor("#3a3f47"));
                ResumeLogic.getInstance(context).refreshResume(handler);
                break;

            // 预览简历
            case R.id.preview_resume:
                bt_RefreshResume
                        .setBackgroundResource(R.drawable.refresh_no_click);
                bt_RefreshResume.setTextColor(Color.parseColor("#3a3f47"));
                bt_PreviewResume.setBackgroundResource(R.drawable.preview_click);
                bt_PreviewResume.setTextColor(Color.parseColor("#FFFDFD"));

                // Preview needs a cached resume; without one, only a hint toast is shown.
                if (resumeBean != null) {
                    bundle = new Bundle();
                    bundle.putBoolean("SelfFlag", true);
                    jumpToPage(ResumeDetailsActivity.class, bundle, false);
                } else {
                    ToastUtil.showLongToast(context, getString(R.string.hint_resume_cannot_preview));
                }

                // 播放音频模块
                // 查询播放状态，如果是正在播放，则停
                if (RecordManager.getInstance(this).getState() == 3) {
                    // Playback is stopped whenever preview is tapped, whether or not preview
                    // opened, and playStatus returns to 0 so the next voice tap starts again from
                    // the beginning.
                    RecordManager.getInstance(this).playStop();
                    img_Vocie.setBackgroundResource(R.drawable.voice_play);
                    playStatus = 0;
                }
                break;

            // 播放音频
            case R.id.image_vocie:
                // playStatus drives a three-way toggle: 1 pauses and moves to 2, 2 restarts and
                // moves to 1, and any other value starts the stored file and moves to 1. Three
                // taps from rest therefore give play, pause, resume. When the manager is not in
                // state 3 at a pause tap, the icon switches to play but playStatus stays 1.
                if (playStatus == 1) {
                    img_Vocie.setBackgroundResource(R.drawable.voice_play);
                    if (RecordManager.getInstance(this).getState() == 3) {
                        RecordManager.getInstance(this).playPause();// 暂停播放
                        playStatus = 2;
                    }
                } else if (playStatus == 2) {
                    RecordManager.getInstance(this).playRestart();// 重启播放
                    playStatus = 1;
                    img_Vocie.setBackgroundResource(R.drawable.stop);
                } else {
                    // 未在播放时，开始播放录制的音频
                    String resumePath = ResumeLogic.getInstance(context).getVoiceResumePath();
                    if (!TextUtils.isEmpty(resumePath)) {
                        File file = new File(resumePath);
                        if (!Util.strIsEmp(resumePath)
                                && file.exists()
                                && file.length() > 0) {
                            RecordManager.getInstance(this).playStart(resumePath, this, this, null);
                            playStatus = 1;
                            img_Vocie.setBackgroundResource(R.drawable.stop);
                        } else {
                            ToastUtil.showLongToast(context, R.string.voice_resume_is_not_exist);
                        }
                    } else {
                        ToastUtil.showLongToast(context, R.string.voice_resume_is_not_exist);
                    }
                }
                break;

            case R.id.tv_record_resume:
                // 录制前查询一下播放状态，如果是正在播放，则停
                if (RecordManager.getInstance(this).getState() == 3) {
                    RecordManager.getInstance(this).playStop();
                    img_Vocie.setBackgroundResource(R.drawable.voice_play);
                    playStatus = 0;
                }
                voiceDialog.show();
                break;
            default:
                break;
        }
    }


    /**
     * 改变求职状态
     * newStatus: 0：未找工作；1：正在找工作
     */
    private void changeStatus(int newStatus) {
        // The reply comes back through the activity handler and is read in handlerMsg under arg1
        // 119.
        ResumeLogic.getInstance(context).changeStatus(handler, newStatus);
    }


    /**
     * Looks up the views and attaches this activity as their click listener. The R.id.user_image
     * view is looked up twice, once into user_image and once into userImage.
     */
    @Override
    protected void initView() {

        title = (TextView) findViewById(R.id.center_txt);
        title.setText(getString(R.string.my_resume));
        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);
        // 初始化工具类对象
        cropUtil = new CropUtil(this);
        user_image = (ImageView) findViewById(R.id.user_image);
        user_image.setOnClickListener(this);
        tv_UserName = (TextView) findViewById(R.id.user_name);
        tv_ResumeIntegrity = (TextView) findViewById(R.id.resume_integrity);

        bt_RefreshResume = (Button) findViewById(R.id.refresh_resume);
        bt_RefreshResume.setOnClickListener(this);
        bt_PreviewResume = (Button) findViewById(R.id.preview_resume);
        bt_PreviewResume.setOnClickListener(this);

        tv_status = (TextView) findViewById(R.id.status);
        tv_status.setOnClickListener(this);

        // 播放录制音频模块
        tv_VocieResume = (TextView) findViewById(R.id.text_vocie_resume);
        tv_VocieResume.setOnClickListener(this);
        tv_VocieSeconds = (TextView) findViewById(R.id.vocie_seconds);
        img_Vocie = (ImageView) findViewById(R.id.image_vocie);
        img_Vocie.setOnClickListener(this);

        // 音频录制
        tv_RecordResume = (TextView) findViewById(R.id.tv_record_resume);
        tv_RecordResume.setOnClickListener(this);

        // 求职意向
        rl_job_intension = (RelativeLayout) findViewById(R.id.rl_job_intension);
        rl_job_intension.setOnClickListener(this);

        // 技能
        rl_skills = (RelativeLayout) findViewById(R.id.rl_skills);
        rl_skills.setOnClickListener(this);

        // 个人基本信息
        rl_base_info = (RelativeLayout) findViewById(R.id.rl_base_info);
        rl_base_info.setOnClickListener(this);

        // 工作或实习经验
        rl_work_experience = (RelativeLayout) findViewById(R.id.rl_work_experience);
        rl_work_experience.setOnClickListener(this);

        // 培训经历
        rl_train_experience = (RelativeLayout) findViewById(R.id.rl_train_experience);
        rl_train_experience.setOnClickListener(this);

        // 简历完整度
        tv_info_integrity = (TextView) findViewById(R.id.tv_info_integrity);
        tv_intension_integrity = (TextView) findViewById(R.id.tv_intension_integrity);
        tv_skills_integrity = (TextView) findViewById(R.id.tv_skills_integrity);
        tv_work_integrity = (TextView) findViewById(R.id.tv_work_integrity);
        tv_train_integrity = (TextView) findViewById(R.id.tv_train_integrity);

        // 更新时间
        update_time = (TextView) findViewById(R.id.update_time);

        // 头像
        userImage = (ImageView) findViewById(R.id.user_image);


    }

    @Override
    protected void initData() {
        // context has to be set first, because the dialog, the toasts and the ResumeLogic calls
        // below use it.
        context = this;
        // 判断标志
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // fromActivityFlag is stored application-wide. Bundle.getInt returns 0 for a missing
            // key, so extras without the flag clear it, and the type also falls back to 0.
            MrrckApplication.fromActivityFlag = mBundle.getInt("fromActivityFlag");

            userType = mBundle.getInt("type");
        }

        // 获取缓存中的id等
        LoginResponseBean loginBean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(
                context, "loginbean");

        // The login bean saved in shared preferences supplies the user id and real name, so this
        // screen requires a stored login bean.
        currentUserID = loginBean.getId();
        // 初始化录音dialog
        voiceDialog = new ResumeRecordVoiceDialog(context, R.style.Dialog_Fullscreen, uploadVoiceHandler);

        name = loginBean.getRealname();
        // 设置姓名
        tv_UserName.setText(name);

        resumeBean = ResumeLogic.getInstance(context).getResumeDetailsFromDB(
                currentUserID);

        // With no cached resume, every section shows incomplete, overall completeness is 0%, and
        // the update time stays hidden until a details reply shows it.
        if (resumeBean == null) {
            // 还没有申请简历或者数据库中没有缓存
            ToastUtil.showLongToast(context, R.string.hint_create_resume);
            // 设置简历完整度
            tv_ResumeIntegrity.setText(getString(R.string.text_info_integrity) + "0%");
            // 隐藏刷新时间
            update_time.setVisibility(View.INVISIBLE);
            // 音频播放的时长
            tv_VocieSeconds.setText("0''");

            // 设置个人信息的完整度
            tv_info_integrity.setText(getString(R.string.no_complete));
            tv_intension_integrity.setText(getString(R.string.no_complete));
            tv_skills_integrity.setText(getString(R.string.no_complete));
            tv_work_integrity.setText(getString(R.string.no_complete));
            tv_train_integrity.setText(getString(R.string.no_complete));

        } else {
            // 数据库中存在简历缓存,刷新UI
            Log.i(TAG, "initData -> resumeBean -> " + resumeBean.toString());


            // The cached refresh date and status are stored as strings and parsed to int here; a
            // non-numeric value makes Integer.valueOf throw.
            mRefreshDate = Integer.valueOf(resumeBean.getRefreshDate());


            status = Integer.valueOf(resumeBean.getStatus());
            if (status == 1) {
                findJob = getString(R.string.find_job);
            } else {
                findJob = getString(R.string.no_find_job);
            }
            tv_status.setText(findJob);

            progress = resumeBean.getProgress();
            // progress is a comma list. The first number is the overall percentage, and the next
            // five are base info, intention, skills, work and training, each shown complete only
            // at exactly 100. For example, 75,100,100,50,100,25 shows 75% with skills and training
            // incomplete. The list must have at least six entries.
            if (!Util.strIsEmp(progress)) {
                String[] str = progress.split(",");
                int all = Integer.valueOf(str[0]);
                tv_ResumeIntegrity.setText(getString(R.string.text_info_integrity)+ all+"%");
                // 个人信息完毕度
                if (Integer.valueOf(str[1]) != 100) {
                    tv_info_integrity.setText(getString(R.string.no_complete));
                } else {
                    tv_info_integrity.setText(getString(R.string.complete));
                }
                if (Integer.valueOf(str[2]) != 100) {
                    tv_intension_integrity.setText(getString(R.string.no_complete));
                } else {
                    tv_intension_integrity.setText(getString(R.string.complete));
                }
                if (Integer.valueOf(str[3]) != 100) {
                    tv_skills_integrity.setText(getString(R.string.no_complete));
                } else {
                    tv_skills_integrity.setText(getString(R.string.complete));
                }
                if (Integer.valueOf(str[4]) != 100) {
                    tv_work_integrity.setText(getString(R.string.no_complete));
                } else {
                    tv_work_integrity.setText(getString(R.string.complete));
                }
                if (Integer.valueOf(str[5]) != 100) {
                    tv_train_integrity.setText(getString(R.string.no_complete));
                } else {
                    tv_train_integrity.setText(getString(R.string.complete));
                }
            }

            // Same cached refresh date as mRefreshDate, formatted by Util.getDateStr for the
            // update-time label.
            refreshDate = Integer.valueOf(resumeBean.getRefreshDate());
            update_time.setText(getString(R.string.update_time)
                    + Util.getDateStr(String.valueOf(refreshDate)));


            // 录制音频的时长
            voiceSeconds = resumeBean.getVoiceSeconds();
            // A non-empty voiceSeconds also switches the voice icon to the play image; an empty
            // value clears the seconds text.
            if (!TextUtils.isEmpty(voiceSeconds)) {
                tv_VocieSeconds.setText(voiceSeconds + "''");
                img_Vocie.setBackgroundResource(R.drawable.voice_play);
            } else {
                tv_VocieSeconds.setText("");
            }

            //头像
            String mUrl = FusionCode.IAMGE_URL + resumeBean.getAvatar();

            BitmapUtil.getInstance().loadImg(mUrl, userImage, context, 2);


        }


    }


    /**
     * Returning false tells MediaPlayer the error was not handled, so it then calls onCompletion,
     * which resets playStatus and the icon.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    /**
     * Stops both the player and RecordManager and returns playStatus to 0, so the next tap starts
     * a fresh playback instead of restarting.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        //播放完毕，作状态还原处理
        playStatus = 0;
        mediaPlayer.stop();
        RecordManager.getInstance(this).playStop();
        img_Vocie.setBackgroundResource(R.drawable.voice_play);
    }

    /**
     * Gallery pick through CropUtil with request code 202; onActivityResult hands that result back
     * to CropUtil for cropping.
     */
    @Override
    public void onPicLocal() {
        cropUtil.getLocalImage(202);
    }

    /**
     * The camera writes its photo to temp.jpg in CropUtil.tempDir, and onActivityResult for
     * request 2 reads that same file back to crop it.
     */
    @Override
    public void onPicCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(CropUtil.tempDir, "temp.jpg")));
        startActivityForResult(intent, 2);// 采用ForResult打开
    }


    /**
     * Runs for request 102. It reads the crop result, then looks for cut_temp.png under
     * CropUtil.save_path and uploads it under the avatar field only if it decodes to a bitmap;
     * otherwise a toast reports the picture missing. The reply comes back through
     * uploadAvatarHandler.
     */
    private void resultCrop(Intent data) {
        cropUtil.readCropImage(data);
        file = new File(CropUtil.save_path + "/"
                + "cut_temp.png");
        Bitmap cacheBitmap = BitmapFactory.decodeFile(file.getPath());

        if (cacheBitmap != null) {

            /**
             * 获取 Header的参数值
             */
            RequestDataCreate.creataTitleMap(this);

            /**
             * 获取 Body的参数值
             */
            HashMap<String, String> body = RequestDataCreate
                    .creataBodyMap(this, "Resume", "uploadavatar", "");
            // uploadAvatarHandler dismisses the base class's pd dialog when either a reply or a
            // network failure arrives.
            showNetRequestDialog(context);
            // 上传图片到服务器
            SyncLogic.getInstance().uploadAvatarTask(file.getPath(), uploadAvatarHandler, context, body, "avatar");
        } else {
            ToastUtil.showLongToast(this, "上传图片未找到");

        }
    }


    /**
     * Only RESULT_OK is handled, so a cancelled camera, gallery or crop leaves everything
     * unchanged. Request 2 breaks out right after starting the crop; 202 and 102 run through the
     * later checks, which cannot also match.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 202) {
                    cropUtil.readLocalImage(data);
                }
                if (requestCode == 2) {
                    File file = new File(CropUtil.tempDir.getPath() + "/"
                            + "temp.jpg");
                    // 读取跟路径图片，进行裁剪
                    Uri u = Uri.fromFile(file);
                    // 读取本地文件并且进行裁剪
                    cropUtil.readLocalImage(u);
                    break;
                }
                if (requestCode == 102) {
                    resultCrop(data);
                }
                break;
            default:
                break;
        }
    }

    // 录音上传服务器handler
    private Handler uploadVoiceHandler = new Handler() {
        // Receives the recording dialog's upload reply: 300 carries the encrypted server answer,
        // while 500 and 520 only show a network toast and leave the dialog open.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 300:
                    // 结果码 1000 表示成功
                    int isOk = 0;
                    isOk = ParseManager.getInstance().parseresultcode(
                            msg.obj.toString(), context);
                    Log.i(TAG, "handlerMsg -> msg.obj -> " + msg.obj.toString());
                    // The progress dialog closes on every 300 reply, success or not; the recording
                    // dialog is dismissed only on result 1000.
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    if (isOk == 1000) {
                        if (voiceDialog != null && voiceDialog.isShowing()) {
                            voiceDialog.dismiss();
                        }
                        ToastUtil.showShortToast(context, getResources().getString(R.string.http_succ_upload));
                        try {
                            // 对密文进行解密
                            String res = DES.decryptDES(msg.obj.toString());
                            // 拿到responseBean对象
                            ResponseBean responseBean = Parser.parseResponse(res);
                            Log.i(TAG, "handlerMsg -> responseBean -> " + responseBean.toString());

                            // Stores the reply in the cached resume row when one exists, before
                            // the screen is updated.
                            if (resumeBean != null) {
                                ResumeLogic.getInstance(context).updateRDInfo(currentUserID,
                                        resumeBean.getResumeid(), responseBean);
                            }

                            // 添加录制的音频
                            String data = responseBean.getData();
                            // An empty data field ends handling after the database update, so the
                            // seconds label and update time keep their old values.
                            if (TextUtils.isEmpty(data)) {
                                return;
                            }
                            try {
                                JSONObject js = new JSONObject(data);


                                if (js.has("voiceSeconds") && !js.isNull("voiceSeconds")) {
                                    String vocieSeconds = js.getString("voiceSeconds");
                                    tv_VocieSeconds.setText(String.valueOf(vocieSeconds) + "''");
                                }

                                // The update time comes from the device clock in whole seconds,
                                // currentTimeMillis divided by 1000, and not from the server
                                // reply.
                                update_time
                                        .setText(
                                                getString(R.string.update_time)
                                                        + Util.getDateStr(String
                                                        .valueOf(System
                                                                .currentTimeMillis() / 1000)));

                            } catch (Exception e) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                    /** 消息发送失败回调Handler **/
                case 500:
                case 520:
                    ToastUtil.showShortToast(context, "网络异常");
                    break;
            }
        }
    };

    // 头像上传服务器handler
    private Handler uploadAvatarHandler = new Handler() {
        // Closes pd on every reply. On result 1000 it updates the cached resume, shows the file
        // set by resultCrop as the new avatar and stamps the update time from the device clock.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 300:
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    int isOk = 0;
                    isOk = ParseManager.getInstance().parseresultcode(
                            msg.obj.toString(), context);
                    Log.i(TAG, "handlerMsg -> msg.obj -> " + msg.obj.toString());
                    if (isOk == 1000) {
                        ToastUtil.showShortToast(context, getResources().getString(R.string.http_succ_upload));
                        try {
                            // 对密文进行解密
                            String res = DES.decryptDES(msg.obj.toString());
                            // 拿到responseBean对象
                            ResponseBean responseBean = Parser.parseResponse(res);
                            Log.i("tag", "handlerMsg -> responseBean -> " + responseBean.toString());
                            // 将返回的数据更新到数据中
                            if (resumeBean != null) {
                                ResumeLogic.getInstance(context).updateRDInfo(currentUserID, resumeBean.getResumeid(), responseBean);
                            }
                            // 显示本地路径的图片
                            user_image.setImageBitmap(BitmapFactory.decodeFile(file
                                    .getPath()));
                            update_time
                                    .setText(getString(R.string.update_time)
                                            + Util.getDateStr(String
                                            .valueOf(System.currentTimeMillis() / 1000)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 500:
                case 520:
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    ToastUtil.showShortToast(context, "网络异常");
                    break;
            }
        }
    };
}
