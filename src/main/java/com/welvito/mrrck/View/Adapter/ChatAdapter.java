/*
 * Shows one conversation's messages in a ListView and keeps the in-memory list that backs it. The
 * conversation is held in item, which is either a group or a one-to-one chat. Messages arrive
 * through addMessage, setMessage, builderNewItems or the list form of addMessage. Each of these
 * sorts the list by time and then by message_id, and the bulk loaders first decode each content
 * with Base64.decode. getView hands each row to ViewHolder.setData, which puts the current user's
 * messages on the right and everyone else's on the left. It then shows the views for the message
 * type: voice, picture, text, card, or the panel built by builderXuqiu. The msgs list and each
 * item's showtop and notok flags are shared state. The activity changes them through the
 * ChangeItem methods and then has to call notifyDataSetChanged itself, while the row click
 * listeners change them and redraw straight away.
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.welvito.mrrck.Model.Bean.ImageBean;
import com.welvito.mrrck.Model.Constants.Constant;
import com.welvito.mrrck.Model.Constants.FileConstant;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.SqlManage.Dao.Manage.ChatMessageItemDBManage;
import com.welvito.mrrck.Model.SqlManage.Dao.Manage.ChatSectionDataManager;
import com.welvito.mrrck.Model.Utils.Base64;
import com.welvito.mrrck.Model.Utils.FileHelper;
import com.welvito.mrrck.Model.Utils.ImageManager;
import com.welvito.mrrck.Model.Utils.Record.RecordManager;
import com.welvito.mrrck.Model.Utils.StringTools;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.info.AddressListItem;
import com.welvito.mrrck.Model.info.ChatMessageItem;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Chat.ChatActivity;
import com.welvito.mrrck.View.Activity.Show.GaleryDetailActivity;
import com.welvito.mrrck.View.myview.MyLinearLayout;
import com.belrozo.emoji.view.EmojiconTextView;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单聊信息适配
 * 
 */
public class ChatAdapter extends BaseAdapter {
	/**
	 * Avatar options: a rounded 10-pixel corner, with user_default shown while loading, on an
	 * empty URI and on failure. The image is cached in memory and on disk.
	 */
	private DisplayImageOptions options;
	/**
	 * Picture and card options: the same as options but with the jishitongxun drawable as the
	 * placeholder. DownImage1 and DownImageOption1 use these.
	 */
	private DisplayImageOptions options1;
	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<ChatMessageItem> msgs; // 消息列表
	private static final String TAG = ChatAdapter.class.getSimpleName();

	/**
	 * The conversation this adapter draws. isGroup() == 1 selects the group paths and isGroup() ==
	 * 0 the one-to-one paths; getCluster_id and getUser_id identify the other side when incoming
	 * messages are filtered.
	 */
	AddressListItem item;

	/**
	 * Replaces the conversation without touching msgs and without redrawing, so rows keep their
	 * old layout until the next notifyDataSetChanged.
	 */
	public void setList(AddressListItem item) {
		this.item = item;
	}

	/**
	 * Builds both display option sets once here, so every row reuses them instead of creating a
	 * builder per bind.
	 */
	public ChatAdapter(Context context, AddressListItem item) {
		mInflater = LayoutInflater.from(context);
		msgs = new ArrayList<ChatMessageItem>();
		this.item = item;
		this.context = context;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_default)
				.showImageForEmptyUri(R.drawable.user_default)
				.showImageOnFail(R.drawable.user_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(10)).build(); // 构建完成

		options1 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.jishitongxun)
				.showImageForEmptyUri(R.drawable.jishitongxun)
				.showImageOnFail(R.drawable.jishitongxun).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(10)).build(); // 构建完成
	}

	/**
	 * The row count is the size of whatever list msgs currently points to, which may be a list
	 * handed in by setMessage or builderNewItems.
	 */
	public int getCount() {
		return msgs.size();
	}

	/**
	 * Appends as is: no sorting, no database insert and no Base64 decoding. The caller must pass
	 * an item whose content is already readable and whose position at the end of the list is
	 * correct.
	 */
	public void addMessageNeed(ChatMessageItem newItem) {
		msgs.add(newItem);
		notifyDataSetChanged();
	}

	/**
	 * Adds one live message. fromtype 0 is a message sent from this device and is stored through
	 * changemsg before it is shown. fromtype 1 is an incoming message and is kept only when it
	 * belongs to this conversation. Any other fromtype adds nothing, but the list is still
	 * re-sorted and redrawn.
	 */
	public void addMessage(ChatMessageItem msg) {
		// 将自己发出的信息存入数据库
		if (msg.getFromtype() == 0) {
			// Own message in a group. It is tagged with this cluster id and its flags are set
			// before storage. It reaches the database only when notok was 1 on entry; in both
			// cases it is then shown with notok 2, which setData draws as a progress bar.
			if (item.isGroup() == 1) {
				msg.setCluster_id(item.getCluster_id() + "");
				msg.setIs_message(0);// 群组
				msg.setForme(0);// 已读
				msg.setIsnew(0);// 非热门
				if (msg.getNotok() == 1) {
					msg = changemsg(msg);
				}
				// notok 2 makes setData show pb1; ChangeItemKeyFromUpdate later sets it to 0
				// (delivered) and ChangeItemKeyFromUpdate2 sets it to 1 (shows up_ok_right).
				msg.setNotok(2);// 等待
				msgs.add(msg);
			} else {
				// Own message in a one-to-one chat. Nothing is added unless user_from is the
				// logged-in user's id; a message with another sender and fromtype 0 is dropped
				// silently.
				msg.setIs_message(1);
				msg.setForme(1);
				msg.setIsnew(0);
				if (msg.getUser_from().equals(
						MrrckApplication.getInstance().loginBean.getId())) {
					msg.setUser_to(item.getUser_id() + "");
					msg = changemsg(msg);
					msg.setNotok(2);// 等待成功
					// The send time is taken from the device clock in whole seconds, the same unit
					// the comparator and Util.convertTimeToStringNew receive from stored messages.
					msg.setTime(System.currentTimeMillis() / 1000);
					msgs.add(msg);
					// After the message is stored, an app-local broadcast with action chatAddSelf
					// carries it as the "item" extra; setPackage limits delivery to receivers
					// inside this app's package.
					Intent intent = new Intent();
					intent.setAction("com.welvito.mrrck.chatAddSelf");
					intent.setPackage(MrrckApplication.getInstance().getPackageName());
					intent.putExtra("item", msg);
					MrrckApplication.getInstance().sendBroadcast(intent);
				}
			}
		} else if (msg.getFromtype() == 1) {
			// 判断群组
			if (msg.getGroup_id() > 0) {
				// Incoming group message. It is kept when its group_id matches this cluster and it
				// was sent by someone else. A type "4" message for this cluster is also kept when
				// the current user sent it, because the second test does not check the sender.
				if (msg.getGroup_id() == item.getCluster_id()
						&& !msg.getUser_from().equals(
								MrrckApplication.getInstance().loginBean
										.getId())) {
					msgs.add(msg);
				} else if (msg.getGroup_id() == item.getCluster_id()
						&& msg.getType().equals("4")) {
					msgs.add(msg);
				}

			} else {
				// 判断非群组
				if (msg.getUser_from().equals(item.getUser_id() + "")) {
					// Incoming one-to-one message, kept only when its sender is the chat partner.
					// user_id is turned into a String for the comparison because user_from is a
					// String.
					msgs.add(msg);
				}
			}

		}
		// 系统排序
		Collections.sort(msgs, new Comparator<ChatMessageItem>() {

			@Override
			public int compare(ChatMessageItem lhs, ChatMessageItem rhs) {
				// Orders by time ascending, then by message_id ascending, and reports 0 only when
				// both are equal. For example, (time 100, id 7) and (time 100, id 5) sort as id 5
				// first, and (time 99, id 9) comes before both. The same comparator is repeated in
				// setMessage, the list form of addMessage and builderNewItems, so getMin and
				// getMax can read the ends of the list.
				if (lhs.getTime() <= rhs.getTime()) {
					if (lhs.getTime() < rhs.getTime()) {
						return -1;
					} else if (lhs.getMessage_id() <= rhs.getMessage_id()) {
						if (lhs.getMessage_id() < rhs.getMessage_id()) {
							return -1;
						} else {
							return 0;
						}
					} else {
						return 1;
					}
				} else {
					return 1;
				}
			}
		});
		notifyDataSetChanged();
	}

	/**
	 * Stores an outgoing message and returns it ready for display. The msg key is first recorded
	 * in the shared ChatActivity.msgkeys collection. The plain text is kept in uncontent, and
	 * content is encoded only for the insert, so the database holds the encoded form. Decoding
	 * straight afterwards leaves the in-memory list readable. Reordering these steps would either
	 * store plain text or show the encoded text.
	 */
	public ChatMessageItem changemsg(ChatMessageItem msg) {
		ChatActivity.msgkeys.add(msg.getMsg_key());
		msg.setUncontent(msg.getContent());
		msg.setContent(Base64.encode(msg.getContent().getBytes()));
		// This insert passes the adapter's context to shareManage, unlike the no-argument
		// shareManage() used in builderNewItems.
		ChatMessageItemDBManage.shareManage(context).insert(msg);
		// 转义
		msg.setContent(new String(Base64.decode(msg.getContent())));

		return msg;
	}

	/**
	 * Replaces the list with the caller's ArrayList object, not a copy, so later adds, clearFlush
	 * and setShowtop change the caller's list as well. Every content must still be encoded when it
	 * arrives, because each one is decoded in place exactly once here.
	 */
	public void setMessage(ArrayList<ChatMessageItem> newMsgs) {
		msgs = newMsgs;
		Collections.sort(msgs, new Comparator<ChatMessageItem>() {

			@Override
			public int compare(ChatMessageItem lhs, ChatMessageItem rhs) {
				if (lhs.getTime() <= rhs.getTime()) {
					if (lhs.getTime() < rhs.getTime()) {
						return -1;
					} else if (lhs.getMessage_id() <= rhs.getMessage_id()) {
						if (lhs.getMessage_id() < rhs.getMessage_id()) {
							return -1;
						} else {
							return 0;
						}
					} else {
						return 1;
					}
				} else {
					return 1;
				}

			}
		});
		// Decoding happens after sorting. The order does not matter because the comparator reads
		// only time and message_id.
		for (int i = 0; i < msgs.size(); i++) {
			msgs.get(i).setContent(
					new String(Base64.decode(msgs.get(i).getContent())));
		}
		notifyDataSetChanged();

	}

	/**
	 * Merges a page of stored messages, such as older history. Each content is decoded in place
	 * before the merge, so the passed items must hold encoded content and must not be passed
	 * twice. After the merge the whole list is re-sorted, which places the older items at the top.
	 */
	public void addMessage(ArrayList<ChatMessageItem> newMsgs) {

		// The loop runs from the end, but each item is decoded independently, so the direction
		// does not change the result.
		for (int i = newMsgs.size() - 1; i >= 0; i--) {
			String content = new String(Base64.decode(newMsgs.get(i)
					.getContent()));
			newMsgs.get(i).setContent(content);
		}
		msgs.addAll(newMsgs);
		Collections.sort(msgs, new Comparator<ChatMessageItem>() {

			@Override
			public int compare(ChatMessageItem lhs, ChatMessageItem rhs) {
				if (lhs.getTime() <= rhs.getTime()) {
					if (lhs.getTime() < rhs.getTime()) {
						return -1;
					} else if (lhs.getMessage_id() <= rhs.getMessage_id()) {
						if (lhs.getMessage_id() < rhs.getMessage_id()) {
							return -1;
						} else {
							return 0;
						}
					} else {
						return 1;
					}
				} else {
					return 1;
				}
			}
		});
		notifyDataSetChanged();
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the list; ListView asks only for
	 * positions below getCount.
	 */
	public Object getItem(int arg0) {
		return msgs.get(arg0);
	}

	/**
	 * Every row reports id 0, so rows cannot be told apart by id.
	 */
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Binds one row. Recycled views keep the state of the message they showed before, so the time
	 * header and both text views are cleared first. setData and the popup code below then set
	 * every other view they depend on.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChatMessageItem msgInfo = (ChatMessageItem) getItem(position);
		ViewHolder holderView;
		// The layout is inflated without a parent, so its root layout params are not resolved
		// against the list; the holder is created once per inflated view and kept as its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.singlechat_item, null);
			holderView = new ViewHolder(convertView);
			convertView.setTag(holderView);
		} else {
			holderView = (ViewHolder) convertView.getTag();
		}

		// builderTextByGroupForFace only appends to the text views, so they must be emptied here
		// before setData runs for the recycled row.
		holderView.time.setText("");
		holderView.text.setText("");
		holderView.text_right.setText("");
		try {
			// A time header is shown on the first row, and on any later row whose formatted time
			// differs from the previous row's. Consecutive messages that format to the same string
			// share one header, and a time of 0 never gets one. A formatting exception only loses
			// the header for that row.
			if (msgInfo.getTime() != 0) {
				if (position == 0) {
					String s = Util.convertTimeToStringNew(msgInfo.getTime());
					holderView.time.setText(s);
				} else {
					String lasts = Util.convertTimeToStringNew(msgs
							.get(position - 1).getTime());
					String nows = Util.convertTimeToStringNew(msgInfo.getTime());

					if (!lasts.equals(nows)) {
						holderView.time.setText(nows);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// setData must run before the popup visibility below, because it reads the same holder
		// views and replaces all click listeners.
		holderView.setData(msgInfo, parent, position);
		// The reply/copy popup appears only on the row whose showtop flag a text click set. In a
		// group, the current user's own messages get copy only and others' messages get reply and
		// copy; a one-to-one chat always gets copy only. Any other isGroup value hides it.
		if (msgInfo.isShowtop()) {
			if (item.isGroup() == 1) {
				holderView.top_show.setVisibility(View.VISIBLE);
				if (msgInfo.getUser_from().equals(
						MrrckApplication.getInstance().loginBean.getId())) {
					holderView.tv_huifu.setVisibility(View.GONE);
					holderView.line.setVisibility(View.GONE);
					holderView.tv_copy.setVisibility(View.VISIBLE);

				} else {
					holderView.tv_huifu.setVisibility(View.VISIBLE);
					holderView.line.setVisibility(View.VISIBLE);
					holderView.tv_copy.setVisibility(View.VISIBLE);
				}
			} else if (item.isGroup() == 0) {
				holderView.top_show.setVisibility(View.VISIBLE);
				holderView.tv_huifu.setVisibility(View.GONE);
				holderView.line.setVisibility(View.GONE);
				holderView.tv_copy.setVisibility(View.VISIBLE);

			} else {
				holderView.top_show.setVisibility(View.GONE);
			}
		} else {
			holderView.top_show.setVisibility(View.GONE);
		}

		final LinearLayout show = holderView.top_show;
		final TextView huifu = holderView.tv_huifu;
		final TextView line = holderView.line;
		final TextView cop = holderView.tv_copy;
		// A long press on the left picture opens the popup with reply only. It does not set
		// showtop, so the next redraw of this row hides the popup again.
		holderView.pic_left_image.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				// The popup is placed 107 dp from the left edge, which is 100 dp plus the 7 dp gap
				// the text click handler also uses.
				rl.leftMargin = Constant.Dp_To_XP(context, 100)
						+ Constant.Dp_To_XP(context, 7);
				show.setLayoutParams(rl);
				show.setVisibility(View.VISIBLE);
				huifu.setVisibility(View.VISIBLE);
				line.setVisibility(View.GONE);
				cop.setVisibility(View.GONE);

				// Returning false does not consume the long press.
				return false;
			}
		});

		return convertView;
	}

	/**
	 * Hands the voice URL or path to the shared RecordManager. It is called off the main thread,
	 * from the threads started in setData and DownMp3.
	 */
	public void playMusic(String resfileName) {
		RecordManager.getInstance(context).PlayMusic(resfileName, context);
	}

	/**
	 * Only clears the popup flag on every message. Callers must call notifyDataSetChanged
	 * themselves, as the text and copy handlers do.
	 */
	public void clearData() {
		for (int i = 0; i < msgs.size(); i++) {
			msgs.get(i).setShowtop(false);
		}
	}

	/**
	 * Sets notok to 0 on the first message with this local _id whose notok is not already 0, and
	 * stops there. A matching message that is already 0 is skipped and the search goes on. The
	 * caller must redraw.
	 */
	public void ChangeItemIdForUpdateOK(int nowItemId) {

		for (int i = 0; i < msgs.size(); i++) {
			if (msgs.get(i).get_id() == nowItemId) {
				// Because of this check, duplicate _ids are cleared one per call, in list order.
				if (msgs.get(i).getNotok() != 0) {
					msgs.get(i).setNotok(0);
					break;
				}
			}

		}

	}

	/**
	 * Sets notok to 0 on the first message whose msg_key equals key_style. An empty key_style, or
	 * an empty key on a message, never matches. No redraw happens here.
	 */
	public void ChangeItemKeyFromUpdate(String key_style) {

		for (int i = 0; i < msgs.size(); i++) {

			if (!StringTools.isEmp(msgs.get(i).getMsg_key())
					&& !StringTools.isEmp(key_style)) {
				if (msgs.get(i).getMsg_key().equals(key_style)) {
					msgs.get(i).setNotok(0);
					break;
				}
			}

		}

	}

	/**
	 * Same search as ChangeItemKeyFromUpdate, but sets notok to 1, which setData draws as the
	 * up_ok_right marker instead of the progress bar.
	 */
	public void ChangeItemKeyFromUpdate2(String key_style) {

		for (int i = 0; i < msgs.size(); i++) {
			if (!StringTools.isEmp(msgs.get(i).getMsg_key())
					&& !StringTools.isEmp(key_style)) {
				if (msgs.get(i).getMsg_key().equals(key_style)) {
					msgs.get(i).setNotok(1);
					break;
				}
			}

		}

	}

	/**
	 * Moves every message still in state 2 to state 1, so each pending progress bar becomes the
	 * up_ok_right marker on the next redraw. The key lookups above leave other messages alone.
	 */
	public void ChangeItemKeyFromUpdate1() {

		for (int i = 0; i < msgs.size(); i++) {
			if (msgs.get(i).getNotok() == 2) {
				msgs.get(i).setNotok(1);
			}

		}

	}

	/**
	 * Empties the list object in place, so a list handed in through setMessage or builderNewItems
	 * is emptied for its owner too.
	 */
	public void clearFlush() {
		msgs.clear();
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list with newItems. Each message whose message_id the database does not have
	 * yet is inserted while its content is still encoded, and only then decoded. The decoded
	 * JSON's content_type, when present, overrides the item's type.
	 */
	public void builderNewItems(ArrayList<ChatMessageItem> newItems) {
		msgs = newItems;
		for (int i = 0; i < msgs.size(); i++) {
			// 数据库中没有的消息先存入
			if (!ChatMessageItemDBManage.shareManage().findHasMessageId(
					msgs.get(i).getMessage_id())) {
				// The insert must come before the decoding on the next line, so the stored row
				// keeps the encoded content that setMessage and the list form of addMessage
				// expect.
				ChatMessageItemDBManage.shareManage().insert(msgs.get(i));
			}
			String content = new String(Base64.decode(msgs.get(i)
					.getContent()));
			msgs.get(i).setContent(content);
			// getInt is called first so that a content_type which is not an integer throws, and
			// setType is then skipped. Content that is not JSON also keeps its existing type; the
			// exception is printed and the loop moves to the next item.
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("content_type")) {
					json.getInt("content_type");
					msgs.get(i).setType(json.getString("content_type"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The view is redrawn only when the new list is non-empty; an empty newItems replaces msgs
		// without a notifyDataSetChanged call.
		if (msgs != null && msgs.size() > 0) {
			Collections.sort(msgs, new Comparator<ChatMessageItem>() {

				@Override
				public int compare(ChatMessageItem lhs, ChatMessageItem rhs) {
					if (lhs.getTime() <= rhs.getTime()) {
						if (lhs.getTime() < rhs.getTime()) {
							return -1;
						} else if (lhs.getMessage_id() <= rhs.getMessage_id()) {
							if (lhs.getMessage_id() < rhs.getMessage_id()) {
								return -1;
							} else {
								return 0;
							}
						} else {
							return 1;
						}
					} else {
						return 1;
					}
				}
			});
			notifyDataSetChanged();
		}
	}

	/**
	 * After sorting, index 0 is the oldest message, so this returns its message_id, or 0 when the
	 * list is empty. getMin returns the same value.
	 */
	public int getFirMessageId() {
		if (msgs != null && msgs.size() > 0) {
			return msgs.get(0).getMessage_id();
		}
		return 0;
	}

	/**
	 * Asks ChatSectionDataManager about the range from the first to the last message_id in the
	 * list. A group is looked up by cluster id; a one-to-one chat is looked up by partner id and
	 * the logged-in user's id. An empty list returns false without a query.
	 */
	public boolean hashSelection() {
		if (msgs != null && msgs.size() != 0) {
			int min = msgs.get(0).getMessage_id();
			int max = msgs.get(msgs.size() - 1).getMessage_id();
			if (item.isGroup() == 1) {
				if (ChatSectionDataManager.shareManage(context)
						.findvalueInOneGroup(min, max, item.getCluster_id())) {
					return true;
				}
			} else {
				// Integer.valueOf throws NumberFormatException if the login id is not numeric.
				if (ChatSectionDataManager.shareManage(context)
						.findvalueInOneSingle(min, max, item.getUser_id(),
								Integer.valueOf(MrrckApplication.getInstance().loginBean
										.getId()))) {
					return true;
				}
			}
		}
		return false;
	}

	public int getMin() {
		if (msgs != null && msgs.size() != 0) {
			return msgs.get(0).getMessage_id();
		}
		return 0;
	}

	/**
	 * message_id of the newest message, or 0 for an empty list; together with getMin it gives the
	 * same bounds hashSelection uses.
	 */
	public int getMax() {
		if (msgs != null && msgs.size() != 0) {
			return msgs.get(msgs.size() - 1).getMessage_id();
		}
		return 0;
	}

	/**
	 * Downloads a voice file in the background and plays it once the download succeeds; the url is
	 * given to the constructor, and execute's arguments are ignored.
	 */
	class DownMp3 extends AsyncTask<String, String, String> {

		private String url;

		public DownMp3(String url) {

			this.url = url;

		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				// Returns "1" only when FileHelper reports success. Both a false result and an
				// exception return null, which onPostExecute treats as failure.
				if (FileHelper.DownFileByPath(url)) {

					System.out.println("下载成功！");
					return "1";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Runs on the main thread. Playback is moved to a new thread so RecordManager does not
		 * block the UI.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result != null) {

				new Thread() {
					public void run() {
						playMusic(url);
					};
				}.start();

			} else {
				System.out.println("下载失败");
			}
		}

	}

	/**
	 * Holds one row's views for both sides. Left-side and right-side views sit in the same layout,
	 * and setData toggles their visibility per message. Its helpers load images and parse the JSON
	 * stored in each message's content.
	 */
	private class ViewHolder {
		RelativeLayout chat_layout;
		LinearLayout left_music;
		LinearLayout right_card;

		MyLinearLayout left_card;
		ImageView card_img;
		TextView card_name;
		TextView card_tel;
		ImageView image;
		/**
		 * 文本内容
		 */
		EmojiconTextView text;
		TextView time;
		ImageView image_right;
		EmojiconTextView text_right;
		LinearLayout right_music;
		TextView left_music_size;
		ImageView pic_left_image;
		ImageView pic_right_image;
		TextView right_music_size;
		TextView left_name;
		TextView card_comp;
		TextView card_office;
		TextView r_card_office;
		LinearLayout layout_call;
		TextView tv_huifu;
		TextView tv_copy;
		RelativeLayout all_rl;
		LinearLayout top_show;
		TextView line;

		// ===================悬赏明细===============
		LinearLayout xuqiu;
		TextView neirong;
		ImageView neirong_image;
		TextView pic_num;

		/********* 下面是右边的布局********/
		ImageView r_card_img;
		TextView r_card_name;
		TextView r_card_tel;
		TextView r_card_comp;

		RelativeLayout chat_layout_right;
		LinearLayout xuqiu_r;
		TextView neirong_r;
		ImageView neirong_image_r;
		TextView pic_num_r;
		EmojiconTextView right_name;
		TextView up_ok_right;
		FrameLayout fl_all;

		ProgressBar pb1;

		// 通讯部分
		FrameLayout ll_tongxun_left;
		FrameLayout ll_tongxun_right;

		/**
		 * Looks up every view once per inflated row and then fixes the card widths for this
		 * screen.
		 */
		public ViewHolder(View view) {

			line = (TextView) view.findViewById(R.id.line);
			this.all_rl = (RelativeLayout) view.findViewById(R.id.all_rl);
			this.tv_copy = (TextView) view.findViewById(R.id.tv_copy);
			this.tv_huifu = (TextView) view.findViewById(R.id.tv_huifu);
			this.top_show = (LinearLayout) view.findViewById(R.id.top_show);
			this.time = (TextView) view.findViewById(R.id.tv_add_time);

			chat_layout = (RelativeLayout) view
					.findViewById(R.id.singlechat_left_listiteam);
			image = (ImageView) view
					.findViewById(R.id.singlechat_left_listiteam_headicon);
			text = (EmojiconTextView) view
					.findViewById(R.id.singlechat_left_listiteam_message);
			this.left_music = (LinearLayout) view.findViewById(R.id.left_music);
			this.left_card = (MyLinearLayout) view.findViewById(R.id.left_card);
			ll_tongxun_left = (FrameLayout) view
					.findViewById(R.id.ll_tongxun_left);

			this.card_img = (ImageView) view.findViewById(R.id.card_img);
			this.card_name = (TextView) view.findViewById(R.id.card_name);
			this.card_tel = (TextView) view.findViewById(R.id.card_tel);
			this.card_comp = (TextView) view.findViewById(R.id.card_comp);
			this.left_music_size = (TextView) view
					.findViewById(R.id.left_music_size);
			this.pic_left_image = (ImageView) view.findViewById(R.id.left_image);
			this.left_name = (TextView) view.findViewById(R.id.left_name);
			this.card_office = (TextView) view.findViewById(R.id.card_office);

			chat_layout_right = (RelativeLayout) view
					.findViewById(R.id.singlechat_right_listiteam_listiteam);
			image_right = (ImageView) view
					.findViewById(R.id.singlechat_right_listiteam_headicon);
			text_right = (EmojiconTextView) view
					.findViewById(R.id.singlechat_right_listiteam_message);
			this.right_music = (LinearLayout) view
					.findViewById(R.id.right_music);
			this.right_card = (LinearLayout) view.findViewById(R.id.right_card);
			this.layout_call = (LinearLayout) view
					.findViewById(R.id.layout_call);
			// The card width is chosen from the display width in pixels: 180 dp when the screen is
			// 480 px wide or narrower, and 200 dp otherwise. The casts to FrameLayout.LayoutParams
			// require both cards to sit directly inside a FrameLayout.
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			FrameLayout.LayoutParams laya = (FrameLayout.LayoutParams) right_card
					.getLayoutParams();
			if (width <= 480) {
				laya.width = Constant.Dp_To_XP(context, 180);
				right_card.setLayoutParams(laya);
			} else {
				laya.width = Constant.Dp_To_XP(context, 200);
				right_card.setLayoutParams(laya);
			}

			android.widget.FrameLayout.LayoutParams laya1 = (FrameLayout.LayoutParams) left_card
					.getLayoutParams();
			if (width <= 480) {
				laya1.width = Constant.Dp_To_XP(context, 180);
				left_card.setLayoutParams(laya1);
			} else {
				laya1.width = Constant.Dp_To_XP(context, 200);
				left_card.setLayoutParams(laya1);
			}

			this.xuqiu = (LinearLayout) view.findViewById(R.id.xuqiu);
			this.neirong = (TextView) view.findViewById(R.id.neironga);
			this.neirong_image = (ImageView) view
					.findViewById(R.id.neirong_image);
			this.pic_num = (TextView) view.findViewById(R.id.pic_num);
			/************* 下面是右边的布局 *********************************/
			this.r_card_img = (ImageView) view.findViewById(R.id.r_card_img);
			this.r_card_name = (TextView) view.findViewById(R.id.r_card_name);
			this.r_card_tel = (TextView) view.findViewById(R.id.r_card_tel);
			this.r_card_comp = (TextView) view.findViewById(R.id.r_card_comp);
			this.right_music_size = (TextView) view
					.findViewById(R.id.right_music_size);
			this.pic_right_image = (ImageView) view
					.findViewById(R.id.right_image);
			this.xuqiu_r = (LinearLayout) view.findViewById(R.id.xuqiu_r);
			this.neirong_r = (TextView) view.findViewById(R.id.neironga_r);
			this.neirong_image_r = (ImageView) view
					.findViewById(R.id.neirong_image_r);

			ll_tongxun_right = (FrameLayout) view
					.findViewById(R.id.ll_tongxun_right);

			this.pic_num_r = (TextView) view.findViewById(R.id.pic_num_r);
			right_name = (EmojiconTextView) view.findViewById(R.id.right_name);
			this.r_card_office = (TextView) view
					.findViewById(R.id.r_card_office);

			up_ok_right = (TextView) view.findViewById(R.id.up_ok_right);
			fl_all = (FrameLayout) view.findViewById(R.id.fl_all);

			pb1 = (ProgressBar) view.findViewById(R.id.pb1);

		}

		/**
		 * Loads an avatar through ImageLoader with the user_default placeholder. A non-empty url
		 * is also stored as the view's tag; an empty one leaves the tag from the view's previous
		 * use.
		 */
		public void DownImage(String url, final ImageView view,
				final ViewGroup parent) {
			if (!StringTools.isEmp(url)) {
				view.setTag(url);

			}
			ImageLoader.getInstance().displayImage(url, view, options);
		}
		
		/**
		 * Same as DownImage but with the jishitongxun placeholder from options1.
		 */
		public void DownImage1(String url, final ImageView view,
				final ViewGroup parent) {
			if (!StringTools.isEmp(url)) {
				view.setTag(url);

			}
			ImageLoader.getInstance().displayImage(url, view, options1);
		}

		/**
		 * Shows a chat picture 80 dp wide. If ImageManager returns a bitmap at once, the view is
		 * sized right away; otherwise a 50 dp placeholder is shown and the handler fills the view
		 * in later. An empty url changes nothing, so a recycled view keeps its old image and size.
		 */
		public void DownPicForSize(String url, final ImageView view,
				final ViewGroup parent) {
			if (!StringTools.isEmp(url)) {
				view.setTag(url);
				// The Handler is created on the calling thread, which is the main thread when
				// setData runs from getView, so handleMessage also runs there and may touch views.
				Bitmap map = ImageManager.getInstance().DownImage(url,
						new Handler() {

							@Override
							public void handleMessage(Message msg) {
								// Only message 302 is acted on; any other what value is ignored.
								switch (msg.what) {
								case 302:

									if (msg.obj != null) {

										try {
											Bitmap map = (Bitmap) msg.obj;
											// The view is found again by its url tag inside the
											// list, because by the time the bitmap arrives this
											// row may show another message. If no view in the list
											// still carries the tag, the bitmap is dropped.
											ImageView imageViewByTag = (ImageView) parent
													.findViewWithTag(url);

											if (imageViewByTag != null) {

												// The height keeps the bitmap's aspect ratio. For
												// example, if 80 dp is 160 px and the bitmap is 400
												// x 300, dx is 0.4 and the height is 120 px.
												int wisize = Constant
														.Dp_To_XP(context, 80);
												float dx = (float) wisize
														/ map.getWidth();
												int height1 = (int) (map
														.getHeight() * dx);

												imageViewByTag.getLayoutParams().width = wisize;
												imageViewByTag.getLayoutParams().height = height1;
												imageViewByTag
														.setImageBitmap(map);
											}

										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									break;

								default:
									break;
								}
							}
						});
				if (map != null) {
					int wisize = Constant.Dp_To_XP(context, 80);
					// The size is measured on a centred square crop, so the view becomes a square
					// 80 dp on each side. The uncropped bitmap is the one set into it.
					Bitmap cut = cutBitmap(map, map.getHeight(), map.getWidth());
					float dx = (float) wisize / cut.getWidth();
					int height1 = (int) (cut.getHeight() * dx);
					view.getLayoutParams().width = wisize;
					view.getLayoutParams().height = height1;
					view.setImageBitmap(map);

				} else {
					// Placeholder size while the picture is still loading; the handler resizes the
					// view when the bitmap arrives.
					view.getLayoutParams().width = Constant.Dp_To_XP(context,
							50);
					view.getLayoutParams().height = Constant.Dp_To_XP(context,
							50);
					view.setImageResource(R.drawable.jishitongxun);
				}

			}

		}

		/**
		 * Same flow as DownPicForSize for the thumbnail in builderXuqiu, but with message 301, a
		 * 160 dp target width and a 120 dp placeholder.
		 */
		public void DownPicForSizeXQ(String url, final ImageView view,
				final ViewGroup parent) {

			if (!StringTools.isEmp(url)) {
				view.setTag(url);
				Bitmap map = ImageManager.getInstance().DownImage(url,
						new Handler() {

							@Override
							public void handleMessage(Message msg) {
								switch (msg.what) {
								case 301:

									if (msg.obj != null) {

										try {
											Bitmap map = (Bitmap) msg.obj;
											ImageView imageViewByTag = (ImageView) parent
													.findViewWithTag(url);

											if (imageViewByTag != null) {

												int wisize = Constant
														.Dp_To_XP(context, 160);
												float dx = (float) wisize
														/ map.getWidth();
												int height1 = (int) (map
														.getHeight() * dx);

												imageViewByTag.getLayoutParams().width = wisize;
												imageViewByTag.getLayoutParams().height = height1;
												imageViewByTag
														.setImageBitmap(map);
											}

										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									break;

								default:
									break;
								}
							}
						});
				if (map != null) {
					int wisize = Constant.Dp_To_XP(context, 160);
					Bitmap cut = cutBitmap(map, map.getHeight(), map.getWidth());
					float dx = (float) wisize / cut.getWidth();
					int height1 = (int) (cut.getHeight() * dx);
					view.getLayoutParams().width = wisize;
					view.getLayoutParams().height = height1;
					view.setImageBitmap(map);

				} else {

					view.getLayoutParams().width = Constant.Dp_To_XP(context,
							120);
					view.getLayoutParams().height = Constant.Dp_To_XP(context,
							120);
					view.setImageResource(R.drawable.jishitongxun);

				}
			}

		}

		/**
		 * Crops the centred square whose side is the shorter edge. For a 400-wide, 600-high
		 * bitmap, offset = (600 - 400) / 2 = 100, so the 400 x 400 square starting at y = 100 is
		 * returned.
		 */
		private Bitmap cutBitmap(Bitmap bitmap, int bitmap_H, int bitmap_W) {

			if (bitmap_H > bitmap_W) { // 竖拍照片
				int offset = (bitmap_H - bitmap_W) / 2; // 图片偏移取正数
				bitmap = Bitmap.createBitmap(bitmap, 0, offset, bitmap_W,
						bitmap_W);
			} else { // 横拍照片
				int offset = (bitmap_W - bitmap_H) / 2; // 图片偏移取正数
				bitmap = Bitmap.createBitmap(bitmap, offset, 0, bitmap_H,
						bitmap_H);
			}

			return bitmap;
		}

		/**
		 * Same flow as DownPicForSizeXQ with message 301, but the width is 150 dp and the
		 * immediate bitmap is scaled without cropping, so the view keeps the picture's own aspect
		 * ratio. The placeholder is 150 dp square.
		 */
		public void DownPicForSizeXuQiu(String url, final ImageView view,
				final ViewGroup parent) {
			if (!StringTools.isEmp(url)) {
				view.setTag(url);
				Bitmap map = ImageManager.getInstance().DownImage(url,
						new Handler() {

							@Override
							public void handleMessage(Message msg) {
								switch (msg.what) {
								case 301:

									if (msg.obj != null) {

										try {
											Bitmap map = (Bitmap) msg.obj;
											ImageView imageViewByTag = (ImageView) parent
													.findViewWithTag(url);

											if (imageViewByTag != null) {

												int wisize = Constant
														.Dp_To_XP(context, 150);
												float dx = (float) wisize
														/ map.getWidth();
												int height1 = (int) (map
														.getHeight() * dx);

												imageViewByTag.getLayoutParams().width = wisize;
												imageViewByTag.getLayoutParams().height = height1;
												imageViewByTag
														.setImageBitmap(map);
											}

										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									break;

								default:
									break;
								}
							}
						});
				if (map != null) {
					int wisize = Constant.Dp_To_XP(context, 150);
					float dx = (float) wisize / map.getWidth();
					int height1 = (int) (map.getHeight() * dx);
					view.getLayoutParams().width = wisize;
					view.getLayoutParams().height = height1;
					view.setImageBitmap(map);

				} else {

					view.getLayoutParams().width = Constant.Dp_To_XP(context,
							150);
					view.getLayoutParams().height = Constant.Dp_To_XP(context,
							150);
					view.setImageResource(R.drawable.jishitongxun);

				}

			}

		}

		/**
		 * Same as DownImage1 without a parent; the parent is not needed because no later lookup by
		 * tag happens.
		 */
		public void DownImageOption1(String url, final ImageView view) {
			if (!StringTools.isEmp(url)) {
				view.setTag(url);

			}
			ImageLoader.getInstance().displayImage(url, view, options1);
		}

		/**
		 * Lays out this row for msgInfo. First it chooses the side: left for other senders, right
		 * for the current user, with the progress or failure marker drawn from notok. Then it
		 * shows the views for the message type and rebinds all click listeners so they use this
		 * message and position. A type that matches none of the branches changes no type-specific
		 * views, so they keep whatever state the recycled row had.
		 */
		public void setData(final ChatMessageItem msgInfo,
				final ViewGroup parent, final int position) {
			// The card type swaps these backgrounds, so every bind resets them first to keep a
			// recycled card row from leaking its background into a text or voice row.
			ll_tongxun_left.setBackgroundResource(R.drawable.tongxun_left);
			ll_tongxun_right.setBackgroundResource(R.drawable.tongxun_right);

			// One-to-one chat. Here the left avatar and name come from the conversation item, and
			// a null user_from puts the message on the right side.
			if (item.isGroup() == 0) {
				fl_all.setVisibility(View.GONE);
				Log.i("msgInfo.toString-------------显示数据",msgInfo.toString());
				// 关于显示字段
				if (msgInfo.getUser_from() != null
						&& !msgInfo.getUser_from().equals(
								MrrckApplication.getInstance().loginBean
										.getId())) {// 不是当前登陆用户则从左边显现,
													// 左边显示对方聊天者的信息
					chat_layout.setVisibility(View.VISIBLE);
					chat_layout_right.setVisibility(View.INVISIBLE);
					Log.i("item.toString---------------显示数据",item.toString());
					// 显示头像
					DownImage(item.getSub_avatar(), image, parent);

					// Any exception while setting the name is discarded, leaving the recycled text
					// in place.
					try {
						left_name
								.setText((StringTools.isEmp(item.getUser_name()) ? ""
										: item.getUser_name()));
					} catch (Exception e) {
					}
					// 显示接收到的内容
					try {
						// Voice: the duration string is rounded half up to whole seconds, so "3.6"
						// shows as 4". An empty or missing duration makes new BigDecimal throw;
						// the outer catch then skips the rest of this branch.
						if (msgInfo.getType().equals("1")) {
							pic_left_image.setVisibility(View.GONE);
							pic_right_image.setVisibility(View.GONE);
							// 语音消息
							String str[] = showVideoURL(msgInfo.getContent());
							// 显示语音长度
							BigDecimal big = new BigDecimal(str[1]);
							left_music_size
									.setText(big.setScale(0, BigDecimal.ROUND_HALF_UP)
											+ "\"");
							left_music.setVisibility(View.VISIBLE);
							text.setVisibility(View.INVISIBLE);
							left_card.setVisibility(View.GONE);
							right_card.setVisibility(View.GONE);
							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.VISIBLE);
							ll_tongxun_right.setVisibility(View.GONE);
						} else if (msgInfo.getType().equals("3")) {
							pic_left_image.setVisibility(View.GONE);
							pic_right_image.setVisibility(View.GONE);
							// 文本消息
							left_music.setVisibility(View.GONE);
							text.setVisibility(View.VISIBLE);

							// Text content here is JSON, and only its "text" field is shown.
							// Content that is not JSON, or has no "text" field, shows an empty
							// bubble.
							String content = StringTools.isEmp(msgInfo
									.getContent()) ? "" : msgInfo.getContent();
							JSONObject json2;
							String text1 = "";
							try {
								json2 = new JSONObject(content);
								if (json2.has("text")) {
									text1 = json2.getString("text");
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

							if (item.isGroup() == 1) {
								builderTextByGroupForFace(text, text1);
							} else {
								text.setText(text1);
							}

							left_card.setVisibility(View.GONE);
							right_card.setVisibility(View.GONE);
							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.VISIBLE);
							ll_tongxun_right.setVisibility(View.GONE);
						} else if (msgInfo.getType().equals("5")) {
							// The card type uses card backgrounds on both wrappers; the reset at
							// the top of setData undoes this for the next message bound to this
							// row.
							ll_tongxun_left
									.setBackgroundResource(R.drawable.left_card_bg);
							ll_tongxun_right
									.setBackgroundResource(R.drawable.right_card_bg);
							pic_left_image.setVisibility(View.GONE);
							pic_right_image.setVisibility(View.GONE);
							left_music.setVisibility(View.GONE);
							text.setVisibility(View.INVISIBLE);
							String result = msgInfo.getContent();
							System.out.println(result);
							left_card.setVisibility(View.VISIBLE);
							right_card.setVisibility(View.GONE);
							showCardView(result, 0, parent);
							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.VISIBLE);
							ll_tongxun_right.setVisibility(View.GONE);
						} else if (msgInfo.getType().equals("2")) {
							left_music.setVisibility(View.GONE);
							text.setVisibility(View.INVISIBLE);
							left_card.setVisibility(View.GONE);
							right_card.setVisibility(View.GONE);

							pic_left_image.setVisibility(View.VISIBLE);
							pic_right_image.setVisibility(View.GONE);
							// The picture shown in the row is the small sub_img_src; showPic
							// returns nulls when parsing fails, and a null url leaves the view as
							// it was.
							String str[] = showPic(msgInfo.getContent());

							DownPicForSize(str[1], pic_left_image, parent);

							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.VISIBLE);
							ll_tongxun_right.setVisibility(View.GONE);

						} else if (msgInfo.getType().equals("4")) {

							// Types 4 and 6 share the panel built by builderXuqiu and hide the
							// normal bubble wrappers; a JSON error from builderXuqiu lands in the
							// catch below.
							xuqiu.setVisibility(View.VISIBLE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.GONE);
							ll_tongxun_right.setVisibility(View.GONE);
							// 构造悬赏明细数据
							builderXuqiu(0, msgInfo.getContent(), parent);
						} else if (msgInfo.getType().equals("6")) {

							xuqiu.setVisibility(View.VISIBLE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.GONE);
							ll_tongxun_right.setVisibility(View.GONE);
							// 构造悬赏明细数据
							builderXuqiu(0, msgInfo.getContent(), parent);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else { // 当前消息内容是由自己发起的，则显示的在右边
					// notok 0 hides the status frame, 1 shows up_ok_right and 2 shows the progress
					// bar. Any other value leaves the frame as the recycled row had it.
					if (msgInfo.getNotok() == 0) {
						fl_all.setVisibility(View.GONE);
					} else if (msgInfo.getNotok() == 1) {
						fl_all.setVisibility(View.VISIBLE);
						up_ok_right.setVisibility(View.VISIBLE);
						pb1.setVisibility(View.GONE);
					} else if (msgInfo.getNotok() == 2) {
						fl_all.setVisibility(View.VISIBLE);
						up_ok_right.setVisibility(View.GONE);
						pb1.setVisibility(View.VISIBLE);
					}
					// The left side stays INVISIBLE rather than GONE, so it still takes up its
					// space in the row.
					chat_layout.setVisibility(View.INVISIBLE);
					chat_layout_right.setVisibility(View.VISIBLE);

					// 显示头像
					DownImage(RequestConsts.IMAGE_URL
							+ MrrckApplication.getInstance().loginBean
									.getAvatar(), image_right, parent);
					// 显示发送者姓名
					try {
						right_name
								.setText((StringTools
										.isEmp(MrrckApplication.getInstance().loginBean
												.getNickname()) ? ""
										: MrrckApplication.getInstance().loginBean
												.getNickname()));
					} catch (Exception e) {
					}

					// 显示接收到的内容
					try {
						// On this side the voice duration is shown exactly as stored, not rounded.
						if (msgInfo.getType().equals("1")) {
							pic_left_image.setVisibility(View.GONE);
							pic_right_image.setVisibility(View.GONE);

							// 语音消息
							String str[] = showVideoURL(msgInfo.getContent());
							// 显示语音长度
							right_music_size.setText(str[1] + "\"");
							right_music.setVisibility(View.VISIBLE);
							text_right.setVisibility(View.GONE);
							left_card.setVisibility(View.GONE);
							right_card.setVisibility(View.GONE);
							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.GONE);
							ll_tongxun_right.setVisibility(View.VISIBLE);
						} else if (msgInfo.getType().equals("3")) {
							pic_left_image.setVisibility(View.GONE);
							pic_right_image.setVisibility(View.GONE);
							// 文本消息
							right_music.setVisibility(View.GONE);
							text_right.setVisibility(View.VISIBLE);
							String content = StringTools.isEmp(msgInfo
									.getContent()) ? "" : msgInfo.getContent();
							JSONObject json2;
							String text1 = "";

							try {
								json2 = new JSONObject(content);
								if (json2.has("text")) {
									text1 = json2.getString("text");
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

							if (item.isGroup() == 1) {
								builderTextByGroupForFace(text_right, text1);
							} else {
								Log.i("msgInfo.getContent-----------------",msgInfo.getContent());
								text_right.setText(text1);
							}

							left_card.setVisibility(View.GONE);
							right_card.setVisibility(View.GONE);
							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.GONE);
							ll_tongxun_right.setVisibility(View.VISIBLE);
						} else if (msgInfo.getType().equals("5")) {
							ll_tongxun_left
									.setBackgroundResource(R.drawable.left_card_bg);
							ll_tongxun_right
									.setBackgroundResource(R.drawable.right_card_bg);
							pic_left_image.setVisibility(View.GONE);
							pic_right_image.setVisibility(View.GONE);
							right_music.setVisibility(View.GONE);
							text_right.setVisibility(View.GONE);
							String result = msgInfo.getContent();
							System.out.println(result);
							left_card.setVisibility(View.GONE);
							right_card.setVisibility(View.VISIBLE);
							showCardView(result, 1, parent);
							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.GONE);
							ll_tongxun_right.setVisibility(View.VISIBLE);
						} else if (msgInfo.getType().equals("2")) {
							right_music.setVisibility(View.GONE);
							pic_left_image.setVisibility(View.GONE);
							pic_right_image.setVisibility(View.VISIBLE);
							text_right.setVisibility(View.GONE);
							left_card.setVisibility(View.GONE);
							right_card.setVisibility(View.GONE);

							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.GONE);
							ll_tongxun_right.setVisibility(View.VISIBLE);

							String str[] = showPic(msgInfo.getContent());

							DownPicForSize(str[1], pic_right_image, parent);

						} else if (msgInfo.getType().equals("4")) {
							// 构造悬赏明细数据
							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.VISIBLE);
							ll_tongxun_left.setVisibility(View.GONE);
							ll_tongxun_right.setVisibility(View.GONE);
							builderXuqiu(1, msgInfo.getContent(), parent);
						} else if (msgInfo.getType().equals("6")) {

							// 构造悬赏明细数据
							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.VISIBLE);
							ll_tongxun_left.setVisibility(View.GONE);
							ll_tongxun_right.setVisibility(View.GONE);
							builderXuqiu(1, msgInfo.getContent(), parent);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			} else {
				// 当前消息内容是由它方发起的，则显示的地方是左边
				if (!msgInfo.getUser_from().equals(
						MrrckApplication.getInstance().loginBean.getId())) {// 不是当前登陆用户则从左边显现,
					// 左边显示对方聊天者的信息
					fl_all.setVisibility(View.GONE);
					// Group chat. Avatar and name come from each message rather than from the
					// conversation, because a group has many senders. A null user_from throws
					// NullPointerException in the check above; that check lies outside any catch,
					// so the exception leaves setData.
					chat_layout.setVisibility(View.VISIBLE);
					chat_layout_right.setVisibility(View.INVISIBLE);
					// 显示头像
					DownImage(msgInfo == null ? "" : msgInfo.getSub_avatar(),
							image, parent);
					// 显示发送者姓名
					try {
						left_name
								.setText(msgInfo == null ? "" : msgInfo
										.getUser_name());
					} catch (Exception e) {
					}
					// 显示接收到的内容
					try {
						if (msgInfo.getType().equals("1")) {
							pic_left_image.setVisibility(View.GONE);
							pic_right_image.setVisibility(View.GONE);
							// 语音消息
							String str[] = showVideoURL(msgInfo.getContent());
							// 显示语音长度
							left_music_size.setText(str[1] + "\"");
							left_music.setVisibility(View.VISIBLE);
							text.setVisibility(View.INVISIBLE);
							left_card.setVisibility(View.GONE);
							right_card.setVisibility(View.GONE);
							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.VISIBLE);
							ll_tongxun_right.setVisibility(View.GONE);
						} else if (msgInfo.getType().equals("3")) {
							pic_left_image.setVisibility(View.GONE);
							pic_right_image.setVisibility(View.GONE);
							// 文本消息
							left_music.setVisibility(View.GONE);
							text.setVisibility(View.VISIBLE);
							// Group text is not parsed as JSON: the whole content goes through
							// builderTextByGroupForFace, which turns slash-led codes into emoji
							// images.
							if (item.isGroup() == 1) {
								builderTextByGroupForFace(
										text,
										StringTools.isEmp(msgInfo.getContent()) ? ""
												: msgInfo.getContent());
							} else {
								text.setText(StringTools.isEmp(msgInfo
										.getContent()) ? "" : msgInfo
										.getContent());
							}

							left_card.setVisibility(View.GONE);
							right_card.setVisibility(View.GONE);
							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.VISIBLE);
							ll_tongxun_right.setVisibility(View.GONE);
						} else if (msgInfo.getType().equals("5")) {
							ll_tongxun_left
									.setBackgroundResource(R.drawable.left_card_bg);
							ll_tongxun_right
									.setBackgroundResource(R.drawable.right_card_bg);
							pic_left_image.setVisibility(View.GONE);
							pic_right_image.setVisibility(View.GONE);
							left_music.setVisibility(View.GONE);
							text.setVisibility(View.INVISIBLE);
							String result = msgInfo.getContent();
							System.out.println(result);
							left_card.setVisibility(View.VISIBLE);
							right_card.setVisibility(View.GONE);
							showCardView(result, 0, parent);
							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.VISIBLE);
							ll_tongxun_right.setVisibility(View.GONE);
						} else if (msgInfo.getType().equals("2")) {
							left_music.setVisibility(View.GONE);
							text.setVisibility(View.INVISIBLE);
							left_card.setVisibility(View.GONE);
							right_card.setVisibility(View.GONE);

							pic_left_image.setVisibility(View.VISIBLE);
							pic_right_image.setVisibility(View.GONE);

							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.VISIBLE);
							ll_tongxun_right.setVisibility(View.GONE);
							String str[] = showPic(msgInfo.getContent());

							DownPicForSize(str[1], pic_left_image, parent);

						} else if (msgInfo.getType().equals("4")) {

							xuqiu.setVisibility(View.VISIBLE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.GONE);
							ll_tongxun_right.setVisibility(View.GONE);
							// 构造悬赏明细数据
							builderXuqiu(0, msgInfo.getContent(), parent);
						} else if (msgInfo.getType().equals("6")) {

							xuqiu.setVisibility(View.VISIBLE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.GONE);
							ll_tongxun_right.setVisibility(View.GONE);
							// 构造悬赏明细数据
							builderXuqiu(0, msgInfo.getContent(), parent);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Group message from the current user: the same status frame rules as the
					// one-to-one case. The avatar URL below is passed without the
					// RequestConsts.IMAGE_URL prefix that the one-to-one branch adds.
					if (msgInfo.getNotok() == 0) {
						fl_all.setVisibility(View.GONE);
					} else if (msgInfo.getNotok() == 1) {
						fl_all.setVisibility(View.VISIBLE);
						up_ok_right.setVisibility(View.VISIBLE);
						pb1.setVisibility(View.GONE);
					} else if (msgInfo.getNotok() == 2) {
						fl_all.setVisibility(View.VISIBLE);
						up_ok_right.setVisibility(View.GONE);
						pb1.setVisibility(View.VISIBLE);
					}
					chat_layout.setVisibility(View.INVISIBLE);
					chat_layout_right.setVisibility(View.VISIBLE);
					// 显示发送者姓名
					try {
						right_name
								.setText((StringTools
										.isEmp(MrrckApplication.getInstance().loginBean
												.getNickname()) ? ""
										: MrrckApplication.getInstance().loginBean
												.getNickname()));
					} catch (Exception e) {
						e.printStackTrace();
					}

					// 显示右边小头像
					DownImage(
							MrrckApplication.getInstance().loginBean.getAvatar(),
							image_right, parent);
					// 显示接收到的内容
					try {
						// Here the own voice duration is rounded half up, as for incoming
						// one-to-one voice messages.
						if (msgInfo.getType().equals("1")) {
							pic_left_image.setVisibility(View.GONE);
							pic_right_image.setVisibility(View.GONE);
							// 语音消息
							String str[] = showVideoURL(msgInfo.getContent());
							// 显示语音长度
							right_music_size.setText(new BigDecimal(str[1])
									.setScale(0, BigDecimal.ROUND_HALF_UP)
									+ "\"");
							right_music.setVisibility(View.VISIBLE);
							text_right.setVisibility(View.GONE);
							left_card.setVisibility(View.GONE);
							right_card.setVisibility(View.GONE);

							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.GONE);
							ll_tongxun_right.setVisibility(View.VISIBLE);
						} else if (msgInfo.getType().equals("3")) {
							pic_left_image.setVisibility(View.GONE);
							pic_right_image.setVisibility(View.GONE);
							// 文本消息
							right_music.setVisibility(View.GONE);
							text_right.setVisibility(View.VISIBLE);
							if (item.isGroup() == 1) {
								builderTextByGroupForFace(
										text_right,
										StringTools.isEmp(msgInfo.getContent()) ? ""
												: msgInfo.getContent());
							} else {
								text_right.setText(StringTools.isEmp(msgInfo
										.getContent()) ? "" : msgInfo
										.getContent());
							}

							left_card.setVisibility(View.GONE);
							right_card.setVisibility(View.GONE);
							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.GONE);
							ll_tongxun_right.setVisibility(View.VISIBLE);
						} else if (msgInfo.getType().equals("5")) {
							ll_tongxun_left
									.setBackgroundResource(R.drawable.left_card_bg);
							ll_tongxun_right
									.setBackgroundResource(R.drawable.right_card_bg);
							pic_left_image.setVisibility(View.GONE);
							pic_right_image.setVisibility(View.GONE);
							right_music.setVisibility(View.GONE);
							text_right.setVisibility(View.GONE);
							String result = msgInfo.getContent();
							System.out.println(result);
							left_card.setVisibility(View.GONE);
							right_card.setVisibility(View.VISIBLE);
							showCardView(result, 1, parent);
							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.GONE);
							ll_tongxun_right.setVisibility(View.VISIBLE);
						} else if (msgInfo.getType().equals("2")) {
							right_music.setVisibility(View.GONE);
							pic_left_image.setVisibility(View.GONE);
							pic_right_image.setVisibility(View.VISIBLE);
							text_right.setVisibility(View.GONE);
							left_card.setVisibility(View.GONE);
							right_card.setVisibility(View.GONE);

							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.GONE);
							ll_tongxun_left.setVisibility(View.GONE);
							ll_tongxun_right.setVisibility(View.VISIBLE);
							String str[] = showPic(msgInfo.getContent());
							DownPicForSize(str[1], pic_right_image, parent);

						} else if (msgInfo.getType().equals("4")) {
							// 构造悬赏明细数据
							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.VISIBLE);
							ll_tongxun_left.setVisibility(View.GONE);
							ll_tongxun_right.setVisibility(View.GONE);
							builderXuqiu(1, msgInfo.getContent(), parent);
						} else if (msgInfo.getType().equals("6")) {

							// 构造悬赏明细数据
							xuqiu.setVisibility(View.GONE);
							xuqiu_r.setVisibility(View.VISIBLE);
							ll_tongxun_left.setVisibility(View.GONE);
							ll_tongxun_right.setVisibility(View.GONE);
							builderXuqiu(1, msgInfo.getContent(), parent);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
			// Listeners are set on every bind, replacing the previous message's listeners, so each
			// one acts on the message bound last.
			left_music.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 语音点击监听，播放语音
					if (msgInfo.getType().equals("1")) {
						String str[] = showVideoURL(msgInfo.getContent());
						// str[0]语音地址
						String last = str[0].substring(str[0].lastIndexOf("/")+ 1);
						String name = FileConstant.SD_PATH
								+ FileConstant.UPLOAD_AUDIO_PATH + last;

						File f = new File(name);
						// Both branches pass the URL, not the local path, to playMusic; the
						// download is skipped only because a file with that name already exists.
						if (f.exists()) {
							new Thread() {
								public void run() {
									String str[] = showVideoURL(msgInfo.getContent());
									playMusic(str[0]);
								};
							}.start();

						} else {
							// Downloads on a background thread; DownMp3 starts playback itself
							// after success.
							new DownMp3(str[0]).execute(new String[0]);
						}

					}

				}
			});
			// The same play-or-download logic for the right-side voice bubble.
			right_music.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 语音点击监听，播放语音
					if (msgInfo.getType().equals("1")) {
						String str[] = showVideoURL(msgInfo.getContent());
						// str[0]语音地址
						String last = str[0]
								.substring(str[0].lastIndexOf("/") + 1);
						String name = FileConstant.SD_PATH
								+ FileConstant.UPLOAD_AUDIO_PATH + last;
						Log.e("服务区返回音频名称=========", last);
						File f = new File(name);
						if (f.exists()) {
							new Thread() {
								public void run() {
									String str[] = showVideoURL(msgInfo
											.getContent());
									playMusic(str[0]);
								};
							}.start();

						} else {
							new DownMp3(str[0]).execute(new String[0]);
						}
					}
				}
			});
			// Opens the full-screen gallery for the left picture. The URL is read from the view's
			// tag, which DownPicForSize sets only for a non-empty url, so a view with no tag
			// throws when it is tapped.
			pic_left_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 照片预览左边

					List<ImageBean> images = new ArrayList<ImageBean>();

					ImageBean imageBean = new ImageBean();
					String url = pic_left_image.getTag().toString();
					imageBean.setUrl(url);
					images.add(imageBean);
					// The gallery receives a one-element ImageBean list under "pics", wrapped in a
					// Bundle stored as the "sd" extra.
					Intent intent = new Intent(context,
							GaleryDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("pics", (Serializable) images);
					intent.putExtra("sd", bundle);
					context.startActivity(intent);

				}
			});

			// The same gallery launch for the right picture, again relying on the tag set by
			// DownPicForSize.
			pic_right_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String url = pic_right_image.getTag().toString();
					List<ImageBean> images = new ArrayList<ImageBean>();

					ImageBean imageBean = new ImageBean();
					imageBean.setUrl(url);
					images.add(imageBean);

					Intent intent = new Intent(context,
							GaleryDetailActivity.class);

					Bundle bundle = new Bundle();
					bundle.putSerializable("pics", (Serializable) images);
					intent.putExtra("sd", bundle);
					context.startActivity(intent);

				}
			});
			final LinearLayout topShow = top_show;
			// Tapping a left text bubble clears every popup flag, marks this row, places the popup
			// 7 dp past the bubble's right edge and redraws. getView then shows top_show for this
			// row only.
			text.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clearData();
					msgs.get(position).setShowtop(true);
					int width = v.getWidth();
					RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					rl.leftMargin = Constant.Dp_To_XP(context, 7) + width;
					topShow.setLayoutParams(rl);
					notifyDataSetChanged();
				}
			});// text监听
			// The mirror of the left handler: the popup is aligned to the right edge and offset
			// left by the bubble width plus 7 dp.
			text_right.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					clearData();
					msgs.get(position).setShowtop(true);
					int width = v.getWidth();
					RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					rl.rightMargin = Constant.Dp_To_XP(context, 7) + width;
					topShow.setLayoutParams(rl);
					notifyDataSetChanged();
				}
			});
			tv_copy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Copies the "text" field of the JSON content. A group message that is not
					// JSON, or has no "text", is copied as is; in a one-to-one chat such content
					// copies an empty string.
					String content = item.isGroup() == 1 ? msgs.get(position).getContent() : "";
					try {
						JSONObject json = new JSONObject(msgs.get(position)
								.getContent());
						if (json.has("text")) {
							content = json.getString("text");

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The copy, clear and reply handlers all cast the context to ChatActivity, so
					// the adapter must be built with that activity as its context.
					ChatActivity activity = (ChatActivity) context;
					activity.copyStr(content);

					clearData();
					notifyDataSetChanged();

				}
			});

			// A tap on the row background asks the activity to clear its state, which is how an
			// open popup is dismissed from outside.
			all_rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ChatActivity activity = (ChatActivity) context;
					activity.clearAll();
				}
			});

			// Reply data is captured at bind time. A null sender becomes -100, which turns the
			// reply into a no-op. A sender id that is not numeric makes Integer.valueOf throw
			// during binding.
			final String msg_key = msgInfo.getMsg_key();
			final int user_id = Integer.valueOf(msgInfo.getUser_from() == null ? "-100"
					: msgInfo.getUser_from());
			final String user_name = msgInfo.getUser_name();
			tv_huifu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (user_id != -100) {
						ChatActivity activity = (ChatActivity) context;
						activity.clearAllAndShowBroad(user_name, user_id,
								msg_key);

					}

				}
			});

		}

		/**
		 * Appends con to ev, turning emoji codes into images. A '/' starts a buffer, and each
		 * following character is added to it and checked against Constant.emjos. On a match, the
		 * drawable named at the same index of Constant.emjos1 is appended and the buffer resets.
		 * Characters outside a buffer are appended as plain text. The view is not cleared here, so
		 * the caller must empty it first.
		 */
		public void builderTextByGroupForFace(EmojiconTextView ev, String con) {
			try {
				String s = "";
				for (int k = 0; k < con.length(); k++) {
					char bs = '/';
					// Each slash is added to the buffer even when one is already open, so "//"
					// makes both slashes part of the same candidate code.
					if (con.charAt(k) == bs) {
						s += "/";
						continue;
					}
					// Example, if "/ab" were an entry of emjos: "hi/ab" appends "h" and "i". The
					// slash opens the buffer, "/a" matches nothing and stays open, and "/ab"
					// matches, so its emoji is appended and the buffer is emptied.
					if (!StringTools.isEmp(s)) {
						s += con.charAt(k);
						int ty = 0;
						// When the loop ends with ty equal to the array length, no entry matched;
						// the length check below uses that to tell a miss from a hit.
						for (; ty < Constant.emjos.length; ty++) {
							String emo = Constant.emjos[ty];
							if (emo.equals(s)) {
								appendEmoji(Constant.emjos1[ty], ev);
								s = "";
								break;
							}

						}

						// 未匹配到表情且已达最大长度时按原文显示
						if (ty == Constant.emjos.length && s.length() >= 7) {
							ev.append(s);
							s = "";
						}
						continue;
					}
					// A buffer still open when the string ends is never appended, so a trailing
					// unmatched code shorter than 7 characters does not appear.
					if (StringTools.isEmp(s)) {
						ev.append(con.charAt(k) + "");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Turns a drawable name into an inline image. The resource id is read by reflection from
		 * R.drawable, and the bitmap is set as an ImageSpan over the four characters "face". A
		 * name with no matching field throws, is printed, and appends nothing.
		 */
		public void appendEmoji(String s, EmojiconTextView ev) {
			try {
				int resId = Integer.parseInt(R.drawable.class.getDeclaredField(
						s).get(null).toString());
				Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(), resId);
				ImageSpan imageSpan = new ImageSpan(context, bitmap);
				String str = "face";
				SpannableString spannableString = new SpannableString(str);
				spannableString.setSpan(imageSpan, 0, str.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ev.append(spannableString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Fills the left (side 0) or right (side 1) panel from the JSON content. The "pics" array
		 * is required, and a missing or malformed one throws to the caller. A null or absent
		 * "content" hides the text. Any other side value only parses the JSON.
		 */
		public void builderXuqiu(int side, String content, ViewGroup parent)
				throws Exception {

			JSONObject json = new JSONObject(content);
			JSONArray array = json.getJSONArray("pics");
			switch (side) {
			case 0:
				// 左
				if (json.isNull("content")) {
					neirong.setVisibility(View.GONE);

				} else {
					neirong.setVisibility(View.VISIBLE);
					neirong.setText(json.getString("content"));
				}
				// Only the first picture's sub_url is loaded as a thumbnail, while the label
				// counts them all; for example, three pictures show "共3张".
				if (array.length() > 0) {
					neirong_image.setVisibility(View.VISIBLE);
					DownPicForSizeXQ(array.getJSONObject(0).getString(
							"sub_url"), neirong_image, parent);
					pic_num.setVisibility(View.VISIBLE);
					pic_num.setText("共" + array.length() + "张");
				} else {
					pic_num.setVisibility(View.GONE);
					neirong_image.setVisibility(View.GONE);

				}
				break;

			case 1:
				// 右
				if (json.isNull("content")) {
					neirong_r.setVisibility(View.GONE);

				} else {
					neirong_r.setVisibility(View.VISIBLE);
					neirong_r.setText(json.getString("content"));
				}
				if (array.length() > 0) {
					neirong_image_r.setVisibility(View.VISIBLE);
					DownPicForSizeXQ(array.getJSONObject(0)
							.getString("sub_url"), neirong_image_r, parent);
					pic_num_r.setVisibility(View.VISIBLE);
					pic_num_r.setText("共" + array.length() + "张");
				} else {
					neirong_image_r.setVisibility(View.GONE);
					pic_num_r.setVisibility(View.GONE);
				}
				break;

			}

		}

		/**
		 * Collects "img_src;sub_img_src" for every picture message in list order. The first
		 * exception, such as a message with a null type, stops the scan and returns what was
		 * gathered so far.
		 */
		public ArrayList<String> getImages() {
			ArrayList<String> lst = new ArrayList<String>();

			try {
				for (int i = 0; i < msgs.size(); i++) {
					ChatMessageItem item = msgs.get(i);
					if (item.getType().equals("2")) {
						String strs[] = showPic(item.getContent());
						lst.add(strs[0] + ";" + strs[1]);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return lst;

		}

		/**
		 * Returns {img_src, sub_img_src}. Both entries stay null if the content is not JSON or
		 * either key is missing, because they are assigned only after both reads succeed.
		 */
		public String[] showPic(String jsonStr) {

			String[] strs = new String[2];
			try {
				JSONObject json = new JSONObject(jsonStr);
				String img_src = json.getString("img_src");
				String sub_img_src = json.getString("sub_img_src");
				strs[0] = img_src;
				strs[1] = sub_img_src;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return strs;
		}

		/**
		 * Returns {voice_url, duration}, with "" for an absent key and nulls if the content is not
		 * JSON. When both duration keys exist, "duration" is read last and wins over
		 * "voice_duration".
		 */
		public String[] showVideoURL(String jsonStr) {
			String str[] = new String[2];
			try {
				JSONObject json = new JSONObject(jsonStr);
				String videoURL = "";
				String duration = "";
				if (json.has("voice_url")) {
					videoURL = json.getString("voice_url");
				}
				if (json.has("voice_duration")) {
					duration = json.getString("voice_duration");
				}
				if (json.has("duration")) {
					duration = json.getString("duration");
				}
				str[0] = videoURL;
				str[1] = duration;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return str;
		}

		/**
		 * Fills the left card (type 0) or the right card (any other type) from JSON. avatar,
		 * user_name and tel are required, and a missing one stops filling at that point. A null or
		 * absent company_name or office shows as empty. The avatar goes through DownImage, so it
		 * also becomes the image view's tag.
		 */
		public void showCardView(String result, int type, ViewGroup parent) {
			try {
				JSONObject json = new JSONObject(result);

				if (type == 0) {
					DownImage(json.getString("avatar"), card_img, parent);
					card_name.setText(json.getString("user_name"));
					if (!json.isNull("company_name")) {
						card_comp.setText(json.getString("company_name"));
					} else {
						card_comp.setText("");
					}
					card_office.setText(json.isNull("office") ? "" : json
							.getString("office"));
					card_tel.setText(json.getString("tel"));
					layout_call.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								json.getString("tel");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});

				} else {
					DownImage(json.getString("avatar"), r_card_img, parent);
					r_card_name.setText(json.getString("user_name"));
					if (!json.isNull("company_name")) {
						r_card_comp.setText(json.getString("company_name"));
					} else {
						r_card_comp.setText("");
					}
					r_card_office.setText(json.isNull("office") ? "" : json
							.getString("office"));
					r_card_tel.setText(json.getString("tel"));

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

}
