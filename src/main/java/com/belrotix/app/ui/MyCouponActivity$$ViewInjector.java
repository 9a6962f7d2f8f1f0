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
    public static void inject(ButterKnife.Finder paramFinder, MyCouponActivity paramMyCouponActivity, Object paramObject) {
        paramMyCouponActivity.add_coupon_layout = ((RelativeLayout) paramFinder.findRequiredView(paramObject, R.id.add_coupon_layout, "field 'add_coupon_layout'"));
        paramMyCouponActivity.edit_content_tv = ((EditText) paramFinder.findRequiredView(paramObject, R.id.edit_content_tv, "field 'edit_content_tv'"));
        paramMyCouponActivity.mErrorLayout = ((EmptyLayout) paramFinder.findRequiredView(paramObject, R.id.error_layout, "field 'mErrorLayout'"));
        paramMyCouponActivity.unuse_coupon_layout = ((RelativeLayout) paramFinder.findRequiredView(paramObject, R.id.unuse_coupon_layout, "field 'unuse_coupon_layout'"));
        paramMyCouponActivity.unuse_coupon_tv = ((TextView) paramFinder.findRequiredView(paramObject, R.id.unuse_coupon_tv, "field 'unuse_coupon_tv'"));
        paramMyCouponActivity.back_layaout = ((RelativeLayout) paramFinder.findRequiredView(paramObject, R.id.back_layaout, "field 'back_layaout'"));
        paramMyCouponActivity.mSwipeRefreshLayout = ((SwipeRefreshLayout) paramFinder.findRequiredView(paramObject, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'"));
        paramMyCouponActivity.title_tv = ((TextView) paramFinder.findRequiredView(paramObject, R.id.title_tv, "field 'title_tv'"));
        paramMyCouponActivity.add_btn_tv = ((TextView) paramFinder.findRequiredView(paramObject, R.id.add_btn_tv, "field 'add_btn_tv'"));
        paramMyCouponActivity.mListView = ((ListView) paramFinder.findRequiredView(paramObject, R.id.listview, "field 'mListView'"));
    }

    public static void reset(MyCouponActivity paramMyCouponActivity) {
        paramMyCouponActivity.add_coupon_layout = null;
        paramMyCouponActivity.edit_content_tv = null;
        paramMyCouponActivity.mErrorLayout = null;
        paramMyCouponActivity.unuse_coupon_layout = null;
        paramMyCouponActivity.unuse_coupon_tv = null;
        paramMyCouponActivity.back_layaout = null;
        paramMyCouponActivity.mSwipeRefreshLayout = null;
        paramMyCouponActivity.title_tv = null;
        paramMyCouponActivity.add_btn_tv = null;
        paramMyCouponActivity.mListView = null;
    }
}
