package com.belrotix.app.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Ignores taps on the result dialog's message row.
 */
class ChargePayActivity$2 implements AdapterView.OnItemClickListener {
    final ChargePayActivity activity;

    ChargePayActivity$2(ChargePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
