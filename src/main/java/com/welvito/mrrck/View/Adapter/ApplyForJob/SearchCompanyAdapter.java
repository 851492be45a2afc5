/*
 * Binds a caller-supplied list of Company beans to list rows built from layout_searchcompany_item.
 * Each row's four child views are looked up once when the row is inflated and kept in a ViewHolder
 * stored as the row's tag. Each later bind reuses that holder, loads the avatar through the shared
 * image loader on MrrckApplication, and writes city, name and type as text.
 */
package com.welvito.mrrck.View.Adapter.ApplyForJob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Company;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.R;

import java.util.List;

public class SearchCompanyAdapter extends BaseAdapter {
private Context ctx;

/**
 * Held by reference. A null list makes getCount return 0, so getView is then never asked for a
 * row.
 */
private List<Company> list;

/**
 * The holder and company fields are overwritten on every getView call, so they only mean something
 * during that call.
 */
private ViewHolder holder;

private Company company;

public SearchCompanyAdapter(Context ctx,List<Company> list){
	this.ctx=ctx;
	this.list=list;
}

@Override
	public int getCount() {
	return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row to reuse, so one is inflated and its
        // views are cached. Otherwise the cached holder is read back from the tag without any
        // findViewById calls.
        if(convertView==null){
        	holder=new ViewHolder();
        	convertView=LayoutInflater.from(ctx).inflate(R.layout.layout_searchcompany_item, null);
        	holder.avatar=(ImageView)convertView.findViewById(R.id.avatar);
        	holder.workCity=(TextView)convertView.findViewById(R.id.workCity);
        	holder.companyName=(TextView)convertView.findViewById(R.id.companyName);
        	holder.companyType=(TextView)convertView.findViewById(R.id.tv_companyType);
        	convertView.setTag(holder);
        }else{
        	holder=(ViewHolder)convertView.getTag();
        }
        if(list!=null){
    	company=list.get(position);
    	// A null entry leaves the row's views as they were from its previous bind.
    	if(company!=null){
    		   // finalBitmap is a static shared loader, so its loading and failure placeholders
    		   // are set again before each display call.
    		   MrrckApplication.finalBitmap.configLoadfailImage(R.drawable.default_small);
    		   MrrckApplication.finalBitmap.configLoadingImage(R.drawable.default_small);
    		   MrrckApplication.finalBitmap.display(holder.avatar,RequestConsts.IMAGE_URL+company.getAvatar());
    		   // Appending "" means a null field is shown as the text "null" instead of throwing.
    		   holder.workCity.setText(company.getCity()+"");
    		   holder.companyName.setText(company.getName()+"");
    		   holder.companyType.setText(company.getType()+"");
    	} 
        }
		return convertView;
	}
	class ViewHolder{
         ImageView avatar;
         TextView workCity,companyName,companyType;
	}
}
