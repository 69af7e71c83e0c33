/*
 * A serializable pair of a picture URL and path as plain strings. Its getters and setters read and
 * write the public fields directly.
 */
package com.evrinix.ygl.common.bean;

import java.io.Serializable;

public class ProductImageBean implements Serializable {
    public String pics_url;
    public String pics_path;

    public String getPics_path() {
        return pics_path;
    }

    public String getPics_url() {
        return pics_url;
    }

    public void setPics_path(String pics_path) {
        this.pics_path = pics_path;
    }

    public void setPics_url(String pics_url) {
        this.pics_url = pics_url;
    }
}
