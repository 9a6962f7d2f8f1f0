/*
 * Checks a logged-in user's My Coupons screen: listing the server's coupons, adding one by code,
 * and the refusals. The server's answer to an add arrives as a toast some time after the tap, so
 * waitForToast waits for that text instead of reading the latest toast at once. The two tests log
 * in with different phone numbers.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class MyCouponActivityTest extends AppTestBase {

	private static void waitForToast(final String text) {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void seeCouponsAndAddOneByCode() {
		MainActivity main = startMain(4);
		login("13800000001");
		main.getSupportFragmentManager().findFragmentByTag("4").getView().findViewById(R.id.my_coupons_layout).performClick();
		MyCouponActivity coupons = startNext(main, MyCouponActivity.class);
		final ListView list = (ListView) coupons.findViewById(R.id.listview);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(list).contains("新人礼券");
			}
		});
		// Opened from the Me tab, the add box is shown and the "don't use" option stays hidden.
		assertEquals(View.VISIBLE, coupons.findViewById(R.id.add_coupon_layout).getVisibility());
		assertEquals(View.GONE, coupons.findViewById(R.id.unuse_coupon_layout).getVisibility());

		EditText code = (EditText) coupons.findViewById(R.id.edit_content_tv);
		code.setText("SAVE50");
		coupons.findViewById(R.id.add_btn_tv).performClick();
		waitForToast("添加成功");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(list).contains("立减券");
			}
		});
		// The new coupon joins the list and the earlier one stays.
		assertTrue(visibleText(list).contains("新人礼券"));
	}

	@Test
	public void emptyCodeAndSecondUseAreRefused() {
		MainActivity main = startMain(4);
		login("13800000002");
		main.getSupportFragmentManager().findFragmentByTag("4").getView().findViewById(R.id.my_coupons_layout).performClick();
		MyCouponActivity coupons = startNext(main, MyCouponActivity.class);
		coupons.findViewById(R.id.add_btn_tv).performClick();
		// An empty field is refused with a string resource, before anything is sent.
		assertEquals(coupons.getString(R.string.coupon_code_empty_tips), ShadowToast.getTextOfLatestToast());

		EditText code = (EditText) coupons.findViewById(R.id.edit_content_tv);
		code.setText("TRIAL100");
		coupons.findViewById(R.id.add_btn_tv).performClick();
		waitForToast("添加成功");
		coupons.findViewById(R.id.add_btn_tv).performClick();
		// Adding the same code a second time, and adding an unknown code, each get the server's
		// refusal toast.
		waitForToast("该优惠码已被使用");
		code.setText("NOSUCHCODE");
		coupons.findViewById(R.id.add_btn_tv).performClick();
		waitForToast("优惠码不存在");
	}
}
