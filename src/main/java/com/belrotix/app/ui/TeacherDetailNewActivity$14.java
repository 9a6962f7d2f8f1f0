/*
 * Load callback for bannerImg: the Bitmap overload of a leaves the view untouched, while the
 * Exception overload and the no-argument overload both set recom_teacher_default_img on it.
 */
package com.belrotix.app.ui;

import android.graphics.Bitmap;

import com.belrotix.app.R;

import org.kymjs.kjframe.bitmap.BitmapCallBack;

class TeacherDetailNewActivity$14 extends BitmapCallBack {
  final TeacherDetailNewActivity activity;

  TeacherDetailNewActivity$14(TeacherDetailNewActivity activity) {
    this.activity = activity;
  }

  public void a(Bitmap bitmap) {
  }

  public void a(Exception e) {
    this.activity.bannerImg.setImageResource(R.drawable.recom_teacher_default_img);
  }

  public void a() {
    this.activity.bannerImg.setImageResource(R.drawable.recom_teacher_default_img);
  }
}
