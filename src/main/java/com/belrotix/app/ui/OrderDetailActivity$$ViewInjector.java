/*
 * Looks up each view that OrderDetailActivity needs from a source and stores it in the matching
 * field, and reset clears those same fields again. Every lookup is required, so inject has to run
 * after the layout holding all of these ids is in place. reset nulls the same 27 fields in the
 * same order, so the activity stops holding the views.
 */
package com.belrotix.app.ui;

import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.view.RoundImageView;

public class OrderDetailActivity$$ViewInjector {
  /**
   * source is the object the finder searches for each id. The third argument of each lookup names
   * the field, for the error raised when that id is not found. The assignments run top to bottom,
   * so a missing id or a failed cast stops injection at that field. Fields above it stay set and
   * fields below it stay null.
   */
  public static void inject(ButterKnife.Finder finder, final com.belrotix.app.ui.OrderDetailActivity target, Object source) {
    // Each cast must match the view class declared in the layout for that id, or a
    // ClassCastException is thrown here.
    target.total_lesson_time = (TextView) finder.findRequiredView(source, R.id.total_lesson_time, "field 'total_lesson_time'");
    target.dingdanhao_tv = (TextView) finder.findRequiredView(source, R.id.dingdanhao_tv, "field 'dingdanhao_tv'");
    target.message_item_layout = (RelativeLayout) finder.findRequiredView(source, R.id.message_item_layout, "field 'message_item_layout'");
    target.lesson_unit_price = (TextView) finder.findRequiredView(source, R.id.lesson_unit_price, "field 'lesson_unit_price'");
    target.back_home_layout = (RelativeLayout) finder.findRequiredView(source, R.id.back_home_layout, "field 'back_home_layout'");
    target.ra_money_show_tv = (TextView) finder.findRequiredView(source, R.id.ra_money_show_tv, "field 'ra_money_show_tv'");
    target.order_number_tv = (TextView) finder.findRequiredView(source, R.id.order_number_tv, "field 'order_number_tv'");
    // The field less_plan_table is filled from R.id.lesson_plan_table, so the field name and the
    // id differ. A rename on either side must be matched here and in the @InjectView on the field.
    target.less_plan_table = (TableLayout) finder.findRequiredView(source, R.id.lesson_plan_table, "field 'less_plan_table'");
    target.call_tv = (TextView) finder.findRequiredView(source, R.id.call_tv, "field 'call_tv'");
    target.real_pay_show_tv = (TextView) finder.findRequiredView(source, R.id.real_pay_show_tv, "field 'real_pay_show_tv'");
    // mErrorLayout comes from R.id.error_layout and is cast to the app's EmptyLayout. The activity
    // drives its loading, error and retry states through it.
    target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.fukuai_jine = (TextView) finder.findRequiredView(source, R.id.fukuai_jine, "field 'fukuai_jine'");
    target.tuichu_xinxi_rl = (RelativeLayout) finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu_xinxi_rl'");
    target.total_lesson_time_show = (TextView) finder.findRequiredView(source, R.id.total_lesson_time_show, "field 'total_lesson_time_show'");
    target.pay_show_tv = (TextView) finder.findRequiredView(source, R.id.pay_show_tv, "field 'pay_show_tv'");
    target.real_pay_amount_tv = (TextView) finder.findRequiredView(source, R.id.real_pay_amount_tv, "field 'real_pay_amount_tv'");
    target.lesson_today = (TextView) finder.findRequiredView(source, R.id.lesson_today, "field 'lesson_today'");
    // The avatar view is cast to RoundImageView rather than a plain image view, so the layout must
    // declare that class for this id.
    target.message_icon_img = (RoundImageView) finder.findRequiredView(source, R.id.message_icon_img, "field 'message_icon_img'");
    target.lesson_note_tv = (TextView) finder.findRequiredView(source, R.id.lesson_note_tv, "field 'lesson_note_tv'");
    target.refund_btn_tv = (TextView) finder.findRequiredView(source, R.id.refund_btn_tv, "field 'refund_btn_tv'");
    target.message_title = (TextView) finder.findRequiredView(source, R.id.message_title, "field 'message_title'");
    target.total_amount_show_tv = (TextView) finder.findRequiredView(source, R.id.total_amount_show_tv, "field 'total_amount_show_tv'");
    target.message_date = (TextView) finder.findRequiredView(source, R.id.message_date, "field 'message_date'");
    target.yiduiyi_icon = (TextView) finder.findRequiredView(source, R.id.yiduiyi_icon, "field 'yiduiyi_icon'");
    target.lesson_unit_price_show = (TextView) finder.findRequiredView(source, R.id.lesson_unit_price_show, "field 'lesson_unit_price_show'");
    target.total_amount_tv = (TextView) finder.findRequiredView(source, R.id.total_amount_tv, "field 'total_amount_tv'");
    target.title_tv = (TextView) finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
  }

  /**
   * Sets every field that inject fills back to null, in the same order. A view added to inject
   * needs a matching line here, or the activity keeps a reference to it.
   */
  public static void reset(com.belrotix.app.ui.OrderDetailActivity target) {
    target.total_lesson_time = null;
    target.dingdanhao_tv = null;
    target.message_item_layout = null;
    target.lesson_unit_price = null;
    target.back_home_layout = null;
    target.ra_money_show_tv = null;
    target.order_number_tv = null;
    target.less_plan_table = null;
    target.call_tv = null;
    target.real_pay_show_tv = null;
    target.mErrorLayout = null;
    target.fukuai_jine = null;
    target.tuichu_xinxi_rl = null;
    target.total_lesson_time_show = null;
    target.pay_show_tv = null;
    target.real_pay_amount_tv = null;
    target.lesson_today = null;
    target.message_icon_img = null;
    target.lesson_note_tv = null;
    target.refund_btn_tv = null;
    target.message_title = null;
    target.total_amount_show_tv = null;
    target.message_date = null;
    target.yiduiyi_icon = null;
    target.lesson_unit_price_show = null;
    target.total_amount_tv = null;
    target.title_tv = null;
  }
}
