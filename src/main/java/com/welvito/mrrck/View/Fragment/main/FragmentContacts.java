/*
 * The contacts screen, with two pager pages: friends and followed companies. Each page is a list
 * read from the local database and has a letter index bar for jumping through it. Each onResume
 * rereads both lists and rebuilds both page views and adapters before building the ViewPager, and
 * initViewPager needs those views to exist already. Each page has a red tab layout and a black
 * one, and tab clicks and swipes switch their visibility the same way. Each also records the index
 * in page, so the pager comes back to that page after the next rebuild. Page start and end are
 * reported to analytics under the same name.
 */
package com.welvito.mrrck.View.Fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Control.SqlManageImp.Manager.CompanyListManager;
import com.welvito.mrrck.Control.SqlManageImp.Manager.FriendListManager;
import com.welvito.mrrck.Model.Bean.Response.CompanyInfoBean;
import com.welvito.mrrck.Model.Bean.Response.FriendListResponseBean;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.ApplyForJob.CompanyInformationActivity;
import com.welvito.mrrck.View.Activity.Contact.AddFriendActivity;
import com.welvito.mrrck.View.Activity.Contact.FriendPageActivity;
import com.welvito.mrrck.View.Adapter.Contact.CompanyListAdapter;
import com.welvito.mrrck.View.Adapter.Contact.ContactPageAdapter;
import com.welvito.mrrck.View.Adapter.Contact.FriendListAdapter;
import com.welvito.mrrck.View.CustomView.LetterSeclectBar;
import com.welvito.mrrck.View.Fragment.BaseFragment;
import com.welvito.mrrck.View.myview.ContactViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * TODO:通讯录界面的碎片.
 */
public class FragmentContacts extends BaseFragment implements
		ViewPager.OnPageChangeListener {
	private ContactViewPager mViewPager = null;// 分页显示的Viewpager
	private TextView mRightAdd = null;// 右上角的添加按钮

	private View mMyFriendView = null;// 我的朋友分页显示的内容布局
	private View mMyCompanyView = null;// 我关注的企业分页显示的内容布局

	private TextView mMyFriendNum = null;// 我的朋友文字按钮上的显示数据
	private TextView mMyCompanyNum = null;// 我关注的企业文字按钮上的显示数据

	private RelativeLayout mMyFriendRed = null;// 我的朋友红色布局
	private RelativeLayout mMyCompanyRed = null;// 我关注的企业的红色布局

	private RelativeLayout mMyFriendBlack = null;// 我的朋友黑色布局
	private RelativeLayout mMyCompanyBlack = null;// 我关注的企业的黑色布局

	private LetterSeclectBar mMyFriendBar = null;// 我的朋友字母选择栏
	private LetterSeclectBar mMyCompanyBar = null;// 我关注的企业的字母选择栏

	private List<View> mViewPageList = null;// ViewPager页面布局集合
	private ContactPageAdapter mPageAdapter = null;// 通讯录页面适配器

	private ListView mFriendListView = null;// 朋友页面显示列表
	private ListView mCompanyListView = null;// 公司页面显示列表

	private TextView mFriendLetterDialog = null;// 我的朋友字母索引dialog
	private TextView mCompanyLetterDialog = null;// 我关注的企业的字母索引dialog

	private List<FriendListResponseBean> mFriendInfoList = null;// 好友信息列表
	private List<CompanyInfoBean> mCompanyInfoList = null;// 企业信息列表

	private FriendListAdapter mFriendAdapter = null;// 朋友列表适配器
	private CompanyListAdapter mCompanyAdapter = null;// 企业列表适配器

	/**
	 * The selected page index, 0 for friends and 1 for companies. It is a field, so it survives
	 * the rebuild that each onResume performs.
	 */
	private int page = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获取当前布局界面
		layout_view = inflater.inflate(R.layout.fragment_contact, null);
		// The view is inflated with a null parent, so the root layout parameters in
		// fragment_contact are not applied against the container.
		return layout_view;
	}

	@Override
	public void onResume() {
		// The lists are reread and every view and adapter is rebuilt on each resume, so changes
		// written to the database while another screen was open show up on return.
		super.onResume();
		// 初始化好友信息
		initFriendData();
		// 初始化好友界面
		initFriendView();

		// 初始化企业信息
		initCompanyData();
		// 初始化公司界面
		initCompanyView();

		// 初始化ViewPager
		initViewPager();
		// This is paired with onPageEnd in onPause, and the page name must match for analytics to
		// measure time on the page.
		MobclickAgent.onPageStart("通讯录"); 
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("通讯录"); 
	}

	// 获取公司信息列表
	private void initCompanyData() {
		mCompanyInfoList = CompanyListManager.getInstance(getActivity())
				.readCompanyListFromDB();
		// A null result from the database becomes an empty list, so size() and the adapter still
		// work and the header shows a count of 0.
		if (mCompanyInfoList == null) {
			mCompanyInfoList = new ArrayList<CompanyInfoBean>();// 对象赋空
		}
	}

	// 获取朋友信息列表
	private void initFriendData() {
		mFriendInfoList = FriendListManager.getInstance(getActivity())
				.readFriendListFromDB();
		if (mFriendInfoList == null) {
			// As with companies, a null friend list becomes empty so that the header count and the
			// adapter do not fail.
			mFriendInfoList = new ArrayList<FriendListResponseBean>();// 对象赋空
		}
	}

	// 初始化我的朋友界面
	private void initFriendView() {
		// 获取我的朋友红色布局
		mMyFriendRed = (RelativeLayout) layout_view
				.findViewById(R.id.relative_myfriend_red);
		// The listener reads mMyFriendBlack, the company tabs and mViewPager only when clicked.
		// Those fields are assigned later in onResume, so they are set before any click can
		// happen.
		mMyFriendRed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMyFriendRed.setVisibility(View.VISIBLE);// 我的朋友图标变红显示
				mMyFriendBlack.setVisibility(View.GONE);
				mMyCompanyRed.setVisibility(View.GONE);// 我关注的企业图标变黑显示
				mMyCompanyBlack.setVisibility(View.VISIBLE);
				// 切换到朋友页面
				mViewPager.setCurrentItem(0);
				page = 0;
			}
		});
		mMyFriendBlack = (RelativeLayout) layout_view
				.findViewById(R.id.relative_myfriend_black);
		mMyFriendBlack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取我的朋友黑色布局,状态变红色
				mMyFriendBlack.setVisibility(View.GONE);
				mMyFriendRed.setVisibility(View.VISIBLE);
				// 设置我关注的企业图标变黑色
				mMyCompanyBlack.setVisibility(View.VISIBLE);
				mMyCompanyRed.setVisibility(View.GONE);
				// 切换到朋友页面
				mViewPager.setCurrentItem(0);
				page = 0;
			}
		});

		// 获取当前分页要显示的页面布局--我的朋友
		mMyFriendView = LayoutInflater.from(getActivity()).inflate(
				R.layout.contact_myfriend, null);

		// 获取我的朋友文字
		mMyFriendNum = (TextView) mMyFriendView.findViewById(R.id.myfriend_num);
		// The header count is the list size. For example, 12 friends gives "我的朋友(共12人)".
		mMyFriendNum.setText("我的朋友(共" + mFriendInfoList.size() + "人)");// 设置头条文字内容

		// 获取好友列表
		mFriendListView = (ListView) mMyFriendView
				.findViewById(R.id.myfriend_list);

		// 初始化好友列表适配器
		mFriendAdapter = new FriendListAdapter(getActivity(), mFriendInfoList);
		// 绑定适配器
		mFriendListView.setAdapter(mFriendAdapter);

		// 添加列表项点击监听器
		mFriendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 获取点击项的好友信息
				FriendListResponseBean bean = (FriendListResponseBean) arg0
						.getAdapter().getItem(arg2);
				// FriendPageActivity receives the friend's id, avatar and nickname as extras, so
				// it can show the header without another lookup.
				Intent intent = new Intent();// 意图对象
				intent.putExtra("id", bean.getId());
				intent.putExtra("avatar", bean.getAvatar());
				intent.putExtra("nickname", bean.getNickname());
				intent.setClass(getActivity(), FriendPageActivity.class);
				startActivity(intent);
			}
		});

		// 获取对话框显示索引视图
		mFriendLetterDialog = (TextView) mMyFriendView
				.findViewById(R.id.letter_dialog);
		// 获取字母索引视图
		mMyFriendBar = (LetterSeclectBar) mMyFriendView
				.findViewById(R.id.letter_seclect_bar);
		mMyFriendBar.setTextView(mFriendLetterDialog);// 索引选项上添加对话框显示视图
		// 用户触摸索引框时的回调方法
		mMyFriendBar
				.setOnTouchingLetterChangedListener(new LetterSeclectBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						// 移动列表框
						int position = mFriendAdapter
								.getPositionForSection((int) s.charAt(0));
						// The touched letter's first character is passed as its char code (for
						// example "A" becomes 65). When the adapter returns -1, meaning no entry
						// starts with that letter, the list is left where it is.
						if (position != -1) {
							mFriendListView.setSelection(position);
						}
					}
				});
	}

	// 初始化我关注的企业界面
	private void initCompanyView() {
		// 获取我关注的企业图标设置监听
		mMyCompanyRed = (RelativeLayout) layout_view
				.findViewById(R.id.relative_mycompany_red);
		// Both company tab layouts do the same thing: they show the red company tab and the black
		// friend tab, then move the pager to index 1.
		mMyCompanyRed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 设置我关注的企业图标变红色
				mMyCompanyBlack.setVisibility(View.GONE);
				mMyCompanyRed.setVisibility(View.VISIBLE);
				// 设置我的朋友图标状态变为黑色
				mMyFriendBlack.setVisibility(View.VISIBLE);
				mMyFriendRed.setVisibility(View.GONE);
				// ViewPager切换页面
				mViewPager.setCurrentItem(1);
				page = 1;
			}
		});
		// 获取我关注的企业图标设置监听
		mMyCompanyBlack = (RelativeLayout) layout_view
				.findViewById(R.id.relative_mycompany_black);
		mMyCompanyBlack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 设置我关注的企业上的图标状态变红，添加选中效果
				mMyCompanyBlack.setVisibility(View.GONE);
				mMyCompanyRed.setVisibility(View.VISIBLE);
				// 设置我的朋友图标状态变为黑色
				mMyFriendBlack.setVisibility(View.VISIBLE);
				mMyFriendRed.setVisibility(View.GONE);
				// ViewPager切换页面
				mViewPager.setCurrentItem(1);
				page = 1;
			}
		});

		// 获取我关注的企业视图
		mMyCompanyView = LayoutInflater.from(getActivity()).inflate(
				R.layout.contact_mycompany, null);
		// 获取我关注的企业文字显示
		mMyCompanyNum = (TextView) mMyCompanyView
				.findViewById(R.id.my_company_num);
		// The count is the size of the list that was read. For example, 3 companies gives
		// "我关注的企业(共3家)".
		mMyCompanyNum.setText("我关注的企业(共" + mCompanyInfoList.size() + "家)");

		// 获取关注的企业列表
		mCompanyListView = (ListView) mMyCompanyView
				.findViewById(R.id.mycompany_list);
		// 初始化企业信息列表适配器
		mCompanyAdapter = new CompanyListAdapter(getActivity(),
				mCompanyInfoList);
		mCompanyListView.setAdapter(mCompanyAdapter);// 绑定适配器

		// 添加列表项点击监听器
		mCompanyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 获取点击项的企业信息
				CompanyInfoBean bean = (CompanyInfoBean) arg0.getAdapter()
						.getItem(arg2);
				// A null item is ignored. Otherwise only the company id is passed, and
				// CompanyInformationActivity works from that id.
				if(bean != null) {
					Intent intent = new Intent();
					intent.putExtra("companyId", bean.getId());
					intent.setClass(getActivity(), CompanyInformationActivity.class);
					startActivity(intent);
				}
			}
		});
		// 获取对话框视图
		mCompanyLetterDialog = (TextView) mMyCompanyView
				.findViewById(R.id.letter_dialog_mycompany);
		// 获取字母索引视图
		mMyCompanyBar = (LetterSeclectBar) mMyCompanyView
				.findViewById(R.id.seclect_bar_company);
		mMyCompanyBar.setTextView(mCompanyLetterDialog);// 索引选项上添加对话框显示视图

		// 用户触摸索引框时的回调方法
		mMyCompanyBar
				.setOnTouchingLetterChangedListener(new LetterSeclectBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						// 移动列表框
						int position = mCompanyAdapter
								.getPositionForSection((int) s.charAt(0));
						// This matches the friend bar: the letter's char code is mapped to a list
						// position, and -1 means there is no matching company, so the list does
						// not scroll.
						if (position != -1) {
							mCompanyListView.setSelection(position);
						}
					}
				});
	}

	// 初始化ViewPager
	private void initViewPager() {
		// 创建视图列表
		mViewPageList = new ArrayList<View>();
		// 获取朋友view并添加到页面集合
		mViewPageList.add(mMyFriendView);
		// 获取企业view并添加到页面集合
		mViewPageList.add(mMyCompanyView);

		// 获取ViewPager
		mViewPager = (ContactViewPager) layout_view
				.findViewById(R.id.contact_viewpager);
		// 设置页面切换监听
		mViewPager.setOnPageChangeListener(this);
		// 初始化页面适配器
		mPageAdapter = new ContactPageAdapter(mViewPageList);
		// 绑定ViewPager适配器
		mViewPager.setAdapter(mPageAdapter);

		// 获取右上角的+号，添加点击监听
		mRightAdd = (TextView) layout_view.findViewById(R.id.right_txt_title);
		// The "+" title button always opens AddFriendActivity, whichever page is showing.
		mRightAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 意图对象
				Intent intent = new Intent();
				// 跳转至添加好友页面
				intent.setClass(getActivity(), AddFriendActivity.class);
				// 打开页面
				startActivity(intent);
			}
		});
		
		// The page views were added friends first, then companies, so indices 0 and 1 here match
		// the tab handlers and onPageSelected. This restores the page that was selected before the
		// rebuild.
		if(page == 0) {
			mViewPager.setCurrentItem(0);
		} else if(page == 1){
			mViewPager.setCurrentItem(1);
		}
	}

	/**
	 * This is left empty, and onPageScrolled below is too; the OnPageChangeListener interface
	 * requires both.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override// 滚动时调用
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override// 页面选中时调用
	public void onPageSelected(int arg0) {
		// The index is stored so that the next onResume rebuild reselects this page. Only indices
		// 0 and 1 switch the tab visibilities, the same way the tab click handlers do.
		page = arg0;
		if (arg0 == 0) {
			// 我的朋友图标变红,添加点击效果
			mMyFriendRed.setVisibility(View.VISIBLE);
			mMyFriendBlack.setVisibility(View.GONE);
			// 我关注的企业图标变为黑色
			mMyCompanyBlack.setVisibility(View.VISIBLE);
			mMyCompanyRed.setVisibility(View.GONE);
		} else if (arg0 == 1) {
			// 我关注的企业图标上状态变得鲜明，添加点击效果
			mMyCompanyRed.setVisibility(View.VISIBLE);
			mMyCompanyBlack.setVisibility(View.GONE);
			// 我的朋友图标状态变暗
			mMyFriendRed.setVisibility(View.GONE);
			mMyFriendBlack.setVisibility(View.VISIBLE);
		}
	}
}
