/*
 * Binds the search screen's widgets into a SearchActivity and clears them again. inject looks up
 * eleven view ids through the ButterKnife finder and casts each result to the widget type of the
 * matching field, and reset sets the same eleven fields back to null. ButterKnife.inject(this) in
 * SearchActivity.onCreate runs before bindListeners, setupAutoList and setupFonts, because each of
 * them reads these fields.
 */
package com.belrotix.app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class SearchActivity$$ViewInjector
{
  /**
   * findRequiredView fails instead of returning null when an id is missing from source, and the
   * quoted field name goes into that failure. A widget whose type differs from the field's type
   * fails at the cast, so every cast must match the layout.
   */
  public static void inject(ButterKnife.Finder finder, SearchActivity target, Object source)
  {
    target.listview_top_btn = ((Button)finder.findRequiredView(source, R.id.listview_top_btn, "field 'listview_top_btn'"));
    target.mErrorLayout = ((EmptyLayout)finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'"));
    target.edit_content_tv = ((EditText)finder.findRequiredView(source, R.id.edit_content_tv, "field 'edit_content_tv'"));
    target.mListView = ((ListView)finder.findRequiredView(source, R.id.listview, "field 'mListView'"));
    target.nothing_llayout = ((RelativeLayout)finder.findRequiredView(source, R.id.nothing_llayout, "field 'nothing_llayout'"));
    target.nothing_state_tv = ((TextView)finder.findRequiredView(source, R.id.nothing_state_tv, "field 'nothing_state_tv'"));
    target.cancel_btn_tv = ((TextView)finder.findRequiredView(source, R.id.cancel_btn_tv, "field 'cancel_btn_tv'"));
    target.mAutoListView = ((ListView)finder.findRequiredView(source, R.id.auto_listview, "field 'mAutoListView'"));
    target.mSwipeRefreshLayout = ((SwipeRefreshLayout)finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'"));
    target.iv_clear_search = ((ImageView)finder.findRequiredView(source, R.id.iv_clear_search, "field 'iv_clear_search'"));
    target.nothing_seacher_ima = ((ImageView)finder.findRequiredView(source, R.id.nothing_seacher_ima, "field 'nothing_seacher_ima'"));
  }

  /**
   * After this, any access to these fields sees null, so no listener or task may still touch the
   * views once reset has run.
   */
  public static void reset(SearchActivity target)
  {
    target.listview_top_btn = null;
    target.mErrorLayout = null;
    target.edit_content_tv = null;
    target.mListView = null;
    target.nothing_llayout = null;
    target.nothing_state_tv = null;
    target.cancel_btn_tv = null;
    target.mAutoListView = null;
    target.mSwipeRefreshLayout = null;
    target.iv_clear_search = null;
    target.nothing_seacher_ima = null;
  }
}
