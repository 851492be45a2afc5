/*
 * Lets the user search members or companies by keyword, with optional filters, and shows both
 * kinds of result in one pull-to-refresh list. The search button, the Enter key and the list's
 * refresh and load-more callbacks send requests through ContactLogic with the shared handler, and
 * replies come back to handlerMsg, which decorates the rows and fills the lists. search_type picks
 * the kind of request, while the static action flag, set just before each search request, tells
 * handlerMsg whether to replace or append rows, and page tracks paging. Filter ids picked in
 * ExpandableListDialog are kept in fields and sent with every later request until a mode switch
 * clears them. Tapping an item opens a member's or company's page.
 */
package com.welvito.mrrck.View.Activity.Contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.ContactLogic;
import com.welvito.mrrck.Control.SqlManageImp.Manager.CompanyListManager;
import com.welvito.mrrck.Model.Bean.Company;
import com.welvito.mrrck.Model.Bean.LevelBean;
import com.welvito.mrrck.Model.Bean.Member;
import com.welvito.mrrck.Model.Bean.Response.ContactCompanyListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.Response.SearchCompanyResponseBean;
import com.welvito.mrrck.Model.Bean.Response.SearchMemberResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.ApplyForJob.CompanyInformationActivity;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Home.HomeActivity;
import com.welvito.mrrck.View.Adapter.Contact.SearchCompanyAdapter;
import com.welvito.mrrck.View.Adapter.Contact.SearchMemberAdapter;
import com.welvito.mrrck.View.Dialog.ExpandableListDialog;
import com.welvito.mrrck.View.myview.DragListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SearchContactActivity
 * 
 * @Description: 搜索联系人界面
 */
public class SearchContactActivity extends BaseActivity implements View.OnClickListener,ExpandableListDialog.OnCommitListener,DragListView.OnRefreshLoadingMoreListener,AdapterView.OnItemClickListener{
	//返回按钮
	private ImageView mBack = null;
	//搜索按钮
	private ImageView mSearch = null;
	//搜索文本框
	private EditText mSearchText = null;
	//清除关键字按钮
	private ImageView mKeyWordsClear = null;
	//查找成员/企业
	private  TextView	mShowKeyWords = null;
	//整个半透明布局
	private LinearLayout mLinearFriendFirm = null;
	//搜索人
	private RelativeLayout mSearchFriend = null;
	private TextView  mTxtSearchFriend = null;
	//搜索企业
	private RelativeLayout mSearchFirm = null;
	private TextView  mTxtSearchFirm = null;
	//搜索人的条件选择
	private LinearLayout mSearchFriendcondition = null;
	private LinearLayout mLinearCity = null;
	private TextView  mTxtCity = null;
	private LinearLayout mLinearGender = null;
	private TextView  mTxtGender = null;
	//搜索企业的条件选择
	private LinearLayout mSearchFirmcondition = null;
	private LinearLayout mLinearPos = null;
	private TextView  mTxtPos = null;
	private LinearLayout mLinearType = null;
	private TextView  mTxtType = null;
	private LinearLayout mLinearScale = null;
	private TextView  mTxtScale = null;
	//对话框
	private ExpandableListDialog mCityDialog = null;
	/**
	 * Options for the open condition dialog. They are replaced each time a condition row is
	 * tapped, either from the level tables or from the two gender entries built in onClick.
	 */
	private List<LevelBean> mList = null;
	//搜索的好友/企业
	private int search_type = 1000;//1000搜好友；2000搜企业
	//搜索条件
	private int search_contition = 1001;//1001搜城市;1002搜性别;2001企业城市;2002企业类别;2003企业规模
	/**
	 * Filter ids taken from the chosen LevelBean in onCommit and sent with every later request.
	 * They start at 0 and go back to 0 on each mode switch.
	 */
	private int liveCity;
	private	int gender;
	private int type;
	private int scale;
	
	//每页显示数量
	private int perpage = 10;
	//查询的页数，从1开始
	private int page = 1;
	/**
	 * One list shows both kinds of result. Its adapter is set in handlerMsg when a reply arrives,
	 * not in initData.
	 */
	private DragListView mListView = null;
	private SearchMemberAdapter  mMemberAdapter = null;
	private SearchCompanyAdapter mCompanyAdapter = null;
	/**
	 * Backing lists for the adapters built in initData. They are cleared and refilled in place and
	 * never reassigned, so the adapters keep working on the same objects.
	 */
	private List<Member> mMemberList;
	private List<Company> mCompanyList;
	//刷新
	public static final int REFRESH = 100;
	//加载更多
	public static final int LOAD_MORE = 101;
	//查询
	public static final int FIRST = 102;
	/**
	 * Static, so one value is shared by every instance of this activity. Each search path sets it
	 * right before sending, and handlerMsg reads it when the reply arrives to choose between
	 * replacing and appending rows.
	 */
	public static int action = FIRST;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_search);
		// initView must run first, because initData uses mListView, which is found there.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		mBack = (ImageView)findViewById(R.id.left_res_title);
		mBack.setOnClickListener(this);
		//输入框中确定和X图标
		mSearch = (ImageView)findViewById(R.id.search_contact);
		mSearch.setOnClickListener(this);
		mSearchText = (EditText)findViewById(R.id.editText_keywords_contact);
		mSearchText.setOnClickListener(this);
		
		// This watcher and the textWatcher field added below are both registered. TextView calls
		// them in the order they were added, so on empty text this one hides the clear icon with
		// GONE and the later one then sets INVISIBLE.
		mSearchText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(s.length() > 0) {
	          		mKeyWordsClear.setVisibility(View.VISIBLE);
	          	}else {
	          		mKeyWordsClear.setVisibility(View.GONE);
	          	}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// Returning true consumes the key so the EditText does not handle it too; every other key
		// falls through to the default handling.
		mSearchText.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 回车键按下时搜索
				if(keyCode == 66 && event.getAction() == 0) {
					search();
					return true;
				}
				return false;
			}
		});
		
		mKeyWordsClear = (ImageView)findViewById(R.id.keywords_delete_contact);
		mKeyWordsClear.setOnClickListener(this);
		mShowKeyWords = (TextView)findViewById(R.id.text_keyWords_contact);
		
		//好友和企业的选择Layout
		mLinearFriendFirm = (LinearLayout)findViewById(R.id.linear_friend_firm);
		//搜索人
		mSearchFriend = (RelativeLayout)findViewById(R.id.layout_search_friend_contact);
		mSearchFriend.setOnClickListener(this);
		mTxtSearchFriend =  (TextView)findViewById(R.id.textcontact_searchfriend);		
		//搜索企业
		mSearchFirm = (RelativeLayout)findViewById(R.id.layout_searchcompany_contact);
		mSearchFirm.setOnClickListener(this);		
		mTxtSearchFirm =  (TextView)findViewById(R.id.textcontact_searchcompany);
		
		//搜索人的条件选择
		mSearchFriendcondition = (LinearLayout)findViewById(R.id.linear_search_friend);
		mSearchFriendcondition.setOnClickListener(this);
		//搜索公司的条件选择
		mSearchFirmcondition = (LinearLayout)findViewById(R.id.linear_search_firm);
		mSearchFirmcondition.setOnClickListener(this);
		//搜索人的条件选择城市和性别
		mLinearCity = (LinearLayout)findViewById(R.id.layout_contact_city);
		mLinearCity.setOnClickListener(this);
		mLinearGender = (LinearLayout)findViewById(R.id.layout_contact_gender);
		mLinearGender.setOnClickListener(this);
		//搜索公司的条件选择城市，企业类别和企业规模
		mLinearPos = (LinearLayout)findViewById(R.id.layout_contact_position);
		mLinearPos.setOnClickListener(this);
		mLinearType = (LinearLayout)findViewById(R.id.layout_contact_cateId);
		mLinearType.setOnClickListener(this);
		mLinearScale = (LinearLayout)findViewById(R.id.layout_contact_firmsize);
		mLinearScale.setOnClickListener(this);
	
		// Besides toggling the clear icon, this watcher copies the typed text into mShowKeyWords
		// after each change.
		mSearchText.addTextChangedListener(textWatcher);
		//搜索人的条件选择城市和性别
				mTxtCity = (TextView)findViewById(R.id.text_contact_city);
				mTxtGender = (TextView)findViewById(R.id.text_contact_gender);
		//搜索公司的条件选择城市，企业类别和企业规模
				mTxtPos = (TextView)findViewById(R.id.text_contact_position);
				mTxtType = (TextView)findViewById(R.id.text_contact_cateId);
				mTxtScale = (TextView)findViewById(R.id.text_contact_firmsize);
		mListView = (DragListView)findViewById(R.id.contact_search_list);
		

	}

	@Override
	protected void initData() {
		// The activity handles pull-to-refresh, load-more and item taps itself.
		mListView.setOnRefreshListener(this);
		mMemberList = new ArrayList<Member>();
		mCompanyList = new ArrayList<Company>();
		mMemberAdapter = new SearchMemberAdapter(this,mMemberList);
		// Only the company adapter also gets the handler. handlerMsg's arg1 92 case reads this
		// adapter's getPosition() to find the row to update.
		mCompanyAdapter = new SearchCompanyAdapter(handler,this,mCompanyList);
		mListView.setOnItemClickListener(this);
	
	}
	
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Every message closes the progress dialog first, whatever its kind or outcome.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		switch (msg.what) {
		case 0:
			Member member;
			ContactCompanyListResponseBean focusBean;
			LoginResponseBean loginBean;
			
			// In case 0, msg.obj holds the raw reply text. It is parsed once, and arg1 selects
			// which request it answers.
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			// Any result code other than "1000" only ends both list indicators and leaves the rows
			// as they are.
			if(responseBean.getResult().equalsIgnoreCase("1000")) {		
				if(msg.arg1 == 63) {
					//搜好友
					Log.d("tag", result);
					SearchMemberResponseBean  mSearchMemberResponseBean = 
						Parser.parseSearchMember(responseBean.getData());
					if (mSearchMemberResponseBean != null) {
						List<Member> mList = mSearchMemberResponseBean.getList();
						if(mList != null && mList.size() != 0) {
							for(int i = 0;i < mList.size();i++) {
								member = mList.get(i);
								if(member != null) {
									// Each member's numeric liveCity and position ids are turned
									// into display names through the "province_city" and
									// "job_type" lookups before the rows are shown.
									member.setCity(Logic.getInstance(this).getName(Integer.toString(member.getLiveCity()), "province_city"));
									member.setJobType(Logic.getInstance(this).getName(Integer.toString(member.getPosition()), "job_type"));
								}
							}
						// Both kinds of result share one list view, so the adapter is swapped on
						// each reply except load-more. Which adapter is current is set here, not when the search
						// type changes.
						if(action != LOAD_MORE) mListView.setAdapter(mMemberAdapter);
						// FIRST and REFRESH both replace the rows, and REFRESH also redraws the
						// list and ends the pull indicator. LOAD_MORE appends, so page 2's rows go
						// after page 1's, and it ends the load indicator.
						if(action == FIRST) {
							mMemberList.clear();
							mMemberList.addAll(mList);
							mMemberAdapter.notifyDataSetChanged();
						}else if(action == REFRESH) {
							mMemberList.clear();
							mMemberList.addAll(mList);
							mMemberAdapter.notifyDataSetChanged();
							mListView.invalidate();
							mListView.onRefreshComplete();
						}else if(action == LOAD_MORE) {
							mMemberList.addAll(mList);
							mMemberAdapter.notifyDataSetChanged();
							mListView.invalidate();
							mListView.onLoadMoreComplete(false);
						}
					  }else {
						  // An empty or missing member page clears the shown members, except on
						  // load-more, and ends both indicators. The company branch below keeps its rows in the same case.
						  if(action != LOAD_MORE) {
							  mMemberList.clear();
							  mMemberAdapter.notifyDataSetChanged();
						  }
						  mListView.onRefreshComplete();
						  mListView.onLoadMoreComplete(false);
					  }
					}
				}else if(msg.arg1 == 64) {
						//搜索企业
					Log.d("tag", result);
					SearchCompanyResponseBean  mSearchCompanyResponseBean = 
							Parser.parseSearchCompany(responseBean.getData(),this);
						if (mSearchCompanyResponseBean != null) {
						List<Company> mList = mSearchCompanyResponseBean.getList();
						if(mList != null && mList.size() != 0) {
							for(int i = 0;i < mList.size();i++) {
								 Company company = mList.get(i);
								if(company != null) {
									// Copies the parsed city and type into liveCity and
									// companyType before the rows are shown.
									company.setLiveCity(company.getCity());
									company.setCompanyType(company.getType());
								}
							}
						  // Same replace-or-append choice by action as in the member branch.
						  if(action != LOAD_MORE) mListView.setAdapter(mCompanyAdapter);
						  if(action == FIRST) {
							  mCompanyList.clear();
							  mCompanyList.addAll(mList);
							  mCompanyAdapter.notifyDataSetChanged();
						}else if(action == REFRESH) {
							mCompanyList.clear();
							mCompanyList.addAll(mList);
							mCompanyAdapter.notifyDataSetChanged();
							mListView.invalidate();
							mListView.onRefreshComplete();
						}else if(action == LOAD_MORE) {
							mCompanyList.addAll(mList);
							mCompanyAdapter.notifyDataSetChanged();
							mListView.invalidate();
							mListView.onLoadMoreComplete(false);
						}
					  }else {
						  mListView.onRefreshComplete();
						  mListView.onLoadMoreComplete(false);
					  }
					}
					
				}else if(msg.arg1 == 92) {
					//关注成功
					
					if (!Util.strIsEmp(responseBean.getMsg())) {
						// Runs only when the reply message is non-empty. The row marked as
						// followed is the one at the company adapter's getPosition(), and
						// notifying the adapter shows the new status at once.
						ToastUtil.showShortToast(this, responseBean.getMsg() + "");
						mCompanyList.get(mCompanyAdapter.getPosition())
								.setFocusStatus(1);
						mCompanyAdapter.notifyDataSetChanged();
						// 更新关注企业列表
						ContactLogic.getInstance(this).requestCompanyList(handler);
					}
					
					
				} else if (msg.arg1 == 91) {
					// Reads the stored login bean under "loginbean" and parses its id as an int.
					// That id is used to parse the followed-company list, which CompanyListManager
					// then saves.
					loginBean = (LoginResponseBean) SharedPreferencesUtils
							.getObjectFromSP(this, "loginbean");
					/* 从服务器获取数据存入数据库 */
					int userId = Integer.valueOf(loginBean.getId());
					focusBean = Parser.parseFocusCompany(responseBean.getData(),
							userId, this);
					if (focusBean != null) {
						if (focusBean.getList() != null) {
							CompanyListManager.getInstance(this).saveCompanyList(
									focusBean.getList());
						}
					}
				}
			}else{
				mListView.onRefreshComplete();
				mListView.onLoadMoreComplete(false);
			}
			
			break;
		case 601:
			// what 601 shows the shared network-error string and leaves the list indicators
			// untouched.
			ToastUtil.showShortToast(this,
					this.getResources().getString(R.string.txt_http_error));
			break;
		default:
			break;
		}
	
	}
	/**
	 * Same request as the search button, but passes false to showProgressDialog where the button
	 * passes true. Like the button, it starts again at page 1.
	 */
	private void search() {
		// An empty keyword only shows a toast and sends nothing, so page, action and the filters
		// stay unchanged.
		if (Util.strIsEmp(mSearchText.getText().toString())) {
			ToastUtil.showShortToast(this, "搜索条件缺失");
		} else {
			//搜索
			page = 1;
			action = FIRST;
			ProgressDialogUtil.getInstance().showProgressDialog(this, false);
			// search_type picks the request. Members are filtered by liveCity and gender,
			// companies by liveCity, type and scale, and both also send the keyword, perpage and
			// page.
			if (search_type == 1000) {
				//搜好友
			
				ContactLogic.getInstance(this).requestSearchMember(handler,
						mSearchText.getText().toString(), liveCity, gender, perpage, page);
			} else if (search_type == 2000) {
				// 搜索企业
				ContactLogic.getInstance(this).requestSearchCompany(handler,
						mSearchText.getText().toString(), liveCity, type, scale, perpage, page);
			}
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_contact:
			// Same check and request as search(), with the dialog flag set to true.
			if (Util.strIsEmp(mSearchText.getText().toString())) {
				ToastUtil.showShortToast(this, "搜索条件缺失");
			} else {
				page = 1;
				action = FIRST;
				ProgressDialogUtil.getInstance().showProgressDialog(this, true);
				if (search_type == 1000) {
					//搜好友
				
					ContactLogic.getInstance(this).requestSearchMember(handler,
							mSearchText.getText().toString(), liveCity, gender, perpage, page);
				} else if (search_type == 2000) {
					// 搜索企业
					ContactLogic.getInstance(this).requestSearchCompany(handler,
							mSearchText.getText().toString(), liveCity, type, scale, perpage, page);
				}
			}
			break;
		case R.id.keywords_delete_contact:
			// Clearing the text fires both watchers, which hide the clear icon and empty
			// mShowKeyWords.
			mSearchText.setText("");
			break;
		// Switching to member search empties the company rows and resets page, action and the
		// labels, along with the chosen liveCity, gender, type and scale ids.
		case R.id.layout_search_friend_contact:
			mShowKeyWords.setText("");
			mSearchText.setText("");
			page = 1;
			action = FIRST;
			liveCity = 0; gender = 0; type = 0; scale = 0;
			// Only the company rows are cleared here. The list keeps its current adapter until the
			// next member reply sets the member adapter.
			mCompanyList.clear();
			mCompanyAdapter.notifyDataSetChanged();
			search_type = 1000;
			// The labels go back to their placeholder texts to match the filter ids cleared above.
			mTxtCity.setText("地区");
			mTxtGender.setText("性别");
			mLinearFriendFirm.setBackgroundResource(R.drawable.search_job);
			mTxtSearchFriend.setTextColor(getResources().getColor(R.color.text_light));
			mTxtSearchFirm.setTextColor(getResources().getColor(R.color.text_black));
			mSearchFriendcondition.setVisibility(View.VISIBLE);
			mSearchFirmcondition.setVisibility(View.GONE);
			break;
		// Mirror of the member switch. liveCity is shared by both modes, so it is cleared on
		// every switch.
		case R.id.layout_searchcompany_contact:
			mShowKeyWords.setText("");
			mSearchText.setText("");
			page = 1;
			action = FIRST;
			liveCity = 0; gender = 0; type = 0; scale = 0;
			mMemberList.clear();
			mMemberAdapter.notifyDataSetChanged();
			search_type = 2000;
			mTxtPos.setText("地区");
			mTxtType.setText("企业类别");
			mTxtScale.setText("企业规模");
			mLinearFriendFirm.setBackgroundResource(R.drawable.search_company);
			mTxtSearchFriend.setTextColor(getResources().getColor(R.color.text_black));
			mTxtSearchFirm.setTextColor(getResources().getColor(R.color.text_light));
			mSearchFriendcondition.setVisibility(View.GONE);
			mSearchFirmcondition.setVisibility(View.VISIBLE);
			break;
		// Each condition row stores which filter the dialog is for in search_contition, loads its
		// options into mList and opens a new dialog. onCommit then reads search_contition to
		// decide where the choice goes.
		case R.id.layout_contact_city:
			search_contition = 1001;
			mList = Logic.getInstance(this).getLevels("province_city");
			mCityDialog = new ExpandableListDialog(this ,R.style.Dialog_Fullscreen,mList,"选择城市");
			mCityDialog.show();
			mCityDialog.setListener(this);
			break;
		case R.id.layout_contact_gender:
			search_contition = 1002;
			mList = new ArrayList<LevelBean>();
			// Gender options are built here instead of loaded: id 1 labelled 男 and id 2 labelled
			// 女. The chosen id becomes gender.
			LevelBean male = new LevelBean();
			male.setId(1);
			male.setValue("男");
			LevelBean feMale = new LevelBean();
			feMale.setId(2);
			feMale.setValue("女");
			mList.add(male);
			mList.add(feMale);
			mCityDialog = new ExpandableListDialog(this ,R.style.Dialog_Fullscreen,mList,"选择性别");
			mCityDialog.show();
			mCityDialog.setListener(this);
			break;
	   case R.id.layout_contact_position:
			search_contition = 2001;
			// Company city uses the same "province_city" levels through getLevels, while type and
			// scale below use getLevel with their own tables.
			mList = Logic.getInstance(this).getLevels("province_city");
			mCityDialog = new ExpandableListDialog(this ,R.style.Dialog_Fullscreen,mList,"选择城市");
			mCityDialog.show();
			mCityDialog.setListener(this);
			break;
	   case R.id.layout_contact_cateId:
		   search_contition = 2002;
		   mList = Logic.getInstance(this).getLevel("company_type");
		   mCityDialog = new ExpandableListDialog(this ,R.style.Dialog_Fullscreen,mList,"选择企业类别");
		   mCityDialog.show();
		   mCityDialog.setListener(this);
		   break;
	   case R.id.layout_contact_firmsize:
		   search_contition = 2003;
			mList = Logic.getInstance(this).getLevel("company_scale");
			mCityDialog = new ExpandableListDialog(this ,R.style.Dialog_Fullscreen,mList,"选择企业规模");
			mCityDialog.show();
			mCityDialog.setListener(this);
			break;
		case R.id.left_res_title:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCommit(LevelBean bean) {
		// The dialog closes first. A choice is kept only when search_contition belongs to the
		// current search_type; for example, a 1001 choice while search_type is 2000 changes
		// nothing.
		mCityDialog.dismiss();
		String value = bean.getValue();
		if(search_type == 1000) {
		if(search_contition == 1001) {
			mTxtCity.setText(value);
			// The field stores the bean's id, while the label shows its text.
			liveCity = bean.getId();
		}else if(search_contition == 1002) {
			mTxtGender.setText(value);
			gender = bean.getId();
		 }
		}else if(search_type == 2000) {
					if(search_contition == 2001) {
						mTxtPos.setText(value);
						liveCity = bean.getId();
					}else if(search_contition == 2002) {
						mTxtType.setText(value);
						type = bean.getId();
					}else if(search_contition == 2003) {
						mTxtScale.setText(value);
						scale = bean.getId();
					}
		}
		
	}
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() > 0) {
				mKeyWordsClear.setVisibility(View.VISIBLE);
			} else {
				mKeyWordsClear.setVisibility(View.INVISIBLE);
			}
		
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s != null) {
				mShowKeyWords.setText(s.toString());
			}
			}
	};
	@Override
	public void onRefresh() {
		// An empty keyword ends both indicators right away, because no reply will come to end
		// them, and it sends nothing.
		if (Util.strIsEmp(mSearchText.getText().toString())) {
			
			ToastUtil.showShortToast(this, "搜索条件缺失");
			mListView.onRefreshComplete();
			mListView.onLoadMoreComplete(false);
		} else {
			// A refresh restarts at page 1, and handlerMsg then replaces the rows.
			page = 1;
			action = REFRESH;
			ProgressDialogUtil.getInstance().showProgressDialog(this, true);
			if (search_type == 1000) {
				//搜好友
			
				ContactLogic.getInstance(this).requestSearchMember(handler,
						mSearchText.getText().toString(), liveCity, gender, perpage, page);
			} else if (search_type == 2000) {
				// 搜索企业
				ContactLogic.getInstance(this).requestSearchCompany(handler,
						mSearchText.getText().toString(), liveCity, type, scale, perpage, page);
			}
		}	
		
	}

	@Override
	public void onLoadMore() {
		if (Util.strIsEmp(mSearchText.getText().toString())) {
			
			ToastUtil.showShortToast(this, "搜索条件缺失");
			mListView.onRefreshComplete();
			mListView.onLoadMoreComplete(false);
		} else {
			// page goes up before the request, and only when a keyword is present. For example,
			// after a search for page 1, two load-mores ask for pages 2 and 3. A failed reply does
			// not lower it again.
			page ++;
			action = LOAD_MORE;
			ProgressDialogUtil.getInstance().showProgressDialog(this, true);
			if (search_type == 1000) {
				//搜好友
			
				ContactLogic.getInstance(this).requestSearchMember(handler,
						mSearchText.getText().toString(), liveCity, gender, perpage, page);
			} else if (search_type == 2000) {
				// 搜索企业
				ContactLogic.getInstance(this).requestSearchCompany(handler,
						mSearchText.getText().toString(), liveCity, type, scale, perpage, page);
			}
		}	
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped item is cast to Member or Company by search_type and taken from whichever
		// adapter the list currently holds.
		if (search_type == 1000) {
			//搜好友
			  Member member =(Member) ((Adapter) parent.getAdapter()).getItem(position);
		        if(member!=null){
		        	// The login id is a String, so the member's numeric id is converted before
		        	// comparing. A match opens the user's own home page instead of a friend page.
		        	if (MrrckApplication.loginBean.getId().equals(String.valueOf(member.getId()))) {
			    		// 如果id和登陆用户的id一样就跳转到个人信息页面（家园页面）
			    		Intent intent = new Intent();
			    		intent.setClass(this, HomeActivity.class);
			    		startActivity(intent);
			    	} else {
		        	 Intent intent =new Intent();
		        	 // FriendPageActivity receives the member id under "id".
		        	 intent.putExtra("id", member.getId());
		        	 intent.setClass(this, FriendPageActivity.class);
				     startActivity(intent);
			    	}
			}
		} else if (search_type == 2000) {
					Company member =(Company) ((Adapter) parent.getAdapter()).getItem(position);
			        if(member!=null){
			        	 Intent intent =new Intent();
			        	 // CompanyInformationActivity receives the company id under "companyId".
			        	 intent.putExtra("companyId", member.getId());
			        	 intent.setClass(this, CompanyInformationActivity.class);
					     startActivity(intent);
				}
		}
		
	}
	

}
