/*
 * Binds the views of OnebyOneFragment and later releases them. inject looks up each widget by
 * resource id in the source (the fragment's inflated root view, as passed from
 * ButterKnife.inject(this, rootView)) and writes it straight into the matching field. reset sets
 * the same eleven fields back to null. Because the fields are written directly, they have to stay
 * non-private and in this package.
 */
package com.belrotix.app.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;

public class OnebyOneFragment$$ViewInjector {
  /**
   * Every lookup is required: findRequiredView fails if the id is missing from source, and names
   * the quoted field in its error. Each cast fails if the layout declares a different widget type,
   * so the layout and the field types must change together.
   */
  public static void inject(ButterKnife.Finder finder, final OnebyOneFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lesson_shool_edit, "field 'lesson_shool_edit'");
    target.lesson_shool_edit = (EditText) view;
    view = finder.findRequiredView(source, R.id.lesson_student_edit, "field 'lesson_student_edit'");
    target.lesson_student_edit = (EditText) view;
    view = finder.findRequiredView(source, R.id.choose_type3_box, "field 'choose_type3_box'");
    target.choose_type3_box = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.teacher_rl, "field 'teacherRl'");
    target.teacherRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.choose_type1_box, "field 'choose_type1_box'");
    target.choose_type1_box = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.publish_tv, "field 'publish_tv'");
    target.publish_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.choose_type2_box, "field 'choose_type2_box'");
    target.choose_type2_box = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.lesson_teacher_edit, "field 'lesson_teacher_edit'");
    target.lesson_teacher_edit = (EditText) view;
    view = finder.findRequiredView(source, R.id.student_rl, "field 'studentRl'");
    target.studentRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.shcool_rl, "field 'shcoolRl'");
    target.shcoolRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.class_number_edt, "field 'class_number_edt'");
    target.class_number_edt = (EditText) view;
  }

  /**
   * After this runs, anything that still reads these fields gets null, including the checkbox
   * listeners that use the edit fields.
   */
  public static void reset(OnebyOneFragment target) {
    target.lesson_shool_edit = null;
    target.lesson_student_edit = null;
    target.choose_type3_box = null;
    target.teacherRl = null;
    target.choose_type1_box = null;
    target.publish_tv = null;
    target.choose_type2_box = null;
    target.lesson_teacher_edit = null;
    target.studentRl = null;
    target.shcoolRl = null;
    target.class_number_edt = null;
  }
}
