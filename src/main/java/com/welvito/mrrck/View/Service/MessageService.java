/*
 * Background service that listens on the shared server connection: each start registers
 * receiveHandler for pushed messages and onCloseHandler for disconnects. Pushed messages play a
 * ring sound and show a toast, then go by route name to private chat, group chat, notify or
 * kick-out handling. Connection state goes out as broadcasts with action
 * com.welvito.mrrck.Connection and extra conn: 0 on any close, and 1 when login_handler gets a
 * what 0 reply after a reconnect, at which point it also stores the new session and alias.
 */
package com.welvito.mrrck.View.Service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.welvito.mrrck.Model.Connect.ConnectServer;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.logic.ChatManager;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Login.LoginActivity;
import com.belrozo.pomelo.protocol.PomeloMessage;
import com.belrozo.pomelo.websocket.OnCloseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageService extends Service {

	private SoundPool soundPool;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Up to 10 streams at once on the system audio stream; the ring sample is loaded once here
		// and released in onDestroy.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundPool.load(this, R.raw.ring, 1);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Runs on every start command, so each start registers this service's handlers on
		// ConnectServer again.
		ConnectServer.getInstance().setLiveHandler(receiveHandler);
		ConnectServer.getInstance().setOnCloseHandler(onCloseHandler);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		soundPool.release();
		super.onDestroy();
	}
	public OnCloseHandler onCloseHandler = new OnCloseHandler() {
		@Override
		public void onClose(int code, String reason, boolean remote) {
			Log.e("OnCloseHandler=========>", code + "==" + reason + "=="
					+ remote);
			// A remote close with code 1000, the WebSocket normal-closure code, only broadcasts
			// conn 0; any other close first reconnects with the saved session, and login_handler
			// gets the reply.
			if (remote && code == 1000) {
				Intent it = new Intent();
				it.setAction("com.welvito.mrrck.Connection");
				it.putExtra("conn", 0);
				MrrckApplication.getInstance().sendBroadcast(it);
			} else {
				ConnectServer.getInstance().reconnect(ConnectServer.session,
						login_handler);
				Intent it = new Intent();
				it.setAction("com.welvito.mrrck.Connection");
				it.putExtra("conn", 0);
				MrrckApplication.getInstance().sendBroadcast(it);
			}

		}
	};
	Handler login_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// What 0 is treated as connected: it broadcasts conn 1, then reads session and alias
			// from the reply body; other codes do nothing.
			case 0:
				Intent it = new Intent();
				it.setAction("com.welvito.mrrck.Connection");
				it.putExtra("conn", 1);
				MrrckApplication.getInstance().sendBroadcast(it);
				PomeloMessage.Message message = (PomeloMessage.Message) msg.obj;
				JSONObject bodyJson = message.getBodyJson();
				try {
					ConnectServer.session = bodyJson.getString("session");
					LoginActivity.setAlias(bodyJson.getString("alias"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("======", bodyJson.toString());
				break;

			default:
				break;
			}
		};
	};
	public Handler receiveHandler = new Handler() {
		public void handleMessage(Message msg) {
			PomeloMessage.Message live_msg = (PomeloMessage.Message) msg.obj;
			final String route_type = live_msg.getRoute();
			JSONObject bodyJson = live_msg.getBodyJson();
			// Sound and toast fire for every route except an onNotify body for which
			// filterFriendAgree returns true.
			if (!("onNotify".equals(route_type))
					|| !ChatManager.getInstance().filterFriendAgree(bodyJson)) {
				soundPool.play(1, 1, 1, 0, 0, 1);
				Toast.makeText(MrrckApplication.getInstance(), "收到消息", 0).show();
			}
			Log.d("route_type========>", route_type);
			Log.d("tag", bodyJson.toString());
			if (route_type.equals("onMessage")) {
				ChatManager.getInstance().doChat(bodyJson, true);
			} else if (route_type.equals("onKickOut")) {
				try {
					// Reparses a copy of the body; only a kick-out that carries msg shows that
					// text and broadcasts com.welvito.mrrck.onkickout.
					JSONObject jsonObject = new JSONObject(bodyJson.toString());
					if (jsonObject.has("msg")) {
						Toast.makeText(getApplicationContext(),
								jsonObject.getString("msg"), Toast.LENGTH_SHORT)
								.show();
						Intent intent = new Intent();
						intent.setAction("com.welvito.mrrck.onkickout");
						MrrckApplication.getInstance().sendBroadcast(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (route_type.equals("onGroupChat")) {
				ChatManager.getInstance().doChat(bodyJson, false);
			} else if (route_type.equals("onNotify")) {
				Log.d("onNotify->", "run");
				ChatManager.getInstance().doNotify(bodyJson);
			}
		};
	};
}
