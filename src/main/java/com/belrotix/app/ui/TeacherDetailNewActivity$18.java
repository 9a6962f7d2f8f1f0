/*
 * Enrol click handler tied to one ClassInfShortBean. It opens OnebyMoreFirstPayActivity for that
 * class and then records an enrol event through AppAnalyticsConfig. The event carries the teacher
 * id, teacher name, class id, class name and a one-to-many label.
 */
package com.belrotix.app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrotix.app.AppAnalyticsConfig;
import com.belrotix.app.AppContext;
import com.belrotix.app.R;
import com.belrotix.app.bean.ClassInfShortBean;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.UIHelper;

class TeacherDetailNewActivity$18 implements View.OnClickListener {
  final TeacherDetailNewActivity activity;
  private final ClassInfShortBean bean;

  TeacherDetailNewActivity$18(TeacherDetailNewActivity activity, ClassInfShortBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  /**
   * Only logged-in users reach OnebyMoreFirstPayActivity; everyone else gets a toast and the login
   * screen. The bean's class id is sent as "classId", and teacherDetail must be loaded before
   * this click.
   */
  public void onClick(View view) {
    if (AppContext.getInstance().isLogin()) {
      Intent intent = new Intent();
      intent.setClass(this.activity, OnebyMoreFirstPayActivity.class);
      intent.putExtra("classId", this.bean.getClassId());
      this.activity.startActivity(intent);
      // analyPath picks the source tag: "orderDetail" sends
      // mine_orderlist_orderinfo_teacherinfo_enroll and "myFavorite" sends
      // mine_mycollect_teacherinfo_enroll. A path that StringUtils.isEmpty judges empty sends
      // teacherinfo_enroll. Any other non-empty value sends no event, even though the pay screen
      // was already started.
      if (!StringUtils.isEmpty(this.activity.analyPath)) {
        if (this.activity.analyPath.equals("orderDetail")) {
          AppAnalyticsConfig.trackEnrollEvent(TeacherDetailNewActivity.instance, this.activity.teacherId, this.activity.teacherDetail.getTeacherName(), this.bean.getClassId(), this.bean.getClassName(), "一对多", "mine_orderlist_orderinfo_teacherinfo_enroll");
        }
        else if (this.activity.analyPath.equals("myFavorite")) {
          AppAnalyticsConfig.trackEnrollEvent(TeacherDetailNewActivity.instance, this.activity.teacherId, this.activity.teacherDetail.getTeacherName(), this.bean.getClassId(), this.bean.getClassName(), "一对多", "mine_mycollect_teacherinfo_enroll");
        }
      }
      else
        AppAnalyticsConfig.trackEnrollEvent(TeacherDetailNewActivity.instance, this.activity.teacherId, this.activity.teacherDetail.getTeacherName(), this.bean.getClassId(), this.bean.getClassName(), "一对多", "teacherinfo_enroll");
    }
    else {
      // Not logged in: nothing is started or tracked. The login screen is opened from the static
      // instance rather than from this.activity.
      AppContext.showToast(R.string.unlogin);
      UIHelper.showLoginActivity((Context) TeacherDetailNewActivity.instance);
    }
  }
}
