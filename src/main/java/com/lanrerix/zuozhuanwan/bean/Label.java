package com.lanrerix.zuozhuanwan.bean;

/**
 * One tag text shown on a goods item.
 */
public class Label {
    /**
     * Only the tag text is kept for each label.
     */
    private String lname;

    public String getLname() {
        return lname;
    }
}
