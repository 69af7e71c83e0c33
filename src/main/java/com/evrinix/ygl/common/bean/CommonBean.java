/*
 * Base of the replies: code and msg, readable only through getters.
 */
package com.evrinix.ygl.common.bean;

public class CommonBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
