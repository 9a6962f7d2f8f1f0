/*
 * Handles the course response. It checks the result flag, parses courseData and calls
 * showCourseData. Failures switch mErrorLayout to NETWORK_ERROR.
 */
package com.belrotix.app.ui;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.util.JsonUtils;

import org.apache.http.Header;
import com.belrotix.app.ui.empty.EmptyLayout;

class TeacherDetailNewActivity$7 extends TextHttpResponseHandler {
    final TeacherDetailNewActivity activity;

    TeacherDetailNewActivity$7(TeacherDetailNewActivity teacherDetailNewActivity) {
        this.activity = teacherDetailNewActivity;
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, String str) {
        // The layout is hidden before any check, so a failure below replaces the hidden state with
        // the network error.
        this.activity.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        try {
            // A null body reaches onFailure here and again through the catch after the throw.
            if (str == null) {
                onFailure(i, headerArr, str, null);
                throw new RuntimeException("load ad error");
            } else if (JsonUtils.parseResult(str).isOk()) {
                // courseData is replaced only on an ok result; otherwise the previous value stays.
                this.activity.courseData = JsonUtils.parseCourseData(str);
                if (this.activity.courseData != null) {
                    this.activity.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    this.activity.showCourseData();
                } else {
                    onFailure(i, headerArr, str, null);
                }
            } else {
                onFailure(i, headerArr, str, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(i, headerArr, str, e);
        }
    }

    @Override
    public void onFailure(int i, Header[] headerArr, String result, Throwable th) {
        activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }
}
