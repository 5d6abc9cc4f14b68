/*
 * Converts a Bmob geo point into the LatLonPoint that AMap search calls take, copying latitude and
 * longitude.
 */
package com.obsato.yifaexp.utils;

import cn.bmob.v3.datatype.BmobGeoPoint;

import com.amap.api.services.core.LatLonPoint;

/**
 * Conversions to AMap search types.
 */
public class AMapUtil {

    public static LatLonPoint convertBmobToLatLngPoint(BmobGeoPoint point) {
        return new LatLonPoint(point.getLatitude(), point.getLongitude());
    }
}
