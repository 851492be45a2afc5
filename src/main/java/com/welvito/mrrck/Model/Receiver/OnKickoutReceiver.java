/*
 * On any broadcast it receives, it starts LoginActivity as the root of a cleared task. It also
 * holds an optional NetWorkStateCallBack and a lazily created SoundPool. It defines handlers for
 * logout and login results and a receiveHandler that rings and routes Pomelo chat messages to
 * ChatManager. Static helpers query ConnectivityManager for availability and connection type.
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

import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.logic.ChatManager;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Activity.Login.LoginActivity;
import com.welvito.mrrck.View.Service.MessageService;
import com.belrozo.pomelo.protocol.PomeloMessage;

import org.json.JSONObject;

public class OnKickoutReceiver extends BroadcastReceiver {
	private static final String TAG = "OnKickoutReceiver";
	/**
	 * Set and read only through the accessor pair below; onReceive does not consult it.
	 */
	private NetWorkStateCallBack netWorkStateCallBack;
    /**
     * Created by the first message that receiveHandler handles and reused afterwards.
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
		// The intent's action and extras are not checked, so every broadcast delivered here leads
		// to the login screen.
		Intent it = new Intent();
		// NEW_TASK is required to start an activity from a receiver's non-activity context;
		// combined with CLEAR_TASK, it removes the task's existing activities so LoginActivity
		// becomes its root.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		it.setClass(context,LoginActivity.class);
		context.startActivity(it);
	}

	/**
	 * Callback contract with a single isConnectNet(boolean) method, stored through
	 * setNetWorkStateCallBack.
	 */
	public interface NetWorkStateCallBack {

		public void isConnectNet(boolean isConnect);
	}


    /**
     * For what == 0, casts msg.obj to a Pomelo message and logs its body JSON; any other message
     * type is ignored.
     */
    Handler logoutHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int msgType = msg.what;
            Log.i("tag", msgType+"");
         
            switch (msgType) {
                case 0:

                    PomeloMessage.Message pomeloMsg = (PomeloMessage.Message) msg.obj;
                    JSONObject json = pomeloMsg.getBodyJson();
                    
                    Log.i("tag", json.toString());
                    break;
                default:
                    break;
            }
        };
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

				// One pool is kept for the receiver, and play(1, ...) targets the first sample loaded
				// into it.
				if (soundPool == null) {
					// Up to 10 simultaneous streams on the system audio stream; the ring resource
					// is loaded once below.
					soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
					// Loading is asynchronous, so the first message plays the ring from this
					// listener once loading reports status 0 (success).
					soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
						@Override
						public void onLoadComplete(SoundPool pool, int sampleId, int status) {
							if (status == 0) {
								pool.play(sampleId, 1, 1, 0, 0, 1);
							}
						}
					});
					soundPool.load(MrrckApplication.getInstance(), R.raw.ring, 1);
				} else {
					// Full left and right volume, priority 0, no loop and normal playback rate.
					soundPool.play(1, 1, 1, 0, 0, 1);
				}
			
	           
				Toast.makeText(MrrckApplication.getInstance(), "收到消息", Toast.LENGTH_SHORT).show();
				// msg.obj must be a PomeloMessage.Message, or this cast throws ClassCastException.
				PomeloMessage.Message live_msg = (PomeloMessage.Message) msg.obj;
				String route_type = live_msg.getRoute();
				
				 JSONObject bodyJson = live_msg.getBodyJson();
				 Log.e("route_type========>", route_type);
				 Log.e("bodyJson========>", bodyJson.toString());
			
				// Only "onMessage" and "onGroupChat" reach ChatManager, with true for a single
				// chat and false for a group chat; other routes are just logged.
				if(route_type.equals("onMessage"))//单聊
				 {
					 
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
	 * 网络是否可用
	 */
	public static boolean isNetworkConnected(Context context) {
		// Gives false for a null context or when there is no active network; otherwise the active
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
		// Gives false for a null context or a missing wifi NetworkInfo; isAvailable means a
		// connection is possible, not that one is established.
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
		// Same rule as the wifi check, applied to TYPE_MOBILE.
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
		// Returns -1 unless the active network is connected; otherwise its ConnectivityManager
		// type constant, for example TYPE_MOBILE on a cellular link.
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
