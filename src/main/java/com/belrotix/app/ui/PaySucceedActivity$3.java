package com.belrotix.app.ui;

import android.view.View;

/**
 * view点击
 */
class PaySucceedActivity$3 implements View.OnClickListener {
    final PaySucceedActivity activity;

    PaySucceedActivity$3(PaySucceedActivity paysucceedactivity) {
        super();
        activity = paysucceedactivity;
    }

    /**
     * Retry: reruns loadData, which sends both requests again.
     */
    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
