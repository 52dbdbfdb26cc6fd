package com.ex.excel.loginAndVip.wechatpay;

/** The payment's outcome: result 0 paid, anything else not paid, with the reason in error. */
public interface OnRequestListener {
    void onCallback(int result, String error);
}
