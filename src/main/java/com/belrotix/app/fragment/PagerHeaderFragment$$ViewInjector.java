/*
 * Binds PagerHeaderFragment's banner and error-layout fields to views found by id in a given
 * source, and clears them again. inject must run before any of those fields is read; it looks up
 * each of the ten views by resource id and casts it to the field's type. reset sets the same ten
 * fields back to null, so the fragment no longer holds views from a discarded layout.
 */
package com.belrotix.app.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

// Generated code from Butter Knife. Do not modify!
public class PagerHeaderFragment$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field name when the source has no view with that id, so
   * a layout missing one of these ids stops injection at that field.
   */
  public static void inject(ButterKnife.Finder finder, final com.belrotix.app.fragment.PagerHeaderFragment target, Object source) {
    target.banner_rightbtn_tv_layout = (RelativeLayout) finder.findRequiredView(source, R.id.banner_rightbtn_tv_layout, "field 'banner_rightbtn_tv_layout'");
    target.banner_rightbtn_img = (ImageView) finder.findRequiredView(source, R.id.banner_rightbtn_img, "field 'banner_rightbtn_img'");
    target.banner_leftbtn_layout = (RelativeLayout) finder.findRequiredView(source, R.id.banner_leftbtn_layout, "field 'banner_leftbtn_layout'");
    target.banner_middler_img = (ImageView) finder.findRequiredView(source, R.id.banner_middler_img, "field 'banner_middler_img'");
    target.banner_middle_tv = (TextView) finder.findRequiredView(source, R.id.banner_middle_tv, "field 'banner_middle_tv'");
    target.banner_rightbtn_tv = (TextView) finder.findRequiredView(source, R.id.banner_rightbtn_tv, "field 'banner_rightbtn_tv'");
    target.banner_left_tv = (TextView) finder.findRequiredView(source, R.id.banner_left_tv, "field 'banner_left_tv'");
    target.banner_rightbtn_img_layout = (RelativeLayout) finder.findRequiredView(source, R.id.banner_rightbtn_img_layout, "field 'banner_rightbtn_img_layout'");
    target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.banner_layout = (RelativeLayout) finder.findRequiredView(source, R.id.banner_layout, "field 'banner_layout'");
  }

  public static void reset(com.belrotix.app.fragment.PagerHeaderFragment target) {
    target.banner_rightbtn_tv_layout = null;
    target.banner_rightbtn_img = null;
    target.banner_leftbtn_layout = null;
    target.banner_middler_img = null;
    target.banner_middle_tv = null;
    target.banner_rightbtn_tv = null;
    target.banner_left_tv = null;
    target.banner_rightbtn_img_layout = null;
    target.mErrorLayout = null;
    target.banner_layout = null;
  }
}
