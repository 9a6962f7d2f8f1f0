package com.belrotix.app.fragment;

import android.widget.CompoundButton;

/**
 * Box 1 drives the student field. Checking only focuses it; unchecking clears its text first, then
 * focuses it.
 */
class OnebyOneFragment$1 implements CompoundButton.OnCheckedChangeListener {
    final OnebyOneFragment fragment;

    OnebyOneFragment$1(OnebyOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.fragment.lesson_student_edit.requestFocus();
            return;
        }
        this.fragment.lesson_student_edit.getText().clear();
        this.fragment.lesson_student_edit.requestFocus();
    }
}
