/*
 * Modal dialog that offers the VIP purchase, with or without an ad image. showIfNotVip either
 * reports onAlreadyVip or shows the dialog; onCreate inflates the layout, finds the views and
 * attaches the clicks, and show makes the dialog non-cancelable. Buying opens VipActivity for a
 * logged-in user and the login screen otherwise. The ad image, and the close button while the ad
 * is visible, report onDismiss to the listener.
 */
package com.ex.excel.loginAndVip.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ex.excel.R;
import com.ex.excel.util.UserSession;

public class VipAdDialog extends Dialog {
    /**
     * When true the ad image is hidden and closing does not notify the listener.
     */
    private boolean hideAd;
    private ImageView closeButton;
    private ImageView buyButton;
    private ImageView adImage;

    public VipAdDialogListener listener;

    public VipAdDialog(Context context, VipAdDialogListener listener, boolean hideAd) {
        super(context, R.style.CustomDialog);

        this.listener = listener;
        this.hideAd = hideAd;

    }

    private void bindClicks() {

        this.adImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (VipAdDialog.this.listener != null) {
                    VipAdDialog.this.listener.onDismiss();
                }
                VipAdDialog.this.dismiss();
            }
        });
        this.buyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    VipAdDialog.this.getContext().startActivity(new Intent(VipAdDialog.this.getContext(), VipActivity.class));
                } else {
                    LoginMiddleActivity.start(VipAdDialog.this.getContext(), true);
                }
                VipAdDialog.this.dismiss();
            }
        });
        this.closeButton.setOnClickListener(v -> this.onCloseClicked(v));
    }

    private void bindViews() {
        this.buyButton = this.findViewById(R.id.buy);
        this.adImage = this.findViewById(R.id.showAd);
        this.closeButton = this.findViewById(R.id.close);
        if (this.hideAd) {
            this.adImage.setVisibility(View.GONE);
        } else {
            this.adImage.setVisibility(View.VISIBLE);
        }
    }

    private void onCloseClicked(View v) {
        if (!this.hideAd && this.listener != null) {
            this.listener.onDismiss();
        }

        this.dismiss();
    }

    /**
     * The listener is called directly when the session user is VIP, so it must not be null then.
     */
    public static void showIfNotVip(Context context, VipAdDialogListener listener, boolean hideAd) {
        if (UserSession.getInstance().isVip()) {
            listener.onAlreadyVip();
        } else {
            new VipAdDialog(context, listener, hideAd).show();
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login_vip_dialog_layout);
        this.setCanceledOnTouchOutside(false);
        this.bindViews();
        this.bindClicks();
    }

    /**
     * On the first show, super.show runs onCreate, so bindViews runs twice; later shows apply the
     * ad visibility again to the existing views.
     */
    public void show() {
        super.show();
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.bindViews();
    }

}
