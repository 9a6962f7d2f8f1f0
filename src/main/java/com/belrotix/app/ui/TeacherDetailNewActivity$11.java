/*
 * Retry click handler: resets mState to 0 and the shared static mCurrentPage to 1, shows
 * NETWORK_LOADING in the error layout, then calls loadTeacherDetail again.
 */
package com.belrotix.app.ui;

import android.view.View;
import com.belrotix.app.ui.empty.EmptyLayout;

class TeacherDetailNewActivity$11 implements View.OnClickListener {
  final TeacherDetailNewActivity activity;

  TeacherDetailNewActivity$11(TeacherDetailNewActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    this.activity.mState = 0;
    TeacherDetailNewActivity.mCurrentPage = 1;
    this.activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    this.activity.loadTeacherDetail();
  }
}
