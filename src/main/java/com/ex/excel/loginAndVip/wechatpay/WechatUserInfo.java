package com.ex.excel.loginAndVip.wechatpay;

/** WeChat sns/userinfo answer; errcode is set when the call failed. */
public class WechatUserInfo {
    public String openid;
    public String nickname;
    public String errcode;
}
