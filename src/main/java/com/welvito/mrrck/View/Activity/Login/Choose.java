/*
 * A single list-picker activity where the launch extra "type" picks what to show: provinces and
 * their cities, company types, talent subjects, rows from a database table or a passed-in list, or
 * one of several fixed option arrays. initView reads the extras and wires two ListViews, each with
 * its own ChooseAdapter. initData then fills the first list for the current type. Province and
 * job-location pickers take two steps: a click on a province switches to the second list, showing
 * that province's cities, and advances the type field so the next click returns a city. A final
 * click puts the chosen bean in a Bundle under a per-type key, sets a custom result code and
 * finishes.
 */
package com.welvito.mrrck.View.Activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.CityBean;
import com.welvito.mrrck.Model.Bean.Company_typeBean;
import com.welvito.mrrck.Model.Bean.ProvinceBean;
import com.welvito.mrrck.Model.Bean.TalenSubjectBean;
import com.welvito.mrrck.Model.Bean.ZmrrckDBbean;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.ChooseAdapter;

import java.util.ArrayList;
import java.util.List;

/***
 * 条件选择类
 *
 */
public class Choose<T> extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    private final static String TAG = Choose.class.getSimpleName();
    // 单选
    public static final int SELECT_PROVINCE = 1;
    /**
     * Values of the type field, which initData and onItemClick switch on. SELECT_CITY and
     * SELECT_JOB_LITTLE have no initData case. They are normally reached when a click on a
     * province advances type from SELECT_PROVINCE or SELECT_JOB_BIG.
     */
    public static final int SELECT_CITY = 2;
    public static final int SELECT_COMTYPE = 3;
    public static final int SELECT_TALENSUBTYPE = 4;
    public static final int SELECT_ZMRRCKBEAN = 5;
    public static final int SELECT_JOB_TYPE = 6;//意向工作（全兼实）
    public static final int SELECT_HOUSE_SUPPORT = 7;//住房需求（是否需要）
    public static final int SELECT_ISSTAY = 8;//是否住校
    public static final int SELECT_JOB_BIG = 9;//招聘职位
    public static final int SELECT_JOB_LITTLE = 10;//招聘城市
    public static final int SELECT_JOB_SEX = 11;//性别要求
    public static final int SELECT_IS_MARRY = 12;//婚姻状态
    public static final int SELECT_BAR_YS = 13;//吧隐私
    public static final int SELECT_JOB_AGE = 14;//招聘年龄
    public static final int SELECT_INTERVIEW_RESULT = 15;//面试结果

    /**
     * These result codes are passed to setResult instead of RESULT_OK. RESULT_ZMRRCK is shared by
     * ten of the types, so a caller must also check which bundle key holds the selection.
     */
    public static final int RESULT_CITY = 2000;
    public static final int RESULT_COMPANY_TYPE = 3000;
    public static final int RESULT_TALENSUBJECT_TYPE = 4000;
    public static final int RESULT_ZMRRCK = 5000;

    //map
    public static final String MAP_KEY_MARRYSTATUS = "marrystatus";
    /**
     * These strings are the same as three of the bundle keys that onItemClick writes the selection
     * under.
     */
    public static final String MAP_KEY_ZMRRCK = "zmrrck";
    public static final String MAP_KEY_JOBTYPE = "jobtype";

    /**
     * Current picker mode, first read from the "type" extra. A province click or a back press
     * changes it at runtime, and onItemClick dispatches on the current value, not the launch
     * value.
     */
    private int type;

    private ImageView backImage;
    private TextView center_text;

    /**
     * adapter drives listView_choose (the first level) and cityAdapter drives listView_choosemore
     * (cities). Every path that changes levels shows one list and hides the other.
     */
    private ChooseAdapter adapter;
    private ChooseAdapter cityAdapter;
    private ListView listView_choose;
    private ListView listView_choosemore;

    private List<T> dataList;
    private List<ProvinceBean> provinceList;
    private List<ProvinceBean> jobprovinceList;//招聘的市区
    private List<CityBean> cityList;
    private List<CityBean> jobcityList;
    private List<TalenSubjectBean> subList;
    private List<Company_typeBean> company_typeList;
    private Context context;
    private ArrayList<ZmrrckDBbean> ZmrrckList;
    /**
     * Fixed option labels. initData turns each one into ZmrrckDBbean rows whose ids come from the
     * array index in a way that differs per type.
     */
    private String[] jobType = {"全职", "兼职", "实习"}; //意向工作
    private String[] houseSupport = {"不需要", "需要",}; //住房需求
    private String[] isstay = {"是", "否",}; //是否住校
    private String[] isMarry = {"未婚", "已婚", "保密"}; //婚姻状况
    private String[] sex = {"不限", "男", "女",}; //性别要求
    private String[] ys = {"不是", "是"}; //吧隐私
    private String[] iResult = {"录用", "弃用"}; //面试结果
    /**
     * Database table read for SELECT_ZMRRCKBEAN when no "list" extra was passed.
     */
    private String tablename = "";
    /**
     * When true, a synthetic 不限 row with id "0" is placed at index 0 of the province lists. A
     * click on position 0 then returns that choice instead of opening cities.
     */
    private Boolean isunlimited = false; //是否添加"不限"

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        initView();
        initData();

    }

    @Override
    protected void initView() {
        // A missing "type" extra gives 0, which matches no case, so initData loads nothing and
        // onItemClick does nothing.
        type = getIntent().getIntExtra("type", 0);
        if (getIntent().hasExtra("tablename")) {
            tablename = getIntent().getExtras().getString("tablename");
        }
        if ((getIntent() != null) && (getIntent().hasExtra("isunlimited"))) {
            isunlimited = getIntent().getExtras().getBoolean("isunlimited");
        }
        context = this;

        listView_choose = (ListView) findViewById(R.id.listView_choose);
        listView_choosemore = (ListView) findViewById(R.id.listView_choosemore);


        // Both adapters start with empty lists, so each ListView has an adapter before initData
        // swaps in real data with setList.
        adapter = new ChooseAdapter<T>(context);
        dataList = new ArrayList<T>();
        adapter.setList(dataList, type);
        listView_choose.setAdapter(adapter);
        listView_choose.setOnItemClickListener(this);

        cityAdapter = new ChooseAdapter<T>(context);
        // cityList is later replaced by the chosen province's citList. onItemClick indexes that
        // same list, so click positions line up with the rows shown.
        cityList = new ArrayList<CityBean>();
        cityAdapter.setList(cityList, type);
        listView_choosemore.setAdapter(cityAdapter);
        listView_choosemore.setOnItemClickListener(this);

        backImage = (ImageView) findViewById(R.id.left_res);
        center_text = (TextView) findViewById(R.id.center_txt);


        // Only a SELECT_PROVINCE launch keeps this listener, which routes back presses to onClick.
        backImage.setOnClickListener(this);

        // For other launch types this replaces the listener set just above. Which back behaviour
        // applies is fixed by the launch type, not by later changes to type.
        if (type != Choose.SELECT_CITY && type != Choose.SELECT_PROVINCE) {
            backImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Choose.this.finish();

                }
            });
        }

        if (type == SELECT_CITY) {
            backImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // initData has no SELECT_CITY case, so a launch with that type shows an empty
                    // list. The first back press here switches to province mode and loads the
                    // provinces through initData.
                    if (provinceList == null) {
                        type = SELECT_PROVINCE;
                        initData();
                        return;
                    }
                    // Later presses return to the already-loaded provinces. This listener does not
                    // finish the activity.
                    listView_choose.setVisibility(View.VISIBLE);
                    listView_choosemore.setVisibility(View.GONE);
                    adapter.setList(provinceList, SELECT_PROVINCE);
                    adapter.notifyDataSetChanged();
                    center_text.setText("所在省份");
                    type = SELECT_PROVINCE;
                }
            });


        }

    }


    @Override
    protected void initData() {
        // Each case sets the title, shows only the first list and binds its data. The second
        // argument of setList is the row mode, which is not always equal to type.
        switch (type) {
            case SELECT_PROVINCE://省份
                center_text.setText("所在省份");
                listView_choose.setVisibility(View.VISIBLE);
                listView_choosemore.setVisibility(View.GONE);
                if (provinceList == null) {
                    provinceList = new ArrayList<ProvinceBean>();
                }
                // The database result replaces the list on each call. Each ProvinceBean carries
                // the citList that is used when that province is clicked.
                provinceList = Logic.getInstance(context).getProvince_Citydb();
                if (isunlimited == true) {
                    ProvinceBean provinceBean = new ProvinceBean();
                    provinceBean.province_id = "0";
                    provinceBean.province_name = "不限";
                    // Inserting at index 0 moves the real provinces down by one, so onItemClick
                    // positions still index provinceList directly. For example, position 3 is the
                    // third real province.
                    provinceList.add(0, provinceBean);
                }
                Log.i("=====省份", provinceList.size() + "");
                adapter.setList(provinceList, SELECT_PROVINCE);
                adapter.notifyDataSetChanged();

                break;

            case SELECT_COMTYPE://公司类型
                center_text.setText("企业类型");
                listView_choose.setVisibility(View.VISIBLE);
                listView_choosemore.setVisibility(View.GONE);
                if (company_typeList == null) {
                    company_typeList = new ArrayList<Company_typeBean>();
                }
                company_typeList = Logic.getInstance(context).getCompany_typeDB();
                adapter.setList(company_typeList, SELECT_COMTYPE);
                adapter.notifyDataSetChanged();

                break;

            case SELECT_TALENSUBTYPE://才艺科目
                center_text.setText("才艺主题");
                listView_choose.setVisibility(View.VISIBLE);
                listView_choosemore.setVisibility(View.GONE);
                if (subList == null) {
                    subList = new ArrayList<TalenSubjectBean>();
                }
                subList = Logic.getInstance(context).getTalenSub();
                Log.i("=====才艺", subList.size() + "");
                adapter.setList(subList, SELECT_TALENSUBTYPE);
                adapter.notifyDataSetChanged();

                break;
            case SELECT_ZMRRCKBEAN:
                // The title comes from the caller's "title" extra, because the content of this
                // mode depends on the caller.
                String title = getIntent().getExtras().getString("title");
                center_text.setText(title);
                listView_choose.setVisibility(View.VISIBLE);
                listView_choosemore.setVisibility(View.GONE);

                ZmrrckList = new ArrayList<ZmrrckDBbean>();
                // A parcelable "list" extra, when present, is used instead of reading the table
                // named by tablename.
                if (getIntent() != null && getIntent().hasExtra("list")) {
                    ZmrrckList = getIntent().getExtras().getParcelableArrayList("list");
                } else {
                    // This cast requires getDBList to return an actual ArrayList; any other List
                    // type throws ClassCastException here.
                    ZmrrckList = (ArrayList<ZmrrckDBbean>) Logic.getInstance(context).getDBList(tablename);
                }
                adapter.setList(ZmrrckList, SELECT_ZMRRCKBEAN);
                adapter.notifyDataSetChanged();
                break;
            case SELECT_JOB_TYPE://意向工作
                center_text.setText(getResources().getString(R.string.rd_job_type));
                listView_choose.setVisibility(View.VISIBLE);
                listView_choosemore.setVisibility(View.GONE);

                ZmrrckList = new ArrayList<ZmrrckDBbean>();
                int length = jobType.length;
                for (int i = 0; i < length; i++) {
                    ZmrrckDBbean hobType = new ZmrrckDBbean();
                    // Ids are 1-based: 全职 gets "1", 兼职 "2" and 实习 "3".
                    hobType.setId(String.valueOf(i + 1));
                    hobType.setValue(jobType[i]);
                    ZmrrckList.add(hobType);
                }
                adapter.setList(ZmrrckList, SELECT_JOB_TYPE);
                adapter.notifyDataSetChanged();
                break;
            case SELECT_HOUSE_SUPPORT://住房需求
                center_text.setText(getResources().getString(R.string.rd_accommodate));
                listView_choose.setVisibility(View.VISIBLE);
                listView_choosemore.setVisibility(View.GONE);

                ZmrrckList = new ArrayList<ZmrrckDBbean>();
                int hslen = houseSupport.length;
                for (int i = 0; i < hslen; i++) {
                    ZmrrckDBbean hs = new ZmrrckDBbean();
                    // Ids are 0-based here: 不需要 is "0" and 需要 is "1".
                    hs.setId(String.valueOf(i));
                    hs.setValue(houseSupport[i]);
                    ZmrrckList.add(hs);
                }
                adapter.setList(ZmrrckList, SELECT_HOUSE_SUPPORT);
                adapter.notifyDataSetChanged();
                break;
            case SELECT_ISSTAY://是否住校
                center_text.setText(getResources().getString(R.string.rd_accommodate));
                listView_choose.setVisibility(View.VISIBLE);
                listView_choosemore.setVisibility(View.GONE);

                ZmrrckList = new ArrayList<ZmrrckDBbean>();
                int isstaylen = isstay.length;
                for (int i = 0; i < isstaylen; i++) {
                    ZmrrckDBbean isstaybean = new ZmrrckDBbean();
                    // Ids run opposite to the index: 是 (index 0) gets "1" and 否 (index 1) gets
                    // "0".
                    if (i == 0) {
                        isstaybean.setId("1");
                    } else if (i == 1) {
                        isstaybean.setId("0");
                    }
                    isstaybean.setValue(isstay[i]);
                    ZmrrckList.add(isstaybean);
                }
                // Rows are drawn in the generic SELECT_ZMRRCKBEAN mode, but type stays
                // SELECT_ISSTAY, so a click is returned under the "isstay" key.
                adapter.setList(ZmrrckList, Choose.SELECT_ZMRRCKBEAN);
                adapter.notifyDataSetChanged();
                break;
            case SELECT_JOB_BIG://招聘职位

                center_text.setText(getResources().getString(R.string.recruitment_job_type));
                listView_choose.setVisibility(View.VISIBLE);
                listView_choosemore.setVisibility(View.GONE);
                if (jobprovinceList == null) {
                    jobprovinceList = new ArrayList<ProvinceBean>();
                }
                // Job locations come from a separate database query. They reuse the province/city
                // bean shape and the optional 不限 row.
                jobprovinceList = Logic.getInstance(context).getJobProvince_Citydb();
                if (isunlimited == true) {
                    ProvinceBean provinceBean = new ProvinceBean();
                    provinceBean.province_id = "0";
                    provinceBean.province_name = "不限";
                    jobprovinceList.add(0, provinceBean);
                }
                // The list is rendered in province row mode, but clicks are still dispatched as
                // SELECT_JOB_BIG.
                adapter.setList(jobprovinceList, SELECT_PROVINCE);
                adapter.notifyDataSetChanged();
                break;

            case SELECT_JOB_SEX:
                center_text.setText("性别要求");
                listView_choose.setVisibility(View.VISIBLE);
                listView_choosemore.setVisibility(View.GONE);

                ZmrrckList = new ArrayList<ZmrrckDBbean>();
                int sexlen = sex.length;
                for (int i = 0; i < sexlen; i++) {
                    ZmrrckDBbean isstaybean = new ZmrrckDBbean();

                    // Ids are 0-based: 不限 "0", 男 "1" and 女 "2".
                    isstaybean.setId(String.valueOf(i));

                    isstaybean.setValue(sex[i]);
                    ZmrrckList.add(isstaybean);
                }
                adapter.setList(ZmrrckList, Choose.SELECT_ZMRRCKBEAN);
                adapter.notifyDataSetChanged();
                break;
            case SELECT_IS_MARRY://婚姻状况

                center_text.setText(getResources().getString(R.string.rd_maritalstatus));
                listView_choose.setVisibility(View.VISIBLE);
                listView_choosemore.setVisibility(View.GONE);

                ZmrrckList = new ArrayList<ZmrrckDBbean>();
                int MSlength = isMarry.length;
                for (int i = 0; i < MSlength; i++) {
                    ZmrrckDBbean isstaybean = new ZmrrckDBbean();
                    // Ids are 1-based: 未婚 "1", 已婚 "2" and 保密 "3".
                    isstaybean.setId(String.valueOf(i + 1));

                    isstaybean.setValue(isMarry[i]);
                    ZmrrckList.add(isstaybean);
                }
                adapter.setList(ZmrrckList, Choose.SELECT_ZMRRCKBEAN);
                adapter.notifyDataSetChanged();
                break;
            case SELECT_BAR_YS://吧隐私
                center_text.setText("吧隐私");
                listView_choose.setVisibility(View.VISIBLE);
                listView_choosemore.setVisibility(View.GONE);

                ZmrrckList = new ArrayList<ZmrrckDBbean>();
                int yslen = ys.length;
                for (int i = 0; i < yslen; i++) {
                    ZmrrckDBbean ysbean = new ZmrrckDBbean();
                    // Ids are 0-based: 不是 "0" and 是 "1".
                    ysbean.setId(String.valueOf(i));
                    ysbean.setValue(ys[i]);
                    ZmrrckList.add(ysbean);
                }
                adapter.setList(ZmrrckList, Choose.SELECT_ZMRRCKBEAN);
                adapter.notifyDataSetChanged();

                break;
            case SELECT_JOB_AGE://招聘年龄

                break;
            case SELECT_INTERVIEW_RESULT://面试结果
                center_text.setText("面试结果");
                listView_choose.setVisibility(View.VISIBLE);
                listView_choosemore.setVisibility(View.GONE);

                ZmrrckList = new ArrayList<ZmrrckDBbean>();
                int iresultlen = iResult.length;
                for (int i = 0; i < iresultlen; i++) {
                    ZmrrckDBbean ysbean = new ZmrrckDBbean();
                    // Ids are 1-based: 录用 "1" and 弃用 "2".
                    ysbean.setId(String.valueOf(i + 1));
                    ysbean.setValue(iResult[i]);
                    ZmrrckList.add(ysbean);
                }
                adapter.setList(ZmrrckList, Choose.SELECT_ZMRRCKBEAN);
                adapter.notifyDataSetChanged();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // This dispatches on the current type, which an earlier province click may have advanced
        // to SELECT_CITY or SELECT_JOB_LITTLE.
        switch (type) {
            case SELECT_PROVINCE:
                // The 不限 row exists only when isunlimited is true; otherwise position 0 is a real
                // province. That row returns a new CityBean with cityId "0" and an empty
                // provincename, under the "city" key.
                if (position == 0 && isunlimited == true) {
                    CityBean bean = new CityBean();
                    bean.cityId = "0";
                    bean.provincename = "";
                    bean.cityname = "不限";
                    bundle.putParcelable("city", bean);
                    intent.putExtras(bundle);
                    setResult(Choose.RESULT_CITY, intent);
                    finish();
                } else {
                    // Second step: hide the province list, show that province's cities and advance
                    // type, so the next click is handled as a city pick.
                    listView_choose.setVisibility(View.GONE);
                    listView_choosemore.setVisibility(View.VISIBLE);
                    type = SELECT_CITY;
                    center_text.setText("所在城市");
                    cityList = provinceList.get(position).citList;
                    cityAdapter.setList(cityList, Choose.SELECT_CITY);
                    cityAdapter.notifyDataSetChanged();
                }
                break;
            case SELECT_CITY:
                // position indexes the cityList set by the province click, which is the list
                // cityAdapter shows.
                bundle.putParcelable("city", cityList.get(position));
                intent.putExtras(bundle);
                setResult(Choose.RESULT_CITY, intent);
                finish();
                break;

            case SELECT_COMTYPE:
                bundle.putParcelable("company_type",
                        company_typeList.get(position));
                intent.putExtras(bundle);
                setResult(Choose.RESULT_COMPANY_TYPE, intent);
                finish();
                break;

            case SELECT_TALENSUBTYPE:
                bundle.putParcelable("sub", subList.get(position));
                intent.putExtras(bundle);
                setResult(Choose.RESULT_TALENSUBJECT_TYPE, intent);
                finish();
                break;
            case SELECT_ZMRRCKBEAN:
                Log.i(TAG, "SELECT_ZMRRCKBEAN -> company type -> " + ZmrrckList.get(position).toString());
                bundle.putParcelable("zmrrck", ZmrrckList.get(position));
                intent.putExtras(bundle);
                setResult(Choose.RESULT_ZMRRCK, intent);
                finish();
                break;
            case SELECT_JOB_TYPE://意向工作
                bundle.putParcelable("jobtype", ZmrrckList.get(position));
                intent.putExtras(bundle);
                setResult(Choose.RESULT_ZMRRCK, intent);
                finish();
                break;

            case SELECT_HOUSE_SUPPORT:
                bundle.putParcelable("housesupport", ZmrrckList.get(position));
                intent.putExtras(bundle);
                setResult(Choose.RESULT_ZMRRCK, intent);
                finish();
                break;
            case SELECT_ISSTAY:
                bundle.putParcelable("isstay", ZmrrckList.get(position));
                intent.putExtras(bundle);
                setResult(Choose.RESULT_ZMRRCK, intent);
                finish();
                break;
            case SELECT_JOB_BIG:
                // Same 不限 shortcut as the province case, but returned under "jobtype" with
                // RESULT_ZMRRCK. SELECT_JOB_TYPE and SELECT_JOB_LITTLE use the same key and code
                // with different bean classes, so the caller must know which type it launched.
                if (position == 0 && isunlimited == true) {
                    CityBean bean = new CityBean();
                    bean.cityId = "0";
                    bean.provincename = "";
                    bean.cityname = "不限";
                    bundle.putParcelable("jobtype", bean);
                    intent.putExtras(bundle);
                    setResult(Choose.RESULT_ZMRRCK, intent);
                    finish();
                } else {
                    listView_choose.setVisibility(View.GONE);
                    listView_choosemore.setVisibility(View.VISIBLE);
                    // Unlike the province flow, the title is left unchanged here.
                    type = SELECT_JOB_LITTLE;
                    jobcityList = jobprovinceList.get(position).citList;
                    // Job cities reuse the city row mode. Their list is kept in jobcityList so the
                    // next click can index it.
                    cityAdapter.setList(jobcityList, Choose.SELECT_CITY);
                    cityAdapter.notifyDataSetChanged();
                }
                break;
            case Choose.SELECT_JOB_LITTLE:
                bundle.putParcelable("jobtype", jobcityList.get(position));
                intent.putExtras(bundle);
                setResult(Choose.RESULT_ZMRRCK, intent);
                finish();
                break;
            case Choose.SELECT_JOB_SEX:
                bundle.putParcelable("sex", ZmrrckList.get(position));
                intent.putExtras(bundle);
                setResult(Choose.RESULT_ZMRRCK, intent);
                finish();
                break;
            case SELECT_IS_MARRY:
                bundle.putParcelable("marrystatus", ZmrrckList.get(position));
                intent.putExtras(bundle);
                setResult(Choose.RESULT_ZMRRCK, intent);
                finish();
                break;
            case SELECT_BAR_YS:
                bundle.putParcelable("ys", ZmrrckList.get(position));
                intent.putExtras(bundle);
                setResult(Choose.RESULT_ZMRRCK, intent);
                finish();
                break;
            case SELECT_JOB_AGE:

                break;
            case SELECT_INTERVIEW_RESULT://面试结果
                bundle.putParcelable("iresult", ZmrrckList.get(position));
                intent.putExtras(bundle);
                setResult(Choose.RESULT_ZMRRCK, intent);
                finish();
                break;

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                // Reached only from a SELECT_PROVINCE launch. After a province click type is
                // SELECT_CITY, so back returns to the province list, whose adapter still holds
                // provinceList; a second back finishes.
                if (type == SELECT_CITY) {
                    listView_choose.setVisibility(View.VISIBLE);
                    listView_choosemore.setVisibility(View.GONE);
                    center_text.setText("所在省份");
                    type = SELECT_PROVINCE;
                } else {
                    finish();
                }
                break;

            default:
                break;
        }

    }


}
