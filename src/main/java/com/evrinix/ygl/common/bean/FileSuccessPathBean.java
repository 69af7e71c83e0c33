/*
 * A file's url and path as strings. Unlike the reply beans, it has setters, so code can build one.
 */
package com.evrinix.ygl.common.bean;

public class FileSuccessPathBean {
    private String file_url;
    private String file_path;

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
}
