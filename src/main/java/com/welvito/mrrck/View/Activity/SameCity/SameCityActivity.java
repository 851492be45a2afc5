/*
 * Shows same-city events in a two-page pager, with a newest list (type 1) and a hottest list (type
 * 2), each an XListView with pull-to-refresh and load-more. Every request goes through
 * SameCityLogic.requestActionList with the city, the type, an end id from the last reply, a page
 * size of 20 and a page number. The reply arrives in handlerMsg, which tells the two lists apart
 * by msg.arg1 (78 for newest, 79 for hottest). Both lists share the fields type and action: type
 * follows the selected page, and action says whether the next reply replaces or extends the list,
 * so a reply is applied with whatever values they hold when it arrives. Changing the city, from
 * the title dialog or from a post result, resets paging and reloads the current page.
 */
package com.welvito.mrrck.View.Activity.SameCity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.SameCityLogic;
import com.welvito.mrrck.Model.Bean.ActionBean;
import com.welvito.mrrck.Model.Bean.LevelBean;
import com.welvito.mrrck.Model.Bean.Response.ActionListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.Contact.ContactPageAdapter;
import com.welvito.mrrck.View.Adapter.SameCity.HotActionAdapter;
import com.welvito.mrrck.View.Adapter.SameCity.NewActionAdapter;
import com.welvito.mrrck.View.Dialog.ExpandableListDialog;
import com.welvito.mrrck.View.myview.ContactViewPager;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城界面
 */
public class SameCityActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener,
		XListView.IXListViewListener, ExpandableListDialog.OnCommitListener {

	private ImageView mBack = null;
	private TextView mCityView = null;
	private ImageView mChangeCity;
	private LinearLayout mCreateAction = null;

	// 最新和最热的Layout
	private RelativeLayout mNewRed = null;
	/**
	 * Each tab has a red and a black layout, and only one of each pair is visible; the red one
	 * marks the selected tab.
	 */
	private RelativeLayout mHotRed = null;
	private RelativeLayout mNewBlack = null;
	private RelativeLayout mHotBlack = null;
	private ContactViewPager mViewPager = null;
	/**
	 * Holds mNewView at index 0 and mHotView at index 1, and the page indexes checked in onClick
	 * and onPageSelected depend on that order.
	 */
	private List<View> mViewPagerList = null;
	private ContactPageAdapter mPagerAdapter = null;

	// 最新
	private View mNewView = null;
	private XListView mNewListView = null;
	/**
	 * mNewAdapter is built over this list, and handlerMsg, onPageSelected and onCommit change it
	 * in place and then notify that adapter.
	 */
	private List<ActionBean> mNewListBean = null;
	private NewActionAdapter mNewAdapter = null;

	// 最热
	private View mHotView = null;
	private XListView mHotListView = null;
	private List<ActionBean> mHotListBean = null;
	private HotActionAdapter mHotAdapter = null;

	// 城市显示
	private ExpandableListDialog mCityDialog = null;

	// 当前城市
	private int city = 84;
	// 请求的类型，1为最新，2为最热
	private int type = 1;
	// 最新返回的loadmore参数
	private int newEndId = 0;
	// 最热的loadmore参数
	private int hotEndId = 0;
	// 最新请求的页数
	private int newPage = 1;
	// 最热请求的页数
	private int hotPage = 1;
	/**
	 * onActivityResult compares this with the result code, whatever request code started the child
	 * activity.
	 */
	private int POST_RESULT = 2000;
	private int DETAIL_RESULT = 2001;
	// 刷新和加载更多标志
	private int action = 1000;
	/**
	 * action is set to one of these before a request; handlerMsg replaces the rows on refresh and
	 * appends them on loadmore.
	 */
	private final int refresh = 1000;
	private final int loadmore = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_samecity);
		// initView must run first, because initData puts the inflated page views into the pager
		// and sends the first request.
		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	protected void initView() {
		mBack = (ImageView) findViewById(R.id.left_res_title);
		mBack.setOnClickListener(this);
		mCityView = (TextView) findViewById(R.id.linear_txt_title);
		mCityView.setOnClickListener(this);
		mChangeCity = (ImageView) findViewById(R.id.linear_res_title);
		mChangeCity.setOnClickListener(this);
		mCreateAction = (LinearLayout) findViewById(R.id.create_action);
		mCreateAction.setOnClickListener(this);
		mNewRed = (RelativeLayout) findViewById(R.id.relative_new_red);
		mNewRed.setOnClickListener(this);
		mNewBlack = (RelativeLayout) findViewById(R.id.relative_new_black);
		mNewBlack.setOnClickListener(this);
		mHotRed = (RelativeLayout) findViewById(R.id.relative_hot_red);
		mHotRed.setOnClickListener(this);
		mHotBlack = (RelativeLayout) findViewById(R.id.relative_hot_black);
		mHotBlack.setOnClickListener(this);

		mViewPager = (ContactViewPager) findViewById(R.id.samecity_pager);

		mNewView = LayoutInflater.from(this).inflate(
				R.layout.samecity_new_action, null);
		mNewListView = (XListView) mNewView
				.findViewById(R.id.new_action_list);
		// Both lists start with pulling enabled, and onPageSelected later turns it off on the page
		// not shown.
		mNewListView.setPullLoadEnable(true);
		mNewListView.setPullRefreshEnable(true);
		mNewListView.stopLoadMore();
		mNewListView.stopRefresh();
		mNewListView.setXListViewListener(this);
		mNewListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row is read through the parent's adapter at the clicked position, and its id
				// goes to DetailActivity as activityId; request code 1 is used here and 2 for the
				// hottest list.
				ActionBean newBean = (ActionBean) parent.getAdapter().getItem(
						position);
				Intent intent = new Intent(SameCityActivity.this,
						DetailActivity.class);
				intent.putExtra("activityId", newBean.getId());
				startActivityForResult(intent, 1);
			}
		});

		mHotView = LayoutInflater.from(this).inflate(R.layout.same_city_hot_action,
				null);
		mHotListView = (XListView) mHotView.findViewById(R.id.hot_action_list);
		mHotListView.setPullLoadEnable(true);
		mHotListView.setPullRefreshEnable(true);
		mHotListView.stopLoadMore();
		mHotListView.stopRefresh();
		mHotListView.setXListViewListener(this);
		mHotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ActionBean hotBean = (ActionBean) parent.getAdapter().getItem(
						position);
				Intent intent = new Intent(SameCityActivity.this,
						DetailActivity.class);
				intent.putExtra("activityId", hotBean.getId());
				startActivityForResult(intent, 2);
			}
		});
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		
		mNewListBean = new ArrayList<ActionBean>();
		mHotListBean = new ArrayList<ActionBean>();
		mViewPagerList = new ArrayList<View>();
		mViewPagerList.add(mNewView);
		mViewPagerList.add(mHotView);

		// Page 0 is the newest view and page 1 the hottest, matching the checks in onPageSelected.
		mPagerAdapter = new ContactPageAdapter(mViewPagerList);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(this);

		// The adapters are created here but attached to their list views only when handlerMsg
		// handles a refresh reply.
		mNewAdapter = new NewActionAdapter(this, mNewListBean);
		mHotAdapter = new HotActionAdapter(this, mHotListBean);

		// The first load uses the defaults of type 1, end id 0, page 1 and action refresh, so the
		// reply replaces the newest list.
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		SameCityLogic.getInstance(this).requestActionList(handler,
				city, type, newEndId, 20, newPage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Both the red and the black layout of a tab select it, and onPageSelected sets the same
		// visibility and does the loading.
		case R.id.relative_new_red:
			mNewRed.setVisibility(View.VISIBLE);
			mNewBlack.setVisibility(View.GONE);
			mHotRed.setVisibility(View.GONE);
			mHotBlack.setVisibility(View.VISIBLE);
			mViewPager.setCurrentItem(0);
			break;
		case R.id.relative_new_black:
			mNewRed.setVisibility(View.VISIBLE);
			mNewBlack.setVisibility(View.GONE);
			mHotRed.setVisibility(View.GONE);
			mHotBlack.setVisibility(View.VISIBLE);
			mViewPager.setCurrentItem(0);
			break;
		case R.id.relative_hot_black:
			mHotRed.setVisibility(View.VISIBLE);
			mHotBlack.setVisibility(View.GONE);
			mNewRed.setVisibility(View.GONE);
			mNewBlack.setVisibility(View.VISIBLE);
			mViewPager.setCurrentItem(1);
			break;
		case R.id.relative_hot_red:
			mHotRed.setVisibility(View.VISIBLE);
			mHotBlack.setVisibility(View.GONE);
			mNewRed.setVisibility(View.GONE);
			mNewBlack.setVisibility(View.VISIBLE);
			mViewPager.setCurrentItem(1);
			break;
		// This uses request code 1000; onActivityResult acts on result code POST_RESULT and reads
		// cityId and cityName from the returned intent.
		case R.id.create_action:
			Intent intent = new Intent(this, PostActivity.class);
			startActivityForResult(intent, 1000);
			break;
		case R.id.left_res_title:
			finish();
			break;
		// The title text and the arrow both open a new city dialog over the province_city levels,
		// and the choice comes back through onCommit.
		case R.id.linear_txt_title:
			List<LevelBean> listTxt = Logic.getInstance(this).getLevels(
					"province_city");
			mCityDialog = new ExpandableListDialog(this,
					R.style.Dialog_Fullscreen, listTxt, "选择城市");
			mCityDialog.show();
			mCityDialog.setListener(this);
			break;
		case R.id.linear_res_title:
			List<LevelBean> list = Logic.getInstance(this).getLevels(
					"province_city");
			mCityDialog = new ExpandableListDialog(this,
					R.style.Dialog_Fullscreen, list, "选择城市");
			mCityDialog.show();
			mCityDialog.setListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Selecting a page makes it the current type, clears its rows and requests page 1 with
		// action refresh; pulling is enabled only on the selected list, so the refresh and
		// load-more callbacks apply to this type.
		if (arg0 == 0) {
			mNewRed.setVisibility(View.VISIBLE);
			mNewBlack.setVisibility(View.GONE);
			mHotRed.setVisibility(View.GONE);
			mHotBlack.setVisibility(View.VISIBLE);
			mNewListView.setPullLoadEnable(true);
			mNewListView.setPullRefreshEnable(true);
			mNewListView.setXListViewListener(this);
			mHotListView.setPullLoadEnable(false);
			mHotListView.setPullRefreshEnable(false);
			type = 1;
			newPage = 1;
			action = refresh;
			if (mNewListBean != null && mNewListBean.size() > 0) {
				mNewListBean.clear();
				mNewAdapter.notifyDataSetChanged();
			}
			ProgressDialogUtil.getInstance().showProgressDialog(this, true);
			// The stored end id is sent as it is; only onRefresh, onCommit and onActivityResult
			// reset it to 0.
			SameCityLogic.getInstance(this).requestActionList(
					handler, city, type, newEndId, 20, newPage);
		} else if (arg0 == 1) {
			mHotRed.setVisibility(View.VISIBLE);
			mHotBlack.setVisibility(View.GONE);
			mNewRed.setVisibility(View.GONE);
			mNewBlack.setVisibility(View.VISIBLE);
			type = 2;
			hotPage = 1;
			action = refresh;
			mNewListView.setPullLoadEnable(false);
			mNewListView.setPullRefreshEnable(false);
			mHotListView.setPullLoadEnable(true);
			mHotListView.setPullRefreshEnable(true);

			mHotListView.setXListViewListener(this);
			if (mHotListBean != null && mHotListBean.size() > 0) {
				mHotListBean.clear();
				mHotAdapter.notifyDataSetChanged();
			}
			ProgressDialogUtil.getInstance().showProgressDialog(this, true);
			SameCityLogic.getInstance(this).requestActionList(
					handler, city, type, hotEndId, 20, hotPage);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == POST_RESULT) {
			// If the cityId extra is absent or not a number, Integer.valueOf throws
			// NumberFormatException.
			city = Integer.valueOf(data.getStringExtra("cityId"));
			mCityView.setText(data.getStringExtra("cityName"));
			// Asks for end id 0 and page 1 directly, and resets the stored page and end id fields
			// to match.
			action = refresh;
			newEndId = 0;
			newPage = 1;
			hotEndId = 0;
			hotPage = 1;
			// The rows are not cleared here; a non-empty reply replaces them because action is
			// refresh, and for the hottest list an empty refresh reply also clears them.
			SameCityLogic.getInstance(this).requestActionList(handler, city, type, 0, 20, 1);
		}
	}	

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// The dialog is closed and the current type's list stops its indicators before the reply
		// is examined, so they end even on an error or a failed result check.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		if (type == 1) {
			mNewListView.stopLoadMore();
			mNewListView.stopRefresh();
		} else if (type == 2) {
			mHotListView.stopLoadMore();
			mHotListView.stopRefresh();
		}
		switch (msg.what) {
		case 0:
			// For what 0, msg.obj holds the response text; a result other than 1000 leads to
			// nothing beyond the cleanup above.
			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);
			
			if (responseBean.getResult().equalsIgnoreCase("1000")) {
				// arg1 78 marks a newest-list reply and 79 a hottest-list reply.
				if(msg.arg1 == 78){
					ActionListResponseBean newBean = Parser.parseSameCityAction(responseBean.getData());
					if (newBean != null) {
						List<ActionBean> newList = newBean.getList();
						if (newList != null && newList.size() > 0) {
							// A page shorter than the 20 rows asked for is taken as the last one:
							// 20 rows keep load-more on, while 12 rows turn it off.
							if (newList.size() < 20) {
								mNewListView.setPullLoadEnable(false);
							}
							// The reply's end id is kept and sent with the next load-more request.
							newEndId = newBean.getEndId();
							if(action == refresh){
								mNewListBean.clear();
								mNewListBean.addAll(newList);
								// Setting the adapter on refresh also attaches it the first time;
								// on loadmore the rows are appended and a notify is enough.
								mNewListView.setAdapter(mNewAdapter);
								mNewAdapter.notifyDataSetChanged();
							} else if(action == loadmore){
								mNewListBean.addAll(newList);
								mNewAdapter.notifyDataSetChanged();
							}
						} else {
							// An empty newest reply turns load-more off but leaves the current
							// rows shown.
							mNewListView.setPullLoadEnable(false);
						}
					} else {
						mNewListView.setPullLoadEnable(false);
					}
				}
				else if(msg.arg1 == 79){
					ActionListResponseBean hotBean = Parser.parseSameCityAction(responseBean.getData());
					if (hotBean != null) {
						List<ActionBean> hotList = hotBean.getList();
						if (hotList != null && hotList.size() > 0) {
							if (hotList.size() < 20) {
								mHotListView.setPullLoadEnable(false);
							}
							hotEndId = hotBean.getEndId();
							// Hot replies replace the list on refresh and are appended on load more.
							if(action == refresh && mHotListBean.size() > 0){
								mHotListBean.clear();
							}
							mHotListBean.addAll(hotList);
							if(action == refresh){
								mHotListView.setAdapter(mHotAdapter);
							}
							mHotAdapter.notifyDataSetChanged();

						} else {
							// An empty hot reply to a refresh shows an empty list rather than
							// keeping the previous city's rows.
							mHotListView.setPullLoadEnable(false);
							if(action == refresh){
								mHotListBean.clear();
								mHotListView.setAdapter(mHotAdapter);
								mHotAdapter.notifyDataSetChanged();
							}
						}
					} else {
						mHotListView.setPullLoadEnable(false);
					}
				}
			}
			break;
		// 601 is handled as a network error; any other code goes to default with nothing beyond
		// the cleanup above.
		case 601:
			ToastUtil.showShortToast(this, getResources().getString(R.string.txt_http_error));
			// On a network error, load more is turned off for the current type only. A later
			// refresh turns it back on.
			if (type == 1) {
				mNewListView.setPullLoadEnable(false);
			} else if (type == 2) {
				mHotListView.setPullLoadEnable(false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		// Refresh sends end id 0, and the page number goes back to 1.
		if (type == 1) {
			newPage = 1;
			newEndId = 0;
			action = refresh;
			// Load-more is turned back on because an earlier short reply, empty reply or error may
			// have turned it off.
			mNewListView.setPullLoadEnable(true);
			SameCityLogic.getInstance(this).requestActionList(
					handler, city, type, newEndId, 20, newPage);
		} else if (type == 2) {
			hotPage = 1;
			hotEndId = 0;
			action = refresh;
			mHotListView.setPullLoadEnable(true);
			SameCityLogic.getInstance(this).requestActionList(
					handler, city, type, hotEndId, 20, hotPage);
		}
	}

	@Override
	public void onLoadMore() {
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		if (type == 1) {
			// The page rises before the request, for example from 1 to 2, and the end id from the
			// last reply goes with it; a failed request does not lower the page again.
			newPage++;
			action = loadmore;
			SameCityLogic.getInstance(this).requestActionList(
					handler, city, type, newEndId, 20, newPage);
		} else if (type == 2) {
			hotPage++;
			action = loadmore;
			SameCityLogic.getInstance(this).requestActionList(
					handler, city, type, hotEndId, 20, hotPage);
		}
	}

	@Override
	public void onCommit(LevelBean bean) {
		// The dialog is dismissed and the name shown even when the same city is picked, and in
		// that case nothing is reloaded.
		mCityDialog.dismiss();
		mCityView.setText(bean.getValue());
		if (bean.getId() != city) {
			ProgressDialogUtil.getInstance().showProgressDialog(this, true);
			city = bean.getId();
			// Both types' end ids are reset. Only the current type is requested now; the other is
			// requested when its page is selected.
			newEndId = 0;
			hotEndId = 0;
			if (type == 1) {
				newEndId = 0;
				newPage = 1;
				if (mNewListBean != null && mNewListBean.size() > 0) {
					mNewListBean.clear();
					mNewAdapter.notifyDataSetChanged();
				}
				// action is not changed here, but the rows were just cleared, so appending the
				// reply or replacing the rows gives the same result.
				SameCityLogic.getInstance(SameCityActivity.this)
						.requestActionList(handler, city, type, newEndId,
								20, newPage);
			} else if (type == 2) {
				hotEndId = 0;
				hotPage = 1;
				if (mHotListBean != null && mHotListBean.size() > 0) {
					mHotListBean.clear();
					mHotAdapter.notifyDataSetChanged();
				}
				SameCityLogic.getInstance(SameCityActivity.this)
						.requestActionList(handler, city, type, hotEndId,
								20, hotPage);
			}
		}
	}
}
