package com.ex.excel.loginAndVip.wechatpay;

/** One order for WeChat Pay: price in fen, body is the goods description. */
public class WechatModel {
    final String orderNo;
    final String price;
    final String body;
    final String packageName;
    final String notifyUrl;

    public WechatModel(String orderNo, String price, String body, String packageName, String notifyUrl) {
        this.orderNo = orderNo;
        this.price = price;
        this.body = body;
        this.packageName = packageName;
        this.notifyUrl = notifyUrl;
    }
}
