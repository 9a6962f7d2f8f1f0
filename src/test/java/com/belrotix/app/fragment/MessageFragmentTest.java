/*
 * Robolectric tests of the message tab, found under fragment tag "3". Logged out, its taps show
 * the unlogin toast and open the login screen. After login, the message list and one message's
 * detail show. A second account that logs in while offline must not see the first account's saved
 * messages. Customer-service chat needs a login and no chat conflict. content looks up the
 * fragment's view on every call, because it is read again after logins and logouts.
 */
package com.belrotix.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.belrotix.app.AppContext;
import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;
import com.belrotix.app.ui.LoginActivity;
import com.belrotix.app.ui.MainActivity;
import com.belrotix.app.ui.MessageActivity;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.easemob.chatuidemo.activity.ChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class MessageFragmentTest extends AppTestBase {

	private static View content(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentByTag("3").getView();
	}

	@Test
	public void loginThenReadMessagesAndOneMessagesDetail() {
		final MainActivity main = startMain(3);
		content(main).findViewById(R.id.unlogin_layout).performClick();
		assertEquals(main.getString(R.string.unlogin), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		login("13800000001");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The messages arrive after the login, so the test waits for one of them to be
				// drawn.
				return visibleText(content(main)).contains("您明天上午10:00有一节钢琴课");
			}
		});
		String list = visibleText(content(main));
		assertTrue(list.contains("欢迎来到音乐教学平台"));
		// The empty-list text must be gone once messages are shown.
		assertFalse(list.contains(main.getString(R.string.ui_no_messon_tv)));

		ListView listView = (ListView) content(main).findViewById(R.id.listview);
		View row = null;
		// The loop keeps the last visible row whose text has that title. If none matches, row
		// stays null and the click below throws.
		for (int i = 0; i < listView.getChildCount(); i++) {
			if (visibleText(listView.getChildAt(i)).contains("课程提醒")) {
				row = listView.getChildAt(i);
			}
		}
		row.findViewById(R.id.message_item_layout).performClick();
		final MessageActivity detail = startNext(main, MessageActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(detail.getWindow().getDecorView()).contains("课程提醒");
			}
		});
		assertTrue(visibleText(detail.getWindow().getDecorView()).contains("您明天上午10:00有一节钢琴课"));
		// The detail's back control finishes the activity.
		detail.findViewById(R.id.tuichu_xiaoxi_rl).performClick();
		assertTrue(detail.isFinishing());

		// Another account that logs in as the phone goes offline sees none of these saved messages.
		AppContext.getInstance().logout();
		final ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The Runnable given to login clears the active network. The wait then expects the tab to
		// show NETWORK_ERROR rather than the messages saved for the first account.
		login("13800000002", new Runnable() {
			@Override
			public void run() {
				shadowOf(cm).setActiveNetworkInfo(null);
			}
		});
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((EmptyLayout) content(main).findViewById(R.id.error_layout)).getErrorState() == EmptyLayout.NETWORK_ERROR;
			}
		});
		assertFalse(visibleText(content(main)).contains("您明天上午10:00有一节钢琴课"));
	}

	@Test
	public void chatWithCustomerServiceNeedsALoginWithoutConflict() {
		MainActivity main = startMain(3);
		View chat = content(main).findViewById(R.id.banner_rightbtn_img_layout);
		chat.performClick();
		assertEquals(main.getString(R.string.unlogin), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		login("13800000002");
		chat.performClick();
		ChatActivity chatActivity = startNext(main, ChatActivity.class);
		// The chat screen opens with the userId extra that the tab sets for the chat.
		assertEquals("136864", chatActivity.getIntent().getStringExtra("userId"));

		// A chat account in conflict, or a logout, sends the user to the login screen again.
		main.isConflict = true;
		// While isConflict is true, a tap on chat starts LoginActivity even though the user is
		// still logged in.
		chat.performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		main.isConflict = false;
		AppContext.getInstance().logout();
		// settle lets the logout reach the tab before the check that the login prompt is visible
		// again.
		settle(200);
		assertEquals(View.VISIBLE, content(main).findViewById(R.id.unlogin_layout).getVisibility());
		chat.performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}
}
