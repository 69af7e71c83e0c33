/*
 * Upload reply: code and msg, with data holding file_url and file_path.
 */
package com.evrinix.ygl.common.bean;

public class FileSuccessBean extends CommonBean {
    private FileSuccessPathBean data;

    public FileSuccessPathBean getData() {
        return data;
    }
}
