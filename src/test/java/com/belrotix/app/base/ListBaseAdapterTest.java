package com.belrotix.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrotix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListBaseAdapterTest {

	private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

	/** The footer row the list screens page and report with: its count, text and tap. */
	@Test
	public void footerFollowsTheLoadState() {
		final boolean[] opened = new boolean[1];
		ListBaseAdapter<String> adapter = new ListBaseAdapter<String>() {
			@Override
			public void onItemClick() {
				opened[0] = true;
			}
		};
		adapter.setData(Arrays.asList("a", "b"));
		assertEquals(2, adapter.getCount());

		adapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
		assertEquals(3, adapter.getCount());
		assertTrue(footerText(adapter).length() > 0);

		adapter.setState(ListBaseAdapter.STATE_NO_DATA);
		adapter.setNoDataText(R.string.unlogin);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unlogin), footerText(adapter));

		adapter.setState(ListBaseAdapter.STATE_NO_MORE);
		adapter.setShowFooter(false);
		assertEquals(View.GONE, textView(adapter).getVisibility());

		adapter.setState(ListBaseAdapter.STATE_CHECK_ALL);
		footer(adapter).performClick();
		assertTrue(opened[0]);

		adapter.addData(Arrays.asList("c"));
		assertEquals("c", adapter.getItem(2));
		assertEquals(4, adapter.getCount());
	}

	private View footer(ListBaseAdapter<String> adapter) {
		return adapter.getView(adapter.getDataSize(), null, parent);
	}

	private TextView textView(ListBaseAdapter<String> adapter) {
		android.view.ViewGroup footer = (android.view.ViewGroup) footer(adapter);
		return (TextView) footer.getChildAt(1);
	}

	private String footerText(ListBaseAdapter<String> adapter) {
		return textView(adapter).getText().toString();
	}
}
