/*
 * Assigns each view field of DetailCommentActivity from a layout, looked up by resource id, and
 * clears those fields again. inject must run after the content view is set, because each lookup is
 * required and the finder fails on a missing id, quoting the field's name. reset nulls the same
 * eleven fields, so the activity no longer holds the views.
 */
package com.belrotix.app.ui;

import butterknife.ButterKnife;

import com.belrotix.app.R;

/**
 * Binds and clears the views of DetailCommentActivity.
 */
public class DetailCommentActivity$$ViewInjector {
  /**
   * Ids and fields are not always named alike: R.id.listview fills mListView,
   * R.id.swiperefreshlayout fills mSwipeRefreshLayout and R.id.error_layout fills mErrorLayout.
   * Each cast must match the view's class in the layout, or a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.belrotix.app.ui.DetailCommentActivity target, Object source) {
    target.banner_left_tv = (android.widget.TextView) finder.findRequiredView(source, R.id.banner_left_tv, "field 'banner_left_tv'");
    target.mListView = (android.widget.ListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.banner_leftbtn_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.banner_leftbtn_layout, "field 'banner_leftbtn_layout'");
    target.mErrorLayout = (com.belrotix.app.ui.empty.EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.banner_rightbtn_img_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.banner_rightbtn_img_layout, "field 'banner_rightbtn_img_layout'");
    target.mSwipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.banner_middle_tv = (android.widget.TextView) finder.findRequiredView(source, R.id.banner_middle_tv, "field 'banner_middle_tv'");
    target.back_btn_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.back_btn_layout, "field 'back_btn_layout'");
    target.banner_rightbtn_img = (android.widget.ImageView) finder.findRequiredView(source, R.id.banner_rightbtn_img, "field 'banner_rightbtn_img'");
    target.banner_rightbtn_tv_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.banner_rightbtn_tv_layout, "field 'banner_rightbtn_tv_layout'");
    target.banner_middler_img = (android.widget.ImageView) finder.findRequiredView(source, R.id.banner_middler_img, "field 'banner_middler_img'");
  }

  /**
   * Nulls every field that inject sets, in the same order. After this call the activity's view
   * fields can no longer be used.
   */
  public static void reset(com.belrotix.app.ui.DetailCommentActivity target) {
    target.banner_left_tv = null;
    target.mListView = null;
    target.banner_leftbtn_layout = null;
    target.mErrorLayout = null;
    target.banner_rightbtn_img_layout = null;
    target.mSwipeRefreshLayout = null;
    target.banner_middle_tv = null;
    target.back_btn_layout = null;
    target.banner_rightbtn_img = null;
    target.banner_rightbtn_tv_layout = null;
    target.banner_middler_img = null;
  }
}
