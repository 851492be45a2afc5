/*
 * Drives a login from stored credentials through a chain of Handlers that call one another in
 * turn. login reads the saved phone number and password, builds a User/login request and sends it
 * with handler as the reply target. When that reply's result is "1000", handler keeps the session
 * and asks LoginManager for a chat server, whose answer arrives on server_handler. When arg1 is 1,
 * handler also saves the user info and may open HomeActivity. server_handler records the assigned
 * host and port, closes any earlier connection and logs in to the chat server. That reply, on
 * login_handler, starts MessageService, stores the chat session and registers the push alias. The
 * session and loginPwd fields carry state from one step to the next, so login must run before the
 * later handlers can do anything useful.
 */
package com.welvito.mrrck.Control.Logic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.welvito.mrrck.Model.Bean.Request.LoginRequestBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Connect.ConnectServer;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.SocketManage.LoginManager;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.info.ChatServerInfo;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Service.MessageService;
import com.belrozo.pomelo.protocol.PomeloMessage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeLogin {
    private Context mContext = null;
    private String loginNum;
    private String loginPwd;
    /**
     * The session from the HTTP login reply. It is set in handler and read in server_handler to
     * decide whether to connect to the chat server at all.
     */
    private String session;
    /**
     * Handed to ConnectServer.login. The host and port themselves are written to ChatServerInfo's
     * static fields, not to this object.
     */
    ChatServerInfo chatInfo;
    public static NoticeLogin noticeLogin = null;
    private static String TAG = NoticeLogin.class.getSimpleName();

    private NoticeLogin(Context context){
        this.mContext = context;
    }

    /**
     * Later calls return the existing instance and ignore their context argument, so the context
     * from the first call is used for every preference read, toast, service and activity start.
     */
    public static synchronized NoticeLogin getInstance(Context context){
        if(noticeLogin == null)
            noticeLogin = new NoticeLogin(context);
        return noticeLogin;
    }


    /**
     * 登录接口
     */
    public void login() {
        // Credentials are read from preferences under uno and pswd. loginPwd is kept in a field
        // because the chat server login reuses it.
        loginNum = SharedPreferencesUtils.getSharedPreferences(mContext, "uno");
        loginPwd = SharedPreferencesUtils.getSharedPreferences(mContext, "pswd");
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(mContext);

        LoginRequestBean bean = new LoginRequestBean();
        bean.setPhone(loginNum);
        bean.setPassword(loginPwd);

        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(mContext,
                "User" , "login", bean);

        // The last argument is 1, and handler checks msg.arg1 == 1 before it saves user info and
        // navigates.
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 1);
    }

    /**
     * 后台返回聊天服务器信息的handler
     */
    Handler server_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is handled; any other message is ignored.
            switch (msg.what) {
                case 0:
                    PomeloMessage.Message reciverMessage = (PomeloMessage.Message) msg.obj;
                    JSONObject jsonObject = reciverMessage.getBodyJson();
                    Log.i("============socket", jsonObject.toString());

                    // 将分配的服务器ip跟port保存起来
                    chatInfo = new ChatServerInfo();
                    try {
                        ChatServerInfo.socketIP = jsonObject.getString("host");
                        // The port arrives as a string and is parsed with Integer.valueOf. A
                        // non-numeric value throws NumberFormatException, which the general catch
                        // below absorbs, so the earlier connection is not closed and no new one is
                        // attempted.
                        ChatServerInfo.socketPort = Integer
                                .valueOf(jsonObject.getString("port"));

                        // 将之前的连接close掉
                        ConnectServer.getInstance().closeServiceClient();
                        ChatServerInfo.getInstance();
                        ChatServerInfo.socketIP = jsonObject
                                .getString("host");
                        ChatServerInfo.getInstance();
                        ChatServerInfo.socketPort = Integer
                                .valueOf(jsonObject.getString("port"));
                        Log.i("==============", String.valueOf(ChatServerInfo.socketIP) + ChatServerInfo.socketPort);
                        // A null or empty session from the HTTP step skips the chat login and
                        // shows a toast instead.
                        if (session != null &&!session.equals("")) {
                            // 连接到即时通讯服务器
                            MrrckApplication.getInstance();
                            // The user id is taken from MrrckApplication.loginBean, and the chat
                            // server's reply comes back on login_handler.
                            ConnectServer.getInstance().login(chatInfo, session,
                                    loginPwd, login_handler, MrrckApplication.loginBean.getId()
                            );
                        } else
                            ToastUtil.showShortToast(mContext, "session 为 null");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 登录聊天服务器后的handler，返回session和alias
     */
    Handler login_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // MessageService is started before the reply body is parsed, so it starts even
                    // if session or alias turns out to be missing.
                    Intent i = new Intent();
                    i.setClass(mContext, MessageService.class);
                    mContext.startService(i);

                    PomeloMessage.Message reciverMessage = (PomeloMessage.Message) msg.obj;
                    JSONObject jsonObject = reciverMessage.getBodyJson();
                    try {
                        // getString throws when session is missing, which also skips setAlias. A
                        // missing alias leaves the new session already stored.
                        ConnectServer.session = jsonObject.getString("session");
                        setAlias(jsonObject.getString("alias"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.i("======", jsonObject.toString());
                    break;

            }
        }
    };

    Handler logout_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    PomeloMessage.Message reciverMessage = (PomeloMessage.Message) msg.obj;
                    JSONObject body = reciverMessage.getBodyJson();
                    Log.i("登出", body.toString());
                    break;

            }
        }
    };

    /**
     * 本地接口返回的handler
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The raw reply text is parsed into a ResponseBean before its result code is
                    // checked.
                    String successData = msg.obj.toString();

                    ResponseBean bean = Parser.parseResponse(successData);
                    // Only a result of "1000" continues; any other result shows the server's msg
                    // as a toast.
                    if (bean.getResult().equalsIgnoreCase("1000")) {

                        // Stored before the chat-server request is made, because server_handler
                        // reads it when the server assignment arrives.
                        session = bean.getSession();
                        LoginManager.getInstance().login(server_handler);

                        // Other arg1 values still trigger the chat-server step, but they skip
                        // saving user info and navigating.
                        if (msg.arg1 == 1) {
                            LoginLogic.getInstance().saveUserInfo(mContext,
                                    bean);
                            // Starts at -1, so only an initFlag read as exactly 0 keeps the user
                            // from being sent to HomeActivity.
                            int initflag = -1;
                            JSONObject object = null;

                            // 解析initFlag，根据type判断跳转页面
                            try {
                                String data = bean.getData();
                                JSONObject strObj = new JSONObject(data);
                                object = strObj;
                                JSONObject user = strObj
                                        .getJSONObject("userInfo");
                                initflag = user.getInt("initFlag");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // 0 未初始化的用户
                            // 非0 已经初始化过的用户
                            if (initflag != 0) {
                                Bundle bundle = new Bundle();
                                try {
                                    // The user's type is passed to HomeActivity as the int extra
                                    // named type.
                                    bundle.putInt("type",object.getJSONObject("userInfo").getInt("type"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent();
                                intent.setClass(mContext, HomeActivity.class);
                                if (bundle != null) {
                                    intent.putExtras(bundle);
                                }
                                mContext.startActivity(intent);
                            }
                        }
                    } else {
                        Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // For 600, the text of msg.obj is shown directly as a toast.
                case 600:
                    String failure = msg.obj.toString();
                    Toast.makeText(mContext, failure, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * A null alias shows a toast and registers nothing. Otherwise the alias is registered for push
     * notifications with no completion callback.
     */
    private void setAlias(String alias) {
        if (alias == null) {
            ToastUtil.showShortToast(mContext, "别名返回错误");
            return;
        }
        JPushInterface.setAlias(mContext, alias, null);
    }
}
