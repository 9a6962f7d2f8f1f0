package cn.jiayen.friend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 动态下的评论列表：放在列表的一行里时量出全部评论的高度，而不是只量一行。
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Inside a list row the height comes UNSPECIFIED, for which ListView measures its first
		// row only. A height the layout gives (the detail screen's weight) is kept.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
