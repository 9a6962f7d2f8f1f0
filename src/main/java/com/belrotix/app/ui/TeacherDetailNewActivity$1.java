/*
 * Handles three broadcast actions for the detail screen by writing into the activity. A height
 * report stores the listViewH extra (0 if absent) as the evaluation or tweet list height, marks
 * that height as received, and calls updateTabHeight with tab 3 or 2. A user change calls
 * onUserChanged, and any other action is ignored.
 */
package com.belrotix.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TeacherDetailNewActivity$1 extends BroadcastReceiver {
  final TeacherDetailNewActivity activity;

  TeacherDetailNewActivity$1(TeacherDetailNewActivity activity) {
    this.activity = activity;
  }

  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action.equals("com.belrotix.app.action.DETAIL_EVA_HEIGHT")) {
      this.activity.evaListHeight = intent.getIntExtra("listViewH", 0);
      this.activity.evaHeightReceived = true;
      this.activity.updateTabHeight(3);
    } else if (action.equals("com.belrotix.app.action.DETAIL_TWEET_HEIGHT")) {
      this.activity.tweetListHeight = intent.getIntExtra("listViewH", 0);
      this.activity.tweetHeightReceived = true;
      this.activity.updateTabHeight(2);
    }
    else if (action.equals("com.belrotix.app.action.USER_CHANGE")) {
      this.activity.onUserChanged();
    }
  }
}
