/*
 * Shows a recruiter's search form with four criteria (city, job, gender, age range) and a list of
 * earlier searches. Each criterion row opens the Choose activity for a result, and
 * onActivityResult stores the picked bean and shows its text. The search button fills any
 * criterion still unset with an unlimited default, saves the combination as a history entry, and
 * passes the four beans to RecruitmentSearchListActivity. The history list is reloaded in
 * onResume, and tapping an entry rebuilds the four beans from its stored fields and opens the same
 * list screen.
 */
package com.welvito.mrrck.View.Activity.Recruitment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Control.SqlManageImp.Manager.SearchHistoryManager;
import com.welvito.mrrck.Model.Bean.CityBean;
import com.welvito.mrrck.Model.Bean.SearchHistoryBean;
import com.welvito.mrrck.Model.Bean.ZmrrckDBbean;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Login.Choose;
import com.welvito.mrrck.View.Adapter.SearchHAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity - 招人的搜索
 */
public class RecruitmentSearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private Context context;
    private View cityView;
    private TextView cityname;
    private View zwView;
    private TextView zwname;
    private View sexView;
    private TextView sexname;
    private View ageView;
    private TextView agename;
    private Button searchBtn;
    /**
     * The selected criteria stay null until a picker returns; the search button replaces any null
     * with a default before reading them.
     */
    private CityBean citybean;
    private CityBean zwbean;
    private ZmrrckDBbean sexbean;
    private ZmrrckDBbean agebean;
    private ImageView backImg;
    /**
     * Request codes for the four pickers; onActivityResult only tells job, gender and age apart by
     * these codes, because the city result is matched by its result code alone.
     */
    private final static int forcity = 1000;
    private final static int forzw = 2000;
    private final static int forsex = 3000;
    private final static int forage = 4000;
    private ListView listview;
    /**
     * History rows currently shown; onItemClick indexes this list by the tapped position, so it
     * must hold the same rows the adapter was given.
     */
    private List<SearchHistoryBean> Hlist = new ArrayList<SearchHistoryBean>();
    private SearchHAdapter adapter;
    private TextView del;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_searchpeople);
        context = RecruitmentSearchActivity.this;
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            case R.id.cityView:
                // 城市
                intent = new Intent(context, Choose.class);
                intent.putExtra("type", 1);// 代表从城市数据库选取
                // Only the city and job pickers get isunlimited set to true; the gender and age
                // pickers are started without it.
                intent.putExtra("isunlimited", true);
                startActivityForResult(intent, forcity);
                break;
            case R.id.zwView:
                // 职位
                intent = new Intent(context, Choose.class);
                intent.putExtra("type", 9);// 代表从职位数据库选取
                intent.putExtra("isunlimited", true);
                startActivityForResult(intent, forzw);
                break;
            case R.id.sexView:
                // 性别
                intent = new Intent(context, Choose.class);
                intent.putExtra("type", 11);// 代表从性别数据库选取
                startActivityForResult(intent, forsex);
                break;
            case R.id.ageView:
                // 年龄范围
                intent = new Intent(context, Choose.class);
                // The age picker is also told which table to list and what title to show, besides
                // its type.
                intent.putExtra("tablename", "age_require");
                intent.putExtra("type", 5);// 代表从年龄要求数据库选取
                intent.putExtra("title", "年龄范围");
                startActivityForResult(intent, forage);
                break;
            case R.id.searchbtn:
                // 查询
                if (citybean == null) {
                    citybean = new CityBean();
                    citybean.cityId = "0";
                    citybean.provincename = "";
                    citybean.cityname = "不限";
                }

                if (zwbean == null) {
                    zwbean = new CityBean();
                    zwbean.cityId = "0";
                    zwbean.provincename = "";
                    zwbean.cityname = "不限";
                }

                if (sexbean == null) {
                    sexbean = new ZmrrckDBbean();
                    sexbean.setId("0");
                    sexbean.setValue("不限");
                }
                if (agebean == null) {
                    agebean = new ZmrrckDBbean();
                    // The age default is the first row of the age_require table, read through
                    // Logic, not a bean built by hand.
                    agebean = Logic.getInstance(context).
                            getDBList("age_require").get(0);
                }
                SearchHistoryBean bean = new SearchHistoryBean();
                // The search time is stored as the current epoch milliseconds in string form.
                bean.setTime(System.currentTimeMillis() + "");
                bean.setCityId(citybean.cityId);
                // Province and city are stored as one name; for the default city this is "" +
                // "不限", giving "不限".
                bean.setCityName(citybean.provincename + citybean.cityname);

                bean.setJobId(zwbean.cityId);
                bean.setJobName(zwbean.cityname);

                bean.setGenderId(sexbean.getId());
                bean.setGender(sexbean.getValue());

                bean.setAge(agebean.getValue());
                bean.setAgeId(agebean.getId());

                // The entry is saved before leaving, so onResume shows it in the history list when
                // the user comes back.
                SearchHistoryManager.shareInstance(context).saveSeachHistory(bean);

                intent = new Intent(context, RecruitmentSearchListActivity.class);
                Bundle bundle = new Bundle();
                // These four keys must match the ones RecruitmentSearchListActivity reads in its
                // initView.
                bundle.putParcelable("citybean", citybean);
                bundle.putParcelable("zwbean", zwbean);
                bundle.putParcelable("sexbean", sexbean);
                bundle.putParcelable("agebean", agebean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.del_search_h:
                SearchHistoryManager.shareInstance(context).delete();
                // getList only updates the adapter when storage returns rows, so after deleting,
                // the visible list has to be emptied here by giving the adapter null.
                adapter.setList(null);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void initView() {
        backImg = (ImageView) findViewById(R.id.left_res);
        cityView = findViewById(R.id.cityView);
        cityname = (TextView) findViewById(R.id.cityname);
        zwView = findViewById(R.id.zwView);
        zwname = (TextView) findViewById(R.id.zwname);
        sexView = findViewById(R.id.sexView);
        sexname = (TextView) findViewById(R.id.sexname);
        ageView = findViewById(R.id.ageView);
        agename = (TextView) findViewById(R.id.agename);
        searchBtn = (Button) findViewById(R.id.searchbtn);
        listview = (ListView) findViewById(R.id.searchHList);
        del = (TextView) findViewById(R.id.del_search_h);

        backImg.setOnClickListener(this);
        cityView.setOnClickListener(this);
        zwView.setOnClickListener(this);
        sexView.setOnClickListener(this);
        ageView.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        del.setOnClickListener(this);

        listview.setOnItemClickListener(this);
        adapter = new SearchHAdapter(context);
        // Starts empty; onResume fills it through getList.
        adapter.setList(null);
        listview.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is on the result code first: 2000 is the city picker's result, and 5000 covers
        // the other pickers, which are then told apart by request code. If the user backs out, the
        // result is RESULT_CANCELED (0), no case matches, and the earlier choice is kept.
        switch (resultCode) {
            case 2000:
                // 选取城市之后
                citybean = (CityBean) data.getExtras().getParcelable("city");
                cityname.setText(citybean.provincename + citybean.cityname);
                break;
            case 5000:
                switch (requestCode) {
                    case forzw:
                        zwbean = data.getExtras().getParcelable("jobtype");
                        zwname.setText(zwbean.cityname);
                        break;
                    case forsex:
                        sexbean = (ZmrrckDBbean) data.getExtras().get("sex");
                        sexname.setText(sexbean.getValue());
                        break;
                    case forage:
                        agebean = data.getExtras().getParcelable("zmrrck");
                        agename.setText(agebean.getValue());
                }
                break;
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Reads the saved searches and hands them to the adapter only when at least one exists, so an
     * empty read leaves the adapter's current rows in place.
     */
    private void getList() {
        Hlist = SearchHistoryManager.shareInstance(context).getSearchHList();
        if (Hlist != null && Hlist.size() > 0) {
            adapter.setList(Hlist);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The rebuilt city bean gets the combined province and city name saved at search time and
        // leaves provincename null, so the list screen's null check shows that combined name once.
        SearchHistoryBean bean = Hlist.get(position);
        CityBean citybean = new CityBean();
        citybean.cityId = bean.getCityId();
        citybean.cityname = bean.getCityName();
        CityBean zwbean = new CityBean();
        zwbean.cityId = bean.getJobId();
        zwbean.cityname = bean.getJobName();
        ZmrrckDBbean sexbean = new ZmrrckDBbean();
        sexbean.setId(bean.getGenderId());
        sexbean.setValue(bean.getGender());
        ZmrrckDBbean agebean = new ZmrrckDBbean();
        agebean.setId(bean.getAgeId());
        agebean.setValue(bean.getAge());

        Intent intent = new Intent(context, RecruitmentSearchListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("citybean", citybean);
        bundle.putParcelable("zwbean", zwbean);
        bundle.putParcelable("sexbean", sexbean);
        bundle.putParcelable("agebean", agebean);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
