/*
 * Opens a screen titled "推荐给朋友" that only sets its layout and title.
 */
package com.belrotix.app.ui;

import android.os.Bundle;

import com.belrotix.app.R;
import com.belrotix.app.base.BaseActivity;

public class ReconFriendActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recon_friend);
        setTitleName("推荐给朋友");
    }
}
