/*
 * Carries a server reply as an integer status code, a message and a string-to-string map, and
 * defines the three status values; the activities shown only compare ApiModel codes against
 * SUCCESSCODE.
 */
package com.ex.excel.loginAndVip.model;

import java.util.Map;

public class AdConfigModel {
    //成功 200  用户名已存在 1   错误 0
    public final static int SUCCESSCODE = 200;

    public final static int USEREXISTCODE = 1;

    public final static int ERRORCODE = 0;

    private int code;

    private String msg;

    /**
     * String-to-string payload; stays null until setObj is called.
     */
    private Map<String, String> obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }
}
