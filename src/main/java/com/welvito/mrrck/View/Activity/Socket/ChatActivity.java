/*
 * Chat screen that loads the chat layout in onCreate, then runs initView and initData in that
 * order. initView keeps the activity as its Context and looks up the left and right image buttons
 * and the centre title text; initData has an empty body.
 */
package com.welvito.mrrck.View.Activity.Socket;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.CustomView.Chat.ChatListView;

public class ChatActivity extends BaseActivity {

    private Context context;
    private ImageView but_back, but_right;
    private TextView center_txt;
    private ChatListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, because findViewById searches this layout
        // and would return null for every id otherwise.
        setContentView(R.layout.activity_chat);
        initView();
        initData();
    }


    @Override
    protected void initView() {
        context = this;
        but_back = (ImageView) findViewById(R.id.left_res);
        but_right = (ImageView) findViewById(R.id.right_res);
        center_txt = (TextView) findViewById(R.id.center_txt);

    }
    @Override
    protected void initData() {

    }
}
