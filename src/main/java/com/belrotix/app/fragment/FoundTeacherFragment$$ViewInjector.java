/*
 * Copies twelve views out of an inflated layout into FoundTeacherFragment's fields, and clears
 * them again. inject looks up each id through ButterKnife's finder and casts the view to the
 * field's type. reset sets each of those same fields back to null, so the two methods must name
 * the same fields. inject has to run after the layout is inflated and before any code reads these
 * fields.
 */
package com.belrotix.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class FoundTeacherFragment$$ViewInjector {
  /**
   * 获得所有注解控件
   */
  public static void inject(
      final ButterKnife.Finder finder, final com.belrotix.app.fragment.FoundTeacherFragment target, Object view) {
    // findRequiredView fails when the id is absent from the view, and the quoted text names the
    // field in that error. A view of the wrong widget type fails at the cast instead.
    target.banner_middler_img = (ImageView) finder.findRequiredView(view, R.id.banner_middler_img, "field 'banner_middler_img'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(view, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mErrorLayout = (EmptyLayout) finder.findRequiredView(view, R.id.error_layout, "field 'mErrorLayout'");
    target.banner_leftbtn_layout = (RelativeLayout) finder.findRequiredView(view, R.id.banner_leftbtn_layout, "field 'banner_leftbtn_layout'");
    target.banner_rightbtn_img = (ImageView) finder.findRequiredView(view, R.id.banner_rightbtn_img, "field 'banner_rightbtn_img'");
    target.banner_rightbtn_tv_layout = (RelativeLayout) finder.findRequiredView(view, R.id.banner_rightbtn_tv_layout, "field 'banner_rightbtn_tv_layout'");
    target.banner_rightbtn_img_layout = (RelativeLayout) finder.findRequiredView(view, R.id.banner_rightbtn_img_layout, "field 'banner_rightbtn_img_layout'");
    target.banner_middle_tv = (TextView) finder.findRequiredView(view, R.id.banner_middle_tv, "field 'banner_middle_tv'");
    target.banner_left_tv = (TextView) finder.findRequiredView(view, R.id.banner_left_tv, "field 'banner_left_tv'");
    target.listview_top_btn = (Button) finder.findRequiredView(view, R.id.listview_top_btn, "field 'listview_top_btn'");
    target.back_btn_layout = (RelativeLayout) finder.findRequiredView(view, R.id.back_btn_layout, "field 'back_btn_layout'");
    // Each lookup is independent, so the order of these assignments has no effect.
    target.mListView = (ListView) finder.findRequiredView(view, R.id.listview, "field 'mListView'");
  }

  /**
   * 重置控件
   */
  public static void reset(com.belrotix.app.fragment.FoundTeacherFragment target) {
    // Once these fields are null, the fragment no longer holds the old view tree. Code that reads
    // them after reset sees null.
    target.banner_middler_img = null;
    target.mSwipeRefreshLayout = null;
    target.mErrorLayout = null;
    target.banner_leftbtn_layout = null;
    target.banner_rightbtn_img = null;
    target.banner_rightbtn_tv_layout = null;
    target.banner_rightbtn_img_layout = null;
    target.banner_middle_tv = null;
    target.banner_left_tv = null;
    target.listview_top_btn = null;
    target.back_btn_layout = null;
    target.mListView = null;
  }
}
