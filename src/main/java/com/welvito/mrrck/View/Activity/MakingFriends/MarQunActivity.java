/*
 * Shows the available groups in a grid and opens a group only after the server's detail reply
 * allows it. initData requests "Group"/"lists", and myhandler fills the adapter. Tapping a cell
 * stores the group's id in groupId, and jump requests that group's detail. mydetailhandler then
 * either opens Librarys, shows a dialog, or sends the user to company verification. groupId is
 * read when the detail reply arrives, so it must be set before jump is called.
 */
package com.welvito.mrrck.View.Activity.MakingFriends;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.BarQunBean;
import com.welvito.mrrck.Model.Bean.Request.GroupDetailBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseGroupDetailsBean;
import com.welvito.mrrck.Model.HttpManage.ParseManager;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Login.CompanyAuthentication.UploadCompanyZZActivity;
import com.welvito.mrrck.View.Activity.MyWebViewActivity;
import com.welvito.mrrck.View.Adapter.BarQunAdapter;
import com.welvito.mrrck.View.Dialog.BarQunDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 库群列表
 */
public class MarQunActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * 返回键
	 */
	private ImageView backImg;
	
	private GridView gridView;
	private BarQunAdapter adapter;
	private List<BarQunBean> list;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.layout_barqun);
		initView();
		initData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt:
			jumpWebView();
			break;
		case R.id.left_res:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * Opens the in-app web view with the intro title and the intro page address.
	 */
	private void jumpWebView() {
		Intent intent = new Intent(MarQunActivity.this,
				MyWebViewActivity.class);
		intent.putExtra("title", "入库说明");
		intent.putExtra("url", "http://api.app.example//page/groupintro");
		startActivity(intent);
	}
	/**
	 * The last tapped group; a second tap before the first reply arrives overwrites it.
	 */
	private int groupId=0;
	
	@SuppressLint("HandlerLeak")
	Handler mydetailhandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Closes the dialog that jump opened, whatever the reply.
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				Log.e("=====库群详情返回值",msg.obj.toString()+"---");
				// The result is parsed to an int, so a non-numeric result throws here.
				int result = Integer.parseInt(Parser.parseResponse(msg.obj.toString()).getResult());
				// Librarys receives only groupId, not the parsed bean; the bean is checked just so
				// that an unparsable detail opens nothing.
				if(result==1000){// 成功
					ResponseGroupDetailsBean bean=Parser.parseGroupDetails(msg.obj.toString());
					if(bean!=null){
						Intent intent=new Intent(context, Librarys.class);
						intent.putExtra("groupId", groupId);
						startActivity(intent);
					}
				}
				else if(result==2401||result==2000){
						// Results 2401 and 2000 show BarQunDialog and keep this screen open.
						BarQunDialog dialog=new BarQunDialog(context, R.style.Dialog_Fullscreen);
						dialog.show();
				}
				else if(result==2402){
					// 2402 tells the user their company is not verified, opens the upload screen
					// with type 1, and closes this one.
					ToastUtil.showShortToast(context, "您还未认证您的企业，请认证后再试");
					Intent intent=new Intent(context,UploadCompanyZZActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
					finish();
				}
				break;
			case 600:
			case 601:
				// 600 and 601 are treated as network failures and only show a toast.
				ToastUtil.showShortToast(context,getResources().getString(R.string.txt_http_error));// 网络故障提示
				break;
			default:
				break;
			}
		}
	};
	private void jump(int id){
		// Shows a non-cancelable dialog, which mydetailhandler closes when the reply arrives.
		ProgressDialogUtil.getInstance().showProgressDialog(context,false);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		GroupDetailBean groupDetailBean=new GroupDetailBean(id+"");
    	HashMap<String, String> bodyMap1 = RequestDataCreate.creataBodyMap(this,
				"group", "detail", groupDetailBean);
    	Request.getInstance().sendRequest(mydetailhandler, titleMap,
				bodyMap1, 44);

	}
	
	
	@Override
	protected void initView() {
		backImg = (ImageView) findViewById(R.id.left_res);
		gridView = (GridView) findViewById(R.id.gridview);
		backImg.setOnClickListener(this);
		adapter=new BarQunAdapter(context);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// list stays null until the group list reply has arrived, and each bean.id must be
				// numeric for parseInt.
				BarQunBean bean=list.get(position);
				groupId=Integer.parseInt(bean.id);
				jump(Integer.parseInt(bean.id));
				
			}
			
		});
		TextView txt=(TextView)findViewById(R.id.txt);
		txt.setOnClickListener(this);
	}
	//返回群列表
	@SuppressLint("HandlerLeak")
	Handler myhandler=new Handler(){
	@Override
			public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
					Log.e("=====库群返回值",msg.obj.toString()+"---");

					// The adapter is updated only when the parse gives a non-empty list, so an
					// empty result leaves the grid as it was.
					list=ParseManager.getInstance().parseBarQun(msg.obj.toString(), context);
					if(list!=null&&list.size()>0){
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
			break;
		case 600:
		case 601:
			ToastUtil.showShortToast(context,getResources().getString(R.string.txt_http_error));// 网络故障提示
			break;
		default:
			break;
		}}
	};
	
	@Override
	protected void initData() {
		// The list request uses code 0, and its reply goes to myhandler.
		ProgressDialogUtil.getInstance().showProgressDialog(context,false);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
    	HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(context, "Group",
    			"lists","");
    	Request.getInstance().sendRequest(myhandler, titleMap,
				bodyMap,  0);

	}

}
