/*
 * Builds and sends the same-city activity requests. Each method takes header fields from
 * RequestDataCreate.creataTitleMap and wraps its arguments in a request bean. It then turns that
 * bean into a body for one Activity action and hands both maps to the shared Request together with
 * the caller's Handler. No method returns a result; replies reach the caller's Handler. Each
 * action passes its own fixed integer as the last argument to sendRequest, the same slot
 * NoticeLogin fills with 1 and later checks as msg.arg1.
 */
package com.welvito.mrrck.Control.Logic;

import android.content.Context;
import android.os.Handler;

import com.welvito.mrrck.Model.Bean.Request.ActionChildCommentBeanRequest;
import com.welvito.mrrck.Model.Bean.Request.ActionDetailBeanRequest;
import com.welvito.mrrck.Model.Bean.Request.ActionDetailCommentBeanRequest;
import com.welvito.mrrck.Model.Bean.Request.ActionListBeanRequest;
import com.welvito.mrrck.Model.Bean.Request.ApplyJoinRequestBean;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;

import java.util.HashMap;

public class SameCityLogic {
    /**
     * The context from the first getInstance call, reused for every request header and body this
     * instance builds.
     */
    private Context mContext = null;
    private static String TAG = SameCityLogic.class.getSimpleName();

    public static SameCityLogic mSameCityLogic = null;

    private SameCityLogic(Context context) {
        this.mContext = context;
    }

    /**
     * Synchronized lazy creation. Later calls return the existing instance and ignore their
     * context argument.
     */
    public static synchronized SameCityLogic getInstance(Context context) {
        if (mSameCityLogic == null) {
            mSameCityLogic = new SameCityLogic(context);
        }
        return mSameCityLogic;
    }

    /**
     * 获取活动列表
     *
     * @param mHandler
     * @param type     只处理1和2，其他值不发送请求
     */
    public void requestActionList(final Handler mHandler, int city, int type, int lastId,int perpage,int page) {
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(mContext);

        ActionListBeanRequest bean = new ActionListBeanRequest(city,type,lastId,perpage,page);

        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(mContext,
                "Activity", "lists", bean);
        // type picks the code: 1 sends with 78 and 2 sends with 79. For any other type the maps
        // are still built, but nothing is sent, so the handler never receives a reply.
        if (type == 1) {
            Request.getInstance().sendRequest(mHandler, titleMap, bodyMap, 78);
        } else if (type == 2) {
            Request.getInstance().sendRequest(mHandler, titleMap, bodyMap, 79);
        }
    }

    /**
     * 活动详情
     * @param mHandler
     * @param activityId  活动id
     */
    public void requestActionDetail(final Handler mHandler, int activityId){
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(mContext);

        ActionDetailBeanRequest bean = new ActionDetailBeanRequest(activityId);

        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(mContext,
                "Activity", "detail", bean);

        // Sent with its own code 80, so the detail reply can be told apart from list replies sent
        // with 78 or 79.
        Request.getInstance().sendRequest(mHandler, titleMap, bodyMap, 80);
    }

    /**
     * 获取活动评论列表
     * @param mHandler
     * @param activityId
     * @param perpage
     * @param page
     */
    public void requestActionCommentList(final Handler mHandler,int activityId,int perpage,int page){
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(mContext);

        // perpage and page pass straight into the bean with no range check here.
        ActionDetailCommentBeanRequest bean = new ActionDetailCommentBeanRequest(activityId,perpage,page);

        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(mContext,
                "Activity", "commentlist", bean);

        Request.getInstance().sendRequest(mHandler, titleMap, bodyMap, 85);
    }

    /**
     * 获取子评论内容
     * @param mHandler
     * @param activityId
     * @param commentPid 一级评论id
     * @param perpage
     * @param page
     */
    public void requestActionChildCommentList(final Handler mHandler,int activityId,int commentPid,int perpage,int page){
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(mContext);

        // commentPid chooses which first-level comment's replies to list, together with the
        // activity id.
        ActionChildCommentBeanRequest bean = new ActionChildCommentBeanRequest(activityId,commentPid,perpage,page);

        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(mContext,
                "Activity", "childcommentlist", bean);

        Request.getInstance().sendRequest(mHandler, titleMap, bodyMap, 86);
    }

    /**
     * 申请报名活动
     * @param mHandler
     * @param activityId
     * @param realName
     * @param phone
     */
    public void applyJoin(final Handler mHandler,int activityId,String realName,String phone){
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(mContext);

        // The name and phone are passed as given, with no format check at this level.
        ApplyJoinRequestBean bean = new ApplyJoinRequestBean(activityId,realName,phone);

        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(mContext,
                "Activity", "applyjoin", bean);

        Request.getInstance().sendRequest(mHandler, titleMap, bodyMap, 96);
    }

    /**
     * 活动报名结果
     * @param mHandler
     * @param activityId
     * @param perpage
     * @param page
     */
    public void requestActionSignUpResult(final Handler mHandler,int activityId,int perpage,int page){
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(mContext);

        // Reuses the comment-list request bean because the member list takes the same activity id,
        // perpage and page. Only the action name joinmemberlist and the code 83 differ.
        ActionDetailCommentBeanRequest bean = new ActionDetailCommentBeanRequest(activityId,perpage,page);

        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(mContext,
                "Activity", "joinmemberlist", bean);

        Request.getInstance().sendRequest(mHandler, titleMap, bodyMap, 83);
    }
}
