package com.belrotix.app.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享
 */
class PaySucceedActivity$4 implements SocializeListeners.SnsPostListener{
    /**
     * Both callbacks are empty, so the outcome of a share has no effect on this screen.
     */
    final PaySucceedActivity activity;

    PaySucceedActivity$4(PaySucceedActivity paysucceedactivity) {
        super();
        activity = paysucceedactivity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {

    }
}
