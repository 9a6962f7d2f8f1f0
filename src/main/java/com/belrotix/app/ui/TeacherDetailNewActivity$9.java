/*
 * Touch listener that never consumes events: returning false lets the view's own touch handling
 * and click listeners still run.
 */
package com.belrotix.app.ui;

import android.view.MotionEvent;
import android.view.View;

class TeacherDetailNewActivity$9 implements View.OnTouchListener {
    final TeacherDetailNewActivity activity;

    TeacherDetailNewActivity$9(TeacherDetailNewActivity teacherDetailNewActivity) {
        this.activity = teacherDetailNewActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
