// Stand-in for AMap's BitmapDescriptor (the plain map draws no marker icons).
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
