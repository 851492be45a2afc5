/*
 * Shows the bars the user has joined as a paged list, with a header strip of recommended bars
 * above it. getList asks for one page of 20 and hands the reply to myhandler. The first reply
 * after a reset builds the recommended strip, and every reply appends joined bars to list. A strip
 * row joins directly through addbar and addhandler, or opens a verify screen for private bars.
 * Child screens return result codes that either append bars or reset and reload through resulf.
 * The fields pos, isshclick and isfirst carry state between clicks, requests and returning
 * screens.
 */
package com.welvito.mrrck.View.Activity.MKBar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.AddBarBean;
import com.welvito.mrrck.Model.Bean.BarBean;
import com.welvito.mrrck.Model.Bean.Pagebean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.BarListAdapter;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 主页       我的吧 
 */
public class MKBarActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	private Context context;
	private ImageView backImg;
	private TextView moreTxt;// 更多

	/**
	 * Holds headerView in front of the joined bars, so adapter positions are offset from list
	 * indexes.
	 */
	private XListView MyBarListView;

	/**
	 * The rows here are built by SetLinearLayout and tagged by their index in Tjlist.
	 */
	private LinearLayout tjBarListViw; // 推荐的吧

	private BarListAdapter adapter;

	private View headerView;

	/**
	 * Stays null until a non-empty page or a returned result arrives, and onItemClick indexes into
	 * it.
	 */
	private List<BarBean> list;
	/**
	 * Row i of the strip and index i of this list describe the same bar.
	 */
	private List<BarBean> Tjlist;

	/**
	 * Starts at 1, is raised by onLoadMore and is set back to 1 by resulf.
	 */
	private int page = 1;

	/**
	 * Set to false once the first reply fills the strip, so later pages leave the strip alone
	 * until resulf sets it again.
	 */
	private Boolean isfirst = true;

	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mkbar);
		context = this;

		// initView must run first, because the reply handled by myhandler uses MyBarListView and
		// adapter.
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.right_txt:
			Intent intent = new Intent(context, AllBarActivity.class);
			startActivityForResult(intent, 1000);
			break;

		default:
			break;
		}
	}

	/**
	 * Clears the lists, page and strip before reloading; without removeAllViews the strip would
	 * gain duplicate rows, because isfirst makes the next reply rebuild it.
	 */
	private void resulf() {
		isfirst = true;
		list = new ArrayList<BarBean>();
		Tjlist = new ArrayList<BarBean>();
		page = 1;
		MyBarListView.setPullLoadEnable(true);
		tjBarListViw.removeAllViews();
		getList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code set by the child screen, not on the request code used to
		// open it.
		switch (resultCode) {
		case 1000:
			// Bars from the "list" and "createlist" extras are added to the end of the current
			// list without a reload.
			ArrayList<BarBean> addbarlist = (ArrayList<BarBean>) data.getExtras().get("list");
			ArrayList<BarBean> addcreatebarlist = (ArrayList<BarBean>) data.getExtras().get("createlist");

			if (addbarlist != null && addbarlist.size() > 0) {
				if (list == null) {
					list = new ArrayList<BarBean>();
				}
				list.addAll(addbarlist);
			}
			if (addcreatebarlist != null && addcreatebarlist.size() > 0) {
				if (list == null) {
					list = new ArrayList<BarBean>();
				}
				list.addAll(addcreatebarlist);
			}

			adapter.SetList(list);
			adapter.notifyDataSetChanged();

			break;
		case 1001:
			resulf();
			break;
		case 1002:
			resulf();
			break;
		case 1003:
			resulf();
			break;
		case 1004:
			resulf();
			break;
		case 1005:
			// Reloads only when the detail screen was opened for a pending bar (status "1") and
			// reports status "2".
			if (isshclick) {
				String joinStatus = data.getExtras().getString("joinStatus");
				Log.e("======joinStatus=========", joinStatus);
				if (joinStatus.equals("2")) {
					resulf();
				}
			}
			break;

		default:
			break;
		}
		// Cleared after every result, so the flag from one detail visit does not affect the next
		// result.
		isshclick = false;
	}

	@Override
	protected void initView() {
		inflater = LayoutInflater.from(this);

		headerView = LayoutInflater.from(context).inflate(R.layout.item_barhome_header, null);

		backImg = (ImageView) findViewById(R.id.left_res);
		moreTxt = (TextView) findViewById(R.id.right_txt);
		MyBarListView = (XListView) findViewById(R.id.MyBarListView);

		tjBarListViw = (LinearLayout) headerView.findViewById(R.id.TjBarListView);

		backImg.setOnClickListener(this);
		moreTxt.setOnClickListener(this);

		MyBarListView.setPullLoadEnable(true);
		// Pull-to-refresh is off, which matches the empty onRefresh.
		MyBarListView.setPullRefreshEnable(false);
		MyBarListView.stopLoadMore();
		MyBarListView.setXListViewListener(this);
		MyBarListView.addHeaderView(headerView);
		MyBarListView.setOnItemClickListener(this);
		adapter = new BarListAdapter(context);
		// list is still null here; the adapter gets real data only after the first reply.
		adapter.SetList(list);
		MyBarListView.setAdapter(adapter);
	}

	private void getList() {
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
		Pagebean bean = new Pagebean();
		bean.page = page + "";
		// Must match the 20 used in myhandler to tell a short final page.
		bean.perpage = "20";
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(context, "Bar", "joinandrecommendlist", bean);
		// The reply reaches myhandler; its case 0 parses the body, and 600 and 601 report an HTTP
		// error.
		Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);
	}

	Handler myhandler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog shown by getList is closed for every message, whether it reports success
			// or an error.
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("=========加入的吧返回值", msg.obj.toString() + "--");
				Object[] objs = ParseManager.getInstance().parseMyBarList(msg.obj.toString(), context);
				// objs[0] is the recommended list and objs[1] is the joined list; Tjlist and the
				// strip built from it are taken only from the first response after a reset.
				if (isfirst) {
					isfirst = false;
					Tjlist = (List<BarBean>) objs[0];
					if (Tjlist != null && Tjlist.size() > 0) {
						SetLinearLayout();
					}
				}

				List<BarBean> mylist = (List<BarBean>) objs[1];
				if (mylist != null && mylist.size() > 0) {
					// For example, a page of 20 bars keeps load-more on, 7 bars switch it off, and
					// an empty page switches it off in the else branch.
					if (mylist.size() < 20) {
						MyBarListView.setPullLoadEnable(false);
					}
					if (list == null) {
						list = new ArrayList<BarBean>();
					}
					list.addAll(mylist);
					adapter.SetList(list);
					adapter.notifyDataSetChanged();
				} else {
					MyBarListView.setPullLoadEnable(false);
				}
				break;
			case 600:
			case 601:
				ToastUtil.showShortToast(context, getResources().getString(R.string.txt_http_error));
				// page is not set back after an error, and with load-more off no further pages are
				// requested.
				MyBarListView.setPullLoadEnable(false);
				break;
			default:
				break;
			}
		}

		;
	};

	@Override
	protected void initData() {
		getList();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// page goes up before the request, so page 2 is the first one asked for by scrolling.
		page++;
		getList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.e("----------pos", position + "--");
		// Adapter position 3 maps to list index 0; lower positions are the rows ahead of the
		// joined bars.
		if (position - 3 >= 0) {
			BarBean bean = list.get(position - 3);
			Intent intent = new Intent(context, BarDetailActivity.class);
			// A pending bar sets isshclick so that a result of 1005 can check whether it became
			// joined.
			if (bean.joinStatus.equals("1")) {
				isshclick = true;
			}
			intent.putExtra("id", bean.id);
			startActivityForResult(intent, 1001);
		}
	}

	/**
	 * Index of the last strip row clicked; addhandler and setLinearImg read it after the request
	 * returns, so only one join at a time is tracked.
	 */
	private int pos = 0;
	Handler addhandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("========申请加入吧", msg.obj.toString() + "--");
				int rescode = ParseManager.getInstance().parseResultCode(msg.obj.toString(), context);
				// Result code 1000 marks the row joined and appends its bean to list; any other
				// code is ignored without a message.
				if (rescode == 1000) {
					ToastUtil.showShortToast(context, "添加成功");
					setLinearImg(false);
					BarBean bean = Tjlist.get(pos);
					bean.joinStatus = "2";
					if (list == null) {
						list = new ArrayList<BarBean>();
					}
					list.add(bean);
					adapter.SetList(list);
					adapter.notifyDataSetChanged();
				}
				break;
			case 600:
			case 601:
				ToastUtil.showShortToast(context, getResources().getString(R.string.txt_http_error));
				break;
			default:
				break;
			}
		}

		;
	};

	private void addbar(String id, String applyReason) {
		ProgressDialogUtil.getInstance().showProgressDialog(context, false);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
		AddBarBean bean = new AddBarBean();
		bean.barId = id;
		bean.applyReason = applyReason;
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(context, "Bar", "applyjoin", bean);
		Request.getInstance().sendRequest(addhandler, titleMap, bodyMap, 0);
	}

	/**
	 * true shows the pending text and false shows the joined text; the shown code calls it only
	 * with false.
	 */
	private void setLinearImg(Boolean issh) {
		// findViewWithTag compares tags with equals, so the Integer pos matches the tag set on
		// addimg, and pos + "txt" matches the one on added.
		View img = tjBarListViw.findViewWithTag(pos);
		TextView iView = (TextView) tjBarListViw.findViewWithTag(pos + "txt");

		if (img != null) {
			BarBean bean = Tjlist.get(pos);
			img.setVisibility(View.GONE);
			iView.setVisibility(View.VISIBLE);
			if (issh) {
				bean.joinStatus = "1";
				iView.setText("审核中");
			} else {
				bean.joinStatus = "2";
				iView.setText("已加入");
			}
			// Removing the bean and inserting it again at pos keeps its index, so strip tags and
			// Tjlist still line up.
			Tjlist.remove(bean);
			Tjlist.add(pos, bean);
		}
	}

	private void SetLinearLayout() {
		for (int i = 0; i < Tjlist.size(); i++) {
			// Final copy of i for the click listeners below, which set pos from it.
			final int postion = i;
			RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.adapter_barlist, null);
			TextView name = (TextView) view.findViewById(R.id.name);
			TextView detail = (TextView) view.findViewById(R.id.detail);
			ImageView icon = (ImageView) view.findViewById(R.id.img);
			View addimg = view.findViewById(R.id.addimg);
			TextView added = (TextView) view.findViewById(R.id.added);
			addimg.setTag(i);
			added.setTag(i + "txt");
			final BarBean bean = Tjlist.get(i);
			if (bean != null) {
				name.setText(bean.name);
				detail.setText("话题  " + bean.postsNum + " | " + "成员  " + bean.memberNum);

				// No image is loaded when the avatar is empty or equals FusionCode.IAMGE_URL, so
				// the layout's default icon stays.
				if (bean.avatar != null && !bean.avatar.equals("") && !bean.avatar.equals(FusionCode.IAMGE_URL)) {
					BitmapUtil.getInstance().loadImg(bean.avatar, icon, context, 2);
				}

				// Status "0" shows the add button, "1" shows pending and "2" shows joined; any
				// other value keeps the layout's own visibility.
				if (bean.joinStatus.equals("0")) {
					addimg.setVisibility(View.VISIBLE);
					added.setVisibility(View.GONE);
				} else if (bean.joinStatus.equals("1")) {
					addimg.setVisibility(View.GONE);
					added.setVisibility(View.VISIBLE);
					added.setText("审核中");
				}

				if (bean.joinStatus.equals("2")) {
					addimg.setVisibility(View.GONE);
					added.setVisibility(View.VISIBLE);
					added.setText("已加入");
				}

				addimg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pos = postion;
						// A public bar ("0") is joined at once with an empty reason. Otherwise the
						// verify screen opens, and its 1004 result triggers resulf.
						if (bean.isPrivate.equals("0")) {
							addbar(bean.id, "");
						} else {
							Intent intent = new Intent(context, BarVerifyActivity.class);
							intent.putExtra("id", bean.id);
							startActivityForResult(intent, 1004);
						}
					}
				});

				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pos = postion;
						Intent intent = new Intent(context, BarDetailActivity.class);
						if (bean.joinStatus.equals("1")) {
							isshclick = true;
						}
						intent.putExtra("id", bean.id);
						startActivityForResult(intent, 1001);
					}
				});
			}
			tjBarListViw.addView(view);
		}
	}

	/**
	 * Set when a pending bar's detail screen is opened, and cleared at the end of
	 * onActivityResult.
	 */
	private Boolean isshclick = false;
}
