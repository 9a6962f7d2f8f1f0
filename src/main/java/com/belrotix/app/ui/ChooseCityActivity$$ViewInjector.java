/*
 * Binds the seven view fields of ChooseCityActivity to views looked up by id in the given source,
 * casting each one to its field's type, and reset clears the same fields again. inject must run
 * after the activity's layout is in place, because every id is looked up as required.
 */
package com.belrotix.app.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class ChooseCityActivity$$ViewInjector {
  /**
   * ButterKnife's findRequiredView fails with the quoted field description when an id is missing
   * from the layout, so all seven ids must exist. A cast fails if a view has a different class
   * than its field.
   */
  public static void inject(ButterKnife.Finder finder, final com.belrotix.app.ui.ChooseCityActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_city_name_tv, "field 'select_city_name_tv'");
    target.select_city_name_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
    target.back_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) view;
    view = finder.findRequiredView(source, R.id.close_tv, "field 'close_tv'");
    target.close_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.current_city_name_tv, "field 'current_city_name_tv'");
    target.current_city_name_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.select_city_name_layout, "field 'select_city_name_layout'");
    target.select_city_name_layout = (RelativeLayout) view;
  }

  /**
   * Nulls exactly the fields that inject set, so the activity no longer holds references to its
   * views.
   */
  public static void reset(com.belrotix.app.ui.ChooseCityActivity target) {
    target.select_city_name_tv = null;
    target.mErrorLayout = null;
    target.back_layout = null;
    target.listview = null;
    target.close_tv = null;
    target.current_city_name_tv = null;
    target.select_city_name_layout = null;
  }
}
