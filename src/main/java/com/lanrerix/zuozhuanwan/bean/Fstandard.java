package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

/**
 * A first-level specification of a goods item (for example a colour) with its options. selectId
 * is the index of the option the user picked; it is kept on the client and starts at 0, the first
 * option.
 */
public class Fstandard {
    private String sname;
    private List<Cstandard> cstandardlist;
    /**
     * This indexes cstandardlist and defaults to 0, so it is only valid while that list has at
     * least one option.
     */
    private int selectId;

    public String getSname() {
        return sname;
    }

    public List<Cstandard> getCstandardlist() {
        return cstandardlist;
    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }
}
