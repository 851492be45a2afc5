/*
 * Keeps one address book of AddressListItem entries for the logged-in user, backed by the
 * AddressListItemDBManage store. builderJSON turns a server response holding users and clusters
 * into items and writes them to the store. changeAddress upserts a single user both in the store
 * and in the in-memory list held through setItems/getItems. Lookups by user or group id go
 * straight to the store, not to that list. A progress dialog field is shared by addr, showProgress
 * and closeProgressDialog, so addr must run first for the other two to have any effect.
 */
package com.welvito.mrrck.Model.logic;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.SqlManage.Dao.Manage.AddressListItemDBManage;
import com.welvito.mrrck.Model.Utils.ProgressDialogUtil;
import com.welvito.mrrck.Model.info.AddressListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressManager {

    /**
     * Created on the first getInstance call and reused afterwards; the private constructor leaves
     * that call as the only way to obtain one.
     */
    private static AddressManager instance = null;

    /**
     * Stays null until setItems is called; changeAddress only updates it when it is non-null.
     */
    private List<AddressListItem> items = null;

    private AddressManager() {

    }

    public List<AddressListItem> getItems() {
        return items;
    }

    public static AddressManager getInstance() {

        if (instance == null) {
            instance = new AddressManager();
        }

        return instance;
    }

    /**
     * Builds a fresh dialog bound to the given activity, dropping the reference to any earlier
     * one, and shows it.
     */
    public void addr(Activity act, Handler handler) {
        initProgressDialog(act);
        pd.showProgress();
    }

    public AddressListItem getItemByUserId(int id) {

        AddressListItem ali = AddressListItemDBManage.shareInstance()
                .findByUserID(id);
        return ali;
    }

    public AddressListItem getItemByGroupId(int id) {
        AddressListItem ali = AddressListItemDBManage.shareInstance()
                .findByGID(id);
        return ali;
    }

    /**
     * Parses users and clusters from the "data" object and writes them to the database. The return
     * value is the list built here.
     */
    public List<AddressListItem> builderJSON(Object json, Context context) {
        List<AddressListItem> its = new ArrayList<AddressListItem>();
        try {
            JSONObject object1 = new JSONObject(json.toString());

            // org.json throws when "data" is missing, so that case lands in the catch and an empty
            // list is returned.
            JSONObject datas = object1.getJSONObject("data");

            if (datas != null) {

                if (datas.has("users")) {

                    JSONArray arrayusers = datas.getJSONArray("users");
                    if (arrayusers != null) {// 先添加人 后 添加 组
                        for (int i = 0; i < arrayusers.length(); i++) {
                            JSONObject obj = arrayusers.getJSONObject(i);
                            its.add(its.size(), new AddressListItem(obj, 1));
                        }
                    }
                }

                if (datas.has("clusters")) {
                    JSONArray clusters = datas.getJSONArray("clusters");
                    if (clusters != null) {
                        for (int i = 0; i < clusters.length(); i++) {
                            JSONObject obj = clusters.getJSONObject(i);
                            // Clusters are inserted at index 0, so they end up ahead of all users
                            // and in reverse array order: clusters [A, B] after users [U] give [B,
                            // A, U].
                            its.add(0, new AddressListItem(obj, 0));
                        }
                    }

                }

                AddressListItemDBManage manage = AddressListItemDBManage
                        .shareInstance(context);
                // Existing rows are deleted item by item only when the store already holds data
                // for the logged-in user id, so a repeated import replaces matching rows instead
                // of adding duplicates.
                if (manage.getCountById(Integer
                        .valueOf(MrrckApplication.loginBean.getId()))) {
                    // 如果存在当前登陆用户数据，首先删除
                    for (int i = 0; i < its.size(); i++) {
                        AddressListItem ali = its.get(i);

                        if (ali.isGroup() == 1)
                            AddressListItemDBManage.shareInstance(context)
                                    .deleteFromClud_id(ali.getCluster_id());
                        else
                            AddressListItemDBManage.shareInstance(context)
                                    .deleteFromUserid(ali.getUser_id());

                    }

                }
                AddressListItemDBManage.shareInstance(context).insertAll(its);
            }

        } catch (Exception ex) {
            // A failure can return a partly filled list, and insertAll is skipped if the exception
            // came before it.
            ex.printStackTrace();
        }

        return its;
    }

    private ProgressDialogUtil pd;

    /**
     * Each call constructs a new dialog, so showProgress and closeProgressDialog act on the one
     * made by the latest addr call.
     */
    private void initProgressDialog(Context activity) {
        pd = null;
        pd = new ProgressDialogUtil(activity, "", "处理中,请稍候...", true, false,
                null);
    }

    /**
     * Does nothing until addr has created the dialog.
     */
    public void closeProgressDialog() {
        if (pd != null) {
            pd.closeProgress();
        }
    }

    public void showProgress() {
        if (pd != null) {
            pd.showProgress();
        }
    }

    public void setItems(List<AddressListItem> items) {
        this.items = items;
    }

    /**
     * Upserts the user named by data.user_id: the stored item, or a new one, is stamped with the
     * logged-in id, refilled from the JSON and written back after any old row is deleted, so the
     * store keeps one row per user id. The in-memory list then drops its first entry with that
     * user id and gets the updated object appended at its end.
     */
    public void changeAddress(JSONObject bodyJson, Context context) {

        try {
            JSONObject jsonObject = bodyJson.getJSONObject("data");

            int user_id = jsonObject.getInt("user_id");
            AddressListItem ai = AddressListItemDBManage.shareInstance()
                    .findByUserID(user_id);

            if (ai == null) {
                ai = new AddressListItem();
                ai.setWhoid(Integer.valueOf(MrrckApplication.loginBean.getId()));
                ai.builderUserChangeJSONNew(jsonObject);

                AddressListItemDBManage.shareInstance().insert(ai);

            } else {
                ai.setWhoid(Integer.valueOf(MrrckApplication.loginBean.getId()));
                ai.builderUserChangeJSONNew(jsonObject);
                AddressListItemDBManage.shareInstance().deleteFromUserid(
                        user_id);
                AddressListItemDBManage.shareInstance().insert(ai);

            }

            if (items != null) {
                int itemsize = items.size();

                for (int i = 0; i < itemsize; i++) {

                    if (items.get(i).getUser_id() == ai.getUser_id()) {
                        // The break is required: removal shifts later entries down while itemsize
                        // keeps the old count, so continuing could read past the end of the list.
                        items.remove(i); // delete the item for list
                        break;

                    }
                }
                items.add(ai);
            }

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }
}
