package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

/**
 * Reply of the map web service's coordinate conversion (geoconv/v1): status 0 means success, and
 * result holds the converted points in the order they were sent.
 */
public class Geoconv {
    /**
     * Read result only when status is 0, and match each converted point to its input by position.
     */
    private int status;
    private List<Point> result;

    public int getStatus() {
        return status;
    }

    public List<Point> getResult() {
        return result;
    }

    /**
     * One converted point.
     */
    public static class Point {
        private double x;
        private double y;

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }
    }
}
