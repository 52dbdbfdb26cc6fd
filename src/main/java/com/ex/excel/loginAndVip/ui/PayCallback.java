/*
 * Receives the pay tool's result and hands it, with this activity and order number, to
 * PayResultRunnable on the UI thread.
 */
package com.ex.excel.loginAndVip.ui;

import com.ex.excel.loginAndVip.wechatpay.OnRequestListener;

class PayCallback implements OnRequestListener {
    final VipActivity activity;
    final String orderNo;
    PayCallback(VipActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public void onCallback(int result, String error) {
        activity.runOnUiThread(new PayResultRunnable(this, result, error));
    }
}
