/*
 * Handles the detail info response. It stores the parsed Result in loadResult, parses detailInfo
 * and shows it. Any failure sets mErrorLayout to NETWORK_ERROR.
 */
package com.belrotix.app.ui;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;

import org.apache.http.Header;
import com.belrotix.app.ui.empty.EmptyLayout;

class TeacherDetailNewActivity$5 extends TextHttpResponseHandler {
    final TeacherDetailNewActivity activity;

    TeacherDetailNewActivity$5(TeacherDetailNewActivity teacherDetailNewActivity) {
        this.activity = teacherDetailNewActivity;
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, String str) {
        Log.i("responseString ------------------ > ", String.valueOf(str));
        try {
            // A null body calls onFailure here, and the thrown exception reaches the catch, which
            // calls it again.
            if (str == null) {
                onFailure(i, headerArr, str, null);
                throw new RuntimeException("load ad error");
            }
            this.activity.loadResult = JsonUtils.parseResult(str);
            if (this.activity.loadResult.isOk()) {
                this.activity.detailInfo = JsonUtils.parseDetailInfo(str);
                // Detail info with a null or empty id counts as a failed load; for example, a body
                // that parses but carries no id still shows the network error.
                if (this.activity.detailInfo == null || StringUtils.isEmpty(this.activity.detailInfo.getId())) {
                    onFailure(i, headerArr, str, null);
                    return;
                }
                // The error layout is hidden before showDetailInfo draws the content.
                this.activity.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                this.activity.showDetailInfo();
                return;
            }
            // A non-ok result leaves loadResult holding that result while the error is shown.
            onFailure(i, headerArr, str, null);
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(i, headerArr, str, e);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String result, Throwable th) {
        activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }
}
