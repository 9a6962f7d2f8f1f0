/*
 * Copies views out of an inflated layout into the fields of the payment-selection activity, and
 * clears them again. inject looks up 34 ids through the finder on the given source, casts each
 * view to the field's declared type and stores it on the target. reset sets the same 34 fields
 * back to null. inject has to run after the activity's content view is set, and before the
 * activity's setup code reads these fields.
 */
package com.belrotix.app.ui;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class OnebyonefirstPayActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, so an id missing from the source makes the finder
   * fail at once with an error that quotes the field description, rather than leaving a null
   * field. Here the source is the activity itself.
   */
  public static void inject(ButterKnife.Finder finder, final OnebyonefirstPayActivity target, Object source) {
    // If the view behind an id has a different class than the field type, this cast throws
    // ClassCastException during inject. The same holds for every line below.
    target.lesson_pay_money_tv = (TextView) finder.findRequiredView(source, R.id.lesson_pay_money_tv, "field 'lesson_pay_money_tv'");
    target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.lesson_money_tips_tv = (TextView) finder.findRequiredView(source, R.id.lesson_money_tips_tv, "field 'lesson_money_tips_tv'");
    // The field name and the id differ here: tuichu receives the view with id tuichu_xinxi_rl. The
    // description string uses the field name, so error messages point at the Java field.
    target.tuichu = (RelativeLayout) finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu'");
    target.student_call_layout = (RelativeLayout) finder.findRequiredView(source, R.id.student_call_layout, "field 'student_call_layout'");
    target.teacher_call_layout = (RelativeLayout) finder.findRequiredView(source, R.id.teacher_call_layout, "field 'teacher_call_layout'");
    target.teacher_call_tv = (TextView) finder.findRequiredView(source, R.id.teacher_call_tv, "field 'teacher_call_tv'");
    target.coupon_select_layout = (RelativeLayout) finder.findRequiredView(source, R.id.coupon_select_layout, "field 'coupon_select_layout'");
    target.lesson_way_con_tv = (TextView) finder.findRequiredView(source, R.id.lesson_way_con_tv, "field 'lesson_way_con_tv'");
    target.negotiate_call_tv = (TextView) finder.findRequiredView(source, R.id.negotiate_call_tv, "field 'negotiate_call_tv'");
    target.student_call_money_tv = (TextView) finder.findRequiredView(source, R.id.student_call_money_tv, "field 'student_call_money_tv'");
    // show_number_tv is the only EditText bound here. The activity attaches its TextWatcher to it
    // right after injection, so this lookup has to succeed first.
    target.show_number_tv = (EditText) finder.findRequiredView(source, R.id.show_number_tv, "field 'show_number_tv'");
    target.count_left_tv = (TextView) finder.findRequiredView(source, R.id.count_left_tv, "field 'count_left_tv'");
    target.teacher_call_money_tv = (TextView) finder.findRequiredView(source, R.id.teacher_call_money_tv, "field 'teacher_call_money_tv'");
    target.negotiate_call_money_tv = (TextView) finder.findRequiredView(source, R.id.negotiate_call_money_tv, "field 'negotiate_call_money_tv'");
    target.buy_lesson_title_tv = (TextView) finder.findRequiredView(source, R.id.buy_lesson_title_tv, "field 'buy_lesson_title_tv'");
    target.negotiate_call_layout = (RelativeLayout) finder.findRequiredView(source, R.id.negotiate_call_layout, "field 'negotiate_call_layout'");
    target.clear_code_btn = (ImageView) finder.findRequiredView(source, R.id.clear_code_btn, "field 'clear_code_btn'");
    target.onebyone_code_edit = (TextView) finder.findRequiredView(source, R.id.onebyone_code_edit, "field 'onebyone_code_edit'");
    target.copun_pay_money_tv = (TextView) finder.findRequiredView(source, R.id.copun_pay_money_tv, "field 'copun_pay_money_tv'");
    target.choose_lesson_num_tv = (TextView) finder.findRequiredView(source, R.id.choose_lesson_num_tv, "field 'choose_lesson_num_tv'");
    target.count_right_tv = (TextView) finder.findRequiredView(source, R.id.count_right_tv, "field 'count_right_tv'");
    target.next_tv = (TextView) finder.findRequiredView(source, R.id.next_tv, "field 'next_tv'");
    target.lesson_name_con_tv = (TextView) finder.findRequiredView(source, R.id.lesson_name_con_tv, "field 'lesson_name_con_tv'");
    target.lesson_name_tv = (TextView) finder.findRequiredView(source, R.id.lesson_name_tv, "field 'lesson_name_tv'");
    target.user_coupon_con_tv = (TextView) finder.findRequiredView(source, R.id.user_coupon_con_tv, "field 'user_coupon_con_tv'");
    target.recommend_code_money_tv = (TextView) finder.findRequiredView(source, R.id.recommend_code_money_tv, "field 'recommend_code_money_tv'");
    target.final_pay_money_tv = (TextView) finder.findRequiredView(source, R.id.final_pay_money_tv, "field 'final_pay_money_tv'");
    target.useable_coupon_num_tv = (TextView) finder.findRequiredView(source, R.id.useable_coupon_num_tv, "field 'useable_coupon_num_tv'");
    target.student_call_tv = (TextView) finder.findRequiredView(source, R.id.student_call_tv, "field 'student_call_tv'");
    target.activityRootView = (RelativeLayout) finder.findRequiredView(source, R.id.activityRootView, "field 'activityRootView'");
    target.recom_code_tips_tv = (TextView) finder.findRequiredView(source, R.id.recom_code_tips_tv, "field 'recom_code_tips_tv'");
    target.recom_code_layout = (RelativeLayout) finder.findRequiredView(source, R.id.recom_code_layout, "field 'recom_code_layout'");
    target.show_copen_message_imv = (ImageView) finder.findRequiredView(source, R.id.show_copen_message_imv, "field 'show_copen_message_imv'");
  }

  /**
   * Nulls all 34 fields set by inject, in the same order, so the activity no longer holds the view
   * tree. After this, any code that touches these fields gets a NullPointerException.
   */
  public static void reset(OnebyonefirstPayActivity target) {
    target.lesson_pay_money_tv = null;
    target.mErrorLayout = null;
    target.lesson_money_tips_tv = null;
    target.tuichu = null;
    target.student_call_layout = null;
    target.teacher_call_layout = null;
    target.teacher_call_tv = null;
    target.coupon_select_layout = null;
    target.lesson_way_con_tv = null;
    target.negotiate_call_tv = null;
    target.student_call_money_tv = null;
    target.show_number_tv = null;
    target.count_left_tv = null;
    target.teacher_call_money_tv = null;
    target.negotiate_call_money_tv = null;
    target.buy_lesson_title_tv = null;
    target.negotiate_call_layout = null;
    target.clear_code_btn = null;
    target.onebyone_code_edit = null;
    target.copun_pay_money_tv = null;
    target.choose_lesson_num_tv = null;
    target.count_right_tv = null;
    target.next_tv = null;
    target.lesson_name_con_tv = null;
    target.lesson_name_tv = null;
    target.user_coupon_con_tv = null;
    target.recommend_code_money_tv = null;
    target.final_pay_money_tv = null;
    target.useable_coupon_num_tv = null;
    target.student_call_tv = null;
    target.activityRootView = null;
    target.recom_code_tips_tv = null;
    target.recom_code_layout = null;
    target.show_copen_message_imv = null;
  }
}
