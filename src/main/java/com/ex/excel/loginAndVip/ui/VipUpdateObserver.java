/*
 * Handles the reply to the VIP update request for one order. A 200 reply carries the server's
 * user, which gets the session password copied in and goes to onVipOpenSuccess. An error or any
 * other code retries updateVipOnServer after one second while the activity's retryCount is above
 * zero, using topBar to post the delay. With no retries left, the session user is marked VIP
 * locally with the order and a failed-open flag, and the screen still finishes through
 * onVipOpenSuccess.
 */
package com.ex.excel.loginAndVip.ui;

import com.ex.excel.loginAndVip.model.ApiModel;
import com.ex.excel.loginAndVip.model.User;
import com.ex.excel.util.UserSession;
import com.ex.excel.util.VipLabel;

import io.reactivex.rxjava3.observers.DisposableObserver;

class VipUpdateObserver extends DisposableObserver<ApiModel> {
    final VipActivity activity;
    final String orderNo;
    VipUpdateObserver(VipActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public void onError(Throwable e) {
        // The loading dialog closes before any retry, so retries run without it.
        activity.dismissLoadingDialog();
        if (activity.retryCount > 0) {
            activity.retryCount--;
            activity.topBar.postDelayed(new RetryUpdateVipOnError(this), 1000L);
        } else {
            activity.dismissLoadingDialog();
            //即使更新服务器会员信息失败，也需要在本地设置为会员
            User localUser = UserSession.getInstance().getUser();
            localUser.setIsVip(1);
            localUser.setVipType(VipLabel.vipTypeCode(activity.selectedVipType));
            localUser.setOrderNo(orderNo);
            localUser.setOpenVipFaild(true);
            activity.onVipOpenSuccess(localUser);
        }
    }

    @Override
    public void onNext(ApiModel apiModel) {
        activity.dismissLoadingDialog();
        if (apiModel.getCode() == 200) {
            User user = apiModel.getObj();
            // Keeps the stored password on the user that replaces the session one.
            user.setPassword(UserSession.getInstance().getUser().getPassword());
            activity.onVipOpenSuccess(user);
        } else {
            if (activity.retryCount > 0) {
                activity.retryCount--;
                activity.topBar.postDelayed(new RetryUpdateVipOnSuccess(this), 1000L);
            } else {
                activity.dismissLoadingDialog();
                //即使更新服务器会员信息失败，也需要在本地设置为会员
                User localUser = UserSession.getInstance().getUser();
                localUser.setIsVip(1);
                localUser.setVipType(VipLabel.vipTypeCode(activity.selectedVipType));
                localUser.setOrderNo(orderNo);
                localUser.setOpenVipFaild(true);
                activity.onVipOpenSuccess(localUser);
            }
        }
    }

    @Override
    public void onComplete() {

    }
}
