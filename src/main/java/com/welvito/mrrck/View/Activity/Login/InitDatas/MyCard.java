/*
 * Collects a new user's profile (nickname, real name, sex, birthdate, city, job and an optional
 * cropped avatar) and submits it together with the avatar upload. Picker screens and the crop tool
 * report back through onActivityResult, which stores the chosen IDs and the avatar file in fields.
 * The next button's validation later reads those fields. The upload reply arrives in handlerMsg,
 * which on result 1000 saves the returned user info and opens MyIdentity. Leaving through the back
 * key or the title-bar button sends a logout request tagged 97, whose reply stops the message
 * service and opens the login screen.
 */
package com.welvito.mrrck.View.Activity.Login.InitDatas;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.LoginLogic;
import com.welvito.mrrck.Control.Logic.ResumeLogic;
import com.welvito.mrrck.Control.Logic.sync.SyncLogic;
import com.welvito.mrrck.Model.Bean.CityBean;
import com.welvito.mrrck.Model.Bean.LevelBean;
import com.welvito.mrrck.Model.Bean.Request.LogoutRequestBean;
import com.welvito.mrrck.Model.Bean.Request.MyCardRequestBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResumeDetailsResponseBean;
import com.welvito.mrrck.Model.Connect.ConnectServer;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.DES;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Activity.Login.Choose;
import com.welvito.mrrck.View.Activity.Login.ChooseSexActivity;
import com.welvito.mrrck.View.Activity.Login.LoginActivity;
import com.welvito.mrrck.View.Activity.Resume.ResumeInfoActivity;
import com.welvito.mrrck.View.CustomView.RoundImageView;
import com.welvito.mrrck.View.Dialog.CompleteInitDialog;
import com.welvito.mrrck.View.Dialog.ExpandableListDialog;
import com.welvito.mrrck.View.Dialog.PicDialog;
import com.welvito.mrrck.View.Dialog.ProgressDialog;
import com.welvito.mrrck.View.Service.MessageService;
import com.youku.cropdemo.CropUtil;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 初始化用户信息,我的名片
 */
public class MyCard extends BaseActivity implements View.OnClickListener, PicDialog.OnPicDialogItemClickListener, ExpandableListDialog.OnCommitListener {
    private static final String TAG = MyCard.class.getSimpleName();
    private RoundImageView addUserImage;
    private EditText addNick;
    private ImageButton clearNick;
    private Context context;
    private EditText realTxt;
    private ImageView realdel;
    private TextView addSex;
    private ImageButton selectSex;
    private TextView addBirthdate;
    private ImageButton selectBirthdate;
    private TextView addUserLocation;
    private ImageButton selectUserLocation;
    private TextView add_text_major;
    /**
     * Cropped avatar file, set by resultCrop; it stays null when no picture was cropped, and the
     * upload then sends an empty path.
     */
    private File file;
    private CropUtil cropUtil;
    private Button nextBT;
    private ImageView leftImageView;
    private TextView tv_title;


    private boolean birthdateStatus;// 出生日期的判断状态
    private boolean lcationStatus;// 现居住地的判断状态
    private boolean sexStatus;// 性别的判断状态
    private String nickName;
    private String sex;
    private String birthdate;
    private String location;
    private CityBean cityBean;
    /**
     * Set only from the city picker's result; while it is null or empty, submission is blocked.
     */
    private String cityID;
    /**
     * Set to "2" when the sex screen returns 女 and "1" otherwise; it is null until that screen
     * returns, and submission is blocked until then.
     */
    private String sexID;
    /**
     * Going past this limit only raises a toast; the text is not cut, so longer names still reach
     * the request.
     */
    private static final int MAX_INPUT_LIMIT = 10;// 输入字符长度限制
    private CompleteInitDialog comDialog;
    private List<LevelBean> levelBeans;
    private ExpandableListDialog eDialog;
    /**
     * Job id set in onCommit; it stays 0 when no job was picked, and 0 is then sent as the
     * position.
     */
    private int position;

    /**
     * Message 10000 closes the completion dialog and opens the home screen. Message 20000 closes
     * it and instead shows a blocking progress dialog while resume details are fetched through
     * handler. handlerMsg's case 0 with arg1 51 is the branch that saves resume details and closes
     * that dialog.
     */
    private Handler comHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10000:
                    // 关闭Dialog
                    if (comDialog != null && comDialog.isShowing()) {
                        comDialog.dismiss();
                    }

                    // 跳转到首页
                    Bundle bundle = new Bundle();
                    jumpToPage(HomeActivity.class, bundle, true);
                    break;
                case 20000:
                    // 关闭Dialog
                    if (comDialog != null && comDialog.isShowing()) {
                        comDialog.dismiss();
                    }

                    // 获取我的简历详情
                    if (pd == null) {
                        pd = new ProgressDialog(MyCard.this);
                    }
                    pd.setMessage("数据处理中...");
                    pd.setCancelable(false);
                    pd.show();
                    ResumeLogic.getInstance(MyCard.this).getMyResumeDetails(handler);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Receives the reply to the logout request sent by submit, which tags it with 97. The parsed
     * result is not checked, so any reply with what 0 and arg1 97 logs the user out locally.
     */
    Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String result = msg.obj.toString();
                    Parser.parseResponse(result);

                    if (msg.arg1 == 97) {
                        // 停止服务
                        Intent intent = new Intent();
                        intent.setClass(MyCard.this, MessageService.class);
                        stopService(intent);
                        // 退出逻辑
                        logout();

                        Intent intent1 = new Intent();
                        // Broadcasts the home_exit action so receivers registered for it can react
                        // before the login page replaces this one.
                        intent1.setAction("home_exit");
                        sendBroadcast(intent1);

                        // 跳到登录页面
                        jumpToPage(LoginActivity.class, null, true);
                    }
                    break;
            }
        }
    };
    /**
     * Reply handler for ConnectServer.logOut; on what 0 it stops MessageService, the same service
     * myhandler already stopped.
     */
    Handler logoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 停止服务
                    Intent intent = new Intent();
                    intent.setClass(MyCard.this, MessageService.class);
                    stopService(intent);
                    break;
            }
        }
    };

    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        ProgressDialogUtil.getInstance().closeProgressDialog();
        switch (msg.what) {
            case 300:
                // A parsed code of 1000 means success. Any other code skips saving and navigation,
                // but still reaches the re-enable of the next button below so the user can retry.
                int result = ParseManager.getInstance().parseresultcode(msg.obj.toString(), context);
                Log.d(TAG, "handlerMsg -> msg.obj -> " + msg.obj.toString());
                if (result == 1000) {
                    // 接口请求成功
                    ToastUtil.showShortToast(context, getResources().getString(R.string.http_succ_upload));
                    try {
                        // The body is decrypted before parsing. A failure here is only logged, and
                        // the jump to MyIdentity still happens.
                        String des = DES.decryptDES(msg.obj.toString());
                        ResponseBean responseBean = Parser.parseResponse(des);
                        Log.d("tag", "handlerMsg -> responseBean -> " + responseBean.toString());
                        LoginLogic.getInstance().saveUserInfo(MyCard.this, responseBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Class<?> cls = MyIdentity.class;
                    Bundle bundle = new Bundle();

                    jumpToPage(cls, bundle, true);

                }
                // Turned back on here because the click handler disabled it when the upload
                // started.
                nextBT.setEnabled(true);
                break;
            case 0:
                String result1 = msg.obj.toString();
                ResponseBean bean1 = Parser.parseResponse(result1);
                String msg1 = bean1.getMsg();
                // Only replies tagged 51 with result "1000" are saved as resume details. The toast
                // below shows the server message for every what-0 reply, success or not.
                if (msg.arg1 == 51 && bean1.getResult().equals("1000")) {
                    ResumeDetailsResponseBean resumeBean = ResumeLogic.getInstance(MyCard.this).saveResumeDetailsInfo(bean1);
                    if (resumeBean != null) {
                        // 关闭等待框
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        // 跳转到简历页面
                        Bundle bundle = new Bundle();
                        bundle.putInt("fromActivityFlag", 1);
                        jumpToPage(ResumeInfoActivity.class, bundle, true);

                    }
                }
                ToastUtil.showShortToast(context,msg1);

                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before initData, so context is still null while the views are wired. The
        // text watchers use it only on later edits, after initData has set it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_initinfo);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        cropUtil = new CropUtil(this);
        tv_title = (TextView) findViewById(R.id.center_txt);
        tv_title.setText(getString(R.string.my_card));
        leftImageView = (ImageView) findViewById(R.id.left_res);
        leftImageView.setOnClickListener(this);
        addUserImage = (RoundImageView) findViewById(R.id.login_adduserimage);
        addUserImage.setOnClickListener(this);
        addNick = (EditText) findViewById(R.id.
                add_nick_name);
        realTxt = (EditText) findViewById(R.id.add_real_name);
        realdel = (ImageView) findViewById(R.id.clear_real_name);
        // Shows the clear icon while the field has text, and warns when the text grows past
        // MAX_INPUT_LIMIT. For example, typing the 11th character raises a toast, and so does each
        // further change while the length stays above 10.
        realTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 清除按钮的开合
                if (s.toString().length() > 0) {
                    realdel.setVisibility(View.VISIBLE);
                } else {
                    realdel.setVisibility(View.INVISIBLE);
                }
                if (s.length() > MAX_INPUT_LIMIT) {
                    ToastUtil.showLongToast(context, "输入字符长度超过"+MAX_INPUT_LIMIT+"个字符");
                }
            }
        });
        realdel.setOnClickListener(this);
        // The callback uses clearNick, which is assigned a few lines below. This holds because the
        // callback first runs on a text change, after initView has finished.
        addNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 清除按钮的开合
                if (s.toString().length() > 0) {
                    clearNick.setVisibility(View.VISIBLE);
                } else {
                    clearNick.setVisibility(View.INVISIBLE);
                }
                if (s.length() > MAX_INPUT_LIMIT) {
                    ToastUtil.showLongToast(context, "输入字符长度超过"+MAX_INPUT_LIMIT+"个字符");
                }
            }
        });
        clearNick = (ImageButton) findViewById(R.id.clear_nick_name);
        clearNick.setOnClickListener(this);
        addSex = (TextView) findViewById(R.id.add_user_sex);
        addSex.setOnClickListener(this);
        selectSex = (ImageButton) findViewById(R.id.select_user_sex);

        addBirthdate = (TextView) findViewById(R.id.add_user_birthdate);
        addBirthdate.setOnClickListener(this);
        selectBirthdate = (ImageButton) findViewById(R.id.select_user_birthdate);

        addUserLocation = (TextView) findViewById(R.id.add_user_location);
        addUserLocation.setOnClickListener(this);
        selectUserLocation = (ImageButton) findViewById(R.id.select_user_location);
        nextBT = (Button) findViewById(R.id.login_addcomnext);
        nextBT.setOnClickListener(this);

        add_text_major = (TextView)findViewById(R.id.add_text_major);
        add_text_major.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        context = this;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends the logout request, then wipes all shared preferences except uno. The uno
            // value is read before the wipe and written back after it.
            case R.id.left_res:
                submit();
                String tag = SharedPreferencesUtils.getSharedPreferences(MyCard.this, "uno");
                SharedPreferencesUtils.deleteSharedPreferences(MyCard.this);
                SharedPreferencesUtils.saveSharedPreferences(MyCard.this, "uno", tag);
                break;
            case R.id.login_adduserimage:
                // 弹出菜单单击上传头像
                PicDialog picDialog = new PicDialog(context);
                picDialog.setListener(this);
                picDialog.showDialog();
                break;
            case R.id.clear_nick_name:
                // 清空nick
                addNick.setText("");
                break;
            case R.id.clear_real_name:
                // 清空真实姓名
                realTxt.setText("");
                break;
            case R.id.add_user_sex:
                Intent intent = new Intent(this,ChooseSexActivity.class);
                startActivityForResult(intent,4000);
                break;
            // Opens a date picker starting at 1 January 1990; months are zero-based, so 0 is
            // January. Confirming writes year-month-day: picking 5 March 1990 gives getMonth() 2
            // and the text 1990-03-05.
            case R.id.add_user_birthdate:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = View.inflate(this, R.layout.date_time_dialog, null);
                final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
                builder.setView(view);
                final Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                datePicker.init(1990, 0, 1, null);
                builder.setTitle("选取日期");
                builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(String.format("%d-%02d-%02d",
                                datePicker.getYear(),
                                datePicker.getMonth()+ 1,
                                datePicker.getDayOfMonth()));
                        addBirthdate.setText(sb);
                        addBirthdate.requestFocus();
                        dialog.cancel();

                    }
                });
                final Dialog dialog = builder.create();
                dialog.show();
                break;
            case R.id.add_user_location:
            	// The city picker is opened with type 1 and request code 2000; its reply is
            	// handled under resultCode 2000 in onActivityResult.
            	Intent intent2 = new Intent(context, Choose.class);
            	intent2.putExtra("type", 1);
                startActivityForResult(intent2, 2000);
                break;
            case R.id.add_text_major:// 选择岗位
                // Job categories come from the local database under job_type. The listener is set
                // after show, and the chosen item arrives in onCommit.
                levelBeans = Logic.getInstance(this).getLevels("job_type");

                eDialog = new ExpandableListDialog(this, R.style.Dialog_Fullscreen, levelBeans, "选择岗位");
                eDialog.show();
                eDialog.setListener(this);
                break;
            case R.id.login_addcomnext:
                nickName = addNick.getText().toString();
                birthdate = addBirthdate.getText().toString();
                String realname = realTxt.getText().toString().trim();

                // 构建请求数据
                RequestDataCreate.creataTitleMap(this);
                MyCardRequestBean myCardRequestBean = new MyCardRequestBean();

                // Fields are checked in the order nickname, real name, sex, birthdate, city. The
                // first empty one shows a toast and breaks out before any request is sent. The
                // nickname is not trimmed, so spaces alone pass; the real name is trimmed.
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.showLongToast(context, "昵称为必选项不能为空");
                    break;
                }
                myCardRequestBean.setNickname(nickName);

                if (TextUtils.isEmpty(realname)) {
                    ToastUtil.showLongToast(context, "真实姓名为必选项不能为空");
                    break;
                }
                myCardRequestBean.setRealname(realname);
                if (TextUtils.isEmpty(sexID)) {
                    ToastUtil.showLongToast(context, "性别为必选项不能为空");
                    break;
                }

                myCardRequestBean.setGender(sexID);
                if (TextUtils.isEmpty(birthdate)) {
                    ToastUtil.showLongToast(context, "出生日期为必选项不能为空");
                    break;
                }
                myCardRequestBean.setBirthDate(birthdate);
                if (TextUtils.isEmpty(cityID)) {
                    ToastUtil.showLongToast(context, "现居住地为必选项不能为空");
                    break;
                }
                myCardRequestBean.setLiveCity(String.valueOf(cityID));
                // The introduction is sent empty and the major as 0. The position comes from the
                // job picker and defaults to 0.
                myCardRequestBean.setIntroduce("");
                myCardRequestBean.setPosition(position);
                myCardRequestBean.setMajor(0);
                Log.d("tag", "MyCard -> bean -> " + myCardRequestBean.toString());
                HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "User", "initinfo", myCardRequestBean);
                ProgressDialogUtil.getInstance().showProgressDialog(MyCard.this, true);
                // Without a cropped avatar an empty path is passed. With one, the cropped file's
                // path is uploaded together with the profile body.
                if (file == null) {
                    SyncLogic.getInstance().uploadAvatarTask("", handler, context, bodyMap, "avatar");
                } else {
                    // 上传头像,其他信息
                    SyncLogic.getInstance().uploadAvatarTask(file.getPath(), handler, context, bodyMap, "avatar");
                }
                // Disabled to block repeat submissions until handlerMsg case 300 enables it again.
                nextBT.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a logout request and sends it through Request with tag 97, which myhandler uses to
     * recognise the reply.
     */
    private void submit() {
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
        LogoutRequestBean bean = new LogoutRequestBean();
        HashMap<String, String> bodyMap1 = RequestDataCreate.creataBodyMap(this, "User",
                "logout", bean);
        Request.getInstance().sendRequest(myhandler, titleMap, bodyMap1, 97);
    }

    private void logout() {
        // Server-side logout; its reply goes to logoutHandler.
        ConnectServer.getInstance().logOut(logoutHandler);
    }

    /**
     * 本地图库获取图片回调
     */
    @Override
    public void onPicLocal() {
        // Request code 202 returns the gallery pick to onActivityResult, which hands it to the
        // crop tool.
        cropUtil.getLocalImage(202);
    }

    @Override
    public void onPicCamera() {
        // The camera writes its photo to temp.jpg in CropUtil.tempDir. onActivityResult (code 2)
        // reads that same file back, so both paths must stay in step.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CropUtil.tempDir, "temp.jpg")));
        this.startActivityForResult(intent, 2);
    }

    /**
     * 处理裁剪完成后的图片显示
     *
     * @param data
     */
    private void resultCrop(Intent data) {
        // The crop result is read from cut_temp.png under CropUtil.save_path. file points there
        // even if decoding returns null; in that case the preview is left unchanged, but the path
        // is still uploaded.
        cropUtil.readCropImage(data);
        file = new File(CropUtil.save_path + "/" + "cut_temp.png");
        Bitmap temp = null;
        temp = BitmapFactory.decodeFile(file.getPath());
        if (temp != null)
            addUserImage.setImageBitmap(temp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode. Picture flows are told apart by requestCode inside
        // RESULT_OK, while the city and sex screens are recognised by finishing with result codes
        // 2000 and 4000.
        switch (resultCode) {
            case RESULT_OK:
                // 将从图库中获取的图片交给裁剪工具
                if (requestCode == 202) {
                    // Both gallery (202) and camera (2) go through readLocalImage to start
                    // cropping; the crop reply comes back under request code 102.
                    cropUtil.readLocalImage(data); // 进行图片读取相关
                }
                // 相机返回（临时的）
                if (requestCode == 2) {
                    File file = new File(CropUtil.tempDir.getPath() + "/" + "temp.jpg");
                    Uri uri = Uri.fromFile(file);
                    cropUtil.readLocalImage(uri);

                }
                // 剪切返回
                if (requestCode == 102) {
                    resultCrop(data);
                }

                break;
            case 2000:
                cityBean = data.getParcelableExtra("city");
                if (cityBean != null) {
                    cityID = cityBean.cityId;
                    // A city whose name equals its province name is shown once. Otherwise province
                    // and city are joined: province A and city B give AB.
                    if (cityBean.provincename.equals(cityBean.cityname)) {
                        location = cityBean.provincename;
                    } else {
                        location = cityBean.provincename + cityBean.cityname;
                    }
                    addUserLocation.setText(location);
                }
                break;

            case 4000:
                sex = data.getStringExtra("sex");
                // Any value other than 女, including a missing extra, maps to "1".
                if ("女".equals(sex)) {
                    sexID = "2";
                } else {
                    sexID = "1";
                }
                Log.d(TAG, "onActivityResult -> sex -> " + sex);
                addSex.setText(sex);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the back key going down and consumes the event. Instead of the system
        // closing the activity, it logs out like the title-bar button. All other keys return false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 点击回退按钮同样退出
            submit();
            String tag = SharedPreferencesUtils.getSharedPreferences(MyCard.this, "uno");
            SharedPreferencesUtils.deleteSharedPreferences(MyCard.this);
            SharedPreferencesUtils.saveSharedPreferences(MyCard.this, "uno", tag);
            return true;
        }
        return false;
    }

    @Override
    public void onCommit(LevelBean level) {
        // Called by the job dialog. It stores the chosen level id as position, which the submit
        // sends, and shows the level's value text.
        eDialog.dismiss();
        position = level.getId();
        Log.d("tag",position+"");
       add_text_major.setText(level.getValue() + "");
    }
}
