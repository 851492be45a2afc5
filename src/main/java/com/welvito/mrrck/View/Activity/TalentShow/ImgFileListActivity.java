package com.welvito.mrrck.View.Activity.TalentShow;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;

import java.util.ArrayList;

/**
 * Picks up to the extra "count" pictures from the device's pictures (MediaStore), newest first.
 * Done returns RESULT_OK with their file paths in the extra "files".
 */
public class ImgFileListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private final ArrayList<String> paths = new ArrayList<String>();
	private final ArrayList<String> selected = new ArrayList<String>();
	private int count;
	private TextView done;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v_grid);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		findViewById(R.id.v_back).setOnClickListener(this);
		done = (TextView) findViewById(R.id.v_right);
		done.setVisibility(View.VISIBLE);
		done.setOnClickListener(this);
		GridView grid = (GridView) findViewById(R.id.v_grid);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return paths.size();
			}

			@Override
			public Object getItem(int position) {
				return paths.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(ImgFileListActivity.this).inflate(
							R.layout.v_item_pick, parent, false);
				}
				String path = paths.get(position);
				((ImageView) convertView.findViewById(R.id.v_img)).setImageBitmap(
						ImageViewActivity.decode(path, 200));
				((CheckBox) convertView.findViewById(R.id.v_check)).setChecked(selected.contains(path));
				return convertView;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		count = getIntent().getIntExtra("count", 9);
		((TextView) findViewById(R.id.v_title)).setText("选择图片");
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		showCount();
	}

	private void showCount() {
		done.setText(getString(R.string.v_done) + "(" + selected.size() + "/" + count + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = paths.get(position);
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() < count) {
			selected.add(path);
		} else {
			ToastUtil.showShortToast(this, "最多选择" + count + "张图片");
			return;
		}
		adapter.notifyDataSetChanged();
		showCount();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.v_right) {
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("files", selected));
		}
		finish();
	}
}
