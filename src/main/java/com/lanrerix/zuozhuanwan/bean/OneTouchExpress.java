/*
 * Holds two string fields, company_phone and dname, each with a plain getter and setter and no
 * checks on the values stored.
 */
package com.lanrerix.zuozhuanwan.bean;

public class OneTouchExpress {
    private String company_phone;
    private String dname;

    public String getCompany_phone() {
        return company_phone;
    }

    public void setCompany_phone(String company_phone) {
        this.company_phone = company_phone;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

}
