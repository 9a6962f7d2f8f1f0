/*
 * Binds the view fields of LessonFragment to the views in a given source and clears them again.
 * inject looks up fourteen fields by resource id, casts each view to the field's type and assigns
 * it. reset sets the same fourteen fields to null. inject has to run before the fragment reads any
 * of these fields, and after reset each of them is null until the next inject.
 */
package com.belrotix.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class LessonFragment$$ViewInjector {
  /**
   * Each lookup goes through ButterKnife's Finder, so the same code works whether source is an
   * activity or a view. findRequiredView fails with a message that names the field when the id is
   * missing, so a layout lacking any of these ids stops injection there.
   */
  public static void inject(ButterKnife.Finder finder, final LessonFragment target, Object source) {
    target.banner_middle_tv = (TextView) finder.findRequiredView(source, R.id.banner_middle_tv, "field 'banner_middle_tv'");
    target.banner_left_tv = (TextView) finder.findRequiredView(source, R.id.banner_left_tv, "field 'banner_left_tv'");
    target.banner_rightbtn_tv = (TextView) finder.findRequiredView(source, R.id.banner_rightbtn_tv, "field 'banner_rightbtn_tv'");
    target.banner_rightbtn_img_layout = (RelativeLayout) finder.findRequiredView(source, R.id.banner_rightbtn_img_layout, "field 'banner_rightbtn_img_layout'");
    // The id and the field name differ here: the view with id swiperefreshlayout goes into
    // mSwipeRefreshLayout, and likewise listview and error_layout go into mListView and
    // mErrorLayout.
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.banner_leftbtn_layout = (RelativeLayout) finder.findRequiredView(source, R.id.banner_leftbtn_layout, "field 'banner_leftbtn_layout'");
    target.banner_rightbtn_tv_layout = (RelativeLayout) finder.findRequiredView(source, R.id.banner_rightbtn_tv_layout, "field 'banner_rightbtn_tv_layout'");
    target.banner_middler_img = (ImageView) finder.findRequiredView(source, R.id.banner_middler_img, "field 'banner_middler_img'");
    target.banner_rightbtn_img = (ImageView) finder.findRequiredView(source, R.id.banner_rightbtn_img, "field 'banner_rightbtn_img'");
    target.mListView = (ListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.unlogin_layout = (RelativeLayout) finder.findRequiredView(source, R.id.unlogin_layout, "field 'unlogin_layout'");
    target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.back_btn_layout = (RelativeLayout) finder.findRequiredView(source, R.id.back_btn_layout, "field 'back_btn_layout'");
    target.tv_unlogin_layout = (TextView) finder.findRequiredView(source, R.id.tv_unlogin_layout, "field 'tv_unlogin_layout'");
  }
  
  /**
   * Clears exactly the fields that inject sets, so the fragment holds none of the old views once
   * its layout is gone.
   */
  public static void reset(LessonFragment target) {
    target.banner_middle_tv = null;
    target.banner_left_tv = null;
    target.banner_rightbtn_tv = null;
    target.banner_rightbtn_img_layout = null;
    target.mSwipeRefreshLayout = null;
    target.banner_leftbtn_layout = null;
    target.banner_rightbtn_tv_layout = null;
    target.banner_middler_img = null;
    target.banner_rightbtn_img = null;
    target.mListView = null;
    target.unlogin_layout = null;
    target.mErrorLayout = null;
    target.back_btn_layout = null;
    target.tv_unlogin_layout = null;
  }
}
