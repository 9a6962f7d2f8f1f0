/*
 * Binds five views from the WebActivity layout to that activity's package-visible fields, and can
 * clear them again. inject looks up each view by id through the ButterKnife finder, casts it to
 * the field's type and asks for it as a required view. reset sets the same fields back to null, so
 * the activity must not use them after a reset until it injects them again.
 */
package com.belrotix.app.ui;

import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class WebActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belrotix.app.ui.WebActivity target, Object source) {
    target.mWebView = ((WebView) finder.findRequiredView(source, R.id.webview, "field 'mWebView'"));
    target.mErrorLayout = ((EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'"));
    target.webview_itile_tv = ((TextView) finder.findRequiredView(source, R.id.webview_itile_tv, "field 'webview_itile_tv'"));
    target.share_btn_layout = ((RelativeLayout) finder.findRequiredView(source, R.id.share_btn_layout, "field 'share_btn_layout'"));
    target.back_btn_layout = ((RelativeLayout) finder.findRequiredView(source, R.id.back_btn_layout, "field 'back_btn_layout'"));
  }

  /**
   * Clears each field that inject sets, in the same set of five.
   */
  public static void reset(com.belrotix.app.ui.WebActivity target) {
    target.mWebView = null;
    target.mErrorLayout = null;
    target.webview_itile_tv = null;
    target.share_btn_layout = null;
    target.back_btn_layout = null;
  }
}
