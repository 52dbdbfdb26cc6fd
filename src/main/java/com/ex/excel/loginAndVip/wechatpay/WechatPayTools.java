package com.ex.excel.loginAndVip.wechatpay;

import android.app.Activity;
import android.util.Log;

/**
 * Billing stand-in for WeChat Pay's unified order: no payment can be made here, so every order
 * is answered unpaid. Only a test's own call to payNextOrder makes the next order paid.
 */
public class WechatPayTools {
    private static boolean payNext;

    public static void wechatPayUnifyOrder(Activity activity, String appId, String mchId, String apiKey,
                                           WechatModel model, OnRequestListener listener) {
        boolean paid;
        synchronized (WechatPayTools.class) {
            paid = payNext;
            payNext = false;
        }
        Log.d("WechatPayTools", "order " + model.orderNo + " " + model.price + " " + model.body + ": " + (paid ? "paid" : "unpaid"));
        if (paid) {
            listener.onCallback(0, "");
        } else {
            listener.onCallback(-1, "支付未完成");
        }
    }

    /** Test hook: the next order is answered as paid. */
    public static synchronized void payNextOrder() {
        payNext = true;
    }
}
