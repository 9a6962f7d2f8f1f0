/*
 * Binds five view fields of MyFavoritesActivity to views looked up by id through ButterKnife's
 * Finder, and clears them again. inject has to run after the activity's layout is set, because
 * every lookup is required; reset nulls the same five fields.
 */
package com.belrotix.app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class MyFavoritesActivity$$ViewInjector
{
  /**
   * Each lookup passes the field's description, which is used in the error raised when the id is
   * not found in source.
   */
  public static void inject(ButterKnife.Finder finder, MyFavoritesActivity target, Object source)
  {
    target.mErrorLayout = ((EmptyLayout)finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'"));
    target.mListView = ((ListView)finder.findRequiredView(source, R.id.listview, "field 'mListView'"));
    target.back_btn_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.back_btn_layout, "field 'back_btn_layout'"));
    target.title_tv = ((TextView)finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'"));
    target.mSwipeRefreshLayout = ((SwipeRefreshLayout)finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'"));
  }

  public static void reset(MyFavoritesActivity target)
  {
    target.mErrorLayout = null;
    target.mListView = null;
    target.back_btn_layout = null;
    target.title_tv = null;
    target.mSwipeRefreshLayout = null;
  }
}
