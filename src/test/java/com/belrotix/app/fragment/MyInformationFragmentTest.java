/*
 * Robolectric tests of the tab shown by startMain(4), with views found straight on MainActivity.
 * They cover the logout-and-exit dialog, clearing the cache and the update check in settings, an
 * avatar preview that needs a login, showing and sharing the invite code, and feedback that
 * refuses blank text. loggedInMe only starts the tab and logs in. Server replies arrive
 * asynchronously, so waitForToast and waitForName poll for the toast or name the test expects.
 */
package com.belrotix.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotix.app.AppContext;
import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;
import com.belrotix.app.ui.FeedBackActivity;
import com.belrotix.app.ui.ImagePreviewActivity;
import com.belrotix.app.ui.LoginActivity;
import com.belrotix.app.ui.MainActivity;
import com.belrotix.app.ui.MyInviteCodeActivity;
import com.belrotix.app.ui.SettingActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

public class MyInformationFragmentTest extends AppTestBase {

	/**
	 * It returns without waiting, so callers wait for whatever they need themselves.
	 */
	private static MainActivity loggedInMe(String phone) {
		MainActivity main = startMain(4);
		login(phone);
		return main;
	}

	private static void waitForToast(final String text) {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Only the latest toast is compared, so a matching toast that a later one replaced
				// does not end the wait.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private static void waitForName(final MainActivity main, final String name) {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The name view shows the profile name when logged in and the unlogged text after
				// a logout.
				return name.equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString());
			}
		});
	}

	@Test
	public void logoutThenExit() {
		MainActivity main = loggedInMe("13800000001");
		waitForName(main, "小明妈妈");

		main.findViewById(R.id.tuichu_tv).performClick();
		// The latest dialog is the one that the exit entry just opened, and its logout row logs
		// out straight away.
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_loginout).performClick();
		assertFalse(AppContext.getInstance().isLogin());
		assertEquals(main.getString(R.string.tip_logout_success), ShadowToast.getTextOfLatestToast());
		waitForName(main, main.getString(R.string.tip_unlogin_con_text));

		// Logged out, the dialog offers only the exit.
		main.findViewById(R.id.tuichu_tv).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Logged out, the logout row is hidden and only the exit row can be tapped, which finishes
		// the activity.
		assertEquals(View.GONE, dialog.findViewById(R.id.rl_loginout).getVisibility());
		dialog.findViewById(R.id.rl_app_exit).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void settingsClearTheCacheAndFindTheNewerVersion() throws Exception {
		MainActivity main = startMain(4);
		main.findViewById(R.id.title_rightbtn_img_layout).performClick();
		SettingActivity setting = startNext(main, SettingActivity.class);

		// An empty file placed in the cache directory gives the clear action something to delete.
		File cached = new File(setting.getCacheDir(), "page.cache");
		new FileOutputStream(cached).close();
		setting.findViewById(R.id.clear_cache_layout).performClick();
		assertEquals(setting.getString(R.string.setting_clear_cache_success), ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());

		// The server's latest version is 2, the app's versionCode 1.
		setting.findViewById(R.id.check_update_layout).performClick();
		// The version check replies asynchronously, so the test waits for its toast instead of
		// reading it at once.
		waitForToast(setting.getString(R.string.setting_has_new_version));
	}

	@Test
	public void theAvatarOpensItsPreviewOnlyWhenLoggedIn() {
		MainActivity main = startMain(4);
		main.findViewById(R.id.iv_avatar).performClick();
		assertEquals(main.getString(R.string.unlogin), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		login("13922220001");
		main.findViewById(R.id.iv_avatar).performClick();
		Intent preview = nextStarted(main);
		assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
		// The URL is searched for in the extras' string form, so only its presence is checked and
		// not which key holds it.
		assertTrue(preview.getExtras().toString().contains(server.getBaseUrl() + "res/img/orange.png"));
	}

	@Test
	public void theInviteCodeIsShownAndGoesToTheShareStandIn() {
		MainActivity main = loggedInMe("13800000002");
		main.findViewById(R.id.my_code_layout).performClick();
		final MyInviteCodeActivity invite = startNext(main, MyInviteCodeActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The invite code is loaded after the screen starts, so the wait ends when the
				// text view holds it.
				return "S1002".equals(((TextView) invite.findViewById(R.id.text_tv)).getText().toString());
			}
		});

		invite.findViewById(R.id.whatchar_layout).performClick();
		// The share service is read back for the platform, title, content and link that the WeChat
		// entry recorded.
		UMSocialService share = UMServiceFactory.getUMSocialService("yihaoxue");
		assertEquals(SHARE_MEDIA.WEIXIN, share.lastPlatform);
		assertEquals("邀请好友一起学音乐", share.shareTitle);
		assertTrue(share.shareContent.contains("S1002"));
		// The shared link must end with the invite page path carrying the same code.
		assertTrue(share.shareLink.endsWith("/res/invite.html?code=S1002"));
	}

	@Test
	public void feedbackNeedsTextAndNoLogin() {
		MainActivity main = startMain(4);
		main.findViewById(R.id.my_feedback_layout).performClick();
		FeedBackActivity feedback = startNext(main, FeedBackActivity.class);
		EditText text = (EditText) feedback.findViewById(R.id.comment_edit);

		// Both the empty string and whitespace-only text are refused with the same toast, and the
		// server records no feedback for either.
		for (String blank : new String[] { "", "  \n " }) {
			text.setText(blank);
			feedback.findViewById(R.id.commit_layout).performClick();
			assertEquals("请输入你的反馈意见再提交！", ShadowToast.getTextOfLatestToast());
		}
		assertTrue(server.feedbacks().isEmpty());

		text.setText("希望增加周末的课程");
		feedback.findViewById(R.id.commit_layout).performClick();
		// The submission replies asynchronously, and after the success toast the screen finishes
		// itself.
		waitForToast(feedback.getString(R.string.feedback_commit_success_text));
		assertTrue(feedback.isFinishing());
		assertEquals(1, server.feedbacks().size());
		// The stored entry ends with ": " and the submitted text; whatever comes before it is not
		// checked.
		assertTrue(server.feedbacks().get(0).endsWith(": 希望增加周末的课程"));
	}
}
