/*
 * Lists the sign-ups for an activity using a ViewHolder adapter over SignUpBean items. Each row
 * shows the avatar, the name, the formatted apply date and an intro line built from name and
 * phone. A null list gives no rows.
 */
package com.welvito.mrrck.View.Adapter.SameCity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.SignUpBean;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.CustomView.RoundImageView;

import java.util.List;

public class ActionSignUpAdapter extends BaseAdapter {
	
	private List<SignUpBean> mList = null;
	private Context mContext = null;
	/**
	 * Scratch holder and bean for the row being bound; each getView call replaces them.
	 */
	private ViewHolder mHolder = null;
	private SignUpBean mBean = null;
	
	public ActionSignUpAdapter(Context mContext, List<SignUpBean> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	public class ViewHolder {
		public RoundImageView avatar = null;
		public TextView name = null;
		public TextView introduce = null;
		public TextView time = null;
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up once per inflated row and cached in its tag for reuse.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.same_city_result_item, null);
			mHolder.avatar = (RoundImageView) convertView.findViewById(R.id.result_avatar);
			mHolder.name = (TextView) convertView.findViewById(R.id.result_name);
			mHolder.time = (TextView) convertView.findViewById(R.id.result_time);
			mHolder.introduce = (TextView) convertView.findViewById(R.id.result_introduce);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		if (mList != null) {
			mBean = mList.get(position);
			if (mBean != null) {
				// The image base URL is joined to the bean's avatar path.
				BitmapUtil.getInstance().loadImg(FusionCode.IAMGE_URL + mBean.getAvatar(), mHolder.avatar, mContext, 2);
				mHolder.name.setText(mBean.getName());
				// The apply date is turned into a String by concatenation before Util.getTimeStr
				// formats it.
				mHolder.time.setText(Util.getTimeStr(mBean.getApplyDate()+""));
				// Example: name "A" and phone "100" give the text "A , 100".
				mHolder.introduce.setText(mBean.getName()+" , " +mBean.getPhone());
			}
		}
		
		return convertView;
	}

}
