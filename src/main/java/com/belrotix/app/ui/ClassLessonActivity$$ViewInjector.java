/*
 * Binds the six views of ClassLessonActivity by resource id and clears them again: inject looks up
 * each id through the Finder, casts the view to its field's widget type and assigns it, while
 * reset nulls the same fields.
 */
package com.belrotix.app.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.belrotix.app.R;

public class ClassLessonActivity$$ViewInjector {
  /**
   * findRequiredView gets a field description to use in its error message, and each cast must
   * match the layout's widget type or a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.belrotix.app.ui.ClassLessonActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (com.belrotix.app.ui.empty.EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.cancel_btn_tv, "field 'cancel_btn_tv'");
    target.cancel_btn_tv = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.listview_top_btn, "field 'listview_top_btn'");
    target.listview_top_btn = (android.widget.Button) view;
  }

  /**
   * Nulls every field that inject set, so the activity keeps no view references.
   */
  public static void reset(com.belrotix.app.ui.ClassLessonActivity target) {
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.title_tv = null;
    target.mErrorLayout = null;
    target.cancel_btn_tv = null;
    target.listview_top_btn = null;
  }
}
