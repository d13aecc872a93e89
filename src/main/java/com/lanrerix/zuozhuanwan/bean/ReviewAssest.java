/*
 * Holds two int scores, oscore and dscore, and two strings, rcontext and dcontext, each with a
 * plain getter and setter. The ints default to 0 when never set, and no range is checked on either
 * score.
 */
package com.lanrerix.zuozhuanwan.bean;

public class ReviewAssest {
    private int oscore;
    private String rcontext;
    private int dscore;
    private String dcontext;

    public  int getOscore() {
        return oscore;
    }

    public void setOscore(int oscore) {
        this.oscore = oscore;
    }

    public String getRcontext() {
        return rcontext;
    }

    public void setRcontext(String rcontext) {
        this.rcontext = rcontext;
    }

    public int getDscore() {
        return dscore;
    }

    public void setDscore(int dscore) {
        this.dscore = dscore;
    }

    public String getDcontext() {
        return dcontext;
    }

    public void setDcontext(String dcontext) {
        this.dcontext = dcontext;
    }
}
