package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.belrotix.app.AppContext;
import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;
import com.belrotix.app.base.ListBaseAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.Callable;

public class TeacherTweetsListActivityTest extends AppTestBase {

	@Before
	public void loggedOut() {
		AppContext.getInstance().clearUser();
	}

	@After
	public void closePages() {
		new TeacherDetailNewActivityTest().closePages();
	}

	@Test
	public void allPostsFooterOpensTheTeachersPosts() {
		TeacherDetailNewActivity detail = TeacherDetailNewActivityTest.openFirstTeacher();
		detail.findViewById(R.id.group_tweet_move_layout).performClick();
		ListView tweets = (ListView) detail.getWindow().getDecorView().findViewById(R.id.tweet_listview);
		final ListBaseAdapter<?> posts = TeacherDetailNewActivityTest.wrapped(tweets);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return posts.getDataSize() > 0;
			}
		});
		posts.getView(posts.getCount() - 1, null, tweets).performClick();

		TeacherTweetsListActivity all = startNext(detail, TeacherTweetsListActivity.class);
		assertEquals("2001", all.getIntent().getStringExtra("publicTweetsUserId"));
		assertEquals("王丽", all.getIntent().getStringExtra("publishTweetsName"));
		final ListView list = (ListView) all.findViewById(R.id.friend_list);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && TeacherDetailNewActivityTest.wrapped(list).getDataSize() > 0;
			}
		});
		assertEquals(11, TeacherDetailNewActivityTest.wrapped(list).getDataSize());
		assertTrue(visibleText(list).contains("今天的小学员第一次完整弹完《小星星》！"));
	}
}
