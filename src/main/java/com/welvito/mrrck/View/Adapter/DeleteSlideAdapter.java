/*
 * Binds a list of work-experience entries to rows that show the company name, the date range and a
 * delete action. getView inflates a row or reuses one, and caches its three text views in a
 * ViewHolder kept as the view tag. Each bind sets a fresh click listener on the delete action,
 * which reports the row position to the registered OnDeleteListioner.
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.WorkExperience;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.CustomView.OnDeleteListioner;

import java.util.List;

public class DeleteSlideAdapter extends BaseAdapter {

    private Context mContext;
    private OnDeleteListioner mOnDeleteListioner;
    private List<WorkExperience> mlist = null;
    /**
     * Only stored by setDelete and returned by isDelete; getView does not read it.
     */
    private boolean delete = false;

    public static class ViewHolder{
        public TextView companyName;
        public TextView delete_action;
        public TextView workCycle;
    }

    public DeleteSlideAdapter(Context context,List<WorkExperience> wBean){
        this.mContext = context;
        mlist = wBean;
    }

    /**
     * Swaps the backing list reference without calling notifyDataSetChanged, so the rows change
     * only after the adapter is notified.
     */
    public void setData(List<WorkExperience> datas){
        mlist = datas;
    }

    public void setDelete(boolean bool){
        delete = bool;
    }

    public boolean isDelete(){
        return delete;
    }

    public void setOnDeleteListioner(OnDeleteListioner onDeleteListioner){
        mOnDeleteListioner = onDeleteListioner;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an entry's id shifts when an entry before it is removed.
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {

        Log.d(DeleteSlideAdapter.class.getSimpleName(),"getView -> pos -> " + pos);

        ViewHolder viewHolder = null;

        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.delete_slide_list_item,null);
            viewHolder = new ViewHolder();
            viewHolder.companyName = (TextView) convertView.findViewById(R.id.text_company);
            viewHolder.delete_action = (TextView) convertView.findViewById(R.id.delete_action);
            viewHolder.workCycle = (TextView) convertView.findViewById(R.id.tv_work_cycle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The listener is rebuilt on every bind, so a recycled row reports its current position.
        // It reads mOnDeleteListioner at click time, so a listener set after binding still gets
        // the call, and with none set the click is ignored.
        View.OnClickListener mOnClickListener = new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(mOnDeleteListioner != null){
                    mOnDeleteListioner.onDelete(pos);
                }
            }
        };

        viewHolder.delete_action.setOnClickListener(mOnClickListener);
        viewHolder.companyName.setText(mlist.get(pos).getCompanyName());
        // Begin and end dates are joined by the literal 到 with no spaces around it.
        viewHolder.workCycle.setText(mlist.get(pos).getBeginDate()+"到"+mlist.get(pos).getEndDate());

        return convertView;
    }
}
