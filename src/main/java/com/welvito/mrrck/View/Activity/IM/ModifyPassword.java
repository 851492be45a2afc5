/*
 * Changes the user's password and then forces a fresh login. submit checks the typed old password
 * against the stored "pswd" preference and validates the new one. It then sends User/modpwd tagged
 * 49. When handlerMsg sees success for 49, it sends User/logout tagged 97. When it sees success
 * for 97, it drops the ConnectServer connection, broadcasts "home_exit" and jumps to
 * LoginActivity. The server calls therefore run in a fixed order: modpwd, then logout, then
 * disconnect.
 */
package com.welvito.mrrck.View.Activity.IM;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Request.LogoutRequestBean;
import com.welvito.mrrck.Model.Bean.Request.ModifyPWDBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Connect.ConnectServer;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Login.LoginActivity;
import com.welvito.mrrck.View.Service.MessageService;
import com.belrozo.pomelo.protocol.PomeloMessage;

import java.util.HashMap;

public class ModifyPassword extends BaseActivity implements View.OnClickListener {
    private ImageView mBackView = null;
    private TextView mRightTxt = null;
    private ImageView mCloseOldPWD = null;
    private ImageView mCloseNewPWD = null;
    private EditText mOldPWDEdit = null;
    private EditText mNewPWDEdit = null;
    private Context mContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypd);

        mContext = this;

        initView();
    }

    protected void initView() {
        mBackView = (ImageView) findViewById(R.id.left_res_title);
        mBackView.setOnClickListener(this);
        mRightTxt = (TextView) findViewById(R.id.right_txt_title);
        mRightTxt.setOnClickListener(this);
        mCloseOldPWD = (ImageView) findViewById(R.id.close_oldpd);
        mCloseOldPWD.setOnClickListener(this);
        mCloseNewPWD = (ImageView) findViewById(R.id.close_newpd);
        mCloseNewPWD.setOnClickListener(this);
        mOldPWDEdit = (EditText) findViewById(R.id.old_password);
        // Each clear icon is shown only while its field holds text, and tapping it empties that
        // field.
        mOldPWDEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() > 0) {
                    mCloseOldPWD.setVisibility(View.VISIBLE);
                } else {
                    mCloseOldPWD.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mNewPWDEdit = (EditText) findViewById(R.id.new_password);
        mNewPWDEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() > 0) {
                    mCloseNewPWD.setVisibility(View.VISIBLE);
                } else {
                    mCloseNewPWD.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mOldPWDEdit.setFocusable(true);
    }

    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_oldpd:
                mOldPWDEdit.setText("");
                break;
            case R.id.close_newpd:
                mNewPWDEdit.setText("");
                break;
            case R.id.left_res_title:
                finish();
                break;
            case R.id.right_txt_title:
                submit();
                break;
        }
    }

    private void submit() {
        String temppwd = mOldPWDEdit.getText().toString();
        String oldpwd = SharedPreferencesUtils.getSharedPreferences(mContext,
                "pswd");
        String newpwd = mNewPWDEdit.getText().toString();
        // The typed old password must equal the stored "pswd" value exactly. Otherwise the
        // incorrect-password toast is shown and nothing is sent.
        if (temppwd != null && oldpwd.equals(temppwd)) {
            // The checks run in this order: same-as-old first, then the Util.isPwdRight format
            // check. Only input that passes both reaches the request.
            if (temppwd.equals(newpwd)) {
                ToastUtil.showShortToast(mContext, "原密码不能和新密码一样!");
            } else if (!Util.isPwdRight(newpwd)) {
                ToastUtil.showShortToast(mContext, "密码应由数字，字母，下划线组成");
            } else {
                HashMap<String, String> titleMap = RequestDataCreate
                        .creataTitleMap(mContext);
                ModifyPWDBean modifyBean = new ModifyPWDBean(temppwd, newpwd);
                HashMap<String, String> bodyMap = RequestDataCreate
                        .creataBodyMap(mContext, "User", "modpwd", modifyBean);
                // Request id 49 comes back as msg.arg1, and handlerMsg uses it to tell this reply
                // apart from the logout reply.
                Request.getInstance().sendRequest(handler, titleMap, bodyMap,
                        49);
            }
        } else {
            ToastUtil.showShortToast(mContext, "原密码输入不正确!");
        }
    }

    // 改密成功后请求服务端注销
    private void submit1() {
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
        LogoutRequestBean bean = new LogoutRequestBean();
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "User", "logout", bean);
        // Id 97 marks the logout reply, which triggers the disconnect and the jump to the login
        // screen.
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 97);
    }

    /**
     * Receives the result of ConnectServer.logOut. On what 0 it stops MessageService and logs the
     * reply body. Other what values are ignored.
     */
    Handler logoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                default:
                    break;
                case 0: {

                    Intent intent2 = new Intent();
                    intent2.setClass(ModifyPassword.this, MessageService.class);
                    stopService(intent2);

                    // On what 0, msg.obj is expected to be a PomeloMessage.Message.
                    PomeloMessage.Message result = (PomeloMessage.Message) msg.obj;

                    Log.i("tag", result.getBodyJson().toString());

                }
                break;
            }
        }
    };

    private void logout() {

        ConnectServer.getInstance().logOut(logoutHandler);
    }

    /**
     * Routes replies by what 0 first and then by the request id in arg1. A failure result for
     * either request shows the server's msg text and stops the chain.
     */
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        switch (msg.what) {
            case 0: {
                String result = msg.obj.toString();
                ResponseBean responseBean = Parser.parseResponse(result);

                if (responseBean.getResult().equalsIgnoreCase("1000")) {
                    if (msg.arg1 == 49) {

                        ToastUtil.showShortToast(this, responseBean.getMsg());

                        // The logout request is sent only after the password change succeeds, so a
                        // failed change leaves the session logged in.
                        submit1();

                    } else if (msg.arg1 == 97) {

                        logout();

                        Intent intent = new Intent();
                        // The "home_exit" action is broadcast so that receivers registered for it
                        // can close before the login screen opens.
                        intent.setAction("home_exit");
                        sendBroadcast(intent);
                        ToastUtil.showShortToast(this, "请重新登录");
                        jumpToPage(LoginActivity.class, null, true);
                    }
                } else {
                    ToastUtil.showShortToast(this, responseBean.getMsg());
                }
            }
            break;
            default:
                break;
        }
    }
}
