package com.lanrerix.zuozhuanwan.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the city picker. Its cities are loaded on first display (isLoaded); citys is the
 * full list and filterCitys the part the search leaves, which the list shows.
 */
public class P3_Province {
    private String provinceid;
    private String pname;
    /**
     * This stays false until the province's cities have been fetched, and it keeps them from being
     * fetched twice.
     */
    private boolean isLoaded;
    /**
     * Empty until the cities are loaded, so the search can walk every province.
     */
    private List<P3_City> citys = new ArrayList<P3_City>();
    /**
     * Like citys, this starts empty, so a province that is not loaded shows no cities.
     */
    private List<P3_City> filterCitys = new ArrayList<P3_City>();

    public String getProvinceid() {
        return provinceid;
    }

    public String getPname() {
        return pname;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public List<P3_City> getCitys() {
        return citys;
    }

    /**
     * Loaded cities are all shown until a search filters them, so the filtered list starts as the
     * full one.
     */
    public void setCitys(List<P3_City> citys) {
        this.citys = citys;
        // Both fields now refer to the same list object, so a change made through one shows in the
        // other until a search sets a new filtered list.
        this.filterCitys = citys;
    }

    public List<P3_City> getFilterCitys() {
        return filterCitys;
    }

    public void setFilterCitys(List<P3_City> filterCitys) {
        this.filterCitys = filterCitys;
    }
}
