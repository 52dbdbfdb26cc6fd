/*
 * Callbacks from VipAdDialog: the user is already VIP, or the dialog was dismissed.
 */
package com.ex.excel.loginAndVip.ui;

public interface VipAdDialogListener {
  void onAlreadyVip();

  void onDismiss();
}
