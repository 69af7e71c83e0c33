/*
 * Holds one delivery address as nine public string fields with plain getters and setters: the
 * contact's name and phone, the province, city and district, and the detail.
 */
package com.evrinix.ygl.sale.bean;

/**
 * 收货地址(地址弹窗)
 */
public class AAddressPwdBean {

    public String name;
    public String phone;
    public String province;
    /**
     * Province, city and district each come as a display name plus an id, and the setters are
     * independent, so code that changes one half of a pair has to set the other too.
     */
    public String province_id;
    public String city;
    public String city_id;
    public String district;
    public String district_id;
    public String detail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
