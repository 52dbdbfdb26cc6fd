/*
 * Empty EventBus marker posted when a full-screen ad closes or no ad is shown.
 */
package com.ex.excel.ads;

public class AdCloseEvent {}
