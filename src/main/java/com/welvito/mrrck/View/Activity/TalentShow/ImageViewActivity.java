package com.welvito.mrrck.View.Activity.TalentShow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Dialog.ChoseDeleteImageDialog;

import java.util.ArrayList;

/**
 * Shows the local pictures of the extra "images" (file paths), starting at the extra "current".
 * Delete asks through ChoseDeleteImageDialog, which returns RESULT_OK with "current", the index of
 * the picture shown.
 */
public class ImageViewActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	private Gallery gallery;
	private TextView title;
	private ArrayList<String> images;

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
		TextView delete = (TextView) findViewById(R.id.v_right);
		delete.setText(R.string.v_delete);
		delete.setVisibility(View.VISIBLE);
		delete.setOnClickListener(this);
		gallery = (Gallery) findViewById(R.id.v_gallery);
		gallery.setOnItemSelectedListener(this);
	}

	@Override
	protected void initData() {
		images = getIntent().getStringArrayListExtra("images");
		if (images == null) {
			images = new ArrayList<String>();
		}
		gallery.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public Object getItem(int position) {
				return images.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView view = new ImageView(ImageViewActivity.this);
				view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				view.setScaleType(ImageView.ScaleType.FIT_CENTER);
				view.setImageBitmap(decode(images.get(position), 1024));
				return view;
			}
		});
		gallery.setSelection(getIntent().getIntExtra("current", 0));
	}

	/** The picture at path scaled down by a power of two until no side exceeds max; null if unreadable. */
	static Bitmap decode(String path, int max) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / sample > max || options.outHeight / sample > max) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		title.setText((position + 1) + "/" + images.size());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.v_right) {
			if (!images.isEmpty()) {
				new ChoseDeleteImageDialog(this, R.style.custom_dialog,
						gallery.getSelectedItemPosition()).show();
			}
		} else {
			finish();
		}
	}
}
