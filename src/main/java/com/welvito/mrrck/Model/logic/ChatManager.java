/*
 * Turns incoming push payloads into local chat and notification state and announces them by
 * broadcast. doChat parses a message, decodes its Base64 content, stores it, rebuilds the
 * chat-session row for the sender from the decoded JSON and the friend list, then broadcasts the
 * message. doNotify merges pushed notice counters with the counters stored for the logged-in user,
 * sends one or more broadcasts through a single shared Intent and saves the merged counters.
 * filterFriendAgree parses the same kind of payload and answers whether it carries nothing but a
 * friend-agree count. All three methods catch any exception and print it instead of passing it on.
 */
package com.welvito.mrrck.Model.logic;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.welvito.mrrck.Control.SqlManageImp.Manager.FriendListManager;
import com.welvito.mrrck.Control.SqlManageImp.Manager.NoticeNumManager;
import com.welvito.mrrck.Model.Bean.NoticeNumBean;
import com.welvito.mrrck.Model.Bean.Response.FriendListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.SqlManage.Dao.Manage.ChatMessageItemDBManage;
import com.welvito.mrrck.Model.SqlManage.Dao.Manage.ChatSessionsDBManage;
import com.welvito.mrrck.Model.Utils.Base64;
import com.welvito.mrrck.Model.Utils.MD5Utils;
import com.welvito.mrrck.Model.Utils.ParseJSONTools;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.info.ChatMessageItem;
import com.welvito.mrrck.Model.info.ChatSessionsItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatManager {

    /**
     * Created lazily by getInstance and shared by every caller afterwards.
     */
    private static ChatManager instance = null;

    public static ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }

        return instance;
    }

    private ChatManager() {

    }

    /**
     * Stores the message, replaces the chat session with its sender, then broadcasts
     * "com.welvito.mrrck.onchat". Any failure is logged and skips the remaining steps.
     */
    public void doChat(JSONObject obj, boolean isSingle) {
        // The empty instance only supplies the target class to the parser and is then replaced by
        // the parsed object.
        ChatMessageItem info = new ChatMessageItem();
        try {
            info = (ChatMessageItem) ParseJSONTools.getInstance()
                    .fromJsonToJava(obj, info.getClass());

            // The decoded bytes become a string in the platform default charset; this plain text
            // is what the session step below parses as JSON.
            info.setUncontent(new String(Base64.decode(info.getContent())));

            ChatMessageItemDBManage
                    .shareManage(MrrckApplication.getInstance())
                    .insert(info);

            LoginResponseBean bean_ = MrrckApplication.loginBean;
            long time_ = info.getTime();

            ChatSessionsItem ci = new ChatSessionsItem();
            ci.setChat_user_id(Integer.valueOf(info.getUser_from()));
            ci.setCurrent_user_id(Integer.valueOf(bean_.getId()));
            ci.setCurrent_user_name(bean_.getNickname());
            ci.setTime(time_);
            // The key is the MD5 of the logged-in id string followed by the message time, e.g. id
            // "12" and time 1000 hash the text "121000".
            ci.setMsg_key(MD5Utils.MD5For32(bean_.getId() + time_ + ""));

            List<FriendListResponseBean> friendlist = FriendListManager
                    .getInstance(MrrckApplication.getInstance())
                    .readFriendListFromDB();
            // Starts as a stranger and is cleared if the sender id equals any friend's id; the
            // loop keeps going after a match but the result does not change.
            ci.setIsStranger(1);
            for (int i = 0; i < friendlist.size(); i++) {
                if (friendlist.get(i).getId() == Integer.valueOf(info
                        .getUser_from()).intValue()) {
                    ci.setIsStranger(0);
                }
            }

            ci.setIsRead(0);
            JSONObject content = null;
            // A malformed decoded body only leaves name, avatar and text unset; the session row is
            // still written and the broadcast still sent.
            try {
                content = new JSONObject(info.getUncontent());

                if (content.has("send_uname")) {
                    ci.setChat_user_name(content.getString("send_uname"));
                }

                if (content.has("send_uicon")) {
                    ci.setChat_user_avatar(content.getString("send_uicon"));
                }

                if (content.has("text")) {
                    ci.setContent(content.getString("text"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Replace any earlier session with this user by the new one
            ChatSessionsDBManage
                    .shareManage(MrrckApplication.getInstance())
                    .deleteAllLogByCurrentUserId(
                            MrrckApplication.loginBean.getId(),
                            info.getUser_from());

            ChatSessionsDBManage.shareManage(MrrckApplication.getInstance())
                    .insert(ci);

            // setPackage limits delivery to receivers inside this app; putting info as an extra
            // compiles only because ChatMessageItem is Serializable or Parcelable.
            Intent intent = new Intent();
            intent.setAction("com.welvito.mrrck.onchat");
            intent.setPackage(MrrckApplication.getInstance().getPackageName());
            intent.putExtra("info", info);
            intent.putExtra("isSingle", isSingle);
            MrrckApplication.getInstance().sendBroadcast(intent);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void doNotify(JSONObject bodyJson) {
        // The same Intent is reused for every broadcast below, so extras set earlier (NoticeType,
        // num) travel with later broadcasts, and NoticeType ends up naming the last positive
        // category in the order checked here.
        NoticeNumBean info = new NoticeNumBean();
        Intent intent = new Intent();
        try {
            info = (NoticeNumBean) ParseJSONTools.getInstance()
                    .fromJsonToJava(bodyJson, info.getClass());
            // The user id comes from the login bean saved in shared preferences rather than the
            // application field; if that bean is null, getId throws and the whole notice is
            // dropped.
            LoginResponseBean loginBean = (LoginResponseBean) SharedPreferencesUtils
                    .getObjectFromSP(MrrckApplication.getInstance(), "loginbean");
            String uid = loginBean.getId();
            Log.i(ChatManager.class.getSimpleName(), "doNotify -> " + uid);
            info.setUserID(uid);
            Log.i(ChatManager.class.getSimpleName(), "doNotify -> " + info.toString());

            // dbInfo may be null and its fields empty; both cases are treated as a stored count of
            // 0.
            NoticeNumBean dbInfo = NoticeNumManager.shareInstance(MrrckApplication.getInstance())
                    .getNoticeNum(uid);
            // newsCount is the running total over the five merged categories and decides below
            // whether anything is broadcast and saved.
            int newsCount = 0;
            int dbNum = 0;
            // 向数据库中存储消息数量

            // 提示消息并显示
            if (info.getFriendAddNum() != null && Integer.valueOf(info.getFriendAddNum()) > 0) {

                dbNum = 0;
                if (null != dbInfo && !TextUtils.isEmpty(dbInfo.getFriendAddNum())) {
                    dbNum = Integer.valueOf(dbInfo.getFriendAddNum());
                }
                if (dbNum > 0) {

                    newsCount += dbNum + Integer.valueOf(info.getFriendAddNum());
                    info.setFriendAddNum(String.valueOf(dbNum + Integer.valueOf(info.getFriendAddNum())));
                } else {
                    newsCount += Integer.valueOf(info.getFriendAddNum());
                    info.setFriendAddNum(info.getFriendAddNum());
                }
                intent.putExtra("NoticeType", "FriendAddNum");
            }


            // Friend-agree and friend-delete counts are broadcast right away, are not merged with
            // stored counts and do not add to newsCount.
            if (info.getFriendAgreeNum() != null
                    && Integer.valueOf(info.getFriendAgreeNum()) > 0) {
                intent.setAction("com.redcod.mrrck.FriendAgree");
                MrrckApplication.getInstance().sendBroadcast(intent);
            }

            if (info.getFriendDelNum() != null
                    && Integer.valueOf(info.getFriendDelNum()) > 0) {
                intent.setAction("com.redcod.mrrck.DelFriend");
                intent.putExtra("num", info.getFriendDelNum());
                MrrckApplication.getInstance().sendBroadcast(intent);
            }

            if (info.getBarJoinNum() != null
                    && Integer.valueOf(info.getBarJoinNum()) > 0) {
                dbNum = 0;
                if (null != dbInfo && !TextUtils.isEmpty(dbInfo.getBarJoinNum())) {
                    dbNum = Integer.valueOf(dbInfo.getBarJoinNum());
                }
                if (dbNum > 0) {
                    newsCount += dbNum + Integer.valueOf(info.getBarJoinNum());
                    info.setBarJoinNum(String.valueOf(dbNum + Integer.valueOf(info.getBarJoinNum())));
                } else {
                    newsCount += Integer.valueOf(info.getBarJoinNum());
                    info.setBarJoinNum(info.getBarJoinNum());
                }
                intent.putExtra("NoticeType", "BarJoinNum");
            }

            if (info.getBarInviteNum() != null
                    && Integer.valueOf(info.getBarInviteNum()) > 0) {

                dbNum = 0;
                if (null != dbInfo && !TextUtils.isEmpty(dbInfo.getBarInviteNum())) {
                    dbNum = Integer.valueOf(dbInfo.getBarInviteNum());
                }
                if (dbNum > 0) {
                    newsCount += dbNum + Integer.valueOf(info.getBarInviteNum());
                    info.setBarInviteNum(String.valueOf(dbNum + Integer.valueOf(info.getBarInviteNum())));
                } else {
                    newsCount += Integer.valueOf(info.getBarInviteNum());
                    info.setBarInviteNum(info.getBarInviteNum());
                }
                intent.putExtra("NoticeType", "BarInviteNum");
            }
            if (info.getAtNum() != null
                    && Integer.valueOf(info.getAtNum()) > 0) {

                dbNum = 0;
                if (null != dbInfo && !TextUtils.isEmpty(dbInfo.getAtNum())) {
                    dbNum = Integer.valueOf(dbInfo.getAtNum());
                }
                if (dbNum > 0) {
                    newsCount += dbNum + Integer.valueOf(info.getAtNum());
                    info.setAtNum(String.valueOf(Integer.valueOf(info.getAtNum()) + dbNum));
                } else {
                    newsCount += Integer.valueOf(info.getAtNum());
                    info.setAtNum(info.getAtNum());
                }
                intent.putExtra("NoticeType", "AtNum");
            }

            if (info.getCommentNum() != null
                    && Integer.valueOf(info.getCommentNum()) > 0) {

                dbNum = 0;
                if (null != dbInfo && !TextUtils.isEmpty(dbInfo.getCommentNum())) {
                    dbNum = Integer.valueOf(dbInfo.getCommentNum());
                }
                if (dbNum > 0) {
                    newsCount += dbNum + Integer.valueOf(info.getCommentNum());
                    info.setCommentNum(String.valueOf(Integer.valueOf(info.getCommentNum()) + dbNum));
                } else {
                    newsCount += Integer.valueOf(info.getCommentNum());
                    info.setCommentNum(info.getCommentNum());
                }
                intent.putExtra("NoticeType", "CommentNum");
            }
            if (info.getLikeNum() != null
                    && Integer.valueOf(info.getLikeNum()) > 0) {

                dbNum = 0;
                if (null != dbInfo && !TextUtils.isEmpty(dbInfo.getLikeNum())) {
                    dbNum = Integer.valueOf(dbInfo.getLikeNum());
                }
                // With stored 3, pushed 2 and newsCount 1 beforehand, newsCount becomes 6 and the
                // stored value becomes "5" (3 + 2).
                if (dbNum > 0) {
                    newsCount += dbNum + Integer.valueOf(info.getLikeNum());
                    info.setLikeNum(String.valueOf(dbNum + Integer.valueOf(info.getLikeNum())));
                } else {
                    newsCount += Integer.valueOf(info.getLikeNum());
                    info.setLikeNum(info.getLikeNum());
                }
                intent.putExtra("NoticeType", "LikeNum");
            }
            // Only the five merged categories can make newsCount positive, so a push holding just
            // agree or delete counts sends no onNotify broadcast and saves nothing.
            if (newsCount > 0) {
                intent.setAction("com.redcod.mrrck.onNotify");
                Log.d(ChatManager.class.getSimpleName(), "DO NOTIFY -> newsCount -> " + newsCount);
                intent.putExtra("count", newsCount);
                MrrckApplication.getInstance().sendBroadcast(intent);
                Log.d(ChatManager.class.getSimpleName(), "DO NOTIFY -> bean -> " + info);
                // The saved bean holds merged totals only for categories that were present and
                // positive in this push; the other fields keep whatever the parser produced.
                NoticeNumManager
                        .shareInstance(MrrckApplication.getInstance())
                        .saveNoticeNum(info);


            }

        } catch (Exception ex) {
            // A non-numeric count makes Integer.valueOf throw NumberFormatException and stops
            // processing here, while broadcasts already sent stay sent.
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when the friend-agree count is positive and the add, bar-join, bar-invite,
     * at, comment and like counts are absent or not positive; the delete count is not looked at,
     * and a parse failure gives false.
     */
    public boolean filterFriendAgree(JSONObject bodyJson){
        NoticeNumBean info = new NoticeNumBean();
        int friendAddNum = 0;
        int friendAgreeNum = 0;
        int barJoinNum = 0;
        int barInviteNum = 0;
        int commentNum = 0;
        int atNum = 0;
        int likeNum = 0;
        try {
            info = (NoticeNumBean) ParseJSONTools.getInstance()
                    .fromJsonToJava(bodyJson, info.getClass());
            // Null or non-positive values leave the local at 0, so a negative count is treated the
            // same as an absent one.
            if (info.getFriendAddNum() != null && Integer.valueOf(info.getFriendAddNum()) > 0){
                friendAddNum = Integer.valueOf(info.getFriendAddNum());
            }
            if(info.getFriendAgreeNum() != null && Integer.valueOf(info.getFriendAgreeNum()) > 0){
                friendAgreeNum = Integer.valueOf(info.getFriendAgreeNum());
            }

            if(info.getBarJoinNum() != null && Integer.valueOf(info.getBarJoinNum()) > 0){
                barJoinNum = Integer.valueOf(info.getBarJoinNum());
            }

            if(info.getBarInviteNum() != null && Integer.valueOf(info.getBarInviteNum()) > 0){
                barInviteNum = Integer.valueOf(info.getBarInviteNum());
            }

            if(info.getAtNum() != null && Integer.valueOf(info.getAtNum()) > 0){
                atNum = Integer.valueOf(info.getAtNum());
            }

            if(info.getCommentNum() != null && Integer.valueOf(info.getCommentNum()) > 0){
                commentNum = Integer.valueOf(info.getCommentNum());
            }

            if(info.getLikeNum() != null && Integer.valueOf(info.getLikeNum()) > 0) {
                likeNum = Integer.valueOf(info.getLikeNum());
            }
           if (friendAgreeNum > 0 && friendAddNum == 0 && barJoinNum == 0 && barInviteNum == 0 && commentNum == 0 && likeNum == 0 && atNum == 0){
               return true;
           }
        }catch (Exception ex){
            ex.printStackTrace();
        }


        return false;
    }
}
