/*
 * Binds four views of a WebViewFragment by resource id. inject fills each field from source
 * through the Finder, failing for any id that is not present. reset nulls the same four fields.
 */
package com.belrotix.app.fragment;

import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class WebViewFragment$$ViewInjector {
    /**
     * Inject
     *
     * @param caster  Finder
     * @param target  WebViewFragment
     * @param source  View or Activity
     */
    public static void inject(ButterKnife.Finder caster, WebViewFragment target, Object source) {
        target.mErrorLayout = (EmptyLayout) caster.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
        target.mWebView = (WebView) caster.findRequiredView(source, R.id.webview, "field 'mWebView'");
        target.webview_itile_tv = (TextView) caster.findRequiredView(source, R.id.webview_itile_tv, "field 'webview_itile_tv'");
        target.back_btn_layout = (RelativeLayout) caster.findRequiredView(source, R.id.back_btn_layout, "field 'back_btn_layout'");
    }
    
    /**
     * Reset
     *
     * @param target WebViewFragment
     */
    public static void reset(WebViewFragment target) {
        // After this call, the fragment's mWebView null checks in reload, onResume, onPause and
        // shareHandler skip their work.
        target.mErrorLayout = null;
        target.mWebView = null;
        target.webview_itile_tv = null;
        target.back_btn_layout = null;
    }
}
