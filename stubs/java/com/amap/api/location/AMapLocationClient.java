// Stand-in for AMap's AMapLocationClient: after startLocation() it reports a fix on the main thread,
// then again every interval, at system property amap.location ("lat,lng"; default: the first place
// of the place list), with the address of the nearest place.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fix = this::deliver;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    /**
     * Ignores the context and starts no location service, unlike AMap's client.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stopLocation() {
        handler.removeCallbacks(fix);
    }

    /**
     * Only stops the repeating fix, so startLocation works again afterwards; AMap's onDestroy
     * destroys the client.
     */
    public void onDestroy() {
        stopLocation();
    }

    private void deliver() {
        String set = System.getProperty("amap.location");
        LatLonPoint at = Place.ALL.get(0).point;
        if (set != null) {
            String[] f = set.split(",");
            at = new LatLonPoint(Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim()));
        }
        AMapLocation loc = new AMapLocation("lbs");
        loc.setLatitude(at.getLatitude());
        loc.setLongitude(at.getLongitude());
        loc.setTime(System.currentTimeMillis());
        if (option.needAddress) {
            Place p = Place.nearest(at);
            loc.province = p.province;
            loc.city = p.city;
            loc.district = p.district;
            loc.street = p.address;
            loc.poiName = p.name;
        }
        handler.postDelayed(fix, option.interval);
        if (listener != null) listener.onLocationChanged(loc);
    }
}
