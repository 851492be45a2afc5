package com.welvito.mrrck.Control.Logic;

import android.content.Context;
import android.os.Handler;

import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;

import java.util.HashMap;

public class IMLogic {
	private static IMLogic logic = null;
	private Context mContext;

	private IMLogic(Context context) {
		this.mContext = context;
	}

	public static synchronized IMLogic getInstance(Context context) {
		if (logic == null) {
			logic = new IMLogic(context);
		}
		return logic;
	}
	
    // 检查更新
    public void checkupdate(Handler handler) {
    	HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(mContext);
		// checkupdate sends no parameters, so an empty string is passed as the body data. As with
		// the other requests, the title map is built first.
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(mContext, "System", "checkupdate", "");
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 118);
    }

}
