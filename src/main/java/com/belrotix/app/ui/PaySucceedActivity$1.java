package com.belrotix.app.ui;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.AppContext;
import com.belrotix.app.bean.Result;
import com.belrotix.app.util.JsonUtils;

import org.apache.http.Header;
import com.belrotix.app.ui.empty.EmptyLayout;

/**
 * TextHttpResponseHandler
 * 推荐回调，获取文章推荐
 */
class PaySucceedActivity$1 extends TextHttpResponseHandler {
    final PaySucceedActivity activity;

    PaySucceedActivity$1(PaySucceedActivity paysucceedactivity) {
        super();
        activity = paysucceedactivity;
    }

    @Override
    public void onSuccess(int code, Header[] headers, String responseBody) {
        // Error type 4 is set up front, and every failing path below overrides it with type 1.
        activity.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        try {
            if (responseBody == null) {
                // onFailure runs here and again in the catch block after the throw. Both calls
                // only set error type 1.
                onFailure(code, headers, responseBody, null);
                throw new RuntimeException("load ad error");
            }
            Result res = JsonUtils.parseResult(responseBody);
            if (res.isSuccess()) {
                activity.recommendBean = JsonUtils.parseArticleRecommend(responseBody);
                if (activity.recommendBean != null) {
                    activity.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    activity.refreshRecommendView();
                } else {
                    onFailure(code, headers, responseBody, null);
                }
            } else {
                // Only this handler shows the server's error message. The share handler fails
                // without one.
                AppContext.showToast(res.getMessage());
                onFailure(code, headers, responseBody, null);
            }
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
