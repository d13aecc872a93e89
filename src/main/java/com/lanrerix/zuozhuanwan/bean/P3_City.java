package com.lanrerix.zuozhuanwan.bean;

/**
 * A city of the city picker, with its first letter and pinyin for the search filter. The cities
 * P3CityAdapter appends by name only keep these empty, so the search can test them too.
 */
public class P3_City {
    private String cname;
    /**
     * Both default to "" rather than null, so the search filter can call string methods on cities
     * that were added by name only.
     */
    private String letter = "";
    private String pinyin = "";

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getLetter() {
        return letter;
    }

    public String getPinyin() {
        return pinyin;
    }
}
