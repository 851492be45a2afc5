/*
 * Lets the user search for jobs or companies by keyword plus three filters, keeps a history of
 * past searches, and shows paged results in a pull-to-refresh list. The two tab layouts set
 * search_jobOrcompany, which decides which filter dialogs open, which history adapter is shown and
 * which request is sent. The filter dialogs report choices through onCommit, which stores ids in
 * the filter fields. A search or history click goes through requestSearchJob or
 * requestSearchCompany; these record the last keyword and filters and send a request tagged 9 or
 * 10. The reply comes back to handlerMsg, which fills the shared result lists according to the
 * static action mode.
 */
package com.welvito.mrrck.View.Activity.ApplyForJob;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvito.mrrck.Control.SqlManageImp.Manager.SearchCompanyManager;
import com.welvito.mrrck.Control.SqlManageImp.Manager.SearchJobManager;
import com.welvito.mrrck.Model.Bean.Company;
import com.welvito.mrrck.Model.Bean.LevelBean;
import com.welvito.mrrck.Model.Bean.RecommendJob;
import com.welvito.mrrck.Model.Bean.Request.SearchCompanyRequestBean;
import com.welvito.mrrck.Model.Bean.Request.SearchJobRequestBean;
import com.welvito.mrrck.Model.Bean.Response.RecommendListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.Response.SearchCompanyResponseBean;
import com.welvito.mrrck.Model.Bean.SaveQZSearchBean;
import com.welvito.mrrck.Model.Bean.SaveSearchCompanybean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.ApplyForJob.SearchCompanyAdapter;
import com.welvito.mrrck.View.Adapter.ApplyForJob.SearchJobAdapter;
import com.welvito.mrrck.View.Adapter.SaveCompanyAdapter;
import com.welvito.mrrck.View.Adapter.SaveJobAdapter;
import com.welvito.mrrck.View.Dialog.ExpandableListDialog;
import com.welvito.mrrck.View.Dialog.ExpandableListDialog.OnCommitListener;
import com.welvito.mrrck.View.myview.DragListView;
import com.welvito.mrrck.View.myview.DragListView.OnRefreshLoadingMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity implements OnClickListener,
		OnCommitListener {
	/**
	 * Values for action: FIRST and REFRESH make handlerMsg replace the current results, LOAD_MORE
	 * makes it append the new page to them.
	 */
	public static final int REFRESH = 100;
	public static final int LOAD_MORE = 101;
	public static final int FIRST = 102;
	private List<RecommendJob> recommendJobs;// 推荐职位
	private List<Company> companyBeans;// 推荐公司
	private SaveCompanyAdapter savecompanyAdapter;
	private SaveJobAdapter savejobAdapter;
	private SearchJobAdapter jobAdapter;
	private SearchCompanyAdapter companyAdapter;
	private List<LevelBean> levelBeans;// 组级别数据
	private ImageView back, search, delete;
	private EditText editText_keywords;
	private TextView textView_searchjob, textView_searchcompany,
			textView_keyWords, textView_city, textView_cateId,
			textView_bossType, textView_clear, textView_back;
	private static final String TAG = "SearchActivity";
	/**
	 * 按职位还是公司搜索0：职位，1：公司
	 */
	private int search_jobOrcompany = 0;
	private RelativeLayout layout_clear;
	private RelativeLayout layout_searchcompany, layout_searchjob;
	private LinearLayout layout_search, layout_city, layout_cateId,
			layout_bossType, layout_ganjianzi;
	private RelativeLayout layout_recentSearch;
	/**
	 * 0：城市，1:职位类型，2：老板类型
	 */
	private int dropdown = 0;
	/**
	 * Chosen filter ids. city, cateId and bossType are sent for job searches; city, type and scale
	 * are sent for company searches. A tab switch resets them to 0.
	 */
	private int cateId, city, bossType, scale,type;
	private ExpandableListDialog dialog;
	private DragListView listView;
	/**
	 * Static, so the value is shared by every instance of this activity and kept between
	 * instances. The history click sets it to FIRST, refresh sets REFRESH and load-more sets
	 * LOAD_MORE.
	 */
	public static int action = FIRST;
	/**
	 * Page number sent with each request, starting at 1. Load-more increments it; a new search, a
	 * history click, a refresh and the clear layout set it back to 1.
	 */
	private int page = 1;// 页码
	private int perpage = 10;// 每页10条记录 默认
	private ListView saveList;
	private List<SaveQZSearchBean> saveJoblist;
	private List<SaveSearchCompanybean> saveCompanylist;
	private Boolean iscollect = true;
	/**
	 * Kind of results shown in listView (0 jobs, 1 companies). It is set when a reply arrives, so
	 * it can differ from search_jobOrcompany once the user switches tabs. Refresh, load-more and
	 * the row click go by this field, not by the tab.
	 */
	private int result_jobOrcompany = 0;
	/**
	 * Keyword and filters of the last request sent, used by refresh and load-more. For company
	 * searches lastCateId holds the company type and lastBossType holds the scale.
	 */
	private String lastKeywords = "";
	private int lastCity, lastCateId, lastBossType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_applyforjob_search);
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
		case R.id.left_res_title:
		case R.id.textView_back:
			finish();
			overridePendingTransition(R.anim.page_push_down_in,
					R.anim.page_push_down_out);
			break;
		// 职位搜索
		case R.id.layout_searchjob:
			// Switching tabs swaps the history adapter and sets the mode flag. The chosen filter
			// values and their labels are reset.
			saveList.setAdapter(savejobAdapter);
			savejobAdapter.notifyDataSetChanged();
			search_jobOrcompany = 0;
			layout_search.setBackgroundResource(R.drawable.search_job);
			textView_searchjob.setTextColor(getResources().getColor(
					R.color.text_light));
			textView_searchcompany.setTextColor(getResources().getColor(
					R.color.text_black));
			textView_city.setText("地区");
			textView_cateId.setText("职位类型");
			textView_bossType.setText("老板类型");
			city = 0;
			cateId = 0;
			bossType = 0;
			break;
		// 公司搜索
		case R.id.layout_searchcompany:
			// Only city, type and scale are reset in this case. cateId and bossType keep their
			// values, but a company search never sends them.
			search_jobOrcompany = 1;
			saveList.setAdapter(savecompanyAdapter);
			savecompanyAdapter.notifyDataSetChanged();
			layout_search.setBackgroundResource(R.drawable.search_company);
			textView_searchjob.setTextColor(getResources().getColor(
					R.color.text_black));
			textView_searchcompany.setTextColor(getResources().getColor(
					R.color.text_light));
			textView_city.setText("地区");
			textView_cateId.setText("企业类型");
			textView_bossType.setText("企业规模");
			city = 0;
			type = 0;
			scale = 0;
			break;
		// 城市
		case R.id.layout_city:
			// dropdown records which filter the dialog is for, so onCommit knows which label and
			// which field the chosen item belongs to.
			dropdown = 0;
			levelBeans = Logic.getInstance(this).getLevels("province_city");
			dialog = new ExpandableListDialog(this, R.style.Dialog_Fullscreen,
					levelBeans, "选择城市");
			dialog.show();
			// The listener is set after show(); the dialog calls it only when the user commits a
			// choice, and that call arrives at onCommit.
			dialog.setListener(this);
			break;
		// 职位类型或者企业类型
		case R.id.layout_cateId:
			dropdown = 1;
			if (search_jobOrcompany == 0) {
				levelBeans = Logic.getInstance(this).getLevels("job_type");
				dialog = new ExpandableListDialog(this,
						R.style.Dialog_Fullscreen, levelBeans, "选择职位级别");
			} else if (search_jobOrcompany == 1) {
				levelBeans = Logic.getInstance(this).getLevel("company_type");
				dialog = new ExpandableListDialog(this,
						R.style.Dialog_Fullscreen, levelBeans, "选择企业类型");
			}
			dialog.show();
			dialog.setListener(this);
			break;
		// 老板类型或者企业规模
		case R.id.layout_bossType:
			dropdown = 2;
			if (search_jobOrcompany == 0) {
				levelBeans = Logic.getInstance(this).getLevel("boss_type");
				dialog = new ExpandableListDialog(this,
						R.style.Dialog_Fullscreen, levelBeans, "选择老板类型");
			} else if (search_jobOrcompany == 1) {
				levelBeans = Logic.getInstance(this).getLevel("company_scale");
				dialog = new ExpandableListDialog(this,
						R.style.Dialog_Fullscreen, levelBeans, "选择企业规模");
			}
			dialog.show();
			dialog.setListener(this);
			break;
		// 清空搜索
		case R.id.layout_clear:
			// The page counter goes back to 1 here as well. The textView_clear case below clears
			// the same list but leaves page unchanged.
			page = 1;
			if (search_jobOrcompany == 0) {
				recommendJobs.clear();
				jobAdapter.notifyDataSetChanged();
			} else if (search_jobOrcompany == 1) {
				companyBeans.clear();
				companyAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.textView_clear:
			if (search_jobOrcompany == 0) {
				recommendJobs.clear();
				jobAdapter.notifyDataSetChanged();
			} else if (search_jobOrcompany == 1) {
				companyBeans.clear();
				companyAdapter.notifyDataSetChanged();
			}
			break;
		// 搜索
		case R.id.search:
			// Does the same work as search(), which the Enter key calls. The hidden result list
			// and the emptied lists become visible and filled again only after a successful reply.
			listView.setVisibility(View.GONE);
			recommendJobs.clear();
			companyBeans.clear();
			page = 1;
			String keywords = editText_keywords.getText().toString().trim();
			// The keyword is trimmed first, so input made only of spaces counts as empty. Then a
			// toast is shown and no request goes out, though both result lists have already been
			// cleared.
			if (!"".equalsIgnoreCase(keywords)) {
				textView_keyWords.setText(keywords);
				if (search_jobOrcompany == 0) {
					SaveQZSearchBean searchbean = new SaveQZSearchBean();
					searchbean.setKeyword(keywords);
					// Filters are saved as decimal strings, such as city 12 stored as "12". The
					// history click later reads them back with Integer.parseInt.
					searchbean.setCity(city + "");
					searchbean.setJobtype(cateId + "");
					searchbean.setBosstype(bossType + "");
					// The search is written to history before the request is sent, so it is saved
					// whether or not the request succeeds.
					SearchJobManager.shareInstance(this).saveSeachHistory(
							searchbean);
					requestSearchJob(keywords, city, cateId, bossType, page,
							perpage);
				} else if (search_jobOrcompany == 1) {
					SaveSearchCompanybean companybean = new SaveSearchCompanybean();
					companybean.setKeyword(keywords);
					companybean.setCity(city + "");
					companybean.setcompanytype(type + "");
					companybean.setcompanysize(scale + "");
					SearchCompanyManager.shareInstance(this).saveSeachHistory(
							companybean);
					requestSearchCompany(keywords, city, type, scale, page,
							perpage);
				}

			} else {
				Toast.makeText(this, "您未输入关键字!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.imageView_delete:
			editText_keywords.setText("");
			break;
		default:
			break;
		}

	}

	/**
	 * Same steps as the search-button case in onClick: clear both lists, reset the page, save the
	 * search to history and send the request for the current tab.
	 */
	private void search() {
		listView.setVisibility(View.GONE);
		recommendJobs.clear();
		companyBeans.clear();
		page = 1;
		String keywords = editText_keywords.getText().toString().trim();
		if (!"".equalsIgnoreCase(keywords)) {
			textView_keyWords.setText(keywords);
			if (search_jobOrcompany == 0) {
				SaveQZSearchBean searchbean = new SaveQZSearchBean();
				searchbean.setKeyword(keywords);
				searchbean.setCity(city + "");
				searchbean.setJobtype(cateId + "");
				searchbean.setBosstype(bossType + "");
				SearchJobManager.shareInstance(this).saveSeachHistory(
						searchbean);
				requestSearchJob(keywords, city, cateId, bossType, page,
						perpage);
			} else if (search_jobOrcompany == 1) {
				SaveSearchCompanybean companybean = new SaveSearchCompanybean();
				companybean.setKeyword(keywords);
				companybean.setCity(city + "");
				companybean.setcompanytype(type + "");
				companybean.setcompanysize(scale + "");
				SearchCompanyManager.shareInstance(this).saveSeachHistory(
						companybean);
				requestSearchCompany(keywords, city, type, scale, page,
						perpage);
			}

		} else {
			Toast.makeText(this, "您未输入关键字!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// what 0 is the only message case handled here; its obj holds the raw reply text that is
		// handed to Parser.
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			// Only a result code of "1000" is treated as success. Then the history views are
			// hidden and the result list is shown. Any other code shows the server's message in a
			// toast, and the lists stay as they were.
			if (responseBean.getResult().equalsIgnoreCase("1000")) {
				layout_recentSearch.setVisibility(View.GONE);
				layout_ganjianzi.setVisibility(View.GONE);
				saveList.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// arg1 carries the code passed to sendRequest: 9 from requestSearchJob and 10 from
				// requestSearchCompany.
				int requsetCode = msg.arg1;
				switch (requsetCode) {
				// 搜索职位
				case 9:
					RecommendListResponseBean recommendListResponseBean = Parser
							.parseRecommendList(responseBean.getData(), this);
					List<RecommendJob> list = recommendListResponseBean
							.getList();
					// The adapter is set again on every reply, so listView switches between job
					// and company rows to match the latest reply.
					listView.setAdapter(jobAdapter);
					result_jobOrcompany = 0;
					if (list != null) {
						if (list.size() != 0) {
							listView.setVisibility(View.VISIBLE);
						} else {
							Toast.makeText(this, "未搜索到相应职位",
									Toast.LENGTH_SHORT).show();
							// An empty page passes true to onLoadMoreComplete; a page with rows
							// passes false. The break exits only the inner switch, so the rows
							// already shown stay as they are.
							listView.onLoadMoreComplete(true);
							listView.onRefreshComplete();
							break;
						}
						if (action == FIRST) {
							recommendJobs.clear();
							recommendJobs.addAll(list);
							jobAdapter.notifyDataSetChanged();
						} else if (action == REFRESH) {
							recommendJobs.clear();
							recommendJobs.addAll(list);
							jobAdapter.notifyDataSetChanged();
							listView.invalidate();
							listView.onRefreshComplete();

						} else if (action == LOAD_MORE) {
							// Load-more appends. For example, page 1 gave 10 jobs; onLoadMore sets
							// page to 2, and 10 more arrive here, so recommendJobs holds 20.
							recommendJobs.addAll(list);
							jobAdapter.notifyDataSetChanged();
							listView.invalidate();
							listView.onLoadMoreComplete(false);
						}
					}
					break;
				// 搜索公司
				case 10:
					SearchCompanyResponseBean bean = Parser
							.parseSearchCompany(responseBean.getData(), this);
					List<Company> list2 = bean.getList();
					listView.setAdapter(companyAdapter);
					result_jobOrcompany = 1;
					if (list2 != null) {
						if (list2.size() != 0) {
							listView.setVisibility(View.VISIBLE);
						} else {
							Toast.makeText(this, "未搜索到相应企业",
									Toast.LENGTH_SHORT).show();
							listView.onLoadMoreComplete(true);
							listView.onRefreshComplete();
							break;
						}
						// Same handling as the job case, but applied to companyBeans and
						// companyAdapter.
						if (action == FIRST) {
							companyBeans.clear();
							companyBeans.addAll(list2);
							companyAdapter.notifyDataSetChanged();
						} else if (action == REFRESH) {
							companyBeans.clear();
							companyBeans.addAll(list2);
							companyAdapter.notifyDataSetChanged();
							listView.invalidate();
							listView.onRefreshComplete();
						} else if (action == LOAD_MORE) {
							companyBeans.addAll(list2);
							companyAdapter.notifyDataSetChanged();
							listView.invalidate();
							listView.onLoadMoreComplete(false);
						}
					}
					break;
				}
			} else {
				Toast.makeText(this, responseBean.getMsg(), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res_title);
		textView_back = (TextView) findViewById(R.id.textView_back);
		listView = (DragListView) findViewById(R.id.listview);
		layout_recentSearch = (RelativeLayout) findViewById(R.id.recentSearch);
		layout_ganjianzi = (LinearLayout) findViewById(R.id.layout_guanjianzi);
		search = (ImageView) findViewById(R.id.search);
		editText_keywords = (EditText) findViewById(R.id.editText_keywords);
		saveList = (ListView) findViewById(R.id.savelistview);
		editText_keywords.setFocusable(true);
		editText_keywords.requestFocus();
		// A history row is replayed with its own saved keyword and filters, not with the filters
		// now chosen in the dropdowns. It is not saved to history again.
		saveList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				page = 1;
				action = FIRST;
				if (search_jobOrcompany == 0) {
					// position indexes saveJoblist or saveCompanylist directly, so it relies on
					// the list given to the history adapter being these same lists in the same
					// order.
					SaveQZSearchBean searchbean = saveJoblist.get(position);
					textView_keyWords.setText(searchbean.getKeyword());
					// Each saved filter string must parse as an int; Integer.parseInt throws
					// NumberFormatException on anything else, such as an empty string.
					requestSearchJob(searchbean.getKeyword(),
							Integer.parseInt(searchbean.getCity()),
							Integer.parseInt(searchbean.getJobtype()),
							Integer.parseInt(searchbean.getBosstype()), page,
							perpage);
				} else if (search_jobOrcompany == 1) {
					SaveSearchCompanybean companybean = saveCompanylist
							.get(position);
					textView_keyWords.setText(companybean.getKeyword());
					requestSearchCompany(companybean.getKeyword(),
							Integer.parseInt(companybean.getCity()),
							Integer.parseInt(companybean.getcompanytype()),
							Integer.parseInt(companybean.getcompanysize()),
							page, perpage);
				}

			}
		});
		editText_keywords.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN of Enter searches; the matching key-up falls through and
				// returns false, so one press sends one request. Returning true consumes the key,
				// so Enter is not passed on to the EditText.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					search();
					return true;
				}
				return false;
			}
		});
		editText_keywords.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// The delete icon shows while the box holds text and hides when it is empty.
				if (arg0.length() > 0) {
					delete.setVisibility(View.VISIBLE);
				} else {
					delete.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		// Gaining focus shows the history list again. Nothing here hides it; handlerMsg hides it
		// on a successful reply.
		editText_keywords.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (editText_keywords.isFocused()) {
					saveList.setVisibility(View.VISIBLE);
				}
			}
		});
		delete = (ImageView) findViewById(R.id.imageView_delete);
		textView_searchjob = (TextView) findViewById(R.id.textView_searchjob);
		textView_searchcompany = (TextView) findViewById(R.id.textView_searchcompany);
		textView_keyWords = (TextView) findViewById(R.id.textView_keyWords);
		textView_city = (TextView) findViewById(R.id.textView_city);
		textView_cateId = (TextView) findViewById(R.id.textView_cateId);
		textView_bossType = (TextView) findViewById(R.id.textView_bossType);
		textView_clear = (TextView) findViewById(R.id.textView_clear);
		layout_searchcompany = (RelativeLayout) findViewById(R.id.layout_searchcompany);
		layout_searchjob = (RelativeLayout) findViewById(R.id.layout_searchjob);
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		layout_city = (LinearLayout) findViewById(R.id.layout_city);
		layout_cateId = (LinearLayout) findViewById(R.id.layout_cateId);
		layout_bossType = (LinearLayout) findViewById(R.id.layout_bossType);
		layout_clear = (RelativeLayout) findViewById(R.id.layout_clear);
	}

	@Override
	protected void initData() {
		// The adapters are built around these same list objects. handlerMsg and the clear cases
		// change the lists in place with clear and addAll, then notify the adapter, so the fields
		// must never be reassigned to new lists.
		recommendJobs = new ArrayList<RecommendJob>();
		jobAdapter = new SearchJobAdapter(this, recommendJobs);
		companyBeans = new ArrayList<Company>();
		companyAdapter = new SearchCompanyAdapter(this, companyBeans);
		listView.setFocusable(true);
		// Result rows are opened through onItemClickListener, which chooses between job and
		// company details by result_jobOrcompany.
		listView.setOnItemClickListener(onItemClickListener);
		listView.setOnRefreshListener(new OnRefreshLoadingMoreListener() {

			@Override
			public void onRefresh() {
				// Refresh and load-more repeat the keyword and filters of the last request sent,
				// for the kind of results currently shown.
				page = 1;
				action = REFRESH;
				String keywords = lastKeywords;
				if (result_jobOrcompany == 0) {
					requestSearchJob(keywords, lastCity, lastCateId, lastBossType, page,
							perpage);
				} else if (result_jobOrcompany == 1) {
					requestSearchCompany(keywords, lastCity, lastCateId, lastBossType, page,
							perpage);
				}
			}

			@Override
			public void onLoadMore() {
				// Each load-more asks for the next page: after page 1, the first call requests
				// page 2 with perpage 10, so results 11 to 20.
				page++;
				action = LOAD_MORE;
				String keywords = lastKeywords;
				if (result_jobOrcompany == 0) {
					requestSearchJob(keywords, lastCity, lastCateId, lastBossType, page,
							perpage);
				} else if (result_jobOrcompany == 1) {
					requestSearchCompany(keywords, lastCity, lastCateId, lastBossType, page,
							perpage);
				}
			}
		});
		savejobAdapter = new SaveJobAdapter(this);
		savecompanyAdapter = new SaveCompanyAdapter(this);
		// The history lists are read from the managers once, here, and given to their adapters.
		// The job history is shown first, which matches the default job tab (search_jobOrcompany
		// 0).
		saveJoblist = SearchJobManager.shareInstance(this).getSearchHList();
		saveCompanylist = SearchCompanyManager.shareInstance(this)
				.getSearchHList();
		savejobAdapter.setList(saveJoblist);
		savecompanyAdapter.setList(saveCompanylist);
		saveList.setAdapter(savejobAdapter);

	}

	/**
	 * Wires the back controls, search, delete, both tabs, the three filter layouts and the clear
	 * layout to onClick. Call it after initView, since it reads the view fields that initView
	 * fills.
	 */
	protected void bindListener() {
		back.setOnClickListener(this);
		textView_back.setOnClickListener(this);
		search.setOnClickListener(this);
		delete.setOnClickListener(this);
		layout_searchjob.setOnClickListener(this);
		layout_searchcompany.setOnClickListener(this);
		layout_city.setOnClickListener(this);
		layout_cateId.setOnClickListener(this);
		layout_bossType.setOnClickListener(this);
		layout_clear.setOnClickListener(this);
	}

	/***** item点击事件 **********/
	private OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The row position is one higher than the index in the backing list, so the first
			// result row (position 1) maps to element 0.
			position -= 1;
			if (result_jobOrcompany == 0)// 职位
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("jobId", recommendJobs.get(position)
						.getId());
				jumpToPage(JobDetailActivity.class, bundle, false);
			} else if (result_jobOrcompany == 1) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("companyId", companyBeans.get(position)
						.getId());
				jumpToPage(CompanyInformationActivity.class, bundle, false);
			}
		}
	};

	/******* 搜索职位http请求 **********/
	private void requestSearchJob(String keywords, int city, int cateId,
			int bossType, int page, int perpage) {
		// The keyword and filters are recorded before the request goes out, so a later refresh or
		// load-more repeats exactly this search.
		lastKeywords = keywords;
		lastCity = city;
		lastCateId = cateId;
		lastBossType = bossType;
		// A new first page passes false to the list. This clears the true passed after an earlier
		// empty reply, so load-more works again for the new search.
		if (page == 1)
			listView.onLoadMoreComplete(false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(SearchActivity.this);
		// The request bean takes perpage before page, the reverse of this method's parameter
		// order.
		SearchJobRequestBean bean = new SearchJobRequestBean(keywords, city,
				cateId, bossType, perpage, page);
		HashMap<String, String> bodyMap = RequestDataCreate
				.creataBodyMap(SearchActivity.this, "Search", "searchjob", bean);
		// The reply arrives in handlerMsg with arg1 set to 9, which routes it to the job-results
		// case.
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 9);
	}

	/******* 搜索公司http请求 **********/
	private void requestSearchCompany(String keywords, int city, int type,
			int scale, int page, int perpage) {
		lastKeywords = keywords;
		lastCity = city;
		// Company type and scale are kept in the job-named fields, so onRefresh and onLoadMore can
		// pass them back unchanged to requestSearchCompany.
		lastCateId = type;
		lastBossType = scale;
		if (page == 1)
			listView.onLoadMoreComplete(false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(SearchActivity.this);
		SearchCompanyRequestBean bean = new SearchCompanyRequestBean(keywords,
				city, type, scale, perpage, page);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
				SearchActivity.this, "Search", "searchcompany", bean);
		// Code 10 routes the reply to the company-results case in handlerMsg.
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 10);
	}

	@Override
	public void onCommit(LevelBean bean) {
		// The dialog closes first. Then the chosen item's value goes to a label and its id to a
		// filter field, picked by tab and dropdown. For example, in company mode with dropdown 2
		// the value goes to textView_bossType and the id becomes scale.
		dialog.dismiss();
		if (search_jobOrcompany == 0) {
			// 城市
			if (dropdown == 0) {
				textView_city.setText(bean.getValue());
				city = bean.getId();
			}
			// 职位级别
			else if (dropdown == 1) {
				textView_cateId.setText(bean.getValue());
				cateId = bean.getId();
			}
			// 老板类型
			else if (dropdown == 2) {
				textView_bossType.setText(bean.getValue());
				bossType = bean.getId();
			}
		} else if (search_jobOrcompany == 1) {
			// 城市
			if (dropdown == 0) {
				textView_city.setText(bean.getValue());
				city = bean.getId();
			}
			// 企业类型
			else if (dropdown == 1) {
				textView_cateId.setText(bean.getValue());
				type = bean.getId();
			}
			// 企业规模
			else if (dropdown == 2) {
				textView_bossType.setText(bean.getValue());
				scale = bean.getId();
			}
		}
	}

}
