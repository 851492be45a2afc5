/*
 * Feeds an expandable list where each group is a province and each child is one of its cities, and
 * it remembers which cities have been marked. setViewTextColor records a selection in the chosen
 * set as a "group,child" key and highlights the matching views at once if they are on screen. On
 * later binds, getChildView reapplies the blue text and visible check mark for chosen keys and
 * restores the row's original look for the rest. setList must run before the list queries the
 * adapter, because it is the only place list and context are set.
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.ProvinceBean;
import com.welvito.mrrck.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DialogChooseCityAdapter extends BaseExpandableListAdapter{
	public static final int itemHeight = 140;
	public static final int CITY=1;
	private Context context;
	private List<ProvinceBean> list;
	private boolean isshowofcitys =true;
	/**
	 * Parent of the child rows, captured on the first getChildView call; until then
	 * setViewTextColor can only record the selection.
	 */
	private ViewGroup paret;
	/**
	 * Keys take the form "group,child"; for example group 2 child 5 is stored as "2,5".
	 */
	private Set<String> chosen = new HashSet<String>();

	public void setList(Context context,List<ProvinceBean> list) {
		this.list = list;
		this.context=context;
	}
	
	/**
	 * The width fills the parent and the height is the given value in pixels, since
	 * AbsListView.LayoutParams takes pixel sizes.
	 */
	public static TextView getTextView(Context context,int itemHeight){
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
		TextView textView = new TextView(context);
		textView.setLayoutParams(lp);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the city name string, not the city object.
		return list.get(groupPosition).citList.get(childPosition).cityname;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Both branches return the size of the province's city list.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		if (isshowofcitys) {
			return list.get(groupPosition).citList.size();
		}else{
			return list.get(groupPosition).citList.size();
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (paret==null) {
			paret=parent;
		}
		if (convertView == null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.child_item, null);
			// On first inflation, the default text colors and check-mark visibility are saved
			// under keyed tags, so a recycled row that showed a chosen city can be reset.
			convertView.setTag(R.id.textView_city, ((TextView)convertView.findViewById(R.id.textView_city)).getTextColors());
			convertView.setTag(R.id.imageView_choose, convertView.findViewById(R.id.imageView_choose).getVisibility());
		}
		TextView textView_city=(TextView)convertView.findViewById(R.id.textView_city);
		// The text view and the image view get different separators, comma and semicolon, so
		// findViewWithTag can find each one separately for the same position.
		textView_city.setTag(groupPosition+","+childPosition);
		ImageView imageView_choose=(ImageView) convertView.findViewById(R.id.imageView_choose);
		imageView_choose.setTag(groupPosition+";"+childPosition);
		if (chosen.contains(groupPosition+","+childPosition)) {
			textView_city.setTextColor(context.getResources().getColor(R.color.blue));
			imageView_choose.setVisibility(View.VISIBLE);
		}else{
			// Restores the saved defaults; without this, a reused row would keep another city's
			// highlight.
			textView_city.setTextColor((ColorStateList)convertView.getTag(R.id.textView_city));
			imageView_choose.setVisibility((Integer)convertView.getTag(R.id.imageView_choose));
		}
		RelativeLayout layout=(RelativeLayout)convertView.findViewById(R.id.relative_child_item);
		if (isshowofcitys) {
			textView_city.setText(list.get(groupPosition).citList.get(childPosition).cityname);
		}else{
			textView_city.setText(list.get(groupPosition).citList.get(childPosition).cityname);
		}
		
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition).province_name;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.group_item, null);
		}
		TextView textView_group=(TextView) convertView.findViewById(R.id.textView_group);
		textView_group.setText(list.get(groupPosition).province_name);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	public void setViewTextColor(int groupPosition,int childPositon){
		chosen.add(groupPosition+","+childPositon);
		if (paret!=null) {
			// findViewWithTag reaches only rows currently attached under the parent; a row off
			// screen picks up the highlight from chosen when it is next bound.
			TextView txt=(TextView)paret.findViewWithTag(groupPosition+","+childPositon);
			ImageView imageView=(ImageView) paret.findViewWithTag(groupPosition+";"+childPositon);
			if (txt!=null) {
				txt.setTextColor(context.getResources().getColor(R.color.blue));
			}
			if (imageView!=null) {
				imageView.setVisibility(View.VISIBLE);
			}
		}
	}
}
