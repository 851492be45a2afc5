/*
 * Reacts to connectivity broadcasts by checking the mobile and wifi network states. With neither
 * connected, it resets MrrckApplication.isLoginUser, shows a toast and stops MessageService. With
 * either connected, it also resets isLoginUser and shows a toast. If the active network is
 * available, it then asks ConnectServer to reconnect with login_handler, whose success message
 * broadcasts a connection action and starts MessageService. A registered NetWorkStateCallBack then
 * learns the outcome, receiveHandler plays a ring sound and routes incoming Pomelo chat messages
 * to ChatManager, and static helpers query ConnectivityManager.
 */
package com.welvito.mrrck.Model.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.welvito.mrrck.Model.Connect.ConnectServer;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.logic.ChatManager;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Service.MessageService;
import com.belrozo.pomelo.protocol.PomeloMessage;

import org.json.JSONObject;

public class NetworkReceiver extends BroadcastReceiver {
	private static final String TAG = "NetworkReceiver";
	/**
	 * Optional listener; when it is left null, onReceive skips the callback step.
	 */
	private NetWorkStateCallBack netWorkStateCallBack;
    /**
     * Created by the first message that receiveHandler handles and reused for every later one.
     */
    private SoundPool soundPool;

	public NetWorkStateCallBack getNetWorkStateCallBack() {
		return netWorkStateCallBack;
	}

	public void setNetWorkStateCallBack(
			NetWorkStateCallBack netWorkStateCallBack) {
		this.netWorkStateCallBack = netWorkStateCallBack;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Stays false on the disconnected path, so the callback receives false there and true only
		// when mobile or wifi is connected.
		boolean isConnect = false;

		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mobNetInfo = connectMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// 设备可能没有移动网络或wifi，此时对应的NetworkInfo为null
		boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
		boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();

		// Both types must be down to count as disconnected; for example, mobile down with wifi up
		// takes the else branch.
		if (!mobConnected && !wifiConnected) {
			Log.i(TAG, "unconnect");
			// Both branches set isLoginUser to 0, so after any connectivity change the user counts
			// as not logged in until a reconnect succeeds elsewhere.
			MrrckApplication.isLoginUser = 0;
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.network_state_unconnect), Toast.LENGTH_LONG)
					.show();
			
			// The application context is used to stop the service rather than the receiver's
			// context.
			Intent it= new Intent();
			it.setClass(MrrckApplication.getInstance(), MessageService.class);
			MrrckApplication.getInstance().stopService(it); 
		} else if (mobConnected || wifiConnected) {
			// 设置登陆状态
			MrrckApplication.isLoginUser = 0;
			// The callback below reads this flag after the branch, so it must be set here.
			isConnect = true;
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.network_state_connect_mobile_wifi),
					Toast.LENGTH_LONG).show();
			
			// 重新启动连接
			if (isNetworkConnected(MrrckApplication.getInstance())) {
				// This second check uses the active network's isAvailable, which is separate from
				// the per-type isConnected tests above, so reconnecting can be skipped even after
				// the connected toast.
				Toast.makeText(context, "网络可用", Toast.LENGTH_SHORT)
						.show();
				// Reuses the stored ConnectServer.session, and the result arrives on
				// login_handler, which runs on the thread whose Looper it was created with.
				ConnectServer.getInstance().reconnect(ConnectServer.session,login_handler);
			}
		}

		// Runs after either branch, so the listener hears about both losing and regaining
		// connectivity.
		if (netWorkStateCallBack != null) {
			netWorkStateCallBack.isConnectNet(isConnect);
		}
	}

	/**
	 * For what == 0, casts msg.obj to a Pomelo message and logs its body JSON; any other type is
	 * ignored.
	 */
	Handler logoutHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			int msgType = msg.what;
			Log.i("tag", msgType + "");

			switch (msgType) {
			case 0:

				PomeloMessage.Message pomeloMsg = (PomeloMessage.Message) msg.obj;
				JSONObject json = pomeloMsg.getBodyJson();

				Log.i("tag", json.toString());
				break;
			default:
				break;
			}
		}
	};
	/**
	 * For what == 0, it sends the broadcast "com.welvito.mrrck.Connection" with conn = 1, then
	 * starts MessageService.
	 */
	Handler login_handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int msgType = msg.what;
            switch (msgType) {
            case 0:
               Intent it = new Intent();
					it.setAction("com.welvito.mrrck.Connection");
					it.putExtra("conn", 1);
					MrrckApplication.getInstance().sendBroadcast(it);
					Intent intent=new Intent();
					intent.setClass(MrrckApplication.getInstance(), MessageService.class);
					MrrckApplication.getInstance().startService(intent);
                break;
            default:
                break;
            }

        };
    };
    public  Handler receiveHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			// One pool with up to 10 streams on the system stream is made for the first message
			// and reused. play(1, ...) targets the first sample loaded into this pool.
			if (soundPool == null) {
				soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
				// The first message cannot play at once because loading is asynchronous, so this
				// listener plays the sample when loading reports status 0 (success); later
				// messages play directly in the else branch.
				soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool pool, int sampleId, int status) {
						if (status == 0) {
							pool.play(sampleId, 1, 1, 0, 0, 1);
						}
					}
				});
				soundPool.load(MrrckApplication.getInstance(), R.raw.ring, 1);
			} else {
				// Arguments are full left and right volume, priority 0, no loop (0) and normal
				// rate (1).
				soundPool.play(1, 1, 1, 0, 0, 1);
			}
		
           
			Toast.makeText(MrrckApplication.getInstance(), "收到消息", Toast.LENGTH_SHORT).show();
			// msg.obj must be a PomeloMessage.Message, or this cast throws ClassCastException.
			PomeloMessage.Message live_msg = (PomeloMessage.Message) msg.obj;
			String route_type = live_msg.getRoute();
			
			 JSONObject bodyJson = live_msg.getBodyJson();
			 Log.e("route_type========>", route_type);
			 Log.e("bodyJson========>", bodyJson.toString());
		
			// Routes other than onMessage and onGroupChat are only logged, after the sound and
			// toast have already happened.
			if(route_type.equals("onMessage"))//单聊
			 {
				 
				 // The boolean tells ChatManager which kind of chat it is: true here for a single
				 // chat, false below for a group chat.
				 ChatManager.getInstance().doChat(
						 bodyJson,true);

			 }
			 else if(route_type.equals("onGroupChat"))//群聊
			 {

				 ChatManager.getInstance().doChat(
				 bodyJson,false); 
				 
			 }
	};
	};
	/**
	 * isConnectNet receives true when mobile or wifi was connected at the time of the broadcast,
	 * and false otherwise.
	 */
	public interface NetWorkStateCallBack {

		public void isConnectNet(boolean isConnect);
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkConnected(Context context) {
		// A null context, or no active network, gives false; otherwise the result is the active
		// network's isAvailable.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 是否是wifi连接
	 */
	public static boolean isWifiConnected(Context context) {
		// Returns false for a null context or when the device reports no wifi NetworkInfo;
		// otherwise isAvailable, which reports that a connection is possible, not that it is
		// established.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWiFiNetworkInfo = mConnectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mWiFiNetworkInfo != null) {
				return mWiFiNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 是否是移动网络
	 */
	public static boolean isMobileConnected(Context context) {
		// Same pattern as the wifi check, but for TYPE_MOBILE: false for a null context or a
		// missing NetworkInfo, otherwise isAvailable.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mMobileNetworkInfo = mConnectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mMobileNetworkInfo != null) {
				return mMobileNetworkInfo.isAvailable();
			}
		}
		return false;
	}


	/**
	 * 网络连接类型
	 */
	public static int getConnectedType(Context context) {
		// Returns the active network's ConnectivityManager type constant only while that network
		// is connected, for example TYPE_WIFI on wifi; a null context, no active network or no
		// connection gives -1.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
				return mNetworkInfo.getType();
			}
		}
		return -1;
	}
}
