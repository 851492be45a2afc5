/*
 * City picker dialog showing provinces as groups of an ExpandableListView. The first group is a
 * synthetic all-areas entry, followed by the provinces loaded from the local database through
 * Logic. Picking a city, or tapping the all-areas group, sends a CityBean to the OnCommitListener
 * given by setListener. Both handlers call the listener without a check, so setListener must be
 * called before the user can click.
 */
package com.welvito.mrrck.View.Dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.CityBean;
import com.welvito.mrrck.Model.Bean.ProvinceBean;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Adapter.DialogChooseCityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 选择城市Dialog
 */


public class ChooseCityDialog extends Dialog implements ExpandableListView.OnGroupClickListener,ExpandableListView.OnChildClickListener,View.OnClickListener{

    private DialogChooseCityAdapter adapter;
    private List<ProvinceBean> list;
    private TextView title;
    private TextView lines;
    private Context context;
    private boolean  needCancle = false;
    private ChooseCityDialog dialog;
    private ImageView imageView_dismiss;
    public interface OnCommitListener{
         //点击结束后回调
        void onCommit(CityBean city);
    }
    private OnCommitListener   listener;
    private ExpandableListView listView_dialog_choosecity;

    public ChooseCityDialog(Context context, int theme) {
        super(context, theme);
        this.context= context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choosecity);
        initView();

    }
    public void initView(){
        title= (TextView) findViewById(R.id.title);
        lines= (TextView) findViewById(R.id.lines);
        list=new ArrayList<>();
        imageView_dismiss= (ImageView) findViewById(R.id.imageView_dismiss);
        listView_dialog_choosecity= (ExpandableListView) findViewById(R.id.listView_dialog_choosecity);
        adapter =new DialogChooseCityAdapter();
        // This first group gets an empty city list, so it has no children to pick; tapping it is
        // handled in onGroupClick instead.
        ProvinceBean city=new ProvinceBean();
        city.province_name="全部地区";
        List<CityBean> cityList = new ArrayList<>();
        city.citList = cityList;
        list.add(city);
        // Appended after the all-areas entry, so group 0 of list is the synthetic one and database
        // provinces start at 1.
        List<ProvinceBean> listp = Logic.getInstance(context).getProvince_Citydb();
        list.addAll(listp);
        //隐藏掉Title
        title.setVisibility(View.GONE);
        lines.setVisibility(View.VISIBLE);
        adapter.setList(context,list);
        listView_dialog_choosecity.setAdapter(adapter);
        listView_dialog_choosecity.setOnChildClickListener(this);
        listView_dialog_choosecity.setOnGroupClickListener(this);
        imageView_dismiss.setOnClickListener(this);

    }

    @Override
    @SuppressLint("ResourceAsColor")
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Tells the adapter which child was tapped. The CityBean at the same positions in list is
        // then committed, which lines up because the adapter was given this same list.
        adapter.setViewTextColor(groupPosition,childPosition);

        listener.onCommit(list.get(groupPosition).citList.get(childPosition));
        return false;//true 表示把事件自身消费掉；false 传播其他事件
    }

    public void setListener(OnCommitListener listener){
        this.listener=listener;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Matched by province_name rather than by position. The committed CityBean is built on the
        // spot with the all-areas name.
        if (list.get(groupPosition).province_name.equals("全部地区")){
            CityBean city=new CityBean();
            city.cityId="0";
            city.cityname="全部地区";
            listener.onCommit(city);
        }
        // Returning false keeps the list's default expand and collapse handling for every group.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageView_dismiss:
                dismiss();
                break;
        }
    }
}
