/*
 * Runs a bottom dialog where the user records, plays back, deletes and uploads a voice resume.
 * Recording is driven by touch events on the record button. Pressing calls
 * RecordManager.initRec(userID), sliding upward marks the take as cancelled, and releasing either
 * cancels it or stops it and shows its length. Playback cycles through start, pause and resume
 * using playStatus and isPaused, with updateProgressHandler given to RecordManager.playStart to
 * refresh the bar and the second labels. Submit works out a seconds value and hands the file at
 * ResumeLogic's voice path to SyncLogic, together with the handler passed into the constructor.
 */
package com.welvito.mrrck.View.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.ResumeLogic;
import com.welvito.mrrck.Control.Logic.sync.SyncLogic;
import com.welvito.mrrck.Model.Bean.Request.UploadVoiceResumeBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResumeDetailsResponseBean;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.FileUtil;
import com.welvito.mrrck.Model.Utils.Record.RecordManager;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.audio.MyRecordDialog;
import com.welvito.mrrck.View.myview.RecodeImageView;

import java.io.File;
import java.util.HashMap;

/**
 * 录音简历的底部dialog
 */
public class ResumeRecordVoiceDialog extends Dialog implements View.OnClickListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, RecodeImageView.OnRecodeListener {
    /**
     * 日志TAG
     */
    private static final String TAG = ResumeRecordVoiceDialog.class.getSimpleName();

    /**
     * 上下文
     */
    private Context context;

    /**
     * 录音时间和当前播放时间
     */
    private TextView tv_seconds, tv_currend_seconds;

    /**
     * 删除简历录音，开始播放/停止播放，录音按钮
     */
    private ImageButton ib_del_voice, ib_play_voice, ib_record_voice;

    /**
     * bt_submit is disabled once an upload is handed to SyncLogic, and it is re-enabled by
     * pressing record, delete, play or cancel.
     */
    private Button bt_cancle, bt_submit;

    /**
     * 进度条
     */
    private ProgressBar sBar;

    /**
     * 播放界面的handle
     */
    private Handler handler;

    /**
     * 录音的状态 ，true表示录音 false表示未录音
     */
    private boolean isRecord = false;

    /**
     * 播放状态 0未播放 1正在播放
     */
    private int playStatus = 0;

    /**
     * 录音时长
     */
    private long time;

    /**
     * 简历语音存放的路径
     */
    private String voicePatch;

    /**
     * Last value from RecordManager.getDuration(), read on finger release; it is written to
     * tv_seconds only when positive.
     */
    private int duration;

    /**
     * 当前登入的ID
     */
    private String userID;

    /**
     * 是否暂停播放
     */
    private boolean isPaused = false;

    /**
     * 播放时间和录音时间
     */
    private int total;
    /**
     * Set by onRecodeStart and onRecodeEnd; setRecodeTime stores their difference in milliseconds
     * in time. total holds the whole seconds of the playing file from the last progress message,
     * and submit falls back to it.
     */
    private long time_recode_start, time_recode_end;

    /**
     * 录音dialog
     */
    private MyRecordDialog recDialog;

    /**
     * 是否取消录音
     */
    private boolean isCancleRecord;

    /**
     * 更新进度条的handler
     */
    private Handler updateProgressHandler = new Handler() {
        // Only what 0 is handled. With playStatus 0 the icon goes back to play, and unless paused
        // the player is stopped and progress cleared, so a pause keeps its position on screen.
        // Otherwise "total" and "current" arrive in milliseconds and are divided by 1000, e.g.
        // total 12500 and current 3400 show 12'' and 3'', because integer division truncates.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:


                    if (playStatus == 0) {
                        ib_play_voice.setBackgroundResource(R.drawable.voice_play);
                        if (!isPaused) {
                            RecordManager.getInstance(context).playStop();
                            sBar.setProgress(0);
                            tv_currend_seconds.setText("0''");
                        }

                    } else {
                        Bundle b = msg.getData();
                        total = b.getInt("total") / 1000;
                        tv_seconds.setText(total + "''");
                        tv_currend_seconds.setText(b.getInt("current") / 1000 + "''");
                        // Max and progress are both in whole seconds, so the bar moves in
                        // one-second steps.
                        sBar.setMax(b.getInt("total") / 1000);
                        sBar.setProgress(b.getInt("current") / 1000);

                    }

                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 录音按钮的OnTouch事件
     */
    View.OnTouchListener record_listener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getY is relative to the record button, so it goes negative once the finger slides
            // above the button's top edge; ACTION_MOVE tests this.
            float temp = event.getY();
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:  //当屏幕检测到第一个触点按下之后就会触发到这个事件。
                    Log.e("MotionEvent========>", "MotionEvent.ACTION_DOWN");
                    // Both branches call initRec, but the recording overlay is shown only when the
                    // preference file marks an earlier completed recording.
                    boolean hasRecord = context.getSharedPreferences("MRRCKCompleteRecord", Context.MODE_PRIVATE)
                            .getBoolean("hasCompleteRecord", false);

                    // Playback state is reset and playback stopped before a new take starts. The
                    // press time is kept so submit can derive the seconds.
                    bt_submit.setEnabled(true);
                    playStatus = 0;
                    isPaused = false;
                    isCancleRecord = false;
                    RecordManager.getInstance(context).playStop();
                    time_touch_down = System.currentTimeMillis();

                    // The overlay is created once and reused, so it is non-null for the
                    // ACTION_MOVE calls that follow a press.
                    if (recDialog == null) {
                        recDialog = new MyRecordDialog(context, R.style.custom_dialog);
                    }

                    if (hasRecord) {//已录制了一份文件

                        isRecord = RecordManager.getInstance(context).initRec(userID);

                        // The overlay appears only when initRec reports that recording started.
                        if (isRecord) {
                            Log.d(TAG, "onTouch -> isRecord -> " + isRecord);
                            recDialog.show();
                        }


                    } else {

                        isRecord = RecordManager.getInstance(context).initRec(userID);

                    }

                    break;
                case MotionEvent.ACTION_UP:    //当屏幕上唯一的点被放开的时候触发。
                    Log.e("MotionEvent========>", "MotionEvent.ACTION_UP");
                    time_touch_up = System.currentTimeMillis();

                    // A cancelled take is discarded through cancleRecord. Otherwise the duration
                    // is read before StopRecording is called.
                    if (isCancleRecord) {
                        RecordManager.getInstance(context).cancleRecord(userID);
                    } else {
                        duration = RecordManager.getInstance(context).getDuration();
                        if (duration > 0) {
                            setRecodeTime(duration);
                        }

                        RecordManager.getInstance(context).StopRecording();
                    }

                    long min_time = time_touch_down + 1000L;
                    if (time_touch_up <= min_time && recDialog != null && recDialog.isShowing()) {

                        recDialog.dismiss();

                    }

                    // Dismisses the overlay if it is still showing, however long the button was
                    // held.
                    if (recDialog != null && recDialog.isShowing()) {
                        recDialog.dismiss();
                    }

                    break;
                case MotionEvent.ACTION_MOVE:  //当触点在屏幕上移动的时候触发。
                    Log.e("MotionEvent========>", "MotionEvent.ACTION_MOVE");
                    // Two thresholds: Y at or below -60 marks cancel and above -30 clears it.
                    // Between them, e.g. -45, the previous state is kept, so jitter near one edge
                    // does not flip the overlay back and forth.
                    if (temp <= -60) {
                        isCancleRecord = true;
                        recDialog.executeRecordingState(isCancleRecord);

                    } else {
                        if (temp > -30) {
                            isCancleRecord = false;
                            recDialog.executeRecordingState(isCancleRecord);
                        }
                    }
                    break;
                default:
                    break;
            }

            // Returning false lets the button's own touch handling see each event as well.
            return false;
        }
    };
    /**
     * Wall-clock milliseconds of the last press and release on the record button; both stay 0
     * until the first press.
     */
    private long time_touch_down, time_touch_up;

    /**
     * 简历录音的构造函数
     *
     * @param context
     * @param theme
     * @param handler    播放界面的.对象
     */
    public ResumeRecordVoiceDialog(Context context, int theme, Handler handler) {
        // handler belongs to the caller and is passed on to the SyncLogic upload task.
        super(context, theme);

        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initData writes to tv_seconds.
        this.setContentView(R.layout.layout_voice_resume);

        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_del_voice://删除简历录音
                bt_submit.setEnabled(true);

                // The path is fetched from ResumeLogic on each click. The confirmation opens only
                // for a non-empty path whose file exists; otherwise the same toast is shown.
                voicePatch = ResumeLogic.getInstance(context).getVoiceResumePath();

                Log.d(TAG, "voicePatch -> " + voicePatch);
                if (!TextUtils.isEmpty(voicePatch)) {
                    File file = new File(voicePatch);

                    if (file.exists()) {
                        showDeleteRecodeDialog(voicePatch);
                    } else {

                        ToastUtil.showLongToast(context, R.string.delete_voice_resume_is_not_exist);
                    }
                } else {

                    ToastUtil.showLongToast(context, R.string.delete_voice_resume_is_not_exist);
                }


                break;
            case R.id.ib_play_voice://播放简历录音

                bt_submit.setEnabled(true);


                // Three-way toggle: playing → pause with isPaused set; paused → playRestart;
                // neither → start from the file. For example start, tap, tap gives playing,
                // paused, playing again.
                if (playStatus == 1) {    //暂停播放

                    Log.d(TAG, "进入非播放状态");
                    playStatus = 0;
                    RecordManager.getInstance(context).playPause();
                    ib_play_voice.setBackgroundResource(R.drawable.voice_play);
                    isPaused = true;

                } else if (isPaused) {
                    Log.d(TAG, "进入暂停状态");
                    RecordManager.getInstance(context).playRestart();
                    ib_play_voice.setBackgroundResource(R.drawable.stop);
                    playStatus = 1;
                    isPaused = false;

                } else {    //开始播放

                    Log.d(TAG, "进入播放状态");

                    voicePatch = ResumeLogic.getInstance(context).getVoiceResumePath();
                    Log.i(TAG, "ResumeRecordVoiceDialog -> onClick -> ib_play_voice -> " + voicePatch);

                    if (!TextUtils.isEmpty(voicePatch)) {
                        File voiceFile = new File(voicePatch);

                        // An empty file counts as missing, so a zero-length recording is never
                        // played.
                        if (!Util.strIsEmp(voicePatch) && voiceFile.exists()
                                && voiceFile.length() > 0) {
                            playStatus = 1;
                            RecordManager.getInstance(context).playStart(voicePatch, this, this, updateProgressHandler);
                            ib_play_voice.setBackgroundResource(R.drawable.stop);

                        } else {
                            ToastUtil.showLongToast(context, R.string.voice_resume_is_not_exist);
                        }
                    } else {
                        ToastUtil.showLongToast(context, R.string.voice_resume_is_not_exist);
                    }
                }


                break;
            case R.id.bt_submit:

                RequestDataCreate.creataTitleMap(context);

                //将录音时长做参数上传。
                UploadVoiceResumeBean bean = new UploadVoiceResumeBean();
                // Hold time in whole seconds, e.g. 2900 ms → 2. A zero result, from a hold under
                // one second or no press yet, falls back to the last played total and then to
                // RecordManager.getPlayVoiceSize.
                int seconds = (int) ((time_touch_up - time_touch_down) / 1000);

                Log.i(TAG, "onClick -> bt_submit -> seconds -> " + seconds);

                if (seconds == 0) {

                    seconds = total;
                    if (seconds == 0) {


                        seconds = RecordManager.getInstance(context).getPlayVoiceSize(context);
                    }
                }

                bean.setVoiceSeconds(seconds);
                // The bean is wrapped under module "Resume" and action "uploadvoiceresume";
                // creataTitleMap is called before this.
                HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(context,
                        "Resume", "uploadvoiceresume", bean);

                voicePatch = ResumeLogic.getInstance(context).getVoiceResumePath();

                Log.i(TAG, "onClick -> bt_submit -> voicePatch -> " + voicePatch);

                if (voicePatch != null) {
                    File file = new File(voicePatch);
                    if (!TextUtils.isEmpty(voicePatch) && file.exists() && file.length() > 0) {
                        // The upload is tagged "voice". Submit is then disabled so repeated taps
                        // cannot start a second upload until another control re-enables it.
                        SyncLogic.getInstance().uploadAvatarTask(voicePatch, handler, context, bodyMap, "voice");

                        bt_submit.setEnabled(false);
                    } else {
                        ToastUtil.showLongToast(context, "上传文件未找到");
                    }
                } else {
                    ToastUtil.showLongToast(context, "上传文件未找到");
                }

                break;

            case R.id.bt_cancle://取消录音后进行的一系列的操作.

                // Resets the playback UI and state and stops playback before dismissing, so
                // reopening starts at zero progress.
                bt_submit.setEnabled(true);

                playStatus = 0;
                isPaused = false;
                sBar.setProgress(0);
                tv_currend_seconds.setText("0''");
                ib_play_voice.setEnabled(true);
                ib_play_voice.setBackgroundResource(R.drawable.voice_play);
                RecordManager.getInstance(context).playStop();

                this.dismiss();

                break;
            default:
                break;
        }
    }

    /**
     * 初始化view
     */
    protected void initView() {

        // The record button gets the touch listener and the other buttons use this class's
        // onClick; pb_seconds is the progress bar.
        tv_seconds = (TextView) findViewById(R.id.tv_seconds);
        tv_currend_seconds = (TextView) findViewById(R.id.tv_currend_seconds);

        ib_del_voice = (ImageButton) findViewById(R.id.ib_del_voice);
        ib_del_voice.setOnClickListener(this);
        ib_record_voice = (ImageButton) findViewById(R.id.ib_record_voice);
        ib_record_voice.setOnTouchListener(record_listener);
        ib_play_voice = (ImageButton) findViewById(R.id.ib_play_voice);
        ib_play_voice.setOnClickListener(this);

        bt_submit = (Button) findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);
        bt_cancle = (Button) findViewById(R.id.bt_cancle);
        bt_cancle.setOnClickListener(this);

        sBar = (ProgressBar) findViewById(R.id.pb_seconds);
    }

    /**
     * 初始化data
     */
    protected void initData() {

        // A saved login bean is required, because userID feeds every initRec and cancleRecord
        // call. The stored voice length is shown only when a resume row exists and its value is
        // non-empty.
        LoginResponseBean loginBean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(context, "loginbean");

        userID = loginBean.getId();

        ResumeDetailsResponseBean resumeBean = ResumeLogic.getInstance(context).getResumeDetailsFromDB(userID);

        if (resumeBean != null && !TextUtils.isEmpty(resumeBean.getVoiceSeconds())) {
            tv_seconds.setText(resumeBean.getVoiceSeconds() + "''");
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false means MediaPlayer then calls onCompletion, so the player is stopped
        // there too.
        playStatus = 0;
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        // Marks playback finished. A later progress message with playStatus 0 and isPaused false
        // stops the player and resets the bar and label.
        playStatus = 0;

        mp.stop();
    }

    @Override
    public void onRecodeStart() {
        ToastUtil.showShortToast(context, "开始录音");
        time_recode_start = System.currentTimeMillis();
        sBar.setProgress(0);

        Log.i(TAG, "onRecodeStart -> time_recode_start -> " + time_recode_start);
    }

    /**
     * Shows the duration with a '' suffix, e.g. 15 → 15''.
     */
    private void setRecodeTime(int duration) {

        time = time_recode_end - time_recode_start;
        tv_seconds.setText(String.valueOf(duration) + "''");
    }

    @Override
    public void onRecodeEnd(int type) {
        time_recode_end = System.currentTimeMillis();
        Log.i(TAG, "onRecodeStart -> time_recode_end -> " + time_recode_end);

        switch (type) {
            case 1:
                ToastUtil.showShortToast(context, "录音结束");
                break;
            case 2:
                ToastUtil.showShortToast(context, "录音时间太长，已经为您自动保存");
                break;
            case 3:
                ToastUtil.showShortToast(context, "录音时间太短，最短时间为30秒");
                break;
            default:
                break;
        }

    }

    /**
     * 执行删除简历的文件的提示信息
     */
    private void showDeleteRecodeDialog(final String path) {
        // Only the confirm button deletes through FileUtil and clears the bar and both labels; the
        // cancel button does nothing.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle("提示");
        dialog.setMessage("确定删除该录音文件？");
        dialog.setButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                FileUtil.getInstance().deleteFile(path);
                ToastUtil.showShortToast(context, "删除成功");
                sBar.setProgress(0);
                tv_seconds.setText("");
                tv_currend_seconds.setText("");
            }
        });
        dialog.setButton2("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }
}
