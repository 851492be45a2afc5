// Stand-in for the crop helper CropUtil: picks an image and crops it through the system's intents.
package com.youku.cropdemo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The flow the callers drive from onActivityResult:
 * getLocalImage(code) opens the gallery for result code; readLocalImage(data / camera file uri)
 * opens the system crop screen for result {@link #CROP_REQUEST} (102); readCropImage(data) saves
 * the cropped image as save_path/cut_temp.png. Camera shots go to tempDir/temp.jpg (the callers
 * start the camera themselves).
 */
public class CropUtil {
	/** Request code of the crop screen. */
	public static final int CROP_REQUEST = 102;
	/** Folder for the camera's temp.jpg. */
	public static final File tempDir = new File(Environment.getExternalStorageDirectory(), "cropimage");
	/** Folder of the cropped cut_temp.png. */
	public static final String save_path = tempDir.getPath();

	private final Activity activity;

	public CropUtil(Activity activity) {
		this.activity = activity;
		tempDir.mkdirs();
	}

	/** Opens the gallery; the picked image comes back to onActivityResult with requestCode. */
	public void getLocalImage(int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	/** Crops the image a gallery result points at; a result without one does nothing. */
	public void readLocalImage(Intent data) {
		if (data != null && data.getData() != null)
			readLocalImage(data.getData());
	}

	/** Opens the system crop screen (square, 300x300) on uri. */
	public void readLocalImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, CROP_REQUEST);
	}

	/**
	 * Saves the crop result (the "data" bitmap extra, or the image its uri names) as
	 * save_path/cut_temp.png; without either the file is left as it was.
	 */
	public void readCropImage(Intent data) {
		if (data == null)
			return;
		File out = new File(save_path, "cut_temp.png");
		Bitmap bitmap = data.getParcelableExtra("data");
		try {
			if (bitmap != null) {
				OutputStream os = new FileOutputStream(out);
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
				} finally {
					os.close();
				}
			} else if (data.getData() != null) {
				InputStream in = activity.getContentResolver().openInputStream(data.getData());
				OutputStream os = new FileOutputStream(out);
				try {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;)
						os.write(buf, 0, n);
				} finally {
					in.close();
					os.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
