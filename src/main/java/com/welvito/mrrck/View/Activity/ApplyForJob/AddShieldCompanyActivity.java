/*
 * Lets the user search companies by keyword, tick some of them in a list and send their ids to the
 * server as shielded companies, then return to ShieldcompanylistActivity. A tap on the search icon
 * calls requestSearchCompany, and the reply comes back through handlerMsg under request code 10.
 * That reply fills companies, the list that AddShieldCompanyAdapter was built on. The submit
 * button reads the adapter's selection and sends it through submitShieldCompany with code 20.
 * onCreate must run initView before initData and bindListener, because both use the views it looks
 * up.
 */
package com.welvito.mrrck.View.Activity.ApplyForJob;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvito.mrrck.Model.Bean.AddshieldcompanyRequsetBean;
import com.welvito.mrrck.Model.Bean.Company;
import com.welvito.mrrck.Model.Bean.LevelBean;
import com.welvito.mrrck.Model.Bean.Request.SearchCompanyRequestBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.Response.SearchCompanyResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.ApplyForJob.AddShieldCompanyAdapter;
import com.welvito.mrrck.View.Dialog.ExpandableListDialog;
import com.welvito.mrrck.View.myview.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddShieldCompanyActivity extends BaseActivity implements View.OnClickListener, ExpandableListDialog.OnCommitListener {
    private final static String TAG = AddShieldCompanyActivity.class.getSimpleName();

    private ImageView back;
    private EditText editText_keywords;
    private MyListView listView;
    private ImageView search;
    private RelativeLayout layout_submit;
    private ImageView delete;

    private TextView textView_city;
    private TextView textView_cateId;
    private TextView textView_bossType;
    private TextView textView_searchjob;
    private TextView textView_searchcompany;

    private AddShieldCompanyAdapter addShieldCompanyAdapter;
    private List<Company> companies;

    private int search_jobOrcompany = 0;//0表示职位，1表示公司

    private int dropdown = 0;//0表示城市，1表示行业，2表示薪水

    /**
     * page and perpage are sent unchanged with every keyword search, so a search always asks for
     * page 1 with 10 entries.
     */
    private int page = 1;
    private int perpage = 10;

    private ExpandableListDialog dialog;

    /**
     * Static, so one value is shared by every instance of this activity and outlives any single
     * one. handlerMsg reads it to decide whether results replace companies (FIRST, REFRESH) or are
     * appended (LOAD_MORE).
     */
    public static int action = AddShieldCompanyActivity.FIRST;
    public static final int REFRESH = 100;
    public static final int LOAD_MORE = 101;
    public static final int FIRST = 102;

    /**
     * Filter ids stored by onCommit: city is set in both search modes, cateId and bossType only in
     * job mode (search_jobOrcompany 0), and type and scale only in company mode (1).
     */
    private int city;
    private int type;
    private int scale;
    private int bossType;
    private int cateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_addshieldcompany);

        initView();
        initData();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search://搜索企业
                // Trimming makes input of only spaces count as empty, so it shows the prompt toast
                // instead of sending a request.
                String keyword = editText_keywords.getText().toString().trim();

                if (!keyword.equalsIgnoreCase("")) {
                    // The city, type and scale filters go out as 0 here, not the fields that
                    // onCommit sets. The reply reaches handlerMsg with arg1 equal to 10.
                    requestSearchCompany(keyword, 0, 0, 0, page, perpage);
                } else
                    Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();

                break;
            case R.id.imageView_delete:
                editText_keywords.setText("");

                break;

            case R.id.layout_submit:
                // The adapter tracks which rows are ticked. Their ids are copied into companyIds
                // in list order, e.g. ticked companies with ids 5 and 9 give {5, 9}.
                List<Company> selectedList = addShieldCompanyAdapter.getSelectedList();

                int[] companyIds = new int[selectedList.size()];

                if (selectedList != null) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        companyIds[i] = selectedList.get(i).getId();
                    }
                }

                // An empty selection sends nothing and only shows a toast.
                if (selectedList.size() != 0)
                    submitShieldCompany(companyIds);
                else
                    Toast.makeText(this, "未选择任何企业", Toast.LENGTH_SHORT).show();

                break;

            case R.id.left_res_title:
                // The same exit is used after a successful submit: this screen closes and
                // ShieldcompanylistActivity opens.
                finish();
                jumpToPage(ShieldcompanylistActivity.class);
                break;
        }
    }

    @Override
    protected void handlerMsg(Message msg) {
        // Only what 0 is handled here. arg1 holds the code that was passed to sendRequest: 10 for
        // a search and 20 for a submit.
        super.handlerMsg(msg);
        switch (msg.what) {
            case 0:
                String response = msg.obj.toString();
                ResponseBean responseBean = Parser.parseResponse(response);
                // Any result other than "1000" shows the submit-failed toast, for search replies
                // as well as submit replies.
                if (responseBean.getResult().equalsIgnoreCase("1000")) {
                    int requsetCode = msg.arg1;

                    if (requsetCode == 10) {
                        SearchCompanyResponseBean recommendListResponseBean = Parser.parseSearchCompany(responseBean.getData(), this);

                        List<Company> list = recommendListResponseBean.getList();

                        if (list != null) {
                            // An empty result shows a toast and returns, so the companies already
                            // shown stay as they are. A null list changes nothing.
                            if (list.size() == 0) {
                                Toast.makeText(this, "未搜索到相应企业", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                // Clearing and refilling the same list object keeps the adapter's
                                // reference valid, so notifyDataSetChanged is enough to redraw.
                                // REFRESH also invalidates listView, and LOAD_MORE appends instead
                                // of replacing.
                                if (action == FIRST) {
                                    companies.clear();
                                    companies.addAll(list);
                                    addShieldCompanyAdapter.notifyDataSetChanged();
                                } else if (action == REFRESH) {

                                    companies.clear();
                                    companies.addAll(list);
                                    addShieldCompanyAdapter.notifyDataSetChanged();
                                    listView.invalidate();
                                } else if (action == LOAD_MORE) {
                                    companies.addAll(list);
                                    addShieldCompanyAdapter.notifyDataSetChanged();
                                    listView.invalidate();
                                }
                            }
                        }
                    } else if (requsetCode == 20) {
                        // A submit reply with result "1000" closes the screen, opens the shield
                        // list and shows a confirmation toast.
                        finish();
                        jumpToPage(ShieldcompanylistActivity.class);
                        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();

                break;
        }
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.left_res_title);
        listView = (MyListView) findViewById(R.id.listview);
        search = (ImageView) findViewById(R.id.search);

        editText_keywords = (EditText) findViewById(R.id.editText_keywords);

        layout_submit = (RelativeLayout) findViewById(R.id.layout_submit);

        delete = (ImageView) findViewById(R.id.imageView_delete);
    }

    @Override
    protected void initData() {
        // Created here and handed to the adapter. handlerMsg changes this same instance in place,
        // so it must not be reassigned.
        companies = new ArrayList<>();

        addShieldCompanyAdapter = new AddShieldCompanyAdapter(this, companies);
        listView.setAdapter(addShieldCompanyAdapter);
        listView.setFocusable(true);

        listView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Must run after initView, because every view it wires is looked up there.
     */
    protected void bindListener() {
        back.setOnClickListener(this);
        search.setOnClickListener(this);
        delete.setOnClickListener(this);
        layout_submit.setOnClickListener(this);
    }

    private void requestSearchCompany(String keywords, int city, int type, int scale, int page, int perpage) {
        // The title map and body map come from RequestDataCreate. The body names module "Search"
        // and action "searchcompany" and carries mBean. Note that the bean constructor takes
        // perpage before page, the reverse of this method's parameters.
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
        SearchCompanyRequestBean mBean = new SearchCompanyRequestBean(keywords, city, type, scale, perpage, page);
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Search", "searchcompany", mBean);
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 10);
    }

    private void submitShieldCompany(int[] companyIds) {
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
        // Sent as module "Resume", action "addshieldcompany". A reply with code 20 makes
        // handlerMsg close the screen.
        AddshieldcompanyRequsetBean mBean = new AddshieldcompanyRequsetBean(companyIds);
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Resume", "addshieldcompany", mBean);
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 20);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int selectedPosition = position - 1;
        }
    };

    @Override
    public void onCommit(LevelBean levelBean) {
        // The dialog is dismissed first, then the picked LevelBean's text is shown and its id
        // stored. Which view and field are used depends on search_jobOrcompany and dropdown
        // together. For example, company mode with dropdown 2 writes the value into
        // textView_bossType and the id into scale.
        dialog.dismiss();

        if (search_jobOrcompany == 0)//搜索职位的时候
        {
            if (dropdown == 0)//city
            {
                textView_city.setText(levelBean.getValue());
                city = levelBean.getId();
            } else if (dropdown == 1) {
                textView_cateId.setText(levelBean.getValue());
                cateId = levelBean.getId();
            } else if (dropdown == 2) {
                textView_bossType.setText(levelBean.getValue());
                bossType = levelBean.getId();
            }
        } else if (search_jobOrcompany == 1)//搜索公司的时候
        {
            if (dropdown == 0)//city
            {
                textView_city.setText(levelBean.getValue());
                city = levelBean.getId();
            } else if (dropdown == 1) {
                textView_cateId.setText(levelBean.getValue());
                type = levelBean.getId();
            } else if (dropdown == 2) {
                textView_bossType.setText(levelBean.getValue());
                scale = levelBean.getId();
            }
        }
    }
}
