/*
 * Shows a list of options that Logic.getDBList loads for the table name given in the launching
 * Intent, titled with the title extra and optionally headed by a "不限" entry. ChooseAllAdapter
 * receives this activity itself. The confirm button finishes only when some entry of the public
 * ischoose array equals 1. It then returns the public arrayList under key "list" with result code
 * 5000; this class reads both fields but never fills them.
 */
package com.welvito.mrrck.View.Activity.Recruitment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.ZmrrckDBbean;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.ChooseAllAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseAllActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backImg;
	private Context context;
	private ListView listView;
	private TextView midtxt;

	private ChooseAllAdapter adapter;
	private Button sureBtn;
	private List<ZmrrckDBbean> list;

	private String tablename;
	private String title;
	/**
	 * Per-row flags where 1 marks a chosen row; while null, haschoose reports nothing chosen.
	 */
	public int[] ischoose;
	public ArrayList<ZmrrckDBbean> arrayList = new ArrayList<ZmrrckDBbean>();
	private Boolean isunlimited = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_chooseall);
		context = this;
		tablename = getIntent().getExtras().getString("tablename");
		title = getIntent().getExtras().getString("title");

		// isunlimited stays false when the extra is absent.
		if (getIntent() != null && getIntent().hasExtra("isunlimited")) {
			isunlimited = getIntent().getExtras().getBoolean("isunlimited");
		}
		initView();
		initData();

	}

	/**
	 * Returns true at the first entry equal to 1: {0,1,0} gives true, while {0,0}, an empty array
	 * or null gives false.
	 */
	private Boolean haschoose() {
		Boolean has = false;
		if (ischoose == null) {
			return has;
		}
		for (int i = 0; i < ischoose.length; i++) {
			if (ischoose[i] == 1) {
				has = true;
				break;
			}
		}
		return has;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.sureBtn:
			if (haschoose()) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("list", arrayList);
				intent.putExtras(bundle);
				this.setResult(5000, intent);
				finish();
			} else {
				ToastUtil.showShortToast(context,
						getResources().getString(R.string.recruitment_please_choose));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		list = Logic.getInstance(context).getDBList(tablename);
		if (isunlimited) {
			// With isunlimited set, an entry with id "0" is inserted at position 0, shifting every
			// loaded row down by one; the adapter gets the same flag so it can tell this entry
			// apart.
			ZmrrckDBbean bean = new ZmrrckDBbean();
			bean.setId("0");
			bean.setValue("不限");
			list.add(0, bean);
		}

		backImg = (ImageView) findViewById(R.id.left_res);
		sureBtn = (Button) findViewById(R.id.sureBtn);
		listView = (ListView) findViewById(R.id.listView);
		midtxt = (TextView) findViewById(R.id.center_txt);
		midtxt.setText(title);
		adapter = new ChooseAllAdapter(this);
		adapter.setIsunlimited(isunlimited);
		adapter.setList(list);
		listView.setAdapter(adapter);

		backImg.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}
}
