/*
 * Themed dialog with two buttons. explain opens MyWebViewActivity with a title and a page URL in
 * the extras, and quxiao cancels the dialog. The buttons are looked up in onCreate, so they exist
 * only once the dialog has been shown.
 */
package com.welvito.mrrck.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.MyWebViewActivity;

public class BarQunDialog extends Dialog implements android.view.View.OnClickListener{
	private Button quxiao;
	private int id;
	
	private Button explain;
	private Context context;
	
	
	public BarQunDialog(Context context,int theme) {
		super(context,theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_barqun);
		
		initView();
	}
	
	private void initView(){
		explain = (Button) findViewById(R.id.explain);
		quxiao = (Button) findViewById(R.id.quxiao);
		
		explain.setOnClickListener(this);
		quxiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.explain:
			// The page is started from the constructor's context; this click does not dismiss the
			// dialog.
			Intent intent = new Intent(context,MyWebViewActivity.class);
			intent.putExtra("title", "入库说明");
			intent.putExtra("url", "http://api.service.example//page/groupintro");
			context.startActivity(intent);
			break;

		case R.id.quxiao:
			// cancel rather than dismiss, so any cancel listener is notified before the dialog
			// closes.
			cancel();
			break;
		}
	}

}
