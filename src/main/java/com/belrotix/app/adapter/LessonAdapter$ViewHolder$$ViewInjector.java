/*
 * Connects each view field of a LessonAdapter row holder to its view, and clears them again.
 * inject looks up nine views by resource id through the finder in source and casts each to its
 * field's type; reset sets the same nine fields to null. inject is reached through
 * ButterKnife.inject in the holder's constructor.
 */
package com.belrotix.app.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.view.RoundImageView;

public class LessonAdapter$ViewHolder$$ViewInjector {
  /**
   * The quoted text names the field in the error findRequiredView raises when source has no view
   * with that id, so a layout missing any one of these ids fails the whole binding.
   */
  public static void inject(ButterKnife.Finder finder, final LessonAdapter.ViewHolder target, Object source) {
    target.lesson_state_tv = (TextView) finder.findRequiredView(source, R.id.lesson_state_tv, "field 'lesson_state_tv'");
    target.lesson_date_layout = (RelativeLayout) finder.findRequiredView(source, R.id.lesson_date_layout, "field 'lesson_date_layout'");
    target.teacher_name_tv = (TextView) finder.findRequiredView(source, R.id.teacher_name_tv, "field 'teacher_name_tv'");
    target.lesson_time_tv = (TextView) finder.findRequiredView(source, R.id.lesson_time_tv, "field 'lesson_time_tv'");
    target.no_today_lesson_layout = (RelativeLayout) finder.findRequiredView(source, R.id.no_today_lesson_layout, "field 'no_today_lesson_layout'");
    target.no_tomorrow_lesson_layout = (RelativeLayout) finder.findRequiredView(source, R.id.no_tomorrow_lesson_layout, "field 'no_tomorrow_lesson_layout'");
    target.lesson_item_layout = (RelativeLayout) finder.findRequiredView(source, R.id.lesson_item_layout, "field 'lesson_item_layout'");
    // The layout's tearcher_icon_img view must be a RoundImageView, or this cast throws a
    // ClassCastException.
    target.tearcher_icon_img = (RoundImageView) finder.findRequiredView(source, R.id.tearcher_icon_img, "field 'tearcher_icon_img'");
    target.lesson_today = (TextView) finder.findRequiredView(source, R.id.lesson_today, "field 'lesson_today'");
  }

  /**
   * Nulls the same nine fields inject set, so the holder stops referring to the row's views; the
   * holder needs inject again before it can be bound.
   */
  public static void reset(LessonAdapter.ViewHolder target) {
    target.lesson_state_tv = null;
    target.lesson_date_layout = null;
    target.teacher_name_tv = null;
    target.lesson_time_tv = null;
    target.no_today_lesson_layout = null;
    target.no_tomorrow_lesson_layout = null;
    target.lesson_item_layout = null;
    target.tearcher_icon_img = null;
    target.lesson_today = null;
  }
}
