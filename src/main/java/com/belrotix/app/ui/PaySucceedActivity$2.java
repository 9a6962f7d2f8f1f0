package com.belrotix.app.ui;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.bean.Result;
import com.belrotix.app.util.JsonUtils;

import org.apache.http.Header;
import com.belrotix.app.ui.empty.EmptyLayout;

/**
 * TextHttpResponseHandler
 * 文章分享
 */
class PaySucceedActivity$2 extends TextHttpResponseHandler {
    final PaySucceedActivity activity;

    PaySucceedActivity$2(PaySucceedActivity paysucceedactivity) {
        super();
        activity = paysucceedactivity;
    }

    @Override
    public void onSuccess(int code, Header[] headers, String responseBody) {
        activity.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        try {
            // As in the recommendation handler, a null body reaches onFailure twice, both times
            // setting error type 1.
            if (responseBody == null) {
                onFailure(code, headers, responseBody, null);
                throw new RuntimeException("load ad error");
            }
            Result res = JsonUtils.parseResult(responseBody);
            // Unlike the recommendation handler, a non-ok result calls onFailure without showing a
            // message.
            if (res.isSuccess()) {
                activity.shareMessage = JsonUtils.parseShareMessage(responseBody);
                if (activity.shareMessage != null) {
                    activity.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    // Redraws the whole block, so the recommendation part is drawn again from
                    // recommendBean as it stands.
                    activity.refreshRecommendView();
                } else {
                    onFailure(code, headers, responseBody, null);
                }
            } else
                onFailure(code, headers, responseBody, null);
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(code, headers, responseBody, e);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }
}
