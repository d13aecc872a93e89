/*
 * Holds one delivery address as flat fields: the consignee and phone, each of province, city and
 * district as an id with its name, the street part, the zip code, the full address text and the
 * default flag. It exposes only getters, and isDefault turns the integer flag into a boolean.
 */
package com.lanrerix.zuozhuanwan.bean;

import java.io.Serializable;

/**
 * One delivery address of the user; it travels between screens as the Serializable extra "addr".
 */
public class Area implements Serializable {
    private String uaddressid;
    private String consignee;
    private String phone;
    private String provinceid;
    private String pname;
    private String cityid;
    private String cname;
    private String districtid;
    private String dname;
    private String addr;
    private String zipcode;
    private String fulladdress;
    /**
     * Kept as an int, so a value such as 0 or 2 is carried as it is but is not default.
     */
    private int isdefault;

    public String getUaddressid() {
        return uaddressid;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public String getPname() {
        return pname;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCname() {
        return cname;
    }

    public String getDistrictid() {
        return districtid;
    }

    public String getDname() {
        return dname;
    }

    public String getAddr() {
        return addr;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getFulladdress() {
        return fulladdress;
    }

    /**
     * This is the raw flag; a yes-or-no check goes through isDefault instead.
     */
    public int getIsdefault() {
        return isdefault;
    }

    /**
     * Only isdefault equal to 1 marks the default address.
     */
    public boolean isDefault() {
        return isdefault == 1;
    }
}
