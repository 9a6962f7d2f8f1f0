package com.belrotix.app.base;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the paged list adapters. The rows come from dataList; below them one footer row shows
 * the load state: loading more, no more data, a network error or an empty list. Subclasses draw
 * the data rows in getItemView.
 */
public class ListBaseAdapter<T> extends BaseAdapter {

	/** Empty list: the footer shows the no-data text. */
	public static final int STATE_EMPTY_ITEM = 0;
	/** More pages may follow: the footer shows the loading text. */
	public static final int STATE_LOAD_MORE = 1;
	/** Last page loaded: the footer shows the no-more text. */
	public static final int STATE_NO_MORE = 2;
	/** Nothing could be loaded: the footer shows the no-data text. */
	public static final int STATE_NO_DATA = 3;
	/** No footer row at all. */
	public static final int STATE_LESS_ONE_PAGE = 4;
	/** The last request failed: the footer says so, and reaching it retries. */
	public static final int STATE_NETWORK_ERROR = 5;
	/** Only part of the list is shown: the footer shows the load-more text and opens the rest. */
	public static final int STATE_CHECK_ALL = 7;

	private static final String TEXT_LOADING = "加载中...";
	private static final String TEXT_NO_MORE = "已加载全部";
	private static final String TEXT_NO_DATA = "暂无数据";
	private static final String TEXT_NETWORK_ERROR = "加载失败，请检查网络";

	protected ArrayList<T> dataList = new ArrayList<T>();
	protected int state = STATE_LESS_ONE_PAGE;
	private boolean showFooter = true;
	private int loadMoreText = 0;
	private int noDataText = 0;

	private LinearLayout footerView;
	private ProgressBar footerProgress;
	private TextView footerText;

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	/**
	 * With false the footer stays blank in STATE_NO_MORE; the row itself is still counted.
	 */
	public void setShowFooter(boolean showFooter) {
		this.showFooter = showFooter;
	}

	/**
	 * Text of the footer in STATE_CHECK_ALL.
	 */
	public void setLoadMoreText(int resId) {
		this.loadMoreText = resId;
	}

	/**
	 * Text of the footer in STATE_EMPTY_ITEM and STATE_NO_DATA.
	 */
	public void setNoDataText(int resId) {
		this.noDataText = resId;
	}

	/**
	 * The footer row, or null until it has been drawn once.
	 */
	public View getFooterView() {
		return footerView;
	}

	/**
	 * Shows the loading footer at once, while the next page is requested.
	 */
	public void setFooterViewLoading(Context context) {
		setFooterViewLoading(context, TEXT_LOADING);
	}

	public void setFooterViewLoading(Context context, String text) {
		state = STATE_LOAD_MORE;
		if (footerView != null) {
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText(text);
			footerText.setVisibility(View.VISIBLE);
		}
	}

	private boolean hasFooterRow() {
		return state != STATE_LESS_ONE_PAGE;
	}

	@Override
	public int getCount() {
		return hasFooterRow() ? dataList.size() + 1 : dataList.size();
	}

	public int getDataSize() {
		return dataList.size();
	}

	@Override
	public T getItem(int position) {
		if (position >= 0 && position < dataList.size()) {
			return dataList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ArrayList<T> getData() {
		return dataList;
	}

	/**
	 * Replaces the rows.
	 */
	public void setData(List<T> data) {
		dataList = new ArrayList<T>(data);
		notifyDataSetChanged();
	}

	/**
	 * Appends the rows after the ones shown.
	 */
	public void addData(List<T> data) {
		if (data != null && !data.isEmpty()) {
			dataList.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void removeItem(T item) {
		dataList.remove(item);
		notifyDataSetChanged();
	}

	public void clear() {
		dataList.clear();
		notifyDataSetChanged();
	}

	private boolean isFooter(int position) {
		return hasFooterRow() && position == dataList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The footer is never handed back for a data row.
		return isFooter(position) ? AdapterView.ITEM_VIEW_TYPE_IGNORE : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isFooter(position)) {
			return getFooter(parent.getContext());
		}
		return getItemView(position, convertView == footerView ? null : convertView, parent);
	}

	/**
	 * Draws one data row. An adapter that overrides getView itself need not override it.
	 */
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	protected LayoutInflater getLayoutInflater(Context context) {
		return LayoutInflater.from(context);
	}

	/**
	 * Called when the footer of STATE_CHECK_ALL is tapped, to open the whole list.
	 */
	public void onItemClick() {
	}

	private View getFooter(Context context) {
		if (footerView == null) {
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			footerView = new LinearLayout(context);
			footerView.setOrientation(LinearLayout.HORIZONTAL);
			footerView.setGravity(Gravity.CENTER);
			footerView.setPadding(padding, padding, padding, padding);
			footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			footerView.addView(footerProgress);
			footerText = new TextView(context);
			footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			footerText.setTextColor(Color.parseColor("#999999"));
			footerText.setPadding(padding / 2, 0, 0, 0);
			footerView.addView(footerText);
			footerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (state == STATE_CHECK_ALL) {
						onItemClick();
					}
				}
			});
		}
		footerProgress.setVisibility(View.GONE);
		footerText.setVisibility(View.VISIBLE);
		switch (state) {
		case STATE_LOAD_MORE:
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText(TEXT_LOADING);
			break;
		case STATE_NO_MORE:
			footerText.setText(TEXT_NO_MORE);
			footerText.setVisibility(showFooter ? View.VISIBLE : View.GONE);
			break;
		case STATE_EMPTY_ITEM:
		case STATE_NO_DATA:
			footerText.setText(noDataText != 0 ? context.getString(noDataText) : TEXT_NO_DATA);
			break;
		case STATE_NETWORK_ERROR:
			footerText.setText(TEXT_NETWORK_ERROR);
			break;
		case STATE_CHECK_ALL:
			footerText.setText(loadMoreText != 0 ? context.getString(loadMoreText) : TEXT_LOADING);
			break;
		default:
			footerText.setVisibility(View.GONE);
			break;
		}
		return footerView;
	}
}
