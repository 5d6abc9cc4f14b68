// Stand-in for AMap's Tip: one input suggestion, made from a place of the place list.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;

public class Tip {
    private final Place place;

    Tip(Place place) {
        this.place = place;
    }

    public String getName() {
        return place.name;
    }

    public LatLonPoint getPoint() {
        return place.point;
    }

    public String getDistrict() {
        return place.region();
    }

    public String getAddress() {
        return place.address;
    }

    public String getAdcode() {
        return place.adcode;
    }
}
