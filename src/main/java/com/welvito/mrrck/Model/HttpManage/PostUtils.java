package com.welvito.mrrck.Model.HttpManage;

import android.util.Log;

import com.welvito.mrrck.Control.Logic.FusionCode;
import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.Utils.DES;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Sends one JSON API request: a form POST to RequestConsts.API_URL.
 */
public class PostUtils {

	private static final String TAG = PostUtils.class.getSimpleName();

	/**
	 * Posts bodyMap as an application/x-www-form-urlencoded form with titleMap as request headers,
	 * and returns the DES-decrypted reply (plain JSON text). Any failure other than a timeout
	 * (no connection, HTTP status other than 200, a reply that does not decrypt) returns "".
	 * 
	 * @throws ConnectTimeoutException when connecting or reading takes longer than 10 seconds
	 */
	public static String sendRequstData(Map<String, String> titleMap, Map<String, String> bodyMap)
			throws ConnectTimeoutException {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> e : bodyMap.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			byte[] body = form.toString().getBytes("UTF-8");

			conn = (HttpURLConnection) new URL(RequestConsts.API_URL).openConnection();
			conn.setConnectTimeout(FusionCode.MAX_CONNECTION_TIMEOUT);
			conn.setReadTimeout(FusionCode.MAX_CONNECTION_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setRequestProperty("Charset", "UTF-8");
			for (Map.Entry<String, String> e : titleMap.entrySet()) {
				conn.setRequestProperty(e.getKey(), e.getValue());
			}
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();

			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, "HTTP " + conn.getResponseCode());
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return DES.decryptDES(buf.toString("UTF-8"));
		} catch (SocketTimeoutException e) {
			throw new ConnectTimeoutException(e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "sendRequstData failed", e);
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
