package com.welvito.mrrck.Model.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地图片工具类(读取、压缩、旋转、保存)
 */
public class BitmapTool {

	/** 压缩后图片的最长边(像素) */
	private static final int MAX_SIDE = 800;
	/** 缩略图的最长边(像素) */
	private static final int THUMB_SIDE = 200;

	/**
	 * 按最长边不超过maxSide的2的幂采样读取, 文件不可读时返回null
	 */
	private static Bitmap decode(String path, int maxSide) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int side = Math.max(opts.outWidth, opts.outHeight);
		int sample = 1;
		while (side / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 读取SD卡图片(原尺寸), 失败时返回null
	 */
	public static Bitmap showBitmapSdPath(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 读取SD卡图片的缩略图(最长边约200像素), 避免内存溢出
	 */
	public static Bitmap showBitmapSdPathOOM(String path) {
		return decode(path, THUMB_SIDE);
	}

	/**
	 * 压缩读取(最长边约800像素), 失败时返回null
	 */
	public static Bitmap compressImageMK(String path) {
		return decode(path, MAX_SIDE);
	}

	/**
	 * 顺时针旋转angle度
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 以JPEG(质量80)保存到path, 自动创建目录
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			FileUtils.safeClose(out);
		}
	}
}
