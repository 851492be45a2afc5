/*
 * Connects the app to its backends in two ways: two static Pomelo websocket clients and per-call
 * Request objects for HTTP-style posts. serviceClient talks to the fixed gate address from
 * RequestConsts and asks it which connector to use. loginClient opens the chat session at the
 * address held in ChatServerInfo's socket fields, so those fields must be set before login or
 * reconnect runs. Most socket methods then call loginClient.request directly, so login or
 * reconnect must have created loginClient first. Replies come back as messages on the Handler each
 * caller passes in; failures are posted as message codes 500 or 520 or are only printed.
 */
package com.welvito.mrrck.Model.Connect;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.welvito.mrrck.Model.Constants.RequestConsts;
import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.Utils.Base64;
import com.welvito.mrrck.Model.Utils.PinYin4j;
import com.welvito.mrrck.Model.Utils.StringTools;
import com.welvito.mrrck.Model.info.ChatMessageItem;
import com.welvito.mrrck.Model.info.ChatServerInfo;
import com.welvito.mrrck.Model.info.RegisterItem;
import com.welvito.mrrck.Model.info.Request;
import com.welvito.mrrck.Model.info.UserInfo;
import com.belrozo.pomelo.exception.PomeloException;
import com.belrozo.pomelo.websocket.OnCloseHandler;
import com.belrozo.pomelo.websocket.OnErrorHandler;
import com.belrozo.pomelo.websocket.OnHandshakeSuccessHandler;
import com.belrozo.pomelo.websocket.PomeloClient;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public operation builds its payload and hands it off without blocking for a reply, so
 * callers read results only from their Handler.
 */
public class ConnectServer {
	private static final String TAG = ConnectServer.class.getSimpleName();
	/**
	 * The two clients are static rather than tied to the instance, so clearing instance in logOut
	 * does not drop them, and a later getInstance still sees the same loginClient object.
	 */
	private static ConnectServer instance;
	private static PomeloClient serviceClient;
	private static PomeloClient loginClient;
	private String url = RequestConsts.POMELO_URL;
	private int port = RequestConsts.POMELO_PORT;
	/**
	 * Parameters named session in login and reconnect shadow this field, so those methods neither
	 * read nor write it.
	 */
	public static String session;

	private ConnectServer() {

	}

	/**
	 * Creates the instance on first call and keeps returning it until logOut sets instance back to
	 * null.
	 */
	public static ConnectServer getInstance() {
		if (instance == null) {
			instance = new ConnectServer();
		}
		return instance;
	}

	/**
	 * Does nothing when getChatServer has never run, because serviceClient is then still null.
	 */
	public void closeServiceClient() {
		if (serviceClient != null)
			serviceClient.close();
	}

	public void closeLoginClient() {
		if (loginClient != null)
			loginClient.close();
	}

	/**
	 * Only loginClient gets the handler, and it is not stored here, so a call before login or
	 * reconnect is ignored, and because each login or reconnect builds a new PomeloClient it must
	 * be set again afterwards.
	 */
	public void setLiveHandler(Handler handler) {
		if (loginClient != null)
			loginClient.setLiveHandler(handler);
	}

	public void setOnCloseHandler(OnCloseHandler handler) {
		if (loginClient != null)
			loginClient.setOnCloseHandler(handler);
	}

	/**
	 * Opens a new gate connection on every call, replacing the serviceClient reference. Once the
	 * handshake succeeds it sends a queryConnector request, whose reply goes to handler. Any
	 * client error posts an empty message 500.
	 */
	public void getChatServer(final Handler handler) {

		try {
			serviceClient = new PomeloClient(new URI("http://" + url + ":" + port));
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
		}

		// Both callbacks are registered before connect so they are in place when the handshake or
		// an error occurs.
		serviceClient.setOnHandshakeSuccessHandler(new OnHandshakeSuccessHandler() {
			@Override
			public void onSuccess(PomeloClient client, JSONObject resp) {

				JSONObject gateJson = new JSONObject();
				try {

					gateJson.put("type", "user");
					gateJson.put("version", "Android V0.0.1");
					client.request("gate.routeService.queryConnector", gateJson.toString(), handler);

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (PomeloException e) {
					e.printStackTrace();
				}
			}
		});

		serviceClient.setOnErrorHandler(new OnErrorHandler() {

			@Override
			public void onError(Exception e) {
				handler.sendEmptyMessage(500);
			}
		});

		try {
			// connect only starts the handshake; the gate request itself is sent later from the
			// success callback.
			serviceClient.connect();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds a fresh loginClient from the static ChatServerInfo socket address and, after the
	 * handshake, sends account, password, device type, device id and version to the login route.
	 * Any exception while creating or connecting the client is caught by the outer block and only
	 * printed, without posting anything to handler.
	 */
	public void login(ChatServerInfo CSInfo, final String session, final String pwd, final Handler handler, final String device_id) {
		try {
			loginClient = new PomeloClient(new URI("http://" + ChatServerInfo.socketIP + ":" + ChatServerInfo.socketPort));
			// The request is issued from inside the handshake callback, so it cannot be sent
			// before the socket is open.
			loginClient.setOnHandshakeSuccessHandler(new OnHandshakeSuccessHandler() {
				@Override
				public void onSuccess(PomeloClient client, JSONObject resp) {
					JSONObject dataJson = new JSONObject();
					try {
						// Build json object

						dataJson.put("account", session);
						dataJson.put("password", pwd);
						dataJson.put("device", "Android");
						dataJson.put("device_id", device_id);
						dataJson.put("version", "Android V0.0.1");

						// The password is left out of the log
						Log.i("登录信息", "account: " + session + ", device_id: " + device_id);

						// The login reply is delivered to handler by the client, not returned
						// here.
						client.request("connector.userService.login", dataJson.toString(), handler);

					} catch (JSONException e) {
						e.printStackTrace();
					} catch (PomeloException e) {
						e.printStackTrace();
					}
				}
			});

			loginClient.setOnErrorHandler(new OnErrorHandler() {

				@Override
				public void onError(Exception e) {
					// Client errors for the whole session reach this handler until another method
					// installs its own error handler.
					handler.sendEmptyMessage(500);
				}
			});

			loginClient.connect();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Replaces loginClient with a new client at the same ChatServerInfo address and, after the
	 * handshake, sends only the session value to the reconnect route instead of account and
	 * password.
	 */
	public void reconnect(final String session, final Handler handler) {
		try {

			URI uri = new URI("http://" + ChatServerInfo.getInstance().socketIP + ":" + ChatServerInfo.getInstance().socketPort);
			loginClient = new PomeloClient(uri);
			loginClient.setOnHandshakeSuccessHandler(new OnHandshakeSuccessHandler() {
				@Override
				public void onSuccess(PomeloClient client, JSONObject resp) {
					JSONObject dataJson = new JSONObject();
					try {

						// Build json object

						dataJson.put("session", session);

						// Inside the callback the static loginClient is used rather than the
						// client argument, so the request goes to whatever loginClient refers to
						// when the handshake finishes.
						loginClient.request("connector.userService.reconnect", dataJson.toString(), handler);

					} catch (JSONException e) {
						e.printStackTrace();
					} catch (PomeloException e) {
						e.printStackTrace();
					}
				}
			});

			loginClient.setOnErrorHandler(new OnErrorHandler() {

				@Override
				public void onError(Exception e) {
					handler.sendEmptyMessage(500);
				}
			});

			loginClient.connect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a logout request with an empty JSON object, closes loginClient and clears the
	 * singleton. If loginClient is null, the NullPointerException is caught by the outer catch and
	 * printed, and instance is then left as it was.
	 */
	public void logOut(Handler handler) {
		try {

			JSONObject dataJson = new JSONObject();
			try {
				loginClient.request("connector.userService.logout", dataJson.toString(), handler);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (PomeloException e) {
				e.printStackTrace();
			}
			// close is called right after the request is handed to the client, without waiting for
			// the logout reply on handler.
			loginClient.close();
			// Only the instance reference is cleared; the closed loginClient stays in the static
			// field until the next login or reconnect replaces it.
			instance = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends a profile update over HTTP to user/perfectUserInfo. user_id comes from the
	 * application's loginBean rather than from a parameter. two_code, tel, mail, other_tel and
	 * weixin are always sent as empty strings.
	 */
	public void changeMsg(String user, String name, String sex, String address, String signature, String office, String avatar, String business, String company_name, Handler handler) {
		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("user_id", MrrckApplication.getInstance().loginBean.getId());
		apidata.put("user_name", user);
		apidata.put("nickname", name);
		apidata.put("sex", sex);
		apidata.put("address", address);
		apidata.put("signature", signature);
		apidata.put("two_code", "");
		apidata.put("avatar", avatar);
		apidata.put("office", office);
		apidata.put("tel", "");
		apidata.put("mail", "");
		apidata.put("other_tel", "");
		apidata.put("weixin", "");
		apidata.put("business", business);
		apidata.put("company_name", company_name);
		req.sendPostRequest(req.createPostData("user", "perfectUserInfo", apidata));

	}

	/**
	 * Reuses the existing loginClient instead of creating one, and acts only when it reports not
	 * connected. It swaps in new handshake and error callbacks that query
	 * gate.gateHandler.queryEntry with this class's url and port. A null loginClient throws
	 * straight to the caller, since the check at the top is outside any try.
	 */
	public void restartConnection(final Handler handler) {

		if (!loginClient.isConnected()) {

			loginClient.setOnHandshakeSuccessHandler(new OnHandshakeSuccessHandler() {
				@Override
				public void onSuccess(PomeloClient client, JSONObject resp) {

					JSONObject gateJson = new JSONObject();
					try {

						gateJson.put("host", url);
						gateJson.put("port", port);
						gateJson.put("log", true);
						client.request("gate.gateHandler.queryEntry", gateJson.toString(), handler);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (PomeloException e) {
						e.printStackTrace();
					}
				}
			});

			loginClient.setOnErrorHandler(new OnErrorHandler() {
				@Override
				public void onError(Exception e) {
					// obtainMessage(500) and sendEmptyMessage(500) both deliver a message whose
					// what is 500.
					handler.sendMessage(handler.obtainMessage(500));
				}
			});

			try {
				loginClient.connect();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// Runs whether connect returned or threw, so handler can get 500 from here and
				// again from the error callback.
				if (!loginClient.isConnected()) {
					handler.sendMessage(handler.obtainMessage(500));
				}
			}
		}
	}

	/**
	 * Reports the current user's quit to the server over HTTP, using the id from loginBean.
	 */
	public void quitUser(final Handler handler) {
		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("user_id", MrrckApplication.getInstance().loginBean.getId());
		req.sendPostRequest(req.createPostData("user", "quit", apidata));
	}

	/**
	 * Sends a private message on the socket. Content is Base64 of the string's bytes in the
	 * platform default charset, or "" when StringTools.isEmp says it is empty. The item is passed
	 * along with the request.
	 */
	public void singleChat(ChatMessageItem item, String toUid, final Handler handler) {

		JSONObject connectorJson = new JSONObject();

		try {
			connectorJson.put("content", StringTools.isEmp(item.getContent()) ? "" : Base64.encode(item.getContent().getBytes()));
			connectorJson.put("user_to", toUid);
			connectorJson.put("type", item.getType());
			// When loginClient is null nothing is sent and handler receives no message.
			if (loginClient != null)
				loginClient.request("message.userService.sendMessage", connectorJson.toString(), handler, item);

		} catch (JSONException e) {
			e.printStackTrace();
			// All three failure kinds post 520, so the caller cannot tell a JSON error from a
			// closed socket.
			handler.sendMessage(handler.obtainMessage(520));
		} catch (PomeloException e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(520));
		} catch (WebsocketNotConnectedException e) {
			handler.sendMessage(handler.obtainMessage(520));

		}
	}

	/**
	 * Sends a group message with group_id and msg_key. Unlike singleChat, content is encoded
	 * without an emptiness check, so item.getContent must not be null. loginClient must already
	 * exist.
	 */
	public void groupChat(ChatMessageItem item, String groudid, final Handler handler) {
		JSONObject connectorJson = new JSONObject();
		try {

			connectorJson.put("content", Base64.encode(item.getContent().getBytes()));
			connectorJson.put("group_id", groudid);
			connectorJson.put("type", item.getType());
			connectorJson.put("msg_key", item.getMsg_key());
			loginClient.request("chat.chatHandler.groupsend", connectorJson.toString(), handler, item);
		} catch (JSONException e) {
			handler.sendMessage(handler.obtainMessage(520));

			e.printStackTrace();
		} catch (PomeloException e) {
			handler.sendMessage(handler.obtainMessage(520));

			e.printStackTrace();
		} catch (WebsocketNotConnectedException e) {
			handler.sendMessage(handler.obtainMessage(520));

		}
	}

	/**
	 * Asks for one page, page 0, of up to 5000 users.
	 */
	public void getUserList(Handler handler, String version, Context context) {

		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("page", 0);
		apidata.put("perpage", 5000);
		req.sendPostRequest(req.createPostData("user", "getUserList", apidata));

	}

	/**
	 * Sends user/getUserAlias with no parameters; the server works out the user itself.
	 */
	public void getUserAlias(Handler handler) {
		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		req.sendPostRequest(req.createPostData("user", "getUserAlias", apidata));
	}

	/**
	 * Closes the socket but keeps both the loginClient reference and the singleton, unlike logOut,
	 * which also sends a logout request and clears instance.
	 */
	public void destoryConnect() {
		if (loginClient != null) {
			loginClient.close();
		}
	}

	public void getIndustyList(int page_index, int per_page, Handler handler) {
		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("page", page_index);
		apidata.put("perpage", per_page);

	}

	/**
	 * Sets the URL, then calls sendGetRequest and sendDownImage in that order on the same Request;
	 * results reach handler.
	 */
	public void downImage(String url, Handler handler) {
		Request req = new Request();
		req.setHandler(handler);
		req.setGetUrl(url);
		req.sendGetRequest();
		req.sendDownImage();
	}

	/**
	 * Requests stored messages from the given group and private message ids; the no-id overload
	 * below hits the same route with an empty body.
	 */
	public void getAllHistoryMsg(Handler handler, int group_msg_id, int private_msg_id) {

		JSONObject connectorJson = new JSONObject();
		try {
			connectorJson.put("group_msg_id", group_msg_id);
			connectorJson.put("private_msg_id", private_msg_id);
			loginClient.request("chat.chatHandler.getLeavemsg", connectorJson.toString(), handler);
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(520));
		} catch (PomeloException e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(520));
		} catch (WebsocketNotConnectedException e) {
			handler.sendMessage(handler.obtainMessage(520));

		}
	}

	/**
	 * Sends "{}" so the server receives no message ids at all.
	 */
	public void getAllHistoryMsg(Handler handler) {

		JSONObject connectorJson = new JSONObject();
		try {
			loginClient.request("chat.chatHandler.getLeavemsg", connectorJson.toString(), handler);
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(520));
		} catch (PomeloException e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(520));
		} catch (WebsocketNotConnectedException e) {
			handler.sendMessage(handler.obtainMessage(520));

		}
	}

	/**
	 * Here JSON and Pomelo failures are only printed; only a closed socket posts 520, unlike
	 * getAllHistoryMsg, which posts 520 for all three.
	 */
	public void queryLogPrivateMsg(int send_user_id, Handler handler) {
		JSONObject connectorJson = new JSONObject();
		try {
			connectorJson.put("send_user_id", send_user_id);
			loginClient.request("chat.chatHandler.getPrivateLeavemsg", connectorJson.toString(), handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (PomeloException e) {
			e.printStackTrace();
		} catch (WebsocketNotConnectedException e) {
			handler.sendMessage(handler.obtainMessage(520));

		}
	}

	/**
	 * Uses the same route as queryMyGroupLogMsg, but sends only group_id, without paging fields.
	 */
	public void queryLogGroupMsg(int group_id, Handler handler) {
		JSONObject connectorJson = new JSONObject();
		try {

			connectorJson.put("group_id", group_id);
			loginClient.request("chat.chatHandler.getGroupLeavemsg", connectorJson.toString(), handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (PomeloException e) {
			e.printStackTrace();
		} catch (WebsocketNotConnectedException e) {
			handler.sendMessage(handler.obtainMessage(520));

		}
	}

	/**
	 * Uploads the file under the form field "video" to user/uploadVideo with no extra fields.
	 */
	public void sendAudio(String file, Handler send_handler) {
		Request req = new Request();
		req.setHandler(send_handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		req.sendPostAndFileRequest(req.createPostData("user", "uploadVideo", apidata), "video", file);
	}

	/**
	 * Uploads under form field "file" to User/uploadfile, with the module name capitalised and
	 * type fixed at 1.
	 */
	public void sendPicture(String file, Handler send_handler) {
		Request req = new Request();
		req.setHandler(send_handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("type", 1);
		req.sendPostAndFileRequest(req.createPostData("User", "uploadfile", apidata), "file", file);
	}

	public void getUserInfoDetailById(int user_id, Handler send_handler) {
		Request req = new Request();
		req.setHandler(send_handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("see_user_id", user_id);
		req.sendPostRequest(req.createPostData("user", "getUserInfoByUserId", apidata));
	}

	/**
	 * The server calls groups clusters, so group_id is sent as cluster_id.
	 */
	public void getGroupInfoDetailById(int group_id, Handler handler) {
		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("cluster_id", group_id);
		req.sendPostRequest(req.createPostData("Cluster", "getClusterInfo", apidata));
	}

	/**
	 * Asks for page 1 with the key "prepage" set to 5000; getUserList, by contrast, starts at page
	 * 0 and uses "perpage".
	 */
	public void getGroupInfoDetailByAllId(int group_id, Handler handler) {
		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("cluster_id", group_id);
		apidata.put("prepage", 5000);
		apidata.put("page", 1);
		req.sendPostRequest(req.createPostData("Cluster", "getClusterUsers", apidata));
	}

	/**
	 * Posts a new industry entry with text, type and position, and attaches every path in files
	 * under the form field "imgs".
	 */
	public void sendWeiBoPicture(String[] files, Handler send_handler, int type, String content, String position) {
		Request req = new Request();
		req.setHandler(send_handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("content", content);
		apidata.put("type", type);
		apidata.put("position", position);
		req.sendPostAndFilesRequest(req.createPostData("Industry", "addIndustrySay", apidata), "imgs", files);
	}

	/**
	 * Pages through Industry/getIndustryList; findSaysByKey uses the same action with an added
	 * "keys" filter.
	 */
	public void findSays(int pageNo, int pageSize, Handler handler) {
		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("page", pageNo);
		apidata.put("perpage", pageSize);
		req.sendPostRequest(req.createPostData("Industry", "getIndustryList", apidata));
	}

	public void findSaysByKey(String key, int pageNo, int pageSize, Handler handler) {
		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("page", pageNo);
		apidata.put("perpage", pageSize);
		apidata.put("keys", key);
		req.sendPostRequest(req.createPostData("Industry", "getIndustryList", apidata));
	}

	/**
	 * Lists entries by another user; findXuqiuOther is identical except for an added type "2".
	 */
	public void findSaysOther(int pageNo, int pageSize, Handler handler, int otherid) {
		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("user_id", otherid);
		apidata.put("page", pageNo);
		apidata.put("perpage", pageSize);
		req.sendPostRequest(req.createPostData("Industry", "getListByUserId", apidata));
	}

	/**
	 * type is sent as the string "2", not an int, unlike the int type in sendWeiBoPicture.
	 */
	public void findXuqiuOther(int pageNo, int pageSize, Handler handler, int otherid) {
		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("user_id", otherid);
		apidata.put("page", pageNo);
		apidata.put("perpage", pageSize);
		apidata.put("type", "2");
		req.sendPostRequest(req.createPostData("Industry", "getListByUserId", apidata));
	}

	/**
	 * Pages the comments of the industry entry whose id is sent as i_id.
	 */
	public void findCommitById(int id, Handler handler, int pageNo, int pageSize) {
		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("page", pageNo);
		apidata.put("perpage", pageSize);
		apidata.put("i_id", id);
		req.sendPostRequest(req.createPostData("Industry", "getComments", apidata));
	}

	/**
	 * Adds comment text to the entry given as i_id.
	 */
	public void commitCommend(String str, int id, Handler handler) {
		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("i_id", id);
		apidata.put("content", str);
		req.sendPostRequest(req.createPostData("Industry", "addCommContent", apidata));
	}

	/**
	 * approvalCid and unApprovalCid send the same i_id to the addApproval and cancelApproval
	 * actions.
	 */
	public void approvalCid(int id, Handler handler_app) {
		Request req = new Request();
		req.setHandler(handler_app);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("i_id", id);
		req.sendPostRequest(req.createPostData("Industry", "addApproval", apidata));
	}

	public void unApprovalCid(int id, Handler handler_app) {
		Request req = new Request();
		req.setHandler(handler_app);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("i_id", id);
		req.sendPostRequest(req.createPostData("Industry", "cancelApproval", apidata));
	}

	/**
	 * Deletes the industry entry identified by i_id.
	 */
	public void deleteYeNei(int id, Handler del_handler_yenei) {
		Request req = new Request();
		req.setHandler(del_handler_yenei);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("i_id", id);
		req.sendPostRequest(req.createPostData("Industry", "deleteIndustrySay", apidata));
	}

	/**
	 * Forwards the industry entry identified by i_id.
	 */
	public void zhuanfa(int id, Handler zhuanfa_handler) {
		Request req = new Request();
		req.setHandler(zhuanfa_handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("i_id", id);
		req.sendPostRequest(req.createPostData("Industry", "forwardIndustry", apidata));
	}

	// 修改群是否推送
	public void changeGroupPush(int groupid, int is_push, Handler handler) {
		// is_push is passed through as given, and the group id is sent as cluster_id.
		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("is_push", is_push);
		apidata.put("cluster_id", groupid);

		req.sendPostRequest(req.createPostData("user", "setGroupPush", apidata));
	}

	// 更新自己
	public void updateSelf(Handler handler, Context context) {
		// Reports the installed version name with type 2 to public/getVersion.
		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		String version = "";
		try {
			version = getVersionName(context);
		} catch (Exception e) {
			// If the version cannot be read, version stays "" and the request is still sent.
			e.printStackTrace();
		}
		apidata.put("version", version);
		apidata.put("type", 2);

		req.sendPostRequest(req.createPostData("public", "getVersion", apidata));
	}

	/**
	 * Fetches friends over HTTP from Friends/getFriendList; getMyFriend fetches them over the
	 * socket instead.
	 */
	public void getMyFriendList(Handler handler, Context context) {
		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		req.sendPostRequest(req.createPostData("Friends", "getFriendList", apidata));
	}

	/**
	 * Sends the given int as status; the overload below with a UserInfo updates the profile
	 * instead.
	 */
	public void updateUserState(Handler handler, int type) {
		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("status", type);
		req.sendPostRequest(req.createPostData("user", "updateUserStatus", apidata));
	}

	/**
	 * Throws PackageManager.NameNotFoundException when the package is not installed, so callers
	 * such as updateSelf must catch it.
	 */
	public static String getVersionName(Context context) throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}

	/**
	 * Sends a reply to a group message, linking the new item by msg_key to reply_msg_key. type is
	 * always the string "3" whatever the item's own type. Content is encoded as in singleChat.
	 */
	public void huifu(int tuid, String reply_msg_key, ChatMessageItem item, int cluster_id, final Handler send_handler) {
		JSONObject connectorJson = new JSONObject();
		try {
			connectorJson.put("content", StringTools.isEmp(item.getContent()) ? "" : Base64.encode(item.getContent().getBytes()));
			connectorJson.put("tuid", tuid);
			connectorJson.put("msg_key", item.getMsg_key());
			connectorJson.put("reply_msg_key", reply_msg_key);
			connectorJson.put("group_id", cluster_id);
			connectorJson.put("type", "3");

			loginClient.request("chat.chatHandler.reply", connectorJson.toString(), send_handler, item);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (PomeloException e) {
			e.printStackTrace();
		} catch (WebsocketNotConnectedException e) {
			// Only a closed socket reaches send_handler; JSON and Pomelo failures are only
			// printed.
			send_handler.sendMessage(send_handler.obtainMessage(520));
		}

	}

	/**
	 * Pages replies using the key "prepage".
	 */
	public void replyList(int pageNo, int pageSize, Handler handler) {

		JSONObject connectorJson = new JSONObject();
		try {
			connectorJson.put("page", pageNo); // Build json object
			connectorJson.put("prepage", pageSize);
			loginClient.request("chat.replyHandler.newreplyList", connectorJson.toString(), handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (PomeloException e) {
			e.printStackTrace();
		} catch (WebsocketNotConnectedException e) {
			handler.sendMessage(handler.obtainMessage(520));

		}

	}

	/**
	 * Fetches one reply by reply_id over the socket.
	 */
	public void replyMsg(int reply_id, final Handler handler) {

		JSONObject connectorJson = new JSONObject();
		try {
			connectorJson.put("reply_id", reply_id); // Build json object
			loginClient.request("chat.replyHandler.replyMsg", connectorJson.toString(), handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (PomeloException e) {
			e.printStackTrace();
		} catch (WebsocketNotConnectedException e) {
			handler.sendMessage(handler.obtainMessage(520));

		}

	}

	/**
	 * Returns false when login or reconnect has never run, so it is safe to call before any
	 * connection.
	 */
	public boolean isConnection() {
		return loginClient != null && loginClient.isConnected();
	}

	/**
	 * Requests the friend list over the socket, then installs an error handler that posts 500 to
	 * handler_friend.
	 */
	public void getMyFriend(final Handler handler_friend) {
		JSONObject connectorJson = new JSONObject();
		try {
			loginClient.request("chat.friendHandler.getFriendList", connectorJson.toString(), handler_friend);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (PomeloException e) {
			e.printStackTrace();
		} catch (WebsocketNotConnectedException e) {
			handler_friend.sendMessage(handler_friend.obtainMessage(520));
		}
		// The client keeps one error handler, so this replaces the one set by login or reconnect,
		// and later socket errors go to handler_friend instead. It is set after the request, so an
		// error raised during the request itself still reaches the previous handler.
		loginClient.setOnErrorHandler(new OnErrorHandler() {
			@Override
			public void onError(Exception e) {
				handler_friend.sendEmptyMessage(500);
			}
		});
	}

	/**
	 * Sends a friend request to tuid with an empty remark, then takes over the client's error
	 * handler as getMyFriend does.
	 */
	public void addFriend(int itemid, final Handler addfriend_handler) {
		JSONObject connectorJson = new JSONObject();

		try {
			connectorJson.put("tuid", itemid); // Build json object
			connectorJson.put("remark", "");

			loginClient.request("chat.friendHandler.addRequest", connectorJson.toString(), addfriend_handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (PomeloException e) {
			e.printStackTrace();
		} catch (WebsocketNotConnectedException e1) {
			addfriend_handler.sendMessage(addfriend_handler.obtainMessage(520));
		}
		loginClient.setOnErrorHandler(new OnErrorHandler() {
			@Override
			public void onError(Exception e) {
				addfriend_handler.sendEmptyMessage(500);
			}
		});
	}

	/**
	 * Pages incoming friend requests using the key "prepage".
	 */
	public void queryFriends(final Handler friend_handler, int pageNo, int pageSize) {

		JSONObject connectorJson = new JSONObject();
		try {
			connectorJson.put("page", pageNo); // Build json object
			connectorJson.put("prepage", pageSize);

			loginClient.request("chat.friendHandler.getFriendRequestList", connectorJson.toString(), friend_handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (PomeloException e) {
			e.printStackTrace();
		} catch (WebsocketNotConnectedException e1) {
			friend_handler.sendMessage(friend_handler.obtainMessage(520));
		}
		loginClient.setOnErrorHandler(new OnErrorHandler() {
			@Override
			public void onError(Exception e) {
				friend_handler.sendEmptyMessage(500);
			}
		});

	}

	/**
	 * Answers a friend request with status fixed at 2; callers cannot send any other status
	 * through this method.
	 */
	public void sendFriendRequest(int request_id, int tuser_id, final Handler friend_request_handler) {

		JSONObject connectorJson = new JSONObject();

		try {
			connectorJson.put("tuid", tuser_id); // Build json object
			connectorJson.put("request_id", request_id);
			connectorJson.put("status", 2);

			loginClient.request("chat.friendHandler.reponseFrienRequest", connectorJson.toString(), friend_request_handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (PomeloException e) {
			e.printStackTrace();
		} catch (WebsocketNotConnectedException e1) {
			friend_request_handler.sendMessage(friend_request_handler.obtainMessage(520));
		}
		loginClient.setOnErrorHandler(new OnErrorHandler() {
			@Override
			public void onError(Exception e) {
				friend_request_handler.sendEmptyMessage(500);
			}
		});
	}

	/**
	 * Asks for the count of pending friend requests; like the other friend calls, it then
	 * redirects client errors to its handler.
	 */
	public void getFriendCount(final Handler handler_updatecount) {

		JSONObject connectorJson = new JSONObject();
		try {
			loginClient.request("chat.friendHandler.getRequestFriendCount", connectorJson.toString(), handler_updatecount);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (PomeloException e) {
			e.printStackTrace();
		} catch (WebsocketNotConnectedException e1) {
			handler_updatecount.sendMessage(handler_updatecount.obtainMessage(520));
		}
		loginClient.setOnErrorHandler(new OnErrorHandler() {
			@Override
			public void onError(Exception e) {
				handler_updatecount.sendEmptyMessage(500);
			}
		});

	}

	/**
	 * Removes a friend by friend_id and redirects later client errors to delfriend_handler.
	 */
	public void deleteFriend(int itemid, Handler delfriend_handler) {
		JSONObject connectorJson = new JSONObject();

		try {
			connectorJson.put("friend_id", itemid); // Build json object
			loginClient.request("chat.friendHandler.delFriend", connectorJson.toString(), delfriend_handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (PomeloException e) {
			e.printStackTrace();
		} catch (WebsocketNotConnectedException e1) {
			delfriend_handler.sendMessage(delfriend_handler.obtainMessage(520));
		}
		loginClient.setOnErrorHandler(new OnErrorHandler() {
			@Override
			public void onError(Exception e) {
				delfriend_handler.sendEmptyMessage(500);
			}
		});
	}

	/**
	 * Sends the same perfectUserInfo action as changeMsg, but takes fields from ui and uploads
	 * imagepath under the form field "avatar".
	 */
	public void updateUserState(Handler handler_updateUser, String imagepath, UserInfo ui) {
		Request req = new Request();
		req.setHandler(handler_updateUser);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("user_id", ui.getUser_id());
		apidata.put("user_name", ui.getUser_name());
		apidata.put("nickname", ui.getNickname());
		apidata.put("sex", ui.getSex());
		apidata.put("address", ui.getAddress());
		apidata.put("signature", ui.getSignature());
		apidata.put("office", ui.getOffice());
		apidata.put("company_name", ui.getCompany_name());

		req.sendPostAndFileRequest(req.createPostData("user", "perfectUserInfo", apidata), "avatar", imagepath);

	}

	/**
	 * Same as the overload above without the avatar file, so the avatar is not changed by this
	 * request.
	 */
	public void updateUserStateNotPhone(Handler handler_updateUser, UserInfo ui) {
		Request req = new Request();
		req.setHandler(handler_updateUser);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("user_id", ui.getUser_id());
		apidata.put("user_name", ui.getUser_name());
		apidata.put("nickname", ui.getNickname());
		apidata.put("sex", ui.getSex());
		apidata.put("address", ui.getAddress());
		apidata.put("signature", ui.getSignature());
		apidata.put("office", ui.getOffice());
		apidata.put("company_name", ui.getCompany_name());
		req.sendPostRequest(req.createPostData("user", "perfectUserInfo", apidata));

	}

	/**
	 * Requests a verification code for a phone number; code is sent under the key "ident".
	 */
	public void getCode(String phone, Handler handler, String code) {

		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("tel", phone);
		apidata.put("ident", code);

		req.sendPostRequest(req.createPostData("user", "getCode", apidata));
	}

	/**
	 * Requests a code for password recovery; getRePwd then sends that code with the new password.
	 */
	public void getReCode(String phone, Handler handler) {

		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("tel", phone);

		req.sendPostRequest(req.createPostData("user", "lostPwdGetCode", apidata));
	}

	public void getRePwd(String phone, String password, String code, Handler handler) {

		Request req = new Request();
		req.setHandler(handler);
		HashMap<String, Object> apidata = new HashMap<String, Object>();
		apidata.put("tel", phone);
		apidata.put("password", password);
		apidata.put("code", code);

		req.sendPostRequest(req.createPostData("user", "resetPwd", apidata));
	}

	/**
	 * Registers with user_name always empty and codeIMSI sent as "ident". The try also catches
	 * exceptions thrown while reading item, so such failures are only printed.
	 */
	public void registerUser(RegisterItem item, Handler handler, String code, String codeIMSI) {

		try {
			Request req = new Request();
			req.setHandler(handler);
			HashMap<String, Object> apidata = new HashMap<String, Object>();
			apidata.put("tel", item.getPhone());
			apidata.put("password", item.getPwd());
			apidata.put("nickname", item.getNickname());
			apidata.put("user_name", "");
			apidata.put("code", code);
			apidata.put("ident", codeIMSI);
			apidata.put("recommend_tel", item.getRecommend());

			req.sendPostRequest(req.createPostData("user", "register", apidata));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends old and new password as given; no checks are made here.
	 */
	public void changePwd(String oldPwd, String newpwd, Handler handler_c) {
		try {
			Request req = new Request();
			req.setHandler(handler_c);
			HashMap<String, Object> apidata = new HashMap<String, Object>();
			apidata.put("old_pwd", oldPwd);
			apidata.put("new_pwd", newpwd);

			req.sendPostRequest(req.createPostData("user", "updateUserPwd", apidata));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Pushes profile fields over the socket, with null or empty strings (per StringTools.isEmp)
	 * sent as "". It then takes over both the error and the close handler of loginClient, so later
	 * closes post 500 to handler_change instead of any handler set through setOnCloseHandler.
	 */
	public void updateUserInfoForSocket(final Handler handler_change, UserInfo ui) {
		JSONObject connectorJson = new JSONObject();
		try {
			String user_name_s;
			connectorJson.put("user_name", StringTools.isEmp(ui.getUser_name()) ? "" : ui.getUser_name());
			connectorJson.put("sex", ui.getSex());
			connectorJson.put("address", StringTools.isEmp(ui.getAddress()) ? "" : ui.getAddress());
			connectorJson.put("signature", StringTools.isEmp(ui.getSignature()) ? "" : ui.getSignature());
			connectorJson.put("two_code", StringTools.isEmp(ui.getTwo_code()) ? "" : ui.getTwo_code());
			connectorJson.put("avatar", StringTools.isEmp(ui.getAvatar()) ? "" : ui.getAvatar());
			connectorJson.put("office", StringTools.isEmp(ui.getOffice()) ? "" : ui.getOffice());
			connectorJson.put("mail", "");
			connectorJson.put("other_tel", "");
			connectorJson.put("weixin", "");
			connectorJson.put("business", StringTools.isEmp(ui.getBusiness()) ? "" : ui.getBusiness());
			connectorJson.put("company_name", StringTools.isEmp(ui.getCompany_name()) ? "" : ui.getCompany_name());
			// An empty or null user_name is converted from a single space instead, so
			// getQuanPinyin always receives a non-empty string.
			if (ui.getUser_name() != null && !ui.getUser_name().equals(""))
				user_name_s = PinYin4j.getQuanPinyin(ui.getUser_name());
			else
				user_name_s = PinYin4j.getQuanPinyin(" ");
			// For example, a pinyin result of "zhangsan" sends firstchar "z"; a result of length 0
			// or 1 leaves firstchar out of the payload.
			if (user_name_s.length() > 1)
				connectorJson.put("firstchar", user_name_s.substring(0, 1));
			connectorJson.put("nickname", StringTools.isEmp(ui.getNickname()) ? "" : ui.getNickname());
			connectorJson.put("company_url", StringTools.isEmp(ui.getCompany_url()) ? "" : ui.getCompany_url());

			loginClient.request("chat.userinfoHandler.changeinfo", connectorJson.toString(), handler_change);

		} catch (WebsocketNotConnectedException e1) {
			// A closed socket posts 500 here, not the 520 most socket calls use.
			handler_change.sendEmptyMessage(500);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (PomeloException e1) {
			e1.printStackTrace();
		}
		loginClient.setOnErrorHandler(new OnErrorHandler() {
			@Override
			public void onError(Exception e) {
				handler_change.sendEmptyMessage(500);
			}
		});
		// 关闭监听
		loginClient.setOnCloseHandler(new OnCloseHandler() {
			@Override
			public void onClose(int err, String mensaje, boolean control) {
				handler_change.sendEmptyMessage(500);
			}
		});

	}

	/**
	 * Pages a group's stored messages from message_id, with latest passed through, max set to
	 * pageSize and limit always 3.
	 */
	public void queryMyGroupLogMsg(int group_id, int message_id, boolean latest, int pageSize, final Handler handler) {
		JSONObject connectorJson = new JSONObject();
		try {
			connectorJson.put("group_id", group_id);
			connectorJson.put("message_id", message_id);
			connectorJson.put("latest", latest);
			connectorJson.put("max", pageSize);
			connectorJson.put("limit", 3);

			loginClient.request("chat.chatHandler.getGroupLeavemsg", connectorJson.toString(), handler);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (PomeloException e) {
			e.printStackTrace();
		} catch (WebsocketNotConnectedException e1) {
			handler.sendMessage(handler.obtainMessage(520));
		}

		loginClient.setOnErrorHandler(new OnErrorHandler() {
			@Override
			public void onError(Exception e) {
				handler.sendEmptyMessage(500);
			}
		});
	}

	/**
	 * Uses the message.userService.getMessage route, not the chat.chatHandler routes used by the
	 * group history calls.
	 */
	public void queryMySingleLogMsg(int user_id, int message_id, int pageSize, final Handler handler) {
		JSONObject connectorJson = new JSONObject();
		try {
			connectorJson.put("user_id", user_id);
			connectorJson.put("message_id", message_id);
			connectorJson.put("max", pageSize);
			// As in singleChat, a null loginClient means nothing is sent and handler gets no
			// message.
			if (loginClient != null)
				loginClient.request("message.userService.getMessage", connectorJson.toString(), handler);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (PomeloException e) {
			e.printStackTrace();
		} catch (WebsocketNotConnectedException e) {
			handler.sendMessage(handler.obtainMessage(520));
		}

	}

	public void getMyNeed(Handler handler) {
		int user_id = -1;
		String token = null;
		if (user_id >= 0 && !StringTools.isEmp(token))
			try {
				Request req = new Request();
				req.setHandler(handler);
				HashMap<String, Object> apiData = new HashMap<String, Object>();
				apiData.put("user_id", user_id);
				apiData.put("token", token);
				req.sendPostRequest(req.createPostData("Industry", "getIndusCount", apiData));
			} catch (Exception e) {
				e.printStackTrace();
			}

	}
}
