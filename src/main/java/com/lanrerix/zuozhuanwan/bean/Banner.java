package com.lanrerix.zuozhuanwan.bean;

/**
 * One banner image: its URL and the id it links to.
 */
public class Banner {
    private int id;
    private String bannerurl;

    public Banner() {
    }

    /**
     * Builds a banner in code from the id it links to and its image URL.
     */
    public Banner(int id, String bannerurl) {
        this.id = id;
        this.bannerurl = bannerurl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBannerurl() {
        return bannerurl;
    }

    public void setBannerurl(String bannerurl) {
        this.bannerurl = bannerurl;
    }
}
