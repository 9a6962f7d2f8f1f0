/*
 * Binds and unbinds the four row views of EvaluationOverListAdapter.ViewHolder: inject looks each
 * one up by id in the given source and casts it to its field type, and reset sets every one of
 * those fields back to null.
 */
package com.belrotix.app.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.widget.AvatarView;

public class EvaluationOverListAdapter$ViewHolder$$ViewInjector {
  /**
   * The quoted field name passed with each id is what findRequiredView reports if that id is
   * absent from source, so a layout missing any of these ids stops binding here.
   */
  public static void inject(ButterKnife.Finder finder, final EvaluationOverListAdapter.ViewHolder target, Object source) {
    target.comment_discourses_tv = (TextView) finder.findRequiredView(source, R.id.comment_discourses_tv, "field 'comment_discourses_tv'");
    target.evaluation_time_tv = (TextView) finder.findRequiredView(source, R.id.evaluation_time_tv, "field 'evaluation_time_tv'");
    target.user_head_img = (AvatarView) finder.findRequiredView(source, R.id.user_head_img, "field 'user_head_img'");
    target.user_phonenum_tv = (TextView) finder.findRequiredView(source, R.id.user_phonenum_tv, "field 'user_phonenum_tv'");
  }

  public static void reset(EvaluationOverListAdapter.ViewHolder target) {
    target.comment_discourses_tv = null;
    target.evaluation_time_tv = null;
    target.user_head_img = null;
    target.user_phonenum_tv = null;
  }
}
