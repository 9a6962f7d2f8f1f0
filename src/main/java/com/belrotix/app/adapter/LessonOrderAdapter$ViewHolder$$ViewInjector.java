/*
 * Binds the nine views of a lesson-order list row to the matching fields of
 * LessonOrderAdapter.ViewHolder, and unbinds them again. The holder's constructor reaches inject
 * through ButterKnife.inject, and inject must run before the adapter reads any holder field. reset
 * undoes it by setting every field that inject filled back to null.
 */
package com.belrotix.app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.view.RoundImageView;

public class LessonOrderAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup goes through the finder against the source view. If a required view is absent, the
   * finder throws with the quoted field name, so the layout must contain all nine ids. The cast
   * after each lookup fails if the view's class does not match the field type.
   */
  public static void inject(ButterKnife.Finder finder, final com.belrotix.app.adapter.LessonOrderAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lesson_total_coast_tv, "field 'lesson_total_coast_tv'");
    target.lesson_total_coast_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.lesson_order_icon_img, "field 'lesson_order_icon_img'");
    target.lesson_order_icon_img = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.teacher_name_tv, "field 'teacher_name_tv'");
    target.teacher_name_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.message_item_layout, "field 'message_item_layout'");
    target.message_item_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.total_coast_con_tv, "field 'total_coast_con_tv'");
    target.total_coast_con_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.lesson_name_tv, "field 'lesson_name_tv'");
    target.lesson_name_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.lesson_type_tv, "field 'lesson_type_tv'");
    target.lesson_type_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.lesson_mode_tv, "field 'lesson_mode_tv'");
    target.lesson_mode_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.class_state_tv, "field 'class_state_tv'");
    target.class_state_tv = (TextView) view;
  }

  public static void reset(com.belrotix.app.adapter.LessonOrderAdapter.ViewHolder target) {
    target.lesson_total_coast_tv = null;
    target.lesson_order_icon_img = null;
    target.teacher_name_tv = null;
    target.message_item_layout = null;
    target.total_coast_con_tv = null;
    target.lesson_name_tv = null;
    target.lesson_type_tv = null;
    target.lesson_mode_tv = null;
    target.class_state_tv = null;
  }
}
