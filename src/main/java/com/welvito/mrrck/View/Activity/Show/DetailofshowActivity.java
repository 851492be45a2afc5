/*
 * Shows one post in detail, with a header holding the author, images, flags and
 * like/collect/comment counters, above a pull-to-refresh comment list. The post arrives either as
 * a serialized ShowBean extra or, when absent, is fetched by its "postsId" extra through
 * myhandler, and in both cases setView fills the header and requests the first comment page.
 * Comment pages come back in handlerMsg, keyed by the static action mode, while sendhandler,
 * zanhandler and collecthandler apply the results of commenting, liking and collecting to showBean
 * and the header. On leaving, the possibly updated showBean is returned with result code 1000.
 */
package com.welvito.mrrck.View.Activity.Show;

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
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Contact.FriendPageActivity;
import com.welvito.mrrck.View.Adapter.ImageAdapter;
import com.welvito.mrrck.View.Adapter.Show.ChildCommentListAdatper;
import com.welvito.mrrck.View.Adapter.Show.CommentListAdatper;
import com.welvito.mrrck.View.Dialog.ShareDialog;
import com.welvito.mrrck.View.myview.DragListView;
import com.welvito.mrrck.View.myview.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailofshowActivity extends BaseActivity implements View.OnClickListener{
	private TextView title, content,textView_zan_num,textView_shouchang_num,textView_pinglun_num;
	private TextView nickname, location,pubDate,category;
	private LinearLayout layout_location;
	private ImageView back, more, avatar, imageView_ding,imageView_jing,imageView_xin,zanImg,collectImg;
	private TextView center_title;
	private MyGridView gridView;
	private ImageAdapter imageAdapter;
	private Context context;
	private View mHeadView,zanView,collectView,plView;
	/**
	 * Modes for how the next comment page is merged: FIRST and REFRESH replace the list and
	 * LOAD_MORE appends. action is static, so every instance of this activity shares its value.
	 */
	public static final int FIRST = 102;
	public static final int LOAD_MORE = 101;
	public static final int REFRESH = 100;
	public static int action = FIRST;
	/**
	 * The same list object is handed to CommentListAdatper, so handlers mutate it in place and
	 * then call notifyDataSetChanged.
	 */
	public List<CommentBean> commentList;
	private DragListView listView;
	/**
	 * page starts at 1 with 10 comments per page; postsId is copied from showBean in setView and
	 * reused by pull-to-refresh and load-more.
	 */
	private int page = 1, perpage = 10,postsId;
	/**
	 * Defaults to "show" and can be overridden by the "type" extra; it picks the detail action in
	 * initData, builds the share link, and is sent with comment, like and collect requests.
	 */
	private String type = "show";
	private CommentListAdatper adatper;
	private Button mSendBtn;
	private EditText mCommemtEdit;
	/**
	 * 0 means the next comment goes to the post itself; any other value is the id of the comment
	 * being replied to.
	 */
	private int toCommentId = 0;
	private InputMethodManager inputManager;
	/**
	 * Set when the last page held fewer than 10 comments or none, meaning the whole list is
	 * loaded; sendhandler appends a new top-level comment locally only in that case.
	 */
	private Boolean isend=false;
	private ShowBean showBean;
	/**
	 * Index in commentList of the comment being replied to, set by sendF and used by sendhandler
	 * to update that row.
	 */
	private int pos;
	public HashMap<Integer, ChildCommentListAdatper> adapterMap= new HashMap<Integer, ChildCommentListAdatper>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_detailofshow);
		context = this;
		// type must be read before initData, which uses it to choose the detail request.
		if (getIntent() != null && getIntent().hasExtra("type")) {
			type = getIntent().getExtras().getString("type");
			
		}
		// initView has to run first because initData attaches mHeadView to listView and uses both.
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
	//对评论发表回复
		public void sendF(int pos,int id,String name,int type) {
			this.pos=pos;
			CommentBean bean=commentList.get(pos);
			toCommentId = id;
			mCommemtEdit.setHint("回复" + name + ":");
			mCommemtEdit.setFocusable(true);
			mCommemtEdit.requestFocus();
			mCommemtEdit.setFocusableInTouchMode(true);
			inputManager = (InputMethodManager) mCommemtEdit.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(mCommemtEdit, 0);
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			
		}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.do_send_button:
			//对展示帖的评论
			String content = mCommemtEdit.getText().toString().trim();
			// Input is trimmed first, so whitespace-only text counts as empty and no request is
			// sent.
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showShortToast(context, "您还未输入评论");
				break;
			}
			// toCommentId is whatever sendF or the comment button last set, so this either replies
			// to a comment or comments on the post.
			addFriendCircleComment(sendhandler, showBean.getId(), toCommentId, content);
			break;
		case R.id.nickname://跳到好友主页面
			Intent intent=new Intent(context,FriendPageActivity.class);
			intent.putExtra("id", showBean.getUserId());
			startActivity(intent);
			break;
		case R.id.avatar://跳到好友主页面
			Intent intent1=new Intent(context,FriendPageActivity.class);
			intent1.putExtra("id", showBean.getUserId());
			startActivity(intent1);
			
			break;
		// No progress dialog is shown here, yet collecthandler still closes it; the server reply
		// decides whether the post ends up collected.
		case R.id.collectview:
			ContactLogic.getInstance(this).requestDoCollect(collecthandler, showBean.getId(),type);
			Log.i("tag",type);
			Log.i("tag",showBean.getId()+"");
			break;
		case R.id.pinglunView:
			// Resetting to 0 turns the next send into a top-level comment and clears any reply
			// hint left by sendF.
			toCommentId = 0;
			mCommemtEdit.setHint("");
			mCommemtEdit.setFocusable(true);
			mCommemtEdit.requestFocus();
			mCommemtEdit.setFocusableInTouchMode(true);
			inputManager = (InputMethodManager) mCommemtEdit.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(mCommemtEdit, 0);
			break;
		case R.id.zanview://点赞
			// A like is blocked locally once isLike is 1; zanhandler sets that flag after a
			// successful like.
			if(showBean.getIsLike()==1){
				ToastUtil.showShortToast(context, "您已经赞过该帖子");
			}else{
				ProgressDialogUtil.getInstance().showProgressDialog(context, false);
				ContactLogic.getInstance(this).requestDoLike(zanhandler, showBean.getId(),type);
				
			}
			break;
		case R.id.left_res_title:
			Intent it = new Intent();
			it.putExtra("bean", showBean);
			// Result code 1000 carries the updated bean back, matching the back-key path in
			// onKeyDown.
			setResult(1000, it);// 返回更新后的操作对象
			finish();
			
			break;
		case R.id.right_res_title://分享
			ShareDialog dialog= new ShareDialog(DetailofshowActivity.this, R.style.Dialog_Fullscreen);//创建Dialog并设置样式主题 
			
			String pic=showBean.getPhotos();
			// Only the first photo of a comma-separated list is shared: "a.jpg,b.jpg" becomes
			// IMAGE_URL + "a.jpg", a single name is simply prefixed, and an empty string stays
			// empty.
			if(pic.contains(",")){
				pic=RequestConsts.IMAGE_URL+pic.substring(0, pic.indexOf(","));
			}else if(!pic.equals("")){
				pic=RequestConsts.IMAGE_URL+pic;
			}
			// The two placeholder segments in this template are replaced below with the content
			// type and post id.
			String link=RequestConsts.SHARE_URL+"/detail/类型-ID/";
			String contenttype=type;
			// group and bar posts get "topic" appended, so type "group" with id 42 yields
			// SHARE_URL + "/detail/grouptopic/42/", while "show" stays "show".
			if(type.equals("group")||type.equals("bar")){
				contenttype+="topic";
			}
			link=link.replace("类型", contenttype);
			link=link.replace("ID", showBean.getId()+"");
			Log.e("-=-link--",link);
            dialog.setShareBar(showBean.getTitle(), showBean.getContent(),pic, showBean.getId(),type,link);//设置dialog属性
            dialog.show();//显示dialog
			break;
        default:
        	break;
		}
	}

	/**
	 * 评论和回复请求
	 * 
	 * @param handler
	 * @param postsId
	 * @param toCommentId
	 * @param content
	 */
	private void addFriendCircleComment(Handler handler, int postsId, int toCommentId, String content) {
		// The dialog opened here is closed in sendhandler, which also handles the reply to this
		// request.
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		DocommentBean bean=new DocommentBean();
		// All request fields are sent as strings, so a top-level comment sends toCommentId "0".
		bean.toCommentId=toCommentId+"";
		bean.postsId=postsId+"";
		bean.type=type;
		bean.content=content;
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Posts", "docomment", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap , 100);
	}

	/**
	 * Opens the comment thread for the comment at position, passing the post type and id; position
	 * must lie within commentList.
	 */
	public void jump(int position){
		Intent intent = new Intent(context, CommentDetailActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("postsId", showBean.getId());
		intent.putExtra("bean", commentList.get(position));
		startActivity(intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's down event is handled, returning the updated bean like the title-bar
		// back button; every other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			Intent it = new Intent();
			it.putExtra("bean", showBean);
			setResult(1000, it);// 返回更新后的操作对象
			finish();
			return true;
		}
			
		return false;
	}
	
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			ResponseBean responseBean = Parser.parseResponse(result);
			// A result of "1000" marks success; any other result shows the server message and
			// changes nothing.
			if (responseBean.getResult().equalsIgnoreCase("1000")) {
				
				// arg1 5 is the tag requestCommentData sends, so only comment-list replies are
				// handled here.
				if (msg.arg1 == 5) {
					CommentListResponseBean commentListResponseBean = Parser
							.parseCommentList(responseBean.getData());
					
					if (commentListResponseBean.getCommentList() != null
							&& commentListResponseBean.getCommentList().size() > 0) {
						// Fewer than 10 items means the last page was reached; the literal matches
						// the default perpage of 10.
						if (commentListResponseBean.getCommentList().size() < 10) {
							isend = true;
						}else{
							isend = false;
						}
						// FIRST and REFRESH both replace the list, and REFRESH also ends the pull
						// indicator; LOAD_MORE appends and ends the footer indicator.
						if (action == FIRST) {
							commentList.clear();
							commentList.addAll(commentListResponseBean.getCommentList());
							adatper.notifyDataSetChanged();
							
						} else if (action == REFRESH) {
							commentList.clear();
							commentList.addAll(commentListResponseBean.getCommentList());
							adatper.notifyDataSetChanged();
							listView.onRefreshComplete();
						} else if (action == LOAD_MORE) {
							commentList.addAll(commentListResponseBean.getCommentList());
							adatper.notifyDataSetChanged();
							listView.onLoadMoreComplete(false);
						}
						
					} else {
						// An empty or missing page hides the footer, stops both indicators,
						// whichever was active, and marks the list as fully loaded.
						listView.setFootViewVisibulity(View.GONE);
						listView.onRefreshComplete();
						listView.onLoadMoreComplete(false);
						isend=true;
					}
					
				}
				
			} else {
				Toast.makeText(this, responseBean.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res_title);
		more = (ImageView) findViewById(R.id.right_res_title);
		center_title = (TextView) findViewById(R.id.center_txt_title);
		
		// The header is inflated without a parent and is later added to the list with
		// addHeaderView in initData, so its views scroll with the comments.
		mHeadView = LayoutInflater.from(context).inflate(R.layout.layout_detailofshow_title, null);
		layout_location = (LinearLayout) mHeadView.findViewById(R.id.layout_location);
		listView = (DragListView) findViewById(R.id.listview);
		plView =  mHeadView.findViewById(R.id.pinglunView);
		avatar = (ImageView) mHeadView.findViewById(R.id.avatar);
		nickname = (TextView) mHeadView.findViewById(R.id.nickname);
		location = (TextView) mHeadView.findViewById(R.id.location);
		imageView_ding = (ImageView) mHeadView.findViewById(R.id.ding);
		imageView_jing = (ImageView) mHeadView.findViewById(R.id.jing);
		imageView_xin = (ImageView) mHeadView.findViewById(R.id.xin);
		pubDate = (TextView) mHeadView.findViewById(R.id.pubDate);
		title = (TextView) mHeadView.findViewById(R.id.title);
		content = (TextView) mHeadView.findViewById(R.id.content);
		gridView = (MyGridView) mHeadView.findViewById(R.id.gridview);
		textView_zan_num=(TextView) mHeadView.findViewById(R.id.textView_zan);
		textView_shouchang_num=(TextView) mHeadView.findViewById(R.id.textView_shouchang);
		textView_pinglun_num=(TextView) mHeadView.findViewById(R.id.textView_pinglun);
		zanView = mHeadView.findViewById(R.id.zanview);
		collectView = mHeadView.findViewById(R.id.collectview);
		zanImg=(ImageView) mHeadView.findViewById(R.id.imgView_zan);
		collectImg=(ImageView) mHeadView.findViewById(R.id.imgView_shouchang);
		
		mCommemtEdit = (EditText) findViewById(R.id.comment_input);
		mSendBtn = (Button) findViewById(R.id.do_send_button);
		// Click listeners for the send button and header views are set here; the title-bar buttons
		// and the nickname are wired in bindListener.
		mSendBtn.setOnClickListener(this);
		zanView.setOnClickListener(this);//设置赞的点击
		collectView.setOnClickListener(this);//设置收藏的点击
		avatar.setOnClickListener(this);//设置头像点击
		plView.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			// A bean passed under "showbean" lets the header be filled at once, without a detail
			// request.
			showBean = (ShowBean) getIntent().getExtras().getSerializable("showbean");
			
		}
		if (showBean != null) {
			setView();
		}else{
			// Without a bean, the post is fetched by the int "postsId" extra, and type selects one
			// of the four detail actions; the reply is handled in myhandler.
			String id=getIntent().getExtras().getInt("postsId")+"";
			ProgressDialogUtil.getInstance().showProgressDialog(context, false);
			DetailBar bean = new DetailBar();
			bean.postsId = id;
			HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
			HashMap<String, String> bodyMap = null;
			if (type.equals("show")) {
				bodyMap = RequestDataCreate.creataBodyMap(context,
						"Posts", "detailofshow", bean);
			} else if (type.equals("group")) {
				bodyMap = RequestDataCreate.creataBodyMap(context,
						"Posts", "detailofgroup", bean);
			} else if (type.equals("startup")) {
				bodyMap = RequestDataCreate.creataBodyMap(context,
						"Posts", "detailofstartup", bean);
			} else if (type.equals("bar")) {
				bodyMap = RequestDataCreate.creataBodyMap(context, "Posts",
						"detailofbar", bean);
			}
			
			ProgressDialogUtil.getInstance().showProgressDialog(context, false);
			Request.getInstance().sendRequest(myhandler, titleMap, bodyMap,
					0);
		}
		// The list and adapter are built after the header request has been started, and the header
		// is attached only here.
		commentList=new ArrayList<CommentBean>();
		adatper=new CommentListAdatper(this, commentList,"show");
		listView.setAdapter(adatper);
		listView.setFocusable(true);
		listView.addHeaderView(mHeadView);
		listView.setOnRefreshListener(new DragListView.OnRefreshLoadingMoreListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts at page 1 and clears isend, so later sends are no longer
				// appended locally until the end is reached again.
				page = 1;
				isend=false;
				action = REFRESH;
				requestCommentData(postsId, type, perpage, page);
			}
			@Override
			public void onLoadMore() {
				// Load-more increments page before requesting, so after the first page it asks for
				// page 2 with 10 per page.
				page++;
				action = LOAD_MORE;
				requestCommentData(postsId, type,perpage, page);
			}
		});
	}
	private void setView(){
		center_title.setText(showBean.getTitle()+"");
		// postsId is set here, which is why pull-to-refresh only targets the right post after
		// setView has run.
		postsId=showBean.getId();
		if (!Util.strIsEmp(showBean.getPhotos())) {// 如果有图片列表
			// 设置图片的父容器可见
			ArrayList<ImageBean> images = new ArrayList<ImageBean>();
			gridView.setVisibility(View.VISIBLE);
			// Photos come as a comma-separated string: "a.jpg" gives one image, "a.jpg,b.jpg"
			// gives two, each prefixed with IMAGE_URL.
			if (!showBean.getPhotos().contains(",")) {
				ImageBean imageBean = new ImageBean();
				imageBean.setUrl(RequestConsts.IMAGE_URL+showBean.getPhotos());
				images.add(imageBean);
			}else{
				String[] url = showBean.getPhotos().split(",");// 取回来是一个以逗号隔开的字符串
				for (int i = 0; i < url.length; i++) {
					ImageBean imageBean = new ImageBean();
					imageBean.setUrl(RequestConsts.IMAGE_URL+url[i]);
					images.add(imageBean);
				}
			}
			imageAdapter = new ImageAdapter(this, images);
			gridView.setAdapter(imageAdapter);
		} else {
			gridView.setVisibility(View.GONE);
		}
		BitmapUtil
				.getInstance()
				.loadImg(RequestConsts.IMAGE_URL+showBean.getAvatar(), avatar, this,2);
		
		nickname.setText(showBean.getNickname()+"");
		location.setText(showBean.getLocation()+"");
		if(showBean.getLocation().equalsIgnoreCase("")){
			layout_location.setVisibility(View.INVISIBLE);
		}
		pubDate.setText(Util.convertTimeToStringNew(showBean.getPubDate())+"");
		String category="";
		// A non-zero cateId is looked up in the "show_category" table and shown in brackets; a
		// lookup that yields an empty name gives "[]", which is dropped.
		if(showBean.getCateId()!=0){
			category= "["+ Logic.getInstance(context).getName(showBean.getCateId()+"",
					"show_category")+"]";
			if(category.equals("[]")){
				category="";
			}
		}
		title.setText(category+showBean.getTitle());
		content.setText(showBean.getContent()+"");
		// Title and content are hidden when empty, so a post without a title shows only its
		// content.
		if("".equalsIgnoreCase(showBean.getTitle())){
			title.setVisibility(View.GONE);
		}else{
			title.setVisibility(View.VISIBLE);
		}
		if("".equalsIgnoreCase(showBean.getContent())){
			content.setVisibility(View.GONE);
		}else{
			content.setVisibility(View.VISIBLE);
		}
		content.setText(showBean.getContent()+"");
		// Counters become visible only when non-zero; zero counts keep the layout's default
		// visibility.
		if(showBean.getLikeNum()!=0){
			textView_zan_num.setVisibility(View.VISIBLE);
			textView_zan_num.setText(showBean.getLikeNum()+"");
		}
		// isLike and isCollect are 0 or 1 and choose the empty or filled icon; any other value
		// leaves the icon unchanged.
		if(showBean.getIsLike()==0){
			zanImg.setBackgroundResource(R.drawable.zan);
		}else if(showBean.getIsLike()==1){
			zanImg.setBackgroundResource(R.drawable.yizhan);
		}
		if(showBean.getIsCollect()==0){
			collectImg.setBackgroundResource(R.drawable.shouchang);
		}else if(showBean.getIsCollect()==1){
			collectImg.setBackgroundResource(R.drawable.yishouchang);
		}
		if(showBean.getCollectNum()!=0){
			textView_shouchang_num.setVisibility(View.VISIBLE);
			textView_shouchang_num.setText(showBean.getCollectNum()+"");
		}
		
		if(showBean.getCommentNum()!=0){
			textView_pinglun_num.setVisibility(View.VISIBLE);
			textView_pinglun_num.setText(showBean.getCommentNum()+"");
		}
		if (showBean.getTopFlag()==1) {
			imageView_ding.setVisibility(View.VISIBLE);
		}
		if (showBean.getGoodFlag()==1) {
			imageView_jing.setVisibility(View.VISIBLE);
		}
		if (showBean.getNewFlag()==1) {
			imageView_xin.setVisibility(View.VISIBLE);
		}
		// Requests the first comment page using the current page value and action mode, which
		// start at 1 and FIRST.
		requestCommentData(postsId, type, perpage, page);
	}
	
	protected void bindListener() {
		back.setOnClickListener(this);
		more.setOnClickListener(this);
		nickname.setOnClickListener(this);
		
	}
	/**
	 * 评论列表请求
	 * 
	 * @param postsId
	 * @param type
	 * @param perpage
	 * @param page
	 */
	private void requestCommentData(int postsId, String type, int perpage, int page) {
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		CommentListRequestBean bean = new CommentListRequestBean(postsId, perpage, page, type);
		Log.e("==================bean====",bean.getType()+"--");
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(this, "Posts", "commentlist", bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 5);
	}
	Handler sendhandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// The progress dialog is closed before the switch, so it closes on errors and on
			// unknown message codes too.
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			
			// 600 and 601 are treated as network failures and only show the generic HTTP error
			// text.
			case 600:
			case 601:
				ToastUtil.showShortToast(context, getResources().getString(R.string.txt_http_error));

				break;
			case 0:
				Log.e("========评论返回值", msg.obj.toString()+"--");
				ResponseBean sendResponse = Parser.parseResponse(msg.obj.toString());
				if (!sendResponse.getResult().equalsIgnoreCase("1000")) {
					ToastUtil.showShortToast(context, sendResponse.getMsg());
					break;
				}
				mCommemtEdit.setText("");
				mCommemtEdit.setHint("");
				// The comment count is incremented locally rather than read back from the server.
				showBean.setCommentNum(showBean.getCommentNum()+1);
				textView_pinglun_num.setVisibility(View.VISIBLE);
				textView_pinglun_num.setText(showBean.getCommentNum()+"");
				
				// A top-level comment is parsed from the reply and appended only when isend is
				// true; a reply is merged into the comment at pos through chageView.
				if (toCommentId == 0) {
					if(isend){
						CommentBean cbean = ParseManager.getInstance().parsePLT(msg.obj.toString(), context);
						commentList.add(cbean);
						adatper.setList(commentList);
						adatper.notifyDataSetChanged();
					}
					
				} else {
					ChildCommentBean bean = ParseManager.getInstance().parsePL(msg.obj.toString(),
							context);
					adatper.chageView(bean,pos);
				}
				// Resetting toCommentId means the next send is top-level again unless sendF is
				// called once more.
				toCommentId = 0;
				
				ToastUtil.showShortToast(context, "评论成功");
				break;
			default:
				break;
			}
		}
	};
	
	Handler zanhandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			
			case 600:
			case 601:
				ToastUtil.showShortToast(context, getResources().getString(R.string.txt_http_error));
				break;
			case 0:
				Log.e("========赞返回值", msg.obj.toString()+"--");
				// The server's like count replaces the local one, and isLike is set to 1 so
				// onClick blocks another like.
				int num=ParseManager.getInstance().parsezanNum(msg.obj.toString(), context);
				showBean.setIsLike(1);
				showBean.setLikeNum(num);
				textView_zan_num.setText(num+"");
				zanImg.setBackgroundResource(R.drawable.yizhan);
				break;
			default:
				break;
			}
		}
	};
	
	Handler collecthandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			
			case 600:
			case 601:
				ToastUtil.showShortToast(context, getResources().getString(R.string.txt_http_error));
				break;
			case 0:
				Log.e("========收藏返回值", msg.obj.toString()+"--");
				Log.e("tag", msg.obj.toString()+"--");
				// The parser returns a two-element array of the new collect count and a status,
				// where status 1 means collected.
				Object[] objs=ParseManager.getInstance().parseCollectNum(msg.obj.toString(), context);
				int num=(Integer) objs[0];
				int status=(Integer) objs[1];
				
				showBean.setCollectNum(num);
				textView_shouchang_num.setText(num+"");
				// A count of 0 shows a fixed label instead of the number.
				if(num==0){
					textView_shouchang_num.setText("收藏");
				}
				if(status==1){
					collectImg.setBackgroundResource(R.drawable.yishouchang);
					showBean.setIsCollect(1);
				}else{
					collectImg.setBackgroundResource(R.drawable.shouchang);
					showBean.setIsCollect(0);
				}
				break;
			default:
				break;
			}
		}
	};
	
	Handler myhandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			
			case 600:
			case 601:
				ToastUtil.showShortToast(context, getResources().getString(R.string.txt_http_error));
				break;
			case 0:
				Log.e("==================详情返回值", msg.obj.toString()+"--");
                // The parsed bean replaces showBean; when parsing yields null the header is never
                // filled and no comments are requested.
                showBean=ParseManager.getInstance().parseBar(msg.obj.toString(), context);
                if(showBean!=null){
                	setView();
                }
				break;
			default:
				break;
			}
		}
	};
}
