package com.belrotix.app.fragment;

import android.widget.CompoundButton;

/**
 * Box 3 drives the school field. Checking only focuses it; unchecking clears its text first, then
 * focuses it.
 */
class OnebyOneFragment$3 implements CompoundButton.OnCheckedChangeListener {
    final OnebyOneFragment fragment;

    OnebyOneFragment$3(OnebyOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.fragment.lesson_shool_edit.requestFocus();
            return;
        }
        this.fragment.lesson_shool_edit.getText().clear();
        this.fragment.lesson_shool_edit.requestFocus();
    }
}
