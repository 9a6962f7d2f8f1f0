/*
 * Binds the views of the pay screen's layout onto the package-visible fields of ChargePayActivity,
 * and clears them again. inject resolves each resource id through ButterKnife's Finder on the
 * given source and casts the result to the field's declared type. reset nulls exactly the same
 * sixteen fields. The activity must have its content view set before inject runs, because every
 * lookup is a required one.
 */
package com.belrotix.app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;

public class ChargePayActivity$$ViewInjector {
    /**
     * Each findRequiredView call fails when the id is absent from the source, and the quoted field
     * name goes into that error. So a layout missing any of these ids stops injection rather than
     * leaving a null field.
     */
    public static void inject(ButterKnife.Finder finder, ChargePayActivity target, Object source) {
        target.title_tv = (TextView) finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
        target.still_charge_money_tv = (TextView) finder.findRequiredView(source, R.id.still_charge_money_tv, "field 'still_charge_money_tv'");
        target.tuichu_xinxi_rl = (RelativeLayout) finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu_xinxi_rl'");
        target.lesson_name_con_tv = (TextView) finder.findRequiredView(source, R.id.lesson_name_con_tv, "field 'lesson_name_con_tv'");
        target.text_view = (TextView) finder.findRequiredView(source, R.id.text_view, "field 'text_view'");
        target.lesson_mode_tv = (TextView) finder.findRequiredView(source, R.id.lesson_mode_tv, "field 'lesson_mode_tv'");
        target.lesson_address_tv = (TextView) finder.findRequiredView(source, R.id.lesson_address_tv, "field 'lesson_address_tv'");
        target.wxpay_acount_tv = (TextView) finder.findRequiredView(source, R.id.wxpay_acount_tv, "field 'wxpay_acount_tv'");
        // The two selection markers are ImageViews, so ChargePayActivity can swap their drawables
        // when the pay type changes.
        target.alipay_charge_selected = (ImageView) finder.findRequiredView(source, R.id.alipay_charge_selected, "field 'alipay_charge_selected'");
        target.class_monde_con_tv = (TextView) finder.findRequiredView(source, R.id.class_monde_con_tv, "field 'class_monde_con_tv'");
        target.total_lesson_time_con_tv = (TextView) finder.findRequiredView(source, R.id.total_lesson_time_con_tv, "field 'total_lesson_time_con_tv'");
        target.wxpay_charge_selected = (ImageView) finder.findRequiredView(source, R.id.wxpay_charge_selected, "field 'wxpay_charge_selected'");
        target.lesson_name_tv = (TextView) finder.findRequiredView(source, R.id.lesson_name_tv, "field 'lesson_name_tv'");
        target.alipay_acount_tv = (TextView) finder.findRequiredView(source, R.id.alipay_acount_tv, "field 'alipay_acount_tv'");
        // The confirm button is a TextView, not a Button; the activity only uses it for its click
        // listener.
        target.confirm_pay_btn = (TextView) finder.findRequiredView(source, R.id.confirm_pay_btn, "field 'confirm_pay_btn'");
        target.lesson_time_tv = (TextView) finder.findRequiredView(source, R.id.lesson_time_tv, "field 'lesson_time_tv'");
    }

    /**
     * Drops every view reference so the activity no longer holds views after teardown; it undoes
     * inject field by field.
     */
    public static void reset(ChargePayActivity target) {
        target.title_tv = null;
        target.still_charge_money_tv = null;
        target.tuichu_xinxi_rl = null;
        target.lesson_name_con_tv = null;
        target.text_view = null;
        target.lesson_mode_tv = null;
        target.lesson_address_tv = null;
        target.wxpay_acount_tv = null;
        target.alipay_charge_selected = null;
        target.class_monde_con_tv = null;
        target.total_lesson_time_con_tv = null;
        target.wxpay_charge_selected = null;
        target.lesson_name_tv = null;
        target.alipay_acount_tv = null;
        target.confirm_pay_btn = null;
        target.lesson_time_tv = null;
    }
}
