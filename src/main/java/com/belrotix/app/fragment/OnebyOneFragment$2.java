package com.belrotix.app.fragment;

import android.widget.CompoundButton;

/**
 * Box 2 drives the teacher field. Checking only focuses it; unchecking clears its text first, then
 * focuses it.
 */
class OnebyOneFragment$2 implements CompoundButton.OnCheckedChangeListener {
    final OnebyOneFragment fragment;

    OnebyOneFragment$2(OnebyOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.fragment.lesson_teacher_edit.requestFocus();
            return;
        }
        this.fragment.lesson_teacher_edit.getText().clear();
        this.fragment.lesson_teacher_edit.requestFocus();
    }
}
