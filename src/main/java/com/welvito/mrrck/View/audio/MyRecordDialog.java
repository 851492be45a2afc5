/*
 * Modal dialog shown while recording audio: it loads the record_dialog layout, runs the frame
 * animation on the recording icon, and swaps between a recording panel and a cancel panel.
 */
package com.welvito.mrrck.View.audio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welvito.mrrck.R;

public class MyRecordDialog extends Dialog {

	public MyRecordDialog(Context cx, int resId){
		super(cx,resId);
	}
	
	ImageView recording_v;
	View recording_lay,recording_cancle_lay;
	AnimationDrawable draw;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_dialog);
		
		this.recording_v=(ImageView)findViewById(R.id.recording_v);
		this.recording_lay=findViewById(R.id.recording_lay);
		recording_cancle_lay=findViewById(R.id.recording_cancle_lay);
		draw=(AnimationDrawable)recording_v.getDrawable();
		
		draw=(AnimationDrawable)recording_v.getDrawable();
		draw=(AnimationDrawable)recording_v.getDrawable();
		// A running animation is stopped; otherwise stop then start restarts it from its first
		// frame.
		if(draw.isRunning()){
			System.err.println("############");
			draw.stop();
		}else{
			draw.stop();
			draw.start();
		}
		setCancelable(false);
	}
	
	/**
	 * Switches only when the panels differ from the requested state: true hides the recording
	 * panel and shows the cancel panel, false does the reverse.
	 */
	public void executeRecordingState(boolean isCancleRecord){
		if(isCancleRecord&&recording_lay.getVisibility()==View.VISIBLE){
			recording_lay.setVisibility(View.INVISIBLE);
			recording_cancle_lay.setVisibility(View.VISIBLE);
		}else if(!isCancleRecord&&recording_lay.getVisibility()==View.INVISIBLE){
			recording_lay.setVisibility(View.VISIBLE);
			recording_cancle_lay.setVisibility(View.INVISIBLE);
		}
	}
	
}
