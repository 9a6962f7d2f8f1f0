/*
 * Timer task that calls TDevice.showSoftKeyboard with the activity's activity field; it runs on
 * the Timer's own thread.
 */
package com.belrotix.app.ui;

import com.belrotix.app.util.TDevice;

import java.util.TimerTask;

class TeacherDetailNewActivity$13 extends TimerTask {
  final TeacherDetailNewActivity activity;

  TeacherDetailNewActivity$13(TeacherDetailNewActivity activity) {
    this.activity = activity;
  }

  public void run() {
    TDevice.showSoftKeyboard(this.activity.activity);
  }
}
