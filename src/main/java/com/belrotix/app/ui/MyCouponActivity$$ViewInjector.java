/*
 * Binds the activity's view fields to the views found by id in source, and clears them again.
 * inject must run after the layout is in place, and reset drops the references.
 */
package com.belrotix.app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class MyCouponActivity$$ViewInjector {
    /**
     * findRequiredView gets a field description for each id, used when the view is missing. All
     * ten fields are required, so a layout lacking any of these ids fails injection rather than
     * leaving a field null.
     */
    public static void inject(ButterKnife.Finder finder, MyCouponActivity target, Object source) {
        target.add_coupon_layout = ((RelativeLayout) finder.findRequiredView(source, R.id.add_coupon_layout, "field 'add_coupon_layout'"));
        target.edit_content_tv = ((EditText) finder.findRequiredView(source, R.id.edit_content_tv, "field 'edit_content_tv'"));
        target.mErrorLayout = ((EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'"));
        target.unuse_coupon_layout = ((RelativeLayout) finder.findRequiredView(source, R.id.unuse_coupon_layout, "field 'unuse_coupon_layout'"));
        target.unuse_coupon_tv = ((TextView) finder.findRequiredView(source, R.id.unuse_coupon_tv, "field 'unuse_coupon_tv'"));
        target.back_layaout = ((RelativeLayout) finder.findRequiredView(source, R.id.back_layaout, "field 'back_layaout'"));
        target.mSwipeRefreshLayout = ((SwipeRefreshLayout) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'"));
        target.title_tv = ((TextView) finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'"));
        target.add_btn_tv = ((TextView) finder.findRequiredView(source, R.id.add_btn_tv, "field 'add_btn_tv'"));
        target.mListView = ((ListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'"));
    }

    /**
     * Sets each field that inject assigned back to null, so the activity no longer holds its
     * views; any of them read after this is null.
     */
    public static void reset(MyCouponActivity target) {
        target.add_coupon_layout = null;
        target.edit_content_tv = null;
        target.mErrorLayout = null;
        target.unuse_coupon_layout = null;
        target.unuse_coupon_tv = null;
        target.back_layaout = null;
        target.mSwipeRefreshLayout = null;
        target.title_tv = null;
        target.add_btn_tv = null;
        target.mListView = null;
    }
}
