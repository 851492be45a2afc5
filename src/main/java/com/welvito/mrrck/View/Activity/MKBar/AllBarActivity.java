/*
 * Shows a paged list of bars fetched from a server, with a keyword search that swaps in a separate
 * result list. initView wires the listeners and the adapter, and initData fetches the first page.
 * getList and getSList send requests whose replies reach myhandler and myshandler, which append
 * parsed items to list or slist and show that list in the adapter. The issearch flag picks which
 * list paging, refresh and item clicks use, and the page counter is shared by both. Leaving
 * through the back icon or back key returns result code 1000 with addbarlist and addcreatebarlist.
 */
package com.welvito.mrrck.View.Activity.MKBar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.BarBean;
import com.welvito.mrrck.Model.Bean.KeyWordsbean;
import com.welvito.mrrck.Model.Bean.Pagebean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.AllBarAdapter;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllBarActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener{

    private Context context;
    private ImageView backImg;
    private XListView listView;
    private AllBarAdapter adapter;
    private TextView createTxt,nulltxt;
    /**
     * Accumulated browse pages; it stays null until the first successful reply or a refresh
     * creates it.
     */
    private List<BarBean> list;
    /**
     * One-based page number shared by browsing and searching; a new search or refresh resets it to
     * 1 and load-more increments it.
     */
    private int page = 1;
    public ArrayList<BarBean> addbarlist = new ArrayList<BarBean>();
    /**
     * Filled with bars returned from the create screen under result code 1004; sent back to the
     * caller as "createlist".
     */
    public ArrayList<BarBean> addcreatebarlist = new ArrayList<BarBean>();
    private ImageView searchImg,delImg;
    private EditText  searchEdit;
    private String keyword = "";
    /**
     * Accumulated search results for the current keyword, shown instead of list while issearch is
     * true.
     */
    private List<BarBean> slist;
    /**
     * issearch becomes true when a non-empty search is submitted and false once the box is
     * cleared; isshclick marks that the last clicked bar had joinStatus "1" and is cleared after
     * any returned result.
     */
    private Boolean issearch = false,isshclick = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_allbar);
        context = this;
        initView();
        initData();

    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		// Ends the screen the same way as the back key, handing both lists back with result code
		// 1000.
		case R.id.left_res:
			Intent intent = new Intent();
            intent.putExtra("list", addbarlist);
            intent.putExtra("createlist", addcreatebarlist);
            this.setResult(1000, intent);
            finish();
			break;
		case R.id.right_txt:
			Intent intent0 = new Intent(context, CreateBarActivity.class);
			// onActivityResult switches on the result code, so the created bar is picked up when
			// that screen answers with 1004.
			startActivityForResult(intent0, 1004);
			break;
		case R.id.recruitment_search_icon:
			// The search icon runs the same search as the keyboard's Enter key.
			searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			break;
		case R.id.recruitment_del_icon:
            // Clearing the text fires afterTextChanged, which leaves search mode and shows the
            // browse list again.
            searchEdit.setText("");
			break;
		default:
			break;
		}

    }

	@Override
	protected void initView() {
		backImg = ((ImageView)findViewById(R.id.left_res));
		createTxt = ((TextView)findViewById(R.id.right_txt));
		listView = ((XListView)findViewById(R.id.listview));
        searchImg = ((ImageView)findViewById(R.id.recruitment_search_icon));
        delImg = ((ImageView)findViewById(R.id.recruitment_del_icon));
        searchEdit = ((EditText)findViewById(R.id.edittext));
        nulltxt = ((TextView)findViewById(R.id.nulltxt));
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is handled; the event is consumed even when the
                // keyword is empty, which just shows a toast.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    keyword = searchEdit.getText().toString().trim();
                       if(!keyword.equals("")){
                           // A new search starts from an empty result list and page 1, with paging
                           // re-enabled, because myshandler appends to slist.
                           slist = new ArrayList<BarBean>();
                           adapter.SetList(slist);
                           adapter.notifyDataSetChanged();
                           page = 1;
                           listView.setPullLoadEnable(true);
                           issearch = true;
                           getSList();
                       }else{
                           ToastUtil.showShortToast(context, "请输入关键字");
                       }
                    return true;
                }else{
                    return false;
                }
            }

        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is blank after trimming, including spaces only, returns to browse mode
                // without sending a request.
                if(searchEdit.getText().toString().trim().equals("")){
                    issearch = false;
                    nulltxt.setVisibility(View.GONE);
                    adapter.SetList(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        backImg.setOnClickListener(this);
        searchImg.setOnClickListener(this);
    	delImg.setOnClickListener(this);
        backImg.setOnClickListener(this);
		createTxt.setOnClickListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		adapter = new AllBarAdapter(context);
		// list is still null here; the first reply in myhandler creates it and sets it on the
		// adapter.
		adapter.SetList(list);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		getList();
	}

    /**
     * Sends a "Search"/"searchbar" request with the trimmed keyword and the current page; the
     * reply is delivered to myshandler.
     */
    private void getSList(){
        ProgressDialogUtil.getInstance().showProgressDialog(context, false);
        HashMap<String, String> titleMap = RequestDataCreate
                .creataTitleMap(context);
        KeyWordsbean bean = new KeyWordsbean();
        bean.keywords = keyword;
        bean.page = page;
        // The handlers treat a page with fewer than 20 items as the last one, so this size and
        // that check must stay equal.
        bean.perpage = 20;
        Log.e("------key",bean.keywords+"---");
        HashMap<String, String> bodyMap = RequestDataCreate
                .creataBodyMap(context, "Search", "searchbar", bean);
        Request.getInstance().sendRequest(myshandler, titleMap, bodyMap, 0);
    }
	
	/**
	 * Sends a "Bar"/"lists" request for the current page, with page and page size passed as
	 * strings; the reply goes to myhandler.
	 */
	private void getList() {
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(context);
		Pagebean bean = new Pagebean();
		bean.page = page+"";
		bean.perpage = "20";
		HashMap<String, String> bodyMap = RequestDataCreate
				.creataBodyMap(context , "Bar", "lists", bean);
		Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);
	}

    /**
     * Created with the no-argument constructor on the main thread, so replies are handled there
     * and may touch views. It closes the progress dialog and stops both pull indicators before
     * looking at the result.
     */
    Handler myshandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            ProgressDialogUtil.getInstance().closeProgressDialog();
            listView.stopLoadMore();
            listView.stopRefresh();
            List<BarBean> mylist;
            switch (msg.what) {
                case 0:
                    Log.e("========美库搜索吧",msg.obj.toString()+"--");
                    Object[] objs = ParseManager.getInstance().parseBarList(msg.obj.toString(), context);
                    mylist = (List<BarBean>)objs[0];
                    if(mylist != null && mylist.size() > 0){
                        nulltxt.setVisibility(View.GONE);
                        // For example, a page of 15 items turns load-more off; a page of exactly
                        // 20 leaves it on, and the next empty page turns it off.
                        if(mylist.size() < 20){
                            listView.setPullLoadEnable(false);
                        }
                        if(slist == null){
                            slist = new ArrayList<BarBean>();
                        }
                        slist.addAll(mylist);
                        adapter.SetList(slist);
                        adapter.notifyDataSetChanged();
                    }else{
                        // The empty notice appears only when nothing has been gathered, so an
                        // empty later page keeps earlier results on screen.
                        if(slist == null || slist.size() == 0){
                            nulltxt.setVisibility(View.VISIBLE);
                        }
                        listView.setPullLoadEnable(false);
                    }
                    break;
                // Codes 600 and 601 show an error toast and stop further paging.
                case 600:
                case 601:
                    ToastUtil.showShortToast(context,getResources().getString(R.string.txt_http_error));
                    if(slist == null || slist.size() == 0){
                        nulltxt.setVisibility(View.VISIBLE);
                    }
                    listView.setPullLoadEnable(false);
                    break;
            }
        }
    };

	/**
	 * Same handling as myshandler but for the browse list, so both modes keep their own
	 * accumulated items.
	 */
	Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			listView.stopLoadMore();
			listView.stopRefresh();
            List<BarBean> mylist;
			switch (msg.what) {
			case 0:
                Log.e("========美库吧",msg.obj.toString()+"--");
                Object[] objs = ParseManager.getInstance().parseBarList(msg.obj.toString(), context);
                mylist = (List<BarBean>)objs[0];
                if(mylist != null && mylist.size() > 0){
                    nulltxt.setVisibility(View.GONE);
                    if(mylist.size() < 20){
                        listView.setPullLoadEnable(false);
                    }
                    if(list == null){
                        list = new ArrayList<BarBean>();
                    }
                    list.addAll(mylist);
                    adapter.SetList(list);
                    adapter.notifyDataSetChanged();
                }else{
                    if(list == null || list.size() == 0){
                        nulltxt.setVisibility(View.VISIBLE);
                    }
                    listView.setPullLoadEnable(false);
                }
				break;
			case 600:
			case 601:
				ToastUtil.showShortToast(context,getResources().getString(R.string.txt_http_error));
				if(list == null || list.size() == 0){
					nulltxt.setVisibility(View.VISIBLE);
				}
				listView.setPullLoadEnable(false);
				break;
			}
		}
	};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Dispatches on the result code, not the request code: 1001 and 1002 call
        // changeView(true), 1003 calls changeView(false), and 1004 carries a created bar under
        // "bean".
        switch (resultCode) {
            case 1001:
                adapter.changeView(true);
                break;
            case 1002:
                adapter.changeView(true);
                break;
            case 1003:
                adapter.changeView(false);
                break;
            case 1004:
                BarBean bean = (BarBean) data.getExtras().get("bean");
                addcreatebarlist.add(bean);
                break;
            case 1005:
                // Acts only when the opened bar had joinStatus "1" and the detail screen reports
                // joinStatus "2".
                if(isshclick && data.getExtras().getString("joinStatus").equals("2")){
                    adapter.changeView(false);
                }
                break;
        }
        // Resetting after every result stops an earlier click's flag from affecting a later
        // result.
        isshclick = false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts the back key so the caller always gets result code 1000 with both lists
        // instead of a plain finish.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            Intent intent = new Intent();
            intent.putExtra("list", addbarlist);
            intent.putExtra("createlist", addcreatebarlist);
            this.setResult(1000, intent);
            finish();
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onRefresh() {
		page = 1;
        // A fresh list is needed because the handlers append; paging is re-enabled for the new first
        // page.
        listView.setPullLoadEnable(true);
        // Refreshes whichever list is on screen, replacing it with an empty one before fetching
        // page 1.
        if(issearch){
            slist = new ArrayList<BarBean>();
            adapter.SetList(slist);
            getSList();
        }else{
            list = new ArrayList<BarBean>();
            adapter.SetList(list);
            getList();
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; if it fails, the handler turns load-more off
        // rather than retrying the same page.
        page++;
        if(issearch){
            getSList();
        }else{
            getList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BarBean bean;
        if(issearch){
            // List view positions are two higher than data indexes, so position 2 maps to item 0;
            // adapter.pos records that index.
            bean = slist.get(position-2);
        }else{
            bean = list.get(position-2);
        }
		adapter.pos = position-2;
        Intent intent = new Intent(context, BarDetailActivity.class);
        // Setting isshclick lets a later 1005 result with joinStatus "2" update the adapter.
        if(bean.joinStatus.equals("1")){
            isshclick = true;
        }
        intent.putExtra("id", bean.id);
        // Opened with request code 1001, and the detail screen's result code decides what
        // onActivityResult does.
        startActivityForResult(intent, 1001);


    }
}
