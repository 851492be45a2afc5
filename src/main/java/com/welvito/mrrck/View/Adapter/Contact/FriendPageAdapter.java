/*
 * Binds a list of friend-circle posts into rows of one list layout, showing author, location,
 * time, text and link, plus one of three body sections chosen by post type: share, job, or custom
 * with up to three preview images. Child views of each row are cached in a ViewHolder stored as
 * the row's tag, and each bind writes the row's current position into the tags of its clickable
 * views, because the listeners are attached only once, when the row is inflated. Avatar, link,
 * image and comment clicks open other activities directly. Like and collect clicks store the
 * position in mCurrentPosition, show a progress dialog and send a request through ContactLogic
 * with the shared handler. The handler parses the reply, updates the post at that stored position
 * and calls notifyDataSetChanged so the rows rebind.
 */
package com.welvito.mrrck.View.Adapter.Contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.ContactLogic;
import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.ContentExBean;
import com.welvito.mrrck.Model.Bean.FriendCircleItemBean;
import com.welvito.mrrck.Model.Bean.ImageBean;
import com.welvito.mrrck.Model.Bean.LinkBean;
import com.welvito.mrrck.Model.Bean.Response.DoCollectResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Contact.FriendPageActivity;
import com.welvito.mrrck.View.Activity.IM.FriendCircleDetail;
import com.welvito.mrrck.View.Activity.MyWebViewActivity;
import com.welvito.mrrck.View.Activity.Show.GaleryDetailActivity;
import com.welvito.mrrck.View.Adapter.IM.FriendCircleCommentAdapter;
import com.welvito.mrrck.View.CustomView.RoundImageView;
import com.welvito.mrrck.View.myview.xlist.MyListView;

import java.util.ArrayList;
import java.util.List;

public class FriendPageAdapter extends BaseAdapter{
	
	private Context mContext = null;
	/**
	 * Holder of the row bound most recently; getView reassigns it on every call, so it only refers
	 * to the current row during that call.
	 */
	private FriendPageAdapter.ViewHolder mHolder = null;	
	private List<FriendCircleItemBean> mList = null;
	/**
	 * Index of the last row whose like, comment or collect area was clicked; the handler applies a
	 * reply to whatever index this holds when the reply arrives.
	 */
	private int mCurrentPosition;
	/**
	 * Comment adapter of the last row bound with comments; each such bind replaces it.
	 */
	private FriendCircleCommentAdapter adapter = null;
	
	/**
	 * Leaves the context and list null, so getCount reports 0 rows until a list is supplied.
	 */
	public FriendPageAdapter(){
		
	}
	
	/**
	 * The list is stored as passed and not copied; the handler changes the posts inside it in
	 * place.
	 */
	public FriendPageAdapter(Context context,List<FriendCircleItemBean> list){
		this.mContext = context;
		this.mList = list;
	}
	
	/**
	 * Caches the child views of one inflated row so findViewById runs only when a row is inflated,
	 * not on each rebind.
	 */
	public class ViewHolder{
		public RoundImageView avatar = null;
		public TextView nickname = null;
		public TextView location = null;
		public ImageView zuobiao = null;
		public TextView time = null;
		public TextView content = null;
		public TextView link = null;
		
		public ImageView img_zan = null;
		public TextView txt_zan = null;
		public ImageView img_comment = null;
		public TextView txt_comment = null;
		public ImageView img_collect = null;
		public TextView  txt_collect = null;
		
		public LinearLayout linear_zan = null;
		public TextView show_zan_name = null;
		public LinearLayout mZan = null;
		public LinearLayout mComment = null;
		public LinearLayout mCollect = null;
		
		public ImageView first_line = null;
		public MyListView listview = null;
		
		public LinearLayout layout_images;
		public ImageView image1,image2,image3;
		public TextView image_count;
		public ImageView image4;
		
		public TextView share_txt;
		public LinearLayout share;
		
		public LinearLayout linear_custom;
		
		public LinearLayout job;
		public TextView job_name;
		public TextView job_location;
		public TextView job_introduce;
	}

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// With a list present, the position must be in range or List.get throws.
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow a post if the list is reordered.
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// New listeners are attached only in this branch, so they must not capture the position
		// argument; they read the position from the view tag set further down on every bind.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_friend_circle_list, null);
			mHolder = new FriendPageAdapter.ViewHolder();
			mHolder.avatar = (RoundImageView)convertView.findViewById(R.id.circle_avatar);
			mHolder.avatar.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					// Reads the tag written during the latest bind, so a recycled row now showing
					// item 7 opens item 7's author and not the row's first item.
					int pos = (Integer) v.getTag();
					FriendCircleItemBean bean = mList.get(pos);		
					Intent intent = new Intent(mContext,FriendPageActivity.class);					
					intent.putExtra("id", bean.getUserId());
					intent.putExtra("avatar", bean.getAvatar());
					intent.putExtra("nickname", bean.getNickname());
					mContext.startActivity(intent);
				}
				
			});
			
			mHolder.nickname = (TextView)convertView.findViewById(R.id.circle_name);			
			mHolder.zuobiao = (ImageView)convertView.findViewById(R.id.zuobiao);
			mHolder.location = (TextView)convertView.findViewById(R.id.circle_location);
			mHolder.time= (TextView)convertView.findViewById(R.id.circle_pub_time);
			
			mHolder.content = (TextView)convertView.findViewById(R.id.circle_content);
			mHolder.link =(TextView)convertView.findViewById(R.id.circle_link);
			mHolder.link.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					FriendCircleItemBean itemBean = mList.get(pos);
					// Nothing opens unless both the post and its parsed link are present.
					if(itemBean != null){
						LinkBean linkBean = itemBean.getLinkBean();
						if(linkBean != null){
							Intent intent = new Intent(mContext,MyWebViewActivity.class);
							intent.putExtra("url", linkBean.getUrl());
							intent.putExtra("title", linkBean.getTitle());
							mContext.startActivity(intent);
						}
						
					}
				}
				
			});
			
			mHolder.img_zan = (ImageView)convertView.findViewById(R.id.circle_img_zan);
			mHolder.txt_zan = (TextView)convertView.findViewById(R.id.circle_txt_zan);
			mHolder.img_comment = (ImageView)convertView.findViewById(R.id.circle_comment_img);
			mHolder.txt_comment = (TextView)convertView.findViewById(R.id.circle_comment_txt);
			mHolder.img_collect = (ImageView)convertView.findViewById(R.id.circle_collect_img);
			mHolder.txt_collect = (TextView)convertView.findViewById(R.id.circle_collect_txt);
			
			mHolder.mZan = (LinearLayout)convertView.findViewById(R.id.linear_zan);
			// Like, comment and collect each get a Listener that picks the action from the clicked
			// view's id.
			mHolder.mZan.setOnClickListener(new FriendPageAdapter.Listener());
			mHolder.mComment = (LinearLayout)convertView.findViewById(R.id.linear_comment);
			mHolder.mComment.setOnClickListener(new FriendPageAdapter.Listener());
			mHolder.mCollect = (LinearLayout)convertView.findViewById(R.id.linear_collect);
			mHolder.mCollect.setOnClickListener(new FriendPageAdapter.Listener());
			
			mHolder.linear_zan = (LinearLayout)convertView.findViewById(R.id.circle_linear_zan);
			mHolder.show_zan_name = (TextView)convertView.findViewById(R.id.circle_show_zan_name);
			
			mHolder.first_line = (ImageView)convertView.findViewById(R.id.first_line);
			
			mHolder.listview = (MyListView)convertView.findViewById(R.id.comment_list_view);
			
			mHolder.layout_images = (LinearLayout) convertView.findViewById(R.id.layout_images);
			mHolder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			mHolder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			mHolder.image3 = (ImageView) convertView.findViewById(R.id.image3);
			mHolder.image_count = (TextView) convertView.findViewById(R.id.image_count);
			
			mHolder.image4 = (ImageView) convertView.findViewById(R.id.image4);
			mHolder.share_txt = (TextView) convertView.findViewById(R.id.share_txt);
			mHolder.share = (LinearLayout) convertView.findViewById(R.id.linear_share);
			
			mHolder.linear_custom = (LinearLayout) convertView.findViewById(R.id.linear_custom);
			
			mHolder.job = (LinearLayout) convertView.findViewById(R.id.linear_job);
			mHolder.job_name = (TextView) convertView.findViewById(R.id.job_name);
			mHolder.job_location = (TextView) convertView.findViewById(R.id.job_location);
			mHolder.job_introduce = (TextView) convertView.findViewById(R.id.job_introduce);
			
			// Stores the holder so a recycled view can skip the lookups in the else branch.
			convertView.setTag(mHolder);
		}else{
			mHolder = (FriendPageAdapter.ViewHolder)convertView.getTag();
		}		
		
		FriendCircleItemBean bean = mList.get(position);
		// These tags are set for new and recycled rows alike, since the listeners attached at
		// inflation depend on them.
		mHolder.mZan.setTag(position);
		mHolder.mCollect.setTag(position);
		mHolder.mComment.setTag(position);
		mHolder.link.setTag(position);
		mHolder.avatar.setTag(position);
		if(bean != null){
			// A non-empty avatar path is appended to FusionCode.IAMGE_URL; a null or empty one
			// shows the bundled default avatar.
			if(bean.getAvatar()!=null && !bean.getAvatar().equals("")){
				BitmapUtil.getInstance().loadImg(FusionCode.IAMGE_URL + bean.getAvatar(),mHolder.avatar,mContext ,2);
			}else{
				mHolder.avatar.setImageResource(R.drawable.avatar);
			}
			mHolder.nickname.setText(bean.getNickname());

			// The location text and its pin icon are shown or hidden together.
			if(Util.strIsEmp(bean.getLocation())){
				mHolder.location.setVisibility(View.GONE);
				mHolder.zuobiao.setVisibility(View.GONE);
			}else{
				mHolder.location.setVisibility(View.VISIBLE);
				mHolder.zuobiao.setVisibility(View.VISIBLE);
				mHolder.location.setText(bean.getLocation());
			}
			
			mHolder.time.setText(Util.convertTimeToStringNew(bean.getPubDate()));
			
			if(Util.strIsEmp(bean.getContent())){
				mHolder.content.setVisibility(View.GONE);
			}else{
				mHolder.content.setVisibility(View.VISIBLE);
				mHolder.content.setText(bean.getContent());
			}
			
			// Visibility depends on the raw link string, but the shown title comes from the parsed
			// link; a null parsed link leaves the view's previous text.
			if(Util.strIsEmp(bean.getLink())){
				mHolder.link.setVisibility(View.GONE);
			}else{
				mHolder.link.setVisibility(View.VISIBLE);
				LinkBean link = bean.getLinkBean();
				if(link != null){
					mHolder.link.setText(link.getTitle()+"");
				}
			}
			
			ContentExBean exBean = bean.getBean();
			// Type 2 is share, 1 is job and 0 is custom; each branch shows its own section and
			// hides the other two, and any other type value changes none of the three.
			if(bean.getType() == 2){//share
				
				mHolder.job.setVisibility(View.GONE);
				mHolder.linear_custom.setVisibility(View.GONE);
				mHolder.share.setVisibility(View.VISIBLE);
				if(exBean != null){
					mHolder.share_txt.setText(exBean.getContent());
					if(Util.strIsEmp(exBean.getPhoto())){
						mHolder.image4.setVisibility(View.GONE);
					}else{
						mHolder.image4.setVisibility(View.VISIBLE);	
						BitmapUtil.getInstance().loadImg(FusionCode.IAMGE_URL + exBean.getPhoto(),mHolder.image4,mContext ,2);
					}
				}
				
			}else if(bean.getType() == 1){//job			
				
				mHolder.linear_custom.setVisibility(View.GONE);
				mHolder.share.setVisibility(View.GONE);
				mHolder.job.setVisibility(View.VISIBLE);
				
				if(exBean != null){
				mHolder.job_name.setText(exBean.getJobName());
				mHolder.job_location.setText(exBean.getWorkCity());				
				
				// Joins position, gender and salary with " , ", for example "A , B , C".
				mHolder.job_introduce.setText(exBean.getPosition()+" , "+exBean.getGender()+" , "+exBean.getSalary());
				}
				
			}else if(bean.getType() == 0){// custom
				
				mHolder.linear_custom.setVisibility(View.VISIBLE);
				
				mHolder.job.setVisibility(View.GONE);
				mHolder.share.setVisibility(View.GONE);
				
				// A new list per bind, declared final, so the three image listeners set below
				// capture this row's photos rather than those of a row bound earlier.
				final ArrayList<ImageBean> images =  new ArrayList<ImageBean>();
				
				if(bean.getPhotos()!=null){
					mHolder.layout_images.setVisibility(View.VISIBLE);
					
					
					// Photos are comma-separated, e.g. "a_thumb.jpg,b.jpg" gives two entries with
					// URLs IMAGE_URL + "a.jpg" and IMAGE_URL + "b.jpg"; the image area's
					// visibility follows the last entry, and an empty string splits to one empty
					// entry, which hides the area yet still adds one bean.
					String[] url = bean.getPhotos().split(",");
					for(int i=0; i<url.length; i++){
						if(url[i].equalsIgnoreCase("")){
							mHolder.layout_images.setVisibility(View.GONE);
						}else{
							mHolder.layout_images.setVisibility(View.VISIBLE);
						}
						
						// Only one suffix kind is stripped per entry, "_square" first;
						// String.replace removes every occurrence of it.
						if(url[i].contains("_square")){
							url[i] = url[i].replace("_square", "");
						}else if(url[i].contains("_thumb")){
							url[i] = url[i].replace("_thumb", "");
						}
						ImageBean imageBean = new ImageBean();
						// Gallery URLs use RequestConsts.IMAGE_URL, a different constant from the
						// FusionCode one used for the avatar.
						imageBean.setUrl(RequestConsts.IMAGE_URL + url[i]);
						images.add(imageBean);
					}
					
					// Zero entries happens when photos holds only commas, e.g. ",," splits to an
					// empty array because split drops trailing empty strings.
					if(images.size() == 0){						
						mHolder.image1.setVisibility(View.GONE);
						mHolder.image2.setVisibility(View.GONE);
						mHolder.image3.setVisibility(View.GONE);
					}else if(images.size() == 1){						
						BitmapUtil.getInstance().loadImg(images.get(0).getUrl(),mHolder.image1,mContext ,2);
						mHolder.image1.setVisibility(View.VISIBLE);
						mHolder.image2.setVisibility(View.GONE);
						mHolder.image3.setVisibility(View.GONE);
					}else if(images.size() == 2){
						BitmapUtil.getInstance().loadImg(images.get(0).getUrl(),mHolder.image1,mContext ,2);
						BitmapUtil.getInstance().loadImg(images.get(1).getUrl(),mHolder.image2,mContext ,2);
						mHolder.image1.setVisibility(View.VISIBLE);
						mHolder.image2.setVisibility(View.VISIBLE);
						mHolder.image3.setVisibility(View.GONE);
					}else if(images.size()>=3){
						BitmapUtil.getInstance().loadImg(images.get(0).getUrl(),mHolder.image1,mContext ,2);
						BitmapUtil.getInstance().loadImg(images.get(1).getUrl(),mHolder.image2,mContext ,2);
						BitmapUtil.getInstance().loadImg(images.get(2).getUrl(),mHolder.image3,mContext ,2);
						mHolder.image1.setVisibility(View.VISIBLE);
						mHolder.image2.setVisibility(View.VISIBLE);
						mHolder.image3.setVisibility(View.VISIBLE);
					}
					
					
					// For example, 5 photos set the label to the total of 5; it shows only at 3 or
					// more, and INVISIBLE keeps its space in the layout.
					mHolder.image_count.setText("共" + images.size() +"张");
					if(images.size() >= 3){
						mHolder.image_count.setVisibility(View.VISIBLE);
					}else{
						mHolder.image_count.setVisibility(View.INVISIBLE);
					}
				}else{
					mHolder.layout_images.setVisibility(View.GONE);
				}
				
				// Each preview opens the gallery with the full list and its own start index, 0, 1
				// or 2 here.
				mHolder.image1.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(mContext, GaleryDetailActivity.class);
						Bundle bundle =new Bundle();
						bundle.putSerializable("pics",  images);
						bundle.putInt("position", 0);
						intent.putExtra("sd", bundle);
						mContext.startActivity(intent);
					}
					
				});
				mHolder.image2.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(mContext, GaleryDetailActivity.class);
						Bundle bundle =new Bundle();
						bundle.putSerializable("pics",  images);
						bundle.putInt("position", 1);
						intent.putExtra("sd", bundle);
						mContext.startActivity(intent);
					}
					
				});
				mHolder.image3.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(mContext, GaleryDetailActivity.class);
						Bundle bundle =new Bundle();
						bundle.putSerializable("pics",  images);
						bundle.putInt("position", 2);
						intent.putExtra("sd", bundle);
						mContext.startActivity(intent);
					}
					
				});
				
			}
				// Like, collect and comment state is bound for every post type. isLike and
				// isCollect are expected to be 0 or 1.
				if(bean.getIsLike() == 0){//未点赞
					// Values other than 0 or 1 leave the icon set by the row's previous bind.
					mHolder.img_zan.setBackgroundResource(R.drawable.zan);	
				}else if(bean.getIsLike() == 1){//已点赞
					mHolder.img_zan.setBackgroundResource(R.drawable.yizhan);
				}
				
				if(bean.getIsCollect() == 0){//未收藏
					mHolder.img_collect.setBackgroundResource(R.drawable.shouchang);
					// The label is reset only when the post is not collected and has no
					// collections; other cases leave the text unchanged here.
					if(bean.getCollectNum() == 0)
						mHolder.txt_collect.setText("收藏");
				}else if(bean.getIsCollect() ==1){//已收藏
					mHolder.img_collect.setBackgroundResource(R.drawable.yishoucang);
				}				
				
				// The like row shows the names string kept in the post, which the handler extends
				// after a successful like.
				if(bean.getLikeNum() == 0){//无点赞
					mHolder.linear_zan.setVisibility(View.GONE);
				}else if(bean.getLikeNum() > 0){
					mHolder.first_line.setVisibility(View.VISIBLE);
					mHolder.linear_zan.setVisibility(View.VISIBLE);
					
					mHolder.show_zan_name.setText(bean.getLikeName());									
				}
				
				if(bean.getCommentNum() == 0){//无评论
					mHolder.listview.setVisibility(View.GONE);
				}else if(bean.getCommentNum() >0){
					mHolder.first_line.setVisibility(View.VISIBLE);
					mHolder.listview.setVisibility(View.VISIBLE);
					// Each bind with comments builds a new comment adapter over the post's comment
					// list.
					adapter = new FriendCircleCommentAdapter(mContext,bean.getCommentList());
					mHolder.listview.setAdapter(adapter);
					
				}
				
				// The separator is shown when likes or comments exist and made invisible, keeping
				// its space, when both counts are 0.
				if(bean.getLikeNum()==0 && bean.getCommentNum() ==0){
					mHolder.first_line.setVisibility(View.INVISIBLE);
				}
				
			
		}		
		return convertView;
	}
	
	/**
	 * Created without a Looper argument, so it runs on the thread that created the adapter. The
	 * dialog closes before any branch. what 0 carries a reply in obj, with arg1 98 for like and 99
	 * for collect; what 601 shows the HTTP error text. Every message must carry a non-null obj,
	 * because obj is logged before the switch.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			String result = null;
			ResponseBean responseBean = null;			
			Log.d("tag",msg.obj.toString());
			switch (msg.what) {
			case 0:					
					result = msg.obj.toString();
					responseBean = Parser.parseResponse(result);
					// Only result code "1000" updates a post; any other code shows the server's
					// message as a toast.
					if(responseBean.getResult().equalsIgnoreCase("1000")){
						if(msg.arg1 == 98){//点赞
							int num = Parser.parseDoLike(responseBean.getData());
							// A like count of -1 from the parser means the post is left unchanged.
							if(num != -1){
								FriendCircleItemBean bean = mList.get(mCurrentPosition);
								bean.setLikeNum(num);
								bean.setIsLike(1);
								// The first like sets the names to the user's stored nickname;
								// later ones append it after a comma, e.g. "Ann" with a count of 2
								// becomes "Ann,Me".
								if(num == 1){
									bean.setLikeName(SharedPreferencesUtils.getSharedPreferences(mContext, "Nickname"));
								}else if(num > 1){
									bean.setLikeName(bean.getLikeName()+","+SharedPreferencesUtils.getSharedPreferences(mContext, "Nickname"));
								}
								
								notifyDataSetChanged();
							}							
						}else if(msg.arg1 == 99){//收藏
							DoCollectResponseBean bean = Parser.parseDoCollect(responseBean.getData());
							if(bean != null){
								
								FriendCircleItemBean itemBean = mList.get(mCurrentPosition);
								// Count and status are taken from the reply, so the icon follows
								// the server state, which may be collected or not.
								itemBean.setCollectNum(bean.getNum());
								itemBean.setIsCollect(bean.getStatus());
								
								// Rebinding the rows redraws the collect icon and label from the
								// updated post.
								notifyDataSetChanged();
							}
							
						}
					}else {
						ToastUtil.showShortToast(mContext, responseBean.getMsg());
					}					
					break;
			case 601:
					// Network failures show only a generic error; no post is changed.
					ToastUtil.showShortToast(mContext, mContext.getResources().getString(R.string.txt_http_error));
					break;
			}
		};
	};
	
	/**
	 * Each branch first reads the row position from the clicked view's tag into mCurrentPosition,
	 * which the handler later uses to find the post to update.
	 */
	public class Listener implements OnClickListener{
		@Override
		public void onClick(View v) {
			
			if(v.getId() == R.id.linear_zan){//点赞
				mCurrentPosition = (Integer) v.getTag();//获取对应的position
								
				// Cancelable progress dialog; the handler closes it when any reply or error
				// message arrives.
				ProgressDialogUtil.getInstance().showProgressDialog(mContext, true);
				// Passes the shared handler, which treats a reply with arg1 98 as a like result
				// for the stored position.
				ContactLogic.getInstance(mContext).requestDoLike(handler, mList.get(mCurrentPosition).getId(), "circle");
				
			}else if(v.getId() == R.id.linear_comment){//评论
				mCurrentPosition = (Integer) v.getTag();//获取对应的position
				
				Intent intent = new Intent(mContext, FriendCircleDetail.class);
				// Opens the post detail by post id; no request goes through the handler here.
				intent.putExtra("postsId", mList.get(mCurrentPosition).getId());
				mContext.startActivity(intent);
			}else if(v.getId() == R.id.linear_collect){//收藏
				
				mCurrentPosition = (Integer) v.getTag();//获取对应的position
				
				ProgressDialogUtil.getInstance().showProgressDialog(mContext, true);
				// The handler treats a reply with arg1 99 as the collect result for this stored
				// position.
				ContactLogic.getInstance(mContext).requestDoCollect(handler, mList.get(mCurrentPosition).getId(), "circle");
				
			}
			
		}
	}
}
