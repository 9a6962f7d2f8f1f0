/*
 * Binds the four view fields of ClassAddressActivity to views found by id in the given source, and
 * reset nulls the same fields. inject needs the layout already set, since each lookup is required.
 */
package com.belrotix.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;

public class ClassAddressActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description if an id is absent, and each cast
   * fails if a view's class differs from its field.
   */
  public static void inject(ButterKnife.Finder finder, final com.belrotix.app.ui.ClassAddressActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_number_tv, "field 'show_number_tv'");
    target.show_number_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu_xinxi_rl'");
    target.tuichu_xinxi_rl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.input_address_edit, "field 'input_address_edit'");
    target.input_address_edit = (EditText) view;
    view = finder.findRequiredView(source, R.id.complete_tv, "field 'complete_tv'");
    target.complete_tv = (TextView) view;
  }

  /**
   * Clears only the four fields that inject set.
   */
  public static void reset(com.belrotix.app.ui.ClassAddressActivity target) {
    target.show_number_tv = null;
    target.tuichu_xinxi_rl = null;
    target.input_address_edit = null;
    target.complete_tv = null;
  }
}
