package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrotix.app.AppContext;
import com.belrotix.app.AppTestBase;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

	@Test
	public void loginFromTheApp() {
		startMain(4);
		login("13912345678");
		assertTrue(AppContext.getInstance().isLogin());
		assertEquals("13912345678", AppContext.getInstance().getLoginUser().getMobile());
	}
}
