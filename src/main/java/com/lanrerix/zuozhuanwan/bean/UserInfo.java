/*
 * Holds a user's profile and turns several fields into display-ready text. The int codes sex and
 * urole are read by getSexStr and isSale. getBirthday, getName and getPhone replace null with an
 * empty string, so callers can show them directly.
 */
package com.lanrerix.zuozhuanwan.bean;

import android.text.TextUtils;

public class UserInfo {
    private int userid;
    private String uname;
    private String userpic;
    private int sex;
    private String birthday;
    private String ucount;
    private int integral;
    private int urole;
    private int saller_order_count;
    public int getSaller_order_count() {
        return saller_order_count;
    }

    public void setSaller_order_count(int saller_order_count) {
        this.saller_order_count = saller_order_count;
    }

    /**
     * True only when urole is 0; any other role value gives false.
     */
    public boolean isSale(){
        return urole==0;
    }
    public int getUrole() {
        return urole;
    }

    public void setUrole(int urole) {
        this.urole = urole;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * A null or empty birthday comes back as an empty string, and any other value is returned
     * unchanged.
     */
    public String getBirthday() {
        return TextUtils.isEmpty(birthday)?"":birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUcount() {
        return ucount;
    }

    public void setUcount(String ucount) {
        this.ucount = ucount;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    /**
     * Only 0 maps to 男; 1 or any other value gives 女.
     */
    public String getSexStr() {
        return sex==0?"男":"女";
    }
    public String getName(){
        return uname==null?"":uname;
    }
    /**
     * Puts 积分: in front of the integral count, so 120 gives "积分:120".
     */
    public String getPoints(){
        return "积分:"+integral;
    }
    /**
     * Returns ucount, or an empty string when ucount is null or empty.
     */
    public String getPhone() {
        return TextUtils.isEmpty(ucount)?"":ucount;
    }
}
