package com.welvito.mrrck.View.Activity.TalentShow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Show.GaleryDetailActivity;
import com.welvito.mrrck.View.Dialog.ChoseDeleteImageDialog;

import java.util.ArrayList;

/**
 * Shows the local pictures of the extra "images" (file paths), starting at the extra "current".
 * Delete asks through ChoseDeleteImageDialog, which returns RESULT_OK with "current", the index of
 * the picture shown.
 */
public class ImageViewActivity extends GaleryDetailActivity {

	private ArrayList<String> images;

	@Override
	protected void initView() {
		super.initView();
		TextView delete = (TextView) findViewById(R.id.v_right);
		delete.setText(R.string.v_delete);
		delete.setVisibility(View.VISIBLE);
		delete.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		images = getIntent().getStringArrayListExtra("images");
		if (images == null) {
			images = new ArrayList<String>();
		}
		pics = images;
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
	public void onClick(View v) {
		if (v.getId() == R.id.v_right) {
			if (!images.isEmpty()) {
				new ChoseDeleteImageDialog(this, R.style.custom_dialog,
						gallery.getSelectedItemPosition()).show();
			}
		} else {
			super.onClick(v);
		}
	}
}
