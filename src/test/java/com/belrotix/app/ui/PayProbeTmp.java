package com.belrotix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belrotix.app.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayProbeTmp extends AppTestBase {
	static void shot(Activity a, String name) throws Exception {
		settle(1500);
		View root = a.getWindow().getDecorView();
		System.out.println("---- " + name + "\n" + visibleText(root) + "----");
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(new File("/tmp/pay-" + name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void shots() throws Exception {
		File probe = File.createTempFile("probe", ".png");
		FileOutputStream probeOut = new FileOutputStream(probe);
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, probeOut);
		probeOut.close();
		android.graphics.BitmapFactory.decodeFile(probe.getPath());
		startMain(1);
		login("13800000001");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OnebyonefirstPayActivity.class).putExtra("classId", "3001");
		shot(Robolectric.buildActivity(OnebyonefirstPayActivity.class, i).setup().get(), "one");
		i = new Intent(RuntimeEnvironment.getApplication(), OnebyMoreFirstPayActivity.class).putExtra("classId", "4001");
		shot(Robolectric.buildActivity(OnebyMoreFirstPayActivity.class, i).setup().get(), "more");
		i = new Intent(RuntimeEnvironment.getApplication(), ChargePayActivity.class).putExtra("classId", "3001")
				.putExtra("className", "钢琴启蒙一对一").putExtra("classAddress", "海淀区").putExtra("stillCharge", 2170.0)
				.putExtra("selectMode", 1).putExtra("curHour", 10f).putExtra("orderNo", "x");
		shot(Robolectric.buildActivity(ChargePayActivity.class, i).setup().get(), "charge");
		String no = server.orderNosOf("1001").get(0);
		i = new Intent(RuntimeEnvironment.getApplication(), PaySucceedActivity.class).putExtra("orderNo", no).putExtra("lessonName", "钢琴启蒙一对一").putExtra("pay_enter_order", true);
		shot(Robolectric.buildActivity(PaySucceedActivity.class, i).setup().get(), "ok");
		i = new Intent(RuntimeEnvironment.getApplication(), MyCouponActivity.class).putExtra("use_coupon", true);
		shot(Robolectric.buildActivity(MyCouponActivity.class, i).setup().get(), "coupon");
	}
}
