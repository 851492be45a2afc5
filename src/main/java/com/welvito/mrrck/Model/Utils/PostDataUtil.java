/*
 * Builds the strings sent with each request: a signed, Base64-encoded JSON header describing the
 * phone and app, a DES-encrypted JSON body carrying the command, and a random transaction id.
 */
package com.welvito.mrrck.Model.Utils;

import android.content.Context;

import com.welvito.mrrck.Model.Bean.HeaderInfoBean;
import com.welvito.mrrck.Model.Bean.PostDataBean;

import java.sql.Timestamp;

/**
 * post数据工具类
 * 
 */
public class PostDataUtil {
	/**
	 * 获取Header头部分数据
	 * 
	 * @param c
	 *            上下文对象
	 * @return
	 */
	public static String getHeadData(Context c) {
		HeaderInfoBean headInfo = new HeaderInfoBean(PhoneUtil.getPlatform(c), PhoneUtil.getPlatformVersion(),
				PhoneUtil.getAppVersion(c), PhoneUtil.getTimestamp(), PhoneUtil.getPhoneBrand(), PhoneUtil
						.getPhoneUUID(c));
		String phoneInfoData = GsonTools.getJson(headInfo);
		String data = Base64.encode(phoneInfoData.getBytes());
		// The sign is the MD5Utils digest of the encoded data with a fixed suffix appended, so it
		// covers exactly the text sent as data.
		String sign = MD5Utils.MD5For32((data) + "YOUR_SIGN_SALT");
		return "data=" + data + "&sign=" + sign;
	}

	/**
	 * 获取post的bodytDate数据
	 * 
	 * @param c
	 *            上下文对象
	 * @param cmd
	 *            命令号
	 * @param op
	 *            操作符
	 * @param session
	 *            登录凭证
	 * @param postInfo
	 *            发送的对象
	 * @param tid
	 *            事务id
	 * @return
	 */
	public static String getBodyData(Context c, String cmd, String op, String session, Object postInfo, String tid) {
		PostDataBean postDataBean = new PostDataBean(cmd, op, tid, PhoneUtil.getTimestamp(), session, postInfo);
		String postData = null;
		try {
			// If encryption fails, the error is printed and the method returns null, so callers
			// must handle a null body.
			postData = DES.encryptDES(GsonTools.getJson(postDataBean));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postData;
	}

	public static String getBodytid(Context con) {
		String tid = getTid(con);

		return tid;
	}

	public static String getTid(Context con) {
		// Math.random() * 900 lies in [0, 900), so r ranges from 100 to 999; for example, 0.5
		// gives 450 + 100 = 550. Hashing the phone id, the current millis and r together makes ids
		// differ between calls.
		int r = (int) (Math.random() * 900.0) + 100;
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		String tid = MD5Utils.MD5For32(PhoneUtil.getPhoneUUID(con) + String.valueOf(ts.getTime()) + String.valueOf(r));
		return tid;
	}
}
