/*
 * Binds the nine views of a coupon list row, including the two background layouts and the three
 * images, to the fields of MyCouponAdapter.ViewHolder. The holder's constructor reaches inject
 * through ButterKnife.inject before it applies fonts. reset sets every one of those fields back to
 * null.
 */
package com.belrotix.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;

public class MyCouponAdapter$ViewHolder$$ViewInjector {
  /**
   * Lookups run against the row view passed as source. Any id missing from the layout makes
   * findRequiredView throw with the quoted field name, and a view of the wrong class fails its
   * cast, so the layout and these field types must change together.
   */
  public static void inject(ButterKnife.Finder finder, final com.belrotix.app.adapter.MyCouponAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_sawtooth_img, "field 'coupon_sawtooth_img'");
    target.coupon_sawtooth_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.coupon_amount_tv, "field 'coupon_amount_tv'");
    target.coupon_amount_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.coupon_name, "field 'coupon_name'");
    target.coupon_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.coupon_layout, "field 'coupon_layout'");
    target.coupon_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.use_state_tv, "field 'use_state_tv'");
    target.use_state_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.xy_head_img, "field 'xy_head_img'");
    target.xy_head_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.coupon_img_layout, "field 'coupon_img_layout'");
    target.coupon_img_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.yhx_name_img, "field 'yhx_name_img'");
    target.yhx_name_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.use_validity_tv, "field 'use_validity_tv'");
    target.use_validity_tv = (TextView) view;
  }

  public static void reset(com.belrotix.app.adapter.MyCouponAdapter.ViewHolder target) {
    target.coupon_sawtooth_img = null;
    target.coupon_amount_tv = null;
    target.coupon_name = null;
    target.coupon_layout = null;
    target.use_state_tv = null;
    target.xy_head_img = null;
    target.coupon_img_layout = null;
    target.yhx_name_img = null;
    target.use_validity_tv = null;
  }
}
