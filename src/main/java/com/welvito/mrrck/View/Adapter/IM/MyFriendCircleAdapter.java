/*
 * Binds a list of friend-circle posts to rows inflated from one shared layout, where each row
 * holds three alternative sections. getView inflates a row once, caches its child views in a
 * ViewHolder stored as the view's tag, and on every bind picks a section by the post's type. Type
 * 0 shows text with up to three photo thumbnails, type 1 fills the job_name, job_location and
 * job_introduce views from the post's ContentExBean, and type 2 shows share text with one image.
 * Rows are recycled, so each type branch sets the visibility of all three sections rather than
 * relying on the inflated defaults.
 */
package com.welvito.mrrck.View.Adapter.IM;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.ContentExBean;
import com.welvito.mrrck.Model.Bean.ImageBean;
import com.welvito.mrrck.Model.Bean.MyFriendCircleBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;

import java.util.ArrayList;
import java.util.List;

public class MyFriendCircleAdapter extends BaseAdapter {

	private Context mContext = null;
	/**
	 * Reassigned on each getView call to the holder of the row being bound, so it carries no state
	 * from one call to the next.
	 */
	private ViewHolder mHolder = null;
	private List<MyFriendCircleBean> mList = null;
	private List<ImageBean> listBean = null;
	private ArrayList<String> listString = null;


	/**
	 * Caches a row's child views so findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder {
		public TextView time = null;
		public TextView content = null;
		public LinearLayout linear_custom;
		LinearLayout layout_images;
		public ImageView image1;
		public ImageView image2;
		public ImageView image3;
		public TextView count;
		ImageView image4;
		LinearLayout share;
		TextView share_txt;
		LinearLayout job;
		TextView job_name, job_location, job_introduce;
	}

	public MyFriendCircleAdapter(Context context, List<MyFriendCircleBean> list) {
		mContext = context;
		mList = list;
	}

	public int getCount() {
		// A null list is treated as empty, so the list shows no rows instead of failing.
		return mList == null ? 0 : mList.size();
	}

	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View v, ViewGroup arg2) {

		if (v == null) {
			v = LayoutInflater.from(mContext).inflate(
					R.layout.layout_myfriend_circle_list_item, null);
			mHolder = new ViewHolder();
			mHolder.time = (TextView) v.findViewById(R.id.date);
			mHolder.content = (TextView) v.findViewById(R.id.my_friend_circle_content);
			mHolder.linear_custom = (LinearLayout) v.findViewById(R.id.linear_custom);
			mHolder.layout_images = (LinearLayout) v.findViewById(R.id.layout_images);

			mHolder.image1 = (ImageView) v.findViewById(R.id.image1);
			mHolder.image2 = (ImageView) v.findViewById(R.id.image2);
			mHolder.image3 = (ImageView) v.findViewById(R.id.image3);
			mHolder.count = (TextView) v.findViewById(R.id.image_count);

			mHolder.image4 = (ImageView) v.findViewById(R.id.image4);
			mHolder.share_txt = (TextView) v.findViewById(R.id.share_txt);
			mHolder.share = (LinearLayout) v.findViewById(R.id.linear_share);
			mHolder.job = (LinearLayout)v.findViewById(R.id.linear_job);
			mHolder.job_name = (TextView)v.findViewById(R.id.job_name);
			mHolder.job_location = (TextView)v.findViewById(R.id.job_location);
			mHolder.job_introduce = (TextView)v.findViewById(R.id.job_introduce);
			// Storing the holder as the tag lets the else branch recover the cached views when the
			// list hands back a recycled row.
			v.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) v.getTag();
		}

		/**
		 * 设置内容
		 */
		MyFriendCircleBean itemBean = mList.get(position);
		if (itemBean != null) {
			// pubDate is turned into a string by concatenation before Util.getTime formats it.
			mHolder.time.setText(Util.getTime(itemBean.getPubDate()+""));
			ContentExBean exBean = itemBean.getBean();

			// These visibility resets matter because a recycled row may still show the sections of
			// another type.
			if (itemBean.getType() == 0) {
				mHolder.job.setVisibility(View.GONE);
				mHolder.share.setVisibility(View.GONE);
				mHolder.linear_custom.setVisibility(View.VISIBLE);
				mHolder.content.setText(itemBean.getContent());

				if (!Util.strIsEmp(itemBean.getPhotos())) {
					mHolder.layout_images.setVisibility(View.VISIBLE);
					ArrayList<ImageBean> images=new  ArrayList<ImageBean>();
					// Photos arrive as one comma-separated string, and a string made only of
					// commas splits to no elements, which is how the zero-image branch can be
					// reached.
					String url[]=itemBean.getPhotos().split(",");

					// Each name loses "_square", or else "_thumb", before the image base URL is
					// prepended, so "a_square.jpg,b_thumb.jpg" gives two beans whose URLs end in
					// "a.jpg" and "b.jpg". Because of the else-if, only one of the two markers is
					// removed per name.
					for (int i=0;i<url.length;i++){
						if(url[i].contains("_square")){
							url[i]=url[i].replace("_square","");
						}else if(url[i].contains("_thumb")){
							url[i]=url[i].replace("_thumb","");
						}
						ImageBean imageBean=new ImageBean();
						imageBean.setUrl(RequestConsts.IMAGE_URL+url[i]);
						images.add(imageBean);
					}

					// At most three thumbnails are shown: with five photos, images 0 to 2 load
					// into image1 to image3 and the rest are not loaded. Slots beyond the photo
					// count are hidden so a recycled row does not keep old pictures visible.
					if(images.size()==0){
						mHolder.image1.setVisibility(View.GONE);
						mHolder.image2.setVisibility(View.GONE);
						mHolder.image3.setVisibility(View.GONE);
					}else if(images.size()==1){
						BitmapUtil.getInstance().loadImg(images.get(0).getUrl(), mHolder.image1, mContext,2);
						mHolder.image1.setVisibility(View.VISIBLE);
						mHolder.image2.setVisibility(View.GONE);
						mHolder.image3.setVisibility(View.GONE);
					}else if(images.size()==2){
						BitmapUtil.getInstance().loadImg(images.get(0).getUrl(), mHolder.image1, mContext,2);
						BitmapUtil.getInstance().loadImg(images.get(1).getUrl(), mHolder.image2, mContext,2);
						mHolder.image1.setVisibility(View.VISIBLE);
						mHolder.image2.setVisibility(View.VISIBLE);
						mHolder.image3.setVisibility(View.GONE);
					}else if(images.size()>=3){
						BitmapUtil.getInstance().loadImg(images.get(0).getUrl(), mHolder.image1, mContext,2);
						BitmapUtil.getInstance().loadImg(images.get(1).getUrl(), mHolder.image2, mContext,2);
						BitmapUtil.getInstance().loadImg(images.get(2).getUrl(), mHolder.image3, mContext,2);
						mHolder.image1.setVisibility(View.VISIBLE);
						mHolder.image2.setVisibility(View.VISIBLE);
						mHolder.image3.setVisibility(View.VISIBLE);
					}

					// The label always carries the full photo count, for example 5 for five
					// photos, even though at most three are drawn.
					mHolder.count.setText("共"+images.size()+"张");

					// The count shows only from three photos up, and INVISIBLE rather than GONE
					// keeps its space in the layout.
					if(images.size()>=3){
						mHolder.count.setVisibility(View.VISIBLE);
					}else{
						mHolder.count.setVisibility(View.INVISIBLE);
					}

				} else {
					mHolder.layout_images.setVisibility(View.GONE);
				}

			}else if(itemBean.getType()==1){
				mHolder.linear_custom.setVisibility(View.GONE);
				mHolder.share.setVisibility(View.GONE);
				mHolder.job.setVisibility(View.VISIBLE);
				// job_introduce joins position, gender and salary with " , ", giving for example
				// "A , B , C".
				mHolder.job_name.setText(exBean.getJobName());
				mHolder.job_location.setText(exBean.getWorkCity());
				mHolder.job_introduce.setText(exBean.getPosition()+" , "+exBean.getGender()+" , "+exBean.getSalary());
			}else if (itemBean.getType()==2){
				mHolder.job.setVisibility(View.GONE);
				mHolder.linear_custom.setVisibility(View.GONE);
				mHolder.share.setVisibility(View.VISIBLE);
				// The share text and image4 are filled only when the post carries an exBean.
				if(exBean!=null){
					mHolder.share_txt.setText(exBean.getContent());
					BitmapUtil.getInstance().loadImg(FusionCode.IAMGE_URL + exBean.getPhoto(), mHolder.image4, mContext, 2);
				}
			}
		}
		return v;
	}

}
