/*
 * Binds thirteen views from the success layout to the matching fields of EvaluateSucceedActivity
 * and clears them again. `inject` looks up each view by resource id through the finder and casts
 * it to the declared type, including the EmptyLayout used for the loading and error states.
 * `reset` sets the same thirteen fields back to null.
 */
package com.belrotix.app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class EvaluateSucceedActivity$$ViewInjector {
  /**
   * A missing id makes `findRequiredView` fail, with the quoted field description in the error. A
   * view whose class does not match the cast throws `ClassCastException`.
   */
  public static void inject(ButterKnife.Finder finder, final com.belrotix.app.ui.EvaluateSucceedActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.weixin_tv, "field 'weixin_tv'");
    target.weixin_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.qq_tv, "field 'qq_tv'");
    target.qq_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.since_layout, "field 'since_layout'");
    target.since_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.weibo_tv, "field 'weibo_tv'");
    target.weibo_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.weixin_circle_tv, "field 'weixin_circle_tv'");
    target.weixin_circle_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.firend_layout, "field 'firend_layout'");
    target.firend_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.share_text_tv, "field 'share_text_tv'");
    target.share_text_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.finish_tv, "field 'finish_tv'");
    target.finish_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.show_text_tv, "field 'show_text_tv'");
    target.show_text_tv = (TextView) view;
    // The `error_layout` id must be an EmptyLayout in the layout, because the activity calls
    // `setErrorType` and `setOnLayoutClickListener` on it.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.qq_layout, "field 'qq_layout'");
    target.qq_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.whatchar_layout, "field 'whatchar_layout'");
    target.whatchar_layout = (RelativeLayout) view;
  }

  /**
   * Nulls exactly the thirteen fields that `inject` assigns. Keep the two lists in step when views
   * are added.
   */
  public static void reset(com.belrotix.app.ui.EvaluateSucceedActivity target) {
    target.weixin_tv = null;
    target.qq_tv = null;
    target.since_layout = null;
    target.weibo_tv = null;
    target.weixin_circle_tv = null;
    target.firend_layout = null;
    target.share_text_tv = null;
    target.finish_tv = null;
    target.title_tv = null;
    target.show_text_tv = null;
    target.mErrorLayout = null;
    target.qq_layout = null;
    target.whatchar_layout = null;
  }
}
