/*
 * Shows one post's detail screen: a header with the author, title, HTML body in a WebView and
 * like, collect and comment counts, above a paged, pull-to-refresh comment list. initData takes a
 * ShowBean from the intent or fetches it by postsId through myhandler; setView then fills the
 * header and requests the first comment page, whose reply handlerMsg merges into commentList
 * according to the static action. Clicks send like, collect and comment requests whose replies
 * return to zanhandler, collecthandler and sendhandler, and these patch showBean and the visible
 * counts. sendF and sendhandler share toCommentId and pos to target a reply. Leaving through
 * either back path returns showBean with result code 1000.
 */
package com.welvito.mrrck.View.Activity.StartUp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvito.mrrck.Control.Logic.ContactLogic;
import com.welvito.mrrck.Model.Bean.ChildCommentBean;
import com.welvito.mrrck.Model.Bean.CommentBean;
import com.welvito.mrrck.Model.Bean.DetailBar;
import com.welvito.mrrck.Model.Bean.DocommentBean;
import com.welvito.mrrck.Model.Bean.ImageBean;
import com.welvito.mrrck.Model.Bean.Request.CommentListRequestBean;
import com.welvito.mrrck.Model.Bean.Response.CommentListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.ShowBean;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.DateUtil;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.ApplyForJob.CompanyInformationActivity;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Contact.FriendPageActivity;
import com.welvito.mrrck.View.Activity.Show.CommentDetailActivity;
import com.welvito.mrrck.View.Adapter.ImageAdapter;
import com.welvito.mrrck.View.Adapter.Show.ChildCommentListAdatper;
import com.welvito.mrrck.View.Adapter.Show.CommentListAdatper;
import com.welvito.mrrck.View.Dialog.ShareDialog;
import com.welvito.mrrck.View.myview.DragListView;
import com.welvito.mrrck.View.myview.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailofStartUpActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Codes for how the next comment page is merged; REFRESH is also passed as the last
	 * sendRequest argument when a comment is posted.
	 */
	public final static int REFRESH=100;
	public final static int LOAD_MORE=101;
	public final static int FIRST=102;
	/**
	 * Static, so it is shared by every instance and keeps whatever value onRefresh or onLoadMore
	 * last assigned.
	 */
	public static int action=FIRST;
	private InputMethodManager inputManager;
	private DragListView listView;
	/**
	 * Page number starts at 1; handlerMsg treats a page of fewer than 10 items as the last, which
	 * matches perpage.
	 */
	private int page=1;
	private int perpage=10;
	private EditText mCommemtEdit;
	/**
	 * Post kind; it chooses the detail action in initData and is sent with comment, like, collect
	 * and comment-list requests and used in the share link.
	 */
	private String type="show";
	private Button mSendBtn;
	private Context context;
	private ImageView back;
	private ImageView more;
	private TextView center_title;
	private View plView;
	private View mHeadView;
	public List<CommentBean>commentList;
	private TextView nickname;
	private TextView pubDate;
	private LinearLayout layout_location;
	
	private View zanView;
	private View collectView;
	private ImageView zanImg;
	private ImageView collectImg;
	private TextView textView_zan_num;
	private TextView textView_pinglun_num;
	private TextView textView_shouchang_num;
	
	
	private MyGridView gridView;
	private ImageAdapter  imageAdapter;
	private CommentListAdatper adatper;
	private ShowBean showBean;
	private TextView title;
	private TextView content;
	private TextView read_num=null;
	private ImageView avatar;
	/**
	 * 0 posts a top-level comment on the post; any other value is the id of the comment being
	 * replied to.
	 */
	private int toCommentId=0;
	/**
	 * Row in commentList of the comment being replied to, read by sendhandler to update that row.
	 */
	private int pos;
	private int postsId;
	/**
	 * Also decides whether a newly posted top-level comment is appended locally: it is appended
	 * only once the last page is already showing.
	 */
	private Boolean isend=false;//不再进行上拉加载
	private ImageView imageView_xin;
	private ImageView imageView_ding;
	private ImageView imageView_jing;
	private TextView category;
	private WebView webView=null;
	private WebSettings settings;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_detailofshow);
		context=this;
		if(getIntent()!=null&&getIntent().hasExtra("type")){
			type=getIntent().getExtras().getString("type");
		}
		// initView must run first because initData uses listView and mHeadView, and bindListener
		// uses nickname.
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
	/**
	 * Switches the input box into reply mode for the comment at pos: id becomes the reply target
	 * and name fills the hint, then the keyboard is opened.
	 */
	public void sendF(int pos, int id,String name,int type){
		this.pos=pos;
		CommentBean bean=commentList.get(pos);
		toCommentId=id;
		mCommemtEdit.setHint("回复"+name+":");
		mCommemtEdit.setFocusable(true);
		mCommemtEdit.requestFocus();
		mCommemtEdit.setFocusableInTouchMode(true);
		inputManager = (InputMethodManager) mCommemtEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(mCommemtEdit, 0);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.do_send_button:
			// showBean can still be null while the detail request started in initData has not
			// returned.
			if (showBean == null) break;
			String content = this.mCommemtEdit.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				 ToastUtil.showShortToast(context,"您还未输入评论");
			} else {
				// The server reply is handled by sendhandler.
				addFriendCircleComment(sendhandler,showBean.getId(),toCommentId,content);
			}
			break;
		case R.id.nickname://跳转到公司主页面
			intent = new Intent(context, CompanyInformationActivity.class);
			intent.putExtra("companyId", showBean.getCompanyId());
			startActivity(intent);
			break;
		case R.id.avatar://跳转到个人页面
			intent = new Intent(context,FriendPageActivity.class);
			intent.putExtra("id",showBean.getUserId());
			startActivity(intent);
			break;
		case R.id.collectview:
			if (showBean == null) break;
			ContactLogic.getInstance(this).requestDoCollect(collecthandler,showBean.getId(),type);
			Log.i("tag", type);
			Log.i("tag", showBean.getId()+"");
			
			break;
		case R.id.pinglunView:
			toCommentId=0;
			mCommemtEdit.setHint("");
			mCommemtEdit.setFocusable(true);
			mCommemtEdit.requestFocus();
			mCommemtEdit.setFocusableInTouchMode(true);
			inputManager = (InputMethodManager) mCommemtEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(mCommemtEdit, 0);
			break;
		case R.id.zanview:
			if (showBean == null) break;
			if (showBean.getIsLike() == 1) {
				ToastUtil.showShortToast(context,"您已经赞过该帖子");
			} else {
				ProgressDialogUtil.getInstance().showProgressDialog(context,false);
				ContactLogic.getInstance(this).requestDoLike(zanhandler, showBean.getId(),type);
			}
			break;
		case R.id.left_res_title:
			// 返回
			intent=new Intent();
			// Hands showBean back to the caller, including any like, collect or comment count
			// changes made on this screen.
			intent.putExtra("bean", showBean);
			setResult(1000,intent);
			finish();
			break;
		case R.id.right_res_title:
			ShareDialog dialog=new ShareDialog(this,R.style.Dialog_Fullscreen);
			// Share image is the first comma-separated photo name prefixed with IMAGE_URL, e.g.
			// "a.jpg,b.jpg" becomes IMAGE_URL + "a.jpg"; an empty value stays empty.
			String pic=showBean.getPhotos();
			if(pic.contains(",")){
				pic=RequestConsts.IMAGE_URL +pic.substring(0,pic.indexOf(","));
			}else if(!pic.equals("")){
				pic=RequestConsts.IMAGE_URL +pic;
			}
			// The two placeholders are replaced with the content type and post id; group and bar
			// gain a "topic" suffix, so type "bar" with id 42 gives SHARE_URL +
			// "/detail/bartopic-42/".
			String link=RequestConsts.SHARE_URL+"/detail/类型-ID/";
			String contenttype=type;
			if(type.equals("group")||type.equals("bar")){
				contenttype+="topic";
			}
			link=link.replace("类型", contenttype);
			link=link.replace("ID", showBean.getId()+"");
			Log.e("-=-link--",link);
			dialog.setShareBar(showBean.getTitle(), showBean.getContent(), pic, showBean.getId(), type,link);
			dialog.show();
			break;
		default:
			break;
		}
	}
	/**
	 * Builds a DocommentBean with the ids as strings and sends action "docomment" of module
	 * "Posts"; the reply goes to the handler passed in.
	 */
	private void addFriendCircleComment(Handler handler, int postsId, int toCommentId,
			String content) {
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(this);
		DocommentBean bean=new DocommentBean();
		bean.toCommentId=toCommentId+"";
		bean.postsId=postsId+"";
		bean.type=type;
		bean.content=content;
		HashMap<String, String> bodyMap = RequestDataCreate
				.creataBodyMap(this,"Posts", "docomment",
						bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, REFRESH);
	}
	Handler sendhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Closes the dialog opened by addFriendCircleComment before any branch runs, so it
			// also closes on network errors.
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			// what 0 carries the response text in obj; 600 and 601 only show the HTTP error
			// string.
			case 0:
			Log.e("========评论返回值", msg.obj.toString()+"--");
			// Any result code other than 1000 stops here, leaving the input text and counts
			// unchanged.
			if (ParseManager.getInstance().parseResultCode(msg.obj.toString(), context) != 1000) {
				break;
			}
			mCommemtEdit.setText("");
			mCommemtEdit.setHint("");
			// The count is raised locally instead of refetching the post.
			showBean.setCommentNum(showBean.getCommentNum() + 1);
			textView_pinglun_num.setVisibility(View.VISIBLE);
			textView_pinglun_num.setText(showBean.getCommentNum()+"");
			// A top-level comment is appended only when isend is true; a reply is parsed as a
			// child comment and handed to the adapter for row pos.
			if(toCommentId==0){
			if(isend){
				CommentBean cbean = ParseManager
						.getInstance().parsePLT(msg.obj
								.toString(),context);
				commentList.add(cbean);
				adatper.setList(commentList);
				adatper.notifyDataSetChanged();
			}
			}else{
				ChildCommentBean bean= ParseManager.getInstance()
						.parsePL(msg.obj.toString(), context);
				adatper.chageView(bean,pos);
			}
			// Resets to top-level so the next send is not a reply unless sendF runs again.
			toCommentId=0;
			ToastUtil.showShortToast(context,"评论成功");
			break;
			case 600:
			case 601:
				ToastUtil.showShortToast(
						context,
						getResources()
								.getString(R.string.txt_http_error));
				break;
			}
		}

	};
	Handler zanhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("========赞返回值", msg.obj.toString()+"--");
				// parsezanNum yields the new like count; isLike becomes 1, so later taps on
				// zanview only show a toast.
				int num= ParseManager.getInstance().parsezanNum(msg.obj.toString(), context);
				showBean.setIsLike(1);
				showBean.setLikeNum(num);
				textView_zan_num.setText(num+"");
				//更改图片，ui线程直接修改
				zanImg.setBackgroundResource(R.drawable.yizhan);
				
			break;
			case 600:
			case 601:
				ToastUtil.showShortToast(
						context,
						getResources()
								.getString(R.string.txt_http_error));
				break;
			}
		}

	};
	Handler collecthandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("========收藏返回值", msg.obj.toString()+"--");
				Log.e("tag",msg.obj.toString()+"--");
				// The parsed array holds the collect count at index 0 and the status at index 1;
				// status 1 means collected, and the icon and isCollect follow it.
				Object []objs= ParseManager.getInstance().parseCollectNum(msg.obj.toString(), context);
				
				int num=(Integer)objs[0];
				int status=(Integer)objs[1];
				
				showBean.setCollectNum(num);
				textView_shouchang_num.setText(num+"");
				if(status==1){
					collectImg.setBackgroundResource(R.drawable.yishouchang);
					showBean.setIsCollect(1);
				}else{
					collectImg.setBackgroundResource(R.drawable.shouchang);
					showBean.setIsCollect(0);
				}
			
			break;
			case 600:
			case 601:
				ToastUtil.showShortToast(
						context,
						getResources()
								.getString(R.string.txt_http_error));
				break;
			}
		}

	};
	Handler myhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
                Log.d("tag", msg.obj.toString());
				// If parsing gives null, the header stays empty and no comment request is sent,
				// because setView is what requests comments.
				showBean = ParseManager.getInstance().parseBar(msg.obj.toString(), context);
				if(showBean!=null){
					setView();
				}
				break;
			case 600:
			case 601:
				ToastUtil.showShortToast(
						context,
						getResources()
								.getString(R.string.txt_http_error));
				break;
			}
		}

	};
	/**
	 * Opens the comment detail screen for commentList position p, passing type, the post id and
	 * that comment.
	 */
	public void jump(int p){
		Intent intent=new Intent(context,CommentDetailActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("postsId",showBean.getId());
		intent.putExtra("bean", commentList.get(p));
		startActivity(intent);
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Behaves like the left title button: returns showBean with result 1000 and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
        	Intent intent=new Intent();
			intent.putExtra("bean", showBean);
			setResult(1000,intent);
        	finish();
            return true;
        }
        return false;
    }

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		switch (msg.what) {
		// arg1 tells which request this reply answers; 5 is the tag set in requestCommentData.
		case 0:
			//接收响应
			String result=msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			// Result code is compared as the string "1000"; otherwise the server message is
			// toasted.
			if(responseBean.getResult().equalsIgnoreCase("1000")){
				switch (msg.arg1) {
				case 5:
					CommentListResponseBean commentListResponseBean=Parser.parseCommentList(responseBean.getData());
					if(commentListResponseBean.getCommentList()!=null&&commentListResponseBean.getCommentList().size()>0){
						// E.g. 7 items sets isend true; exactly 10 leaves it false, and the next
						// load may come back empty and reach the else branch.
						if(commentListResponseBean.getCommentList().size()<10){
							isend=true;
						}else{
							isend=false;
						}
							// FIRST and REFRESH replace the list, LOAD_MORE appends; REFRESH and
							// LOAD_MORE also end the list's drag indicator.
							if(action==FIRST){
									commentList.clear();
									commentList.addAll(commentListResponseBean.getCommentList());
									adatper.notifyDataSetChanged();
									
							}else if (action==REFRESH){
									commentList.clear();
									commentList.addAll(commentListResponseBean.getCommentList());
									adatper.notifyDataSetChanged();
									listView.onRefreshComplete();
									
							}else if(action==LOAD_MORE){
									commentList.addAll(commentListResponseBean.getCommentList());
									adatper.notifyDataSetChanged();
									listView.onLoadMoreComplete(false);
							}
					}else{
						// An empty page hides the footer, ends both indicators and stops further
						// loading.
						listView.setFootViewVisibulity(View.GONE);
						listView.onRefreshComplete();
						listView.onLoadMoreComplete(false);
						isend=true;
					}
					break;
				default:
					break;
				}
			}else{
				Toast.makeText(this, responseBean.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void initView() {
		back=(ImageView) findViewById(R.id.left_res_title);
		more=(ImageView) findViewById(R.id.right_res_title);
		center_title=(TextView) findViewById(R.id.center_txt_title);
		// Inflated with no parent and added as the list header in initData; the header widgets are
		// looked up on mHeadView because they are not in the activity layout.
		mHeadView = LayoutInflater
				.from(context).inflate(
						R.layout.layout_detailofstartup_title, null);
		layout_location=(LinearLayout) mHeadView.findViewById(R.id.layout_location);
		listView = (DragListView) findViewById(R.id.listview);
		plView=mHeadView.findViewById(R.id.pinglunView);
		nickname=(TextView) mHeadView.findViewById(R.id.nickname);
		pubDate=(TextView) mHeadView.findViewById(R.id.pubDate);
		title=(TextView) mHeadView.findViewById(R.id.title);
		read_num=(TextView) mHeadView.findViewById(R.id.read_num);
		// The WebView renders the post body; MyWebClient keeps link navigation inside it and
		// closes the progress dialog when a page finishes.
		webView = (WebView) mHeadView.findViewById(R.id.webview);
		webView.setWebViewClient(new MyWebClient());
        settings = webView.getSettings();
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setAppCacheEnabled(true);
       
		textView_zan_num=(TextView) mHeadView.findViewById(R.id.textView_zan);
		textView_shouchang_num=(TextView) mHeadView.findViewById(R.id.textView_shouchang);
		textView_pinglun_num=(TextView) mHeadView.findViewById(R.id.textView_pinglun);
		zanView=mHeadView.findViewById(R.id.zanview);
		collectView=mHeadView.findViewById(R.id.collectview);
		zanImg=(ImageView) mHeadView.findViewById(R.id.imgView_zan);
		collectImg=(ImageView) mHeadView.findViewById(R.id.imgView_shouchang);
		
		// The comment input and send button belong to the activity layout, outside the list.
		mCommemtEdit = (EditText) findViewById(R.id.comment_input);
		mSendBtn = (Button) findViewById(R.id.do_send_button);
		mSendBtn.setOnClickListener(this);
	zanView.setOnClickListener(this);
	collectView.setOnClickListener(this);
	plView.setOnClickListener(this);
	}
	@Override
	protected void initData() {
		
		// A ready "showbean" extra is preferred; otherwise the post is fetched using the "postsId"
		// extra.
		if(getIntent()!=null&&getIntent().getExtras()!=null){
			showBean=(ShowBean) getIntent().getExtras().getSerializable("showbean");
		}
		  if(showBean!=null){
			setView(); 
		  }else{
			  // Bundle.getInt returns 0 when the key is absent.
			  String id=getIntent().getExtras().getInt("postsId")+"";
			  ProgressDialogUtil.getInstance().showProgressDialog(
						DetailofStartUpActivity.this, false);
			  DetailBar bean=new DetailBar();
			  bean.postsId=id;
			  HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
			  HashMap<String, String> bodyMap=null;
			  // type chooses the detail action; any other type leaves bodyMap null.
			  if(type.equals("show")){
				  bodyMap = RequestDataCreate.creataBodyMap(context,
							"Posts", "detailofshow", bean);
			  }else if(type.equals("group")){
				  bodyMap = RequestDataCreate.creataBodyMap(context,
							"Posts", "detailofgroup", bean);
			  }else if(type.equals("startup")){
				  bodyMap = RequestDataCreate.creataBodyMap(context,
							"Posts", "detailofstartup", bean);
			  }else if(type.equals("bar")){
				  bodyMap = RequestDataCreate.creataBodyMap(context,
							"Posts", "detailofbar", bean);
			  }
			  ProgressDialogUtil.getInstance().showProgressDialog(
						DetailofStartUpActivity.this, false);
				// Request code 0; myhandler parses the reply and calls setView.
				Request.getInstance().sendRequest(myhandler, titleMap, bodyMap, 0);
		  }
		
		
		// setView may already have requested the first comment page above; handlerMsg writes its
		// result into this list.
		commentList=new ArrayList<CommentBean>();
		adatper=new CommentListAdatper(this, commentList,"startup");
		listView.setAdapter(adatper);
		listView.setFocusable(true);
		listView.addHeaderView(mHeadView);
		listView.setOnRefreshListener(new DragListView.OnRefreshLoadingMoreListener() {
			
			@Override
			public void onRefresh() {
				// A refresh restarts at page 1 and clears the end flag; load more advances page
				// and keeps the current list.
				page=1;
				isend=false;
				action=REFRESH;
				requestCommentData(postsId, type, perpage, page);
			}
			
			@Override
			public void onLoadMore() {
				page+=1;
				action=LOAD_MORE;
				requestCommentData(postsId, type, perpage, page);
			}
		});
	}

	/**
	 * Fills the header from showBean, stores postsId for later refresh and load-more requests,
	 * then requests comments with the current page, which is 1 on first use.
	 */
	private void setView() {
		center_title.setText(showBean.getNickname()+"");
		postsId=showBean.getId();
		if(!Util.strIsEmp(showBean.getPhotos())){
			ArrayList<ImageBean> images=new ArrayList<ImageBean>();
			if(!showBean.getPhotos().contains(",")){
				ImageBean imageBean=new ImageBean();
				imageBean.setUrl(RequestConsts.IMAGE_URL+showBean.getPhotos());
				images.add(imageBean);
			}else{
				// Each comma-separated photo name is prefixed with IMAGE_URL.
				String []url=showBean.getPhotos().split(",");
				for(int i=0;i<url.length;i++){
					ImageBean imageBean=new ImageBean();
					imageBean.setUrl(RequestConsts.IMAGE_URL+url[i]);
					images.add(imageBean);
				}
			}
		}
		// IMAGE_URL is the base URL, so relative paths inside the HTML body resolve against it.
		webView.loadDataWithBaseURL(RequestConsts.IMAGE_URL,showBean.getContent(), "text/html","utf-8", null);
		nickname.setText(showBean.getNickname()+"");
		read_num.setText("阅读("+showBean.getReadNum()+")");
		pubDate.setText(DateUtil.getTimeYear(showBean.getPubDate()+""));
		// Category name is looked up in the local "show_category" table and shown in brackets; an
		// empty name gives "[]", which is dropped, e.g. cateId 3 named "X" with title "T" gives
		// "[X]T".
		String category="";
		if(showBean.getCateId()!=0){
			category="["+Logic.getInstance(context).getName(showBean.getCateId()+"", "show_category")+"]";
			if(category.equals("[]")){
				category="";
			}
		}
		title.setText(category+showBean.getTitle());
		if("".equalsIgnoreCase(showBean.getTitle())){
			title.setVisibility(View.GONE);
		}else{
			title.setVisibility(View.VISIBLE);
		}
		// Counts are made visible only when non-zero; otherwise the visibility from the layout
		// stays.
		if (showBean.getLikeNum() != 0) {
			textView_zan_num.setVisibility(View.VISIBLE);
			textView_zan_num.setText(showBean.getLikeNum()+"");
		}
		if (showBean.getIsLike() == 0) {
			zanImg.setBackgroundResource(R.drawable.zan);
		} else if (showBean.getIsLike() == 1) {
			zanImg.setBackgroundResource(R.drawable.yizhan);
		}
		if (showBean.getIsCollect() == 0) {
			collectImg.setBackgroundResource(R.drawable.shouchang);
		} else if (showBean.getIsCollect() == 1) {
			collectImg.setBackgroundResource(R.drawable.yishouchang);
		}
		if(showBean.getCollectNum()!=0){
			textView_shouchang_num.setVisibility(View.VISIBLE);
			textView_shouchang_num.setText(showBean.getCollectNum()+"");
		}
		if (showBean.getCommentNum() != 0) {
			textView_pinglun_num.setVisibility(View.VISIBLE);
			textView_pinglun_num
					.setText(showBean.getCommentNum() + "");
		}
		requestCommentData(postsId, type, perpage, page);
	}
	
	protected void bindListener() {
		back.setOnClickListener(this);
		more.setOnClickListener(this);
		nickname.setOnClickListener(this);
	}
	/**
	 * Posts action "commentlist" with tag 5; the reply reaches handlerMsg, which matches 5 in
	 * arg1.
	 */
	private void requestCommentData(int postsId, String type,int perpage,int page) {
		HashMap<String, String> titleMap = RequestDataCreate
				.creataTitleMap(this);
		CommentListRequestBean bean=new CommentListRequestBean(postsId,perpage, page, type);
		Log.e("==================bean====", bean.getType()+"--");
		HashMap<String, String> bodyMap = RequestDataCreate
				.creataBodyMap(this,"Posts", "commentlist",
						bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 5);
	}
	class MyWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);//表示webview对象正在加载。
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ProgressDialogUtil.getInstance().closeProgressDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same WebView and returns true so the URL is not handed to
            // another app.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }
	public HashMap<Integer, ChildCommentListAdatper> adapterMap=new HashMap<Integer, ChildCommentListAdatper>();
}
