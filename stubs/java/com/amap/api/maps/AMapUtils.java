// Stand-in for AMap's AMapUtils: great-circle line distance in metres.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.Place;

public class AMapUtils {
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return (float) Place.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
