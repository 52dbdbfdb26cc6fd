/*
 * Serves a settings screen where one click handler routes eight tappable rows to other screens,
 * and the username label is refreshed each time the fragment resumes. Two rows, the login area and
 * the VIP center, check UserSession first and send signed-out users to LoginMiddleActivity
 * instead. The label reads the same session, so when a login flow returns, onResume shows the new
 * name.
 */
package com.ex.excel.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ex.excel.R;
import com.ex.excel.activty.AboutActivity;
import com.ex.excel.activty.CollectionActivity;
import com.ex.excel.activty.DownloadActivity;
import com.ex.excel.activty.FeedbackActivity;
import com.ex.excel.activty.PrivacyActivity;
import com.ex.excel.base.BaseFragment;
import com.ex.excel.loginAndVip.ui.LoginMiddleActivity;
import com.ex.excel.loginAndVip.ui.UserActivity;
import com.ex.excel.loginAndVip.ui.VipActivity;
import com.ex.excel.util.UserSession;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.username)
    TextView username;


    /**
     * Nothing is set up here, because the label is filled in onResume, which also covers returning
     * from other screens.
     */
    @Override
    protected void initView() {

    }

    /**
     * Each id listed here needs a matching case below, or its click is ignored. The two
     * PrivacyActivity calls open the same screen with the arguments 0 and 1.
     */
    @OnClick({R.id.videoCollect, R.id.mobanDown, R.id.about, R.id.feedback, R.id.privacy, R.id.userrule,
            R.id.loginLayout, R.id.vipcenter})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.videoCollect:
                openCollection();
                break;
            case R.id.mobanDown:
                openDownloads();
                break;
            case R.id.about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.privacy:
                PrivacyActivity.start(getActivity(), 0);
                break;
            case R.id.userrule:
                PrivacyActivity.start(getActivity(), 1);
                break;
            case R.id.loginLayout:
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), UserActivity.class));
                } else {
                    LoginMiddleActivity.start(getActivity(), false);
                }
                break;
            case R.id.vipcenter:
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), VipActivity.class));
                } else {
                    LoginMiddleActivity.start(getActivity(), false);
                }
                break;
        }
    }

    private void openCollection(){
        Intent intent = new Intent(getActivity(), CollectionActivity.class);
        getActivity().startActivity(intent);
    }

    private void openDownloads(){
        Intent intent = new Intent(getActivity(), DownloadActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Reads the session on each call. A loginType of "2" shows the nickname, any other type shows
     * the username, and a signed-out session shows the login-or-register prompt. The "2".equals
     * form sends a null loginType to the username branch instead of throwing.
     */
    private void refreshUsername() {
        if (UserSession.getInstance().isLoggedIn()){
            if ("2".equals(UserSession.getInstance().getUser().getLoginType())){
                username.setText(UserSession.getInstance().getUser().getNickName());
            }else{
                username.setText(UserSession.getInstance().getUser().getUsername());
            }
        } else {
            username.setText("登录注册");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_ui;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls super.onResume first, so the label reflects any login or logout done on another
        // screen.
        refreshUsername();
    }
}
