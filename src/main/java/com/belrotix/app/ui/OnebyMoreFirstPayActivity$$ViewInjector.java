/*
 * Binds the pay screen's views to its fields and releases them again. inject looks up each view id
 * in the given source and casts it into the matching field on the activity. reset nulls those same
 * fields so the screen stops holding the views once they are no longer needed. The generated pair
 * must stay in step with the activity's @InjectView fields and the layout's ids.
 */
package com.belrotix.app.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

/**
 * Holds only static helpers; the activity is passed in on each call, so no state is kept here
 * between inject and reset.
 */
public class OnebyMoreFirstPayActivity$$ViewInjector {
    /**
     * Uses findRequiredView for all fourteen fields, so a layout lacking any of these ids makes
     * ButterKnife throw here instead of leaving a null field; each quoted string names the field
     * in that error. Each cast assumes the layout declares the id with the matching view type.
     */
    public static void inject(ButterKnife.Finder finder, final com.belrotix.app.ui.OnebyMoreFirstPayActivity target, Object source) {        target.total_money_amount_tv = (TextView) finder.findRequiredView(source, R.id.total_money_amount_tv, "field 'total_money_amount_tv'");
        target.lesson_name_tv = (TextView) finder.findRequiredView(source, R.id.lesson_name_tv, "field 'lesson_name_tv'");
        target.commit_order_tv = (TextView) finder.findRequiredView(source, R.id.commit_order_tv, "field 'commit_order_tv'");
        target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
        target.back_layout = (RelativeLayout) finder.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
        target.lesson_name_con_tv = (TextView) finder.findRequiredView(source, R.id.lesson_name_con_tv, "field 'lesson_name_con_tv'");
        target.final_pay_money_tv = (TextView) finder.findRequiredView(source, R.id.final_pay_money_tv, "field 'final_pay_money_tv'");
        target.coupon_select_layout = (RelativeLayout) finder.findRequiredView(source, R.id.coupon_select_layout, "field 'coupon_select_layout'");
        target.buy_lesson_title_tv = (TextView) finder.findRequiredView(source, R.id.buy_lesson_title_tv, "field 'buy_lesson_title_tv'");
        target.copun_pay_money_tv = (TextView) finder.findRequiredView(source, R.id.copun_pay_money_tv, "field 'copun_pay_money_tv'");
        target.lesson_money_amount_num_tv = (TextView) finder.findRequiredView(source, R.id.lesson_money_amount_num_tv, "field 'lesson_money_amount_num_tv'");
        target.useable_coupon_num_tv = (TextView) finder.findRequiredView(source, R.id.useable_coupon_num_tv, "field 'useable_coupon_num_tv'");
        target.unit_money_num_tv = (TextView) finder.findRequiredView(source, R.id.unit_money_num_tv, "field 'unit_money_num_tv'");
        target.user_coupon_con_tv = (TextView) finder.findRequiredView(source, R.id.user_coupon_con_tv, "field 'user_coupon_con_tv'");
    }

    /**
     * Nulls the same fourteen fields that inject set, in the same order; calling it before inject
     * only writes nulls.
     */
    public static void reset(com.belrotix.app.ui.OnebyMoreFirstPayActivity target) {
        target.total_money_amount_tv = null;
        target.lesson_name_tv = null;
        target.commit_order_tv = null;
        target.mErrorLayout = null;
        target.back_layout = null;
        target.lesson_name_con_tv = null;
        target.final_pay_money_tv = null;
        target.coupon_select_layout = null;
        target.buy_lesson_title_tv = null;
        target.copun_pay_money_tv = null;
        target.lesson_money_amount_num_tv = null;
        target.useable_coupon_num_tv = null;
        target.unit_money_num_tv = null;
        target.user_coupon_con_tv = null;
    }
}
