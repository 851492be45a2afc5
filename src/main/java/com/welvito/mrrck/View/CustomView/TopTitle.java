/*
 * Top title bar that inflates R.layout.top_title into itself. It fills the left, right and linear
 * images and the center, right and linear texts from the R.styleable.TopTitle attributes set in
 * XML. Only constructors given an AttributeSet inflate the layout. With the Context-only one,
 * centertxt stays null and setTitle does nothing. setTitle and setTitleBg change the center text
 * and the background afterwards.
 */
package com.welvito.mrrck.View.CustomView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvito.mrrck.R;

/**
 * 顶部标题
 * 
 */
public class TopTitle extends RelativeLayout {

	private LayoutInflater inflater;
	private View view;
	/**
	 * Kept as a field so setTitle can reach it; the other views are local to init.
	 */
	private TextView centertxt;

	public TopTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public TopTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TopTitle(Context context) {
		super(context);
		init(context, null);
	}
	/**
	 * 顶部标题设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		if (centertxt != null) {
			centertxt.setText(title);
		}
	}
	/**
	 * 设置标题背景
	 * @param drawable
	 */
	public void setTitleBg(Drawable drawable) {
		setBackgroundDrawable(drawable);
	}

	private void init(Context context, AttributeSet attrs) {
		inflater = LayoutInflater.from(context);
		if (attrs != null) {
			// attachToRoot true adds the layout's views under this RelativeLayout, which is why
			// findViewById on this and on view both work.
			view = inflater.inflate(R.layout.top_title, this, true);
			ImageView rightimg = (ImageView) view
					.findViewById(R.id.right_res_title);
			ImageView leftimg = (ImageView) view
					.findViewById(R.id.left_res_title);
			TextView rightTxt = (TextView) findViewById(R.id.right_txt_title);
			centertxt = (TextView) findViewById(R.id.center_txt_title);

			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.TopTitle);
			TextView linear_txt = (TextView) findViewById(R.id.linear_txt_title);
			ImageView linear_res = (ImageView) findViewById(R.id.linear_res_title);
			// Only attributes present in XML are visited. getIndex gives each one's position in
			// R.styleable.TopTitle. The cases map 0 to the left image, 1 center text, 2 right
			// text, 3 right image, 4 center color, 5 linear text and 6 linear image. Any other
			// position falls to default and is ignored.
			int indexCount = typedArray.getIndexCount();
			for (int k = 0; k < indexCount; k++) {
				int attr = typedArray.getIndex(k);
				switch (attr) {
				// left
				case 0:
					Drawable drawLeft = typedArray.getDrawable(attr);
					if (drawLeft != null) {
						// Any drawable type is accepted; the same rule applies to the right
						// and linear images.
						leftimg.setImageDrawable(drawLeft);
					}
					break;
				// center
				case 1:
					String titleCenter = typedArray.getString(attr);
					// Null or empty strings leave the text from the layout in place; null
					// drawables and colors are skipped the same way in the other cases.
					if (!TextUtils.isEmpty(titleCenter)) {
						centertxt.setText(titleCenter);
					}
					break;
				// right text
				case 2:
					String titleRight = typedArray.getString(attr);
					if (!TextUtils.isEmpty(titleRight)) {
						rightTxt.setText(titleRight);
					}
					break;
				// right image
				case 3:
					Drawable drawRight = typedArray.getDrawable(attr);
					if (drawRight != null) {
						rightimg.setImageDrawable(drawRight);
					}
					break;
				// center color
				case 4:
					ColorStateList colorStateList = typedArray
							.getColorStateList(attr);
					if (colorStateList != null) {
						centertxt.setTextColor(colorStateList);
					}
					break;
				// linear text
				case 5:
					String titleLinear = typedArray.getString(attr);
					if (!TextUtils.isEmpty(titleLinear)) {
						linear_txt.setText(titleLinear);
					}
					break;
				// linear image
				case 6:
					Drawable drawLinear = typedArray.getDrawable(attr);
					if (drawLinear != null) {
						linear_res.setImageDrawable(drawLinear);
					}
					break;
				default:
					break;
				}
			}
			// Returns the attribute storage to the framework; typedArray must not be read after
			// this.
			typedArray.recycle();
		}
	}

}
