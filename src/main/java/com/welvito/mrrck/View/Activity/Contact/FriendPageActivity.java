/*
 * Shows one contact's profile page: a header with avatar, background, name, summary line and
 * motto, plus buttons to chat and to add or delete the friend, above a pull-to-refresh list of
 * that user's posts. The user id, avatar and nickname come from the launching Intent. initData
 * decides the friend state and sends the profile and first post-page requests before initView
 * builds the views. Every reply comes back through handlerMsg, which tells requests apart by
 * msg.arg1 (112 profile, 93 post page, 121 delete) and fills the header, the list or the friend
 * button. page, action and endId are shared between the refresh and load-more callbacks and
 * handlerMsg, and decide whether a page replaces the list or is appended to it.
 */
package com.welvito.mrrck.View.Activity.Contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.ContactLogic;
import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Control.SqlManageImp.Manager.FriendListManager;
import com.welvito.mrrck.Model.Bean.ContentExBean;
import com.welvito.mrrck.Model.Bean.FriendCircleItemBean;
import com.welvito.mrrck.Model.Bean.Request.DelFriendRequest;
import com.welvito.mrrck.Model.Bean.Response.FriendCircleResponseBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.BitmapUtil;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.Model.info.AddressListItem;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.ApplyForJob.JobDetailActivity;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Chat.ChatActivity;
import com.welvito.mrrck.View.Activity.IM.FriendCircleDetail;
import com.welvito.mrrck.View.Activity.SameCity.DetailActivity;
import com.welvito.mrrck.View.Activity.Show.DetailofshowActivity;
import com.welvito.mrrck.View.Adapter.Contact.FriendPageAdapter;
import com.welvito.mrrck.View.CustomView.RoundImageView;
import com.welvito.mrrck.View.myview.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendPageActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener{

	//==========header view===========//
	private View mHeaderView=null;
	private RoundImageView mAvatar=null;  //头像
	private ImageView mTheme=null;  //主题图片
	private TextView mName=null;  //姓名
	private TextView mIntroduce=null;  //简介
	private TextView mMotto=null;  //座右铭
	private RelativeLayout mPrivateLetter=null;
	private ImageView letterImg=null;
	private TextView letterText=null;
	private RelativeLayout mAddFriend=null;//好友
	private ImageView addFriendImg=null;
	private TextView addFriendText=null;
	//=============list view=====//
	private  XListView mXListView=null;
	private FriendPageAdapter mAdapter=null;
	private List<FriendCircleItemBean> mList=null;
	//===============title====//
	private ImageView mBack=null;
	private TextView mCenterTxt=null;
	//=============data=====//
	private LoginResponseBean mBean=null;
	/**
	 * -1 means the Intent carried no id; it blocks the startup requests and the add-friend click.
	 */
	private int id=-1;
	private String avatar;
	private String name;
    /**
     * 1-based page number sent with each post-list request. It is rolled back when a load-more
     * reply reports failure.
     */
    private int page=1;
    private final int refresh=1000;
    private final int loadmore=1001;
    /**
     * Tells handlerMsg whether the next post page replaces the list (refresh) or is appended
     * (loadmore).
     */
    private int action=refresh;
    /**
     * When id is -1 this keeps Java's default 0, so the header is drawn in the friend state.
     */
    private int friend_type;    //0：是好友  1：不是好友
    /**
     * Cursor from the last post page: load-more sends it, while refresh and the first load send 0.
     */
    private int endId=0; //动态的id 小于这个id的数据
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_page);
		// initData must run first because initView reads friend_type, which initData sets. Replies
		// to the requests it sends arrive later through the handler, after the views exist.
		initData();
		initView();
	}
	@Override
	protected void initView() {
		mBack=(ImageView)findViewById(R.id.left_res_title);
		mBack.setOnClickListener(this);
		mCenterTxt=(TextView)findViewById(R.id.center_txt_title);
		mXListView=(XListView)findViewById(R.id.friend_page_listview);
		mHeaderView=LayoutInflater.from(this).inflate(R.layout.layout_list_headview, null);
		mAvatar=(RoundImageView)mHeaderView.findViewById(R.id.friend_page_avatar);
		mTheme=(ImageView)mHeaderView.findViewById(R.id.friend_page_theme);
		
		mXListView=(XListView)findViewById(R.id.friend_page_listview);
		mHeaderView=LayoutInflater.from(this).inflate(R.layout.layout_list_headview, null);
		mAvatar=(RoundImageView)mHeaderView.findViewById(R.id.friend_page_avatar);
		mTheme=(ImageView)mHeaderView.findViewById(R.id.friend_page_theme);
		mAvatar.setOnClickListener(this);
		
		mName=(TextView)mHeaderView.findViewById(R.id.friend_page_name);
		mIntroduce=(TextView)mHeaderView.findViewById(R.id.friend_page_introduce);
		mMotto=(TextView)mHeaderView.findViewById(R.id.friend_page_motto);
		mPrivateLetter=(RelativeLayout)mHeaderView.findViewById(R.id.relative_private_letter);
		mPrivateLetter.setOnClickListener(this);
		letterImg=(ImageView)mHeaderView.findViewById(R.id.private_letter_img);
		letterText=(TextView)mHeaderView.findViewById(R.id.private_letter_txt);
		
		mAddFriend=(RelativeLayout)mHeaderView.findViewById(R.id.relative_add_friend);
		mAddFriend.setOnClickListener(this);
		addFriendImg=(ImageView)mHeaderView.findViewById(R.id.add_friend_img);
		addFriendText=(TextView)mHeaderView.findViewById(R.id.add_friend_txt);
		
		// The two states mirror each other. A friend gets a grey "delete friend" button and a
		// green chat icon. A non-friend gets a green "add friend" button and a grey chat icon.
		if (friend_type==0){
			addFriendImg.setBackgroundResource(R.drawable.friend_grey);
			addFriendText.setTextColor(getResources().getColor(R.color.gray));
			addFriendText.setText("删除好友");
			letterImg.setBackgroundResource(R.drawable.message_green);
			letterText.setTextColor(getResources().getColor(R.color.black));
		}else if (friend_type==1){
			addFriendImg.setBackgroundResource(R.drawable.friend_green);
			addFriendText.setTextColor(getResources().getColor(R.color.black));
			addFriendText.setText("加好友");
			letterImg.setBackgroundResource(R.drawable.message_grey);
			letterText.setTextColor(getResources().getColor(R.color.gray));
		}
		
		// The header is added before setAdapter, which older Android list views require.
		mXListView.addHeaderView(mHeaderView);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		mXListView.setXListViewListener(this);
		mXListView.setOnItemClickListener(this);
		// The adapter holds this same list object; handlerMsg changes it in place and then calls
		// notifyDataSetChanged.
		mList=new ArrayList<FriendCircleItemBean>();
		mAdapter=new FriendPageAdapter(this,mList);
		mXListView.setAdapter(mAdapter);
		
	}

	@Override
	protected void initData() {
		
		Intent intent=getIntent();
		if (intent!=null){
			id=intent.getIntExtra("id", -1);
			avatar=intent.getStringExtra("avatar");
			name=intent.getStringExtra("nickname");
		}
		if (id!=-1){
			// Friend status is read through FriendListManager at startup only; later it changes
			// only after a delete succeeds.
			boolean isMyFriend=FriendListManager.getInstance(FriendPageActivity.this).isMyFriend(id);
			if (isMyFriend){
				friend_type=0;
			}else{
				friend_type=1;
			}
		}else{
			ToastUtil.showShortToast(FriendPageActivity.this, "参数不正确!");
		}
		
		if (id!=-1){
			ProgressDialogUtil.getInstance().showProgressDialog(this, true);
			ContactLogic.getInstance(this).requestUserInfo(handler, id);
			// First page: cursor 0, 20 items, page 1.
			ContactLogic.getInstance(this).requestFriendCircle(handler, id,0,20,page);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.relative_private_letter:  //发起聊天
			Intent intent=new Intent(this,ChatActivity.class);
			AddressListItem  item=new AddressListItem ();
			// Prefers the profile fetched from the server and falls back to the Intent's id,
			// nickname and avatar when that reply has not arrived.
			if (mBean!=null){
				item.setGroup(0);
				item.setUser_id(Integer.parseInt(mBean.getId()));
				item.setUser_name(mBean.getNickname());
				item.setSub_avatar(FusionCode.IAMGE_URL+mBean.getAvatar());
			}else{
				item.setGroup(0);
				item.setUser_id(id);
				item.setUser_name(name);
				item.setSub_avatar(FusionCode.IAMGE_URL+avatar);
			}
			Bundle bundle=new Bundle();
			bundle.putSerializable("bean", item);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.relative_add_friend: //加好友或删除好友
			// Deleting needs the fetched profile, so before the 112 reply this click does nothing.
			// Adding needs a valid id and opens the verification screen instead.
			if (friend_type==0){
				//如果已经是好友,发起删除好友的请求
				if (mBean!=null){
					requestDelFriend(mBean.getId());
				}
			}else if (friend_type==1 &&id!=-1){
				//如果不是好友，跳转验证好友页面
				Intent intent_mianshou=new Intent(this,VertifyFriendActivity.class);
				intent_mianshou.putExtra("id", id);
				startActivity(intent_mianshou);
			}
			break;
		case R.id.left_res_title:
			finish();
			break;
		default :
			break;
		}
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Resets paging and turns load-more back on, since an earlier short or empty page may have
		// disabled it.
		page=1;
		action=refresh;
		mXListView.setPullLoadEnable(true);
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		ContactLogic.getInstance(this).requestFriendCircle(handler,id, 0,20,page);
		
	}
	
	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// Asks for the next page after endId. If the reply fails, handlerMsg brings page back
		// down.
		page++;
		action=loadmore;
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		ContactLogic.getInstance(this).requestFriendCircle(handler,id, endId,20,page);
	}

	/**
	 * 删除好友
	 * @param friendId
	 */
	private void requestDelFriend(String friendId){
		HashMap<String,String> titleMap=RequestDataCreate.creataTitleMap(this);
		DelFriendRequest bean=new DelFriendRequest(friendId);
		HashMap<String,String> bodyMap=RequestDataCreate.creataBodyMap(this,"Member", "delfriend", bean);
		// Tag 121 comes back as msg.arg1 in handlerMsg, which then updates local data and the
		// button.
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 121);
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
	}
	
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Each message, including errors and image failures, closes the dialog and stops both list
		// animations.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		switch (msg.what){
		case 0: //请求成功
			// what 0 carries the raw reply string in msg.obj. A result of "1000" marks success.
			String result=msg.obj.toString();
			ResponseBean responseBean=Parser.parseResponse(result);
			if (responseBean.getResult().equalsIgnoreCase("1000")){
				if (msg.arg1==93){ //获取联系人的开放动态列表成功
					Log.d("tag",result);
					FriendCircleResponseBean friendCircleResponseBean=Parser.parseFriendCircle(responseBean.getData());
					if (friendCircleResponseBean!=null){
						List<FriendCircleItemBean> list=friendCircleResponseBean.getList();
						if (list!=null&&list.size()>0){
							// The new endId is stored before the list changes, so the next
							// load-more continues after this page.
							endId=friendCircleResponseBean.getEndId();
							// A page shorter than the page size of 20 is taken as the last one.
							// For example, 13 items turn pull-up off.
							if (list.size()<20){
								mXListView.setPullLoadEnable(false);
							}
							if (action==refresh){
								mList.clear();
								mList.addAll(list);
								// On refresh the list is cleared, refilled, and the adapter is set
								// again before notifying.
								mXListView.setAdapter(mAdapter);
								mAdapter.notifyDataSetChanged();
							}else if (action==loadmore){
								mList.addAll(list);
								mAdapter.notifyDataSetChanged();
							}
						}else{
							// An empty page ends paging. On refresh it also empties the list, so
							// stale posts are not left behind.
							mXListView.setPullLoadEnable(false);
							if (action==refresh){
								mList.clear();
								mAdapter.notifyDataSetChanged();
							}
						}
					}else{
						mXListView.setPullLoadEnable(false);
					}
				}else if (msg.arg1==112){ //获取联系人信息
					Log.d("tag",result);
					mBean=Parser.parseUserInfo(responseBean.getData(),FriendPageActivity.this); 
					if (mBean!=null){
						if (!Util.strIsEmp(mBean.getAvatar())){
							BitmapUtil.getInstance().loadImg(FusionCode.IAMGE_URL+mBean.getAvatar(), mAvatar, FriendPageActivity.this, 2);
						}else{
							mAvatar.setBackgroundResource(R.drawable.katonhead);
						}
						if (!Util.strIsEmp(mBean.getBackground())){
							BitmapUtil.getInstance().loadImg(FusionCode.IAMGE_URL+mBean.getBackground(), mTheme, FriendPageActivity.this, 2);
						}else{
							mTheme.setBackgroundResource(R.drawable.theme);
						}
						mName.setText(mBean.getNickname());
						// Only genders "1" and "2" fill the summary line, as in "男 , 25 , city ,
						// position". Any other value leaves the text unchanged.
						int age=Util.getAgeByBirthday(mBean.getBirthDate());
						if (mBean.getGender().equals("1")){
							mIntroduce.setText("男   ,  "+age+"  ,  "+mBean.getLiveCity()+"  ,  "+mBean.getPosition());
						}else if (mBean.getGender().equals("2")){
							mIntroduce.setText("女   ,  "+age+"  ,  "+mBean.getLiveCity()+"  ,  "+mBean.getPosition());
						}
						mMotto.setText(mBean.getIntroduce());
						if (!Util.strIsEmp(mBean.getNickname())){
							// The title becomes the nickname followed by "的主页", and is kept as is
							// when the nickname is empty.
							mCenterTxt.setText(mBean.getNickname()+"的主页");
						}
						
					}else{
						ToastUtil.showShortToast(FriendPageActivity.this, "数据加载失败");
					}
				}else if(msg.arg1==121){ //删除好友
					ToastUtil.showShortToast(FriendPageActivity.this, responseBean.getMsg()+"");
					// The local friend record is removed by the logged-in user's id and the
					// friend's id, both taken from stored beans.
					LoginResponseBean loginBean= (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(FriendPageActivity.this, "loginbean");
					FriendListManager.getInstance(this).delFriendFromDB(loginBean.getId(), mBean.getId());
					
					// Only the add-friend button is restyled, and the chat button keeps its look.
					// Setting friend_type to 1 makes the next click open verification.
					addFriendImg.setBackgroundResource(R.drawable.friend_green);
					addFriendText.setTextColor(getResources().getColor(R.color.black));
					addFriendText.setText("加好友");
					friend_type=1;
				}
			}else{
				ToastUtil.showShortToast(FriendPageActivity.this, responseBean.getMsg()+"");
				// A failed load-more undoes its increment. For example, page 3 fails and goes back
				// to 2, so the next pull asks for 3 again.
				if (msg.arg1==93&&action==loadmore){
					page--;
				}
			}
			break;
		// An HTTP error stops further paging and shows the default avatar and background.
		case 601://http请求错误
			ToastUtil.showShortToast(this, this.getResources().getString(R.string.txt_http_error));
			mXListView.setPullLoadEnable(false);
			mAvatar.setBackgroundResource(R.drawable.katonhead);
			mTheme.setBackgroundResource(R.drawable.theme);
			break;
		case 600: //加载图片失败
			mAvatar.setBackgroundResource(R.drawable.katonhead);
			mTheme.setBackgroundResource(R.drawable.theme);
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reading from parent's adapter keeps positions aligned with header rows. Header rows
		// added without data give a null item, which is skipped.
		if (parent.getAdapter()!=null){
			FriendCircleItemBean bean=(FriendCircleItemBean)parent.getAdapter().getItem(position);
			if (bean!=null){
				ContentExBean exBean=bean.getBean();
				// Type 0 opens the post detail for a result with request code 2. Type 1 opens a
				// job by its numeric jobId. Type 2 splits on the extra bean's type: "activity"
				// opens the event detail, and anything else opens the show detail with that type.
				if (bean.getType()==0){ //动态
					Intent intent=new Intent(this,FriendCircleDetail.class);
					intent.putExtra("postsId", bean.getId());
					startActivityForResult(intent, 2);
				}else if (bean.getType()==1){//招聘
					Intent intent= new Intent(this,JobDetailActivity.class);
					intent.putExtra("jobId", Integer.valueOf(exBean.getJobId()));
					startActivity(intent);
				}else if (bean.getType()==2){//show
					if (exBean.getType().equals("activity")){
						Intent intent=new Intent(this,DetailActivity.class);
						intent.putExtra("activityId",Integer.valueOf(exBean.getId()));
						startActivity(intent);
					}else{
						Intent intent=new Intent(this,DetailofshowActivity.class);
						intent.putExtra("postsId", Integer.valueOf(exBean.getId()));
						intent.putExtra("type", exBean.getType());
						startActivity(intent);
					}
				}
			}
		}
	}
}
