package com.belrotix.app.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * View measuring helpers.
 */
public class ViewUtils {

	/**
	 * Height in pixels of text laid out at textSize pixels within width pixels.
	 */
	public static int getTextHeight(Context context, String text, int textSize, int width) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return textView.getMeasuredHeight();
	}

	/**
	 * Sum of the heights of all rows of the list's adapter, each measured unconstrained (a text
	 * row counts as one line), plus itemSpacing pixels per row and the dividers between rows.
	 */
	public static int getListViewHeight(ListView listView, int itemSpacing) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return 0;
		}
		int count = adapter.getCount();
		int total = 0;
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			total += item.getMeasuredHeight() + itemSpacing;
		}
		if (count > 1) {
			total += listView.getDividerHeight() * (count - 1);
		}
		return total;
	}
}
