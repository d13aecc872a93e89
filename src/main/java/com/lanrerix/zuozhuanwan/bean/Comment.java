package com.lanrerix.zuozhuanwan.bean;

/**
 * One review of a goods item: the star score, the reviewer, the time and the text.
 */
public class Comment {
    /**
     * The star score is an int, while the time and the review text stay strings as sent.
     */
    private int oscore;
    private String uname;
    private String createtime;
    private String rcontext;

    public int getOscore() {
        return oscore;
    }

    public String getUname() {
        return uname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getRcontext() {
        return rcontext;
    }
}
