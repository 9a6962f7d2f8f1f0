/*
 * Exercises the phone-and-code login screen: opening it from the Me tab, asking for a code, the
 * input checks, the agreement link and a wrong code. askCode types a phone number, taps the code
 * button and waits until the test server has recorded a code for that phone. The real code can
 * then be read back with lastCodeFor. A successful login is detected through AppContext's login
 * flag. The first test then checks the result code, the invite code stored on the server's user
 * and the name shown on the Me tab.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotix.app.AppContext;
import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class LoginActivityTest extends AppTestBase {

	/**
	 * Sets the text directly. Text watchers on the field still fire, and that is how the login
	 * button's enabled state follows the fields.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void askCode(Activity login, final String phone) {
		type(login, R.id.number_edit, phone);
		login.findViewById(R.id.huoqu_yanzheng_tv).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.lastCodeFor(phone) != null;
			}
		});
	}

	@Test
	public void loginFromTheMeTabWithAnInviteCodeShowsTheUserEverywhere() {
		final MainActivity main = startMain(1);
		main.setCurrentTab(3);
		// Visiting tabs 3 and 4 creates their fragments, so the fragment tagged "3" can be checked
		// after login along with tag "1".
		main.setCurrentTab(4);
		main.findViewById(R.id.tv_name).performClick();
		// Tapping the name while logged out shows the unlogin toast and starts the login screen.
		assertEquals(main.getString(R.string.unlogin), ShadowToast.getTextOfLatestToast());
		LoginActivity login = startNext(main, LoginActivity.class);

		askCode(login, "13911112222");
		// With only the phone filled in, the login button stays disabled. Typing the code enables
		// it.
		assertFalse(login.findViewById(R.id.login_tv).isEnabled());
		type(login, R.id.yanzheng_et, server.lastCodeFor("13911112222"));
		assertTrue(login.findViewById(R.id.login_tv).isEnabled());
		type(login, R.id.invite_et, "S1001");
		((CheckBox) login.findViewById(R.id.check_checkbox)).setChecked(true);
		login.findViewById(R.id.login_tv).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppContext.getInstance().isLogin();
			}
		});

		assertTrue(login.isFinishing());
		// The login screen finishes and hands RESULT_OK back to its caller.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		String userId = AppContext.getInstance().getLoginUser().getUserId();
		assertEquals("S1001", server.userOf(userId).get("invited_by").getAsString());
		// The Me tab shows the server's user; the Lessons and Messages tabs drop their prompt.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The Me tab updates after the login answer, so the name is waited for rather than
				// asserted at once.
				return "用户2222".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString());
			}
		});
		for (String tab : new String[] { "1", "3" }) {
			View prompt = main.getSupportFragmentManager().findFragmentByTag(tab).getView()
					.findViewById(R.id.unlogin_layout);
			assertEquals(View.GONE, prompt.getVisibility());
		}
	}

	@Test
	public void theAgreementLinkShowsTheServersArticle() {
		MainActivity main = startMain(4);
		main.findViewById(R.id.tv_name).performClick();
		LoginActivity login = startNext(main, LoginActivity.class);
		login.findViewById(R.id.yonghu_xieyi_tv).performClick();
		WebViewBrowserActivity browser = startNext(login, WebViewBrowserActivity.class);
		final WebView web = (WebView) browser.findViewById(R.id.webview);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(web).getLastLoadedUrl() != null;
			}
		});
		// The article address is built from the server's base URL.
		assertEquals(server.getBaseUrl() + "res/article/6.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void inputChecksAndAWrongCodeKeepTheUserLoggedOut() {
		MainActivity main = startMain(4);
		main.findViewById(R.id.tv_name).performClick();
		LoginActivity login = startNext(main, LoginActivity.class);
		// Three bad phone numbers, each matched to its own toast: empty, ten digits, and eleven
		// digits that fail the format check.
		String[] phones = { "", "1391111222", "23911112222" };
		int[] tips = { R.string.tip_please_input_username, R.string.tip_please_input_11,
				R.string.tip_please_input_correct };
		for (int i = 0; i < phones.length; i++) {
			type(login, R.id.number_edit, phones[i]);
			login.findViewById(R.id.huoqu_yanzheng_tv).performClick();
			assertEquals(login.getString(tips[i]), ShadowToast.getTextOfLatestToast());
			if (i > 0) {
				// The login button is enabled only once both fields hold text.
				type(login, R.id.yanzheng_et, "123456");
				// The login button repeats the same phone checks as the code button and shows the
				// same toast.
				login.findViewById(R.id.login_tv).performClick();
				assertEquals(login.getString(tips[i]), ShadowToast.getTextOfLatestToast());
			}
		}

		askCode(login, "13933334444");
		// A single space counts as no code: the code toast comes first.
		type(login, R.id.yanzheng_et, " ");
		login.findViewById(R.id.login_tv).performClick();
		assertEquals(login.getString(R.string.tip_please_input_vercode), ShadowToast.getTextOfLatestToast());
		// Picks a code that is sure to differ from the one the server sent.
		String wrong = server.lastCodeFor("13933334444").equals("000000") ? "111111" : "000000";
		type(login, R.id.yanzheng_et, wrong);
		login.findViewById(R.id.login_tv).performClick();
		// The agreement check comes after the field checks and before any request is made.
		assertEquals(login.getString(R.string.tip_please_checkbox), ShadowToast.getTextOfLatestToast());

		((CheckBox) login.findViewById(R.id.check_checkbox)).setChecked(true);
		login.findViewById(R.id.login_tv).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The server's error toast leaves the user logged out and the screen open.
		assertFalse(AppContext.getInstance().isLogin());
		assertFalse(login.isFinishing());
	}
}
