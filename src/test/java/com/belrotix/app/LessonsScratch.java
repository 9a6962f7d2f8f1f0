package com.belrotix.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belrotix.app.ui.*;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;


@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonsScratch extends AppTestBase {

	static void shot(Activity a, String name) throws Exception {
		settle(1500);
		View root = a.getWindow().getDecorView();
		System.out.println("==== " + name + "\n" + visibleText(root));
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("/tmp/lessons-" + name + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void look() throws Exception {
		java.io.File probe = java.io.File.createTempFile("probe", ".png");
		FileOutputStream probeOut = new FileOutputStream(probe);
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, probeOut);
		probeOut.close();
		android.graphics.BitmapFactory.decodeFile(probe.getPath());
		MainActivity main = startMain(1);
		android.support.v4.app.FragmentManager fm = main.getSupportFragmentManager();
		fm.beginTransaction().remove(fm.findFragmentByTag("0")).commit();
		fm.executePendingTransactions();
		login("13800000001");
		shot(main, "tab1");
		View f = main.getSupportFragmentManager().findFragmentByTag("1").getView();
		f.findViewById(R.id.banner_rightbtn_tv_layout).performClick();
		shot(startNext(main, CalendarActivity.class), "calendar");
		android.widget.ListView lv = (android.widget.ListView) f.findViewById(R.id.listview);
		View row = null;
		for (int i = 0; i < lv.getChildCount(); i++) {
			if (lv.getChildAt(i).findViewById(R.id.lesson_layout) != null) { row = lv.getChildAt(i); break; }
		}
		row.findViewById(R.id.lesson_layout).performClick();
		shot(startNext(main, LessonActivity.class), "lessondetail");
		row.findViewById(R.id.eva_btn_tv).performClick();
		shot(startNext(main, EvaluateActivity.class), "evaluate");
		main.setCurrentTab(4);
		settle(500);
		View me = main.getSupportFragmentManager().findFragmentByTag("4").getView();
		me.findViewById(R.id.my_lessonorder_layout).performClick();
		LessonOrderActivity orders = startNext(main, LessonOrderActivity.class);
		shot(orders, "orders");
		android.widget.ListView ol = (android.widget.ListView) orders.findViewById(R.id.listview);
		ol.getChildAt(0).findViewById(R.id.message_item_layout).performClick();
		shot(startNext(orders, OrderDetailActivity.class), "orderdetail");
		me.findViewById(R.id.my_collect_layout).performClick();
		shot(startNext(main, MyFavoritesActivity.class), "favorites");
		me.findViewById(R.id.my_coupons_layout).performClick();
		shot(startNext(main, MyCouponActivity.class), "coupons");
	}
}
