/*
 * Binds TweetsNotificationActivity's error layout, notification list and close row into the
 * activity's fields by resource id. A missing view makes the Finder fail with the quoted field
 * name, and reset nulls all three fields again.
 */
package com.belrotix.app.ui;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class TweetsNotificationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TweetsNotificationActivity target, Object source) {
    target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.tweets_list = (ListView) finder.findRequiredView(source, R.id.tweets_list, "field 'tweets_list'");
    target.tuichu_xinxi_rl = (RelativeLayout) finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu_xinxi_rl'");
  }

  public static void reset(TweetsNotificationActivity target) {
    target.mErrorLayout = null;
    target.tweets_list = null;
    target.tuichu_xinxi_rl = null;
  }
}
