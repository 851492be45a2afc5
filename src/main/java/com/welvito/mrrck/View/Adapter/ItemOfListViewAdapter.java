/*
 * Binds each ShowBean post to a feed row showing the author, date, title, badges, like and collect
 * state, counts and up to three photo thumbnails. The views of a row are found once and kept in a
 * ViewHolder stored as the row's tag. The click listeners made when a row is inflated read the
 * holder's position, which getView refreshes on every bind. Tapping the row or its comment area
 * opens DetailofshowActivity with the bean. Tapping like or collect sends a request unless that is
 * already done, and the handler marks the bean at pos and rebinds the list when the reply's result
 * is "1000".
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.ImageBean;
import com.welvito.mrrck.Model.Bean.Request.PingLunBean;
import com.welvito.mrrck.Model.Bean.ShowBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Show.DetailofshowActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemOfListViewAdapter extends BaseAdapter {
	private Context context;
	private List<ShowBean> showList;
	/**
	 * Bean of the row most recently bound; getView assigns it and reads its fields from here for
	 * the rest of the bind.
	 */
	private ShowBean bean;
	/**
	 * Holder of the row most recently bound, reassigned on every getView call, so the listeners
	 * capture their own holder instead of reading this field.
	 */
	private ViewHolder viewHolder = null;

	public ItemOfListViewAdapter(Context context, List<ShowBean> list) {
		this.context = context;
		this.showList = list;
	}

	@Override
	public int getCount() {
		return showList == null ? 0 : showList.size();
	}

	/**
	 * Swaps the backing list without calling notifyDataSetChanged, so the caller must refresh the
	 * list view afterwards.
	 */
	public void Setlist(List<ShowBean> list) {
		this.showList = list;
	}

	@Override
	public Object getItem(int position) {
		return showList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated and wired only when the list view has no recycled row to hand
		// back; otherwise the stored holder is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_listofshow_item, null);
			viewHolder.avatar = (ImageView) convertView
					.findViewById(R.id.avatar);
			viewHolder.ding = (ImageView) convertView.findViewById(R.id.ding);
			viewHolder.jing = (ImageView) convertView.findViewById(R.id.jing);
			viewHolder.xin = (ImageView) convertView.findViewById(R.id.xin);
			viewHolder.imageView_zan = (ImageView) convertView
					.findViewById(R.id.imgView_zan);
			viewHolder.imageView_pinglun = (ImageView) convertView
					.findViewById(R.id.imgView_pinglun);
			viewHolder.imageView_shouchang = (ImageView) convertView
					.findViewById(R.id.imgView_shouchang);
			viewHolder.nickname = (TextView) convertView
					.findViewById(R.id.nickname);
			viewHolder.location = (TextView) convertView
					.findViewById(R.id.location);
			viewHolder.pubDate = (TextView) convertView
					.findViewById(R.id.pubDate);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.textView_zan = (TextView) convertView
					.findViewById(R.id.textView_zan);
			viewHolder.textView_pinglun = (TextView) convertView
					.findViewById(R.id.textView_pinglun);
			viewHolder.textView_shouchang = (TextView) convertView
					.findViewById(R.id.textView_shouchang);
			viewHolder.imageView1 = (ImageView) convertView
					.findViewById(R.id.imageView1);
			viewHolder.imageView2 = (ImageView) convertView
					.findViewById(R.id.imageView2);
			viewHolder.imageView3 = (ImageView) convertView
					.findViewById(R.id.imageView3);
			viewHolder.textView_num = (TextView) convertView
					.findViewById(R.id.textView_num);
			viewHolder.relative_zan = convertView.findViewById(R.id.zanView);
			viewHolder.relative_pinglun = convertView.findViewById(R.id.pinglunView);
			viewHolder.relative_shoucang = convertView.findViewById(R.id.shoucView);
			// The layout's starting icons and texts are saved before any bean is bound, so a
			// recycled row can be put back to them when a later bean is not liked, not collected
			// or has a zero count.
			viewHolder.zanDrawable = viewHolder.imageView_zan.getDrawable();
			viewHolder.shouchangDrawable = viewHolder.imageView_shouchang.getDrawable();
			viewHolder.zanText = viewHolder.textView_zan.getText();
			viewHolder.pinglunText = viewHolder.textView_pinglun.getText();
			viewHolder.shouchangText = viewHolder.textView_shouchang.getText();
			// Listeners outlive this bind because the row is recycled. They capture this holder
			// and read its position when clicked, rather than the position the row was inflated
			// for.
			final ViewHolder holder = viewHolder;
			viewHolder.relative_pinglun.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							DetailofshowActivity.class);
					// The bean is passed as a Serializable extra, so ShowBean must be Serializable
					// or this cast throws.
					intent.putExtra("showbean", (Serializable) showList.get(holder.position));
					Log.i("=============", showList.get(holder.position).getContent());
					context.startActivity(intent);
				}
			});

			viewHolder.relative_zan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// pos is set before Zan runs because Zan hands it to forPosition, which ties
					// the reply to this row.
					pos = holder.position;
					// A like is sent only when isLike is not 1; once a reply marks the bean liked,
					// further taps do nothing.
					if (showList.get(holder.position).getIsLike() != 1)
						Zan(showList.get(holder.position).getId(), "group");

				}
			});

			viewHolder.relative_shoucang
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							pos = holder.position;
							// Same guard as for likes, checked on isCollect.
							if (showList.get(holder.position).getIsCollect() != 1)
								ShouCang(showList.get(holder.position).getId(), "group");

						}
					});
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context,
							DetailofshowActivity.class);
					intent.putExtra("showbean", (Serializable) showList.get(holder.position));
					context.startActivity(intent);
				}
			});

			// The holder is stored as the tag so later calls with this recycled view skip the view
			// lookups.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, new or recycled, because the listeners read it to find their bean.
		viewHolder.position = position;

		// With no list, the row is returned unbound.
		if (showList != null) {
			ShowBean bean = showList.get(position);
			this.bean = bean;
		} else
			return convertView;

		if (bean != null) {
			// The placeholder is set as both the loading and the failure image before each display
			// call on the shared loader.
			MrrckApplication.finalBitmap.configLoadfailImage(R.drawable.default_small);
			MrrckApplication.finalBitmap.configLoadingImage(R.drawable.default_small);
			MrrckApplication.finalBitmap.display(viewHolder.avatar,
					RequestConsts.IMAGE_URL + bean.getAvatar());
			// Appending an empty string turns a null value into the text null.
			viewHolder.nickname.setText(bean.getNickname() + "");
			viewHolder.location.setText(bean.getLocation() + "");
			viewHolder.pubDate.setText(Util.convertTimeToStringNew(bean
					.getPubDate()));
			viewHolder.title.setText(bean.getTitle() + "");
			// Each flag shows its badge only when it is exactly 1. Any other value hides the
			// badge, which also clears one left from the row's earlier bean.
			if (bean.getTopFlag() == 1)
				viewHolder.ding.setVisibility(View.VISIBLE);
			else
				viewHolder.ding.setVisibility(View.GONE);
			if (bean.getGoodFlag() == 1)
				viewHolder.jing.setVisibility(View.VISIBLE);
			else
				viewHolder.jing.setVisibility(View.GONE);
			if (bean.getNewFlag() == 1)
				viewHolder.xin.setVisibility(View.VISIBLE);
			else
				viewHolder.xin.setVisibility(View.GONE);

			// A liked bean shows the yizhan icon. Otherwise the saved starting icon is restored,
			// since a recycled row may still show another bean's liked icon.
			if (bean.getIsLike() == 1)
				viewHolder.imageView_zan.setImageResource(R.drawable.yizhan);
			else
				viewHolder.imageView_zan.setImageDrawable(viewHolder.zanDrawable);
			if (bean.getIsCollect() == 1)
				viewHolder.imageView_shouchang
						.setImageResource(R.drawable.yishouchang);
			else
				viewHolder.imageView_shouchang
						.setImageDrawable(viewHolder.shouchangDrawable);

			List<ImageBean> images = new ArrayList<ImageBean>();
			// Photos arrive as one comma-separated string and empty pieces are skipped, so
			// "a.jpg,,b.jpg" gives two images and an empty string gives none.
			String[] url = bean.getPhotos().split(",");
			for (int i = 0; i < url.length; i++) {
				if (url[i].length() == 0)
					continue;
				ImageBean b = new ImageBean();

				b.setUrl(RequestConsts.IMAGE_URL + url[i]);
				Log.e("img....", b.getUrl() + "----" + i);
				images.add(b);
			}

			// All thumbnails and the count are hidden first, then only those the image count needs
			// are shown, so a recycled row keeps none of its earlier bean's photos.
			viewHolder.imageView1.setVisibility(View.GONE);
			viewHolder.imageView2.setVisibility(View.GONE);
			viewHolder.imageView3.setVisibility(View.GONE);
			viewHolder.textView_num.setVisibility(View.GONE);
			// Three or more images fill all three slots; any further images get no slot and show
			// only in the count.
			if (images.size() >= 3) {
				viewHolder.imageView1.setVisibility(View.VISIBLE);
				viewHolder.imageView2.setVisibility(View.VISIBLE);
				viewHolder.imageView3.setVisibility(View.VISIBLE);
				viewHolder.textView_num.setVisibility(View.VISIBLE);
				MrrckApplication.finalBitmap.display(viewHolder.imageView1,
						images.get(0).getUrl());
				MrrckApplication.finalBitmap.display(viewHolder.imageView2,
						images.get(1).getUrl());
				MrrckApplication.finalBitmap.display(viewHolder.imageView3,
						images.get(2).getUrl());

				// The count shown is url.length, every comma-separated piece, so for "a,b,c,d" it
				// shows 4 while three thumbnails appear.
				viewHolder.textView_num.setText(url.length + "");
			} else if (images.size() == 2) {
				viewHolder.imageView1.setVisibility(View.VISIBLE);
				viewHolder.imageView2.setVisibility(View.VISIBLE);
				MrrckApplication.finalBitmap.display(viewHolder.imageView1,
						images.get(0).getUrl());
				MrrckApplication.finalBitmap.display(viewHolder.imageView2,
						images.get(1).getUrl());
			} else if (images.size() == 1) {
				viewHolder.imageView1.setVisibility(View.VISIBLE);
				MrrckApplication.finalBitmap.display(viewHolder.imageView1,
						images.get(0).getUrl());
			}

			// A zero count shows the row's original text.
			if (bean.getLikeNum() != 0) {
				viewHolder.textView_zan.setText(bean.getLikeNum() + "");
			} else {
				viewHolder.textView_zan.setText(viewHolder.zanText);
			}

			if (bean.getCommentNum() != 0) {
				viewHolder.textView_pinglun
						.setText(bean.getCommentNum() + "");
			} else {
				viewHolder.textView_pinglun.setText(viewHolder.pinglunText);
			}
			if (bean.getCollectNum() != 0) {
				viewHolder.textView_shouchang.setText(bean
						.getCollectNum() + "");
			} else {
				viewHolder.textView_shouchang.setText(viewHolder.shouchangText);
			}
		}
		return convertView;

	}

	private void PingLun(int postsId, String type) {
		RequestDataCreate.creataTitleMap(context);
		PingLunBean bean = new PingLunBean(postsId, type);
		RequestDataCreate.creataBodyMap(
				context, "Posts", "listofgroup", bean);
	}

	/**
	 * Sends a dolike request on Posts for the post id and type, tagged with code 71. The reply
	 * goes through forPosition, so the handler updates the row that pos held when this was called.
	 */
	private void Zan(int postsId, String type) {
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(context);
		PingLunBean bean = new PingLunBean(postsId, type);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				context, "Posts", "dolike", bean);
		Request.getInstance().sendRequest(forPosition(handler, pos), titleMap, bodyMap, 71);
	}

	/**
	 * Works like Zan but sends docollect with code 72, which the handler maps to setting
	 * isCollect.
	 */
	private void ShouCang(int postsId, String type) {
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(context);
		PingLunBean bean = new PingLunBean(postsId, type);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				context, "Posts", "docollect", bean);
		Request.getInstance().sendRequest(forPosition(handler, pos), titleMap, bodyMap, 72);
	}

	/**
	 * The row of the last like or collect tap. Before a reply is handled it is set back to the row
	 * whose tap sent that request.
	 */
	private int pos;

	/**
	 * Wraps target in a new Handler that resets pos to p and then calls target's handleMessage
	 * directly. Example: tap like on row 2, then collect on row 5; when row 2's reply arrives, pos
	 * becomes 2 again before the shared handler reads it.
	 */
	private Handler forPosition(final Handler target, final int p) {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				pos = p;
				target.handleMessage(msg);
			}
		};
	}

	/**
	 * Handles only replies whose what is 0. arg1 71 marks the bean at pos liked and 72 marks it
	 * collected, each only when result is "1000". A reply that is not valid JSON or has no result
	 * is printed and changes nothing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.arg1 == 71) {
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						// json.get returns the stored object, so this matches only the string
						// "1000"; a numeric 1000 would not equal the String.
						if (json.get("result").equals("1000")) {
							showList.get(pos).setIsLike(1);
							// Rebinding every row makes getView swap in the liked icon for this
							// bean.
							notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				if (msg.arg1 == 72) {
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						if (json.get("result").equals("1000")) {
							showList.get(pos).setIsCollect(1);
							notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				break;
			}
		}
	};

	/**
	 * Views of one row, the row's starting icons and texts, and the position the row is currently
	 * bound to.
	 */
	class ViewHolder {
		ImageView ding, jing, xin, imageView_zan, imageView_pinglun,
				imageView_shouchang;
		TextView title, location, pubDate, nickname, textView_zan,
				textView_pinglun, textView_shouchang;
		ImageView imageView1, imageView2, imageView3, avatar;
		TextView textView_num;
		View relative_zan, relative_pinglun, relative_shoucang;
		Drawable zanDrawable, shouchangDrawable;
		CharSequence zanText, pinglunText, shouchangText;
		int position;
	}


}
