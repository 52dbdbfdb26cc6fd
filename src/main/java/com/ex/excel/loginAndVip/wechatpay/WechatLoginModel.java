package com.ex.excel.loginAndVip.wechatpay;

/** WeChat OAuth access_token answer. */
public class WechatLoginModel {
    public String access_token;
    public String openid;
}
