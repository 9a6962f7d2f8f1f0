/*
 * Evaluates a finished lesson from the logged-in lesson tab, shares from the success screen, and
 * checks the comment rules that block a submit. openEvaluate scans lesson rows from the top for
 * the first visible evaluate button and returns the evaluation screen that button starts. After a
 * submit, the evaluation screen finishes and the success screen gets the teacher name and class
 * id. The lesson tab then shows one fewer lesson to evaluate.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;
import com.belrotix.app.fragment.LessonFragment;
import com.belrotix.app.fragment.LessonFragmentTest;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class EvaluateActivityTest extends AppTestBase {

	/** Opens the evaluation of the newest lesson still to be evaluated; returns its row. */
	private static EvaluateActivity openEvaluate(LessonFragment lessons) {
		// The loop has no bound; it ends only at the first row whose evaluate button is visible.
		for (int i = 0;; i++) {
			View row = LessonFragmentTest.row(lessons, i);
			if (row.findViewById(R.id.eva_btn_tv).getVisibility() == View.VISIBLE) {
				row.findViewById(R.id.eva_btn_tv).performClick();
				return startNext(lessons.getActivity(), EvaluateActivity.class);
			}
		}
	}

	@Test
	public void evaluateThenShare() {
		final LessonFragment lessons = LessonFragmentTest.loggedInLessons("13800000001");
		final EvaluateActivity evaluate = openEvaluate(lessons);
		assertEquals("王丽", evaluate.getIntent().getStringExtra("TeacherName"));
		((RatingBar) evaluate.findViewById(R.id.zhushi_ratingbar)).setRating(4);
		((RatingBar) evaluate.findViewById(R.id.shirong_ratingbar)).setRating(5);
		((RatingBar) evaluate.findViewById(R.id.beike_ratingbar)).setRating(3);
		// Four stars on the first bar updates its label text at once, before any submit.
		assertEquals("很好", ((TextView) evaluate.findViewById(R.id.zhunshi_number)).getText().toString());
		((EditText) evaluate.findViewById(R.id.content_edit)).setText("老师讲得很清楚，孩子很喜欢上课。");
		evaluate.findViewById(R.id.tijiao_tv).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return evaluate.isFinishing();
			}
		});
		final EvaluateSucceedActivity succeed = startNext(evaluate, EvaluateSucceedActivity.class);
		assertEquals("王丽", succeed.getIntent().getStringExtra("TeacherName"));
		assertEquals("3001", succeed.getIntent().getStringExtra("class_id"));

		// The lesson tab reloads on the finish broadcast: the lesson is no longer to be evaluated.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The waiting count in the tab text drops to 2, and the first row reads as
				// evaluated.
				return visibleText(lessons.getView()).contains("（待评价2）");
			}
		});
		assertTrue(visibleText(LessonFragmentTest.row(lessons, 0)).contains("已评价"));

		// Sharing hands the loaded share text to the chosen platform.
		UMSocialService social = UMServiceFactory.getUMSocialService("yihaoxue");
		// Waits until the share link is loaded, so the platform tap has a link to hand over.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return UMServiceFactory.getUMSocialService("yihaoxue").shareLink != null;
			}
		});
		succeed.findViewById(R.id.whatchar_layout).performClick();
		assertEquals(SHARE_MEDIA.WEIXIN, social.lastPlatform);
		assertTrue(social.shareLink, social.shareLink.contains("3001"));
	}

	@Test
	public void commentTextRules() {
		EvaluateActivity evaluate = openEvaluate(LessonFragmentTest.loggedInLessons("13800000001"));
		EditText content = (EditText) evaluate.findViewById(R.id.content_edit);
		evaluate.findViewById(R.id.tijiao_tv).performClick();
		assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
		// Nine characters, one short of the ten-character minimum, so the second rule's toast
		// shows.
		content.setText("还不错还不错还不错");
		evaluate.findViewById(R.id.tijiao_tv).performClick();
		assertEquals("评论内容不能少于10个字！", ShadowToast.getTextOfLatestToast());
		// Neither rule lets the screen finish.
		assertFalse(evaluate.isFinishing());
	}
}
