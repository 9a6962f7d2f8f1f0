/*
 * Connects each view field of a LessonCompletedAdapter row holder to its view, and clears them
 * again. inject looks up nine views by resource id through the finder in source and casts each to
 * its field's type; reset sets the same nine fields to null.
 */
package com.belrotix.app.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.widget.AvatarView;

public class LessonCompletedAdapter$ViewHolder$$ViewInjector {
  /**
   * The quoted text names the field in the error findRequiredView raises when source lacks that
   * id, so one missing id fails the whole binding.
   */
  public static void inject(ButterKnife.Finder finder, final LessonCompletedAdapter.ViewHolder target, Object source) {
    target.apply_btn_tv = (TextView) finder.findRequiredView(source, R.id.apply_btn_tv, "field 'apply_btn_tv'");
    target.eva_btn_layout = (RelativeLayout) finder.findRequiredView(source, R.id.eva_btn_layout, "field 'eva_btn_layout'");
    target.class_time_tv = (TextView) finder.findRequiredView(source, R.id.class_time_tv, "field 'class_time_tv'");
    target.lesson_layout = (RelativeLayout) finder.findRequiredView(source, R.id.lesson_layout, "field 'lesson_layout'");
    target.lesson_name_tv = (TextView) finder.findRequiredView(source, R.id.lesson_name_tv, "field 'lesson_name_tv'");
    target.eva_btn_tv = (TextView) finder.findRequiredView(source, R.id.eva_btn_tv, "field 'eva_btn_tv'");
    target.teacher_name_tv = (TextView) finder.findRequiredView(source, R.id.teacher_name_tv, "field 'teacher_name_tv'");
    // The layout's iv_avatar must be an AvatarView, or this cast throws a ClassCastException.
    target.iv_avatar = (AvatarView) finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.lesson_state_tv = (TextView) finder.findRequiredView(source, R.id.lesson_state_tv, "field 'lesson_state_tv'");
  }

  /**
   * Nulls exactly the fields inject set, so the holder no longer refers to the row's views.
   */
  public static void reset(LessonCompletedAdapter.ViewHolder target) {
    target.apply_btn_tv = null;
    target.eva_btn_layout = null;
    target.class_time_tv = null;
    target.lesson_layout = null;
    target.lesson_name_tv = null;
    target.eva_btn_tv = null;
    target.teacher_name_tv = null;
    target.iv_avatar = null;
    target.lesson_state_tv = null;
  }
}
