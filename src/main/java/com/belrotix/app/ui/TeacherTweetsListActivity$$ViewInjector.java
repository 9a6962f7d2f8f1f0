/*
 * Binds the activity's view fields to the views of its layout and clears them again. inject looks
 * up each id through the ButterKnife finder against the given source and casts the result to the
 * field's type, while reset sets the same twelve fields to null. inject has to run after the
 * layout has been set, because every lookup is a required one.
 */
package com.belrotix.app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class TeacherTweetsListActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from the source, and its message names the field
   * from the quoted description, so a renamed layout id shows up at inject time rather than as a
   * later null dereference.
   */
  public static void inject(ButterKnife.Finder finder, TeacherTweetsListActivity target, Object source) {
    // topLayout is bound to R.id.friend_circle, not to an id of its own name; the reply input
    // popup is later anchored to this view.
    target.topLayout = (RelativeLayout) finder.findRequiredView(source, R.id.friend_circle, "field 'topLayout'");
    target.new_msg_rlayout = (RelativeLayout) finder.findRequiredView(source, R.id.new_msg_rlayout, "field 'new_msg_rlayout'");
    target.title_name_tv = (TextView) finder.findRequiredView(source, R.id.title_name_tv, "field 'title_name_tv'");
    target.show_name_and_context = (TextView) finder.findRequiredView(source, R.id.show_name_and_context, "field 'show_name_and_context'");
    target.back_tv = (TextView) finder.findRequiredView(source, R.id.back_tv, "field 'back_tv'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.close_layout = (RelativeLayout) finder.findRequiredView(source, R.id.close_layout, "field 'close_layout'");
    target.banner_rightbtn_img_layout = (RelativeLayout) finder.findRequiredView(source, R.id.banner_rightbtn_img_layout, "field 'banner_rightbtn_img_layout'");
    target.show_msg_tv = (TextView) finder.findRequiredView(source, R.id.show_msg_tv, "field 'show_msg_tv'");
    target.back_layout = (RelativeLayout) finder.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
    target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mListView = (ListView) finder.findRequiredView(source, R.id.friend_list, "field 'mListView'");
  }

  /**
   * Nulls exactly the fields inject sets; a field added to one method has to be added to the other
   * too.
   */
  public static void reset(TeacherTweetsListActivity target) {
    target.topLayout = null;
    target.new_msg_rlayout = null;
    target.title_name_tv = null;
    target.show_name_and_context = null;
    target.back_tv = null;
    target.mSwipeRefreshLayout = null;
    target.close_layout = null;
    target.banner_rightbtn_img_layout = null;
    target.show_msg_tv = null;
    target.back_layout = null;
    target.mErrorLayout = null;
    target.mListView = null;
  }
}
