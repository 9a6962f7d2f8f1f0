/*
 * Handles the response to a favorite toggle. On an ok result it reads data.is_favorite to set the
 * star icon and shows the server's data.result text as a message. Any failure shows the
 * favorites-failed string instead.
 */
package com.belrotix.app.ui;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.AppContext;
import com.belrotix.app.R;
import com.belrotix.app.util.JsonUtils;

import org.apache.http.Header;
import org.json.JSONObject;

class TeacherDetailNewActivity$8 extends TextHttpResponseHandler {
    final TeacherDetailNewActivity activity;

    TeacherDetailNewActivity$8(TeacherDetailNewActivity teacherDetailNewActivity) {
        this.activity = teacherDetailNewActivity;
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, String str) {
        try {
            if (str == null) {
                onFailure(i, headerArr, str, null);
                return;
            } else if (JsonUtils.parseResult(str).isOk()) {
                // getJSONObject throws when "data" is missing, and the catch turns that into the
                // failure message.
                JSONObject optJSONObject = new JSONObject(str).getJSONObject("data");
                String trim = optJSONObject.optString("result").trim();
                int optInt = optJSONObject.optInt("is_favorite");
                // An is_favorite value other than 1 or 0 leaves the icon as it is, but the message
                // is still shown.
                if (optInt == 1) {
                    this.activity.collection_img.setImageResource(R.drawable.star_share_img);
                } else if (optInt == 0) {
                    this.activity.collection_img.setImageResource(R.drawable.star_unshare_img);
                }
                AppContext.showMessage(trim);
            } else {
                onFailure(i, headerArr, str, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(i, headerArr, str, e);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String resultStr, Throwable err) {
        AppContext.showMessage(activity.getString(R.string.favorites_fail_con_text));
    }
}
