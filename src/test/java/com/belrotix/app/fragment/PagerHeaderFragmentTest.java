package com.belrotix.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;
import com.belrotix.app.ui.MainActivity;
import com.belrotix.app.ui.TeacherDetailNewActivity;
import com.belrotix.app.ui.WebActivity;
import com.belrotix.app.ui.WebViewBrowserActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

/**
 * The arts-circle tab (tab 2): banners over the posts and articles pager.
 */
public class PagerHeaderFragmentTest extends AppTestBase {

	/** Opens tab 2 and waits for its banners and first posts. */
	static PagerHeaderFragment openArtsCircle() {
		startMain(2);
		final PagerHeaderFragment fragment = PagerHeaderFragment.instance;
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return fragment.adList.size() == 2
						&& visibleText(fragment.getView()).contains("陪孩子学琴的第一个月，记录一下。");
			}
		});
		return fragment;
	}

	/** Taps the view under root that shows text (or its clickable parent, as a finger would). */
	static void tapText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			View view = root;
			while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
				view = (View) view.getParent();
			}
			view.performClick();
			return;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			tapText(((ViewGroup) root).getChildAt(i), text);
		}
	}

	/** Opens the articles tab and returns its page. */
	static WebViewFragment openArticles(PagerHeaderFragment fragment) {
		tapText(fragment.getView().findViewById(R.id.pagerStrip), "文章");
		settle(300);
		assertEquals(1, ((ViewPager) fragment.getView().findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals(1, fragment.currentTab);
		return WebViewFragment.getInstance();
	}

	@Test
	public void bannersAndPostsThenBannerTaps() {
		PagerHeaderFragment fragment = openArtsCircle();
		String text = visibleText(fragment.getView());
		assertTrue(text.contains("动态"));
		assertTrue(text.contains("文章"));
		assertTrue(text.contains("小明妈妈"));

		// banner 11 links a page, banner 12 a teacher
		MainActivity main = MainActivity.instance;
		fragment.adGallery.performItemClick(null, 200, 200);
		Intent page = nextStarted(main);
		assertEquals(WebViewBrowserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.getBaseUrl() + "res/article/2.html", page.getStringExtra("uri"));
		assertEquals("艺术圈摄影大赛", page.getStringExtra("title"));
		fragment.adGallery.performItemClick(null, 201, 201);
		Intent teacher = nextStarted(main);
		assertEquals(TeacherDetailNewActivity.class.getName(), teacher.getComponent().getClassName());
		assertEquals("2002", teacher.getStringExtra("userId"));
	}

	@Test
	public void articlesTabOpensAnArticleThroughThePageScript() {
		PagerHeaderFragment fragment = openArtsCircle();
		WebViewFragment articles = openArticles(fragment);
		assertTrue(shadowOf(articles.mWebView).getLastLoadedUrl().endsWith("/artCircles.jsp"));

		// the page's script calls yhxClient.turn_yhx_client(title, content, shareUrl, imgUrl)
		WebViewFragment.YHXJavaScriptInterface bridge = (WebViewFragment.YHXJavaScriptInterface)
				shadowOf(articles.mWebView).getJavascriptInterface("yhxClient");
		bridge.turn_yhx_client("如何为孩子选择乐器", "选乐器", server.getBaseUrl() + "res/article/1.html", "");
		settle(100);
		Intent intent = nextStarted(MainActivity.instance);
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		Bundle data = intent.getBundleExtra("data");
		assertEquals("如何为孩子选择乐器", data.getString("title"));
		assertEquals(server.getBaseUrl() + "res/article/1.html", data.getString("shareUrl"));
		assertTrue(data.getBoolean("isSupportShare"));
	}
}
