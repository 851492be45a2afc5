/*
 * Shows one bar's detail page: a header with its name, owner, counts, notice and join, quit and
 * manage controls, above a pull-to-refresh list of its posts with an inline comment box. onCreate
 * reads the bar id, initView builds the header and wires the listeners, and initData requests the
 * detail. myhandler stores the parsed result in bean, and chageBarDetail renders it and, when
 * posts may be shown, calls getList, whose handler fills list page by page. Join, quit and comment
 * requests each answer on their own Handler, and addtype records join changes so that leaving the
 * page reports them to the caller as a result code.
 */
package com.welvito.mrrck.View.Activity.MKBar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Bean.AddBarBean;
import com.welvito.mrrck.Model.Bean.BarDetailResultBean;
import com.welvito.mrrck.Model.Bean.BarListBean;
import com.welvito.mrrck.Model.Bean.BardetailBean;
import com.welvito.mrrck.Model.Bean.DocommentBean;
import com.welvito.mrrck.Model.Bean.QuitBarBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.ShowBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Show.DetailofshowActivity;
import com.welvito.mrrck.View.Activity.TalentShow.ReleaseTalenActivity;
import com.welvito.mrrck.View.Adapter.ShowListAdatper;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 库吧详情
 *
 */
public class BarDetailActivity   extends BaseActivity     implements  View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener,ShowListAdatper.OnChangeListener{
private Context context;
/**
 * Cursor returned by the last list response and sent back with the next request; it is reset to
 * "0" whenever paging restarts from page 1.
 */
private String endid="0";
/**
 * Page number requested by getList; 1 means the response replaces list instead of extending it.
 */
private int page =1;
/**
 * List order sent to the server: 1 for the newest tab, 2 for the hottest tab.
 */
private int type=1;
private XListView listview;
private View headerview;
private ImageView backimg,publishImg;
private TextView titietxt;
private ImageView icon;
private TextView barname,barbz,bardetail,bargg;
private ImageView addbar;
private View barpeople;


private View newview,hotview;//最新 最热
private TextView newtxt,hottxt;
private ImageView newline,hotline;//最新 最热的线；
private TextView barglTxt,addedtxt;//管理
private View addView;//加入库吧后显示退出库吧


private EditText mCommemtEdit;
private Button mSendBtn;
private String id;
private View buttomView;
private BarDetailResultBean bean;



/**
 * Posts shown in the list, in adapter order; pos and postion are indexes into this list.
 */
private List<ShowBean> list=new ArrayList<>();
private ShowListAdatper adatper;

private int addtype=0;//0什么都没做 1申请加入库吧 2加入库吧
/**
 * Set once the detail shows a private bar the user has not joined; while true, switching tabs only
 * restyles them and loads nothing.
 */
private Boolean ischageTxt=false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bardeatil);
		context = this;
		if (getIntent() != null
				&& getIntent().hasExtra("id")) {
			Bundle b = getIntent().getExtras();
			id = b.getString("id");
		}
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.do_send_button://发送
				String content = mCommemtEdit.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					ToastUtil.showShortToast(context, "您还未输入评论");
				} else {
					// Comments on the post at the index saved by onSendPL, always with toCommentId
					// 0; the answer arrives on sendhandler.
					addFriendCircleComment(sendhandler,list.get(postion).getId(), 0, content);
				}
				break;
			case R.id.left_res:
				// The result code tells the caller what changed: 1005 carrying bean's joinStatus
				// for addtype 0 (which a quit also restores), 1002 for an application under
				// review, 1003 for a completed join.
				switch (addtype) {
				case 0:
					Intent intent =new Intent();
					if(bean!=null&&!TextUtils.isEmpty(bean.joinStatus))
					intent.putExtra("joinStatus", bean.joinStatus);
					setResult(1005, intent);
			
					break;
				case 1:
					setResult(1002);
					break;
				case 2:
					setResult(1003);
					break;

				default:
					break;
				}

				finish();
				break;
			case R.id.right_res:	
				Intent publish=new Intent(context, ReleaseTalenActivity.class);
				publish.putExtra("type", 1);
				publish.putExtra("barId", bean.id);
				// Request code 1000 is shared by every child started here, so onActivityResult
				// tells them apart by result code only.
				startActivityForResult(publish, 1000);
				break;

			default:
				break;
			}
	}
	
	
	
	/**
	 * 帖子添加评论
	 *
	 * @param handler
	 * @param postsId
	 * @param toCommentId
	 * @param content
	 */
	private void addFriendCircleComment(Handler handler, int postsId, int toCommentId, String content) {

		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		DocommentBean bean=new DocommentBean();
		bean.toCommentId=toCommentId+"";
		bean.postsId=postsId+"";
		bean.type="bar";
		bean.content=content;
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Posts", "docomment", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 100);
	}

	/**
	 * Handles the comment reply; on result code 1000 it reloads the posts from page 1 through
	 * onRefresh, clears the input and hides the comment bar.
	 */
	Handler sendhandler =new Handler(){
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("========评论返回值", msg.obj.toString() + "--");
				if (ParseManager.getInstance().parseResultCode(msg.obj.toString(), context) == 1000) {
					onRefresh();
					ToastUtil.showShortToast(context, "评论成功");
					mCommemtEdit.setText("");
					buttomView.setVisibility(View.GONE);
				} 
				break;
				// Codes 600 and 601 only show the network error text; the typed comment and the
				// open bar are kept.
				case 600:
				case 601:
					ToastUtil.showShortToast(context, getResources().getString(R.string.txt_http_error));	
					break;
			default:
				break;
			}
			
		};
		
	};
	
	
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes from the children started here: 1001 shows the join as under review, 1002
		// reloads both list and detail from scratch, 1000 swaps in the edited post returned under
		// "bean", and 1004 reloads only the detail.
		if (resultCode == 1001) {//审核中
			addtype=1;
			addbar.setVisibility(View.GONE);
			addView.setVisibility(View.VISIBLE);
			addedtxt.setText("审核中");
		}else if (resultCode==1002) {
			page =1;
			endid="0";
			listview.setPullLoadEnable(true);
			// A fresh list is built before the request; barlisthandler on page 1 clears and
			// refills it.
			list=new ArrayList<>();
			getList();
			getDeatil();
		}else if (resultCode==1000) {
			// pos was saved by onItemClick when the post was opened, so the returned post replaces
			// the same list entry.
			ShowBean cbean =(ShowBean) data.getExtras().get("bean");
			list.remove(pos);
			list.add(pos, cbean);
			adatper.Setlist(list);
			adatper.notifyDataSetChanged();
		}else if (resultCode==1004) {
			getDeatil();
		}
	}
	
	
	
	@Override
	protected void initView() {
		headerview = LayoutInflater.from(context).inflate(R.layout.item_bar_header, null);
		backimg =(ImageView)findViewById(R.id.left_res);
		publishImg =(ImageView)findViewById(R.id.right_res);
		titietxt=(TextView)findViewById(R.id.center_txt);
		icon =(ImageView)headerview.findViewById(R.id.icon);
		barname =(TextView)headerview.findViewById(R.id.barname);
		barbz =(TextView)headerview.findViewById(R.id.barbz);
		bardetail =(TextView)headerview.findViewById(R.id.bardetail);
		bargg =(TextView)headerview.findViewById(R.id.bargg);
		addbar =(ImageView)headerview.findViewById(R.id.addbar);
		barpeople =headerview.findViewById(R.id.barpeople);
		newview =headerview.findViewById(R.id.newview);
		hotview =headerview.findViewById(R.id.hotview);
		newtxt =(TextView)headerview.findViewById(R.id.newtxt);
		hottxt =(TextView)headerview.findViewById(R.id.hottxt);
		newline=(ImageView)headerview.findViewById(R.id.newline);
		hotline=(ImageView)headerview.findViewById(R.id.hotline);
		barglTxt =(TextView)headerview.findViewById(R.id.bargl);
		addedtxt =(TextView)headerview.findViewById(R.id.added);
		addView=headerview.findViewById(R.id.addedview);
		
		
		listview=(XListView)findViewById(R.id.listview);
		// The header scrolls with the posts, which is why onItemClick offsets positions before
		// indexing list.
		listview.addHeaderView(headerview);
		
		mCommemtEdit = (EditText) findViewById(R.id.comment_input);
		mSendBtn = (Button) findViewById(R.id.do_send_button);
		buttomView = findViewById(R.id.relative_bottom);
		
		mSendBtn.setOnClickListener(this);
		publishImg.setOnClickListener(this);
		backimg.setOnClickListener(this);
		
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.stopLoadMore();
		listview.stopRefresh();
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// State 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL: when the user starts dragging
				// while the comment bar is open, the bar is closed, its draft discarded and the
				// keyboard hidden.
				if (scrollState == 1) {
					if (buttomView.getVisibility() == View.VISIBLE) {
						buttomView.setVisibility(View.GONE);
						mCommemtEdit.setText("");

						View viewkey =getWindow().peekDecorView();
						if (viewkey!=null) {
							InputMethodManager inputmanger =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							inputmanger.hideSoftInputFromWindow(viewkey.getWindowToken(), 0);
						}
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		// The adapter starts with no data; getList responses feed it through Setlist, and it
		// reports item changes and comment taps back through onchageView and onSendPL.
		adatper= new ShowListAdatper(context, null, "bar");
		adatper.setChangeListener(this);
		listview.setAdapter(adatper);
		
		addView.setOnClickListener(new View.OnClickListener() {//退出
			
			@Override
			public void onClick(View v) {

				// bean.id is parsed as an integer because the quit request takes a numeric bar id.
				quitbar(Integer.valueOf(bean.id));
				
			}
		});
		
		addbar.setOnClickListener(new View.OnClickListener() {//申请加入
			
			@Override
			public void onClick(View v) {

				// Public bars (isPrivate "0") are joined directly with an empty reason; others
				// open BarVerifyActivity, whose result onActivityResult handles.
				if(bean.isPrivate.equals("0")){
					addbar(bean.id,"");
				}else {
					Intent addbar =new Intent(context, BarVerifyActivity.class);
					addbar.putExtra("id", bean.id);
					startActivityForResult(addbar, 1000);
				}		
			}
		});
		
		newview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Acts only when the newest tab is not already selected, so repeated taps do not
				// refetch; selecting it restarts paging from page 1 with type 1.
				if (newline.getVisibility()==View.INVISIBLE) {
					newtxt.setTextColor(getResources().getColor(R.color.title_red));
					newline.setVisibility(View.VISIBLE);
					hottxt.setTextColor(getResources().getColor(R.color.black_light));
					hotline.setVisibility(View.INVISIBLE);
					if (!ischageTxt) {
					type=1;
					page=1;
					endid="0";
					listview.setPullLoadEnable(true);
					getList();
					}
				}
				
				
			}
		});
		
		hotview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Mirror of the newest tab: selects the hottest tab and reloads from page 1 with
				// type 2 unless ischageTxt blocks loading.
				if (hotline.getVisibility()==View.INVISIBLE) {
					newtxt.setTextColor(getResources().getColor(R.color.black_light));
					newline.setVisibility(View.INVISIBLE);
					hottxt.setTextColor(getResources().getColor(R.color.title_red));
					hotline.setVisibility(View.VISIBLE);
					if (!ischageTxt) {
					type=2;
					page=1;
					endid="0";
					listview.setPullLoadEnable(true);
					getList();
					}
				}
				
				
			}
		});
		
		barpeople.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent myintent =new Intent(context,BarMemberActivity .class);
				// Passes the whole detail bean to the member screen.
				myintent.putExtra("bean", bean);
				startActivity(myintent);
				
			}
		});
		
		barglTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Opens the bar editor prefilled from bean with type 1; its result code decides in
				// onActivityResult whether the detail or the list is reloaded.
				Intent intent =new Intent(context, CreateBarActivity.class);
					intent.putExtra("avatar", bean.avatar);
					intent.putExtra("size", bean.size);
					intent.putExtra("name", bean.name);
					intent.putExtra("notice", bean.notice);
					intent.putExtra("isPrivate", bean.isPrivate);
					intent.putExtra("type", 1);
					intent.putExtra("id", bean.id);
				
					
					startActivityForResult(intent, 1000);		
			}
		});
		
	}
	
	
	
	
	/**
	 * 申请加入库吧
	 * @param id
	 */
	private void addbar(String id,String applyReason){
		
		ProgressDialogUtil.getInstance().showProgressDialog(context, true);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
		AddBarBean bean =new AddBarBean();
		bean.barId=id;
		bean.applyReason=applyReason;
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(context, "Bar", "applyjoin", bean);
		Request.getInstance().sendRequest(addbarhandler, titleMap, bodyMap, 0);
		
	}
	
	/**
	 * On success the join takes effect at once: the join button is replaced by the joined label
	 * and addtype becomes 2, so leaving reports 1003.
	 */
	Handler addbarhandler =new Handler(){
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("========申请加入吧", msg.obj.toString() + "--");
				if (ParseManager.getInstance().parseResultCode(msg.obj.toString(), context) == 1000) {
				ToastUtil.showShortToast(context, "添加成功");
				addbar.setVisibility(View.GONE);
				addView.setVisibility(View.VISIBLE);
				addedtxt.setText("已加入");
				addtype=2;
				} 
				break;
				case 600:
				case 601:
					ToastUtil.showShortToast(context, context.getResources().getString(R.string.txt_http_error));	
					break;
			default:
				break;
			}
			
		};
		
	};
	
	/**
	 * 申请退出库吧
	 * @param barid
	 */
	private void quitbar(int barid){
		
		ProgressDialogUtil.getInstance().showProgressDialog(context, true);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
		QuitBarBean bean=new QuitBarBean();
		bean.setBarId(barid);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(context, "Bar", "quit", bean);
		Request.getInstance().sendRequest(quitbarhandler, titleMap, bodyMap, 0);
		
	}
	
	/**
	 * On success the join button returns, addtype goes back to 0 and bean.joinStatus becomes "0",
	 * so leaving reports 1005 with that status.
	 */
	Handler quitbarhandler =new Handler(){
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("========申请退吧", msg.obj.toString() + "--");
				if (ParseManager.getInstance().parseResultCode(msg.obj.toString(), context) == 1000) {
				ToastUtil.showShortToast(context, "退吧成功");
				addbar.setVisibility(View.VISIBLE);
				addView.setVisibility(View.GONE);
				addtype=0;
				if (bean!=null) {
					bean.joinStatus="0";
				}
				} 
				break;
				case 600:
				case 601:
					ToastUtil.showShortToast(context, context.getResources().getString(R.string.txt_http_error));	
					break;
			default:
				break;
			}
			
		};
		
	};
	
	

	@Override
	protected void initData() {
		getDeatil();
	}
	
	
	/**
	 * 获取库吧详情
	 */
	private void getDeatil(){
		ProgressDialogUtil.getInstance().showProgressDialog(context, true);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
		BardetailBean bean =new BardetailBean();
		bean.barId=id;
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(context, "Bar", "detail", bean);
		Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);
		
	}
	
	/**
	 * Stores the parsed detail in bean, replacing any earlier one, then renders it; a parse that
	 * yields null makes chageBarDetail do nothing.
	 */
	Handler myhandler=new Handler(){
		
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("========美库吧详情", msg.obj.toString() + "--");
				bean=ParseManager.getInstance().parseBarDetail(msg.obj.toString(), context);
				chageBarDetail();
				break;
				case 600:
				case 601:
					ToastUtil.showShortToast(context, getResources().getString(R.string.txt_http_error));
					break;
			default:
				break;
			}
		};
	};
	
	
	
	/**
	 * 获取 帖子列表
	 */
	private void getList() {

		// Unlike the other requests this opens no progress dialog, so pull refresh and load more
		// run without a blocking spinner.
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);

		BarListBean bean = new BarListBean();
		bean.barId=id;
		bean.endId=endid;
		bean.type=type+"";
		bean.page=page+"";
		// Page size 20 must match the threshold in barlisthandler that decides whether more pages
		// exist.
		bean.perpage="20";
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(context, "Posts", "listofbar", bean);
		Request.getInstance().sendRequest(barlisthandler, titleMap, bodyMap, 0);
	}
	
	
	 /**
	  * Both pull indicators are stopped first, whatever the outcome. Example: page 1 returns 20
	  * posts, so list is cleared and refilled and load more stays on; page 2 returns 7, which are
	  * appended, and load more turns off; an empty page 1 empties the list.
	  */
	 Handler barlisthandler =new Handler(){
			public void handleMessage(Message msg) {
				ProgressDialogUtil.getInstance().closeProgressDialog();
				listview.stopLoadMore();
				listview.stopRefresh();
				switch (msg.what) {
				case 0:
					Log.e("========库吧帖子列表", msg.obj.toString() + "--");
					Object[] objs =ParseManager.getInstance().parseBarTList(msg.obj.toString(), context);
					 // The returned cursor is stored before the posts are checked, so the next
					 // load more continues from it.
					 endid=(String) objs[0];
					List<ShowBean> mylist =(List<ShowBean>) objs[1];
					
					if (mylist!=null&&mylist.size()>0) {
						if (mylist.size()<20) {
							listview.setPullLoadEnable(false);		
						}
						if (page==1) {
							list.clear();
						}
						list.addAll(mylist);
						adatper.Setlist(list);
						adatper.notifyDataSetChanged();
					}else {
						// An empty reply means there is nothing more to load; earlier pages stay
						// unless this was page 1.
						listview.setPullLoadEnable(false);		
						if (page==1) {
							list.clear();
							adatper.Setlist(list);
							adatper.notifyDataSetChanged();
						}
					}
					break;
					case 600:
					case 601:
						ToastUtil.showShortToast(context, getResources().getString(R.string.txt_http_error));
						// A failed request also disables load more; a pull refresh enables it
						// again.
						listview.setPullLoadEnable(false);		
						break;
				default:
					break;
				}
				
			};
			
		};
	
	/**
	 * Renders bean into the header. joinStatus "2" marks a member: members get the publish button
	 * and the posts; non-members see posts only for a public bar, while a private bar turns off
	 * both pull gestures, shows the footer text and sets ischageTxt.
	 */
	private void chageBarDetail(){
		
		if (bean!=null) {
			LoginResponseBean loginbean =(LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(context, "loginbean");
			titietxt.setText(bean.name);
			barname.setText(bean.name);
			if (!bean.joinStatus.equals("2")) {//不是库吧成员
				publishImg.setVisibility(View.GONE);
				if (bean.isPrivate.equals("0")) {
					barpeople.setVisibility(View.VISIBLE);
					getList();
				}else {
					ischageTxt =true;
					barpeople.setVisibility(View.GONE);
					listview.setPullLoadEnable(false);
					listview.setPullRefreshEnable(false);
					listview.setFootTxt();
				}
			}else {
				publishImg.setVisibility(View.VISIBLE);
				getList();
			}
			
			// The owner line is written only when owner is present and is not the literal string
			// "null".
			if (bean.owner!=null&&!bean.owner.equals("null")) {
				barbz.setText("吧主  "+bean.owner);
			}
			bardetail.setText("话题  "+bean.postsNum+" | "+"成员  "+bean.memberNum);
			bargg.setText("  "+bean.notice);
			
			// joinStatus picks the control: "0" shows the join button, "1" the under-review label,
			// "2" the joined label; any other value leaves both as they were.
			if (bean.joinStatus.equals("0")) {
				addbar.setVisibility(View.VISIBLE);
				addView.setVisibility(View.GONE);
			}else if (bean.joinStatus.equals("1")) {
				addbar.setVisibility(View.GONE);
				addView.setVisibility(View.VISIBLE);
				addedtxt.setText("审核中");
			}
		
			
			if (bean.joinStatus.equals("2")) {
				addbar.setVisibility(View.GONE);
				addView.setVisibility(View.VISIBLE);		
				addedtxt.setText("已加入");
			}
			
			// The manage link shows only when the bar's ownerId equals the id of the login bean
			// saved in shared preferences.
			if (bean.ownerId.equals(loginbean.getId()+"")) {//管理
				barglTxt.setVisibility(View.VISIBLE);
			}else {
				barglTxt.setVisibility(View.GONE);
			}
			
			 // The avatar is loaded only when it is non-empty and differs from
			 // FusionCode.IAMGE_URL; otherwise icon is left unchanged.
			 if(bean.avatar!=null&&!bean.avatar.equals("")&&!bean.avatar.equals(FusionCode.IAMGE_URL))
				 BitmapUtil.getInstance().loadImg( bean.avatar, icon, context, 2);
			 
		}
		
	}

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {			
			// Same result-code mapping as the back arrow in onClick, except that joinStatus is
			// added whenever bean exists, even if it is empty.
			switch (addtype) {
			case 0:
				Intent intent =new Intent();
				if(bean!=null)
				intent.putExtra("joinStatus", bean.joinStatus);
				setResult(1005, intent);
				break;
			case 1:
				setResult(1002);
				break;
			case 2:
				setResult(1003);
				break;

			default:
				break;
			}
			
			this.finish();
			return true;
		}
		return false;
	}

	
	
	@Override
	public void onRefresh() {
		
		// Restarts paging: page 1, cursor "0", load more on, and an emptied adapter before the
		// reply arrives.
		page=1;
		endid="0";
		listview.setPullLoadEnable(true);
		list=new ArrayList<>();
		adatper.Setlist(list);
		adatper.notifyDataSetChanged();
		getList();
	}
	 @Override
		public void onLoadMore() {
		 // The page number is advanced before the request, and endid still holds the cursor from
		 // the last reply.
		 page++;
		 getList();
		}
	 
	 /**
	  * Index into list of the post last opened in DetailofshowActivity, used when its edited copy
	  * returns.
	  */
	 private int pos;
	 @Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// List positions 0 to 2 are not posts; position 3 maps to list index 0, so position 5
			// opens list.get(2).
			if (position-3>=0){
				pos=position-3;
				ShowBean showBean =list.get(position-3);	
				Intent intent =new Intent(context, DetailofshowActivity.class);
				intent.putExtra("type", "bar");
				intent.putExtra("showbean", showBean);
				startActivityForResult(intent, 1000);
			}
			
		}

	@Override
	public void onchageView(int pos, ShowBean bean) {
		// Replaces the post at pos in place and refreshes, keeping its position in the list.
		list.remove(pos);
		list.add(pos, bean);
		adatper.Setlist(list);
		adatper.notifyDataSetChanged();
	}
	/**
	 * Index into list of the post the comment bar is open for; set by onSendPL and read by the
	 * send button.
	 */
	private int postion;
	private InputMethodManager inputManager;
	@Override
	public void onSendPL(int pos) {
		// Shows the comment bar and keyboard for the post at pos; scrolling hides them again.
		postion =pos;
		buttomView.setVisibility(View.VISIBLE);
		mCommemtEdit.setFocusableInTouchMode(true);
		inputManager =(InputMethodManager) mCommemtEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(mCommemtEdit, 0);
		
	}

}
