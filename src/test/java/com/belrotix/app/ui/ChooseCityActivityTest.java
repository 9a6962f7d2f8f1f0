/*
 * Checks the city chooser opened from the home banner's left button. It covers the three cities
 * listed, choosing one from the list or from the located-city header, and how the header treats an
 * unserved city or a location without a name. The located city comes from the system properties
 * amap.city and amap.citycode, set before the main activity starts. Choosing a city finishes the
 * chooser, and the home then shows that city's name and its teachers.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.belrotix.app.AppContext;
import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;

import org.junit.Test;

import java.util.concurrent.Callable;

public class ChooseCityActivityTest extends AppTestBase {

	private static ChooseCityActivity openCities(MainActivity main) {
		main.findViewById(R.id.banner_leftbtn_layout).performClick();
		final ChooseCityActivity cities = startNext(main, ChooseCityActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return cities.adapter.getDataSize() > 0;
			}
		});
		return cities;
	}

	private static void waitForHome(final MainActivity main, final String city, final String teacher) {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for both the banner city name and a teacher of that city, so the asserts
				// after it see the reloaded list.
				return city.equals(((TextView) main.findViewById(R.id.banner_left_tv)).getText().toString())
						&& visibleText(main.findViewById(R.id.listview)).contains(teacher);
			}
		});
	}

	@Test
	public void aChosenCityIsShownOnTheHomeWithItsTeachers() {
		MainActivity main = startMain(0);
		ChooseCityActivity cities = openCities(main);
		String rows = visibleText(cities.listview);
		assertTrue(rows.contains("北京") && rows.contains("上海") && rows.contains("广州"));
		assertEquals(3, cities.adapter.getDataSize());

		// Position 2 is the third listed city, and its code 020 becomes the shown city code.
		cities.listview.performItemClick(null, 2, 0);
		assertTrue(cities.isFinishing());
		waitForHome(main, "广州", "赵敏");
		assertEquals("020", AppContext.getShowCityCode());
		assertFalse(visibleText(main.findViewById(R.id.listview)).contains("王丽"));
	}

	@Test
	public void theHeaderOffersTheLocatedCity() {
		System.setProperty("amap.city", "上海市");
		System.setProperty("amap.citycode", "021");
		MainActivity main = startMain(0);
		ChooseCityActivity cities = openCities(main);
		// The trailing 市 of the located name is dropped for display.
		assertEquals("上海", cities.select_city_name_tv.getText().toString());
		assertEquals(View.GONE, cities.close_tv.getVisibility());

		cities.select_city_name_layout.performClick();
		assertTrue(cities.isFinishing());
		waitForHome(main, "上海", "陈晨");
		assertEquals("021", AppContext.getShowCityCode());
	}

	@Test
	public void aLocatedCityWithoutServiceCannotBeChosen() {
		System.setProperty("amap.city", "深圳市");
		System.setProperty("amap.citycode", "0755");
		ChooseCityActivity cities = openCities(startMain(0));
		assertEquals("深圳", cities.select_city_name_tv.getText().toString());
		assertEquals(View.VISIBLE, cities.close_tv.getVisibility());
		assertEquals("(尚未开通,敬请期待)", cities.close_tv.getText().toString());
		// For an unserved city, the header shows a notice and its layout is disabled, so tapping
		// it chooses nothing.
		assertFalse(cities.select_city_name_layout.isEnabled());
	}

	@Test
	public void aLocationWithoutACityNameKeepsThePlaceholder() {
		// An empty city name keeps the placeholder even though a city code is set.
		System.setProperty("amap.city", "");
		System.setProperty("amap.citycode", "021");
		ChooseCityActivity cities = openCities(startMain(0));
		assertEquals("获取定位", cities.select_city_name_tv.getText().toString());
		assertEquals(View.GONE, cities.close_tv.getVisibility());
	}
}
