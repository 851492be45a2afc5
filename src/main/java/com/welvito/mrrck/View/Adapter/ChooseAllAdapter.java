/*
 * Shows a multi-select list of ZmrrckDBbean values whose state lives in the owning
 * ChooseAllActivity: ischoose holds a 0 or 1 flag per row and arrayList holds the chosen beans.
 * Each tap updates both and shows or hides the row's check image, which setview and setviewAll
 * find under the stored parent by its Integer position tag. When isunlimited is true, row 0 acts
 * as an "any" choice that excludes every other row.
 */
package com.welvito.mrrck.View.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.ZmrrckDBbean;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Recruitment.ChooseAllActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseAllAdapter extends BaseAdapter {

	private List<ZmrrckDBbean> list;
	private ChooseAllActivity context;
	private LayoutInflater inflater;
	private ViewHolder viewHolder;
	private ViewGroup parent;
	/**
	 * Must be set through setIsunlimited before any row is tapped, since the click handler unboxes
	 * it.
	 */
	private Boolean isunlimited ;

	public ChooseAllAdapter(ChooseAllActivity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<ZmrrckDBbean> list) {
		this.list = list;
		// A new list resets every selection flag to 0; arrayList is not changed here.
		context.ischoose = new int[list.size()];
	}
	public void setIsunlimited(Boolean isunlimited) {
		this.isunlimited = isunlimited;
	}
	

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (this.parent == null) {
			this.parent = parent;
		}
		viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_chooseall, null);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.txt = (TextView) convertView.findViewById(R.id.txt);
			viewHolder.view = convertView.findViewById(R.id.view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The check image is tagged with its Integer row, so setview and setviewAll can find it
		// with findViewWithTag.
		viewHolder.img.setTag(position);
		final ZmrrckDBbean bean = list.get(position);
		viewHolder.txt.setText(bean.getValue());
		
		// The check image follows the flag, so rows scrolled back into view show their saved
		// state.
		if(context.ischoose[position] == 0){
			viewHolder.img.setVisibility(View.GONE);
		} else {
			viewHolder.img.setVisibility(View.VISIBLE);
		}
		
		viewHolder.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int choose = context.ischoose[position];
				if (isunlimited) {
					// Example with three rows: after tapping row 2, ischoose is [0,0,1] and
					// arrayList is [b2]; tapping row 0 then gives [1,0,0] and arrayList [b0], and
					// setviewAll hides row 2's check.
					if (position == 0) {
						if (choose == 0) {
							context.ischoose[position] = 1;
							context.arrayList = new ArrayList<ZmrrckDBbean>();
							context.arrayList.add(bean);
							setviewAll();
						} else {
							context.ischoose[position] = 0;
							setview(position, 1);
							context.arrayList.remove(bean);
						}
					} else {
						if (choose == 0) {
							setview(position, 0);
							context.ischoose[position] = 1;
							context.arrayList.add(bean);
						} else {
							setview(position, 1);
							context.ischoose[position] = 0;
							context.arrayList.remove(bean);
						}
					}
				} else {
					if (choose == 0) {
						setview(position, 0);
						context.ischoose[position] = 1;
						context.arrayList.add(bean);
					} else {
						setview(position, 1);
						context.ischoose[position] = 0;
						context.arrayList.remove(bean);
					}
				}
				
			}
		});
		

		return convertView;
	}

	private class ViewHolder {
		private ImageView img;
		private TextView txt;
		private View view;
	}
	/**
	 * 控制是否显示
	 * @param position
	 * @param type 0-显示，1-隐藏
	 */
	private void setview(int position,int type){
		// Only a row found under parent is changed; if it is not found, the "any" row is not
		// cleared here either, though the click still updates this row's flag and arrayList.
		if (parent.findViewWithTag(position) != null) {
			ImageView iv = (ImageView) parent.findViewWithTag(position);
			if(type == 0){
				if(isunlimited){
					iv.setVisibility(View.VISIBLE);
					
					// Picking another row while "any" is chosen drops "any": continuing the
					// example, tapping row 1 clears ischoose[0], removes b0 and hides row 0's
					// check, and the click then sets ischoose[1] and adds b1.
					ImageView img = (ImageView) parent.findViewWithTag(0);
					if(context.ischoose[0] == 1){
						if (img != null) {
							img.setVisibility(View.GONE);
						}
						context.ischoose[0] = 0;
						context.arrayList.remove(list.get(0));
					}
					
				} else {
					iv.setVisibility(View.VISIBLE);
				}
			} else {
				iv.setVisibility(View.GONE);
			}
			
		}
	}
	/**
	 * 如果选择了不限
	 */
	private void setviewAll(){
		// ischoose[0] is left as the caller set it; every other flag is cleared here, but their
		// beans are not removed, since the caller has already replaced arrayList.
		for(int i=0;i<list.size();i++){
			ImageView iv = (ImageView) parent.findViewWithTag(i);
			if(i == 0){
				if (iv != null) {
					iv.setVisibility(View.VISIBLE);
				}
			} else {
				if (iv != null) {
					iv.setVisibility(View.GONE);
				}
				// Flags are cleared even for rows not on screen, so those rows come back unchecked
				// when drawn.
				context.ischoose[i]=0;
			}
		}
	}

}
