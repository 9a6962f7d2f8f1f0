/*
 * Shows a month calendar for the logged-in user, with the lessons of the selected day listed under
 * it. onCreate inflates the layout, binds the views and calls initCalendar. initCalendar sets a
 * start date, fills the month labels and asks YHXApi for the month's marked days and the day's
 * lessons. The previous and next buttons and date selection repeat that cycle. Answers arrive
 * through monthHandler, which writes calendar.markedDays and redraws, and through lessonHandler,
 * which fills the list adapter. Each handler is wrapped by whileShown, which compares against
 * currentMonth or calendar.currentDate so that only answers for what is still on screen are used.
 */
package com.belrotix.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.message.PushAgent;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.adapter.CalendarLessonAdapter;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.LessonBean;
import com.belrotix.app.bean.LessonBeanList;
import com.belrotix.app.bean.OneMonthBean;
import com.belrotix.app.bean.Result;
import com.belrotix.app.cache.CacheManager;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import com.belrotix.app.base.ListBaseAdapter;

public class CalendarActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, AbsListView.OnScrollListener {

	private static final String cachePrefix = "calendar_lesson_";

	protected CalendarLessonAdapter adapter;

	protected int selectedIndex = -1;

	/**
	 * pageIndex is set only here, so it stays 0 in this class: showLessons clears the list before
	 * each add, and both cache keys end in 0.
	 */
	private int pageIndex = 0;
	protected Result lastResult;
	/**
	 * Data count recorded by refreshAdapter after each notify, and compared in showLessons with
	 * the adapter's new count.
	 */
	private int lastItemCount = 0;

	private Context context;

	@InjectView(R.id.calendar_lesson_listview)
	ListView mListView;

	// 切换月份的按钮
	@InjectView(R.id.next_mouth)
	RelativeLayout rlayoutNextmouth;

	@InjectView(R.id.last_mouth)
	RelativeLayout rlayoutLastmouth;
	// 关闭页面
	@InjectView(R.id.tuichu_xinxi_rl)
	RelativeLayout tuichu_xinxi_rl;

	@InjectView(R.id.title_tv)
	TextView title_tv;

	@InjectView(R.id.next_mouth_tv)
	TextView next_mouth_tv;

	@InjectView(R.id.calendarCenter)
	TextView calendarCenter;

	@InjectView(R.id.last_mouth_tv)
	TextView last_mouth_tv;

	@InjectView(R.id.calendar)
	CalendarView calendar;
	SimpleDateFormat dateFormat;
	String currentMonth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rili);
		setTitleName("日历");
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		context = this;
		ButterKnife.inject(this);
		initCalendar();
		initFonts();
		AppManager.getInstance().pushActivity(this);
	}

	private void initFonts() {
		TextView[] tvs = { title_tv, calendarCenter, last_mouth_tv,
				next_mouth_tv };
		for (int i = 0; i < tvs.length; i++) {
			FontsManager.getInstance(this).applyFont(tvs[i]);
		}
	}

	protected CalendarLessonAdapter createAdapter() {
		return new CalendarLessonAdapter();
	}

	/**
	 * The body is read twice: first as a generic Result for its success flag, then as a
	 * OneMonthBean whose result text is a comma-separated list of days, stored as-is in
	 * calendar.markedDays. Every path, an empty body included, ends in invalidate, so the calendar
	 * redraws with whatever marks it holds at that moment.
	 */
	final TextHttpResponseHandler monthHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int arg0, Header[] arg1, String arg2) {
			if (StringUtils.isEmpty(arg2)) {
				calendar.invalidate();
				return;
			}
			final Result res = JsonUtils.parseResult(arg2);
			if (res.isSuccess()) {
				OneMonthBean monthBean = JsonUtils.parseOneMonth(arg2);
				if (monthBean != null) {
					String[] array = monthBean.getResult().split(",");
					calendar.markedDays = array;
				}
			}

			calendar.invalidate();
		}

		@Override
		public void onFailure(int arg0, Header[] arg1, String arg2,
				Throwable arg3) {
		}
	};

	/**
	 * Hands an answer on to target only while the month (or, with byDay, the day) it was asked for
	 * is still the one shown, so a late answer to an earlier request is dropped.
	 */
	private TextHttpResponseHandler whileShown(final TextHttpResponseHandler target,
			final boolean byDay) {
		// The key is taken when the wrapper is built, not when the answer arrives, so callers must
		// update currentMonth or the calendar date before calling whileShown. For example, a
		// request built while currentMonth is "201501" is passed over if its answer lands after
		// the user has moved to "201502".
		final String asked = shownKey(byDay);
		return new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				if (asked.equals(shownKey(byDay))) {
					target.onSuccess(arg0, arg1, arg2);
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				if (asked.equals(shownKey(byDay))) {
					target.onFailure(arg0, arg1, arg2, arg3);
				}
			}
		};
	}

	private String shownKey(boolean byDay) {
		// Day mode compares the millisecond value of calendar.currentDate, so any change of
		// selected day, even within the same month, makes older day answers stale.
		return byDay ? String.valueOf(calendar.currentDate.getTime()) : currentMonth;
	}

	private void initCalendar() {
		// The neighbour-month labels are hidden here but still get their text below.
		last_mouth_tv.setVisibility(View.GONE);
		next_mouth_tv.setVisibility(View.GONE);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// With range mode off, onDatesSelected follows its single-date branch, not the range
		// toast.
		calendar.setRangeMode(false);
		Date iniDate;
		try {
			// A parse failure is only logged, and the calendar then keeps the date it already had.
			iniDate = dateFormat.parse("2015-01-01");
			calendar.setCurrentDate(iniDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// getYearMonth gives the year and month joined by "-", so index 1 is the month number used
		// for the neighbour labels.
		String[] yearMonth = calendar.getYearMonth().split("-");
		calendarCenter.setText(StringUtils.formatDate(
				calendar.currentDate.getTime(), "yyyy年MM月"));

		int mM = Integer.parseInt(yearMonth[1]);
		// Months wrap at the year edge: for month 1 the previous label shows 12, for month 12 the
		// next label shows 1, and month 5 gives 4 and 6.
		if (mM == 1) {
			last_mouth_tv.setText(StringUtils.formatMonth("12") + "月");
		} else {
			last_mouth_tv.setText(StringUtils.formatMonth("" + (mM - 1)) + "月");
		}

		if (mM == 12) {
			next_mouth_tv.setText(StringUtils.formatMonth("1") + "月");
		} else {
			next_mouth_tv.setText(StringUtils.formatMonth("" + (mM + 1))
					+ "月");
		}
		// Set before the request below, so that whileShown captures this month as its key.
		currentMonth = StringUtils.formatDate(
				calendar.currentDate.getTime(), "yyyyMM");
		// Assumes a logged-in user; getLoginUser() returning null would throw here.
		final String stuCode = AppContext.getInstance().getLoginUser().getUserId();
		YHXApi.getMonthSchedule(whileShown(monthHandler, false), stuCode, currentMonth);
		rlayoutLastmouth.setOnClickListener(this);
		rlayoutNextmouth.setOnClickListener(this);
		tuichu_xinxi_rl.setOnClickListener(this);

		// In range mode the listener only toasts the selected span. Otherwise it reruns the label,
		// month-request and day-request steps for the month that holds startDate.
		calendar.setOnItemClickListener(new CalendarView.OnItemClickListener() {
			@Override
			public void onDatesSelected(Date startDate, Date endDate,
					Date currentDate) {
				requestData(false);

				if (calendar.isRangeMode()) {
					Toast.makeText(
							getApplicationContext(),
							""
									+ dateFormat.format(startDate) + "到"
									+ dateFormat.format(endDate),
							Toast.LENGTH_SHORT).show();
				} else {
					calendarCenter.setText(StringUtils.formatDate(
							startDate.getTime(), "yyyy年MM月"));
					// The two-digit month is trimmed and parsed, then wrapped the same way as in
					// initCalendar.
					String atMouth = StringUtils.formatDate(
							startDate.getTime(), "MM");

					if (!StringUtils.isEmpty(atMouth)) {
						int nowMonth = Integer.parseInt(atMouth
								.trim());
						if (nowMonth == 1) {
							last_mouth_tv.setText(StringUtils
									.formatMonth("12") + "月");
						} else {
							last_mouth_tv
									.setText(StringUtils.formatMonth(""
											+ (nowMonth - 1))
											+ "月");
						}
						if (nowMonth == 12) {
							next_mouth_tv.setText(StringUtils
									.formatMonth("1") + "月");
						} else {
							next_mouth_tv.setText(StringUtils
									.formatMonth(""
											+ (nowMonth + 1))
											+ "月");
						}
					}
					// Updated before whileShown is called on the month request, so the request is
					// keyed to the newly selected month.
					currentMonth = StringUtils.formatDate(
							startDate.getTime(), "yyyyMM");
					final String stuCode = AppContext
							.getInstance().getLoginUser().getUserId();
					calendar.invalidate();
					YHXApi.getMonthSchedule(whileShown(monthHandler, false), stuCode, currentMonth);
					requestData(false);
				}
				
			}
		});

		// On first creation adapter is null, so a fresh adapter is made and the first day request
		// is sent; an existing adapter is only reattached.
		if (adapter != null) {
			adapter.setShowFooter(false);
			mListView.setAdapter(adapter);
		} else {
			adapter = createAdapter();
			adapter.setShowFooter(false);
			mListView.setAdapter(adapter);
			requestData(false);
		}

	}

	/**
	 * With pageIndex 0 this yields "calendar_lesson__0", and buildCacheKey appends to it again to
	 * give "calendar_lesson__0_0".
	 */
	protected String getCacheKeyPrefix() {
		return cachePrefix + "_" + pageIndex;
	}

	protected LessonBeanList parseLessons(String responseString)
			throws Exception {
		return JsonUtils.parseLessons(responseString);
	}

	protected LessonBeanList castLessons(final Serializable serializable) {
		return (LessonBeanList) serializable;
	}

	protected void requestLessons() {
		final String stuCode = AppContext.getInstance().getLoginUser().getUserId();
		// No request is made when the user id is null or empty, and the list then keeps what it
		// already showed.
		if (stuCode != null && !stuCode.equals("")) {
			YHXApi.getStudentOneDaySchedule(stuCode, StringUtils.formatDate(
					calendar.currentDate.getTime(), "yyyyMMdd"), whileShown(lessonHandler, true));
		}
	}

	/**
	 * A parse exception or an unsuccessful result goes to onFailure, which clears the list so no
	 * previous rows stay shown.
	 */
	private final TextHttpResponseHandler lessonHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int arg0, Header[] arg1, String arg2) {
			// Kept in a field so that showLessons can read it when called from the try block
			// below.
			lastResult = JsonUtils.parseResult(arg2);
			if (lastResult.isSuccess()) {
				try {
					LessonBeanList lessonBeanList = parseLessons(arg2);
					List<LessonBean> list = lessonBeanList.getLessonList();
					showLessons(list);
				} catch (Exception e) {
					// A parse exception is routed to onFailure with a null Throwable, so a
					// malformed body clears the list in the same way as a failed result.
					onFailure(arg0, arg1, arg2, null);
				}
			} else {
				onFailure(arg0, arg1, arg2, null);
			}
		}

		@Override
		public void onFailure(int arg0, Header[] arg1, String arg2,
				Throwable arg3) {
			adapter.clear();
			refreshAdapter();
		}
	};

	protected boolean isCacheEnabled() {
		return true;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Notifies first and then records the size, so lastItemCount matches the rows just shown.
	 */
	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
		lastItemCount = adapter.getDataSize();
	}

	private String buildCacheKey() {
		return getCacheKeyPrefix() + "_" + pageIndex;
	}

	protected boolean isRefreshEnabled() {
		return true;
	}

	protected void requestData(boolean refresh) {
		// Without a network only a toast is shown; no request is made and the list stays
		// unchanged.
		if (!TDevice.isNetworkAvailable()) {
			AppContext.showToast("没有网络，请检查网络是否畅通！");
		} else {
			requestLessons();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tuichu_xinxi_rl:
			finish();
			break;
		case R.id.last_mouth:
			// Clearing the marks first keeps the old month's marked days from being drawn over the
			// new month before its own answer comes back.
			calendar.markedDays = null;
			String date = calendar.showPreviousMonth();
			// The returned text is split on "-" with the month at index 1, the same handling used
			// on getYearMonth.
			String[] yearMouth = date.split("-");
			calendarCenter.setText(StringUtils.formatDate(
					calendar.selectedStart.getTime(), "yyyy年MM月"));
			int mM = Integer.parseInt(yearMouth[1]);
			if (mM == 1) {
				last_mouth_tv.setText(StringUtils.formatMonth("12") + "月");
			} else {
				last_mouth_tv.setText(StringUtils.formatMonth("" + (mM - 1)) + "月");
			}

			if (mM == 12) {
				next_mouth_tv.setText(StringUtils.formatMonth("1") + "月");
			} else {
				next_mouth_tv
						.setText(StringUtils.formatMonth("" + (mM + 1)) + "月");
			}
			// Updated before the month request so that whileShown keys the request to the month
			// just shown.
			currentMonth = StringUtils.formatDate(calendar.currentDate.getTime(),
					"yyyyMM");
			final String stuCode1 = AppContext.getInstance().getLoginUser().getUserId();
			calendar.invalidate();
			YHXApi.getMonthSchedule(whileShown(monthHandler, false), stuCode1, currentMonth);
			requestData(false);
			break;
		case R.id.next_mouth:
			// Same steps as the previous-month branch, using showNextMonth instead.
			calendar.markedDays = null;
			String date1 = calendar.showNextMonth();
			String[] yearMouth1 = date1.split("-");
			calendarCenter.setText(StringUtils.formatDate(
					calendar.selectedStart.getTime(), "yyyy年MM月"));
			int mM1 = Integer.parseInt(yearMouth1[1]);
			if (mM1 == 1) {
				last_mouth_tv.setText(StringUtils.formatMonth("12") + "月");
			} else {
				last_mouth_tv.setText(StringUtils.formatMonth("" + (mM1 - 1)) + "月");
			}

			if (mM1 == 12) {
				next_mouth_tv.setText(StringUtils.formatMonth("1") + "月");
			} else {
				next_mouth_tv.setText(StringUtils.formatMonth(""
						+ (mM1 + 1))
						+ "月");
			}
			currentMonth = StringUtils.formatDate(calendar.currentDate.getTime(),
					"yyyyMM");
			final String stuCode2 = AppContext.getInstance().getLoginUser().getUserId();
			calendar.invalidate();
			YHXApi.getMonthSchedule(whileShown(monthHandler, false), stuCode2, currentMonth);
			requestData(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Returns at once for an empty list, and while a load-more is already running.
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}

		if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
			return;
		}

		// Any exception thrown by these position lookups is caught and ignored, so a scroll event
		// cannot fail from this method.
		try {
			view.getPositionForView(adapter
					.getFooterView());
			view.getLastVisiblePosition();
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Asks AppManager to drop this activity, the counterpart of pushActivity in onCreate.
		AppManager.getInstance().finishActivity(this);
		super.onDestroy();
	}

	private CacheManager cacheManager = new CacheManager();

	protected void showLessons(List<LessonBean> datas) {
		// A null list is treated as empty, so the size checks below always work on a list.
		if (datas == null) {
			datas = new ArrayList<LessonBean>();
		}
		if (lastResult != null) {
			if (!lastResult.isSuccess()) {
				AppContext.showToast(lastResult.getMessage());
			}
		}
		if (pageIndex == 0) {
			adapter.clear();
		}

		// If the adapter and the new data are both empty, only the dividers are hidden. Because &&
		// binds tighter than ||, the else-if notifies when no rows came, or when fewer than
		// getPageSize rows came on page 0: 0 rows or 5 rows on page 0 notify, and 12 rows skip.
		if ((adapter.getCount() + datas.size()) == 0) {
			mListView.setDividerHeight(0);
		} else if (datas.size() == 0 || datas.size() < getPageSize()
				&& pageIndex == 0) {
			adapter.notifyDataSetChanged();
		}

		adapter.addData(datas);
		// isCacheEnabled returns true here, so this block runs only in a subclass that overrides
		// it to false. In that case a single row is turned into the empty-item state.
		if (adapter.getCount() == 1) {
			if (!isCacheEnabled()) {
				adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
				mListView.setDividerHeight(0);
				adapter.notifyDataSetChanged();
			}
		}
		refreshAdapter();
		if (lastItemCount < adapter.getCount() - 1) {
			int position = adapter.getCount() - 1;
		}
	}

	/**
	 * This is the row count that showLessons compares each batch against.
	 */
	protected int getPageSize() {
		return 12;
	}

	protected void onLoadComplete() {
	}

	protected void loadFromCache(String cacheKey) {
		// The network-error state is set for any later page, or when a cache entry exists under
		// buildCacheKey. With pageIndex 0 and no entry, nothing changes.
		if (pageIndex != 0 || cacheManager.isCacheExists(context, buildCacheKey())) {
			adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
			adapter.notifyDataSetChanged();
		}
	}

}
