/*
 * Describes one purchasable membership product: the app it belongs to, identifying keys, a display
 * name, an original and a current price, and a state. All values are held as strings, and three
 * constants give the labels for permanent, yearly and monthly membership.
 */
package com.ex.excel.loginAndVip.model;

public class VipGoodsModel {
    /**
     * Display labels for the three membership tiers; callers can compare productName against them
     * to pick a tier.
     */
    public static final String FOREVER_VIP = "永久会员";
    public static final String YEAR_VIP = "年度会员";
    public static final String MONTH_VIP = "月度会员";
    private String appName;
    private String key;
    private String productKey;
    private String productName;
    /**
     * Prices are strings, so comparing or summing them requires parsing and handling of null or
     * malformed values.
     */
    private String productOriginalPrice;
    private String productPrice;
    /**
     * Kept as an opaque string; no state values are defined or checked here.
     */
    private String productState;

    public String getAppName() {
        return appName;
    }

    public String getKey() {
        return key;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductState() {
        return productState;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductOriginalPrice(String productOriginalPrice) {
        this.productOriginalPrice = productOriginalPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductState(String productState) {
        this.productState = productState;
    }
}
