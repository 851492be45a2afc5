package com.welvito.mrrck.Model.HttpManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.welvito.mrrck.Model.Bean.Response.FriendCircleResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Turning a server reply into beans: a list whose items carry JSON in strings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParserTest {

	@Test
	public void readsTheFriendCircleByItemType() {
		String data = "{\"total\":2,\"list\":["
				+ "{\"id\":1,\"type\":1,\"link\":\"{\\\"url\\\":\\\"http://x.example/\\\",\\\"title\\\":\\\"T\\\"}\","
				+ "\"contentEx\":\"{\\\"jobId\\\":\\\"9\\\",\\\"jobName\\\":\\\"Cook\\\"}\"},"
				+ "{\"id\":2,\"type\":2,\"link\":\"\",\"contentEx\":\"{\\\"id\\\":\\\"4\\\",\\\"content\\\":\\\"hi\\\"}\"}]}";
		FriendCircleResponseBean circle = Parser.parseFriendCircle(data);
		assertEquals(2, circle.getList().size());
		assertEquals("Cook", circle.getList().get(0).getBean().getJobName());
		assertEquals("T", circle.getList().get(0).getLinkBean().getTitle());
		assertNull(circle.getList().get(1).getLinkBean());
		assertEquals("hi", circle.getList().get(1).getBean().getContent());
		assertNull(Parser.parseFriendCircle("{\"list\":[{\"type\":1,\"contentEx\":\"oops\"}]}"));
	}

	/** A reply that is not JSON still gives a result that a screen's check can compare. */
	@Test
	public void aReplyThatIsNotJsonFailsTheResultCheck() {
		assertFalse(Parser.parseResponse("<html>502 Bad Gateway</html>").getResult().equalsIgnoreCase("1000"));
	}
}
