/*
 * Computes distances with AMap for either AMap or Bmob points. Bmob points are first converted to
 * LatLng, so both overloads share the same calculation.
 */
package com.obsato.yifaexp.utils;

import cn.bmob.v3.datatype.BmobGeoPoint;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

/**
 * Straight-line distances in metres between map points.
 */
public class MyMapUtil {

    public static float circulateDistance(LatLng a, LatLng b) {
        return AMapUtils.calculateLineDistance(a, b);
    }

    public static float circulateDistance(BmobGeoPoint a, BmobGeoPoint b) {
        return circulateDistance(convertToLatLng(a), convertToLatLng(b));
    }

    /**
     * Passes latitude first, as LatLng's constructor takes it. BmobGeoPoint is built the other way
     * round, longitude first.
     */
    public static LatLng convertToLatLng(BmobGeoPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
