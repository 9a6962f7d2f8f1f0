/*
 * Handles a tap on a class entry in the teacher detail screen by opening OnebyMoreFirstPayActivity
 * for a logged-in user. After that, one enroll event labelled "一对多" is tracked, its key depending
 * on the activity's fromPage. Logged-out users get a toast and the login screen. The activity's
 * teacherId, teacherDetail and fromPage are read at tap time, which requires teacherDetail to be
 * loaded first.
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

class TeacherDetailNewActivity$22 implements View.OnClickListener {
    final TeacherDetailNewActivity activity;
    /**
     * Class entry bound to this listener; its id and name go to the intent and the tracking event.
     */
    private final ClassInfShortBean bean;

    TeacherDetailNewActivity$22(TeacherDetailNewActivity teacherDetailNewActivity, ClassInfShortBean classInfShortBean) {
        this.activity = teacherDetailNewActivity;
        this.bean = classInfShortBean;
    }

    @Override
    public void onClick(View view) {
        // No navigation or tracking happens unless the user is logged in.
        if (AppContext.getInstance().isLogin()) {
            Intent intent = new Intent();
            intent.setClass(this.activity, OnebyMoreFirstPayActivity.class);
            // The class id is the only extra, under "classId".
            intent.putExtra("classId", this.bean.getClassId());
            this.activity.startActivity(intent);
            // The tracking event depends on the page that opened the teacher detail
            if (!StringUtils.isEmpty(this.activity.fromPage)) {
                // Only "orderDetail" and "myFavorite" are tracked with their own keys. Another
                // non-empty value, such as "home", opens the pay screen but sends no event.
                if (this.activity.fromPage.equals("orderDetail")) {
                    AppAnalyticsConfig.trackEnroll(TeacherDetailNewActivity.instance, this.activity.teacherId, this.activity.teacherDetail.getTeacherName(), this.bean.getClassId(), this.bean.getClassName(), "一对多", "mine_orderlist_orderinfo_teacherinfo_enroll");
                    return;
                } else if (this.activity.fromPage.equals("myFavorite")) {
                    AppAnalyticsConfig.trackEnroll(TeacherDetailNewActivity.instance, this.activity.teacherId, this.activity.teacherDetail.getTeacherName(), this.bean.getClassId(), this.bean.getClassName(), "一对多", "mine_mycollect_teacherinfo_enroll");
                    return;
                } else {
                    return;
                }
            }
            // Default "teacherinfo_enroll" event, reached only for a null or empty fromPage.
            AppAnalyticsConfig.trackEnroll(TeacherDetailNewActivity.instance, this.activity.teacherId, this.activity.teacherDetail.getTeacherName(), this.bean.getClassId(), this.bean.getClassName(), "一对多", "teacherinfo_enroll");
            return;
        }
        AppContext.showToast(R.string.unlogin);
        // Login opens from the static TeacherDetailNewActivity.instance, not this.activity.
        UIHelper.showLoginActivity((Context) TeacherDetailNewActivity.instance);
    }
}
