/*
 * Binds company entries to rows showing an avatar, a name, and city with type. It puts a letter
 * header above the first row of each initial. The header test compares a row's position with the
 * first index in the whole list whose initial matches, so headers group cleanly only when the list
 * is already sorted by initial. Both section helpers read the first character of getNameFirstChar,
 * which must be non-empty for every entry.
 */
package com.welvito.mrrck.View.Adapter.Contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.Response.CompanyInfoBean;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.CustomView.RoundImageView;

import java.util.List;

public class CompanyListAdapter extends BaseAdapter {

	private Context mContext = null;
	LayoutInflater mInflater = null;
	private List<CompanyInfoBean> mCompanyInfoList = null;

	public CompanyListAdapter(Context context,
			List<CompanyInfoBean> mCompanyInfoList) {
		mContext = context;
		this.mCompanyInfoList = mCompanyInfoList;
		// Inflater is built once here and reused for every new row instead of per getView call.
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mCompanyInfoList == null ? 0 : mCompanyInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCompanyInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.contact_companylist_item,
					null);

			viewHolder = new ViewHolder();

			viewHolder.mLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.linear_letter_company);
			viewHolder.mCompanyLetterView = (TextView) convertView
					.findViewById(R.id.letter_view_company);
			viewHolder.mCompanyAvatar = (RoundImageView) convertView
					.findViewById(R.id.company_avatar);
			viewHolder.mCompanyName = (TextView) convertView
					.findViewById(R.id.company_name);
			viewHolder.mCompanyIntroduce = (TextView) convertView
					.findViewById(R.id.company_introduce);

			viewHolder.shuxian = (ImageView) convertView
					.findViewById(R.id.shuxian);

			// Caching the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CompanyInfoBean companyInfoBean = mCompanyInfoList.get(position);

		if (companyInfoBean != null) {
			// The section is the character code of the initial; for example an initial 'B' gives
			// 66.
			int section = getSectionForPosition(position);

			// Example: initials A, A, B give headers on rows 0 and 2 only. Both branches set
			// visibility, so a recycled row never keeps a stale header or divider.
			if (position == getPositionForSection(section)) {
				viewHolder.shuxian.setVisibility(View.VISIBLE);
				viewHolder.mLinearLayout.setVisibility(View.VISIBLE);
				viewHolder.mCompanyLetterView.setText(companyInfoBean
						.getNameFirstChar());
			} else {
				viewHolder.shuxian.setVisibility(View.GONE);
				viewHolder.mLinearLayout.setVisibility(View.GONE);
			}
			// 头像
			BitmapUtil.getInstance().loadImg(
					FusionCode.IAMGE_URL + companyInfoBean.getAvatar(),
					viewHolder.mCompanyAvatar, mContext, 2);
			// 公司名字
			if (companyInfoBean.getName() == null) {
				// Only a null name gets the fixed fallback text; an empty string is shown as is.
				viewHolder.mCompanyName.setText("阿美");
			} else {
				viewHolder.mCompanyName.setText(companyInfoBean.getName());

			}
			// 所在地+类型
			viewHolder.mCompanyIntroduce.setText(companyInfoBean.getCity()
					+ "," + companyInfoBean.getType());

		}
		return convertView;
	}

	/**
	 * Returns the char widened to int, so the value compares directly with the chars scanned in
	 * getPositionForSection.
	 */
	public int getSectionForPosition(int position) {
		return mCompanyInfoList.get(position).getNameFirstChar().charAt(0);
	}

	/**
	 * Linear scan from index 0 that returns the first match, or -1 when no entry starts with that
	 * character. It is called once per bound row, so each bind costs time proportional to the list
	 * size.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			char sortStr = mCompanyInfoList.get(i).getNameFirstChar()
					.charAt(0);
			if (sortStr == section) {
				return i;
			}
		}

		return -1;
	}

	public class ViewHolder {
		public LinearLayout mLinearLayout = null;
		public TextView mCompanyLetterView = null;// 字母
		public ImageView shuxian = null;
		public RoundImageView mCompanyAvatar = null;
		public TextView mCompanyName = null;
		public TextView mCompanyIntroduce = null;
	}
}
