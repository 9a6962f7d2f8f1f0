package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;
import com.belrotix.app.fragment.PagerHeaderFragment;
import com.belrotix.app.fragment.WebViewFragment;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An arts-circle article: the articles tab's page script opens it in WebActivity, which shares it.
 */
public class WebActivityTest extends AppTestBase {

	/**
	 * Opens the articles tab of tab 2, which loads the stand-in's page; a link of the page then
	 * calls the bridge with the given title, content, share address and image, or, given none,
	 * with those of the page's first link.
	 */
	private static WebActivity openArticle(String... link) throws Exception {
		startMain(2);
		final MainActivity main = MainActivity.instance;
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return PagerHeaderFragment.instance != null && PagerHeaderFragment.instance.getView() != null;
			}
		});
		tapTab(PagerHeaderFragment.instance.getView().findViewById(R.id.pagerStrip), "文章");
		settle(300);
		WebView page = (WebView) WebViewFragment.getInstance().getScrollableView();
		String url = shadowOf(page).getLastLoadedUrl();
		assertEquals(server.getBaseUrl() + "webapp/app/artCircles.jsp", url);
		if (link.length == 0) {
			// the WebView runs no script here: the page's first link is read as the page would call it
			Scanner html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A");
			Matcher first = Pattern.compile("javascript:yhxClient.turn_yhx_client\\('(.*?)','(.*?)','(.*?)','(.*?)'\\)")
					.matcher(html.next());
			html.close();
			assertTrue(first.find());
			link = new String[] { first.group(1), first.group(2), first.group(3), first.group(4) };
		}
		Object bridge = shadowOf(page).getJavascriptInterface("yhxClient");
		Method call = bridge.getClass().getMethod("turn_yhx_client", String.class, String.class, String.class,
				String.class);
		call.setAccessible(true);
		call.invoke(bridge, (Object[]) link);
		settle(100);
		return startNext(main, WebActivity.class);
	}

	private static void tapTab(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			View view = root;
			while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
				view = (View) view.getParent();
			}
			view.performClick();
			return;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			tapTab(((ViewGroup) root).getChildAt(i), text);
		}
	}

	@Test
	public void readAnArticleAndShareIt() throws Exception {
		String url = server.getBaseUrl() + "res/article/1.html";
		WebActivity article = openArticle();
		assertEquals("如何为孩子选择乐器", ((TextView) article.findViewById(R.id.webview_itile_tv)).getText().toString());
		assertEquals(url, shadowOf(article.mWebView).getLastLoadedUrl());
		View share = article.findViewById(R.id.share_btn_layout);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		UMSocialService service = UMServiceFactory.getUMSocialService("yihaoxue");
		assertTrue(service.boardShown);
		assertEquals("如何为孩子选择乐器", service.shareTitle);
		assertEquals("根据孩子的年龄、兴趣和手型选择合适的乐器，比盲目跟风更重要。", service.shareContent);
		assertEquals(url, service.shareLink);

		// a phone link in the article goes to the dialer
		shadowOf(article.mWebView).getWebViewClient().shouldOverrideUrlLoading(article.mWebView, "tel:4001234567");
		Intent dial = nextStarted(article);
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:4001234567", dial.getDataString());
	}

	@Test
	public void anArticleWithoutAddressClosesAtOnce() throws Exception {
		WebActivity article = openArticle("空白", "", "", "");
		assertTrue(article.isFinishing());
	}
}
