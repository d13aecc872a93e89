/*
 * Holds one store category entry as three strings, storekindid, skname and storekindpic, each with
 * a plain getter and setter and no parsing or validation.
 */
package com.lanrerix.zuozhuanwan.bean;

public class StoreKind {
    private String storekindid;
    private String skname;
    private String storekindpic;

    public String getStorekindid() {
        return storekindid;
    }

    public void setStorekindid(String storekindid) {
        this.storekindid = storekindid;
    }

    public String getSkname() {
        return skname;
    }

    public void setSkname(String skname) {
        this.skname = skname;
    }

    public String getStorekindpic() {
        return storekindpic;
    }

    public void setStorekindpic(String storekindpic) {
        this.storekindpic = storekindpic;
    }
}
