/*
 * Offers several ways to share one item: third-party platforms through the Umeng social SDK, a
 * friend via SendToFActivity, or the user's own circle on the app's server. One of setShareBar,
 * setShareJob or setShareLink is meant to run first; each stores the fields it needs and sets
 * Stype to 6, 7 or 8, which later decides both the extras sent to a friend and which request posts
 * to the circle. Platform shares and friend sends dismiss the dialog at once, while circle posts
 * keep it open until a Handler sees result code 1000.
 */
package com.welvito.mrrck.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.welvito.mrrck.Control.Logic.TalenLogic;
import com.welvito.mrrck.Model.Bean.Request.ReleaseFriendCircleRequestBean;
import com.welvito.mrrck.Model.Bean.ShareBarBean;
import com.welvito.mrrck.Model.Bean.ShareJobBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.SendToFActivity;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.HashMap;

/**
 * 分享的弹窗
 */
public class ShareDialog extends Dialog implements
		android.view.View.OnClickListener {

	/**
	 * Empty string by default, so the type sent with Stype 6 is never null.
	 */
	private String contenttype="";
	private int id;
	private String title;
	private String content;
	private String pic;
	private String link;
	/**
	 * Kind of shared item chosen by the setters: 6 from setShareBar, 7 from setShareJob, 8 from
	 * setShareLink; it is 0 until one runs, and 9 is also routed to releaseFriendBar in the circle
	 * branch.
	 */
	private int Stype;
	public void setShareBar(String title, String content, String pic, int id,
			String type,String link) {
		this.Stype=6;
		this.title=title;
		this.id=id;
		this.contenttype=type;
		this.content=content;
		this.pic=pic;
		this.link=link;
	}
	
	/**
	 * The url is stored as link; pic is not touched, so it keeps any value from an earlier setter.
	 */
	public void setShareJob(String url,String title,String content,int id){
		this.Stype=7;
		this.title=title;
		this.id=id;
		this.content=content;
		this.link=url;
	}
	
	/**
	 * Only link changes; title, content and pic keep whatever was set before, and start as null.
	 */
	public void setShareLink(String link){
		this.Stype=8;
		this.link=link;
	}

	public ShareDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_dialog);
		initView();
	}

	private Context context;
	private View wxView;// 微信
	private View wxpView;// 微信朋友圈
	private View sinaView;// 新浪微博
	private View myfView;// 我的朋友
	private View MypView;// 我的朋友圈
	private Button quxiao;

	private void initView() {

		wxView = this.findViewById(R.id.wxView);
		wxpView = this.findViewById(R.id.wxpView);
		sinaView = this.findViewById(R.id.sinaView);
		myfView = this.findViewById(R.id.myfView);
		MypView = this.findViewById(R.id.mypView);
		quxiao = (Button) this.findViewById(R.id.quxiao);
		wxView.setOnClickListener(this);
		wxpView.setOnClickListener(this);
		sinaView.setOnClickListener(this);
		myfView.setOnClickListener(this);
		MypView.setOnClickListener(this);
		quxiao.setOnClickListener(this);

	}
	
	  /**
	   * Posts a new circle entry instead of sharing an existing item by id; reached for Stype 8.
	   */
	  private void releaseFriendCircle() {
	        ReleaseFriendCircleRequestBean bean = new ReleaseFriendCircleRequestBean();
	        bean.setContent(content);

	        // When link is empty the picture address is sent as the link instead.
	        if (Util.strIsEmp(link)) {
	            bean.setLink(pic);
	        } else {
	            bean.setLink(link);
	        }

	        bean.setLinkTitle("");
	        bean.setLocation("");

	        ProgressDialogUtil.getInstance().showProgressDialog(context,
	                false);

	        // The request also carries the picture files held by the shared TalenLogic instance;
	        // its reply arrives in handlerImage, not myhandler.
	        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(
	        		context, "Posts", "createcircleposts", bean);
	        TalenLogic.getInstance(context).sendReleaseTalenTask(
	                handlerImage, bodyMap,
	                TalenLogic.getInstance(context).getPicFiles());
	    }
	  
	  /**
	   * Uses its own message codes: 300 carries a reply to parse, 500 and 520 only close the
	   * progress dialog without a toast, 4004 reports failure; the progress dialog is closed in
	   * each of these branches.
	   */
	  Handler handlerImage = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case 300:
	                    ProgressDialogUtil.getInstance().closeProgressDialog();
	                    if (ParseManager.getInstance().parseresultcode(
	                            msg.obj.toString(), context) == 1000) {
	                        ToastUtil.showShortToast(context,
	                                "分享成功");
	                        cancel();
	                    }
	                    break;
	                case 500:
	                case 520:
	                    ProgressDialogUtil.getInstance().closeProgressDialog();
	                    break;
	                case 4004:
	                    ProgressDialogUtil.getInstance().closeProgressDialog();
	                    ToastUtil.showShortToast(context, "分享失败");
	                    break;
	            }
	        }
	    };
	    
	    /**
	     * Shares an existing item by its id and contenttype through the sharetocircle action.
	     */
	    private void releaseFriendBar(){
	    	ProgressDialogUtil.getInstance().showProgressDialog(context, false);
	    	ShareBarBean bean=new ShareBarBean();
	    	bean.id=id;
	    	bean.type=contenttype;
	    	HashMap<String, String> titleMap = RequestDataCreate
					.creataTitleMap(context);
			HashMap<String, String> Map = RequestDataCreate.creataBodyMap(context,
					"Posts", "sharetocircle", bean);
			Request.getInstance().sendRequest(myhandler, titleMap, Map, 0);
	    }

	    /**
	     * Shares a job by id only; title and content are not sent.
	     */
	    private void releaseFriendJob(){
	    	ProgressDialogUtil.getInstance().showProgressDialog(context, false);
	    	ShareJobBean bean=new ShareJobBean();
	    	bean.jobId=id;
	    	HashMap<String, String> titleMap = RequestDataCreate
					.creataTitleMap(context);
			HashMap<String, String> Map = RequestDataCreate.creataBodyMap(context,
					"Member", "sharejobtocircle", bean);
			Request.getInstance().sendRequest(myhandler, titleMap, Map, 0);
	    }
	    
	    /**
	     * Reply handler for both releaseFriendBar and releaseFriendJob; closes the progress dialog
	     * for every code and dismisses only on result code 1000.
	     */
	    Handler myhandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				ProgressDialogUtil.getInstance().closeProgressDialog();
				switch (msg.what) {
				case 0:
					if (ParseManager.getInstance().parseResultCode(
							msg.obj.toString(), context) == 1000) {
						ToastUtil.showShortToast(context,
								"分享成功");
						cancel();
					}
					break;
				case 600:
				case 601:
					ToastUtil.showShortToast(context, context.getResources()
							.getString(R.string.txt_http_error));
					break;
				}
			};
		};


	/**
	 * One social service instance per dialog, reused by every platform click.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Registers the handler with the SDK before posting, then sends title, content, image and,
		// when present, the link.
		case R.id.wxView:
			UMWXHandler wxHandler = new UMWXHandler(context,
					"YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
			wxHandler.addToSocialSDK();
			WeiXinShareContent wxshare = new WeiXinShareContent();
			// Falls back to the app icon when no picture address is set.
			if(!TextUtils.isEmpty(pic)){
				wxshare.setShareImage(new UMImage(context, pic));
			}else{
				wxshare.setShareImage(new UMImage(context, R.drawable.icon));
			}
			wxshare.setTitle(title);
			wxshare.setShareContent(content);
			if(!TextUtils.isEmpty(link)){
				wxshare.setTargetUrl(link);
			}
			mController.setShareMedia(wxshare);
			mController.postShare(context, SHARE_MEDIA.WEIXIN, null);
			// Dismissed right after postShare is called, without waiting for the share result.
			cancel();
			break;
		case R.id.wxpView:
			UMWXHandler wxCircleHandler = new UMWXHandler(context, "YOUR_WX_APP_ID",
					"YOUR_WX_APP_SECRET");
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();
			CircleShareContent wxCircleshare = new CircleShareContent();
			if(!TextUtils.isEmpty(pic)){
				wxCircleshare.setShareImage(new UMImage(context, pic));
			}else{
				wxCircleshare.setShareImage(new UMImage(context, R.drawable.icon));
			}
			// The circle share puts title and content into the title, joined by a newline, and
			// uses fixed text as its content; e.g. title "Nurse" and content "Full time" give
			// "Nurse\nFull time".
			wxCircleshare.setTitle(title+"\n"+content);
			if(!TextUtils.isEmpty(link)){
				wxCircleshare.setTargetUrl(link);
			}
			wxCircleshare.setShareContent("来自美库");
			mController.setShareMedia(wxCircleshare);
			mController.postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE,
					null);
			cancel();
			break;
		case R.id.sinaView:
			// An SSO handler is set on the config before posting; the link is appended to the text
			// and also set as target URL when non-empty.
			mController.getConfig().setSsoHandler(new SinaSsoHandler());
			SinaShareContent sinaShare = new SinaShareContent();
			sinaShare.setTitle(title);
			sinaShare.setShareContent(content+link);
			if(!TextUtils.isEmpty(link)){
				sinaShare.setTargetUrl(link);
			}
			mController.setShareMedia(sinaShare);
			mController.postShare(context, SHARE_MEDIA.SINA, null);
			cancel();
			break;
		case R.id.myfView:
			// type tells the receiving activity which extras follow; ids go as strings, e.g. id 15
			// as "15". With Stype 0 only type is sent.
			Intent intent=new Intent(context, SendToFActivity.class);
			intent.putExtra("type", Stype);
			switch (Stype) {
			case 6:
				intent.putExtra("title", title);
				intent.putExtra("contenttype", contenttype);
				intent.putExtra("barId", id+"");
				intent.putExtra("content", content);
				intent.putExtra("icon", pic);
				break;
			case 7:
				intent.putExtra("title", title);
				intent.putExtra("jobId", id+"");
				break;
			case 8:
				intent.putExtra("link", link);
				break;
			default:
				break;
			}
			context.startActivity(intent);
			cancel();
			break;
		// Circle posting does not dismiss here; the dialog closes from a Handler on success, and
		// Stype 0 does nothing.
		case R.id.mypView:
			switch (Stype) {
			case 6:
				releaseFriendBar();
				break;
			case 7:
				releaseFriendJob();
				break;
			case 8:
				releaseFriendCircle();
				break;
			case 9:
				releaseFriendBar();
				break;
			default:
				break;
			}
			break;
		case R.id.quxiao:
			cancel();
			break;
		}
	}

}
