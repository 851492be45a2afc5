/*
 * Custom title bar that inflates R.layout.frame_title into itself. It fills the left and right
 * images and the center and right texts from XML attributes. Only the two constructors that
 * receive an AttributeSet inflate the layout. With the Context-only constructor, centertxt stays
 * null and setTitle does nothing. After inflation, setTitle and setTitleBg change the center text
 * and the background at run time.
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

public class CommonTitle extends RelativeLayout{

	private LayoutInflater inflater;
	private View view;
	/**
	 * centertxt and righttxt are assigned only inside init when attrs is non-null, and otherwise
	 * stay null.
	 */
	private TextView centertxt;
	private TextView righttxt;
	
	public CommonTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public CommonTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CommonTitle(Context context) {
		super(context);
		init(context, null);
	}
	
	 public void setTitle(String title){
		 if(centertxt != null){
			 centertxt.setText(title);
		 }		 
	 }
	 
	 public void setTitleBg(Drawable drawable){
		 setBackgroundDrawable(drawable);
	 }
	 
	private void init(Context context,AttributeSet attrs){
		inflater = LayoutInflater.from(context);
		if(attrs != null){
			// Attaching to this makes the layout's views children of the title, so findViewById on
			// either view or this finds them.
			view = inflater.inflate(R.layout.frame_title, this,true);
			ImageView rightimg = (ImageView)view.findViewById(R.id.right_res);
			ImageView leftimg = (ImageView)view.findViewById(R.id.left_res);
			centertxt = (TextView)findViewById(R.id.center_txt);
			righttxt = (TextView)findViewById(R.id.right_txt);
			
			// Must be recycled after use, which happens once the loop has finished.
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyCustomWidget);
			int indexCount = typedArray.getIndexCount();
			// getIndexCount covers only the attributes actually set in XML, so unset ones keep the
			// layout's defaults. getIndex gives each attribute's position in
			// R.styleable.MyCustomWidget, and the cases treat 0 as the left image, 1 center text,
			// 2 right image, 3 center color, 4 right text and 5 right color.
			for (int k = 0; k < indexCount; k++) {
				int attr = typedArray.getIndex(k);
				switch (attr) {
				//left
				case 0:
					Drawable drawLeft = typedArray.getDrawable(attr);
					if(drawLeft != null){
						leftimg.setImageDrawable(drawLeft);
					}
					break;
				//center
				case 1:
					String titleCenter = typedArray.getString(attr);
					// Null or empty strings are skipped, so the layout's own text remains; null
					// drawables and colors are skipped the same way.
					if(!TextUtils.isEmpty(titleCenter)){
						centertxt.setText(titleCenter);
					}
					break;
				//right
				case 2:
					Drawable drawRight = typedArray.getDrawable(attr);
					if(drawRight != null){
						rightimg.setImageDrawable(drawRight);
					}
					break;
				case 3:
					ColorStateList colorStateList = typedArray.getColorStateList(attr);
					if(colorStateList != null){
						centertxt.setTextColor(colorStateList);
					}
					break;
				case 4:
					String right_txt = typedArray.getString(attr);
					if(!TextUtils.isEmpty(right_txt)){
						righttxt.setText(right_txt);
					}
					break;
				case 5:
					ColorStateList colorright = typedArray.getColorStateList(attr);
					if(colorright != null){
						righttxt.setTextColor(colorright);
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
