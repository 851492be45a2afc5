package com.welvito.mrrck.Control.CallBack;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 网络返回的图片类
 *
 */
public interface ImgCallBack {

	/**
	 * Receives the image view together with the bitmap that was loaded for it.
	 */
	void resultImgCall(ImageView imgView, Bitmap bitmap);
}
