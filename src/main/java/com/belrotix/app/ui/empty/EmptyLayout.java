package com.belrotix.app.ui.empty;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a screen's content while it loads or when loading failed: a spinner while loading, a
 * message that can be tapped to retry after an error or an empty result, and nothing once the
 * content is shown.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

	public static final int NETWORK_ERROR = 1;
	public static final int NETWORK_LOADING = 2;
	public static final int NODATA = 3;
	public static final int HIDE_LAYOUT = 4;

	private static final String TEXT_ERROR = "加载失败，点击屏幕重新加载";
	private static final String TEXT_LOADING = "加载中…";
	private static final String TEXT_NO_DATA = "暂无数据";

	private final ProgressBar progressBar;
	private final TextView messageText;
	private OnClickListener layoutClickListener;
	private String noDataContent = "";
	private int errorState = NETWORK_LOADING;

	public EmptyLayout(Context context) {
		this(context, null);
	}

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		if (getBackground() == null) {
			setBackgroundColor(Color.WHITE);
		}
		progressBar = new ProgressBar(context);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		messageText = new TextView(context);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		messageText.setTextColor(Color.parseColor("#999999"));
		messageText.setGravity(Gravity.CENTER);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		messageText.setPadding(padding, padding, padding, padding);
		addView(messageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Clickable in every state, so taps never reach the content underneath.
		setOnClickListener(this);
		// A layout that says gone stays hidden until the screen sets a type.
		setErrorType(getVisibility() == VISIBLE ? NETWORK_LOADING : HIDE_LAYOUT);
	}

	@Override
	public void onClick(View v) {
		// Only an error or an empty result can be retried; a tap while loading does nothing.
		if ((errorState == NETWORK_ERROR || errorState == NODATA) && layoutClickListener != null) {
			layoutClickListener.onClick(v);
		}
	}

	public void setOnLayoutClickListener(OnClickListener listener) {
		this.layoutClickListener = listener;
	}

	/**
	 * Text shown for NODATA; empty gives the default text.
	 */
	public void setNoDataContent(String content) {
		this.noDataContent = content;
		if (errorState == NODATA) {
			setErrorType(NODATA);
		}
	}

	public int getErrorState() {
		return errorState;
	}

	/**
	 * One of NETWORK_ERROR, NETWORK_LOADING, NODATA or HIDE_LAYOUT; any other value hides the
	 * layout as HIDE_LAYOUT does.
	 */
	public void setErrorType(int type) {
		errorState = type;
		setVisibility(View.VISIBLE);
		switch (type) {
		case NETWORK_ERROR:
			progressBar.setVisibility(View.GONE);
			messageText.setText(TEXT_ERROR);
			messageText.setVisibility(View.VISIBLE);
			break;
		case NETWORK_LOADING:
			progressBar.setVisibility(View.VISIBLE);
			messageText.setText(TEXT_LOADING);
			messageText.setVisibility(View.VISIBLE);
			break;
		case NODATA:
			progressBar.setVisibility(View.GONE);
			messageText.setText(noDataContent == null || noDataContent.length() == 0
					? TEXT_NO_DATA : noDataContent);
			messageText.setVisibility(View.VISIBLE);
			break;
		default:
			setVisibility(View.GONE);
			break;
		}
	}
}
