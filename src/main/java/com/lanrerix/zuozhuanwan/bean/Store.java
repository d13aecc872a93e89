package com.lanrerix.zuozhuanwan.bean;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * A store in a list; location coordinates arrive as strings.
 */
public class Store {
    private String storeid;
    private String sname;
    private String sdescription;
    private String spicurl;
    private double praiserate;
    private int praisenum;
    /**
     * Both coordinates are strings, and getDistance treats null or unparseable values as an
     * unknown position.
     */
    private String latitude;
    private String longitude;

    public String getStoreid() {
        return storeid;
    }

    public String getSname() {
        return sname;
    }

    public String getSdescription() {
        return sdescription;
    }

    public String getSpicurl() {
        return spicurl;
    }

    public double getPraiserate() {
        return praiserate;
    }

    public int getPraisenum() {
        return praisenum;
    }

    /**
     * Straight-line distance from myLocation to the store, as StoreDetail gives it: whole
     * kilometres above 1000 m ("1km"), whole metres otherwise ("850m"), and an empty string for a
     * null location or coordinates that do not parse.
     */
    public String getDistance(LatLng myLocation) {
        if (myLocation != null) {
            double distance;
            try {
                distance = DistanceUtil.getDistance(myLocation, new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
            } catch (NullPointerException | NumberFormatException e) {
                return "";
            }
            if (distance > 1000) {
                // Integer truncation means 1999 m gives "1km" and 2500 m gives "2km", while
                // exactly 1000 m stays "1000m".
                return (int) (distance / 1000.d) + "km";
            } else {
                return (int) distance + "m";
            }
        }
        return "";
    }
}
