package com.welvito.mrrck.Control.Logic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The login rules: phone and password checks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginLogicTest {

	@Test
	public void checksPhoneAndPassword() {
		LoginLogic logic = LoginLogic.getInstance();
		assertTrue(logic.checkTelNum("13912345678"));
		assertFalse(logic.checkTelNum("1391234567"));
		assertFalse(logic.checkTelNum("23912345678"));
		assertTrue(logic.checkPWD("abc_123"));
		assertFalse(logic.checkPWD("abc 123"));
		assertFalse(logic.checkPWD(""));
	}
}
