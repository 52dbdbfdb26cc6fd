package com.ex.excel.loginAndVip.model;

import java.util.List;

/** The server's answer for queryVipPriceByKey: code, msg and the VIP goods. */
public class VipConfigModel {
    private int code;
    private String msg;
    private List<VipGoodsModel> obj;

    public int getCode() {
        return code;
    }

    public List<VipGoodsModel> getObj() {
        return obj;
    }
}
