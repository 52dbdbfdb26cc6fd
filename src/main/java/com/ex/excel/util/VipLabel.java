/*
 * Converts between the server's vipType codes and the goods' label names, each method the inverse
 * of the other; any other input gives an empty string. Example: getLabel("1") gives YEAR_VIP, and
 * vipTypeCode(YEAR_VIP) gives "1".
 */
package com.ex.excel.util;

import com.ex.excel.loginAndVip.model.VipGoodsModel;

/**
 * Maps the server's vipType codes to the goods names: "0" lifelong, "1" a year, "2" a month.
 */
public class VipLabel {

    public static String getLabel(String code) {
        if ("0".equals(code)) {
            return VipGoodsModel.FOREVER_VIP;
        } else if ("1".equals(code)) {
            return VipGoodsModel.YEAR_VIP;
        } else if ("2".equals(code)) {
            return VipGoodsModel.MONTH_VIP;
        }
        return "";
    }

    public static String vipTypeCode(String label) {
        if (VipGoodsModel.FOREVER_VIP.equals(label)) {
            return "0";
        } else if (VipGoodsModel.YEAR_VIP.equals(label)) {
            return "1";
        } else if (VipGoodsModel.MONTH_VIP.equals(label)) {
            return "2";
        }
        return "";
    }
}
