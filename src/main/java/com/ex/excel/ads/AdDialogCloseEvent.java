/*
 * Empty EventBus marker posted when the interstitial step ends without showing a loaded ad.
 */
package com.ex.excel.ads;

public class AdDialogCloseEvent {}
