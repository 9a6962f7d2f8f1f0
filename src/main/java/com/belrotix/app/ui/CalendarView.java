/*
 * Draws a month grid of 42 day cells (six weeks, Sunday first) under a weekday header and turns
 * taps into single-day or two-tap range selections. onMeasure fixes the size, onLayout builds the
 * Surface metrics and paints, and onDraw calls layoutDays to fill dayNumbers, firstDayIndex,
 * lastDayIndex, gridStart and gridEnd before painting today, the day labels and then the selection
 * on top. One shared Calendar is reused across methods, most of which call setTime on it before
 * reading. Taps flow from onTouch through handleTap into the selection fields, the listener and a
 * redraw.
 */
package com.belrotix.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belrotix.app.AppContext;
import com.belrotix.app.FontsManager;
import com.belrotix.app.util.StringUtils;

import java.util.Calendar;
import java.util.Date;

public class CalendarView extends View implements View.OnTouchListener {

	/**
	 * Shared scratch calendar whose fields change on every draw and tap, so code reading it must
	 * first setTime from a known date.
	 */
	private Calendar calendar;
	// 保存日历提示信息
	public String[] markedDays;
	// Attributes
	public Date currentDate; // Currently viewed month.
	/**
	 * Start and end of the highlighted range; findSelectionIndices matches them to cells by exact
	 * millisecond equality, so they need the time of day that currentDate carries.
	 */
	public Date selectedStart; // First day of a period of time.
	private Date selectedEnd; // Last day of a period of time.
	/**
	 * Last date resolved by handleTap; after the first tap it stays non-null, even when later taps
	 * land on the header.
	 */
	public Date touchedDate;
	private Date today; // Today.
	/**
	 * Set by layoutDays on every draw; drawSelectionRange uses them to skip ranges lying wholly
	 * outside the six visible weeks.
	 */
	private Date gridStart; // First date shown in the grid
	private Date gridEnd; // Last date shown in the grid
	private int touchedIndex; // Index of the touched point
	private float downX;
	private float downY;
	private Surface surface;
	
	private Paint fillPaint;
	
	// 网格中42个格子的日期
	private int[] dayNumbers = new int[42];
	/**
	 * Index of day 1 in dayNumbers, from 1 to 7 and never 0, because a Sunday start pushes the
	 * month to the second row; lastDayIndex is the first cell after the month's last day.
	 */
	private int firstDayIndex;
	private int lastDayIndex;
	
	/**
	 * In range mode, false means the next tap extends the range and true means the next tap starts
	 * over on a single day.
	 */
	private boolean rangeStarted = false;
	private boolean rangeMode = false;
	
	/**
	 * onTouch calls this directly on selecting taps, so it has to be set before the view receives
	 * taps.
	 */
	private OnItemClickListener listener;

	private static final String TAG = "anCalendar";

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CalendarView(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.parseColor("#Fbc400"));
		
		
		today = new Date();
		// All four start on the same instant, so the first draw marks today and its time of day is
		// carried by every cell date derived from currentDate.
		selectedStart = selectedEnd = currentDate = today;
		calendar = Calendar.getInstance();
		calendar.setTime(currentDate);
		surface = new Surface();
       
        // density feeds lineWidth in initPaints; the other Surface metrics wait for onLayout.
        surface.density = getResources().getDisplayMetrics().density;
        this.setBackgroundColor(surface.backgroundColor);
        this.setOnTouchListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The incoming specs are ignored: the view is the full screen width and two fifths of the
		// screen height, e.g. 1080x2340 gives 1080x936.
		surface.width = getResources().getDisplayMetrics().widthPixels;
		surface.height =getResources().getDisplayMetrics().heightPixels*2/5;
		int specWidthSize = MeasureSpec.makeMeasureSpec( 
                surface.width, MeasureSpec.EXACTLY); 
        int specHeightSize = MeasureSpec.makeMeasureSpec(surface.height, 
                MeasureSpec.EXACTLY);
        super.setMeasuredDimension(specWidthSize, specHeightSize);
		// super.onMeasure resolves these EXACTLY specs to their sizes and stores them as the
		// measured dimension, so this call decides the final size.
		super.onMeasure(specWidthSize, specHeightSize);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		Log.d(TAG, "[onLayout] changed:"+(changed?"new size":"not change")+
        		" left:"+left+" top:"+top+" right:"+right+" bottom:"+bottom);
        // Metrics and paints are rebuilt only when the size changes; onDraw depends on this having
        // run at least once, since the paints start as null.
        if (changed) surface.initPaints();
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.d(TAG, "onDraw");
		
		// 一周背景
		drawDayBackground(canvas,0,surface.headerColor);
		
		// 一周标题
		float weekDayY = surface.headerHeight+surface.weekRowHeight*3/4;
		// Each label is centered in its cellWidth column with its baseline three quarters down the
		// weekday row.
		for (int i = 0; i < surface.weekdayLabels.length; i++) {
			float weekDayX = (surface.cellWidth*i)+(surface.cellWidth-surface.dayPaint.measureText(surface.weekdayLabels[i]))/2;
			canvas.drawText(surface.weekdayLabels[i], weekDayX, weekDayY, surface.dayPaint);
		}
		// Initialize the day numbers // 设置相应日期
		layoutDays(canvas);

		// 设置今天的背景
		calendar.setTime(currentDate);
		// Year and zero-based month are concatenated only to test whether the shown month is
		// today's month.
		String currentYearMonth = ""+calendar.get(Calendar.YEAR)+calendar.get(Calendar.MONTH);
		calendar.setTime(today);
		String realYearMonth = ""+calendar.get(Calendar.YEAR)+calendar.get(Calendar.MONTH);
		// 比较是否是当前的年月
		int todayIndex = -1; // Impossible by default
		if (currentYearMonth.equals(realYearMonth)) {
			// calendar now holds today, so this is today's day plus the day-1 offset set by
			// layoutDays just above; e.g. the 15th in a month starting Wednesday (firstDayIndex 3)
			// lands in cell 17.
			todayIndex = calendar.get(Calendar.DAY_OF_MONTH) + firstDayIndex
					- 1;
			drawTodayCircle(canvas, todayIndex,surface.todayColor);
		}
		
		// Draw days
		for (int i = 0; i < 42; i++) {
			
			// Cells of the shown month use outsideTextColor and cells of the neighboring months
			// use dayTextColor; today's cell overrides both below.
			int numColor = surface.outsideTextColor;// Current month color
			if (isBeforeMonth(i)) {
				numColor = surface.dayTextColor; // Before current month light grey color
			} else if (isAfterMonth(i)) {
				numColor = surface.dayTextColor; // After current month light grey color
			}
			
			// 今天的字体颜色显示不同
			if (todayIndex != -1 && i == todayIndex) {
				numColor = surface.todayTextColor;
			}
			
			// 设置字体大小
			String date = "";
			// Day numbers are zero-padded to two characters, so day 5 shows as 05.
			if (dayNumbers[i] < 10) {
				date = "0"+ dayNumbers[i];
			} else {
				date = ""+ dayNumbers[i];
			}
			drawDayText(canvas, i, date, numColor);
		}
		// Draw the selection range 范围选择
		drawSelectionRange(canvas);
		
		super.onDraw(canvas);
	}
	
	/**
	 * 计算周次安排
	 */
	private void layoutDays(Canvas canvas) {
		// From day 1 of the shown month, DAY_OF_WEEK gives 1 for Sunday to 7 for Saturday,
		// matching the Sunday-first header.
		calendar.setTime(currentDate);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int firstDay = calendar.get(Calendar.DAY_OF_WEEK);
		// 标记有日期显示
		if(markedDays!=null && markedDays.length>0){
			for(int i=0;i<markedDays.length;i++){
				if(!StringUtils.isEmpty(markedDays[i]) && StringUtils.isNumeric(markedDays[i])){
					// Marked day n goes to cell firstDay+n-2, e.g. day 5 in a month starting
					// Wednesday (4) goes to cell 7; the Sunday branch shifts by a week and tests
					// dayNumbers[0] as filled by the previous draw, since this draw refills it
					// below.
					if(firstDay==1 && dayNumbers[0]!=1){
						drawMarkDot(canvas,firstDay+7+Integer.parseInt(markedDays[i])-2,surface.markColor);
					}else{
						drawMarkDot(canvas,firstDay+Integer.parseInt(markedDays[i])-2,surface.markColor);
					}
					
				}
			}
		}

		// 计算日期 correct first day index
		int firstDayIndex;
		// A Sunday start puts day 1 at index 7 so the first row is a whole week of the previous
		// month; other starts give 1 to 6, e.g. Wednesday (4) gives 3.
		if (firstDay == 1) {
			firstDayIndex = 7 + 1 -1;
			this.firstDayIndex = firstDayIndex;
		} else {
			firstDayIndex = firstDay -1;
			this.firstDayIndex = firstDay -1;
		}

		dayNumbers[firstDayIndex] = 1;
		// Always true, since firstDayIndex is 1 to 7 here.
		if (firstDayIndex > 0) {
			// With a lenient Calendar, day 0 rolls back to the previous month's last day, so
			// monthDay starts at e.g. 31 and the leading cells count down from it.
			calendar.set(Calendar.DAY_OF_MONTH, 0);

			int monthDay = calendar.get(Calendar.DAY_OF_MONTH);
			// Before the first day of the month
			for (int i = firstDayIndex - 1; i >= 0; i--) {
				dayNumbers[i] = monthDay;
				monthDay--;
			}

			// The first day of the first row
			calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[0]);
		}
		// calendar is still in the previous month, so after taking cell 0's day it is the first
		// date shown in the grid.
		gridStart = calendar.getTime();
		
		// 本月的日期
		calendar.setTime(currentDate);
		// Next month's day 0 is this month's last day, so tmp is this month's length, e.g. 30, and
		// cells after day 1 get 2 to tmp.
		calendar.add(Calendar.MONTH, 1);
		calendar.set(Calendar.DAY_OF_MONTH, 0);
		int tmp = calendar.get(Calendar.DAY_OF_MONTH);
		for (int i = 1; i < tmp; i++) {
			dayNumbers[firstDayIndex + i] = 1 + i;
		}
		
		// With firstDayIndex at most 7 and tmp at most 31 this is at most 38, leaving at least
		// four cells for the next month.
		lastDayIndex = firstDayIndex + tmp;
		
		// 下个月的日期
		for (int i = firstDayIndex + tmp; i < 42; i++) {
			// e.g. firstDayIndex 3 and tmp 30 give cells 33 to 41 the days 1 to 9.
			dayNumbers[i] = i - (firstDayIndex + tmp) + 1;
		}
		
		// Last day of the grid
		if (lastDayIndex < 42) {
			// calendar sits on the month's last day, so one more day moves it into the next month
			// before cell 41's day gives gridEnd.
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[41]);
		gridEnd = calendar.getTime();
	}
	// 计算一月份的周次开始
	public int computeFirstDayIndex(){
		// Repeats the first-day rule of layoutDays without filling dayNumbers, but still
		// overwrites the firstDayIndex field, e.g. a Sunday start gives 7.
		calendar.setTime(currentDate);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int firstDay = calendar.get(Calendar.DAY_OF_WEEK);
		Log.d(TAG,"day in week:"+firstDay);
		// correct first day index
		if (firstDay == 1) {
			firstDay = 7+1;
		}
		firstDayIndex = firstDay -1;
		return firstDayIndex;
	}
	
	// 画一个天
	private void drawDayText(Canvas canvas, int index, String label, int color) {
		int column = getColumn(index);
		int row = getRow(index);
		surface.dayNumberPaint.setColor(color);
		// row and column are 1-based; the baseline sits three quarters down the cell and the label
		// is centered in its column.
		float y = surface.headerHeight+surface.weekRowHeight+(row-1)*surface.cellHeight+3*surface.cellHeight/4;
		float textX = (column-1)*surface.cellWidth+(surface.cellWidth-surface.dayNumberPaint.measureText(label))/2;
		canvas.drawText(label, textX, y, surface.dayNumberPaint);
	}
	
	// Dp to px
	public static int dp2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 13dp at density 2.75 is
		// 35.75 and becomes 36.
		return (int) (dipValue * scale + 0.5f);
	}

	// 选中之后的天样式
	private void drawSelectedText(Canvas canvas, int index, String label, int color) {
		int column = getColumn(index);
		int row = getRow(index);
		surface.dayNumberPaint.setColor(color);
		float y = surface.headerHeight+surface.weekRowHeight+(row-1)*surface.cellHeight+3*surface.cellHeight/4;
		float textX = (column-1)*surface.cellWidth+(surface.cellWidth-surface.dayNumberPaint.measureText(label))/2;
		// The color argument only goes onto dayNumberPaint; the label is drawn with
		// selectedDayPaint and its selectedTextColor.
		canvas.drawText(label, textX, y, surface.selectedDayPaint);
	}
	
	// 选中的背景
	private void drawSelectedCircle(Canvas canvas, int index,int color) {
		int column = getColumn(index);
		int row = getRow(index);
		surface.accentPaint.setColor(color);
		// 传入的是圆点
		// 图标直径 26dp
		float left = column*surface.cellWidth+surface.lineWidth-surface.cellWidth/2-surface.lineWidth*2+2;
		float top = (surface.headerHeight+surface.weekRowHeight+(row)*surface.cellHeight)+surface.lineWidth*6-surface.cellHeight/2+2;
		
		// Radius 13dp, filled with selectionPaint and its selectionColor rather than accentPaint.
		canvas.drawCircle(left, top, dp2px(getContext(),13), surface.selectionPaint);
	}
	
	// 绘制当前日期背景
	private void drawTodayCircle(Canvas canvas, int index,int color) {
		int column = getColumn(index);
		int row = getRow(index);
		surface.accentPaint.setColor(color);
		float left = column*surface.cellWidth+surface.lineWidth-surface.cellWidth/2-surface.lineWidth*2+2;
		float top = (surface.headerHeight+surface.weekRowHeight+(row)*surface.cellHeight)+surface.lineWidth*6-surface.cellHeight/2+2;
		// Same center as the selection circle, filled with todayPaint; a selected today is covered
		// by the selection that onDraw paints later.
		canvas.drawCircle(left, top, dp2px(getContext(),13), surface.todayPaint);
	}
	
	// 标记有数据
	public void drawMarkDot(Canvas canvas, int index,int color) {
		int column = getColumn(index);
		int row = getRow(index);
		surface.accentPaint.setColor(color);
		float left = column*surface.cellWidth+surface.lineWidth-surface.cellWidth/2-surface.lineWidth*2+1;
		// Unlike the circles, y starts from the cell's bottom edge, so the 3dp dot sits just past
		// the bottom of the cell.
		float top = (surface.headerHeight+surface.weekRowHeight+(row)*surface.cellHeight)+surface.lineWidth*6-1;
		
		canvas.drawCircle(left, top, dp2px(getContext(),3), surface.markPaint);
	}
	
	private void drawDayBackground(Canvas canvas, int index,int color) {
		int column = getColumn(index);
		int row = getRow(index);
		surface.accentPaint.setColor(color);
		float left = surface.weekRowHeight*(column-1)+surface.lineWidth;
		float top = (surface.headerHeight+surface.weekRowHeight+(row-1)*surface.cellHeight)+surface.lineWidth;
		// Fills the weekday header strip from x 1 to AppContext.screenWidth+1 and y 11 to 35dp, in
		// accentPaint now set to headerColor.
		canvas.drawRect(column, row+10,column+AppContext.screenWidth, dp2px(getContext(),35), surface.accentPaint);
	}

	
	// 选择范围
	@SuppressLint("SimpleDateFormat")
	private void drawSelectionRange(Canvas canvas) {
		// Only when the range overlaps the visible grid 在可视范围内
		if (!selectedEnd.before(gridStart) && !selectedStart.after(gridEnd)) {
			
			// Find the index of the start and end of the range
			int[] found = new int[] { -1, -1 };
			
			// Search in previous month 查找上个月
			calendar.setTime(currentDate);
			// Each slice of cells is searched with the calendar moved to its month, because a
			// cell's day number alone doesn't say which month it belongs to.
			calendar.add(Calendar.MONTH, -1);
			findSelectionIndices(0, firstDayIndex, calendar,found);
			// Search in current month if necessary
			if (found[1] == -1) {
				calendar.setTime(currentDate);
				findSelectionIndices(firstDayIndex, lastDayIndex, calendar,found);
			}
			// Search in after month if necessary
			if (found[1] == -1) {
				calendar.setTime(currentDate);
				calendar.add(Calendar.MONTH, 1);
				findSelectionIndices(lastDayIndex, 42, calendar,found);
			}
			// An end outside the grid clips to the first or last cell, e.g. a range from last
			// month through next month highlights all 42 cells.
			if (found[0] == -1) {
				found[0] = 0;
			}
			if (found[1] == -1) {
				found[1] = 41;
			}
			// Draw the range
			for (int i = found[0]; i <= found[1]; i++) {
				// 设置样式颜色
				drawSelectedCircle(canvas, i,surface.selectionColor);
				// 设置字体大小
				String date = "";
				// Selected cells redraw their label over the selection circle, in
				// selectedDayPaint's color.
				int numColor = surface.dayTextColor;
				if (dayNumbers[i] < 10) {
					date = "0"+ dayNumbers[i];
				} else {
					date = ""+ dayNumbers[i];
				}
				drawSelectedText(canvas, i, date, numColor);
			}
		}
	}
	
	/**
	 * Find the index of the start and end of the range
	 * 
	 * @param value1 first grid index to search
	 * @param value2 grid index to stop before
	 * @param displayedCal calendar of the month shown in these cells
	 * @param found receives the start and end indices
	 */
	private void findSelectionIndices(int value1, int value2, Calendar displayedCal, int[] found) {
		// Cell dates keep currentDate's time of day, so a match needs the selection to carry that
		// same time; the loop stops at the end date.
		for (int i = value1; i < value2; i++) {
			displayedCal.set(Calendar.DAY_OF_MONTH, dayNumbers[i]);
			Date displayedDate = displayedCal.getTime();
			
			if (displayedDate.compareTo(selectedStart)==0) {
				found[0] = i;
			}
			
			if (displayedDate.compareTo(selectedEnd)==0) {
				found[1] = i;
				break;
			}
		}
	}
	
	// 获取开始时间
	public Date getSelectedStart(){
		return selectedStart;
	}
	// 获取结束时间
	public Date getSelectedEnd(){
		return selectedEnd;
	}
	
	private boolean isBeforeMonth(int position) {
		// Cells before firstDayIndex show the previous month and cells from lastDayIndex on show
		// the next month.
		return position < firstDayIndex;
	}
	
	private boolean isAfterMonth(int position) {
		return position >= lastDayIndex;
	}
	
	private int getColumn(int position) {
		// Both are 1-based, e.g. cell 16 is column 3 of row 3.
		return (position % 7) + 1;
	}
	
	private int getRow(int position) {
		return (position / 7) + 1;
	}
	
	// 获取当前日期年月
	public String getYearMonth(){
		calendar.setTime(currentDate);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH)+1;
		// Month is 1-based and not zero-padded, e.g. March ends in -3.
		return ""+year+"-"+month;
	}
	
	public String showPreviousMonth(){
		calendar.setTime(currentDate);
		// Calendar clamps the day when the target month is shorter, e.g. the 31st moving into a
		// 30-day month becomes the 30th; the selection then collapses onto the new currentDate.
		calendar.add(Calendar.MONTH, -1);
		currentDate = calendar.getTime();
		selectedEnd = currentDate;
		selectedStart = currentDate;
		// 更新界面
		this.invalidate();
		
		calendar.setTime(currentDate);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH)+1;
		return ""+year+"-"+month;
	}
	
	public String showNextMonth(){
		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, 1);
		currentDate = calendar.getTime();
		selectedEnd = currentDate;
		selectedStart = currentDate;
		// 更新界面
		this.invalidate();
		
		calendar.setTime(currentDate);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH)+1;
		return ""+year+"-"+month;
	}
	
	// 获取当前日期有多少天
	public int getDaysInMonth(){
		// Replaces the shared calendar with a fresh instance, then reads the length of
		// currentDate's month, e.g. 28 or 29 for February.
		calendar = Calendar.getInstance();
		calendar.setTime(currentDate);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
	
	// 设置选中的日期
	public void setCurrentDate(Date date){
		// Only the shared calendar moves; onDraw rebuilds the grid from currentDate, so the shown
		// month and selection stay as they were.
		calendar.setTime(date);
		// 更新界面
		this.invalidate();
	}
	
	// 与日历时间同步，无需重绘
	public void syncTime(){
		// getTime makes the calendar compute its time from pending field changes; the value is
		// discarded and no redraw is requested.
		calendar.getTime();
	}
	
	public boolean isRangeMode() {
		return rangeMode;
	}

	public void setRangeMode(boolean rangeMode) {
		// Switching modes leaves rangeStarted and the current selection as they are.
		this.rangeMode = rangeMode;
	}

	/**
	 * A cell has been touched
	 */
	private void handleTap(float X,float Y) {
		// Taps on the weekday header skip this block, leaving touchedDate at its previous value,
		// which onTouch then applies again.
		if (Y > surface.headerHeight+surface.weekRowHeight) {
			// Touched cell 0 to 41
			touchedIndex = (int) (Math.floor(X / surface.cellWidth) + 1)+ (((int) (Math.floor((Y-(surface.headerHeight+surface.weekRowHeight)) / (float)(surface.cellHeight)) + 1)-1)*7)-1;
			calendar.setTime(currentDate);
			// Leading and trailing cells belong to the neighboring month, so the month moves
			// before the day is applied.
			if (isBeforeMonth(touchedIndex)) {
				calendar.add(Calendar.MONTH, -1);
			} else if (isAfterMonth(touchedIndex)) {
				calendar.add(Calendar.MONTH, 1);
			}
			
			// An index past 41, e.g. from a tap below the sixth row, keeps currentDate's day, one
			// month on from the branch above.
			if ((touchedIndex >= 0) && (touchedIndex <dayNumbers.length)) {
				calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[touchedIndex]);
			}
			
			touchedDate = calendar.getTime();
		}
		
		this.invalidate();
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// The tap is resolved at the ACTION_DOWN position, so a finger that drags before
			// lifting still selects the cell it first touched.
			handleTap(downX, downY);
			if (touchedDate != null) {
				if (rangeMode) {
					// First tap: the tapped date becomes the new start if it is earlier, else the
					// new end, so the range always runs forward. Second tap: the range collapses
					// to the tapped day and the listener is not called.
					if (!rangeStarted) {
						// 范围选择
						if (touchedDate.before(selectedStart)) {
							selectedEnd = selectedStart;
							selectedStart = touchedDate;
						} else {
							selectedEnd = touchedDate;
						}
						
						rangeStarted = true;
						listener.onDatesSelected(selectedStart, selectedEnd, touchedDate);
					} else {
						selectedEnd = selectedStart = touchedDate;
						rangeStarted = false;
					}
				} else {
					selectedEnd = selectedStart = touchedDate;
					// 只是更新当前天数日期
					currentDate = selectedEnd = selectedStart;
					listener.onDatesSelected(selectedStart, selectedEnd, touchedDate);
				}
				
				this.invalidate();
			}
			break;

		default:
			break;
		}
		// Consuming every event keeps ACTION_UP coming to this listener after ACTION_DOWN.
		return true;
	}
	
	// 设置接口回调
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Receives the selection after each selecting tap; tapDate equals either the start or the end.
	 */
	public interface OnItemClickListener {
		/**
		 * Called when a day has been tapped.
		 * 
		 * @param startDate first day of the selection
		 * @param endDate last day of the selection
		 * @param tapDate the tapped day
		 */
		public void onDatesSelected(Date startDate, Date endDate, Date tapDate);
	}

	/**
	 * Holds the size, layout metrics, colors and paints shared by the drawing methods; initPaints
	 * needs width and height from onMeasure first.
	 */
	private class Surface {
		
		public int width;
        public int height;
        public float density;
        public Paint todayPaint;
        public float headerHeight; // the space above the week row
        public float weekRowHeight; // the height of one row of week row  mondays， tuesdays ...fridays
        public float cellHeight; // the height of one row of elements (# weeks in month..)
        public float cellWidth;
        public float lineWidth; // default 0.5dp
        public Paint gridPaint;
        public Paint outsideDayPaint; // the "greyed out" date paint 灰色
        public Paint dayPaint; // The monday..friday paint 一周天的paint
        public Paint dayNumberPaint; // 5,6,7...30 日期
        public Paint selectedDayPaint;
        public Paint titlePaint; // 标题
        public Paint accentPaint;
        public Paint selectionPaint;
        public Paint markPaint; // 记录标记
        // 初始化画笔颜色
        public int backgroundColor = Color.parseColor("#ffffff"); // The background paint
        public int headerColor = Color.parseColor("#f6f6f6"); // The week header background
        public int textColor = Color.parseColor("#303030"); // The days of the week title paint color
        private int outsideTextColor = Color.parseColor("#aeaeae"); // the current month days
        private int selectedTextColor = Color.parseColor("#ffffff"); // The selected days paint color
        private int titleColor = Color.parseColor("#666666"); // The title color
        private int dayTextColor = Color.parseColor("#e5e5e5"); // not the current month days
        public int todayTextColor = Color.parseColor("#aeaeae"); // today's text color
        public int highlightColor = Color.parseColor("#CCFFFF");
        public int accentColor = Color.parseColor("#fbc400");
        public int markColor = Color.parseColor("#d0d0d0"); // Mark dot color
        public int selectionColor = Color.parseColor("#fbc400"); // Selected Mark
        public int todayColor = Color.parseColor("#f5f5f5"); // today background
        public String[] weekdayLabels = { "日", "一", "二", "三", "四", "五", "六" };

		public void initPaints() {
        	// 根据控件高度设置星期栏高度和日期格高度
			float weekSurfaceHeight = height / 7f;
			this.headerHeight = 0;
			this.weekRowHeight = (float) ((weekSurfaceHeight+weekSurfaceHeight*0.3f)*0.7);
			this.cellHeight = (height-this.headerHeight-weekRowHeight-30)/6;
			// e.g. width 1080 gives cellWidth about 154.3.
			this.cellWidth = width/7f;
			this.gridPaint = new Paint();
            this.gridPaint.setTypeface(FontsManager.getInstance(getContext()).typeface);
            this.gridPaint.setColor(surface.dayTextColor);
            this.gridPaint.setStyle(Paint.Style.STROKE);
            this.lineWidth = (float) (0.5 * surface.density);
            // Half a dp but never below one pixel, e.g. density 1.5 gives 0.75, raised to 1.
            this.lineWidth = this.lineWidth < 1 ? 1 : this.lineWidth;
            this.gridPaint.setStrokeWidth(lineWidth);
            
            //灰色的日期 paint
            this.outsideDayPaint = new Paint();
            this.outsideDayPaint.setTypeface(FontsManager.getInstance(getContext()).typeface);
            this.outsideDayPaint.setColor(outsideTextColor);
            this.outsideDayPaint.setAntiAlias(true);
            // Text sizes scale with cellHeight, e.g. cellHeight 130.7 gives 39.2 here and 52.3 for
            // the day number paints.
            float textHeight = cellHeight*0.3f;
            Log.d(TAG, "text size:"+textHeight);
            
            this.outsideDayPaint.setTextSize(textHeight);

            // The days of the week paint
            this.dayPaint = new Paint();
            this.dayPaint.setTypeface(FontsManager.getInstance(getContext()).typeface);
            this.dayPaint.setColor(textColor);
            this.dayPaint.setAntiAlias(true);
            this.dayPaint.setTextSize(weekRowHeight*0.4f);
            
            this.dayNumberPaint = new Paint();
            this.dayNumberPaint.setTypeface(FontsManager.getInstance(getContext()).typeface);
            this.dayNumberPaint.setColor(outsideTextColor);
            this.dayNumberPaint.setAntiAlias(true);
            this.dayNumberPaint.setTextSize(cellHeight*0.4f);
            
            this.selectedDayPaint = new Paint();
            this.selectedDayPaint.setTypeface(FontsManager.getInstance(getContext()).typeface);
            this.selectedDayPaint.setColor(selectedTextColor);
            this.selectedDayPaint.setAntiAlias(true);
            this.selectedDayPaint.setTextSize(cellHeight*0.4f);

            // Selection paint
            this.selectionPaint = new Paint();
            this.selectionPaint.setTypeface(FontsManager.getInstance(getContext()).typeface);
            this.selectionPaint.setColor(selectionColor);
            this.selectionPaint.setAntiAlias(true);
            
            this.markPaint = new Paint();
            this.markPaint.setTypeface(FontsManager.getInstance(getContext()).typeface);
            this.markPaint.setColor(markColor);
            this.markPaint.setAntiAlias(true);
            
            // 设置当前天数显示paint
            this.todayPaint = new Paint();
            this.todayPaint.setTypeface(FontsManager.getInstance(getContext()).typeface);
            this.todayPaint.setColor(todayColor);
            this.todayPaint.setAntiAlias(true);
            // 标题颜色
            this.titlePaint = new Paint();
            this.titlePaint.setTypeface(FontsManager.getInstance(getContext()).typeface);
            this.titlePaint.setAntiAlias(true);
            this.titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.titlePaint.setColor(titleColor);
            
            
            
            this.accentPaint = new Paint();
            this.accentPaint.setTypeface(FontsManager.getInstance(getContext()).typeface);
            this.accentPaint.setAntiAlias(true);
            this.accentPaint.setStyle(Paint.Style.FILL);
            this.accentPaint.setColor(accentColor);
		}
	}
}
