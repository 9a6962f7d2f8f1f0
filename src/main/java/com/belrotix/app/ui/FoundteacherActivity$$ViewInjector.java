/*
 * Binds the views of FoundteacherActivity's layout to its fields by id through ButterKnife's
 * Finder, and reset undoes that binding. inject must run once the source's views exist, for
 * example after setContentView when the source is the activity itself. reset sets the same fields
 * back to null, so any use of them after it fails until inject runs again.
 */
package com.belrotix.app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.view.MyGridView;

public class FoundteacherActivity$$ViewInjector {
  /**
   * Every view is required, so activity_found_teacher must hold all of these ids, or inject fails
   * naming the field.
   */
  public static void inject(ButterKnife.Finder finder, final FoundteacherActivity target, Object source) {
    // Each line casts the found view to its field's type. A view whose id matches but whose class
    // does not, such as a TextView under back_btn_layout, throws ClassCastException here rather
    // than a missing-view error.
    target.back_btn_layout = (RelativeLayout) finder.findRequiredView(source, R.id.back_btn_layout, "field 'back_btn_layout'");
    target.found_teacher_title_tv = (TextView) finder.findRequiredView(source, R.id.found_teacher_title_tv, "field 'found_teacher_title_tv'");
    target.listview_top_btn = (Button) finder.findRequiredView(source, R.id.listview_top_btn, "field 'listview_top_btn'");
    // The id and the field name differ here (error_layout into mErrorLayout). The quoted text
    // names the field, so an error points at the field and not the id. The next two lines work the
    // same way: listview into mListView and swiperefreshlayout into mSwipeRefreshLayout.
    target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mListView = (ListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.sort_type_layout = (LinearLayout) finder.findRequiredView(source, R.id.sort_type_layout, "field 'sort_type_layout'");
    target.sort_type_tv = (TextView) finder.findRequiredView(source, R.id.sort_type_tv, "field 'sort_type_tv'");
    target.sort_evaluate_layout = (LinearLayout) finder.findRequiredView(source, R.id.sort_evaluate_layout, "field 'sort_evaluate_layout'");
    target.sort_evaluate_img = (ImageView) finder.findRequiredView(source, R.id.sort_evaluate_img, "field 'sort_evaluate_img'");
    target.sort_evaluate_tv = (TextView) finder.findRequiredView(source, R.id.sort_evaluate_tv, "field 'sort_evaluate_tv'");
    target.sort_distance_layout = (LinearLayout) finder.findRequiredView(source, R.id.sort_distance_layout, "field 'sort_distance_layout'");
    target.sort_distance_img = (ImageView) finder.findRequiredView(source, R.id.sort_distance_img, "field 'sort_distance_img'");
    target.sort_distance_tv = (TextView) finder.findRequiredView(source, R.id.sort_distance_tv, "field 'sort_distance_tv'");
    target.select_list_layout = (LinearLayout) finder.findRequiredView(source, R.id.select_list_layout, "field 'select_list_layout'");
    // select_list_left and select_list_only_left are two separate ListViews. Both ids must be
    // present in the layout.
    target.select_list_left = (ListView) finder.findRequiredView(source, R.id.select_list_left, "field 'select_list_left'");
    target.select_list_only_left = (ListView) finder.findRequiredView(source, R.id.select_list_only_left, "field 'select_list_only_left'");
    // The view under select_list_right must be a MyGridView, not a plain GridView, or the cast
    // fails.
    target.select_list_right = (MyGridView) finder.findRequiredView(source, R.id.select_list_right, "field 'select_list_right'");
    // There is no cast here, so the field takes whatever view carries select_list_shape.
    target.select_list_shape = finder.findRequiredView(source, R.id.select_list_shape, "field 'select_list_shape'");
    target.type_background_layout = (RelativeLayout) finder.findRequiredView(source, R.id.type_background_layout, "field 'type_background_layout'");
    target.close_list_btn_lay = (RelativeLayout) finder.findRequiredView(source, R.id.close_list_btn_lay, "field 'close_list_btn_lay'");
  }

  /**
   * Clears every bound view field so the activity stops referring to its views.
   */
  public static void reset(FoundteacherActivity target) {
    // Fields are cleared in the same order inject sets them. A field added to inject needs a
    // matching line here, or the activity keeps that view after reset.
    target.back_btn_layout = null;
    target.found_teacher_title_tv = null;
    target.listview_top_btn = null;
    target.mErrorLayout = null;
    target.mListView = null;
    target.mSwipeRefreshLayout = null;
    target.sort_type_layout = null;
    target.sort_type_tv = null;
    target.sort_evaluate_layout = null;
    target.sort_evaluate_img = null;
    target.sort_evaluate_tv = null;
    target.sort_distance_layout = null;
    target.sort_distance_img = null;
    target.sort_distance_tv = null;
    target.select_list_layout = null;
    target.select_list_left = null;
    target.select_list_only_left = null;
    target.select_list_right = null;
    target.select_list_shape = null;
    target.type_background_layout = null;
    target.close_list_btn_lay = null;
  }
}
