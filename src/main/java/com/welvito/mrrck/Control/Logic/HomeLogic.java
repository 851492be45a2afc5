package com.welvito.mrrck.Control.Logic;

import android.content.Context;

public class HomeLogic {
	private static HomeLogic logic = null;
	private static final String TAG = HomeLogic.class.getSimpleName();

	private String userID;
	private Context context;

	private HomeLogic(Context context) {
		init(context);
	}

	private void init(Context context) {
		this.context = context;
	}

	/**
	 * Synchronized lazy singleton. The Context from the first call is the one that is kept.
	 */
	public static synchronized HomeLogic getInstance(Context context) {
		if (logic == null) {
			logic = new HomeLogic(context);
		}
		return logic;
	}

}
