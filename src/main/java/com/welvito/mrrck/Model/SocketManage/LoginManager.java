package com.welvito.mrrck.Model.SocketManage;

import android.content.Context;
import android.os.Handler;

import com.welvito.mrrck.Model.Connect.ConnectServer;

/**
 * 聊天服务器登录第一步: asks the gate (RequestConsts.POMELO_URL/POMELO_PORT, route
 * gate.routeService.queryConnector) which connector to use. The reply reaches handler as what 0
 * with obj = PomeloMessage.Message whose body is {host, port}; a connection error arrives as 500.
 */
public class LoginManager {

	private static LoginManager instance;

	private LoginManager() {
	}

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void login(Context context, Handler handler) {
		login(handler);
	}

	public void login(Handler handler) {
		ConnectServer.getInstance().getChatServer(handler);
	}
}
