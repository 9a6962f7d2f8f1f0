/*
 * Handles the main teacher detail response. On success it parses the teacher, refreshes the header
 * views, then shows the tab selected by showFirstTab and requests its content with requestByType
 * "1" or "2". Every failure path ends with mErrorLayout set to NETWORK_ERROR.
 */
package com.belrotix.app.ui;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.AppContext;
import com.belrotix.app.bean.Result;
import com.belrotix.app.util.JsonUtils;

import org.apache.http.Header;
import com.belrotix.app.ui.empty.EmptyLayout;

class TeacherDetailNewActivity$3 extends TextHttpResponseHandler {
    final TeacherDetailNewActivity activity;

    TeacherDetailNewActivity$3(TeacherDetailNewActivity teacherDetailNewActivity) {
        this.activity = teacherDetailNewActivity;
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, String str) {
        try {
            Log.i("responseString", " ==++ " + str);
            // For a null body, onFailure runs here and then again from the catch below once the
            // exception is thrown; both calls set the same error type.
            if (str == null) {
                onFailure(i, headerArr, str, null);
                throw new RuntimeException("load ad error");
            }
            Result result = JsonUtils.parseResult(str);
            if (result.isOk()) {
                // parseTeacherDetail is given the current teacherDetail along with the body, and
                // its result replaces the field.
                this.activity.teacherDetail = JsonUtils.parseTeacherDetail(this.activity.teacherDetail, str);
                if (this.activity.teacherDetail != null) {
                    this.activity.showTeacherInfo();
                    this.activity.refreshViews();
                    // The tab shown and the request type always match: true shows the first tab
                    // and requests "1", false shows the second and requests "2".
                    if (this.activity.showFirstTab) {
                        this.activity.showFirstTabContent();
                        this.activity.requestByType("1");
                    } else {
                        this.activity.showSecondTabContent();
                        this.activity.requestByType("2");
                    }
                } else {
                    onFailure(i, headerArr, str, null);
                }
            } else {
                // A non-ok result shows the server message and the error layout without calling
                // onFailure.
                AppContext.showMessage(result.getMessage());
                this.activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(i, headerArr, str, e);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String result, Throwable error) {
        activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }
}
