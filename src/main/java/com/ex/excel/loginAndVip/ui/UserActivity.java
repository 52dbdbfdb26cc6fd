/*
 * Shows the signed-in user's account and membership details from UserSession and handles the
 * screen's actions. initView sets up the top bar and then calls refreshUserInfo and
 * refreshVipInfo. btnClick routes clicks wired up by the view binding to password change, logout,
 * the membership screen or account deletion. Deletion first goes through a confirmation dialog,
 * then an RxHttp form post whose reply decides whether the session is logged out and the screen
 * closed. Returning from the membership screen with RESULT_OK under request code 100 refreshes
 * only the membership section.
 */
package com.ex.excel.loginAndVip.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ex.excel.R;
import com.ex.excel.base.BaseActivity;
import com.ex.excel.loginAndVip.model.AdConfigModel;
import com.ex.excel.loginAndVip.model.User;
import com.ex.excel.util.UserSession;
import com.ex.excel.util.VipLabel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;
import rxhttp.wrapper.param.RxHttp;

public class UserActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.nick)
    TextView nick;
    @BindView(R.id.vipState)
    TextView vipState;
    @BindView(R.id.vipType)
    TextView vipType;
    @BindView(R.id.vipAvailableDays)
    TextView vipAvailableDays;
    @BindView(R.id.continueVip)
    TextView continueVip;
    @BindView(R.id.changePassword)
    View changePassword;
    /**
     * Row holding vipAvailableDays; refreshVipInfo hides it when a timed membership has no day
     * value.
     */
    @BindView(R.id.limitDayLayout)
    View limitDayLayout;

    @BindView(R.id.delAccount)
    ImageView delAccount;


    /**
     * The bare annotation names no ids; UserActivity_ViewBinding attaches this handler to
     * continueVip, changePassword, delAccount and loginOut, so each case must match one of those
     * ids.
     */
    @OnClick
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.changePassword:
                startActivity(new Intent(UserActivity.this, ChangePasswordActivity.class));
                break;
            case R.id.loginOut:
                // Logout only clears the local session before the activity closes; unlike
                // deletion, no request is sent for this case.
                UserSession.getInstance().logout();
                finish();
                Toast.makeText(UserActivity.this, "退出登录成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.delAccount:
                showDeleteAccountDialog();
                break;
            case R.id.continueVip:
                // Request code 100 is the value onActivityResult checks before refreshing
                // membership info.
                startActivityForResult(new Intent(UserActivity.this
                        , VipActivity.class), 100);
                break;
        }
    }

    private void deleteAccount() {
        showLoadingDialog("");
        // Username and password are read from the current session, so a logged-in user is
        // required; refreshUserInfo only shows delAccount for login type "1", whose accounts have
        // a username.
        RxHttp request = RxHttp.postForm("api/delAccount");
        request.add("username", UserSession.getInstance().getUser().getUsername());
        request.add("appid", "YOUR_APP_ID");
        request.add("password", UserSession.getInstance().getUser().getPassword());
        ((ObservableLife) request
                .asClass(AdConfigModel.class).to(RxLife.toMain(this))).subscribe(new DisposableObserver<AdConfigModel>() {
            // RxLife.toMain delivers the reply on the main thread and ties the subscription to
            // this activity's lifecycle, so the Toasts and finish here run on the UI thread.
            @Override
            public void onNext(AdConfigModel model) {
                dismissLoadingDialog();
                // Only the success code logs out and closes the screen; any other code keeps the
                // session so the user can try again.
                if (model.getCode() == AdConfigModel.SUCCESSCODE) {
                    UserSession.getInstance().logout();
                    Toast.makeText(activity, "注销成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(activity, "注销失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network or parse failure is handled like a non-success code: the session is
                // kept and the loading dialog dismissed.
                Toast.makeText(activity, "注销失败，请重试", Toast.LENGTH_SHORT).show();
                dismissLoadingDialog();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_userinfoactivity;
    }

    private void refreshUserInfo() {
        User user = UserSession.getInstance().getUser();
        // Login type "1" shows the username in both fields and exposes password change and
        // deletion; any other type, including null, shows the nickname and hides both controls.
        if ("1".equals(user.getLoginType())) {
            username.setText(user.getUsername());
            nick.setText(user.getUsername());
            changePassword.setVisibility(View.VISIBLE);
            delAccount.setVisibility(View.VISIBLE);
        } else {
            username.setText(user.getNickName());
            nick.setText(user.getNickName());
            changePassword.setVisibility(View.GONE);
            delAccount.setVisibility(View.GONE);
        }
    }

    private void refreshVipInfo() {
        User userinfo = UserSession.getInstance().getUser();
        boolean isVip = UserSession.getInstance().isVip();
        if (isVip) {
            continueVip.setVisibility(View.GONE);
            vipState.setText("已开通会员");
            vipType.setText(VipLabel.getLabel(userinfo.getVipType()));
            // VIP type "0" shows a fixed long-term label instead of a day count; other types show
            // vipDay, or hide the day row when vipDay is empty.
            if ("0".equals(userinfo.getVipType())) {
                vipAvailableDays.setText("长期");
            } else if (TextUtils.isEmpty(userinfo.getVipDay())) {
                limitDayLayout.setVisibility(View.GONE);
            } else {
                limitDayLayout.setVisibility(View.VISIBLE);
                vipAvailableDays.setText(userinfo.getVipDay());
            }
        } else {
            // Non-members see the membership entry again, with the day count set to "0".
            continueVip.setVisibility(View.VISIBLE);
            vipState.setText("未开通会员");
            vipType.setText("普通用户");
            vipAvailableDays.setText("0");
        }
    }

    @Override
    protected void initView() {
        topBar.setTitle("个人中心");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both refreshes write into the bound fields, so they must run after the binding has
        // filled them.
        refreshUserInfo();
        refreshVipInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the membership screen, leaves the
        // displayed membership unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                refreshVipInfo();
            }
        }
    }

    private void showDeleteAccountDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setTitle("1.注销账号不是退出登录，注销后不可恢复。\n2.当您选择注销账号时，您的所有私有数据包括会员权益、将被不可恢复\n" +
                "3.因您注销账号造成的会员权益损失，由用户个人承担。");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        // Only this action proceeds; onDeleteConfirmed closes the dialog first, then starts the
        // request, which shows its own loading dialog.
        builder.addAction("注销", ((dialog, index) -> onDeleteConfirmed(dialog, index)));
        builder.show();
    }

    private void onDeleteConfirmed(QMUIDialog dialog, int index) {
        dialog.dismiss();
        deleteAccount();
    }
}
