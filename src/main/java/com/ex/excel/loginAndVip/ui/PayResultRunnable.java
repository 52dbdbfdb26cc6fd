/*
 * Runs on the UI thread with a pay result: code 0 goes on to record the VIP for the same order on
 * the server, any other code hides the loading dialog and shows the message as a warning.
 */
package com.ex.excel.loginAndVip.ui;

class PayResultRunnable implements Runnable {
    final PayCallback callback;
    final int code;
    final String message;
    PayResultRunnable(PayCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (code == 0) {
            callback.activity.updateVipOnServer(callback.orderNo);
        } else {
            callback.activity.dismissLoadingDialog();
            callback.activity.showWarningToast(callback.activity.topBar, message);
        }
    }
}
