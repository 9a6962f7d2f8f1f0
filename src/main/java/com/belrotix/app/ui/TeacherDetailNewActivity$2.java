/*
 * Applies the favorite state returned by the server to the star icon on the teacher detail screen,
 * and also stores that state in the activity's favoriteState.
 */
package com.belrotix.app.ui;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.R;
import com.belrotix.app.bean.ShareStateBean;
import com.belrotix.app.util.JsonUtils;

import org.apache.http.Header;

class TeacherDetailNewActivity$2 extends TextHttpResponseHandler {
    final TeacherDetailNewActivity activity;

    TeacherDetailNewActivity$2(TeacherDetailNewActivity teacherDetailNewActivity) {
        this.activity = teacherDetailNewActivity;
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, String str) {
        // A null body leaves favoriteState and the icon unchanged.
        if (str != null) {
            ShareStateBean shareState = JsonUtils.parseShareState(str);
            this.activity.favoriteState = shareState.getState();
            // Only state 1 shows the filled star; any other value, such as 0, shows the empty one.
            if (this.activity.favoriteState == 1) {
                this.activity.collection_img.setImageResource(R.drawable.star_share_img);
            } else {
                this.activity.collection_img.setImageResource(R.drawable.star_unshare_img);
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
    }
}
