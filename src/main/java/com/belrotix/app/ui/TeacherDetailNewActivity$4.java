/*
 * Handles a tab content response by merging it into the activity's teacherDetail and redrawing the
 * tab selected by showFirstTab. Unlike the main detail handler, every outcome here hides the error
 * layout, so a failed tab load leaves the page visible.
 */
package com.belrotix.app.ui;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.util.JsonUtils;

import org.apache.http.Header;
import com.belrotix.app.ui.empty.EmptyLayout;

class TeacherDetailNewActivity$4 extends TextHttpResponseHandler {
    final TeacherDetailNewActivity activity;

    TeacherDetailNewActivity$4(TeacherDetailNewActivity teacherDetailNewActivity) {
        this.activity = teacherDetailNewActivity;
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, String str) {
        if (str == null) {
            onFailure(i, headerArr, str, null);
            return;
        }
        // mergeTeacherDetail takes the existing detail plus the body; a null return is treated as
        // failure.
        this.activity.teacherDetail = JsonUtils.mergeTeacherDetail(this.activity.teacherDetail, str);
        if (this.activity.teacherDetail != null) {
            this.activity.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // Redraws the same tab the main handler chose, without issuing a new request.
            if (this.activity.showFirstTab) {
                this.activity.showFirstTabContent();
            } else {
                this.activity.showSecondTabContent();
            }
        } else {
            onFailure(i, headerArr, str, null);
        }
    }

    @Override
    public void onFailure(int i, Header[] headerArr, String result, Throwable th) {
        activity.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }
}
