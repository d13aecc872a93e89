/*
 * Holds an int standardid and a String sname with plain accessors; the id reads 0 and the name
 * null until they are set.
 */
package com.lanrerix.zuozhuanwan.bean;

public class Cstandard {
    private int standardid;
    private String sname;

    public int getStandardid() {
        return standardid;
    }

    public void setStandardid(int standardid) {
        this.standardid = standardid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }
}
