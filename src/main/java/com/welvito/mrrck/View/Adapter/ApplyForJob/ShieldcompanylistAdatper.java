/*
 * Lists shielded companies by name in layout_company_item rows and passes taps on each row's
 * delete area to an OnDeleteListioner set by the caller. Each bind stores the row position as the
 * delete view's tag, so a tap on a recycled row reports the position it currently shows. The
 * three-argument constructor also keeps a Handler, which delshieldcompany passes to the shared
 * Request with a header map and a "Resume"/"delshieldcompany" body built from the company id.
 */
package com.welvito.mrrck.View.Adapter.ApplyForJob;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Company;
import com.welvito.mrrck.Model.Bean.Request.DelShieldCompanyRequestBean;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.CustomView.OnDeleteListioner;

import java.util.HashMap;
import java.util.List;

public class ShieldcompanylistAdatper extends BaseAdapter{
	private List<Company> list;

	private Context ctx;

	private OnDeleteListioner mOnDeleteListioner;

	/**
	 * Position from the most recent delete tap, read from the tapped view's tag.
	 */
	private int currentPos;

	private Company company;

	private ViewHolder viewHolder=null;

	/**
	 * Stays null when the two-argument constructor is used.
	 */
	private Handler handler;
	
public ShieldcompanylistAdatper (Context ctx, List<Company> list, Handler handler) {
		this.ctx = ctx;
		this.list = list;
		this.handler = handler;
	}
public ShieldcompanylistAdatper (Context ctx, List<Company> list) {
	this.ctx = ctx;
	this.list = list;
	
}
/**
 * May be set or replaced at any time. The click handler reads the field when the tap happens, so
 * taps made before a listener is set are ignored.
 */
public void setOnDeleteListioner(OnDeleteListioner l) {
		mOnDeleteListioner = l;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.layout_company_item, null);
			viewHolder.companyName = (TextView) convertView
					.findViewById(R.id.companyName);
			viewHolder.layout_delete = (RelativeLayout) convertView
					.findViewById(R.id.layout_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, not only on inflation, because a recycled row may now show a
		// different position.
		viewHolder.layout_delete.setTag(position);
		// A fresh listener is attached on each bind, replacing any earlier one on this view. It
		// takes the position from the tag rather than from the position argument.
		viewHolder.layout_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unboxes the Integer stored as the tag just above.
				currentPos = (Integer) v.getTag();
				if (mOnDeleteListioner != null) {
					mOnDeleteListioner.onDelete(currentPos);

				}
			}
		});
		if(list != null) {
			company = list.get(position);
			if (company != null) {
				viewHolder.companyName.setText(company.getName()+"");
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView companyName;
		RelativeLayout layout_delete;
	}
//取消屏蔽公司
private void delshieldcompany(int id){
	// Header fields are built from the application instance, not from the adapter's context.
	HashMap<String, String> titleMap =RequestDataCreate.creataTitleMap(MrrckApplication.getInstance());
	DelShieldCompanyRequestBean bean =new DelShieldCompanyRequestBean(id);
	// The body names module "Resume" and action "delshieldcompany", with the bean carrying the
	// company id.
	HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(MrrckApplication.getInstance(),"Resume", "delshieldcompany", bean);
	// The handler from the three-argument constructor and the code 23 are passed to the shared
	// Request instance along with both maps.
	Request.getInstance().sendRequest(handler, titleMap, bodyMap, 23);
}
}
