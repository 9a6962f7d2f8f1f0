/*
 * Binds and clears the three view fields that ChooseAddressActivity reads. inject looks up each
 * one by id in source through the finder, which requires the view to exist. reset sets all three
 * back to null.
 */
package com.belrotix.app.ui;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class ChooseAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChooseAddressActivity target, Object source) {
    target.back_layout = (RelativeLayout) finder.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
    target.listview = (ListView) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
  }

  public static void reset(ChooseAddressActivity target) {
    target.back_layout = null;
    target.listview = null;
    target.mErrorLayout = null;
  }
}
