/*
 * A scroll listener that asks for more data only after the list has twice come to rest at its last
 * item in the same spot. The first idle stop at the end records the last visible position and the
 * on-screen y of the last child. A second idle stop with both values unchanged calls onLoadMore.
 */
package com.belrotix.app.widget;

import android.view.View;
import android.widget.AbsListView;

/**
 * 对于ListView自动加载更多会有重复加载的问题，ListView加载条目高度都一样，得判断加载后是否有新条目
 * 用来监听上滑动作
 */
public class OnGridViewScrollListener implements AbsListView.OnScrollListener
{

	private int lastPosition = 0;
	private int lastTop = 0;
	private AutoLoadCallBack callback;

	public OnGridViewScrollListener(AutoLoadCallBack callback)
	{
		this.callback = callback;
	}

	public interface AutoLoadCallBack
	{
		void onLoadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == SCROLL_STATE_IDLE)
		{
			// SCROLL_STATE_IDLE表示滑动停止后的状态，这里要需要的是这个状态
			if (view.getLastVisiblePosition() == view.getCount() - 1)
			{
				// 表示ListView的末尾，下面是方法防止因为item布局显示的高度一样再次回调的问题
				View itemView = view.getChildAt(view.getChildCount() - 1);
				int[] location = new int[2];
				itemView.getLocationOnScreen(location);
				int y = location[1];
				if (view.getLastVisiblePosition() != lastPosition
						&& lastTop != y)
				{
					// 第一次拖至底部
					lastPosition = view.getLastVisiblePosition();
					lastTop = y;
					return;
				} else if (view.getLastVisiblePosition() == lastPosition
						&& lastTop == y)
				{
					// 第二次拖至底部
					callback.onLoadMore();
				}
			}
			// Reached after a load request, after a partial match, or after a stop away from the
			// end, so the next stop at the end counts as a first one again.
			lastPosition = 0;
			lastTop = 0;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

}
