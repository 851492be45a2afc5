package com.welvito.mrrck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belrozo.pomelo.protocol.PomeloMessage;
import com.welvito.mrrck.Model.Bean.LevelBean;
import com.welvito.mrrck.Model.Bean.Request.InitDataRequestBean;
import com.welvito.mrrck.Model.Bean.Request.RegisterBean;
import com.welvito.mrrck.Model.Bean.Request.RegisterGetCodeBean;
import com.welvito.mrrck.Model.Bean.Response.InitDataResponseBean;
import com.welvito.mrrck.Model.Bean.Response.ResponseBean;
import com.welvito.mrrck.Model.Connect.ConnectServer;
import com.welvito.mrrck.Model.HttpManage.Parser;
import com.welvito.mrrck.Model.HttpManage.Request;
import com.welvito.mrrck.Model.HttpManage.RequestDataCreate;
import com.welvito.mrrck.Model.Imp.SmartDownloadProgressListener;
import com.welvito.mrrck.Model.Imp.SmartFileDownloader;
import com.welvito.mrrck.Model.SocketManage.LoginManager;
import com.welvito.mrrck.Model.db.DBImporter;
import com.welvito.mrrck.Model.db.Logic;
import com.welvito.mrrck.Model.info.ChatServerInfo;
import com.welvito.mrrck.stubserver.ApiServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stand-in servers reached through the app's own request, download and chat classes. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
	private Context ctx;
	private ApiServer api;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		api = TestServers.start();
	}

	/** Sends cmd/op as the app does and returns the parsed reply. */
	private ResponseBean post(String cmd, String op, Object params) throws Exception {
		final Message[] got = new Message[1];
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got[0] = Message.obtain(msg);
			}
		};
		Request.getInstance().sendRequest(h, RequestDataCreate.creataTitleMap(ctx), RequestDataCreate.creataBodyMap(ctx, cmd, op, params), 2);
		assertTrue("no reply to " + cmd + "/" + op, TestServers.await(() -> got[0] != null, 10000));
		assertEquals(0, got[0].what);
		assertEquals(2, got[0].arg1);
		return Parser.parseResponse((String) got[0].obj);
	}

	@Test
	public void initDataGivesAddresses() throws Exception {
		ResponseBean bean = post("system", "initdata", new InitDataRequestBean(""));
		assertEquals("1000", bean.getResult());
		InitDataResponseBean init = Parser.parseInitData(bean.getData());
		assertEquals("1", init.getUpdata());
		assertEquals(api.configHash, init.getHash());
		assertEquals(api.resUrl() + "config.db", init.getUrl());
		assertEquals(TestServers.chat.host(), init.getChatServerHost());
		assertEquals(String.valueOf(TestServers.chat.port()), init.getChatServerPort());
		assertEquals(api.resUrl(), init.getResUrl());
		assertEquals("0", Parser.parseInitData(post("system", "initdata", new InitDataRequestBean(api.configHash)).getData()).getUpdata());
		assertEquals("1001", post("system", "nosuchop", "").getResult());
	}

	@Test
	public void registerAndLogin() throws Exception {
		assertEquals("1000", post("user", "getvalidmsg", new RegisterGetCodeBean("reg", "13900000001")).getResult());
		String code = api.codes.get("13900000001/reg");
		assertEquals("1004", post("user", "register", new RegisterBean("13900000001", "secret", "000000")).getResult());
		ResponseBean reg = post("user", "register", new RegisterBean("13900000001", "secret", code));
		assertEquals("1000", reg.getResult());
		assertEquals(api.account("13900000001").session, reg.getSession());
		assertEquals(0, new JSONObject(reg.getData()).getJSONObject("userInfo").getInt("initFlag"));
	}

	@Test
	public void configDbDownloadsAndReads() throws Exception {
		File dir = new File(ctx.getCacheDir(), "dl");
		dir.mkdirs();
		final boolean[] done = new boolean[1];
		new SmartFileDownloader(ctx, api.resUrl() + "config.db", dir, 1, "config.db").download(new SmartDownloadProgressListener() {
			@Override
			public void onDownloadSize(int size) {
			}

			@Override
			public void onDownloadCompleted(boolean success) {
				done[0] = success;
			}
		});
		assertTrue(TestServers.await(() -> done[0], 10000));
		File file = new File(dir, "config.db");
		assertArrayEquals(api.configDb, Files.readAllBytes(file.toPath()));
		DBImporter.DB_PATH = ctx.getFilesDir().getPath();
		new DBImporter(ctx).copyDB(file);
		List<LevelBean> types = new Logic(ctx).getLevel("company_type");
		assertEquals(4, types.size());
		assertEquals("民营企业", types.get(0).getValue());
		assertEquals("广东深圳", new Logic(ctx).getCityName("302", "province_city"));
	}

	@Test
	public void gateGivesConnectorAndConnectorTakesSession() throws Exception {
		final JSONObject[] got = new JSONObject[2];
		LoginManager.getInstance().login(ctx, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0)
					got[0] = ((PomeloMessage.Message) msg.obj).getBodyJson();
			}
		});
		assertTrue(TestServers.await(() -> got[0] != null, 10000));
		assertEquals(TestServers.chat.host(), got[0].getString("host"));
		assertEquals(TestServers.chat.port(), got[0].getInt("port"));

		ApiServer.Account a = api.account("13900000002") != null ? api.account("13900000002") : api.addUser("13900000002", "pw", "Ann");
		String session = api.newSession(a);
		ChatServerInfo.socketIP = got[0].getString("host");
		ChatServerInfo.socketPort = got[0].getInt("port");
		ConnectServer.getInstance().login(ChatServerInfo.getInstance(), session, "pw", new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0)
					got[1] = ((PomeloMessage.Message) msg.obj).getBodyJson();
			}
		}, String.valueOf(a.id));
		assertTrue(TestServers.await(() -> got[1] != null, 10000));
		assertEquals(String.valueOf(a.id), got[1].getString("alias"));
		assertEquals(1, TestServers.chat.push(a.id, "onNotify", new JSONObject().put("likeNum", "1")));
	}
}
