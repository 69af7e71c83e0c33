/*
 * Holds one picture path string, read or set through the public field or its accessor pair.
 */
package com.evrinix.ygl.stock.bean;

public class ImageAddBean {

    public String pic_path;

    public ImageAddBean() {
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }
}
