/*
 * Receives teacher-info broadcasts and passes their information extra to a
 * TeacherAbstractFragment, using the no_tearcher_info string when the extra is null or empty.
 */
package com.belrotix.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrotix.app.R;
import com.belrotix.app.util.StringUtils;

class TeacherInfoReceiver extends BroadcastReceiver {
    final TeacherAbstractFragment fragment;

    TeacherInfoReceiver(TeacherAbstractFragment appDetailFragment) {
        fragment = appDetailFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than the teacher-info one is ignored.
        if (intent.getAction().equals("com.belrotix.app.action.TEACHERINFO")) {
            String information = intent.getStringExtra("information");
            fragment.setTeacherInfo(StringUtils.isEmpty(information) ? fragment.getString(R.string.no_tearcher_info) : information);
        }
    }
}
