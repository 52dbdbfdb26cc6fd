/*
 * Posted by VipUpdateObserver after a failed request; calls updateVipOnServer again with the same
 * order number.
 */
package com.ex.excel.loginAndVip.ui;

class RetryUpdateVipOnError implements Runnable {
    final VipUpdateObserver observer;
    RetryUpdateVipOnError(VipUpdateObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.activity.updateVipOnServer(observer.orderNo);
    }
}
