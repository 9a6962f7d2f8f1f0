/*
 * Binds the fourteen view fields of MyInviteCodeActivity to the views in its inflated layout, and
 * later clears them. The activity calls inject once after setContentView, and reset releases the
 * same fields. The set of fields and ids here must match the @InjectView declarations in the
 * activity.
 */
package com.belrotix.app.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class MyInviteCodeActivity$$ViewInjector {
  /**
   * Looks up each id in source through the Finder, casts the view to the field's declared type and
   * assigns it. findRequiredView throws if an id is missing from the layout, naming the field from
   * the quoted string. A view of the wrong class fails the cast. Either way, an out-of-date layout
   * breaks here rather than later with a null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.belrotix.app.ui.MyInviteCodeActivity target, Object source) {
    target.back_layout = (RelativeLayout) finder.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
    target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.qq_layout = (RelativeLayout) finder.findRequiredView(source, R.id.qq_layout, "field 'qq_layout'");
    target.text_tv = (TextView) finder.findRequiredView(source, R.id.text_tv, "field 'text_tv'");
    target.share_text_tv = (TextView) finder.findRequiredView(source, R.id.share_text_tv, "field 'share_text_tv'");
    target.qq_tv = (TextView) finder.findRequiredView(source, R.id.qq_tv, "field 'qq_tv'");
    target.since_layout = (RelativeLayout) finder.findRequiredView(source, R.id.since_layout, "field 'since_layout'");
    target.weixin_tv = (TextView) finder.findRequiredView(source, R.id.weixin_tv, "field 'weixin_tv'");
    target.weixin_circle_tv = (TextView) finder.findRequiredView(source, R.id.weixin_circle_tv, "field 'weixin_circle_tv'");
    target.whatchar_layout = (RelativeLayout) finder.findRequiredView(source, R.id.whatchar_layout, "field 'whatchar_layout'");
    target.firend_layout = (RelativeLayout) finder.findRequiredView(source, R.id.firend_layout, "field 'firend_layout'");
    target.show_text_tv = (TextView) finder.findRequiredView(source, R.id.show_text_tv, "field 'show_text_tv'");
    target.weibo_tv = (TextView) finder.findRequiredView(source, R.id.weibo_tv, "field 'weibo_tv'");
    target.title_tv = (TextView) finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
  }

  /**
   * Sets every field that inject filled back to null, so the activity keeps no references to its
   * views after teardown.
   */
  public static void reset(com.belrotix.app.ui.MyInviteCodeActivity target) {
    target.back_layout = null;
    target.mErrorLayout = null;
    target.qq_layout = null;
    target.text_tv = null;
    target.share_text_tv = null;
    target.qq_tv = null;
    target.since_layout = null;
    target.weixin_tv = null;
    target.weixin_circle_tv = null;
    target.whatchar_layout = null;
    target.firend_layout = null;
    target.show_text_tv = null;
    target.weibo_tv = null;
    target.title_tv = null;
  }
}
