/*
 * Binds and unbinds the fifteen views of FindAdapter.ViewHolder. inject looks up each id in
 * source, casts the result to the field's declared type (TextView, ImageView or RelativeLayout)
 * and stores it on the holder; reset sets the same fifteen fields back to null so the holder no
 * longer references the row.
 */
package com.belrotix.app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;

public class FindAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required: if source lacks one of these ids, findRequiredView raises an error
   * naming the field from the string argument, and the fields assigned before it stay set.
   */
  public static void inject(ButterKnife.Finder finder, final FindAdapter.ViewHolder target, Object source) {
    target.teacher_tv_info = (TextView) finder.findRequiredView(source, R.id.teacher_tv_info, "field 'teacher_tv_info'");
    target.lesson_tv = (TextView) finder.findRequiredView(source, R.id.lesson_tv, "field 'lesson_tv'");
    target.teaching_number_tv = (TextView) finder.findRequiredView(source, R.id.teaching_number_tv, "field 'teaching_number_tv'");
    target.teacher_sex_img = (ImageView) finder.findRequiredView(source, R.id.teacher_sex_img, "field 'teacher_sex_img'");
    target.short_introduce_tv = (TextView) finder.findRequiredView(source, R.id.short_introduce_tv, "field 'short_introduce_tv'");
    target.teacher_tv_distance = (TextView) finder.findRequiredView(source, R.id.teacher_tv_distance, "field 'teacher_tv_distance'");
    target.lesson_number_show_tv = (TextView) finder.findRequiredView(source, R.id.lesson_number_show_tv, "field 'lesson_number_show_tv'");
    // tearcher_img_layout is the only RelativeLayout cast; a view of another type under that id
    // would fail the cast here.
    target.tearcher_img_layout = (RelativeLayout) finder.findRequiredView(source, R.id.tearcher_img_layout, "field 'tearcher_img_layout'");
    target.evaluate_number_tv = (TextView) finder.findRequiredView(source, R.id.evaluate_number_tv, "field 'evaluate_number_tv'");
    target.teacher_tv_name = (TextView) finder.findRequiredView(source, R.id.teacher_tv_name, "field 'teacher_tv_name'");
    target.lesson_price_tv = (TextView) finder.findRequiredView(source, R.id.lesson_price_tv, "field 'lesson_price_tv'");
    target.teaching_show_number_tv = (TextView) finder.findRequiredView(source, R.id.teaching_show_number_tv, "field 'teaching_show_number_tv'");
    target.teacher_tv_like = (TextView) finder.findRequiredView(source, R.id.teacher_tv_like, "field 'teacher_tv_like'");
    target.tearcher_img = (ImageView) finder.findRequiredView(source, R.id.tearcher_img, "field 'tearcher_img'");
    target.lesson_number_tv = (TextView) finder.findRequiredView(source, R.id.lesson_number_tv, "field 'lesson_number_tv'");
  }

  /**
   * Clears every field set by inject, so both methods have to be changed together when a view is
   * added to or removed from the holder.
   */
  public static void reset(FindAdapter.ViewHolder target) {
    target.teacher_tv_info = null;
    target.lesson_tv = null;
    target.teaching_number_tv = null;
    target.teacher_sex_img = null;
    target.short_introduce_tv = null;
    target.teacher_tv_distance = null;
    target.lesson_number_show_tv = null;
    target.tearcher_img_layout = null;
    target.evaluate_number_tv = null;
    target.teacher_tv_name = null;
    target.lesson_price_tv = null;
    target.teaching_show_number_tv = null;
    target.teacher_tv_like = null;
    target.tearcher_img = null;
    target.lesson_number_tv = null;
  }
}
