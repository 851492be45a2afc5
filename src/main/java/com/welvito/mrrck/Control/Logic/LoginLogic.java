/*
 * Holds the login-side helpers behind one lazily created shared instance. login reads the phone
 * number and password from a map and hands them, with the caller's Handler, to the shared
 * LoginHttpManageImp, so any reply reaches that Handler rather than coming back as a return value.
 * checkPWD and checkTelNum validate input, and each returns false for empty text. saveAvatar and
 * saveUserInfo read the JSON data string of a parsed ResponseBean and store a URL or a whole
 * LoginResponseBean through SharedPreferencesUtils. Both print and swallow JSON errors, so a
 * malformed reply saves nothing and the values stored earlier stay in place.
 */
package com.welvito.mrrck.Control.Logic;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.welvito.mrrck.Control.HttpManageImp.LoginHttpManageImp;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Utils.Regex;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.Util;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginLogic {
    private static final String TAG = LoginLogic.class.getSimpleName();
    /**
     * Fetched once in init when the single instance is built, and every later login call goes
     * through this same object.
     */
    private LoginHttpManageImp loginHttp;
    /**
     * Created on the first getInstance call. Because the constructor is private, all callers share
     * this object and its loginHttp.
     */
    private static LoginLogic logic = null;

    private void init(){
        loginHttp = LoginHttpManageImp.getInstance();
    }

    private LoginLogic(){
        init();
    }

    /**
     * Synchronized so that two threads calling this first at the same moment cannot each build an
     * instance and end up holding different ones.
     */
    public static synchronized LoginLogic getInstance(){
        if(logic == null)
            logic = new LoginLogic();
        return logic;
    }

    /**
     * 登陆
     */
    public void login(HashMap<String, String> loginInfo, Handler loginHandler){

        // The keys must be exactly telNum and password. A missing key makes HashMap.get return
        // null, and that null is passed on to the HTTP layer unchanged.
        String tel = loginInfo.get("telNum");
        String pwd = loginInfo.get("password");
        // Nothing is returned here, and the method does not look at the outcome. Whatever the HTTP
        // layer reports goes to loginHandler, which this method passes through untouched.
        loginHttp.login(tel, pwd, loginHandler);

    }

    public void registerUser(HashMap<String, String> registerInfo, Handler registerHandler){

    }

    public void findPWD(HashMap<String, String> findInfo, Handler findHandler){

    }

    /**
     * 正则匹配
     * 密码正确返回true
     */
    public boolean checkPWD(String pwd){
        boolean result = false;
        // When Util.strIsEmp reports the input as empty, the regex is skipped and result stays
        // false.
        if(!Util.strIsEmp(pwd)) {
            // Allows only ASCII letters, digits and underscore, with no minimum or maximum length.
            // For example, "abc_123" matches, while "abc-123" or any non-ASCII character does not.
            Pattern p = Pattern.compile("[0-9a-zA-Z_]*");
            Matcher m = p.matcher(pwd);
            // matches() requires the whole string to fit the pattern, not just a prefix, so one
            // disallowed character anywhere makes the result false.
            result = !m.matches() ? false : true;
        }
        return result;
    }

    public boolean checkTelNum(String tel){
        boolean result = false;
        // Both tests must pass. The emptiness test runs first and short-circuits, so
        // Regex.isMobile only ever sees non-empty text.
        if(!Util.strIsEmp(tel) && Regex.isMobile(tel)){
            result = true;
        }
        return result;
    }

    /**
     * type picks the preference key. A value of 1 stores the url under Avatar, 2 stores it under
     * Background, and any other value parses the data but writes nothing.
     */
    public void saveAvatar(Context context, ResponseBean bean, int type){
        String data = bean.getData();
        if(!Util.strIsEmp(data)){
            try {
                JSONObject root = new JSONObject(data);
                // The url key must be present and must not be JSON null. Otherwise nothing is
                // written and the URL stored earlier under that key stays.
                if(root.has("url") && !root.isNull("url")){
                    if(type == 1)
                        SharedPreferencesUtils.saveSharedPreferences(context, "Avatar", root.getString("url"));
                    else if(type == 2)
                        SharedPreferencesUtils.saveSharedPreferences(context, "Background", root.getString("url"));
                }
            } catch (JSONException e) {
                // A data string that is not a JSON object ends up here without anything being
                // saved.
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存需要的用户信息
     * @param context
     * @param bean
     */
    public void saveUserInfo(Context context, ResponseBean bean){
        String data;
        LoginResponseBean loginbean = new LoginResponseBean();
        // The session comes from the ResponseBean itself, not from the JSON data. However, it only
        // reaches storage when the data below parses successfully.
        loginbean.setSession(bean.getSession());
        data = bean.getData();
        Log.i(TAG, "saveUserInfo -> data -> " + data);
        // Empty data skips parsing and saving entirely, so a reply without data leaves the login
        // bean stored earlier untouched.
        if(!Util.strIsEmp(data)){
            try {
                JSONObject root = new JSONObject(data);
                // Two reply shapes are accepted: user fields nested under a userInfo object, or
                // the same fields placed directly on the root. Both branches read the same keys
                // with the same per-field rules.
                if(root.has("userInfo") && !root.isNull("userInfo")){

                    JSONObject userInfo = root.getJSONObject("userInfo");
                    Log.i(TAG, "saveUserInfo -> userInfo -> " + userInfo.toString());
                    // Each field follows one rule: a present, non-null value is copied, and
                    // otherwise the setter is given null explicitly. Numeric fields such as id are
                    // read with getInt and stored as text, so id 42 becomes "42". getInt also
                    // accepts a numeric string such as "42", but non-numeric text throws and
                    // aborts the whole save.
                    if(userInfo.has("id") && !userInfo.isNull("id"))
                        loginbean.setId(String.valueOf(userInfo.getInt("id")));
                    else
                        loginbean.setId(null);
                    if(userInfo.has("type") && !userInfo.isNull("type"))
                        loginbean.setType(String.valueOf(userInfo.getInt("type")));
                    else
                        loginbean.setType(null);
                    if(userInfo.has("groupId") && !userInfo.isNull("groupId"))
                        loginbean.setGroupId(String.valueOf(userInfo.getInt("groupId")));
                    else
                        loginbean.setGroupId(null);
                    // phone is read with getString, so a numeric JSON value is converted to its
                    // text form rather than rejected.
                    if(userInfo.has("phone") && !userInfo.isNull("phone"))
                        loginbean.setPhone(userInfo.getString("phone"));
                    else
                        loginbean.setPhone(null);
                    if(userInfo.has("realname") && !userInfo.isNull("realname"))
                        loginbean.setRealname(userInfo.getString("realname"));
                    else
                        loginbean.setRealname(null);
                    if(userInfo.has("nickname") && !userInfo.isNull("nickname"))
                        loginbean.setNickname(userInfo.getString("nickname"));
                    else
                        loginbean.setNickname(null);
                    if(userInfo.has("avatar") && !userInfo.isNull("avatar"))
                        loginbean.setAvatar(userInfo.getString("avatar"));
                    else
                        loginbean.setAvatar(null);
                    if(userInfo.has("gender") && !userInfo.isNull("gender"))
                        loginbean.setGender(String.valueOf(userInfo.getInt("gender")));
                    else
                        loginbean.setGender(null);
                    if(userInfo.has("birthDate") && !userInfo.isNull("birthDate"))
                        loginbean.setBirthDate(userInfo.getString("birthDate"));
                    else
                        loginbean.setBirthDate(null);
                    if(userInfo.has("liveCity") && !userInfo.isNull("liveCity"))
                        loginbean.setLiveCity(String.valueOf(userInfo.getInt("liveCity")));
                    else
                        loginbean.setLiveCity(null);
                    if(userInfo.has("background") && !userInfo.isNull("background"))
                        loginbean.setBackground(userInfo.getString("background"));
                    else
                        loginbean.setBackground(null);
                    if(userInfo.has("position") && !userInfo.isNull("position"))
                        loginbean.setPosition(String.valueOf(userInfo.getInt("position")));
                    else
                        loginbean.setPosition(null);
                    if(userInfo.has("introduce") && !userInfo.isNull("introduce"))
                        loginbean.setIntroduce(userInfo.getString("introduce"));
                    else
                        loginbean.setIntroduce(null);
                    if(userInfo.has("circleStatus") && !userInfo.isNull("circleStatus"))
                        loginbean.setCircleStatus(String.valueOf(userInfo.getInt("circleStatus")));
                    else
                        loginbean.setCircleStatus(null);
                    if(userInfo.has("initFlag") && !userInfo.isNull("initFlag"))
                        loginbean.setInitFlag(String.valueOf(userInfo.getInt("initFlag")));
                    else
                        loginbean.setInitFlag(null);
                    if(userInfo.has("status") && !userInfo.isNull("status"))
                        loginbean.setStatus(String.valueOf(userInfo.getInt("status")));
                    else
                        loginbean.setStatus(null);
                    // Unlike the other numeric fields, companyId is passed to its setter as an int
                    // rather than converted to a string.
                    if(userInfo.has("companyId") && !userInfo.isNull("companyId"))
                        loginbean.setCompanyId(userInfo.getInt("companyId"));
                    if(userInfo.has("companyAuth") && !userInfo.isNull("companyAuth"))
                        loginbean.setCompanyAuth(String.valueOf(userInfo.getInt("companyAuth")));
                    else
                        loginbean.setCompanyAuth(null);

                // Logs the bean built from the nested userInfo shape, before it is stored.
                Log.i(TAG, "saveUserInfo -> if bean -> " + loginbean.toString());
                }else {
                    // This branch runs when userInfo is absent or JSON null. The root object
                    // itself is then treated as the user record, with the same per-field rules as
                    // the nested branch.
                    if(root.has("id") && !root.isNull("id"))
                        loginbean.setId(String.valueOf(root.getInt("id")));
                    else
                        loginbean.setId(null);
                    if(root.has("type") && !root.isNull("type"))
                        loginbean.setType(String.valueOf(root.getInt("type")));
                    else
                        loginbean.setType(null);
                    if(root.has("groupId") && !root.isNull("groupId"))
                        loginbean.setGroupId(String.valueOf(root.getInt("groupId")));
                    else
                        loginbean.setGroupId(null);
                    if(root.has("phone") && !root.isNull("phone"))
                        loginbean.setPhone(root.getString("phone"));
                    else
                        loginbean.setPhone(null);
                    if(root.has("realname") && !root.isNull("realname"))
                        loginbean.setRealname(root.getString("realname"));
                    else
                        loginbean.setRealname(null);
                    if(root.has("nickname") && !root.isNull("nickname"))
                        loginbean.setNickname(root.getString("nickname"));
                    else
                        loginbean.setNickname(null);
                    if(root.has("avatar") && !root.isNull("avatar"))
                        loginbean.setAvatar(root.getString("avatar"));
                    else
                        loginbean.setAvatar(null);
                    if(root.has("gender") && !root.isNull("gender"))
                        loginbean.setGender(String.valueOf(root.getInt("gender")));
                    else
                        loginbean.setGender(null);
                    if(root.has("birthDate") && !root.isNull("birthDate"))
                        loginbean.setBirthDate(root.getString("birthDate"));
                    else
                        loginbean.setBirthDate(null);
                    if(root.has("liveCity") && !root.isNull("liveCity"))
                        loginbean.setLiveCity(String.valueOf(root.getInt("liveCity")));
                    else
                        loginbean.setLiveCity(null);
                    if(root.has("background") && !root.isNull("background"))
                        loginbean.setBackground(root.getString("background"));
                    else
                        loginbean.setBackground(null);
                    if(root.has("position") && !root.isNull("position"))
                        loginbean.setPosition(String.valueOf(root.getInt("position")));
                    else
                        loginbean.setPosition(null);
                    if(root.has("introduce") && !root.isNull("introduce"))
                        loginbean.setIntroduce(root.getString("introduce"));
                    else
                        loginbean.setIntroduce(null);
                    if(root.has("circleStatus") && !root.isNull("circleStatus"))
                        loginbean.setCircleStatus(String.valueOf(root.getInt("circleStatus")));
                    else
                        loginbean.setCircleStatus(null);
                    if(root.has("initFlag") && !root.isNull("initFlag"))
                        loginbean.setInitFlag(String.valueOf(root.getInt("initFlag")));
                    else
                        loginbean.setInitFlag(null);
                    if(root.has("status") && !root.isNull("status"))
                        loginbean.setStatus(String.valueOf(root.getInt("status")));
                    else
                        loginbean.setStatus(null);
                    if(root.has("companyId") && !root.isNull("companyId"))
                        loginbean.setCompanyId(root.getInt("companyId"));
                    if(root.has("companyAuth") && !root.isNull("companyAuth"))
                        loginbean.setCompanyAuth(String.valueOf(root.getInt("companyAuth")));
                    else
                        loginbean.setCompanyAuth(null);

                Log.i(TAG, "saveUserInfo -> else bean -> " + loginbean.toString());

                }
                // Reached only when every field read above succeeded. Any JSONException jumps past
                // this save, so a partly built bean is never stored.
                SharedPreferencesUtils.saveObjectToSp(context, loginbean);
                // Reads the object back under the key loginbean purely for this log line; nothing
                // else uses the value.
                Log.i(TAG, "saveUserInfo -> " + SharedPreferencesUtils.getObjectFromSP(context, "loginbean"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
