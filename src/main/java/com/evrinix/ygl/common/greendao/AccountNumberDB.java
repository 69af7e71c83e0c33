/*
 * Plain holder for one saved account row, with an id the DAO fills after insert and two text
 * values mapped to their own columns.
 */
package com.evrinix.ygl.common.greendao;

public class AccountNumberDB {
    //此ID必须为Long，自增
    public Long only_id;
    //账号
    public String account;
    //密码
    public String password;

    /**
     * AccountNumberDBDao.readEntity calls this with the row's columns in this same order.
     */
    public AccountNumberDB(Long only_id, String account, String password) {
        this.only_id = only_id;
        this.account = account;
        this.password = password;
    }

    public AccountNumberDB() {
    }

    public String getAccount() {
        return account;
    }

    public Long getOnly_id() {
        return only_id;
    }

    public String getPassword() {
        return password;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setOnly_id(Long only_id) {
        this.only_id = only_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
