package com.lanrerix.zuozhuanwan.bean;

/**
 * One entry of the hot city list.
 */
public class HotCity {
    /**
     * Only the city name is kept for each hot city.
     */
    private String cityname;

    public String getCityname() {
        return cityname;
    }
}
