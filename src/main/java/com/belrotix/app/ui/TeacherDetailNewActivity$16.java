/*
 * Load callback for teacherAvatar: the Bitmap overload of a does nothing, while the Exception
 * overload and the no-argument overload both fall back to user_default_head.
 */
package com.belrotix.app.ui;

import android.graphics.Bitmap;

import com.belrotix.app.R;

import org.kymjs.kjframe.bitmap.BitmapCallBack;

class TeacherDetailNewActivity$16 extends BitmapCallBack {
  final TeacherDetailNewActivity activity;

  TeacherDetailNewActivity$16(TeacherDetailNewActivity activity) {
    this.activity = activity;
  }

  public void a(Bitmap bitmap) {
  }

  public void a(Exception e) {
    this.activity.teacherAvatar.setImageResource(R.drawable.user_default_head);
  }

  public void a() {
    this.activity.teacherAvatar.setImageResource(R.drawable.user_default_head);
  }
}
