/*
 * Posted by VipUpdateObserver after a non-200 reply; calls updateVipOnServer again with the same
 * order number.
 */
package com.ex.excel.loginAndVip.ui;

class RetryUpdateVipOnSuccess implements Runnable {
    final VipUpdateObserver observer;
    RetryUpdateVipOnSuccess(VipUpdateObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.activity.updateVipOnServer(observer.orderNo);
    }
}
