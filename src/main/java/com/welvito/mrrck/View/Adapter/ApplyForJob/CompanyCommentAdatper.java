package com.welvito.mrrck.View.Adapter.ApplyForJob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welvito.mrrck.Model.Bean.CompanyCommentBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Adapter.WorkExperienceAdapter;

import java.util.List;

/**
 * Comments on a company: the writer's avatar and nickname, the date (already formatted by the
 * parser) and the text.
 */
public class CompanyCommentAdatper extends BaseAdapter {
	private Context ctx;
	private List<CompanyCommentBean> list;

	public CompanyCommentAdatper(Context ctx, List<CompanyCommentBean> list) {
		this.ctx = ctx;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		CompanyCommentBean bean = list.get(position);
		View row = WorkExperienceAdapter.row(ctx, convertView, parent, bean.getNickname(),
				bean.getCommentDate(), bean.getContent());
		ImageView avatar = (ImageView) row.findViewById(R.id.v_row_img);
		avatar.setVisibility(View.VISIBLE);
		MrrckApplication.finalBitmap.configLoadingImage(R.drawable.avatar);
		MrrckApplication.finalBitmap.display(avatar, RequestConsts.IMAGE_URL + bean.getAvatar());
		return row;
	}
}
