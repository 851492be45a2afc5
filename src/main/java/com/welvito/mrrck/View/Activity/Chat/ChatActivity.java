/*
 * Runs one chat screen, either a one-to-one chat or a group chat, as chosen by the AddressListItem
 * passed in under the "bean" extra. Messages are paged out of the local message table into
 * ChatAdapter. When the local cache falls short, history is requested through ConnectServer, and
 * the id range each server batch covers is recorded as ChatSectionData rows by MergeAll. Outgoing
 * text, voice and images are built as JSON content, shown at once with a pending flag and sent
 * with a handler made for that message, so send_handler can stamp the server time and id onto the
 * right stored row. Broadcast receivers registered in initData and unregistered in onDestroy feed
 * incoming messages, connection state and reload requests into the same adapter, while static
 * fields on Constant record which chat is open for as long as the activity lives.
 */
package com.welvito.mrrck.View.Activity.Chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.welvito.mrrck.Control.Logic.sync.SyncLogic;
import com.welvito.mrrck.Control.SqlManageImp.Manager.FriendListManager;
import com.welvito.mrrck.Model.Bean.Request.UploadRequestBean;
import com.welvito.mrrck.Model.Bean.Response.FriendListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Connect.ConnectServer;
import com.welvito.mrrck.Model.Constants.Constant;
import com.welvito.mrrck.Model.Constants.FileConstant;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.SqlManage.Dao.Manage.ChatMessageItemDBManage;
import com.welvito.mrrck.Model.SqlManage.Dao.Manage.ChatSectionDataManager;
import com.welvito.mrrck.Model.SqlManage.Dao.Manage.ChatSessionsDBManage;
import com.welvito.mrrck.Model.Utils.Base64;
import com.welvito.mrrck.Model.Utils.DES;
import com.welvito.mrrck.Model.Utils.FileHelper;
import com.welvito.mrrck.Model.Utils.ImageManager;
import com.welvito.mrrck.Model.Utils.MD5Utils;
import com.welvito.mrrck.Model.Utils.Record.RecordManager;
import com.welvito.mrrck.Model.Utils.StringTools;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.info.AddressListItem;
import com.welvito.mrrck.Model.info.ChatMessageItem;
import com.welvito.mrrck.Model.info.ChatSectionData;
import com.welvito.mrrck.Model.info.ChatSessionsItem;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Contact.FriendPageActivity;
import com.welvito.mrrck.View.Adapter.ChatAdapter;
import com.welvito.mrrck.View.CustomView.Chat.ChatListView;
import com.welvito.mrrck.View.audio.MyRecordDialog;
import com.belrozo.emoji.model.Emojicon;
import com.belrozo.emoji.view.EmojiconChooseView;
import com.belrozo.emoji.view.EmojiconEditText;
import com.belrozo.pomelo.protocol.PomeloMessage;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as its own click, emoji-click, pull-refresh and scroll listener, so all of those
 * events arrive at methods of this class.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EmojiconChooseView.OnEmojiconClickedListener, ChatListView.IXListViewListener, AbsListView.OnScrollListener {
    Pattern p = Pattern.compile("^@\\w+$");
    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult for a
     * gallery pick, a camera capture and a crop.
     */
    private static final int RESULT_LOAD_IMAGE = 153;
    private static final int RESULT_CAMERA = 256;
    private static final int RESULT_CUT_PIC = 257;
    public static final int RECODE_TYPE_END = 0X0001;
    public static final int RECODE_TYPE_LONG = 0X0002;
    public static final int RECODE_TYPE_SHORT = 0X0003;
    /**
     * Key of the session row written by the most recent text send. On a successful reply,
     * send_handler stamps this row with the server time. It is static, so every instance shares
     * it.
     */
    private static String chat_sessions_msg_kk;
    /**
     * Key of the message whose send reply is being handled. createMessageItem sets it for each new
     * item, and sendHandlerFor sets it back to the right key just before delegating, so
     * send_handler always reads the key of the message being answered.
     */
    private static String msg_kk;
    /**
     * Count of stored non-empty messages for this chat, recomputed each time queryChatInit runs.
     */
    private int count;

    /**
     * Assigned to this in initView. Handlers, receivers and the footer view use it as their
     * Context, so it is null until initView has run.
     */
    private ChatActivity context;

    /**
     * Paging window. getLimitString loads the newest (pageNo + 1) * pageSize rows, so each
     * pull-down grows the window by one page instead of loading a separate page. onCreate sets
     * pageSize to 30, and the update_self receiver resets it to 10.
     */
    private int pageNo;
    private int pageSize;

    private TextView agree_tv;
    private TextView good_tv;
    private TextView thanks_tv;
    private TextView oppose_tv;
    private TextView cooperation_tv;
    private TextView risus_tv;
    private TextView smile_tv;
    EmojiconChooseView emojiView;
    boolean isAudioMode;
    MyRecordDialog recDialog;
    Button btn_audio;
    Button btn_keybord;
    Button btn_send;
    /**
     * List that send_handler searches for the answered key and removes it from. It is static and
     * is recreated empty by every onCreate.
     */
    public static List<String> msgkeys;
    Button chat_audio;
    Button btn_add;
    Button btn_card;
    Button btn_needs;
    Button btn_expreess;
    Button btn_photo;
    Button btn_camera;
    EmojiconEditText chat_edit;
    ChatAdapter chatAdapter;
    ChatListView listView;
    /**
     * Attachment panel holding the photo, camera and face buttons. keybord_handler toggles it, and
     * it is hidden whenever the input gains focus or another panel opens.
     */
    View chatAttachLay;
    TextView tv_niantie;
    /**
     * Panel of fixed reaction faces that btn_express opens in group chats; single chats open
     * emojiView instead.
     */
    private LinearLayout my_view;
    private TextView textView_error_connect;
    /**
     * The chat partner or group taken from the "bean" extra. isGroup() == 1 selects the group
     * branch throughout, and nearly every method dereferences it, so the activity needs that extra
     * to start.
     */
    AddressListItem item;
    private static final String TAG = ChatActivity.class.getSimpleName();
    /**
     * Set in onCreate and onResume and cleared when the friend page is opened. ui_receiver
     * auto-scrolls new messages only while it is true.
     */
    boolean isNowPage;
    private LinearLayout error_connect;

    private LoginResponseBean loginBean;

    private String avatar;

    /**
     * Fixed file the camera writes into. The compressed version later overwrites it, and that
     * compressed file is what gets uploaded.
     */
    String fileCamerapath;
    /**
     * reply_msg_key, tuid and ishuifu hold the reply target set by clearAllAndShowBroad. The send
     * button uses them only while ishuifu is true.
     */
    private String reply_msg_key;
    private String msg_key;
    private int tuid;

    private ProgressBar progressBar;

    /**
     * Codes of the group faces inserted into chat_edit, in insertion order. Each face appears in
     * the text as the four-letter placeholder "face" carrying an image, and the send path swaps
     * those placeholders for these codes in the same order.
     */
    private List<String> faceList;

    private String toUserName;
    private int toUserId;
    /**
     * Length of the last finished recording as reported by RecordManager. musicStopHandler rejects
     * values below 1, and music_handler sends it as voice_duration.
     */
    private int durationInt;
    private boolean isCompression;
    private ProgressDialog pd;

    /**
     * Receives the server clock fetched on a worker thread by getServerTime. msg.obj holds a long,
     * which is read back through its string form.
     */
    private Handler time_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                serverTime = Long.parseLong(msg.obj.toString());
                Log.d(ChatActivity.class.getSimpleName(), "time_handler -> serverTime -> " + serverTime);
            }
        }
    };

    /**
     * Handles an incoming-message broadcast. The content arrives Base64-encoded, is decoded into
     * JSON text, and its content_type becomes the item type so the adapter can tell text, voice
     * and image apart.
     */
    BroadcastReceiver ui_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChatMessageItem cmi = (ChatMessageItem) intent.getSerializableExtra("info");
            // Fromtype 1 marks a received message; items created locally for sending use 0.
            cmi.setFromtype(1);
            // The decoded bytes are turned into a String with the platform default charset, and
            // that text replaces the encoded content on the item.
            String content = new String(Base64.decode(cmi.getContent()));
            cmi.setContent(content);
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject.has("content_type")) {
                    cmi.setType(jsonObject.getString("content_type"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            chatAdapter.addMessage(cmi);
            // Flags the session with this partner through updateChatItemFromIsUp, the same call
            // onCreate makes on entry, so a message read here is not left flagged.
            ChatSessionsDBManage.shareManage(context).updateChatItemFromIsUp(MrrckApplication.getInstance().loginBean.getId(), item.getUser_id(), 1);
            if (isNowPage) {
                // Scrolls to the end only if the last visible row, tracked by onScroll, is within
                // four rows of the end, so someone reading older history is not pulled down.
                // Example: with a count of 50, a lastItem of 46 or more scrolls and 45 does not.
                if (lastItem >= listView.getCount() - 4) {
                    listView.setSelection(listView.getCount());
                }
            }
        }
    };

    /**
     * Handles the reply to a newest-page history query made with offset 0. It builds items from
     * the server's messages array, records the id range they cover and passes them to the adapter
     * through builderNewItems. Unlike handler_logadd, it does not insert the messages into the
     * message table.
     */
    Handler handler_log = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        PomeloMessage.Message msgg = (PomeloMessage.Message) msg.obj;
                        JSONArray array = msgg.getBodyJson().getJSONArray("messages");
                        ArrayList<ChatMessageItem> itemm = new ArrayList<ChatMessageItem>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = array.getJSONObject(i);
                            ChatMessageItem cmi = new ChatMessageItem();
                            // Group messages are tied to the cluster id and single-chat messages
                            // to the partner's user id, matching the columns queryChatInit filters
                            // on.
                            if (item.isGroup() == 1) {
                                cmi.builderByJson(json, true, item.getCluster_id());
                            } else {
                                cmi.builderByJson(json, false, item.getUser_id());
                            }
                            itemm.add(cmi);
                        }
                        //调用合并方法
                        if (itemm != null && itemm.size() > 0) {
                            ChatSectionData sel = new ChatSectionData();
                            // The server array is treated as newest first, so the first element
                            // gives the range's max id and the last element its min. Example: ids
                            // 90, 85, 80 give max 90 and min 80.
                            sel.setMax(itemm.get(0).getMessage_id());
                            sel.setMin(itemm.get(itemm.size() - 1).getMessage_id());
                            sel.setIsGroup(item.isGroup());
                            // from_id and to_id start at zero. A group section then keeps from_id
                            // 0 and sets to_id to the cluster id, while a single-chat section uses
                            // the partner as from_id and the logged-in user as to_id.
                            sel.setFrom_id(0);
                            sel.setTo_id(0);
                            List<ChatSectionData> lll;
                            if (sel.getIsGroup() == 1) {//群组
                                sel.setTo_id(item.getCluster_id());

                                // Stored sections for this range are deleted first. The sections
                                // then found for the same range go to MergeAll, which inserts sel
                                // when none are found and otherwise widens the overlapping ones.
                                ChatSectionDataManager.shareManage(context).deleteFromMinToMaxGroup(sel.getMin(), sel.getMax(), sel.getTo_id());
                                lll = ChatSectionDataManager.shareManage().findGroupBySelfFan(sel.getMin(), sel.getMax(), sel.getTo_id());
                                MergeAll(lll, sel);
                            } else {//单聊
                                sel.setFrom_id(item.getUser_id());
                                // Integer.valueOf throws if the login id is not numeric, and the
                                // outer catch then drops the whole batch.
                                sel.setTo_id(Integer.valueOf(loginBean.getId()));

                                ChatSectionDataManager.shareManage(context).deleteFromMinToMaxSingle(sel.getMin(), sel.getMax(), sel.getFrom_id(), sel.getTo_id());
                                lll = ChatSectionDataManager.shareManage(context).findSingleBySelfFan(sel.getMin(), sel.getMax(), sel.getFrom_id(), sel.getTo_id());
                                MergeAll(lll, sel);
                            }
                        }

                        if (chatAdapter != null) {
                            chatAdapter.builderNewItems(itemm);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;
                default:
                    break;
            }

        }

        ;
    };

    /**
     * Handles the reply to an older-history query from queryChatAdd. Only messages whose ids are
     * not yet stored are inserted, their id range is recorded, and the enlarged window is reloaded
     * from the database rather than appending the reply directly.
     */
    Handler handler_logadd = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        ArrayList<ChatMessageItem> itemm = new ArrayList<ChatMessageItem>();
                        PomeloMessage.Message msgg = (PomeloMessage.Message) msg.obj;
                        JSONArray array = msgg.getBodyJson().getJSONArray("messages");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = array.getJSONObject(i);
                            ChatMessageItem cmi = new ChatMessageItem();
                            if (item.isGroup() == 1) {
                                cmi.builderByJson(json, true, item.getCluster_id());
                            } else {
                                cmi.builderByJson(json, false, item.getUser_id());
                            }
                            // Skips ids that are already stored, so repeated fetches of the same
                            // history add no duplicate rows, and only newly stored messages count
                            // toward the section range.
                            if (!ChatMessageItemDBManage.shareManage().findHasMessageId(cmi.getMessage_id())) {
                                ChatMessageItemDBManage.shareManage().insert(cmi);
                                itemm.add(cmi);
                            }
                        }
                        //调用合并方法
                        if (itemm != null && itemm.size() > 0) {
                            ChatSectionData sel = new ChatSectionData();
                            sel.setMax(itemm.get(0).getMessage_id());
                            sel.setMin(itemm.get(itemm.size() - 1).getMessage_id());
                            sel.setIsGroup(item.isGroup());
                            sel.setFrom_id(0);
                            sel.setTo_id(0);
                            List<ChatSectionData> lll;
                            if (sel.getIsGroup() == 1) {//群组
                                sel.setTo_id(item.getCluster_id());

                                ChatSectionDataManager.shareManage().deleteFromMinToMaxGroup(sel.getMin(), sel.getMax(), sel.getTo_id());
                                lll = ChatSectionDataManager.shareManage().findGroupBySelfFan(sel.getMin(), sel.getMax(), sel.getTo_id());
                                MergeAll(lll, sel);
                            } else {//单聊
                                sel.setFrom_id(item.getUser_id());
                                sel.setTo_id(Integer.valueOf(loginBean.getId()));

                                ChatSectionDataManager.shareManage().deleteFromMinToMaxSingle(sel.getMin(), sel.getMax(), sel.getFrom_id(), sel.getTo_id());
                                lll = ChatSectionDataManager.shareManage().findSingleBySelfFan(sel.getMin(), sel.getMax(), sel.getFrom_id(), sel.getTo_id());
                                MergeAll(lll, sel);
                            }
                        }
                        List<ChatMessageItem> items;
                        int nowSelect;
                        if (item.isGroup() == 1) {
                            // Reloads the newest (pageNo + 1) * pageSize non-empty messages for
                            // the group, highest message id first, and replaces the adapter's
                            // list.
                            items = ChatMessageItemDBManage.shareManage(context).find(null, "cluster_id=?  and content!='' ", new String[]{item.getCluster_id() + ""}, null, null, " message_id desc", getLimitString());
                            chatAdapter.setMessage((ArrayList<ChatMessageItem>) items);
                            nowSelect = items.size();
                        } else {
                            items = ChatMessageItemDBManage.shareManage(context).find(null, " (user_to=? and user_from =?   and content!='') or (user_to=? and user_from=?   and content!='') ", new String[]{loginBean.getId(), item.getUser_id() + "", item.getUser_id() + "", loginBean.getId()}, null, null, " message_id desc", getLimitString());
                            chatAdapter.setMessage((ArrayList<ChatMessageItem>) items);
                            nowSelect = items.size();
                        }
                        // Keeps the user near the rows they were reading. Example: with pageNo 1,
                        // pageSize 30 and 60 rows loaded, the selection goes to position 30, just
                        // past the page that has been added.
                        listView.setSelection(nowSelect - pageNo * pageSize);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;
                default:
                    break;
            }

        }

        ;
    };

    /**
     * Receives the upload result for a voice file started by musicStopHandler, and only what ==
     * 300 is handled. msg.obj is DES-encrypted response text whose data.url becomes the voice_url
     * of a new voice message with content_type 1.
     */
    Handler music_handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 300:
                    try {
                        JSONObject json = new JSONObject(DES.decryptDES(msg.obj.toString())).getJSONObject("data");
                        LoginResponseBean bean = MrrckApplication.getInstance().loginBean;
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("send_uname", bean.getNickname());
                            jsonObject.put("send_uicon", RequestConsts.IMAGE_URL + bean.getAvatar());
                            jsonObject.put("chat_type", 1);
                            jsonObject.put("content_type", 1);
                            jsonObject.put("voice_duration", durationInt);
                            jsonObject.put("voice_url", json.getString("url"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Rethrown so the outer catch shows the failure toast instead of
                            // sending a voice message that lacks its URL or duration.
                            throw e;
                        }
                        String content = jsonObject.toString();
                        long time = System.currentTimeMillis();
                        // createMessageItem also sets msg_kk to the new item's key.
                        ChatMessageItem itema = createMessageItem(content, "1", time);
                        // notok is forced to 1 before any server reply, so the item is shown in
                        // its unconfirmed state while the send is under way.
                        itema.setNotok(1);
                        itema.setFromtype(0);
                        itema.setType("1");

                        chatAdapter.addMessage(itema);
                        listView.setSelection(listView.getCount());

                        if (item.isGroup() == 1) {
                            // Each send gets its own sendHandlerFor wrapper, so the reply updates
                            // this exact message even if other sends start before it returns.
                            ConnectServer.getInstance().groupChat(itema, item.getCluster_id() + "", sendHandlerFor(itema));
                        } else {
                            ConnectServer.getInstance().singleChat(itema, item.getUser_id() + "", sendHandlerFor(itema));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(context, "语音发送失败", Toast.LENGTH_SHORT).show();
                    }

                    break;

                default:
                    break;
            }

            ;
        }

        ;
    };
    /**
     * send_handler for one sent message: msg_kk is set back to that message's key before its
     * reply is handled, so a reply marks its own message even after later sends.
     */
    private Handler sendHandlerFor(final ChatMessageItem sent) {
        return new Handler() {
            public void handleMessage(Message msg) {
                // The wrapper is a Handler created on the main thread by every caller in this
                // class, and messages on one looper run one at a time, so nothing changes msg_kk
                // between this assignment and its use in send_handler.
                msg_kk = sent.getMsg_key();
                send_handler.handleMessage(msg);
            }
        };
    }

    /**
     * Processes a server reply to a send, with msg_kk already naming the message. Code 200 stamps
     * the stored message with the server time and id, stamps the latest session row with the time
     * and refreshes the adapter. Code 600 marks the item through ChangeItemKeyFromUpdate2 and
     * shows a failure toast. what 500 and 520 are network-error and timeout notices that carry no
     * key.
     */
    public Handler send_handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        PomeloMessage.Message msgg = (PomeloMessage.Message) msg.obj;
                        JSONObject bodyJson = msgg.getBodyJson();
                        int code = bodyJson.getInt("code");
                        if (code == 200) {
                            // The server's time for the message is also kept in serverTime.
                            long value = bodyJson.getLong("time");
                            int message_id = bodyJson.getInt("message_id");
                            serverTime = value;
                            int ll = msgkeys.size();
                            // Removes only the first matching key. The break is needed because ll
                            // was taken before the removal, so going on after remove could index
                            // past the shortened list.
                            for (int i = 0; i < ll; i++) {
                                String str = msgkeys.get(i);
                                if (str.equals(msg_kk)) {
                                    msgkeys.remove(i);
                                    break;
                                }
                            }

                            // The database update is skipped when no key is set, since it looks
                            // the row up by key.
                            if (!StringTools.isEmp(msg_kk)) {
                                ChatMessageItemDBManage.shareManage(context).updateChatItemFromKey(msg_kk, value, message_id);
                            }
                            //最新消息写入会话
                            ChatSessionsDBManage.shareManage(context).updateChatItemFromKey(chat_sessions_msg_kk, value);
                            // The adapter is given the chat target again before
                            // ChangeItemKeyFromUpdate updates the item carrying msg_kk.
                            chatAdapter.setList(item);
                            chatAdapter.ChangeItemKeyFromUpdate(msg_kk);
                            chatAdapter.notifyDataSetChanged();
                        } else if (code == 600) {
                            int ll = msgkeys.size();
                            for (int i = 0; i < ll; i++) {
                                String str = msgkeys.get(i);
                                if (str.equals(msg_kk)) {
                                    msgkeys.remove(i);
                                    break;
                                }
                            }
                            if (!StringTools.isEmp(msg_kk)) {
                                chatAdapter.ChangeItemKeyFromUpdate2(msg_kk);
                            }
                            chatAdapter.notifyDataSetChanged();
                            Toast.makeText(context, "聊天信息发送失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;
                case 500:
                    // These replies carry no body to read a key from, so ChangeItemKeyFromUpdate1
                    // is called without one.
                    chatAdapter.ChangeItemKeyFromUpdate1();
                    chatAdapter.notifyDataSetChanged();
                    Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    break;
                case 520:
                    chatAdapter.ChangeItemKeyFromUpdate1();
                    chatAdapter.notifyDataSetChanged();
                    Toast.makeText(context, "网络连接超时", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

        ;
    };
    /**
     * Receives the upload result for a picture, whether it came from the gallery confirm dialog,
     * the camera path or sendPicture after a crop. It builds an image message with content_type 2
     * from the decrypted data.url and data.thumb_url and sends it the same way as a voice message.
     */
    Handler send_photo = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 300:
                    try {
                        JSONObject json = new JSONObject(DES.decryptDES(msg.obj.toString())).getJSONObject("data");
                        LoginResponseBean bean = MrrckApplication.getInstance().loginBean;
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("send_uname", bean.getNickname());
                            jsonObject.put("send_uicon", RequestConsts.IMAGE_URL + bean.getAvatar());
                            jsonObject.put("chat_type", 1);
                            jsonObject.put("content_type", 2);
                            jsonObject.put("img_src", json.getString("url"));
                            jsonObject.put("sub_img_src", json.getString("thumb_url"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String content = jsonObject.toString();
                        long time = System.currentTimeMillis();
                        ChatMessageItem itema = createMessageItem(content, "2", time);
                        itema.setNotok(1);
                        itema.setFromtype(0);
                        itema.setType("2");
                        chatAdapter.addMessage(itema);
                        listView.setSelection(listView.getCount());

                        if (item.isGroup() == 1) {
                            ConnectServer.getInstance().groupChat(itema, item.getCluster_id() + "", sendHandlerFor(itema));
                        } else {
                            ConnectServer.getInstance().singleChat(itema, item.getUser_id() + "", sendHandlerFor(itema));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }

        ;
    };
    /**
     * Toggles the attachment panel and hides both face panels when opening it. onClick posts here
     * 100 ms after asking the soft keyboard to hide.
     */
    Handler keybord_handler = new Handler() {
        public void handleMessage(Message msg) {
            if (chatAttachLay.getVisibility() == View.GONE) {
                chatAttachLay.setVisibility(View.VISIBLE);
                my_view.setVisibility(View.GONE);
                emojiView.setVisibility(View.GONE);
            } else {
                chatAttachLay.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Installed in onCreate as RecordManager's out_handler; only what 0 is handled. A recording
     * with durationInt below 1 is rejected and its temp file deleted. Otherwise the fixed temp.m4a
     * file is uploaded and music_handler receives the result.
     */
    private Handler musicStopHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (durationInt < 1) {
                        ToastUtil.showShortToast(ChatActivity.this, "录音长度 不能小于1秒");
                        FileHelper.deleteFile(FileConstant.SD_PATH + FileConstant.UPLOAD_AUDIO_PATH + "temp.m4a");
                    } else {
                        try {
                            // Nothing is uploaded when external storage is not mounted, and no
                            // message is shown in that case.
                            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                String filepath = FileConstant.SD_PATH + FileConstant.UPLOAD_AUDIO_PATH + "temp.m4a";

                                // Voice uploads pass 2 to UploadRequestBean, while both image
                                // upload paths pass 1.
                                UploadRequestBean bean = new UploadRequestBean(2);
                                HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(ChatActivity.this,
                                        "User", "uploadfile", bean);
                                SyncLogic.getInstance().uploadAvatarTask(filepath, music_handler, context, bodyMap, "file");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * True only if StartRecording succeeded for the current press. It guards each
     * executeRecordingState call, because recDialog is created only on that path.
     */
    private boolean isRecord = false;
    /**
     * Press-and-hold recording on chat_audio. A press starts recording. Moving the finger 60 px or
     * more above the button's top turns on cancel mode, and moving back to less than 30 px above
     * turns it off. Releasing then cancels or stops the recording. The gap between the two
     * thresholds keeps the state from flipping back and forth near a single line.
     */
    View.OnTouchListener record_listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getY is relative to the button, so negative values mean the finger is above it.
            float temp = event.getY();
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    time_touch_down = System.currentTimeMillis();
                    isCancleRecord = false;
                    isRecord = RecordManager.getInstance(ChatActivity.this).StartRecording();
                    if (isRecord) {
                        Log.d(TAG, "onTouch -> isRecord -> " + isRecord);
                        showRecordDialog();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (temp <= -60) {
                        isCancleRecord = true;
                        if (isRecord) {
                            recDialog.executeRecordingState(isCancleRecord);
                        }
                    } else if (temp > -30) {
                        isCancleRecord = false;
                        if (isRecord) {
                            recDialog.executeRecordingState(isCancleRecord);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    time_touch_up = System.currentTimeMillis();
                    if (isCancleRecord) {
                        RecordManager.getInstance(ChatActivity.this).cancleRecording();
                    } else {

                        // The duration is read before StopRecording, and durationInt is the value
                        // musicStopHandler checks.
                        int duration = RecordManager.getInstance(ChatActivity.this).getDuration();
                        durationInt = duration;
                        RecordManager.getInstance(ChatActivity.this).StopRecording();
                    }
                    if (isRecord) {
                        recDialog.executeRecordingState(isCancleRecord);
                    }
                    long min_time = time_touch_down + 1000;
                    if (time_touch_up <= min_time) {
                        if ((recDialog != null) && recDialog.isShowing()) {
                            recDialog.dismiss();
                        }
                    }
                    // Every release closes the dialog if it is still showing, whatever the length
                    // of the press.
                    if ((recDialog != null) && recDialog.isShowing()) {
                        recDialog.dismiss();
                    }
                    break;

                default:
                    break;
            }
            // Returns false so the button's own touch handling still runs.
            return false;
        }
    };
    boolean isCancleRecord;
    private long time_touch_down;
    private long time_touch_up;
    /**
     * Reload request: goes back to the first page, now 10 rows, reloads it from the database and
     * asks the server for the newest page, whose reply handler_log handles.
     */
    BroadcastReceiver update_self = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            pageNo = 0;
            pageSize = 10;
            queryChatInit();
            if (item.isGroup() == 1) {
                ConnectServer.getInstance().queryMyGroupLogMsg(item.getCluster_id(), 0, true, pageSize, handler_log);
            } else {
                ConnectServer.getInstance().queryMySingleLogMsg(item.getUser_id(), 0, pageSize, handler_log);
            }
        }

    };
    /**
     * In single chats only, an item of type "4" from the broadcast is added through
     * addMessageNeed; other items and all group chats are ignored.
     */
    BroadcastReceiver ui_add_self = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ChatMessageItem item1 = (ChatMessageItem) intent.getSerializableExtra("item");
            if (item.isGroup() == 0) {
                if (item1.getType().equals("4")) {
                    chatAdapter.addMessageNeed(item1);
                }
            }
        }

    };
    BroadcastReceiver ui_clear = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            chatAdapter.clearFlush();
        }

    };
    /**
     * The "conn" extra set to 1, or missing, since it defaults to 1, hides the connection-error
     * bar; 0 or 2 shows it, and other values leave it as it is.
     */
    BroadcastReceiver ui_notconnect = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int result = intent.getIntExtra("conn", 1);
            if (result == 1) {
                error_connect.setVisibility(View.GONE);
            } else if (result == 0) {
                error_connect.setVisibility(View.VISIBLE);
            } else if (result == 2) {
                error_connect.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Latest server timestamp, set either by getServerTime or by a successful send reply.
     */
    private long serverTime = 0;

    /**
     * Continues image preparation on the main thread. It first closes the progress dialog, then
     * what 0 reports a failure, what 1 uploads the compressed camera file and what 2 shows the
     * send confirmation for the compressed gallery image whose path is in obj.
     */
    private Handler hhh = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (null != pd && pd.isShowing()) pd.dismiss();

            isCompression = true;
            switch (msg.what) {
                case 0:
                    ToastUtil.showShortToast(ChatActivity.this, "图片处理失败");
                    break;
                case 1:
                    //拍照 上传
                    UploadRequestBean bean = new UploadRequestBean(1);
                    HashMap<String, String> bodyMap
                            = RequestDataCreate.creataBodyMap(ChatActivity.this,
                            "User", "uploadfile", bean);
                    SyncLogic.getInstance().uploadAvatarTask(fileCamerapath, send_photo,
                            context, bodyMap, "file");
                    break;
                case 2:
                    //相册选择了图片
                    String picturePath = msg.obj.toString();
                    showDialog(picturePath);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Has no behavior of its own; it only supplies postDelayed for onRefresh and onLoadMore.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Records the message-id range in sel among the stored sections. With no found sections, sel
     * is inserted as a new row. Otherwise each found section that reaches outside sel is widened
     * to the union of both ranges and written back, entries inside the union are deleted, and sel
     * grows to the same union so the next section merges against the combined range. Example: sel
     * 80–90 with a found section 70–85 gives 70–90.
     */
    public void MergeAll(List<ChatSectionData> lll, ChatSectionData sel) {
        if (lll.size() == 0) {//未合并
            ChatSectionDataManager.shareManage(this).insert(sel);
        } else {//合并
            for (int i = 0; i < lll.size(); i++) {
                ChatSectionData cds = lll.get(i);

                // A found section lying wholly within sel, such as 82–88 against 80–90, is left
                // unchanged.
                if (cds.getMin() < sel.getMin() || cds.getMax() > sel.getMax()) {
                    int min = sel.getMin() < cds.getMin() ? sel.getMin() : cds.getMin();
                    int max = sel.getMax() > cds.getMax() ? sel.getMax() : cds.getMax();

                    cds.setMin(min);
                    cds.setMax(max);

                    //更新最小最大值
                    ChatSectionDataManager.shareManage().updateValue(cds.getMin(), cds.getMax(), cds.getId());

                    //删除min到max范围内的条目
                    ChatSectionDataManager.shareManage().deleteFromMinToMax(cds.getMin(), cds.getMax(), sel.getTo_id());

                    sel.setMin(min);
                    sel.setMax(max);
                }
            }
        }
    }

    /**
     * The order here matters. item must be read before anything else uses it, initData needs
     * listView and chatAdapter, queryChatInit needs loginBean from initData, and the footer view
     * needs context, which initView assigns.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_page);
        isCompression = false;
        Constant.isInChat = true;
        msgkeys = new ArrayList<>();
        isNowPage = true;
        reply_msg_key = "";
        msg_key = "";
        tuid = 0;
        ishuifu = false;
        faceList = new ArrayList<>();

        pageNo = 0;
        pageSize = 30;
        // Sends RecordManager's stop notices to musicStopHandler; onDestroy clears this only if it
        // still points at this handler.
        RecordManager.getInstance(this).out_handler = musicStopHandler;

        fileCamerapath = Environment.getExternalStorageDirectory() + "/BusinessCMT/images/a.jpg";

        if (getIntent() != null && getIntent().getExtras() != null)
            item = (AddressListItem) getIntent().getExtras().getSerializable("bean");


        // Reads the login bean from the application directly, because the loginBean field is not
        // set until initData.
        ChatSessionsDBManage.shareManage(this).updateChatItemFromIsUp(MrrckApplication.getInstance().loginBean.getId(), item.getUser_id(), 1);
        // Records the open chat on Constant: type 2 with the cluster id for groups, type 1 with
        // the user id for single chats. onDestroy resets both to -1.
        if (item.isGroup() == 1) {
            Constant.nowChatType = 2;
            Constant.otherAllId = item.getCluster_id();
        } else {
            Constant.nowChatType = 1;
            Constant.otherAllId = item.getUser_id();
        }

        chatAdapter = new ChatAdapter(this, item);
        listView = (ChatListView) findViewById(R.id.chatlist);
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hidekeyboard(context);
                return false;
            }
        });
        listView.setOnScrollListener(this);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        initView();
        initData();
        queryChatInit();
        listView.setSelection(listView.getCount());


        //添加底部空白视图
        TextView view = new TextView(context);
        // A width of -1 is MATCH_PARENT; the 20 px empty footer leaves space below the last
        // message.
        view.setLayoutParams(new AbsListView.LayoutParams(-1, 20));
        if (view != null) {
            listView.addFooterView(view);
        }
        // The newest page is requested from the server, with handler_log taking the reply, only
        // when hashSelection reports false.
        if (!chatAdapter.hashSelection()) {
            // 没有所选缓存
            if (item.isGroup() == 1) {
                // 查询群消息
                ConnectServer.getInstance().queryMyGroupLogMsg(item.getCluster_id(), 0, true, pageSize, handler_log);
            } else {
                // 查询单消息
                ConnectServer.getInstance().queryMySingleLogMsg(item.getUser_id(), 0, pageSize, handler_log);
            }
        }
    }


    /**
     * Configures the global ImageLoader: worker priority two below normal, a single cached size
     * per image in memory, MD5-named disk cache files and newest requests handled first. initData
     * calls it on every creation of this activity.
     */
    public void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    protected void initData() {
        initImageLoader(this);
        loginBean = MrrckApplication.getInstance().loginBean;
        listView.setAdapter(chatAdapter);

        // Registers the five receivers. Each one must be unregistered in onDestroy, which does so
        // for all five.
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.welvito.mrrck.onchat");
        registerAppReceiver(ui_receiver, iFilter);

        IntentFilter iFilter1 = new IntentFilter();
        iFilter1.addAction("com.welvito.mrrck.Connection");
        registerAppReceiver(ui_notconnect, iFilter1);

        IntentFilter iFilter2 = new IntentFilter();
        iFilter2.addAction("com.imohoo.BusinessCMT.clearChat");
        registerAppReceiver(ui_clear, iFilter2);

        IntentFilter iFilter4 = new IntentFilter();
        iFilter4.addAction("com.welvito.mrrck.chatAddSelf");
        registerAppReceiver(ui_add_self, iFilter4);
        IntentFilter iFilter5 = new IntentFilter();
        iFilter5.addAction("com.imohoo.BusinessCMT.logChat");
        registerAppReceiver(update_self, iFilter5);
        System.out.println("=====================start");
    }

    /**
     * From API 33 a receiver must declare whether it is exported; passing RECEIVER_NOT_EXPORTED
     * means other apps cannot deliver these actions to it. Older releases take no such flag.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Clears the open-chat markers on Constant, stops any playback and releases RecordManager's
     * out_handler if it is still this activity's handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(ui_receiver);
        unregisterReceiver(ui_notconnect);
        unregisterReceiver(ui_clear);
        unregisterReceiver(ui_add_self);
        unregisterReceiver(update_self);
        Constant.isInChat = false;
        Constant.otherAllId = -1;
        Constant.nowChatType = -1;

        RecordManager.getInstance(this).StopPlaying();
        if (RecordManager.getInstance(this).out_handler == musicStopHandler) {
            RecordManager.getInstance(this).out_handler = null;
        }
    }

    /**
     * In group chats the send button stays visible and the audio button stays hidden, since
     * afterTextChanged toggles them only for single chats.
     */
    public void builderIsGroup() {
        btn_audio.setVisibility(View.INVISIBLE);
        btn_send.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        initTitle();

        context = this;
        error_connect = (LinearLayout) findViewById(R.id.error_connect);
        progressBar = (ProgressBar) findViewById(R.id.pbr);
        textView_error_connect = (TextView) findViewById(R.id.textView_error_connect);
        tv_niantie = (TextView) findViewById(R.id.tv_niantie);
        chatAttachLay = findViewById(R.id.chat_attach_lay);
        btn_add = (Button) findViewById(R.id.btn_attach);
        btn_audio = (Button) findViewById(R.id.btn_audio);
        btn_keybord = (Button) findViewById(R.id.btn_keybord);
        btn_send = (Button) findViewById(R.id.btn_send);
        chat_audio = (Button) findViewById(R.id.chat_audio);
        btn_add.setOnClickListener(this);
        btn_audio.setOnClickListener(this);
        btn_keybord.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        chat_audio.setOnTouchListener(record_listener);
        btn_expreess = (Button) findViewById(R.id.btn_express);
        btn_photo = (Button) findViewById(R.id.btn_photo);
        btn_camera = (Button) findViewById(R.id.btn_camera);
        btn_expreess.setOnClickListener(this);
        btn_photo.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
        my_view = (LinearLayout) findViewById(R.id.my_view);

        emojiView = (EmojiconChooseView) findViewById(R.id.emojiView);
        // Group chats start with both face panels hidden.
        if (item.isGroup() == 1) {
            my_view.setVisibility(View.GONE);
            emojiView.setVisibility(View.GONE);
        }
        emojiView.setEmojiClickListener(this);


        chat_edit = (EmojiconEditText) findViewById(R.id.chat_edit);
        chat_edit.setOnClickListener(this);

        agree_tv = (TextView) findViewById(R.id.agree_tv);
        good_tv = (TextView) findViewById(R.id.good_tv);
        thanks_tv = (TextView) findViewById(R.id.thanks_tv);
        oppose_tv = (TextView) findViewById(R.id.oppose_tv);
        cooperation_tv = (TextView) findViewById(R.id.cooperation_tv);
        cooperation_tv.setOnClickListener(this);
        risus_tv = (TextView) findViewById(R.id.risus_tv);
        risus_tv.setOnClickListener(this);
        smile_tv = (TextView) findViewById(R.id.smile_tv);
        smile_tv.setOnClickListener(this);
        agree_tv.setOnClickListener(this);
        good_tv.setOnClickListener(this);
        thanks_tv.setOnClickListener(this);
        oppose_tv.setOnClickListener(this);

        chat_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    chatAttachLay.setVisibility(View.GONE);
                    my_view.setVisibility(View.GONE);
                    emojiView.setVisibility(View.GONE);
                }
            }
        });
        chat_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In group chats, keeps faceList in step with the text by counting occurrences of
                // the "face" placeholder and dropping codes from the end until the counts match.
                // Example: after three faces and one deletion the count is 2, so the last code is
                // removed.
                String content = s.toString();
                if (item.isGroup() == 1) {
                    // Empty text also ends reply mode and clears every face code.
                    if (content.equals("") || content == null) {
                        ishuifu = false;
                        faceList.clear();
                    } else {
                        String mm = content;
                        int count = 0;
                        while (mm.indexOf("face") >= 0) {
                            int re = mm.indexOf("face");
                            mm = mm.substring(re + 4);
                            count++;
                        }
                        // 只保留与输入框中表情数量相同的表情
                        for (int i = faceList.size() - 1; i >= count; i--) {
                            faceList.remove(i);
                        }
                    }
                    // While replying, text reduced to "@name" with no colon is cleared, and the
                    // empty text then ends reply mode through the branch above.
                    if (ishuifu) {
                        Matcher m = p.matcher(content);
                        if (m.matches()) {
                            chat_edit.setText("");
                        }
                    }
                } else {
                    // In single chats the send button shows only when there is text; otherwise the
                    // audio button takes its place.
                    if (content.length() > 0) {
                        btn_audio.setVisibility(View.INVISIBLE);
                        btn_send.setVisibility(View.VISIBLE);
                    } else {
                        btn_audio.setVisibility(View.VISIBLE);
                        btn_send.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });
        if (item.isGroup() == 1) {
            builderIsGroup();
        }
    }

    protected void onResume() {
        super.onResume();
        isNowPage = true;
    }


    boolean ishuifu;

    /**
     * Loads the newest window of non-empty messages from the database, highest message id first,
     * and replaces the adapter's list. In single chats the filter takes both directions between
     * the logged-in user and the partner.
     */
    public void queryChatInit() {
        List<ChatMessageItem> items;
        if (item.isGroup() == 1) {
            // The same filter without a limit gives the total count.
            count = ChatMessageItemDBManage.shareManage(this).find(null, "cluster_id=?   and content!=''  ", new String[]{item.getCluster_id() + ""}, null, null, null, null).size();
            items = ChatMessageItemDBManage.shareManage(this).find(null, "cluster_id=?   and content!=''  ", new String[]{item.getCluster_id() + ""}, null, null, " message_id desc", getLimitString());
            chatAdapter.setMessage((ArrayList<ChatMessageItem>) items);
        } else {
            count = ChatMessageItemDBManage.shareManage(this).find(null, " (user_to=? and user_from =?   and content!=''  ) or (user_to=? and user_from=?   and content!=''  ) ", new String[]{loginBean.getId(), item.getUser_id() + "", item.getUser_id() + "", loginBean.getId()}, null, null, null, null).size();
            items = ChatMessageItemDBManage.shareManage(this).find(null, " (user_to=? and user_from =?   and content!=''  ) or (user_to=? and user_from=?   and content!=''  ) ", new String[]{loginBean.getId(), item.getUser_id() + "", item.getUser_id() + "", loginBean.getId()}, null, null, " message_id desc", getLimitString());

            chatAdapter.setMessage((ArrayList<ChatMessageItem>) items);
        }
    }

    /**
     * Runs after pageNo has been incremented. It reloads the enlarged window and, when the
     * database returned less than a full window, asks the server for messages older than the
     * adapter's first id, which handler_logadd stores and reloads. Example: pageNo 1, pageSize 30
     * and 45 stored rows gives 45 < 60, so the server is asked.
     */
    public void queryChatAdd() {
        // The first message id is read before setMessage replaces the adapter's list.
        int firMsgId = chatAdapter.getFirMessageId();

        int nowSelect;
        List<ChatMessageItem> items;
        if (item.isGroup() == 1) {
            // Here groups are sorted by add_time and single chats by time, whereas queryChatInit
            // and handler_logadd sort by message_id.
            items = ChatMessageItemDBManage.shareManage(this).find(null, "cluster_id=?  and content!=''  ", new String[]{item.getCluster_id() + ""}, null, null, " add_time desc", getLimitString());
            nowSelect = items.size();
            chatAdapter.setMessage((ArrayList<ChatMessageItem>) items);
        } else {
            items = ChatMessageItemDBManage.shareManage(this).find(null, " (user_to=? and user_from =?   and content!=''  ) or (user_to=? and user_from=?   and content!=''  ) ", new String[]{loginBean.getId(), item.getUser_id() + "", item.getUser_id() + "", loginBean.getId()}, null, null, " time desc", getLimitString());
            nowSelect = items.size();
            chatAdapter.setMessage((ArrayList<ChatMessageItem>) items);
        }
        // Same position rule as handler_logadd: the selection lands just past the page that was
        // added.
        listView.setSelection(nowSelect - pageNo * pageSize);
        if (nowSelect < (pageNo + 1) * pageSize) {
            if (item.isGroup() == 1) {
                // 该群还有更多数据，向服务器申请
                ConnectServer.getInstance().queryMyGroupLogMsg(item.getCluster_id(), firMsgId, false, pageSize, handler_logadd);
            } else {
                ConnectServer.getInstance().queryMySingleLogMsg(item.getUser_id(), firMsgId, pageSize, handler_logadd);
            }

        } else {
            // Even with a full window, the server is still asked when hashSelection reports false.
            if (!chatAdapter.hashSelection()) {
                if (item.isGroup() == 1) {
                    ConnectServer.getInstance().queryMyGroupLogMsg(item.getCluster_id(), firMsgId, false, pageSize, handler_logadd);
                } else {
                    ConnectServer.getInstance().queryMySingleLogMsg(item.getUser_id(), firMsgId, pageSize, handler_logadd);
                }
            }
        }
    }

    /**
     * Returns the SQL LIMIT text "offset,count", where the offset is always 0 and the count is
     * (pageNo + 1) * pageSize. Example: pageNo 2 and pageSize 30 give "0,90".
     */
    public String getLimitString() {
        StringBuffer limits;
        limits = new StringBuffer();
        limits.append(0).append(",").append((pageNo + 1) * pageSize);
        return limits.toString();


    }

    protected void saveTemp(Bundle bundle) {

    }

    protected void resumeTemp(Bundle bundle) {

    }

    /**
     * The title shows the group name or the partner's user name, and a failure to set the
     * single-chat title is ignored. Both chat kinds show the same right-hand button, but onClick
     * acts on it only for single chats.
     */
    protected void initTitle() {
        if (item.isGroup() == 1) {
            ((TextView) findViewById(R.id.title_info)).setText(item.getCluster_name());
        } else {
            try {
                ((TextView) findViewById(R.id.title_info)).setText(item.getUser_name());
            } catch (Exception e) {
            }

        }
        ImageButton left = (ImageButton) findViewById(R.id.btn_left_menu);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        if (item.isGroup() == 1) {
            ImageButton right = (ImageButton) findViewById(R.id.btn_right_menu);
            right.setImageResource(R.drawable.group_icon);
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(this);
        } else {
            ImageButton right = (ImageButton) findViewById(R.id.btn_right_menu);
            right.setImageResource(R.drawable.group_icon);
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(this);
        }

    }

    /**
     * Static, so any Activity context can be passed. The cast or a null current focus can throw,
     * and the catch absorbs it without hiding anything.
     */
    public static void hidekeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            try {
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the keyboard and lets keybord_handler toggle the attachment panel 100 ms
            // later, leaving audio mode first if it was on.
            case R.id.btn_attach:
                // 显示选择
                if (isAudioMode) {
                    changInputMode(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(chat_edit.getWindowToken(), 0);
                    keybord_handler.sendEmptyMessageDelayed(0, 100);

                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(chat_edit.getWindowToken(), 0);
                    keybord_handler.sendEmptyMessageDelayed(0, 100);
                }
                break;
            case R.id.chat_edit:
                if (chatAttachLay.getVisibility() == View.VISIBLE) {
                    chatAttachLay.setVisibility(View.GONE);
                }
                if (emojiView.getVisibility() == View.VISIBLE) {
                    emojiView.setVisibility(View.GONE);
                }
                if (my_view.getVisibility() == View.VISIBLE) {
                    my_view.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_audio:
                // 显示声音按钮
                changInputMode(true);
                break;
            case R.id.btn_keybord:
                // 显示字母键盘按钮
                changInputMode(false);
                break;
            case R.id.btn_send:
                // 点击发送信息
                chatAttachLay.setVisibility(View.GONE);
                my_view.setVisibility(View.GONE);
                emojiView.setVisibility(View.GONE);

                // Builds the text payload with content_type 3. chat_type is 1 when the partner's
                // id is in the stored friend list and 2 otherwise.
                String str = chat_edit.getText().toString();
                LoginResponseBean bean = MrrckApplication.getInstance().loginBean;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("send_uname", bean.getNickname());
                    jsonObject.put("send_uicon", RequestConsts.IMAGE_URL + bean.getAvatar());
                    //判断是陌生人还是好友
                    int chat_type = 2;
                    List<FriendListResponseBean> list = FriendListManager.getInstance(context).readFriendListFromDB();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId() == item.getUser_id()) {
                            chat_type = 1;
                        }
                    }
                    jsonObject.put("chat_type", chat_type);
                    jsonObject.put("content_type", 3);
                    jsonObject.put("text", str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String content = jsonObject.toString();

                // 发送的信息和界面显示的文字信息不一样
                // 将表情转换成文字信息

                // 先将输入框所有内容取出
                // 判断chat_edit中是否包含表情
                {
                    Log.d(TAG, "onClick -> btn_send -> chat_edit -> " + str);
                    // Replaces each "face" placeholder in order with the next faceList code and
                    // stops when the codes run out. Example: "hi face there face" with codes A and
                    // B becomes "hi A there B".
                    int counta = 0;
                    while (str.indexOf("face") >= 0 && counta < faceList.size()) {
                        // This local count hides the count field within this block.
                        int count = str.indexOf("face");
                        String begin = str.substring(0, count);
                        String middle = faceList.get(counta);
                        String end = str.substring(count + 4);
                        str = begin + middle + end;
                        counta++;
                    }
                }
                try {
                    // The text field is written again with the codes in place, so the sent content
                    // carries codes while the screen showed images.
                    jsonObject.put("text", str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                content = jsonObject.toString();
                // Text that is empty or only whitespace sends nothing and leaves the input
                // untouched.
                if (!"".equals(str.trim())) {
                    long time = System.currentTimeMillis();
                    Log.d(TAG, "onClick -> btn_send -> createMessageItem -> " + str);

                    // 该条聊天写入会话表
                    ChatSessionsItem chatSessionsItem = new ChatSessionsItem();
                    chatSessionsItem.setChat_user_avatar(item.getSub_avatar());
                    chatSessionsItem.setChat_user_id(item.getUser_id());
                    chatSessionsItem.setChat_user_name(item.getUser_name());
                    chatSessionsItem.setContent(str);
                    chatSessionsItem.setCurrent_user_id(Integer.valueOf(MrrckApplication.getInstance().loginBean.getId()));
                    chatSessionsItem.setCurrent_user_name(MrrckApplication.getInstance().loginBean.getNickname());
                    chatSessionsItem.setTime(time);
                    chatSessionsItem.setMsg_key(MD5Utils.MD5For32(loginBean.getId() + "" + time + str));
                    List<FriendListResponseBean> list = FriendListManager.getInstance(MrrckApplication.getInstance()).readFriendListFromDB();
                    chatSessionsItem.setIsRead(1);
                    // The chat is marked as with a stranger unless the partner's id is in the
                    // friend list, and it is marked as read since the user sent it.
                    chatSessionsItem.setIsStranger(1);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId() == item.getUser_id()) {
                            chatSessionsItem.setIsStranger(0);
                        }
                    }
                    chat_sessions_msg_kk = chatSessionsItem.getMsg_key();
                    //最新消息写入会话
                    ChatSessionsDBManage.shareManage(context).deleteAllLogByCurrentUserId(MrrckApplication.getInstance().loginBean.getId(), item.getUser_id() + "");
                    ChatSessionsDBManage.shareManage(context).insert(chatSessionsItem);
                    ChatMessageItem itema = createMessageItem(content, "3", time);
                    itema.setNotok(1);
                    itema.setFromtype(0);
                    itema.setType("3");
                    chatAdapter.addMessage(itema);
                    listView.setSelection(listView.getCount());
                    // In reply mode the message goes through huifu with the target user, the
                    // target message key and the cluster id instead of the normal chat call.
                    if (ishuifu) {
                        ConnectServer.getInstance().huifu(tuid, reply_msg_key, itema, item.getCluster_id(), sendHandlerFor(itema));
                    } else {
                        if (item.isGroup() == 1) {
                            ConnectServer.getInstance().groupChat(itema, item.getCluster_id() + "", sendHandlerFor(itema));
                        } else {
                            ConnectServer.getInstance().singleChat(itema, item.getUser_id() + "", sendHandlerFor(itema));
                        }
                    }

                    // Clearing the box triggers afterTextChanged; in group chats that also ends
                    // reply mode.
                    chat_edit.setText("");
                    faceList.clear();
                }

                break;
            case R.id.btn_express:
                chatAttachLay.setVisibility(View.GONE);

                // Groups open the fixed reaction panel, and single chats open the emoji picker.
                if (item.isGroup() == 1) {
                    my_view.setVisibility(View.VISIBLE);
                    emojiView.setVisibility(View.GONE);
                } else {
                    my_view.setVisibility(View.GONE);
                    emojiView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_photo:
                chatAttachLay.setVisibility(View.GONE);
                my_view.setVisibility(View.GONE);
                emojiView.setVisibility(View.GONE);
                // Set to false while the picker is open; onActivityResult sets it back to true
                // when a result comes back.
                Constant.isNeedQuit = false;
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, RESULT_LOAD_IMAGE);
                break;
            case R.id.btn_camera:
                chatAttachLay.setVisibility(View.GONE);
                my_view.setVisibility(View.GONE);
                emojiView.setVisibility(View.GONE);
                Constant.isNeedQuit = false;
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The old capture is deleted so that only the new photo sits at the fixed path.
                File f = new File(fileCamerapath);
                if (f.exists()) {
                    f.delete();
                }
                Uri uri = Uri.fromFile(f);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, RESULT_CAMERA);
                break;
            // Each reaction adds its code from Constant.emjos to faceList and shows the drawable
            // named by the Constant.emjos1 entry at the same index, so the two arrays must stay
            // aligned.
            case R.id.agree_tv:
                faceList.add(Constant.emjos[0]);
                appendEmoji(Constant.emjos1[0]);
                break;
            case R.id.oppose_tv:
                faceList.add(Constant.emjos[1]);
                appendEmoji(Constant.emjos1[1]);
                break;
            case R.id.good_tv:
                faceList.add(Constant.emjos[2]);
                appendEmoji(Constant.emjos1[2]);
                break;
            case R.id.thanks_tv:
                faceList.add(Constant.emjos[3]);
                appendEmoji(Constant.emjos1[3]);
                break;
            case R.id.risus_tv:
                faceList.add(Constant.emjos[4]);
                appendEmoji(Constant.emjos1[4]);
                break;
            case R.id.cooperation_tv:
                faceList.add(Constant.emjos[5]);
                appendEmoji(Constant.emjos1[5]);
                break;
            case R.id.smile_tv:
                faceList.add(Constant.emjos[6]);
                appendEmoji(Constant.emjos1[6]);
                break;
            case R.id.btn_left_menu:
                finish();
                break;
            // Opens the partner's friend page for single chats only, and marks this screen as no
            // longer in front.
            case R.id.btn_right_menu:
                isNowPage = false;
                if (item.isGroup() != 1) {
                    Intent it = new Intent(this, FriendPageActivity.class);
                    it.putExtra("id", item.getUser_id());
                    it.putExtra("avatar", item.getSub_avatar());
                    it.putExtra("nickname", item.getNickname());
                    startActivity(it);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the Date header of an HTTP connection on a new thread and posts it to time_handler.
     * URLConnection.getDate returns milliseconds since the epoch, or 0 when the header is missing.
     */
    private void getServerTime() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL("http://api.chat.example");
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                URLConnection uc = null;
                try {
                    uc = url.openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    uc.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                long st = uc.getDate();
                Message m = new Message();
                m.what = 0;
                m.obj = st;
                time_handler.sendMessage(m);

            }
        }).start();

    }

    /**
     * Looks up the drawable whose resource field is named s by reflection and appends the
     * four-letter text "face" carrying that image as an ImageSpan. afterTextChanged counts this
     * placeholder and the send path replaces it. An unknown name throws, and nothing is appended.
     */
    public void appendEmoji(String s) {
        try {

            int icon = -1;
            icon = Integer.parseInt(R.drawable.class.getDeclaredField(s).get(null).toString());
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), icon);
            ImageSpan imageSpan = new ImageSpan(this, bitmap);
            //定义一个替换字符串
            SpannableString spannableString = new SpannableString("face");
            spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            chat_edit.append(spannableString);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Starts the system crop action on uri with a 10:16 aspect ratio and JPEG output, writing the
     * result back to the same uri. The result comes back with cropFromCamera as its request code.
     */
    private void cutPic(Uri uri, int outputX, int outputY, int cropFromCamera) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 10);
        intent.putExtra("aspectY", 16);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, cropFromCamera);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resolves the picked image's file path through the MediaStore DATA column, then
        // compresses it on a worker thread and saves it under a timestamped name. hhh then asks
        // for confirmation before anything is uploaded.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Constant.isNeedQuit = true;
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            final String picturePath = cursor.getString(columnIndex);
            cursor.close();
            new Thread() {
                public void run() {
                    //压缩图片
                    Bitmap smalBitmap = ImageManager.getInstance().compressImageMK(picturePath);
                    // Millisecond-precision names keep separate picks from overwriting each
                    // other's files.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    String filename = sdf.format(new Date()) + ".jpg";
                    String pic = Environment.getExternalStorageDirectory() + "/BusinessCMT/images/" + filename;

                    if (null != smalBitmap) {
                        ImageManager.getInstance().saveBitmap(smalBitmap, pic);
                        // The bitmap is recycled once saved, because only the saved file is
                        // uploaded from here on.
                        smalBitmap.recycle();
                        System.gc();
                        System.gc();
                        hhh.sendMessage(hhh.obtainMessage(2, pic));
                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ToastUtil.showShortToast(ChatActivity.this, "你所发送的图片不存在");
                            }
                        });
                    }
                }
            }.start();
        } else if (requestCode == RESULT_CAMERA && resultCode == RESULT_OK) {//拍照
            // Shows a progress dialog that cannot be cancelled while the captured file is
            // compressed in place. hhh closes the dialog and then uploads the file with what 1 or
            // reports failure with what 0.
            isCompression = true;
            Constant.isNeedQuit = true;
            pd = new ProgressDialog(this);
            pd.setMessage("图片处理中...");
            pd.setCancelable(false);
            pd.show();

            new Thread() {
                public void run() {
                    try {
                        Bitmap smallmap = ImageManager.getInstance().compressImageMK(fileCamerapath);
                        // The original is deleted before the compressed bitmap is written to the
                        // same path.
                        File f = new File(fileCamerapath);
                        if (f.exists()) {
                            f.delete();
                        }
                        ImageManager.getInstance().saveBitmap(smallmap, fileCamerapath);
                        smallmap.recycle();
                        System.gc();
                        System.gc();
                        hhh.sendMessage(hhh.obtainMessage(1));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        hhh.sendMessage(hhh.obtainMessage(0));
                    }
                }
            }.start();
        } else if (requestCode == RESULT_CUT_PIC && resultCode == RESULT_OK) {
            // A crop result is sent with sendPicture, and send_photo handles the reply.
            ConnectServer.getInstance().sendPicture(fileCamerapath, send_photo);
            Constant.isNeedQuit = true;
        }
    }

    /**
     * The emoji built from the fixed code point acts as a backspace key and sends a delete key
     * event instead of being inserted. Any other emoji replaces the current selection, or is
     * appended when there is no cursor (start is -1).
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        final Emojicon e = Emojicon.fromCodePoint(0x1F540);
        if (emojicon.getEmoji().equals(e.getEmoji())) {
            chat_edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            return;
        }

        int start = chat_edit.getSelectionStart();
        int end = chat_edit.getSelectionEnd();
        if (start < 0) {
            chat_edit.append(emojicon.getEmoji());
        } else {
            // min and max are used because a selection can run backwards, with its start after its
            // end.
            chat_edit.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0, emojicon
                    .getEmoji().length());
        }
    }

    /**
     * Builds a message to send. The time is stored in seconds, for example 12345678 ms becomes
     * 12345, the sender is the logged-in user, and msg_key is the MD5 of the user id, the
     * millisecond time and the content. msg_kk is also set to that key. notok is 1 when
     * isLoginUser is 0 and 0 otherwise, though every caller here then sets it to 1.
     */
    private ChatMessageItem createMessageItem(String content, String type, long time) {
        ChatMessageItem item = new ChatMessageItem();
        item.setContent(content);
        item.setType(type);
        item.setTime(time / 1000);
        item.setUser_from(loginBean.getId());
        item.setMsg_key(MD5Utils.MD5For32(loginBean.getId() + "" + time + content));
        msg_kk = item.getMsg_key();
        if (MrrckApplication.isLoginUser == 0) {
            item.setNotok(1);
        } else {
            item.setNotok(0);
        }
        return item;

    }

    /**
     * Swaps the text box for the hold-to-record button. Entering audio mode also hides the
     * keyboard and all three panels.
     */
    private void changInputMode(boolean isAudio) {
        isAudioMode = isAudio;
        btn_keybord.setVisibility(isAudio ? View.VISIBLE : View.INVISIBLE);
        btn_audio.setVisibility(isAudio ? View.INVISIBLE : View.VISIBLE);
        chat_audio.setVisibility(isAudio ? View.VISIBLE : View.INVISIBLE);
        chat_edit.setVisibility(isAudio ? View.INVISIBLE : View.VISIBLE);
        if (isAudio) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(chat_edit.getWindowToken(), 0);// 这样就隐藏了
            chatAttachLay.setVisibility(View.GONE);
            emojiView.setVisibility(View.GONE);
            my_view.setVisibility(View.GONE);
        }
    }

    /**
     * 显示录音框
     */
    private void showRecordDialog() {
        // Created on the first press and reused for later ones.
        if (recDialog == null) {
            recDialog = new MyRecordDialog(this, R.style.custom_dialog);
        }
        recDialog.show();
    }

    /**
     * Ends both list indicators and stamps the refresh time, given in seconds.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(Util.convertTimeToStringNew(System.currentTimeMillis() / 1000));
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
                onUpdateXList(false);
            }
        }, 500);
    }

    /**
     * Only the refresh path, with load false, changes pages. The load-more path does nothing, and
     * onCreate turns pull-up loading off.
     */
    public void onUpdateXList(boolean load) {
        if (!load) {
            pageNo++;
            queryChatAdd();
        }
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
                onUpdateXList(true);
            }
        }, 500);
    }

    public void copyStr(String content) {
        Constant.copyString(content, this);
    }

    public void clearAll() {
        chatAdapter.clearData();
        chatAdapter.notifyDataSetChanged();
    }

    public void clearAllAndShowBroad(String user_name, int user_id, String msg_key) {
        tuid = user_id;
        reply_msg_key = msg_key;
        ishuifu = true;
        chat_edit.setText("@" + user_name + ":");
        chatAdapter.clearData();
        chatAdapter.notifyDataSetChanged();
        chat_edit.requestFocus();
        chat_edit.setSelection(chat_edit.getText().toString().length());
        InputMethodManager imd = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 强制显示键盘
        imd.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Uses the same key scheme as createMessageItem, the MD5 of the user id, the current
     * millisecond time and the text, but with a fresh timestamp.
     */
    public String builderMsg_Info(String context) {
        return MD5Utils.MD5For32(loginBean.getId() + "" + System.currentTimeMillis() + context);
    }

    int lastItem = 0;

    /**
     * lastItem is the index of the last visible row; ui_receiver compares it with the count to
     * decide whether to auto-scroll.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItem = firstVisibleItem + visibleItemCount - 1;
    }

    private int listPos;

    /**
     * listPos holds the first visible position once scrolling stops and 0 while scrolling.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        listPos = 0;
        if (scrollState == SCROLL_STATE_IDLE) {
            int cur = view.getFirstVisiblePosition();
            listPos = cur;
        }
    }

    /**
     * Asks whether to send the compressed image; the dialog cannot be dismissed without choosing.
     * Confirming uploads the file with UploadRequestBean(1), and send_photo receives the result.
     * The dialog is not shown if the activity is finishing.
     */
    public void showDialog(final String picturePath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false);
        builder.setMessage("确认发送图片？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                UploadRequestBean bean = new UploadRequestBean(1);
                HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(ChatActivity.this, "User", "uploadfile", bean);
                SyncLogic.getInstance().uploadAvatarTask(picturePath, send_photo, context, bodyMap, "file");
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (!context.isFinishing()) {
            builder.show();
        }

    }
}
