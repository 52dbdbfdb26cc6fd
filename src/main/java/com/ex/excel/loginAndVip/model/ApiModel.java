package com.ex.excel.loginAndVip.model;

/** The server's answer for account calls: code (200 ok, 1 name exists, 0 error), msg, the user. */
public class ApiModel {
    private int code;
    private String msg;
    private User obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public User getObj() {
        return obj;
    }
}
