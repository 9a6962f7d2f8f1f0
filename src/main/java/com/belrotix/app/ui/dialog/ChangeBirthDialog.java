/*
 * Bottom dialog whose content is built in code: a row with cancel, title and confirm, then year,
 * month and day wheels, each backed by a NumberAdapter. The select fields only position the
 * wheels, either in onCreate or at once through setDate if the dialog already exists. When the
 * year or month wheel stops, the day adapter's row count is recomputed for that month. Pressing
 * confirm reads the three wheel positions back as values, and any click dismisses the dialog.
 */
package com.belrotix.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotix.app.adapter.WheelViewAdapter;
import com.belrotix.app.widget.OnWheelChangedListener;
import com.belrotix.app.widget.OnWheelClickedListener;
import com.belrotix.app.widget.OnWheelScrollListener;
import com.belrotix.app.widget.WheelView;

import java.util.Calendar;

/**
 * 出生日期选择弹窗: three wheels for year, month and day. 确定 reports the chosen date to the
 * OnBirthListener as plain numbers ("1990", "1", "1") and closes the dialog.
 */
public class ChangeBirthDialog extends Dialog implements View.OnClickListener {

	/**
	 * The year wheel covers this many years up to the current one.
	 */
	private static final int YEAR_COUNT = 100;

	private final Context context;
	private final int maxYear;
	private final int minYear;
	private int selectYear;
	/**
	 * The default selection is January 1 of the current year, unless setDate changes it.
	 */
	private int selectMonth = 1;
	private int selectDay = 1;

	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private NumberAdapter yearAdapter;
	private NumberAdapter monthAdapter;
	private NumberAdapter dayAdapter;
	private TextView cancelTv;
	private TextView okTv;

	private OnBirthListener birthListener;

	public interface OnBirthListener {
		void onClick(String year, String month, String day);
	}

	public ChangeBirthDialog(Context context) {
		super(context);
		this.context = context;
		maxYear = Calendar.getInstance().get(Calendar.YEAR);
		// If the current year is Y, minYear is Y - 99, so the year wheel holds the 100 rows Y-99
		// through Y.
		minYear = maxYear - YEAR_COUNT + 1;
		selectYear = maxYear;
	}

	public void setBirthdayListener(OnBirthListener listener) {
		this.birthListener = listener;
	}

	/**
	 * The date shown when the dialog opens; month and day count from 1.
	 */
	public void setDate(int year, int month, int day) {
		// Wheel positions are computed as year - minYear, month - 1 and day - 1. The year should
		// lie between minYear and maxYear, and the day within that month's length.
		selectYear = year;
		selectMonth = month;
		selectDay = day;
		// Before onCreate the wheels are null, so the values are only stored and showDate applies
		// them when the dialog is created.
		if (yearWheel != null) {
			showDate();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window features requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(createContentView());
		Window window = getWindow();
		// Together with the next line, this makes the dialog full width and puts it at the bottom
		// of the screen.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		showDate();
	}

	private View createContentView() {
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.WHITE);

		// 取消 | 出生日期 | 确定
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		cancelTv = createTitleText("取消", 0xff777777);
		TextView titleTv = createTitleText("出生日期", 0xff303030);
		okTv = createTitleText("确定", 0xfffbc400);
		// Weights 1:2:1 give the title half the row and each button a quarter.
		titleLayout.addView(cancelTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		titleLayout.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
		titleLayout.addView(okTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		cancelTv.setOnClickListener(this);
		okTv.setOnClickListener(this);
		rootLayout.addView(titleLayout);

		LinearLayout wheelLayout = new LinearLayout(context);
		wheelLayout.setOrientation(LinearLayout.HORIZONTAL);
		yearAdapter = new NumberAdapter(context, minYear, maxYear, "年");
		monthAdapter = new NumberAdapter(context, 1, 12, "月");
		// The initial day count uses selectYear and selectMonth. showDate sets it again from the
		// wheel positions.
		dayAdapter = new NumberAdapter(context, 1, getDaysOfMonth(selectYear, selectMonth), "日");
		yearWheel = createWheel(yearAdapter);
		monthWheel = createWheel(monthAdapter);
		dayWheel = createWheel(dayAdapter);
		wheelLayout.addView(yearWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		wheelLayout.addView(monthWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		wheelLayout.addView(dayWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		rootLayout.addView(wheelLayout);

		// the month's day count follows the year and month once their wheels stop
		OnWheelScrollListener dateScrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				updateDays();
			}
		};
		// Only the year and month wheels get the listener, because scrolling the day wheel does
		// not change the month's length.
		yearWheel.addScrollingListener(dateScrollListener);
		monthWheel.addScrollingListener(dateScrollListener);
		return rootLayout;
	}

	private TextView createTitleText(String text, int color) {
		TextView textView = new TextView(context);
		// 12 dp is converted to pixels; at density 2.0 this gives 24 px of padding.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView.setTextColor(color);
		textView.setText(text);
		return textView;
	}

	private WheelView createWheel(final NumberAdapter adapter) {
		WheelView wheel = new WheelView(context);
		wheel.setVisibleItems(5);
		wheel.setViewAdapter(adapter);
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// This keeps the adapter's current row in step with the wheel, so the centred row
				// is drawn in the darker colour.
				adapter.setCurrentIndex(newValue);
			}
		});
		wheel.addClickingListener(new OnWheelClickedListener() {
			@Override
			public void onClicked(WheelView wheel, int itemIndex) {
				// Tapping a row turns the wheel until that row is in the centre, with animation.
				wheel.setCurrentItem(itemIndex, true);
			}
		});
		return wheel;
	}

	/**
	 * Turns the wheels to selectYear/selectMonth/selectDay.
	 */
	private void showDate() {
		// Year and month are set first so the day count matches the selected month before the day
		// position is applied.
		yearWheel.setCurrentItem(selectYear - minYear);
		yearAdapter.setCurrentIndex(yearWheel.getCurrentItem());
		monthWheel.setCurrentItem(selectMonth - 1);
		monthAdapter.setCurrentIndex(monthWheel.getCurrentItem());
		// The day count is read from the wheel positions, not from the select fields.
		dayAdapter.setMax(getDaysOfMonth(minYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem() + 1));
		dayWheel.setCurrentItem(selectDay - 1);
		dayAdapter.setCurrentIndex(dayWheel.getCurrentItem());
	}

	private void updateDays() {
		int year = minYear + yearWheel.getCurrentItem();
		int month = monthWheel.getCurrentItem() + 1;
		// February gives 29 rows in a leap year and 28 otherwise. The day wheel's position itself
		// is not moved.
		dayAdapter.setMax(getDaysOfMonth(year, month));
		dayAdapter.setCurrentIndex(dayWheel.getCurrentItem());
	}

	private static int getDaysOfMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// Clearing leaves the day at 1. Without it, today's day of the month could roll the date:
		// a 31 with February set leniently lands in March, which has 31 days.
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		// Calendar.MONTH counts from 0, so month 1 becomes 0 (January).
		calendar.set(Calendar.MONTH, month - 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	@Override
	public void onClick(View v) {
		// Cancel and confirm both dismiss the dialog, but only confirm with a listener set reports
		// a date. Year position 0 is reported as minYear.
		if (v == okTv && birthListener != null) {
			birthListener.onClick(String.valueOf(minYear + yearWheel.getCurrentItem()),
					String.valueOf(monthWheel.getCurrentItem() + 1),
					String.valueOf(dayWheel.getCurrentItem() + 1));
		}
		dismiss();
	}

	/**
	 * Rows min..max with a unit ("1990年"); the current row is drawn darker. All rows
	 * have one height, as the wheel needs.
	 */
	private static class NumberAdapter implements WheelViewAdapter {

		private final Context context;
		private final int min;
		/**
		 * max is not final because the day adapter's row count changes with the month.
		 */
		private int max;
		private final String unit;
		private int currentIndex = 0;
		private final DataSetObservable observable = new DataSetObservable();

		NumberAdapter(Context context, int min, int max, String unit) {
			this.context = context;
			this.min = min;
			this.max = max;
			this.unit = unit;
		}

		void setMax(int max) {
			// Observers are notified only on a real change, such as 31 to 30. Setting 31 again
			// sends nothing.
			if (this.max != max) {
				this.max = max;
				observable.notifyChanged();
			}
		}

		void setCurrentIndex(int index) {
			// This does not notify observers; it only changes which row getItem colours dark.
			currentIndex = index;
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			TextView textView = (TextView) getEmptyItem(convertView, parent);
			// Row index 0 shows min, so in the year adapter it shows minYear.
			textView.setText((min + index) + unit);
			textView.setTextColor(index == currentIndex ? 0xff303030 : 0xffaeaeae);
			return textView;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			// A recycled view is reused, and its text and size are reset so no old row's text
			// shows.
			TextView textView = (TextView) convertView;
			if (textView == null) {
				textView = new TextView(context);
				int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
				textView.setPadding(0, padding, 0, padding);
				textView.setGravity(Gravity.CENTER);
				textView.setSingleLine();
			}
			textView.setText("");
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			return textView;
		}

		@Override
		public int getItemsCount() {
			// The count includes both ends: min 1 and max 12 give 12 rows.
			return max - min + 1;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			observable.registerObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			observable.unregisterObserver(observer);
		}
	}
}
