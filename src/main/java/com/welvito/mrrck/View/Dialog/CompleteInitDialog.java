/*
 * Dialog that asks whether to complete personal details and reports the answer through the Handler
 * given at construction. complete sends a Message whose what is JUMP_TO_RESUME, and jump sends
 * JUMP_TO_MAIN. The dialog does not dismiss itself, so the Handler's owner decides what happens
 * next.
 */
package com.welvito.mrrck.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvito.mrrck.R;

/**
 * 对话框显示：显示是否填写个人信息
 * 
 */
public class CompleteInitDialog extends Dialog implements View.OnClickListener{

	    private static final String TAG = CompleteInitDialog.class.getSimpleName();
	    /**
	     * Public so the receiving Handler can compare msg.what against them.
	     */
	    public static final int JUMP_TO_RESUME = 20000;
	    public static final int JUMP_TO_MAIN = 10000;

	    private Context context;
	    //接收跳转消息
	    private Handler handler;
	    private TextView txt;
	    private Button complete;
	    private Button jump;
	        
	    public CompleteInitDialog(Context context,int theme,Handler handler) {
	        super(context, theme);
	        this.context = context;
	        this.handler = handler;
	    }

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.layout_dialog_complete_init);

	        initView();

	        initData();
	    }

	    private void initData() {
	    	
	    }

	    private void initView() {
	        txt = (TextView) findViewById(R.id.txt);
	        complete = (Button) findViewById(R.id.complete);
	        complete.setOnClickListener(this);
	        jump = (Button) findViewById(R.id.jump);
	        jump.setOnClickListener(this);
	    }

	    @Override
	    public void onClick(View v) {
	    	// Each click builds its own Message, since a Message that has been sent cannot be sent
	    	// again.
	    	Message message = new Message();
	        switch (v.getId()) {
	            //完善信息
	            case R.id.complete:
	            	message.what =JUMP_TO_RESUME;
	            	// handler must be non-null; the message is delivered on the thread of the
	            	// Handler's own Looper.
	            	handler.sendMessage(message);
	                break;
	            //直接跳转
	            case R.id.jump:
	            	message.what = JUMP_TO_MAIN;
	            	handler.sendMessage(message);
	                break;
	            default:
	                break;
	        }
	    }
	
}
