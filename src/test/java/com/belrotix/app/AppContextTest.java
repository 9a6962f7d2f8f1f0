package com.belrotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.belrotix.app.ui.MainActivity;
import com.belrotix.app.ui.TeacherDetailNewActivity;
import com.belrotix.app.ui.WebActivity;
import com.belrotix.app.ui.WebViewBrowserActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;

import java.util.concurrent.Callable;

/**
 * A tap on a push notification: the handler AppContext registers stores the message's target and
 * jumps there from the screen on top.
 */
public class AppContextTest extends AppTestBase {

	/** Taps a notification that carries the given extras, as key, value pairs. */
	private static Activity tapNotification(String... extras) {
		UMessage msg = new UMessage();
		for (int i = 0; i < extras.length; i += 2) {
			msg.extra.put(extras[i], extras[i + 1]);
		}
		AppContext app = AppContext.getInstance();
		Activity top = AppManager.getInstance().currentActivity();
		PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, msg);
		return top;
	}

	@Test
	public void pushToAWebPage() {
		MainActivity main = startMain(0);
		Activity top = tapNotification("jumpType", "H5", "title", "暑期活动", "uri", server.getBaseUrl() + "res/article/1.html");
		assertEquals(main, top);
		WebViewBrowserActivity web = startNext(top, WebViewBrowserActivity.class);
		assertEquals(-1, web.getIntent().getIntExtra("h5", 0));
		assertTrue(visibleText(web.getWindow().getDecorView()).contains("暑期活动"));
	}

	@Test
	public void pushToTheArtsCircleTab() {
		// the running main screen gets the start and turns to the arts circle; no second one starts
		final MainActivity main = startMain(0);
		Activity top = tapNotification("jumpType", "artsCircle");
		assertSame(main, startNext(top, MainActivity.class));
		assertTrue(((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(2).isSelected());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(main.getWindow().getDecorView()).contains("陪孩子学琴的第一个月，记录一下。");
			}
		});
	}

	@Test
	public void pushToAnArticleWithShare() {
		startMain(0);
		Activity top = tapNotification("jumpType", "artsCircleDetail", "title", "如何练琴", "content", "每天半小时",
				"uri", server.getBaseUrl() + "res/article/1.html", "imgUrl", "");
		WebActivity article = startNext(top, WebActivity.class);
		String text = visibleText(article.getWindow().getDecorView());
		assertTrue(text, text.contains("如何练琴"));
		assertEquals(android.view.View.VISIBLE, article.findViewById(R.id.share_btn_layout).getVisibility());
	}

	@Test
	public void pushToATeacherAndUnknownTargets() {
		// A tap that starts the app's process finds no screen to start from, and opens nothing.
		assertNull(tapNotification("jumpType", "teacherDetail", "teacher_id", "2001"));
		startMain(0);
		Activity top = tapNotification("jumpType", "teacherDetail", "teacher_id", "2001");
		final TeacherDetailNewActivity detail = startNext(top, TeacherDetailNewActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(detail.getWindow().getDecorView()).contains("王丽");
			}
		});

		// A message without a known jumpType opens nothing.
		top = tapNotification("jumpType", "lesson");
		assertNull(nextStarted(top));
		top = tapNotification();
		assertNull(nextStarted(top));
	}
}
