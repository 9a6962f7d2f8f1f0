package com.belrotix.app.wxapi;

import com.pingplusplus.android.PaymentActivity;

/**
 * 支付入口：ChargePayActivity按类名启动它并传入charge，由Ping++的支付页面处理
 */
public class WXPayEntryActivity extends PaymentActivity {
}
