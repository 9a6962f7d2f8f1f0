/*
 * Item click handler for a CommonDialog list. Whichever item is tapped, it starts an ACTION_VIEW
 * intent on a tel: URI built from the activity's phoneNumber, which opens the dialer, and then
 * dismisses the dialog.
 */
package com.belrotix.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.belrotix.app.ui.dialog.CommonDialog;

class TeacherDetailNewActivity$12 implements AdapterView.OnItemClickListener {
  final TeacherDetailNewActivity activity;
  private final CommonDialog dialog;

  TeacherDetailNewActivity$12(TeacherDetailNewActivity activity, CommonDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tel:" + this.activity.phoneNumber));
    this.activity.startActivity(intent);
    this.dialog.dismiss();
  }
}
