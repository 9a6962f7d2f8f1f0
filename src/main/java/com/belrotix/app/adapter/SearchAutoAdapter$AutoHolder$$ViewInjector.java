/*
 * Binds the four widget fields of SearchAutoAdapter.AutoHolder to views with matching resource ids
 * inside a source object, and clears them again.
 */
package com.belrotix.app.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;

public class SearchAutoAdapter$AutoHolder$$ViewInjector
{
  public SearchAutoAdapter$AutoHolder$$ViewInjector()
  {
  }

  /**
   * Each id is required, so a layout missing one fails during binding. The quoted name identifies
   * the field in that failure.
   */
  public static void inject(ButterKnife.Finder finder, SearchAutoAdapter.AutoHolder holder, Object source)
  {
    holder.clear_history_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.clear_history_layout, "field 'clear_history_layout'"));
    holder.history_list_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.history_list_layout, "field 'history_list_layout'"));
    holder.auto_content = ((TextView)finder.findRequiredView(source, R.id.auto_content, "field 'auto_content'"));
    holder.clear_history_tv = ((TextView)finder.findRequiredView(source, R.id.clear_history_tv, "field 'clear_history_tv'"));
  }

  /**
   * Nulls all four fields so the holder no longer references the row's views.
   */
  public static void reset(SearchAutoAdapter.AutoHolder holder)
  {
    holder.clear_history_layout = null;
    holder.history_list_layout = null;
    holder.auto_content = null;
    holder.clear_history_tv = null;
  }
}
