/*
 * Handles the server's reply to the order-payment request that ChargePayActivity sends. A success
 * reply whose data.result is 1 finishes the payment in-app and opens the success screen. Any other
 * success reply carries a charge string that is passed to the payment entry activity, whose
 * outcome comes back through the activity's onActivityResult. Every path re-attaches the confirm
 * button's click listener, which submitPayment removed, and dismisses the wait dialog first.
 */
package com.belrotix.app.ui;

import android.content.ComponentName;
import android.content.Intent;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.bean.Result;
import com.belrotix.app.util.JsonUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Keeps the activity so it can read orderNo and lesson_name_tv and drive its dialogs directly.
 */
class ChargePayActivity$1 extends TextHttpResponseHandler {
    final ChargePayActivity activity;

    ChargePayActivity$1(ChargePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            // Dismissal happens before parsing, so the wait dialog closes even if the reply later
            // throws.
            this.activity.dismissWaitDialog();
            if (responseString != null) {
                Result res = JsonUtils.parseResult(responseString);
                if (res.isSuccess()) {
                    // Restores the listener that submitPayment removed, so the user can tap
                    // confirm again.
                    this.activity.confirm_pay_btn.setOnClickListener(this.activity);
                    JSONObject head = new JSONObject(responseString);
                    // A success reply without a data object does nothing beyond the two steps
                    // above: no screen change and no message.
                    if (head.has("data")) {
                        JSONObject data = head.getJSONObject("data");
                        // When result is absent, optInt gives 0, which takes the charge branch
                        // below.
                        if (data.optInt("result", 0) == 1) {
                            AppContext.showToast("支付成功！");
                            Intent intent = new Intent();
                            intent.setClass(this.activity, PaySucceedActivity.class);
                            intent.putExtra("pay_enter_order", true);
                            intent.putExtra("orderNo", this.activity.orderNo);
                            intent.putExtra("lessonName", this.activity.lesson_name_tv.getText());
                            this.activity.startActivity(intent);
                            // Closes whichever first-pay screens are still open, so the user does
                            // not return to them after paying.
                            if (OnebyonefirstPayActivity.instance != null) {
                                OnebyonefirstPayActivity.instance.finish();
                            }
                            AppManager.getInstance().finishActivity(OnebyMoreFirstPayActivity.activeInstance);
                            this.activity.finish();
                        } else {
                            // Hand the charge over to the payment entry activity
                            String orderCharge = data.optString("charge").trim();
                            Intent intent2 = new Intent();
                            String packageName = this.activity.getPackageName();
                            // The target class name is the app's own package plus
                            // ".wxapi.WXPayEntryActivity", so the intent works under whatever
                            // package the app is installed as.
                            ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                            intent2.setComponent(componentName);
                            intent2.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", orderCharge);
                            // Request code 1 equals the activity's REQUEST_CODE_PAY, which is the
                            // only code its onActivityResult acts on.
                            this.activity.startActivityForResult(intent2, 1);
                        }
                    }
                } else {
                    this.activity.showResultDialog("支付请求失败", res.getMessage());
                    // After the server's own message is shown, onFailure also runs, so a second,
                    // generic failure dialog appears as well.
                    onFailure(statusCode, headers, responseString, null);
                }
            } else {
                onFailure(statusCode, headers, responseString, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a JSON parse error, ends in the same failure handling as a
            // network error.
            onFailure(statusCode, headers, responseString, e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Each failure restores the confirm button and shows one fixed "payment request failed,
        // please resubmit later" message, whatever the status code or cause.
        this.activity.dismissWaitDialog();
        this.activity.confirm_pay_btn.setOnClickListener(this.activity);
        this.activity.showResultDialog("支付请求失败", "订单支付失败，稍后请重新提交！");
    }
}
