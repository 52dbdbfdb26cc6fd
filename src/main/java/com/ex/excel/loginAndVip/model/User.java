/*
 * Mutable bean for an account, with string-typed profile, login and membership fields, an int VIP
 * flag and a boolean that records whether opening a membership failed. The login and
 * change-password screens take it from a server reply, overwrite the password, and hand it to
 * UserSession.saveUser; every other field passes through unchanged.
 */
package com.ex.excel.loginAndVip.model;

public class User {
    private String email;
    /**
     * Verification flags are plain strings, not booleans, so any value the server sends is kept as
     * is.
     */
    private String emailVerified;
    private String    loginType;
    private String mobilePhoneNumber;
    private String mobilePhoneNumberVerified;
    private String nickName;
    /**
     * After a successful login or password change this holds the Md5Util.md5 result of the typed
     * password, never the typed text itself.
     */
    private String password;
    private String    appid;
    /**
     * Dates are raw strings; nothing here parses or validates their format.
     */
    private String createDate;
    /**
     * The only numeric membership field; LoginActivity treats 0 as "not a member" when deciding
     * whether to open VipActivity after a purchase-triggered login.
     */
    private int isVip;
    private String remark;
    private String state;
    private String updateDate;
    private String username;
    private String isOldUser;
    private String orderNo;
    /**
     * Day count and deadline are strings, so any arithmetic on them needs parsing first and must
     * handle null or non-numeric values.
     */
    private String vipDay;
    private String vipDeadline;
    private String vipType;
    private String fromType;
    //开通VIP是否失败
    private boolean openVipFaild;

    public String getEmail() {
        return email;
    }

    public String getEmailVerified() {
        return emailVerified;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public String getMobilePhoneNumberVerified() {
        return mobilePhoneNumberVerified;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public String getAppid() {
        return appid;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Returns the int as stored, with no range check; values other than 0 and non-zero are not
     * told apart in the shown code.
     */
    public int getIsVip() {
        return isVip;
    }

    public String getRemark() {
        return remark;
    }

    public String getState() {
        return state;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUsername() {
        return username;
    }

    public String getIsOldUser() {
        return isOldUser;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getVipDay() {
        return vipDay;
    }

    public String getVipDeadline() {
        return vipDeadline;
    }

    public String getVipType() {
        return vipType;
    }

    public String getFromType() {
        return fromType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerified(String emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public void setMobilePhoneNumberVerified(String mobilePhoneNumberVerified) {
        this.mobilePhoneNumberVerified = mobilePhoneNumberVerified;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setIsOldUser(String isOldUser) {
        this.isOldUser = isOldUser;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setVipDay(String vipDay) {
        this.vipDay = vipDay;
    }

    public void setVipDeadline(String vipDeadline) {
        this.vipDeadline = vipDeadline;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    /**
     * Boolean getter uses the is- prefix, so bean-style mapping sees the property as openVipFaild
     * with that spelling; renaming the field or accessors changes the property name.
     */
    public boolean isOpenVipFaild() {
        return openVipFaild;
    }

    /**
     * Only sets the flag; nothing in this class reads it or acts on it.
     */
    public void setOpenVipFaild(boolean openVipFaild) {
        this.openVipFaild = openVipFaild;
    }
}
