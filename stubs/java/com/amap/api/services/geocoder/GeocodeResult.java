// Stand-in for AMap's GeocodeResult (only named by the listener; forward geocoding is not called).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
