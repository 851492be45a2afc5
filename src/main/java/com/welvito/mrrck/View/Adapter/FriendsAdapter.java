/*
 * Shows a list of FriendBean entries with nickname, office and avatar, plus an add-friend control
 * that opens VertifyFriendActivity for that person's id. Every row is inflated fresh, so no state
 * carries over between positions. The avatar is loaded through the application's shared bitmap
 * loader, with the default avatar as both the loading and the failure image.
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Response.FriendBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Contact.VertifyFriendActivity;

import java.util.List;

public class FriendsAdapter extends BaseAdapter {

	private List<FriendBean> list;
	private Context context;
	
	
	
	public FriendsAdapter(Context context, List<FriendBean> list) {
		super();
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Replaces only the list reference; the rows change after the adapter is notified.
	 */
	public void setList(List<FriendBean> list){
		this.list=list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder=null;
		// 每次都重新创建条目，不复用 convertView
		if (true) {
			mHolder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_librarysnums, null);
			mHolder.id_avatar=(ImageView)convertView.findViewById(R.id.id_avatar);
			mHolder.textView_name=(TextView)convertView.findViewById(R.id.textView_name);
			mHolder.textView_office=(TextView)convertView.findViewById(R.id.textView_office);
			mHolder.imageView_addfriend=convertView.findViewById(R.id.imageView_addfriend);
			convertView.setTag(mHolder);
		}else{
			mHolder=(ViewHolder)convertView.getTag();
		}
		final FriendBean bean=list.get(position);
		Log.i("====bean", bean.toString());
		mHolder.textView_name.setText(bean.nickname);
		// The click listener captures this row's bean, so the started screen receives that bean's
		// id under the "id" extra.
		mHolder.imageView_addfriend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,VertifyFriendActivity.class);
				intent.putExtra("id", bean.id);
				context.startActivity(intent);
			}
		});
		mHolder.textView_office.setText(bean.getOffice());
		// Skips loading when avatar is null, empty or the literal text "null", which leaves the
		// layout's default image in place.
		if (bean.avatar!=null&&!bean.avatar.equals("")&&!bean.avatar.equals("null")) {
			// The placeholders are set on the shared loader before each display call, so they
			// apply to this request.
			MrrckApplication.finalBitmap.configLoadfailImage(R.drawable.avatar);
			MrrckApplication.finalBitmap.configLoadingImage(R.drawable.avatar);
			// The image address is the configured base URL prefix followed by the avatar path.
			MrrckApplication.finalBitmap.display(mHolder.id_avatar, RequestConsts.IMAGE_URL+bean.avatar);
		}
		
		return convertView;
	}
	
	class ViewHolder{
		private ImageView id_avatar;
		private TextView textView_name;
		private TextView textView_office;
		private View imageView_addfriend;
	}

}
