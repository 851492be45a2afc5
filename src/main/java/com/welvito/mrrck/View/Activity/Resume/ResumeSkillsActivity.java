/*
 * Lets the user pick three kinds of skills for a resume (good-at, professional knowledge and
 * professional skill), each through ChooseAllActivity, and submits the chosen ids before moving on
 * to the work-experience step. initData loads the saved resume from the local database and fills
 * the three lists and their text views. onActivityResult replaces a list when a picker returns
 * result code 5000 and sets changeFlag. On Next the lists become id lists in a SetSkillsBean,
 * which is sent only if changeFlag is set. handlerMsg, on a "1000" reply, writes the reply into
 * the local resume and opens ResumeWorkExperienceActivity with experience 0; without changes Next
 * goes straight to that page.
 */
package com.welvito.mrrck.View.Activity.Resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Control.Logic.ResumeLogic;
import com.welvito.mrrck.Model.Bean.Request.SetSkillsBean;
import com.welvito.mrrck.Model.Bean.Response.LoginResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResumeDetailsResponseBean;
import com.welvito.mrrck.Model.Bean.ZmrrckDBbean;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.Utils.SharedPreferencesUtils;
import com.welvito.mrrck.Model.Utils.ToastUtil;
import com.welvito.mrrck.Model.Utils.Util;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.BaseActivity;
import com.welvito.mrrck.View.Activity.Recruitment.ChooseAllActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 各类技能(擅长技能、专业知识、专业技能)Activity类
 */
public class ResumeSkillsActivity extends BaseActivity implements View.OnClickListener {

    // 擅长技能
    private static final int FLAG_LIVE_SPECIALITY = 1000;

    // 专业技能
    private static final int FLAG_SPECIALIZED_SKILLS = 2000;

    // 专业知识
    private static final int FLAG_SPECIALIZED_KNOWLEDGE = 3000;

    // 顶部标题
    private TextView title;

    // 后退图标
    private ImageView back;

    // 擅长技能
    private TextView tv_live_speciality;

    // 专业技能
    private TextView tv_specialized_skills;

    // 专业知识
    private TextView tv_specialized_knowledge;

    // 上一步和下一步按钮
    private Button bt_next, bt_previous;

    // UI上下文
    private Context context;

    // 用户登录信息对象
    private LoginResponseBean loginBean;

    /**
     * Resume details read from the local database for the logged-in user id. When it is null,
     * initData stops before filling any list or text view, and handlerMsg skips the local database
     * update.
     */
    private ResumeDetailsResponseBean resumeBean;

    // 用来保存修改用户擅长技能
    private List<ZmrrckDBbean> goodatlist;

    // 用来保存专业知识使用
    private List<ZmrrckDBbean> knowledgeList;

    // 用来保存专业技能使用
    private List<ZmrrckDBbean> skillsList;

    /**
     * Set to true only when a picker returns a selection. On Next it decides between sending the
     * skills request and going straight to the work-experience page, so a page left untouched
     * makes no network call.
     */
    private boolean changeFlag = false;

    /**
     * （非 Javadoc）
     *
     * @param savedInstanceState
     * @see com.welvito.mrrck.View.Activity.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_skills_specialty);
        // initView must run first, because initData writes into the text views that initView looks
        // up.
        initView();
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
        // Replies are told apart by arg1. Only 62, the reply to the setSkills request sent from
        // onClick, is handled; every other value is ignored.
        switch (msg.arg1) {
            // 接收技能请求数据
            case 62:
                String result = msg.obj.toString();
                // what 0 marks a reply body that can be parsed. Any other value only shows the
                // toast for code 600, and the user stays on this page.
                if (msg.what == 0) {
                    ResponseBean responseBean = Parser.parseResponse(result);

                    // Result "1000" counts as success. Any other result shows the code together
                    // with the server message and keeps the user here to try again.
                    if (responseBean.getResult().equalsIgnoreCase("1000")) {
                        if (resumeBean != null) {
                            // 更新技能信息到数据库中(更新注册信息接口)
                            ResumeLogic.getInstance(context).updateRDInfo(loginBean.getId(), resumeBean.getResumeid(),
                                    responseBean);
                        }
                        Bundle wBundle = new Bundle();
                        wBundle.putInt("experience", 0);
                        // Reached only after a successful save, so the next page opens with
                        // experience 0, which selects the work-experience list.
                        jumpToPage(ResumeWorkExperienceActivity.class, wBundle, true);
                    } else {

                        ToastUtil.showLongToast(context, responseBean.getResult().toString() + ":" + responseBean.getMsg());
                    }
                } else {
                    ToastUtil.showLongToast(context, 600);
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
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 顶部返回
            case R.id.left_res:
                jumpToPage(ResumeInfoActivity.class);
                finish();
                break;

            // 上一步，跳转到ResumeJobIntensionActivity
            case R.id.bt_previous:
                jumpToPage(ResumeJobIntensionActivity.class);
                finish();
                break;

            // 事件：点击下一步按钮
            case R.id.bt_next:
                SetSkillsBean bean = new SetSkillsBean();
                ArrayList<Integer> list;
                int i, size;
                // Each of the three blocks turns one list of picked entries into a list of ids
                // with Integer.valueOf. A null list leaves that field of the bean unset, and an
                // empty list sends an empty id list. For example, entries with ids 3 and 7 give
                // [3, 7].
                if (goodatlist != null) {
                    size = goodatlist.size();
                    list = new ArrayList<Integer>();
                    if (size > 0) {
                        for (i = 0; i < size; i++) {
                            list.add(Integer.valueOf(goodatlist.get(i).getId()));
                        }
                    }
                    bean.setGoodat(list);
                }

                if (knowledgeList != null) {
                    size = knowledgeList.size();
                    list = new ArrayList<Integer>();
                    if (size > 0) {
                        for (i = 0; i < size; i++) {
                            list.add(Integer.valueOf(knowledgeList.get(i).getId()));
                        }
                    }
                    bean.setKnowledge(list);
                }

                if (skillsList != null) {
                    size = skillsList.size();
                    list = new ArrayList<Integer>();
                    if (size > 0) {
                        for (i = 0; i < size; i++) {
                            list.add(Integer.valueOf(skillsList.get(i).getId()));
                        }
                    }
                    bean.setSkill(list);
                }

                Log.i(ResumeSkillsActivity.class.getSimpleName(), "onClick -> " + "SetSkillsBean -> " + bean.toString());

                // The bean is built even when nothing changed, but it is sent only when a picker
                // has returned a selection since the page opened.
                if (changeFlag) {
                    ResumeLogic.getInstance(context).setSkills(handler, bean);
                } else {
                    Bundle wBundle = new Bundle();
                    wBundle.putInt("experience", 0);
                    jumpToPage(ResumeWorkExperienceActivity.class, wBundle, false);
                }
                break;

            // 点击专业知识选择
            case R.id.tv_specialized_knowledge:
                // All three pickers open ChooseAllActivity with the table name of the list to pick
                // from. The request code tells onActivityResult which list and which text view to
                // replace.
                Intent intents = new Intent(context, ChooseAllActivity.class);
                intents.putExtra("tablename", "profession_knowledge");
                intents.putExtra("title", getResources().getString(R.string.recruitment_job_profession_knowledge));
                startActivityForResult(intents, FLAG_SPECIALIZED_KNOWLEDGE);
                break;

            // 点击专业技能选择
            case R.id.tv_specialized_skills:

                Intent intent = new Intent(context, ChooseAllActivity.class);
                intent.putExtra("tablename", "profession_skill");
                intent.putExtra("title", getResources().getString(R.string.recruitment_job_profession_knowledge));
                startActivityForResult(intent, FLAG_SPECIALIZED_SKILLS);
                break;

            // 点击擅长技能选择
            case R.id.tv_live_speciality:
                Intent intents2 = new Intent(context, ChooseAllActivity.class);
                intents2.putExtra("tablename", "good_at");
                intents2.putExtra("title", getResources().getString(R.string.recruitment_job_profession_knowledge));
                startActivityForResult(intents2, FLAG_LIVE_SPECIALITY);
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
        title = (TextView) findViewById(R.id.center_txt);
        title.setText(getString(R.string.text_skills));

        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);

        tv_live_speciality = (TextView) findViewById(R.id.tv_live_speciality);
        tv_live_speciality.setOnClickListener(this);

        tv_specialized_knowledge = (TextView) findViewById(R.id.tv_specialized_knowledge);
        tv_specialized_knowledge.setOnClickListener(this);

        tv_specialized_skills = (TextView) findViewById(R.id.tv_specialized_skills);
        tv_specialized_skills.setOnClickListener(this);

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
        // 初始化UI上下文
        context = this;

        // 初始化用户登录对象
        loginBean = (LoginResponseBean) SharedPreferencesUtils.getObjectFromSP(context, "loginbean");

        // Requires a login bean stored under "loginbean" in shared preferences; its id selects the
        // resume in the local database.
        resumeBean = ResumeLogic.getInstance(context).getResumeDetailsFromDB(loginBean.getId());

        if (resumeBean == null) {
            return;
        }

        // 获取用户的擅长技能
        String key = resumeBean.getGoodat();
        // getAllSkills turns the stored key string into entries from the "good_at" table, so Next
        // without changes still carries the saved ids. The text shown comes separately, from
        // getAllSkillsValueStr with type 3.
        goodatlist = ResumeLogic.getInstance(context).getAllSkills(key, "good_at");
        String liveSpeciality = ResumeLogic.getInstance(context).getAllSkillsValueStr(resumeBean, 3, "good_at").toString();
        // When the value string ends with a comma, the last character is dropped; for example
        // "A,B," becomes "A,B".
        if (liveSpeciality.endsWith(",")) {
            liveSpeciality = liveSpeciality.substring(0, liveSpeciality.length() - 1);
        }
        tv_live_speciality.setText(liveSpeciality);

        // 获取用户的专业知识
        String key_profession = resumeBean.getKnowledge();
        // Same steps for professional knowledge, using type 1 and the profession_knowledge table.
        knowledgeList = ResumeLogic.getInstance(context).getAllSkills(key_profession, "profession_knowledge");
        String knowledge = ResumeLogic.getInstance(context).getAllSkillsValueStr(resumeBean, 1, "profession_knowledge").toString();
        if (knowledge.endsWith(",")) {
            knowledge = knowledge.substring(0, knowledge.length() - 1);
        }
        tv_specialized_knowledge.setText(knowledge);

        // 获取用户的专业技能
        String key_skills = resumeBean.getSkill();
        // Same steps for professional skills, using type 2 and the profession_skill table.
        skillsList = ResumeLogic.getInstance(context).getAllSkills(key_skills, "profession_skill");
        String skills = ResumeLogic.getInstance(context).getAllSkillsValueStr(resumeBean, 2, "profession_skill").toString();
        if (skills.endsWith(",")) {
            skills = skills.substring(0, skills.length() - 1);
        }
        tv_specialized_skills.setText(skills);
    }

    /**
     * （非 Javadoc）
     *
     * @param requestCode
     * @param resultCode
     * @param data
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 5000 is handled. Any other result, such as the user backing out, leaves
        // the lists, the text and changeFlag as they were.
        switch (resultCode) {
            // 用来接收ChooseAllActivity回传数据
            case 5000:
                switch (requestCode) {
                    // 擅长技能 回调
                    case FLAG_LIVE_SPECIALITY:
                        changeFlag = true;
                        // The picked entries arrive as a Parcelable list under "list" and replace
                        // the old list entirely, so Next sends exactly this selection.
                        goodatlist = data.getExtras().getParcelableArrayList("list");
                        tv_live_speciality.setText(Util.getString((ArrayList<ZmrrckDBbean>) goodatlist, 2));
                        break;

                    // 专业技能 回调
                    case FLAG_SPECIALIZED_SKILLS:
                        changeFlag = true;
                        skillsList = data.getExtras().getParcelableArrayList("list");
                        tv_specialized_skills.setText(Util.getString((ArrayList<ZmrrckDBbean>) skillsList, 2));
                        break;

                    // 专业知识 回调
                    case FLAG_SPECIALIZED_KNOWLEDGE:
                        changeFlag = true;
                        knowledgeList = data.getExtras().getParcelableArrayList("list");
                        tv_specialized_knowledge.setText(Util.getString((ArrayList<ZmrrckDBbean>) knowledgeList, 2));
                        break;
                    default:
                        break;
                }
            default:

                break;
        }
    }

}
