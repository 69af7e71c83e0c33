/*
 * Plain pair of strings. The approval dialogs put the remark in oneStr and the chosen user id in
 * twoStr.
 */
package com.evrinix.ygl.common.bean;

public class TwoParameterBean {
    public String oneStr;
    public String twoStr;
    public String getOneStr() {
        return oneStr;
    }

    public String getTwoStr() {
        return twoStr;
    }

    public void setOneStr(String oneStr) {
        this.oneStr = oneStr;
    }

    public void setTwoStr(String twoStr) {
        this.twoStr = twoStr;
    }
}
