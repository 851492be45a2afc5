/*
 * Shows, as a grid, the friends barred from seeing the user's moments, with a fixed first cell
 * that opens a friend picker. At start the grid holds only that cell, and a list request then
 * appends the server's entries in handlerMsg. Friends picked in the picker come back through
 * onActivityResult and are added to the same images list the adapter draws. Each picked friend
 * sends its own shield request, and that friend is taken out again if the request fails. The
 * title-bar button flips a display mode kept both here and in the adapter.
 */
package com.welvito.mrrck.View.Activity.IM;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.Request.FriendPermissionRequestBean;
import com.welvito.mrrck.Model.Bean.Request.IgnoreFriendList;
import com.welvito.mrrck.Model.Bean.Response.FriendListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.IgnoreFriendListResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.AddFActivity;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.IM.ShieldFriendAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录 - 不让TA看我的朋友圈
 */
public class ShieldFriendActivity extends BaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener{

    private ImageView back;
    private TextView center;
    private TextView edit;

    private GridView gridview = null;
    private ShieldFriendAdapter adapter;
    /**
     * Backing list handed to the adapter. Index 0 holds the placeholder added in initData, and all
     * other entries are appended after it. Any change needs notifyDataSetChanged before the grid
     * shows it.
     */
    private List<FriendListResponseBean> images;

    /**
     * Display mode given to the adapter, 1 normal and 2 while editing. onClick changes this field
     * and the adapter's copy together so they stay in step.
     */
    private int type = 1;

    private TextView txt_msg ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_look);
        initView();
        initData();
    }


    @Override
    protected void initView() {
        back = (ImageView)findViewById(R.id.left_res_title);
        back.setOnClickListener(this);

        center = (TextView)findViewById(R.id.center_txt_title);
        center.setText("不让他(她)看我的朋友圈");

        edit = (TextView)findViewById(R.id.right_txt_title);
        edit.setOnClickListener(this);

        gridview = (GridView)findViewById(R.id.gridview);
        gridview.setOnItemClickListener(this);
        // A fully transparent selector hides the press highlight on grid cells.
        gridview.setSelector(new ColorDrawable(0));

        txt_msg = (TextView)findViewById(R.id.txt_msg);
        txt_msg.setText("把通讯录的某个朋友放到这里 , 他(她)将无法看到你的朋友圈");
    }

    @Override
    protected void initData() {
        // The list and adapter are set up before requestIgnoreFriendList, so its reply has a list
        // to append to.
        images = new ArrayList<>();

        FriendListResponseBean bean = new FriendListResponseBean();
        // The id -1000 marks the placeholder cell, and onItemClick tests for this id to open the
        // picker.
        bean.setId(-1000);

        images.add(bean);

        adapter = new ShieldFriendAdapter(images , this);
        adapter.setType(type);
        gridview.setAdapter(adapter);
        requestIgnoreFriendList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_res_title:
                finish();
                break;
            case R.id.right_txt_title:
                // Each tap toggles between 1 and 2, updates the adapter's mode, redraws the grid,
                // and relabels the button.
                if(type == 1){ //编辑
                    adapter.setType(2);
                    type = 2;
                    adapter.notifyDataSetChanged();
                    edit.setText("取消");
                }else if(type == 2){ //取消
                    adapter.setType(1);
                    type = 1;
                    adapter.notifyDataSetChanged();
                    edit.setText("编辑");
                }
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FriendListResponseBean bean = (FriendListResponseBean) ((Adapter) parent.getAdapter()).getItem(position);
        if(bean != null ){
            // Only the placeholder reacts to a tap; tapping a friend cell does nothing here.
            if(bean.getId() == -1000){

                Intent intent = new Intent(this,AddFActivity.class);
                intent.putExtra("type",2) ;
                if(images != null && images.size() > 0){
                    // The copy lets the placeholder be dropped without touching the grid's own
                    // list. With images = [placeholder, A, B], the picker gets [A, B] as
                    // "addlist".
                    List<FriendListResponseBean> list = new ArrayList<>();
                    list.addAll(images);
                    list.remove(0) ; //去掉第一个空条目
                    intent.putExtra("addlist", (Serializable) list);
                }
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch tests resultCode, not the request code 1, and only 1000 is acted on.
        switch (resultCode){
            case 1000:
                ArrayList<FriendListResponseBean> list = (ArrayList<FriendListResponseBean>) data.getSerializableExtra("friendlist");
                if(list != null && list.size() > 0 ) {
                    for(int i =0 ; i < list.size(); i++){
                        // Each picked friend is shown at once, before the server replies. A failed
                        // shield request removes it again.
                        final FriendListResponseBean friend = list.get(i);
                        images.add(friend);
                        // A delete value of 0 means shield, as in the javadoc of
                        // requestIgnoreFriend.
                        requestIgnoreFriend(friend.getId(), 0, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // Every reply goes to the activity's handler first, so the usual
                                // reply handling still runs before the failure check.
                                handler.dispatchMessage(msg);
                                // The friend counts as failed on what 600, or on what 0 when the
                                // parsed result is not "1000". For example, a result of "1001"
                                // removes that friend again.
                                if (msg.what == 600 || (msg.what == 0 && !Parser.parseResponse(msg.obj.toString()).getResult().equalsIgnoreCase("1000"))) {
                                    images.remove(friend);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
                // This refresh runs after the loop, so the picked friends appear before any reply
                // arrives.
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 屏蔽
     * @param delete 0屏蔽 , 1取消屏蔽
     */
    public void requestIgnoreFriend( int id , int delete ,Handler handler ){
        // The progress dialog opened here is closed in handlerMsg.
        ProgressDialogUtil.getInstance().showProgressDialog(this, false);
        HashMap<String ,String > titleMap  = RequestDataCreate.creataTitleMap( this) ;
        FriendPermissionRequestBean bean = new FriendPermissionRequestBean(id ,delete) ;
        HashMap<String ,String > bodyMap  = RequestDataCreate.creataBodyMap(this, "Circle", "shieldfriend" ,bean);
        // The value 114 tags this request, and handlerMsg checks it against msg.arg1.
        Request.getInstance().sendRequest(handler, titleMap, bodyMap,114);
    }

    private void requestIgnoreFriendList(){
        ProgressDialogUtil.getInstance().showProgressDialog(this, false);
        HashMap<String ,String > titleMap  = RequestDataCreate.creataTitleMap( this) ;
        IgnoreFriendList bean = new IgnoreFriendList() ;
        HashMap<String ,String > bodyMap  = RequestDataCreate.creataBodyMap(this, "Circle", "shieldfriendlist" ,bean);
        // The value 116 tags the list request, and handlerMsg uses it to pick the branch that
        // fills the grid.
        Request.getInstance().sendRequest(handler, titleMap, bodyMap,116);
    }

    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        // The dialog is closed on every message, whatever its what value, so a failed request does
        // not leave it open.
        ProgressDialogUtil.getInstance().closeProgressDialog();
        switch (msg.what){
            case 601:
                ToastUtil.showShortToast(this ,getResources().getString(R.string.txt_http_error)) ;
                break;
            case 0:
                String result = msg.obj.toString();
                ResponseBean responseBean = Parser.parseResponse(result);
                // Replies whose result is not "1000" fall through with no toast or change to the
                // list.
                if (responseBean.getResult().equalsIgnoreCase("1000")) {
                    if(msg.arg1 == 114){ //屏蔽朋友响应
                        Log.i("tag", result) ;

                    }else if(msg.arg1 == 116){
                        Log.i("tag", result) ;
                        IgnoreFriendListResponseBean bean = Parser.parserIgnoreList(responseBean.getData()) ;
                        if(bean != null ){
                            List<FriendListResponseBean>  tempList = bean.getList() ;
                            if(tempList != null && tempList.size() > 0 ){
                                for(int i =0 ; i < tempList.size() ; i++){
                                    // Server entries are appended after whatever is already in
                                    // images, with no check for duplicates.
                                    images.add(tempList.get(i)) ;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                }
                break;
        }
    }
}
