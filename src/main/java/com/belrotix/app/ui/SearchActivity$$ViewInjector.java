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
  public static void inject(ButterKnife.Finder paramFinder, SearchActivity paramSearchActivity, Object paramObject)
  {
    // Each lookup passes the field's name as a description string alongside the view id.
    paramSearchActivity.listview_top_btn = ((Button)paramFinder.findRequiredView(paramObject, R.id.listview_top_btn, "field 'listview_top_btn'"));
    paramSearchActivity.mErrorLayout = ((EmptyLayout)paramFinder.findRequiredView(paramObject, R.id.error_layout, "field 'mErrorLayout'"));
    paramSearchActivity.edit_content_tv = ((EditText)paramFinder.findRequiredView(paramObject, R.id.edit_content_tv, "field 'edit_content_tv'"));
    paramSearchActivity.mListView = ((ListView)paramFinder.findRequiredView(paramObject, R.id.listview, "field 'mListView'"));
    paramSearchActivity.nothing_llayout = ((RelativeLayout)paramFinder.findRequiredView(paramObject, R.id.nothing_llayout, "field 'nothing_llayout'"));
    paramSearchActivity.nothing_state_tv = ((TextView)paramFinder.findRequiredView(paramObject, R.id.nothing_state_tv, "field 'nothing_state_tv'"));
    paramSearchActivity.cancel_btn_tv = ((TextView)paramFinder.findRequiredView(paramObject, R.id.cancel_btn_tv, "field 'cancel_btn_tv'"));
    paramSearchActivity.mAutoListView = ((ListView)paramFinder.findRequiredView(paramObject, R.id.auto_listview, "field 'mAutoListView'"));
    paramSearchActivity.mSwipeRefreshLayout = ((SwipeRefreshLayout)paramFinder.findRequiredView(paramObject, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'"));
    paramSearchActivity.iv_clear_search = ((ImageView)paramFinder.findRequiredView(paramObject, R.id.iv_clear_search, "field 'iv_clear_search'"));
    paramSearchActivity.nothing_seacher_ima = ((ImageView)paramFinder.findRequiredView(paramObject, R.id.nothing_seacher_ima, "field 'nothing_seacher_ima'"));
  }

  /**
   * Clears every bound view. Any view access after this meets null.
   */
  public static void reset(SearchActivity paramSearchActivity)
  {
    paramSearchActivity.listview_top_btn = null;
    paramSearchActivity.mErrorLayout = null;
    paramSearchActivity.edit_content_tv = null;
    paramSearchActivity.mListView = null;
    paramSearchActivity.nothing_llayout = null;
    paramSearchActivity.nothing_state_tv = null;
    paramSearchActivity.cancel_btn_tv = null;
    paramSearchActivity.mAutoListView = null;
    paramSearchActivity.mSwipeRefreshLayout = null;
    paramSearchActivity.iv_clear_search = null;
    paramSearchActivity.nothing_seacher_ima = null;
  }
}
