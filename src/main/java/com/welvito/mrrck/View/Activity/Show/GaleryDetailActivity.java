package com.welvito.mrrck.View.Activity.Show;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.ImageBean;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.Show.GalleryAdapter;

import java.util.List;

/**
 * Browses full-size images. The extra bundle "sd" holds the list "pics" (ImageBean, full URLs) and
 * optionally "position", the image shown first. The title reads "n/total".
 */
public class GaleryDetailActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	protected Gallery gallery;
	private TextView title;
	/** The list shown, for the title's total */
	protected List<?> pics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v_gallery);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		findViewById(R.id.v_back).setOnClickListener(this);
		title = (TextView) findViewById(R.id.v_title);
		gallery = (Gallery) findViewById(R.id.v_gallery);
		gallery.setOnItemSelectedListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		Bundle bundle = getIntent().getBundleExtra("sd");
		if (bundle == null) {
			return;
		}
		List<ImageBean> beans = (List<ImageBean>) bundle.getSerializable("pics");
		pics = beans;
		gallery.setAdapter(new GalleryAdapter(this, beans));
		gallery.setSelection(bundle.getInt("position", 0));
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		title.setText((position + 1) + "/" + pics.size());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
