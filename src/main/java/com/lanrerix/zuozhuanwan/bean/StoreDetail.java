/*
 * Holds one store's details as strings plus an int iscollect, and works out a display distance to
 * the store. The coordinates are kept as strings and parsed only inside getDistance, which builds
 * a Baidu LatLng from them and asks DistanceUtil for the straight-line distance. isKeep reads
 * iscollect as a boolean.
 */
package com.lanrerix.zuozhuanwan.bean;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class StoreDetail {
    private String storeid;
    /**
     * Five separate banner fields, sbannerone to sbannerfive, each with its own getter and setter
     * rather than a list.
     */
    private String sbannerone;
    private String sbannertwo;
    private String sbannerthree;
    private String sbannerfour;
    private String sbannerfive;
    private String sname;
    private String sdescription;
    /**
     * Stored as text and parsed only by getDistance, so a bad value here makes the distance empty
     * rather than failing anywhere else.
     */
    private String longitude;
    private String latitude;
    private String fulladdress;
    /**
     * Read by isKeep, where only 1 counts as true.
     */
    private int iscollect;
    private String sphone;
    private String qqcode;

    public String getQqcode() {
        return qqcode;
    }

    public void setQqcode(String qqcode) {
        this.qqcode = qqcode;
    }

    /**
     * True only when iscollect is 1; 0 or any other value gives false.
     */
    public boolean isKeep(){
        return iscollect==1;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getSbannerone() {
        return sbannerone;
    }

    public void setSbannerone(String sbannerone) {
        this.sbannerone = sbannerone;
    }

    public String getSbannertwo() {
        return sbannertwo;
    }

    public void setSbannertwo(String sbannertwo) {
        this.sbannertwo = sbannertwo;
    }

    public String getSbannerthree() {
        return sbannerthree;
    }

    public void setSbannerthree(String sbannerthree) {
        this.sbannerthree = sbannerthree;
    }

    public String getSbannerfour() {
        return sbannerfour;
    }

    public void setSbannerfour(String sbannerfour) {
        this.sbannerfour = sbannerfour;
    }

    public String getSbannerfive() {
        return sbannerfive;
    }

    public void setSbannerfive(String sbannerfive) {
        this.sbannerfive = sbannerfive;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSdescription() {
        return sdescription;
    }

    public void setSdescription(String sdescription) {
        this.sdescription = sdescription;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getFulladdress() {
        return fulladdress;
    }

    public void setFulladdress(String fulladdress) {
        this.fulladdress = fulladdress;
    }

    public int getIscollect() {
        return iscollect;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public String getSphone() {
        return sphone;
    }

    public void setSphone(String sphone) {
        this.sphone = sphone;
    }
    /**
     * Straight-line distance from myLocation to the store, using the Baidu map utility. A null
     * location, or a latitude or longitude that does not parse as a double, gives an empty string.
     */
    public String getDistance(LatLng myLocation){
        if(myLocation!=null){
            double distance;
            try {
                // Double.parseDouble throws NullPointerException for a null field, which is why
                // that exception is caught along with NumberFormatException.
                distance=DistanceUtil.getDistance(myLocation,new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude)));
            } catch (NullPointerException | NumberFormatException e) {
                return "";
            }
            // A distance strictly above 1000 metres switches to whole kilometres, truncated rather
            // than rounded: 1999 m gives "1km", while exactly 1000 m stays "1000m".
            if(distance>1000){
                return (int)(distance/1000.d)+"km";
            }else {
                // Below the threshold the metres are also truncated, so 250.8 gives "250m".
                return (int)distance+"m";
            }
        }
        return "";
    }
}
