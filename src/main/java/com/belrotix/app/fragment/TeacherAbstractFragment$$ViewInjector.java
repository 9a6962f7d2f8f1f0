/*
 * Binds TeacherAbstractFragment's single text field to the teacher_infomation view found in a
 * source; reset sets it back to null so the fragment drops the view.
 */
package com.belrotix.app.fragment;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;

// Generated code from Butter Knife. Do not modify!
public class TeacherAbstractFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belrotix.app.fragment.TeacherAbstractFragment target, Object source) {
    target.teacher_infomation = (TextView) finder.findRequiredView(source, R.id.teacher_infomation, "field 'teacher_infomation'");
  }

  public static void reset(com.belrotix.app.fragment.TeacherAbstractFragment target) {
    target.teacher_infomation = null;
  }
}
