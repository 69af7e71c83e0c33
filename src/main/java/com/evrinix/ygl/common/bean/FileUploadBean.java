/*
 * A serializable holder for one uploaded file's details, so it can be put into an Intent or
 * Bundle. Its getters and setters only read and write the public fields.
 */
package com.evrinix.ygl.common.bean;

import java.io.Serializable;

public class FileUploadBean implements Serializable {
    public String name;
    public String url;
    /**
     * A boxed Boolean, so it is null when never set. Unboxing getSelect() into a boolean then
     * throws NullPointerException.
     */
    public Boolean select;
    /**
     * Height, weight and duration are kept as text and must be parsed before doing arithmetic.
     */
    public String height;
    public String weight;
    public String duration;
    public String extension;
    public String store_name;

    public String getDuration() {
        return duration;
    }

    public String getExtension() {
        return extension;
    }

    public String getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public Boolean getSelect() {
        return select;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getUrl() {
        return url;
    }

    public String getWeight() {
        return weight;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
