/*
 * Binds the five view fields of LessonOrderActivity to the views with matching ids in a source,
 * and clears them again.
 */
package com.belrotix.app.ui;

import butterknife.ButterKnife;

import com.belrotix.app.R;

public class LessonOrderActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field text when the id
   * is absent, so the layout must already be set.
   */
  public static void inject(ButterKnife.Finder finder, final com.belrotix.app.ui.LessonOrderActivity target, Object source) {
    target.mSwipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mErrorLayout = (com.belrotix.app.ui.empty.EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.back_layaout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.back_layaout, "field 'back_layaout'");
    target.title_tv = (android.widget.TextView) finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.mListView = (android.widget.ListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
  }

  /**
   * Nulls every bound field; they must not be used until inject runs again.
   */
  public static void reset(com.belrotix.app.ui.LessonOrderActivity target) {
    target.mSwipeRefreshLayout = null;
    target.mErrorLayout = null;
    target.back_layaout = null;
    target.title_tv = null;
    target.mListView = null;
  }
}
