/*
 * Presents the same kind of grouped picker over LevelBean entries, but keeps choice state for each
 * child that survives row recycling. ischoose maps each group position to an int array with one
 * slot per child, created the first time a child of that group is bound. getChildView shows the
 * check mark for a non-zero slot, and for a zero slot hides it and restores the default text
 * color. setViewTextColor only changes the on-screen views found by their position tags under the
 * parent captured on the first child bind; it does not write into ischoose.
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
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.LevelBean;
import com.welvito.mrrck.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandableListDialogAllAdapter extends BaseExpandableListAdapter {

    public static final int itemHeight = 140;
    public static final int CITY = 1;
    /**
     * Public, so callers can read or set choices; each array is indexed by child position, and a
     * group with no entry yet is treated as having nothing chosen.
     */
    public Map<Integer, int[]> ischoose = new HashMap<Integer, int[]>();
    private ViewGroup paret;
    private Context context;
    private List<LevelBean> list;
    private boolean isshowofcitys = true;
    private ChildViewHolder childViewHolder;
    private ParentViewHolder parentViewHolder;

    public ExpandableListDialogAllAdapter(Context context, List<LevelBean> list) {
        this.context = context;
        this.list = list;
    }

    public static TextView getTextView(Context context, int itemHeight) {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        TextView textView = new TextView(context);
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getChildlist().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getChildlist() == null ? 0 : list.get(groupPosition).getChildlist().size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        /**
         * 每组子项的选中状态，非0表示选中
         */
        int[] ints = ischoose.get(groupPosition);
        if ((ints == null || ints.length <= 0)) {
            // Sized from the child list the first time this group is bound, so 4 children give
            // {0,0,0,0}; an empty array is also replaced this way.
            ints = new int[list.get(groupPosition).getChildlist().size()];
            ischoose.put(groupPosition, ints);
        }
        if (paret == null) {
            // Captured once; setViewTextColor does nothing until a child row has been shown.
            paret = parent;
        }
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.child_item, null);
            childViewHolder.textView_child = (TextView) convertView.findViewById(R.id.textView_city);
            childViewHolder.imageView_choose = (ImageView) convertView.findViewById(R.id.imageView_choose);
            // Captured only at inflation, before any highlight, so a zero slot can restore the
            // layout's own color.
            childViewHolder.defaultTextColors = childViewHolder.textView_child.getTextColors();
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.textView_child.setText(list.get(groupPosition).getChildlist().get(childPosition).getValue());
        // A zero slot hides the check mark and resets the color. A non-zero slot shows the check
        // mark but leaves the text color as the recycled view already had it.
        if (ints[childPosition] == 0) {
            childViewHolder.imageView_choose.setVisibility(View.GONE);
            childViewHolder.textView_child.setTextColor(childViewHolder.defaultTextColors);
        } else {
            childViewHolder.imageView_choose.setVisibility(View.VISIBLE);
        }
        // A comma tag goes on the text and a semicolon tag on the check mark, for example "0,2"
        // and "0;2", so setViewTextColor can find each view separately.
        childViewHolder.textView_child.setTag(groupPosition + "," + childPosition);
        childViewHolder.imageView_choose.setTag(groupPosition + ";" + childPosition);
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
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
            parentViewHolder = new ParentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.group_item, null);
            parentViewHolder.textView_group = (TextView) convertView.findViewById(R.id.textView_group);
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }
        parentViewHolder.textView_group.setText(list.get(groupPosition).getValue());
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

    public void setViewTextColor(int groupPosition, int childPositon) {
        if (paret != null) {
            // findViewWithTag reaches only rows attached under paret. Because ischoose is not
            // updated here, a highlighted row reverts on its next bind unless the caller also
            // marks its slot.
            TextView txt = (TextView) paret.findViewWithTag(groupPosition + "," + childPositon);
            ImageView imageView = (ImageView) paret.findViewWithTag(groupPosition + ";" + childPositon);
            if (txt != null) {
                txt.setTextColor(context.getResources().getColor(R.color.blue));
            }
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public class ChildViewHolder {
        public TextView textView_child;
        public ImageView imageView_choose;
        public ColorStateList defaultTextColors;
    }

    public class ParentViewHolder {
        public TextView textView_group;
    }
}
