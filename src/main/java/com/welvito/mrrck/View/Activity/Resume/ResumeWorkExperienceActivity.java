/*
 * Shows one swipe-to-delete list that holds either work experience (expFlag 0) or training
 * experience (expFlag 1). Training entries are copied into WorkExperience objects so that the same
 * DeleteSlideAdapter can show them. The starting mode comes from the "experience" extra. Next
 * moves from work to training and, pressed again, leaves for ResumeInfoActivity, while Previous
 * moves back from training to work or on to ResumeSkillsActivity. Tapping a row or the add text
 * opens ResumeAddExperoenceActivity with the current mode. onResume reloads the shown list when
 * the matching MrrckApplication flag is set. Deleting asks through an ActionSheet, removes the row
 * at once and sends a request, and a "1000" reply removes the entry from the local database.
 */
package com.welvito.mrrck.View.Activity.Resume;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.ResumeLogic;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.TrainExperienceBean;
import com.welvito.mrrck.Model.Bean.WorkExperience;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Adapter.DeleteSlideAdapter;
import com.welvito.mrrck.View.CustomView.DelSlideListView;
import com.welvito.mrrck.View.CustomView.ListViewonSingleTapUpListenner;
import com.welvito.mrrck.View.CustomView.OnDeleteListioner;
import com.welvito.mrrck.View.Dialog.ActionSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作经验 Activity
 */
public class ResumeWorkExperienceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        OnDeleteListioner, ListViewonSingleTapUpListenner, ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener{

    // LOG标识
    private static final String TAG = ResumeWorkExperienceActivity.class.getSimpleName();

    // 顶部标题
    private TextView title;

    // 后退图标
    private ImageView back;

    // 添加工作经验
    private TextView tv_add_experoence;

    // 上一步和下一步按钮
    private Button bt_next, bt_previous;

    // DeleteSlide
    private DelSlideListView slideList;

    // DeleteSlideAdapter
    private DeleteSlideAdapter slideAdapter;

    // 工作经验对象
    private List<WorkExperience> wBean;

    // 培训经验对象
    private List<TrainExperienceBean> tBean;

    /**
     * One Bundle reused for every jump to ResumeAddExperoenceActivity. Its keys are overwritten on
     * each use; the bundle is not rebuilt.
     */
    private Bundle bundle;

    // UI上下文
    private Context context;

    // 用户登录信息
    private LoginResponseBean loginBean;

    // 是否查看培训经验Flag
    private int expFlag;

    // 删除获得经验ID
    private int delExpId;

    // 删除项位置
    private  int delID = 0;

    /**
     * （非 Javadoc）
     *
     * @param savedInstanceState
     * @see com.welvito.mrrck.View.Activity.BaseActivity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_work_experience);
        initView();
        // initView runs first, because it sets context and finds title and bt_next, which initData
        // uses.
        initData();
    }

    /**
     * （非 Javadoc）
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();


        Log.d(TAG,"onResume -> " + "isUpdateTrainExp -> " + MrrckApplication.isUpdateTrainExp);

        // Only the list of the mode now shown is reloaded, and only when the application-wide flag
        // for that kind is set.
        if(MrrckApplication.isUpdateTrainExp && expFlag == 1){

            wBean.clear();

            // Training entries are rebuilt into WorkExperience rows field by field: school name as
            // company name, train id as id, class introduction as job introduction, class name as
            // job position, and no company type.
            tBean = ResumeLogic.getInstance(context).getTrainExperienceFromDB(loginBean.getId());

            if (tBean != null) {

                int size = tBean.size();

                for (int i = 0; i < size; i++) {
                    WorkExperience e = new WorkExperience();
                    e.setBeginDate(tBean.get(i).getBeginDate());
                    e.setCompanyName(tBean.get(i).getSchoolName());
                    e.setEndDate(tBean.get(i).getEndDate());
                    e.setId(tBean.get(i).getTrainID());
                    e.setJobIntroduce(tBean.get(i).getClassIntroduce());
                    e.setJobPosition(tBean.get(i).getClassName());
                    e.setCompanyType(null);
                    wBean.add(e);
                }
            }

            if (wBean != null) {
                slideAdapter.setData(wBean);
                slideAdapter.notifyDataSetChanged();
            }
        }else if(MrrckApplication.isUpdateWorkExp && expFlag == 0){

            wBean.clear();

            // In work mode the list object is replaced by the one read from the database, and the
            // adapter receives it through setData.
            wBean = ResumeLogic.getInstance(context).getWorkExperienceFromDB(loginBean.getId());

            if (wBean != null) {
                slideAdapter.setData(wBean);
                slideAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * （非 Javadoc）
     *
     * @param msg
     * @see com.welvito.mrrck.View.Activity.BaseActivity#handlerMsg(android.os.Message)
     */
    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);

        String result;
        // arg1 89 and 90 (the delete request) are handled alike. On result "1000" the entry with
        // delExpId is removed from the local database for the current mode. Otherwise a toast
        // shows the result code and message, or a fixed text when what is not 0.
        switch (msg.arg1) {

            case 89:
                result = msg.obj.toString();
                if (msg.what == 0) {
                    ResponseBean responseBean = Parser.parseResponse(result);
                    if(responseBean.getResult().equalsIgnoreCase("1000")){
                        ResumeLogic.getInstance(context).delExp(loginBean.getId(),delExpId,expFlag);
                    }else {

                        ToastUtil.showLongToast(context,responseBean.getResult().toString()+":"+responseBean.getMsg());
                    }
                } else {
                    ToastUtil.showLongToast(context, "REQUEST_CODE.REFRESH_RESUME600");
                }
                break;

            // 删除经验请求结果
            case 90:

                result = msg.obj.toString();
                if (msg.what == 0) {
                    ResponseBean responseBean = Parser.parseResponse(result);
                    if(responseBean.getResult().equalsIgnoreCase("1000")){
                        // The row was already taken out of the list in onActionClick; this call
                        // only brings the local database in line with it.
                        ResumeLogic.getInstance(context).delExp(loginBean.getId(),delExpId,expFlag);
                    }else {

                        ToastUtil.showLongToast(context,responseBean.getResult().toString()+":"+responseBean.getMsg());
                    }

                } else {
                    ToastUtil.showLongToast(context, "REQUEST_CODE.REFRESH_RESUME600");
                }
                break;
            default:

                break;
        }
    }

    /**
     * （非 Javadoc）
     *
     * @param v
     * @see android.view.View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 顶部返回
            case R.id.left_res:
                jumpToPage(ResumeInfoActivity.class);
                finish();
                break;

            // 上一步按钮
            case R.id.bt_previous:
                // deleteItem is called on the list before both Previous and Next change what the
                // list shows.
                slideList.deleteItem();

                // 如果是培训经验，切换为工作经验
                if (expFlag == 1) {
                    wBean.clear();
                    title.setText(getString(R.string.text_work_experience));
                    bt_next.setText(getString(R.string.rd_next));
                    expFlag = 0;
                    // Switching back reads work experience fresh from the database instead of
                    // reusing an earlier copy.
                    wBean = ResumeLogic.getInstance(context).getWorkExperienceFromDB(loginBean.getId());
                    if (wBean != null) {
                        slideAdapter.setData(wBean);
                        slideAdapter.notifyDataSetChanged();
                    }
                } else {
                    // 如果是已经是工作经验了，则跳转到ResumeSkillsActivity
                    jumpToPage(ResumeSkillsActivity.class);
                    finish();
                }
                break;

            // 下一步按钮，切换培训经验或完成
            case R.id.bt_next:
                slideList.deleteItem();

                // In training mode Next carries the resume_complete text, so it closes the page to
                // ResumeInfoActivity, and return skips the switch below.
                if(expFlag == 1){
                    jumpToPage(ResumeInfoActivity.class);
                    finish();
                    return;
                }

                title.setText(getString(R.string.text_train_experience));
                bt_next.setText(getString(R.string.resume_complete));
                expFlag = 1;

                tBean = ResumeLogic.getInstance(context).getTrainExperienceFromDB(loginBean.getId());

                // The current list is emptied before refilling, so training rows don't mix with
                // work rows. With no training data the adapter is still notified, which leaves an
                // empty list.
                wBean.clear();

                if (tBean != null) {

                    int size = tBean.size();

                    for (int i = 0; i < size; i++) {
                        WorkExperience e = new WorkExperience();
                        e.setBeginDate(tBean.get(i).getBeginDate());
                        e.setCompanyName(tBean.get(i).getSchoolName());
                        e.setEndDate(tBean.get(i).getEndDate());
                        e.setId(tBean.get(i).getTrainID());
                        e.setJobIntroduce(tBean.get(i).getClassIntroduce());
                        e.setJobPosition(tBean.get(i).getClassName());
                        e.setCompanyType(null);
                        wBean.add(e);
                    }

                    slideAdapter.setData(wBean);
                    slideAdapter.notifyDataSetChanged();

                }else {
                    wBean.clear();

                    slideAdapter.setData(wBean);
                    slideAdapter.notifyDataSetChanged();
                }
                break;

            // 添加工作经验
            case R.id.tv_add_experoence:
                // Marks the jump as adding (true) rather than as opening a tapped row; experience
                // carries the current mode.
                bundle.putBoolean("addexperoence", true);
                bundle.putInt("experience", expFlag);
                jumpToPage(ResumeAddExperoenceActivity.class, bundle, false);
                break;

            default:
                break;
        }
    }

    /**
     * （非 Javadoc）
     *
     * @see com.welvito.mrrck.View.Activity.BaseActivity#initView()
     */
    @Override
    protected void initView() {
        context = this;

        title = (TextView) findViewById(R.id.center_txt);

        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);

        slideList = (DelSlideListView) findViewById(R.id.listv);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The footer holding the Previous and Next buttons is sized to the full screen width and
        // added below the list, so the buttons scroll with the rows.
        int width = wm.getDefaultDisplay().getWidth();

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.view_work_experience, null);
        view.setLayoutParams(layoutParams);

        bt_next = (Button) view.findViewById(R.id.bt_next);
        bt_previous = (Button) view.findViewById(R.id.bt_previous);

        slideList.addFooterView(view);

        tv_add_experoence = (TextView) findViewById(R.id.tv_add_experoence);
        tv_add_experoence.setOnClickListener(this);

        bt_previous = (Button) findViewById(R.id.bt_previous);
        bt_previous.setOnClickListener(this);

        bt_next = (Button) findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);
    }

    /**
     * （非 Javadoc）
     *
     * @see com.welvito.mrrck.View.Activity.BaseActivity#initData()
     */
    @Override
    protected void initData() {
        context = this;
        bundle = new Bundle();
        wBean = new ArrayList<WorkExperience>();

        loginBean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(context, "loginbean");

        // 获取intent
        expFlag = this.getIntent().getExtras().getInt("experience");

        // The "experience" extra must be present; ResumeSkillsActivity passes 0. Value 1 starts in
        // training mode with Next labelled as complete, and any other value starts in work mode.
        if (expFlag == 1) {

            title.setText(getString(R.string.text_train_experience));
            bt_next.setText(getString(R.string.resume_complete));

            tBean = ResumeLogic.getInstance(context).getTrainExperienceFromDB(loginBean.getId());

            if (tBean != null) {

                int size = tBean.size();

                for (int i = 0; i < size; i++) {
                    WorkExperience e = new WorkExperience();
                    e.setBeginDate(tBean.get(i).getBeginDate());
                    e.setCompanyName(tBean.get(i).getSchoolName());
                    e.setEndDate(tBean.get(i).getEndDate());
                    e.setId(tBean.get(i).getTrainID());
                    e.setJobIntroduce(tBean.get(i).getClassIntroduce());
                    e.setJobPosition(tBean.get(i).getClassName());
                    e.setCompanyType(null);
                    wBean.add(e);
                }
            }
        } else {

            title.setText(getString(R.string.text_work_experience));

            // This may return null. The logging loop below is guarded against it, and the adapter
            // is built on whatever list results.
            wBean = ResumeLogic.getInstance(context).getWorkExperienceFromDB(loginBean.getId());
        }

        if(wBean != null){
            for(int i = 0; i < wBean.size(); i++){
                Log.i(TAG,"initData -> " + "WorkExperience -> " + wBean.get(i).toString());
            }
        }

        // The list view and the adapter both report back to this activity: the list reports taps
        // and swipes, and the adapter reports delete presses to onDelete.
        slideAdapter = new DeleteSlideAdapter(context, wBean);
        slideList.setAdapter(slideAdapter);
        slideList.setOnItemClickListener(this);
        slideList.setDeleteListioner(this);
        slideList.setSingleTapUpListenner(this);
        slideAdapter.setOnDeleteListioner(this);
    }

    /**
     * （非 Javadoc）
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes wBean directly. The row is handed over as a Parcelable with
        // addexperoence false and the current mode.
        WorkExperience w = wBean.get(position);
        Log.i(TAG,"onItemClick -> " + "WorkExperience -> " + w.toString());
        bundle.putParcelable("experienceItem", w);
        bundle.putBoolean("addexperoence", false);
        bundle.putInt("experience", expFlag);
        jumpToPage(ResumeAddExperoenceActivity.class, bundle, false);
    }

    /**
     * 单击抬起回调.
     */
    @Override
    public void onSingleTapUp() {

    }

    /**
     * Every row may be deleted; no position is refused.
     */
    @Override
    public boolean isCandelete(int position) {
        return true;
    }

    /**
     * 删除回调.
     */
    @Override
    public void onDelete(int ID) {
        // Only the position is saved here. The id is read and the row removed only when the user
        // confirms in the action sheet.
        delID = ID;
        ActionSheet.showSheet(this, this,this);
    }

    /**
     * Left empty, so this event changes neither the list nor delID.
     */
    @Override
    public void onBack() {

    }

    @Override
    public void onActionClick(int whichButton) {
        // Button 0 confirms the delete and any other choice does nothing; delID stays set until
        // the next onDelete.
        switch (whichButton) {
            case 0:
                // The id is read before the row is removed, because after remove(delID) that index
                // points at the next row or past the end. For example, deleting position 1 of
                // three rows sends the id of the second row and leaves two rows.
                delExpId = wBean.get(delID).getId();
                Log.e("delExpId",delExpId+"---"+delID);
                wBean.remove(delID);
                slideList.deleteItem();
                slideAdapter.notifyDataSetChanged();
                // 发送删除经验请求
                ResumeLogic.getInstance(context).sendDeleteExperience(handler,delExpId, expFlag);
                break;
            default:
                break;
        }
    }


    /**
     * Cancelling the sheet keeps the row and sends nothing.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
