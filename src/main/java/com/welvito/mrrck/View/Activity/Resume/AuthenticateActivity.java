/*
 * Shows a list of resume authentication records. It merges entries from a serialized
 * CompanyInfoResponseBean extra with entries parsed from the JSON array string extra "authresult",
 * then binds them through ResumeAuthAdapter, or shows a toast when there are none. onCreate runs
 * initView before initData because initData puts the adapter on the list view that initView finds.
 * The back image closes the screen.
 */
package com.welvito.mrrck.View.Activity.Resume;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Response.CompanyInfoResponseBean;
import com.welvito.mrrck.Model.Bean.ResumeAuthBean;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.ResumeAuthAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @ClassName: AuthenticateActivity 
 * @Description: 认证结果页面
 */
public class AuthenticateActivity extends BaseActivity implements View.OnClickListener {

	private ResumeAuthAdapter adapter;
	private CompanyInfoResponseBean bean;//认证详情
	private List<ResumeAuthBean> list;
	
	/**
	 * Stays the empty literal unless the intent carries a non-null "authresult" extra.
	 */
	private String authResult = "";
	private String hintString = "获取认证数据失败";
	//头部控件
	private ImageView back;
	private TextView title;
	//内容控件
	private ListView lv_resume_auth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_resume_authenticate);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		title = (TextView)findViewById(R.id.center_txt);
		title.setText(getString(R.string.resume_auth_result));
		back = (ImageView)findViewById(R.id.left_res);
		back.setOnClickListener(this);
		
		lv_resume_auth = (ListView)findViewById(R.id.lv_resume_auth);
	}

	@Override
	protected void initData() {
		if(getIntent() != null){
			if(getIntent().getStringExtra("authresult") != null){
				authResult = getIntent().getStringExtra("authresult");
			}
		}
	
		bean = (CompanyInfoResponseBean) getIntent().getSerializableExtra("CompanyInfoResponseBean");
		// Parsed JSON entries are appended to whichever list is chosen here, so bean entries come
		// first, followed by those from the string.
		list = bean != null ? bean.getList() : new ArrayList<ResumeAuthBean>();
		if("" != authResult){
			JSONArray jsonArray;
			try {
				// A JSONException from a malformed string or a non-object element ends the loop,
				// but entries added before it stay in the list.
				jsonArray = new JSONArray(authResult);

				for(int i = 0 ; i<jsonArray.length();i++){

					JSONObject jsonObject = jsonArray.getJSONObject(i);
					
					ResumeAuthBean resumeAuthBean = new ResumeAuthBean();
					
					// Each field is set only when its key is present and non-null, otherwise the
					// bean keeps its default, and the JSON key createDate maps to setDate.
					if(!jsonObject.isNull("id")){
						resumeAuthBean.setId(jsonObject.getInt("id"));
					}
					if(!jsonObject.isNull("content")){
						resumeAuthBean.setContent( jsonObject.getString("content"));
					}
					if(!jsonObject.isNull("createDate")){
						resumeAuthBean.setDate(jsonObject.getString("createDate"));
					}
					
					list.add(resumeAuthBean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// With no bean and an unparseable string, for example, the list is empty, so the failure
		// hint is shown and no adapter is set.
		if(null == list || list.size()<=0){
			ToastUtil.showLongToast(this, hintString);
		}else{
			adapter = new ResumeAuthAdapter(AuthenticateActivity.this, list);
			lv_resume_auth.setAdapter(adapter);
		}
	
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_res:
			finish();
			break;
		default:
			
		}
	}

}
