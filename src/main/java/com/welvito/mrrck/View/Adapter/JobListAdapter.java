/*
 * Lists job postings in one of two modes. Normally a row shows a forward arrow, and a tap opens
 * CreateJobActivity with the job id to edit it. In select mode, turned on by SetImageV(true), each
 * row shows a checkbox instead. A tap then toggles the row's entry in ischoose and adds the job
 * to, or removes it from, the hosting RecruitmentPublistjobActivity's addlist. A toggle redraws
 * only that row's checkbox, found in the parent by its position tag, instead of rebinding the
 * list.
 */
package com.welvito.mrrck.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.JoblistResultBean;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Recruitment.CreateJobActivity;
import com.welvito.mrrck.View.Activity.Recruitment.RecruitmentPublistjobActivity;

import java.util.List;

public class JobListAdapter extends BaseAdapter {
    private Context context;
    private List<JoblistResultBean> list;
    private ViewHolder holder;
    /**
     * One flag per list position, 0 for unselected and 1 for selected. SetList and SetImageV
     * replace it with a zeroed array, clearing every selection.
     */
    private int[] ischoose;
    private Boolean isshow = false;
    /**
     * The first parent that getView receives, kept so setimgView can search it for a checkbox by
     * tag.
     */
    private ViewGroup parent;
    /**
     * Position of the last toggled row, read by setimgView.
     */
    private int pos;


    public JobListAdapter(Context c) {
        context = c;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Does not call notifyDataSetChanged; the caller must refresh the list.
     */
    public void SetList(List<JoblistResultBean> list) {
        this.list = list;
        if (list != null)
            ischoose = new int[list.size()];
    }

    /**
     * Switches modes and clears all selections; the caller must refresh the list for the change to
     * show.
     */
    public void SetImageV(Boolean ischeck) {
        isshow = ischeck;
        if (list != null)
            ischoose = new int[list.size()];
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (this.parent == null)
            this.parent = parent;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_joblist, null);
            holder.companyName = (TextView) convertView.findViewById(R.id.jobName);
            holder.salary = (TextView) convertView.findViewById(R.id.salary);
            holder.workCity = (TextView) convertView.findViewById(R.id.workCity);
            holder.jobName = (TextView) convertView.findViewById(R.id.companyName);
            holder.refreshDate = (TextView) convertView.findViewById(R.id.refreshDate);
            holder.chooseImg = (ImageView) convertView.findViewById(R.id.chooseImg);
            holder.allImg = convertView.findViewById(R.id.allview);
            holder.toImg = (ImageView) convertView.findViewById(R.id.but_to);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // The checkbox is tagged with the row's current position on every bind, so
        // findViewWithTag(pos) finds the row now showing that position. Integer tags match by
        // equals.
        holder.chooseImg.setTag(Integer.valueOf(position));
        final JoblistResultBean recommendJob = list.get(position);
        if (isshow) {
            holder.toImg.setVisibility(View.GONE);
            holder.chooseImg.setVisibility(View.VISIBLE);
            // ischoose must be at least as long as the list, which SetList ensures whenever it is
            // given a non-null list.
            if (ischoose[position] == 0)
                holder.chooseImg.setImageResource(R.drawable.select_off);
            else
                holder.chooseImg.setImageResource(R.drawable.select_on);
        } else {
            holder.toImg.setVisibility(View.VISIBLE);
            holder.chooseImg.setVisibility(View.GONE);
        }
        if (recommendJob != null) {
            holder.jobName.setText(recommendJob.jobName);
            holder.salary.setText(recommendJob.salary);
            holder.workCity.setText(recommendJob.workCityname);
            holder.companyName.setText(recommendJob.cateIdname);
            // The relative time from Util.getTimeStr is followed by the recruitment_gx string
            // resource.
            holder.refreshDate.setText(Util.getTimeStr(recommendJob.refreshDate) + context.getResources().getString(R.string.recruitment_gx));
        }
        // A new listener is set on every bind, so it captures this bind's position and job rather
        // than those the recycled row showed before.
        holder.allImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isshow) {
                    pos = position;
                    if (ischoose[position] == 0) {
                        ischoose[position] = 1;
                        ((RecruitmentPublistjobActivity) context).addlist.add(recommendJob);
                        setimgView(1);
                    } else {
                        ischoose[position] = 0;
                        ((RecruitmentPublistjobActivity) context).addlist.remove(recommendJob);
                        setimgView(0);
                    }
                } else {
                    Intent intent = new Intent(context, CreateJobActivity.class);
                    intent.putExtra("id", recommendJob.id);
                    intent.putExtra("title", "编辑职位");
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * rs 0 shows select_off and any other value shows select_on. If the row for pos is not on
     * screen, findViewWithTag returns null and nothing is drawn. ischoose already holds the new
     * state, so the next bind shows it.
     */
    private void setimgView(int rs) {
        ImageView img = (ImageView) parent.findViewWithTag(pos);
        if (img != null) {
            if (rs == 0)
                img.setImageResource(R.drawable.select_off);
            else
                img.setImageResource(R.drawable.select_on);
        }
    }

    class ViewHolder {
        TextView salary, workCity, companyName, jobName, refreshDate;
        View allImg;
        ImageView chooseImg, toImg;
    }
}
