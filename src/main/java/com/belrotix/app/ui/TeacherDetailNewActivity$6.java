/*
 * Handles the comment response by storing the parsed data in commentData and passing it to
 * showCommentData.
 */
package com.belrotix.app.ui;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.util.JsonUtils;

import org.apache.http.Header;
import com.belrotix.app.ui.empty.EmptyLayout;

class TeacherDetailNewActivity$6 extends TextHttpResponseHandler {
    final TeacherDetailNewActivity activity;

    TeacherDetailNewActivity$6(TeacherDetailNewActivity teacherDetailNewActivity) {
        this.activity = teacherDetailNewActivity;
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, String str) {
        if (str == null) {
            onFailure(i, headerArr, str, null);
            return;
        }
        Log.i("responseString", "" + str);
        this.activity.commentData = JsonUtils.parseCommentData(str);
        // Only a null parse result is a failure; no result flag is checked here.
        if (this.activity.commentData != null) {
            this.activity.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            this.activity.showCommentData(this.activity.commentData);
            return;
        }
        onFailure(i, headerArr, str, null);
    }

    @Override
    public void onFailure(int i, Header[] headers, String result, Throwable e) {
        activity.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }
}
