package com.welvito.mrrck.stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the app's backend HTTP API (http://api.jobboard.example/ and the other *.example hosts) and
 * its file host. The app reaches it as an HTTP proxy (http.proxyHost/http.proxyPort), so it answers for any
 * host: a POST anywhere is an API call (form post of tid/data, or a multipart upload), a GET serves
 * config.db, stored files under /files/, help pages under /page/.
 * Envelope: X-APIDATA "data=B64&sign=MD5(B64+salt)", data = DES(JSON {cmd,op,tid,ts,session,params});
 * reply DES(JSON {result,msg,tid,session,data}). Endpoints: {@link #on(String, String, Handler)}.
 * All state lives in memory; handlers run under this object's lock. Plain HTTP/1.1 on a ServerSocket, one
 * exchange per connection (the JDK's HttpServer refuses a proxy request line without a path, such as
 * "GET http://api.chat.example HTTP/1.1", which the chat screen sends for the server's Date header).
 */
public class ApiServer {
	/** One endpoint: returns the reply's data (JSONObject, JSONArray or null for {}). */
	public interface Handler {
		Object handle(Call c) throws Exception;
	}

	/** A refused call: result other than 1000 and its msg. */
	public static class ApiException extends Exception {
		public final String result;

		public ApiException(String result, String msg) {
			super(msg);
			this.result = result;
		}
	}

	/** An uploaded file part. */
	public static class Upload {
		public String name, filename;
		public byte[] data;
	}

	/** A registered user; user holds the contract's USER fields. */
	public static class Account {
		public int id;
		public String phone, password, session;
		public JSONObject user = new JSONObject();
	}

	/** One API call as a handler sees it. Set session to answer a new one; msg defaults to "success". */
	public class Call {
		public String cmd, op, tid, session, msg = "success";
		public JSONObject params;
		/** The X-APIDATA header's data (platform, appVersion, ...). */
		public JSONObject head = new JSONObject();
		public Map<String, List<Upload>> files = new HashMap<String, List<Upload>>();

		/** The caller's account; refuses the call when its session is unknown. */
		public Account user() throws ApiException {
			return requireUser(session);
		}

		public String str(String key) {
			return params.optString(key, "");
		}

		public int num(String key) {
			return params.optInt(key, 0);
		}

		/** First file of a part name, or null. */
		public Upload file(String part) {
			List<Upload> l = files.get(part);
			return l == null || l.isEmpty() ? null : l.get(0);
		}
	}

	/** The app's Constant.NET_KEY (DES key) and PostDataUtil's sign salt. */
	public static final String KEY = "YOUR_KEY", SALT = "YOUR_SIGN_SALT";
	public static final String RES_URL = "http://res.jobboard.example/", SHARE_URL = "http://share.jobboard.example";

	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	public final List<Account> accounts = new ArrayList<Account>();
	/** Verification codes by phone + "/" + type. */
	public final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	private final Random random = new Random();
	private ServerSocket socket;
	public ChatServer chat;
	public byte[] configDb = new byte[0];
	public String configHash = "";

	/** Starts on a free loopback port with the core endpoints. */
	public ApiServer start() throws IOException {
		socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		final ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-api");
			t.setDaemon(true);
			return t;
		});
		pool.execute(() -> {
			while (!socket.isClosed()) {
				try {
					final Socket conn = socket.accept();
					pool.execute(() -> serve(conn));
				} catch (IOException e) {
					// closed
				}
			}
		});
		CoreApi.install(this);
		AccountApi.install(this);
		HomeChatApi.install(this);
		ContactsApi.install(this);
		MeApi.install(this);
		JobsApi.install(this);
		ResumeApi.install(this);
		CompanyApi.install(this);
		BarsApi.install(this);
		FeedsApi.install(this);
		log("API server on port " + port());
		return this;
	}

	public int port() {
		return socket.getLocalPort();
	}

	/** Adds or replaces the endpoint for (cmd, op); both match in any letter case. Returns the one replaced, or null. */
	public synchronized Handler on(String cmd, String op, Handler h) {
		return handlers.put((cmd + "/" + op).toLowerCase(), h);
	}

	/** Builds config.db from a SQL file (needs Android's SQLite, i.e. a Robolectric JVM). */
	public synchronized void loadConfigDb(File sql) throws Exception {
		configDb = ConfigDb.build(sql);
		configHash = md5(configDb);
	}

	// ---- accounts ----

	/** Adds an account with a complete profile (initFlag 1); its session is set on login. */
	public synchronized Account addUser(String phone, String password, String nickname) throws Exception {
		Account a = new Account();
		a.id = 10001 + accounts.size();
		a.phone = phone;
		a.password = password;
		a.user.put("id", a.id).put("type", 1).put("groupId", 0).put("phone", phone).put("realname", nickname)
				.put("nickname", nickname).put("avatar", "").put("gender", 1).put("birthDate", "1990-01-01")
				.put("liveCity", 101).put("background", "").put("position", 111).put("introduce", "")
				.put("circleStatus", 0).put("initFlag", 1).put("status", 1).put("companyId", 0).put("companyAuth", 0);
		accounts.add(a);
		return a;
	}

	public synchronized Account account(String phone) {
		for (Account a : accounts)
			if (a.phone.equals(phone))
				return a;
		return null;
	}

	public synchronized Account byId(int id) {
		for (Account a : accounts)
			if (a.id == id)
				return a;
		return null;
	}

	public synchronized Account bySession(String session) {
		for (Account a : accounts)
			if (session != null && session.length() > 0 && session.equals(a.session))
				return a;
		return null;
	}

	public synchronized Account requireUser(String session) throws ApiException {
		Account a = bySession(session);
		if (a == null)
			throw new ApiException("1003", "请先登录");
		return a;
	}

	/** Gives the account a new session and returns it. */
	public synchronized String newSession(Account a) {
		a.session = md5(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
		return a.session;
	}

	/** Makes a 6-digit code for phone and type, keeps it and prints it (a real server would send an SMS). */
	public synchronized String newCode(String phone, String type) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(phone + "/" + type, code);
		log("verification code for " + phone + " (" + type + "): " + code);
		return code;
	}

	/** True (and the code is used up) when code is the one sent to phone for type. */
	public synchronized boolean checkCode(String phone, String type, String code) {
		if (code == null || !code.equals(codes.get(phone + "/" + type)))
			return false;
		codes.remove(phone + "/" + type);
		return true;
	}

	// ---- records: every other entity, as JSON rows in named tables ----

	/** Now in epoch seconds, as the app reads times. */
	public static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** The page'th (from 1) PAGE {total, page, perpage, list} of rows; perpage 20 when not given. */
	public static JSONObject page(List<JSONObject> rows, int page, int perpage) throws Exception {
		page = Math.max(1, page);
		perpage = perpage > 0 ? perpage : 20;
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * perpage; i < Math.min(rows.size(), page * perpage); i++)
			list.put(rows.get(i));
		return new JSONObject().put("total", rows.size()).put("page", page).put("perpage", perpage).put("list", list);
	}

	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();

	/** A table's rows, oldest first (made empty on first use). Iterate under this server's lock. */
	public synchronized List<JSONObject> table(String name) {
		List<JSONObject> t = tables.get(name);
		if (t == null)
			tables.put(name, t = new ArrayList<JSONObject>());
		return t;
	}

	/** Adds a row, giving it the table's next "id" (1, 2, ...), and returns it. */
	public synchronized JSONObject insert(String name, JSONObject row) throws Exception {
		List<JSONObject> t = table(name);
		row.put("id", t.isEmpty() ? 1 : t.get(t.size() - 1).getInt("id") + 1);
		t.add(row);
		return row;
	}

	/** The rows whose fields equal the given key/value pairs (compared as text). */
	public synchronized List<JSONObject> where(String name, Object... keyValues) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : table(name)) {
			boolean all = true;
			for (int i = 0; i < keyValues.length && all; i += 2)
				all = String.valueOf(keyValues[i + 1]).equals(row.optString((String) keyValues[i], null));
			if (all)
				found.add(row);
		}
		return found;
	}

	/** The first row matching, or null. */
	public synchronized JSONObject first(String name, Object... keyValues) {
		List<JSONObject> found = where(name, keyValues);
		return found.isEmpty() ? null : found.get(0);
	}

	// ---- files ----

	/** Stores a file and returns its path relative to the resUrl, e.g. "files/3_a.jpg". */
	public synchronized String storeFile(String filename, byte[] data) {
		String path = "files/" + (files.size() + 1) + "_" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
		files.put(path, data);
		return path;
	}

	public synchronized byte[] file(String path) {
		return files.get(path.startsWith("/") ? path.substring(1) : path);
	}

	public String resUrl() {
		return RES_URL;
	}

	// ---- HTTP ----

	/** One HTTP/1.1 exchange per connection: request line (absolute URI or path), headers, body; reply, close. */
	private void serve(Socket conn) {
		try {
			InputStream in = new BufferedInputStream(conn.getInputStream());
			String[] line = readLine(in).split(" ");
			if (line.length < 2)
				return;
			Map<String, String> head = new HashMap<String, String>();
			for (String h = readLine(in); h.length() > 0; h = readLine(in))
				if (h.indexOf(':') > 0)
					head.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if ("chunked".equalsIgnoreCase(head.get("transfer-encoding"))) {
				for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in))
					body.write(readN(in, n));
				readLine(in);
			} else if (head.containsKey("content-length")) {
				body.write(readN(in, Integer.parseInt(head.get("content-length"))));
			}
			String path = (line[1].startsWith("/") ? new URI("http://h" + line[1]) : new URI(line[1])).getPath();
			path = path == null || path.length() == 0 ? "/" : path.replaceAll("^/+", "/");
			byte[][] reply = handle(line[0], path, head, body.toByteArray());
			OutputStream out = conn.getOutputStream();
			out.write(reply[0]);
			if (!"HEAD".equals(line[0]))
				out.write(reply[1]);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				conn.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	/** Returns {head bytes, body bytes}. */
	private byte[][] handle(String method, String path, Map<String, String> head, byte[] body) throws Exception {
		if ("POST".equals(method))
			return reply(head, 200, api(head, body).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
		if (path.equals("/config.db"))
			return reply(head, 200, configDb, "application/octet-stream");
		if (path.startsWith("/page/")) {
			String name = path.substring(6);
			String html = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name
					+ "</h3><p>Stand-in page " + name + ".</p></body></html>";
			return reply(head, 200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
		}
		byte[] f = file(path);
		if (f != null)
			return reply(head, 200, f, path.endsWith(".jpg") || path.endsWith(".png") ? "image/jpeg" : "application/octet-stream");
		if (path.equals("/"))
			return reply(head, 200, "ok".getBytes(StandardCharsets.UTF_8), "text/plain");
		return reply(head, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
	}

	/** Builds the reply; a "Range: bytes=a-b" request for a 200 gets 206 and that slice. */
	private static byte[][] reply(Map<String, String> head, int status, byte[] body, String type) {
		String range = head.get("range"), extra = "";
		if (status == 200 && range != null && range.startsWith("bytes=") && body.length > 0) {
			String[] r = range.substring(6).split("-", -1);
			int from = Math.min(Integer.parseInt(r[0].trim()), body.length - 1);
			int to = r.length > 1 && r[1].trim().length() > 0 ? Math.min(Integer.parseInt(r[1].trim()), body.length - 1) : body.length - 1;
			extra = "Content-Range: bytes " + from + "-" + to + "/" + body.length + "\r\n";
			byte[] part = new byte[Math.max(0, to - from + 1)];
			System.arraycopy(body, from, part, 0, part.length);
			body = part;
			status = 206;
		}
		String h = "HTTP/1.1 " + status + (status == 206 ? " Partial Content" : status == 200 ? " OK" : " Not Found") + "\r\n"
				+ "Date: " + java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC))
				+ "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length + "\r\nAccept-Ranges: bytes\r\n" + extra
				+ "Connection: close\r\n\r\n";
		return new byte[][] { h.getBytes(StandardCharsets.ISO_8859_1), body };
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int c; (c = in.read()) != -1 && c != '\n';)
			if (c != '\r')
				sb.append((char) c);
		return sb.toString();
	}

	private static byte[] readN(InputStream in, int n) throws IOException {
		byte[] b = new byte[n];
		for (int got = 0, r; got < n; got += r)
			if ((r = in.read(b, got, n - got)) < 0)
				throw new IOException("body cut short");
		return b;
	}

	/** Runs one API call and returns the encrypted reply. */
	private String api(Map<String, String> headers, byte[] body) throws Exception {
		String type = String.valueOf(headers.get("content-type"));
		Call c = new Call();
		Map<String, String> fields = type.startsWith("multipart/") ? multipart(body, type, c.files) : form(body);
		String result = "1000";
		Object data = null;
		try {
			String head = String.valueOf(headers.get("x-apidata"));
			int i = head.indexOf("&sign=");
			if (!head.startsWith("data=") || i < 0 || !md5((head.substring(5, i) + SALT).getBytes(StandardCharsets.UTF_8)).equals(head.substring(i + 6)))
				throw new ApiException("1002", "签名错误");
			c.head = new JSONObject(new String(Base64.getDecoder().decode(head.substring(5, i)), StandardCharsets.UTF_8));
			JSONObject req;
			try {
				req = new JSONObject(decrypt(fields.get("data")));
			} catch (Exception e) {
				throw new ApiException("1002", "数据错误");
			}
			c.cmd = req.optString("cmd");
			c.op = req.optString("op");
			c.tid = req.optString("tid", fields.get("tid"));
			c.session = req.optString("session");
			c.params = req.optJSONObject("params") != null ? req.optJSONObject("params") : new JSONObject();
			Handler handler;
			synchronized (this) {
				handler = handlers.get((c.cmd + "/" + c.op).toLowerCase());
				if (handler == null)
					throw new ApiException("1001", "未知接口 " + c.cmd + "/" + c.op);
				data = handler.handle(c);
			}
		} catch (ApiException e) {
			result = e.result;
			c.msg = e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			result = "1005";
			c.msg = "服务器错误 " + e;
		}
		JSONObject reply = new JSONObject().put("result", result).put("msg", c.msg).put("tid", c.tid == null ? "" : c.tid)
				.put("session", c.session == null ? "" : c.session).put("data", data == null ? new JSONObject() : data);
		log(c.cmd + "/" + c.op + " " + c.params + " -> " + reply);
		return encrypt(reply.toString().replace("%", "\\u0025").replace("+", "\\u002b"));
	}

	private static Map<String, String> form(byte[] body) throws Exception {
		Map<String, String> m = new HashMap<String, String>();
		for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		return m;
	}

	/** Splits a multipart body: text parts into the returned map, file parts into files. */
	private static Map<String, String> multipart(byte[] body, String type, Map<String, List<Upload>> files) {
		Map<String, String> m = new HashMap<String, String>();
		byte[] sep = ("--" + type.substring(type.indexOf("boundary=") + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, sep, 0);
		while (at >= 0) {
			int start = at + sep.length + 2; // skip "\r\n" (or the closing "--")
			int next = indexOf(body, sep, start);
			if (next < 0)
				break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd > 0 && headEnd < next) {
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				int end = next - 2; // the "\r\n" before the next boundary
				byte[] content = new byte[Math.max(0, end - headEnd - 4)];
				System.arraycopy(body, headEnd + 4, content, 0, content.length);
				String name = attr(head, "name"), filename = attr(head, "filename");
				if (filename == null) {
					m.put(name, new String(content, StandardCharsets.UTF_8));
				} else {
					Upload u = new Upload();
					u.name = name;
					u.filename = filename;
					u.data = content;
					if (!files.containsKey(name))
						files.put(name, new ArrayList<Upload>());
					files.get(name).add(u);
				}
			}
			at = next;
		}
		return m;
	}

	private static String attr(String head, String key) {
		java.util.regex.Matcher mt = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return mt.find() ? mt.group(1) : null;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer: for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++)
				if (hay[i + j] != needle[j])
					continue outer;
			return i;
		}
		return -1;
	}

	// ---- crypto: the same choices as the app's DES / MD5Utils ----

	private static Cipher cipher(int mode) throws Exception {
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		byte[] key = new byte[8];
		System.arraycopy(KEY.getBytes(StandardCharsets.UTF_8), 0, key, 0, Math.min(8, KEY.length()));
		c.init(mode, new SecretKeySpec(key, "DES"));
		return c;
	}

	public static String encrypt(String text) throws Exception {
		return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decrypt(String b64) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(b64.trim())), StandardCharsets.UTF_8);
	}

	public static String md5(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data))
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static void log(String s) {
		System.out.println("[stub-server] " + s);
	}
}
