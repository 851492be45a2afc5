/*
 * Feeds an expandable list from LevelBean entries: groups show each entry's value and children
 * show the values in its child list. Rows are inflated once and reused through holders kept as
 * view tags. Every child bind resets the text color and check mark to the defaults captured at
 * inflation, and tags the two views with the row's position. setViewTextColor finds those views by
 * tag under the parent captured on the first child bind and highlights them in place. The adapter
 * keeps no record of the choice, so a highlight lasts only until that row is bound again.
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

import java.util.List;

public class ExpandableListDialogAdapter extends BaseExpandableListAdapter {

    public static final int itemHeight = 140;
    public static final int CITY = 1;
    /**
     * Set from the first getChildView call; before any child row has been shown, setViewTextColor
     * changes nothing.
     */
    private ViewGroup paret;
    private Context context;
    private List<LevelBean> list;
    private boolean isshowofcitys = true;
    /**
     * Each of the two holder fields holds the holder of the row bound last, and every bind
     * overwrites it.
     */
    private ChildViewHolder childViewHolder;
    private ParentViewHolder parentViewHolder;

    public ExpandableListDialogAdapter(Context context, List<LevelBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Builds a centered TextView whose width fills the parent and whose height is the given value
     * in pixels.
     */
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
        // A group whose child list is null counts as having zero children, so it shows as an empty
        // group.
        return list.get(groupPosition).getChildlist() == null ? 0 : list.get(groupPosition).getChildlist().size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (paret == null) {
            paret = parent;
        }
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.child_item, null);
            childViewHolder.textView_child = (TextView) convertView.findViewById(R.id.textView_city);
            childViewHolder.imageView_choose = (ImageView) convertView.findViewById(R.id.imageView_choose);
            // Captured once for each inflated row from the layout's own styling, so later binds
            // can undo a highlight left by setViewTextColor.
            childViewHolder.defaultTextColors = childViewHolder.textView_child.getTextColors();
            childViewHolder.defaultChooseVisibility = childViewHolder.imageView_choose.getVisibility();
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.textView_child.setText(list.get(groupPosition).getChildlist().get(childPosition).getValue());
        // Resetting on every bind keeps a recycled row from carrying another position's highlight.
        childViewHolder.textView_child.setTextColor(childViewHolder.defaultTextColors);
        childViewHolder.imageView_choose.setVisibility(childViewHolder.defaultChooseVisibility);
        // A comma tag goes on the text and a semicolon tag on the check mark; for example group 1
        // child 4 gives "1,4" and "1;4", so each view can be found separately.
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
        // Ids are positions, so they do not stay the same when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setViewTextColor(int groupPosition, int childPositon) {
        if (paret != null) {
            // Only views currently attached under paret are found, so a row that is off screen is
            // left unchanged.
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
        /**
         * Read from the freshly inflated layout before any highlight is applied, and reused for
         * every later bind of that row.
         */
        public ColorStateList defaultTextColors;
        public int defaultChooseVisibility;
    }

    public class ParentViewHolder {
        public TextView textView_group;
    }
}
