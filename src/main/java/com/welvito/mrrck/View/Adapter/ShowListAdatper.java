/*
 * Binds a list of ShowBean posts to feed rows. getView inflates or reuses a row through
 * ViewHolder, fills in author, text, category, badges and up to three photo thumbnails, and
 * attaches click listeners that open a profile, a web page or the gallery. Like and collect taps
 * send a request whose reply reaches zanhandler or collecthandler through a wrapper from
 * forPosition, which restores the shared pos field to the tapped row before the bean at that index
 * is updated. The adapter only changes the bean; redrawing and comment taps are handed to the
 * OnChangeListener, which must be set through setChangeListener before any of those taps.
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.ImageBean;
import com.welvito.mrrck.Model.Bean.Request.PostDocommentRequestBean;
import com.welvito.mrrck.Model.Bean.Request.PostDolikeRequestBean;
import com.welvito.mrrck.Model.Bean.ShowBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Contact.FriendPageActivity;
import com.welvito.mrrck.View.Activity.MyWebViewActivity;
import com.welvito.mrrck.View.Activity.Show.GaleryDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowListAdatper extends BaseAdapter {

	/**
	 * Used to inflate rows, look up category names, show toasts and start every activity opened
	 * from a row.
	 */
	private Context ctx;
	private List<ShowBean> showList;
	/**
	 * Sent with each like and collect request; the value "startup" also hides the content text and
	 * link of every row.
	 */
	private String type;

	public ShowListAdatper(Context ctx, List<ShowBean> showList, String type) {
		this.ctx = ctx;
		this.showList = showList;
		this.type = type;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return showList == null ? 0 : showList.size();
	}

	/**
	 * Only swaps the list reference; nothing here calls notifyDataSetChanged, so the caller has to
	 * do that for the new rows to appear.
	 */
	public void Setlist(List<ShowBean> showList) {
		this.showList = showList;
	}

	@Override
	public Object getItem(int position) {
		return showList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so an id follows the slot, not the post, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A new row is inflated and its child views looked up once; recycled rows reuse the holder
		// stored as the tag, so every view below must be set on each call or it keeps the previous
		// row's value.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.layout_listofshow_item, null);
			viewHolder.avatar = (ImageView) convertView
					.findViewById(R.id.imgView_avatar);
			viewHolder.ding = (ImageView) convertView
					.findViewById(R.id.ding);
			viewHolder.jing = (ImageView) convertView
					.findViewById(R.id.jing);
			viewHolder.xin = (ImageView) convertView
					.findViewById(R.id.xin);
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
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.content);
			viewHolder.link = (TextView) convertView.findViewById(R.id.link);
			viewHolder.textView_zan = (TextView) convertView
					.findViewById(R.id.textView_zan);
			viewHolder.textView_pinglun = (TextView) convertView
					.findViewById(R.id.textView_pinglun);
			viewHolder.textView_shouchang = (TextView) convertView
					.findViewById(R.id.textView_shouchang);
			viewHolder.image1 = (ImageView) convertView
					.findViewById(R.id.image1);
			viewHolder.image2 = (ImageView) convertView
					.findViewById(R.id.image2);
			viewHolder.image3 = (ImageView) convertView
					.findViewById(R.id.image3);
			viewHolder.image_count = (TextView) convertView
					.findViewById(R.id.image_count);
			viewHolder.layout_images = (LinearLayout) convertView
					.findViewById(R.id.layout_images);
			viewHolder.layout_location = (LinearLayout) convertView
					.findViewById(R.id.layout_location);
			viewHolder.zanView = convertView.findViewById(R.id.zanView);
			viewHolder.pinglunView = convertView.findViewById(R.id.pinglunView);
			viewHolder.shoucView = convertView.findViewById(R.id.shoucView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (showList != null) {
			final ShowBean showBean = showList.get(position);
			if (showBean != null) {
				// A null or empty avatar falls back to the bundled drawable; otherwise the stored
				// path is appended to IMAGE_URL and loaded through the application-wide
				// finalBitmap loader.
				if (showBean.getAvatar() != null
						&& !"".equalsIgnoreCase(showBean.getAvatar())) {
					MrrckApplication.finalBitmap.display(viewHolder.avatar,
							RequestConsts.IMAGE_URL + showBean.getAvatar());
				} else {
					viewHolder.avatar.setImageResource(R.drawable.avatar);
				}
				viewHolder.nickname.setText(showBean.getNickname());
				viewHolder.location
						.setText(showBean.getLocation() + "");
				// A zero count shows the label 赞 instead of 0; the icon chosen here is replaced
				// below by the isLike check.
				if (showBean.getLikeNum() != 0) {
					viewHolder.imageView_zan
					.setImageResource(R.drawable.yizhan);
					viewHolder.textView_zan.setText(showBean.getLikeNum() + "");
				} else {
					viewHolder.textView_zan.setText("赞");
					viewHolder.imageView_zan
							.setImageResource(R.drawable.zan);
				}
				if (showBean.getCommentNum() != 0) {
					viewHolder.textView_pinglun.setText(showBean
							.getCommentNum() + "");
				} else {
					viewHolder.textView_pinglun.setText("评论");
				}
				if (showBean.getCollectNum() != 0) {
					viewHolder.imageView_shouchang
							.setImageResource(R.drawable.yishouchang);
					viewHolder.textView_shouchang.setText(showBean
							.getCollectNum() + "");
				} else {
					viewHolder.imageView_shouchang
							.setImageResource(R.drawable.shouchang);
					viewHolder.textView_shouchang.setText("收藏");
				}
				// INVISIBLE rather than GONE keeps the space the location line takes in the
				// layout.
				if (showBean.getLocation().equalsIgnoreCase("")) {
					viewHolder.layout_location.setVisibility(View.INVISIBLE);
				} else {
					viewHolder.layout_location.setVisibility(View.VISIBLE);
				}
				viewHolder.pubDate.setText(Util.convertTimeToStringNew(showBean
						.getPubDate()));
				// The category name comes from the local show_category table by id; id 0 means no
				// prefix, and an empty name would give "[]", which is dropped. Example: cateId 3
				// named Foo puts "[Foo]" before the title.
				String category = "";
				if(showBean.getCateId()!=0){
					category = "["+Logic.getInstance(ctx).getName(showBean.getCateId()+"", "show_category")+"]";
					if(category.equals("[]")){
						category = "";
					}
				}
				viewHolder.title.setText(category+showBean.getTitle());
				viewHolder.content.setText(showBean.getContent() + "");

				// Visibility goes by the bare title, so a post with a category but no title hides
				// the line and its prefix too.
				if ("".equalsIgnoreCase(showBean.getTitle())) {
					viewHolder.title.setVisibility(View.GONE);
				} else {
					viewHolder.title.setVisibility(View.VISIBLE);
				}
				if ("".equalsIgnoreCase(showBean.getContent())) {
					viewHolder.content.setVisibility(View.GONE);
				} else {
					viewHolder.content.setVisibility(View.VISIBLE);
				}
				if (showBean.getLinkBean() != null) {
					viewHolder.link.setVisibility(View.VISIBLE);
					viewHolder.link.setText(showBean.getLinkBean().getTitle());
					// The listener is rebound on every bind so it refers to this row's bean; an
					// empty URL makes the tap do nothing.
					viewHolder.link.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(showBean.getLinkBean()
									.getUrl())) {
								Intent intent = new Intent(ctx,
										MyWebViewActivity.class);
								intent.putExtra("url", showBean.getLinkBean()
										.getUrl());
								intent.putExtra("title", "美库");
								ctx.startActivity(intent);
							}
						}
					});
				} else {
					viewHolder.link.setVisibility(View.GONE);
				}
				// Runs after the content and link visibility above, so in startup mode both stay
				// hidden whatever the bean holds.
				if ("startup".equalsIgnoreCase(type)) {
					viewHolder.content.setVisibility(View.GONE);
					viewHolder.link.setVisibility(View.GONE);
				}
				// Each badge shows only when its flag is exactly 1; any other value hides it.
				if(showBean.getTopFlag() == 1){
					viewHolder.ding.setVisibility(View.VISIBLE);
				}else{
					viewHolder.ding.setVisibility(View.GONE);
				}
				if(showBean.getGoodFlag()==1){
					viewHolder.jing.setVisibility(View.VISIBLE);
				}else{
					viewHolder.jing.setVisibility(View.GONE);
				}
				if(showBean.getNewFlag() == 1){
					viewHolder.xin.setVisibility(View.VISIBLE);
				}else{
					viewHolder.xin.setVisibility(View.GONE);
				}
				// This overrides the icon set by the count branch: a post with likes that the user
				// has not liked shows the plain icon next to the number.
				if (showBean.getIsLike() == 1) {
					viewHolder.imageView_zan
							.setImageResource(R.drawable.yizhan);
				} else {
					viewHolder.imageView_zan
					.setImageResource(R.drawable.zan);
				}
				if(showBean.getIsCollect()==1){
					viewHolder.imageView_shouchang
					.setImageResource(R.drawable.yishouchang);
				}else{
					viewHolder.imageView_shouchang
					.setImageResource(R.drawable.shouchang);
				}

				// Photos is a comma-separated list of paths, each prefixed with IMAGE_URL. An
				// empty string splits into one empty entry, giving a single bean whose URL equals
				// IMAGE_URL, so layout_images is hidden and the display guard below skips it. Each
				// pass overwrites the visibility, so the last entry decides it.
				final ArrayList<ImageBean> images = new ArrayList<ImageBean>();
				Log.e("showBean.getPhotos()",showBean.getPhotos()+"---");
				String[] url = showBean.getPhotos().split(",");
				for (int i = 0; i < url.length; i++) {
					if (url[i].equalsIgnoreCase("")) {
						viewHolder.layout_images.setVisibility(View.GONE);
					} else {
						viewHolder.layout_images.setVisibility(View.VISIBLE);
					}
					ImageBean imageBean = new ImageBean();
					imageBean.setUrl(RequestConsts.IMAGE_URL + url[i]);
					images.add(imageBean);
				}
				// Only the first three images get thumbnails, and the size picks how many slots
				// are visible. The guards skip a URL that is empty or is IMAGE_URL with no path,
				// which leaves that slot's image as it was.
				if (images.size() == 0) {
					viewHolder.image1.setVisibility(View.GONE);
					viewHolder.image2.setVisibility(View.GONE);
					viewHolder.image3.setVisibility(View.GONE);
				} else if (images.size() == 1) {
					viewHolder.image1.setVisibility(View.VISIBLE);
					viewHolder.image2.setVisibility(View.GONE);
					viewHolder.image3.setVisibility(View.GONE);
					if (!"".equalsIgnoreCase(images.get(0).getUrl())
							&& !RequestConsts.IMAGE_URL
									.equalsIgnoreCase(images.get(0).getUrl())
							&& images.get(0).getUrl() != null) {
						MrrckApplication.finalBitmap.display(viewHolder.image1,
								images.get(0).getUrl());
					}
				} else if (images.size() == 2) {
					viewHolder.image1.setVisibility(View.VISIBLE);
					viewHolder.image2.setVisibility(View.VISIBLE);
					viewHolder.image3.setVisibility(View.GONE);
					if (!"".equalsIgnoreCase(images.get(0).getUrl())
							&& !RequestConsts.IMAGE_URL
									.equalsIgnoreCase(images.get(0).getUrl())
							&& images.get(0).getUrl() != null) {
						MrrckApplication.finalBitmap.display(viewHolder.image1,
								images.get(0).getUrl());
					}
					if (!"".equalsIgnoreCase(images.get(1).getUrl())
							&& !RequestConsts.IMAGE_URL
									.equalsIgnoreCase(images.get(1).getUrl())
							&& images.get(1).getUrl() != null) {
						MrrckApplication.finalBitmap.display(viewHolder.image2,
								images.get(1).getUrl());
					}
				} else if (images.size() >= 3) {
					viewHolder.image1.setVisibility(View.VISIBLE);
					viewHolder.image2.setVisibility(View.VISIBLE);
					viewHolder.image3.setVisibility(View.VISIBLE);
					if (!"".equalsIgnoreCase(images.get(0).getUrl())
							&& !RequestConsts.IMAGE_URL
									.equalsIgnoreCase(images.get(0).getUrl())
							&& images.get(0).getUrl() != null) {
						MrrckApplication.finalBitmap.display(viewHolder.image1,
								images.get(0).getUrl());
					}
					if (!"".equalsIgnoreCase(images.get(1).getUrl())
							&& !RequestConsts.IMAGE_URL
									.equalsIgnoreCase(images.get(1).getUrl())
							&& images.get(1).getUrl() != null) {
						MrrckApplication.finalBitmap.display(viewHolder.image2,
								images.get(1).getUrl());
					}
					if (!"".equalsIgnoreCase(images.get(2).getUrl())
							&& !RequestConsts.IMAGE_URL
									.equalsIgnoreCase(images.get(2).getUrl())
							&& images.get(2).getUrl() != null) {
						MrrckApplication.finalBitmap.display(viewHolder.image3,
								images.get(2).getUrl());
					}
				}
				// Example: five photos show three thumbnails and the text 共5张; with fewer than
				// three the count is INVISIBLE and keeps its space.
				viewHolder.image_count.setText("共" + images.size() + "张");
				if (images.size() >= 3) {
					viewHolder.image_count.setVisibility(View.VISIBLE);
				} else {
					viewHolder.image_count.setVisibility(View.INVISIBLE);
				}
				// Tapping the avatar or the nickname opens the author's page with the user id
				// under the extra "id".
				viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ctx,
								FriendPageActivity.class);
						intent.putExtra("id", showBean.getUserId());
						ctx.startActivity(intent);
					}
				});
				viewHolder.nickname.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ctx,
								FriendPageActivity.class);
						intent.putExtra("id", showBean.getUserId());
						ctx.startActivity(intent);
					}
				});

				// All three thumbnails open the gallery with the full image list in a bundle under
				// "sd", key "pics"; no index is passed along, so every slot sends the same extras.
				viewHolder.image1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ctx,
								GaleryDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("pics", images);
						intent.putExtra("sd", bundle);
						ctx.startActivity(intent);
					}
				});

				viewHolder.image2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ctx,
								GaleryDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("pics", images);
						intent.putExtra("sd", bundle);
						ctx.startActivity(intent);
					}
				});

				viewHolder.image3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ctx,
								GaleryDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("pics", images);
						intent.putExtra("sd", bundle);
						ctx.startActivity(intent);
					}
				});

				viewHolder.zanView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An already liked post only shows a toast; after a successful reply
						// isLike becomes 1, so further taps on that post are refused.
						if (showBean.getIsLike() == 1) {
							ToastUtil.showShortToast(ctx, "您已经赞过该贴");
						} else {
							// pos is captured with each request, and its reply updates the row
							// that was tapped for it, even after a later tap.
							pos = position;
							postsDolike(showBean.getId(), type);
						}
					}
				});

				viewHolder.pinglunView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							// Commenting is left to the listener, which gets the row position; the
							// listener must already be set.
							listener.onSendPL(position);
					}
				});

				viewHolder.shoucView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Unlike the like tap, collect is sent whatever isCollect holds; the
						// reply's status then sets isCollect and the count.
						pos = position;
						postsDocollect(showBean.getId(), type);
					}
				});
			}
		}
		return convertView;
	}

	/**
	 * Holds the looked-up child views of one row so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView avatar,imageView_zan, imageView_pinglun, imageView_shouchang;
		RelativeLayout relative_zan, relative_pinglun, relative_shoucang;
		TextView nickname, location, pubDate, title, content, link, textView_zan,
				textView_pinglun, textView_shouchang,image_count;
		ImageView image1,image2,image3,ding,jing,xin;
		LinearLayout layout_images,layout_location;
		View zanView;//赞
		View pinglunView;//评论
		View shoucView;//收藏
	}

	/**
	 * Builds the header map and a Posts/dolike body from the post id and adapter type, then sends
	 * it with request code 101. pos must already hold the tapped row, since forPosition copies it
	 * now.
	 */
	private void postsDolike(int postsId, String type) {
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(ctx);
		PostDolikeRequestBean pdrBean = new PostDolikeRequestBean(postsId, type);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(ctx,
				"Posts", "dolike", pdrBean);
		Request.getInstance().sendRequest(forPosition(zanhandler, pos), titleMap, bodyMap,
				101);
	}

	/**
	 * Captures p when the request is sent. The wrapper calls target.handleMessage directly, so pos
	 * is set and read within one call, and a tap made while the request was pending cannot
	 * redirect the reply. Example: tap row 2, then row 5; row 2's reply resets pos to 2 before its
	 * bean is updated.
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
	 * Handles the like reply: it always closes the progress dialog; 600 and 601 show the network
	 * error toast, 0 carries the body in msg.obj, and any other code does nothing more.
	 */
	Handler zanhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {		
			case 600:
			case 601:
				ToastUtil.showShortToast(ctx,
						ctx.getResources().getString(R.string.txt_http_error));
				break;
			case 0:
				Log.e("========赞返回值", msg.obj.toString() + "--");
				// The parsed count replaces likeNum and isLike is set to 1; the row redraw is left
				// to onchageView.
				int num = ParseManager.getInstance().parsezanNum(
						msg.obj.toString(), ctx);
				showList.get(pos).setIsLike(1);
				showList.get(pos).setLikeNum(num);
				listener.onchageView(pos, showList.get(pos));
				break;
			}
		}
	};

	/**
	 * Same shape as postsDolike, reusing the like request bean, but for Posts/docollect with
	 * request code 102.
	 */
	private void postsDocollect(int postsId, String type) {
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(ctx);
		PostDolikeRequestBean pdrBean = new PostDolikeRequestBean(postsId, type);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(ctx,
				"Posts", "docollect", pdrBean);
		Request.getInstance().sendRequest(forPosition(collecthandler, pos), titleMap, bodyMap,102);
	}

	/**
	 * Uses the same reply codes as zanhandler.
	 */
	Handler collecthandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {		
			case 600:
			case 601:
				ToastUtil.showShortToast(ctx,
						ctx.getResources().getString(R.string.txt_http_error));
				break;
			case 0:
				Log.e("========收藏返回值", msg.obj.toString() + "--");
				// parseCollectNum returns the new collect count at index 0 and the collect status
				// at index 1, both unboxed from Integer.
				Object[] objs = ParseManager.getInstance().parseCollectNum(
						msg.obj.toString(), ctx);
				int num = (Integer) objs[0];
				int status = (Integer) objs[1];
				showList.get(pos).setCollectNum(num);
				showList.get(pos).setIsCollect(status);
				listener.onchageView(pos, showList.get(pos));
				break;
			}
		}
	};

	private void postsDocomment(int postsId, String type, int toCommentId,
			String content) {
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(ctx);
		PostDocommentRequestBean pdcBean = new PostDocommentRequestBean(
				postsId, type, toCommentId, content);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(ctx,
				"Posts", "docomment", pdcBean);
	}

	/**
	 * Receives row updates after a like or collect reply and the comment taps; null until
	 * setChangeListener runs.
	 */
	private OnChangeListener  listener;
	/**
	 * The position of the last like or collect tap. Before a response is handled it is set back to
	 * the position of the tap that sent that request.
	 */
	private int pos;
	/**
	 * onchageView gets the position and the updated bean after a successful like or collect;
	 * onSendPL gets the row whose comment button was tapped.
	 */
	public interface OnChangeListener{
		void onchageView(int position,ShowBean showBean);
		void onSendPL(int position);
	}
	
	public void setChangeListener(OnChangeListener  listener){
		this.listener  = listener;
	}
	
}
