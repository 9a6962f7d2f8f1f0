/*
 * Checks the screen shown after a one-to-one class payment. It logs in, opens the pay screen for
 * class 3001, then opens PaySucceedActivity for the user's newest order. It waits for the screen
 * to fill in, then checks the lesson name, the suggested article and the share setup. It taps each
 * share button, the order-detail link and the article link, then the home button, which must
 * finish both the success screen and the pay screen.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

public class PaySucceedActivityTest extends AppTestBase {

	/**
	 * Builds the intent the success screen reads: a pay_enter_order flag, the order number and the
	 * lesson name shown at the top.
	 */
	private static PaySucceedActivity open(String orderNo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySucceedActivity.class);
		intent.putExtra("pay_enter_order", true);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("lessonName", "钢琴启蒙一对一");
		return start(PaySucceedActivity.class, intent);
	}

	@Test
	public void afterPaymentShareViewTheOrderReadTheArticleAndGoHome() {
		OnebyonefirstPayActivityTest.startLoggedIn("13800000001");
		OnebyonefirstPayActivity pay = OnebyonefirstPayActivityTest.openPay("3001");
		// The newest preset order of user 1001 is a paid one for class 3001.
		final String orderNo = server.orderNosOf("1001").get(0);
		final PaySucceedActivity ok = open(orderNo);
		final UMSocialService share = UMServiceFactory.getUMSocialService("yihaoxue");
		// Polls until both the article title has text and the share service carries the lesson
		// name, so the assertions below never see a half-filled screen.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ok.lesson_title_tv.getText().length() > 0 && "钢琴启蒙一对一".equals(share.shareTitle);
			}
		});
		assertEquals("钢琴启蒙一对一", ok.show_lesson_name_tv.getText().toString());
		assertEquals("坚持练琴的五个小方法", ok.lesson_title_tv.getText().toString());
		assertTrue(share.shareLink.endsWith("/res/class/3001.html"));

		// Each share button records its platform on the share service, so lastPlatform shows which
		// button was handled last.
		ok.whatchar_layout.performClick();
		assertEquals(SHARE_MEDIA.WEIXIN, share.lastPlatform);
		ok.qq_layout.performClick();
		assertEquals(SHARE_MEDIA.QQ, share.lastPlatform);

		ok.inout_detail_tv.performClick();
		// The detail screen must be given the same order number the success screen was opened
		// with.
		Intent detail = nextStarted(ok);
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(orderNo, detail.getStringExtra("orderNo"));

		ok.lesson_more_tv.performClick();
		Intent article = nextStarted(ok);
		assertEquals(WebViewBrowserActivity.class.getName(), article.getComponent().getClassName());
		assertTrue(article.getStringExtra("uri").endsWith("/res/article/2.html"));
		assertEquals("坚持练琴的五个小方法", article.getCharSequenceExtra("title").toString());

		// Going home closes the pay screen too, not only this one.
		ok.back_home_layout.performClick();
		assertTrue(ok.isFinishing());
		assertTrue(pay.isFinishing());

		// A second screen for the same order checks that finish_tv alone closes it.
		PaySucceedActivity again = open(orderNo);
		again.findViewById(R.id.finish_tv).performClick();
		assertTrue(again.isFinishing());
	}
}
