// Stand-in for AMap's DistanceSearch: one great-circle distance (metres) per origin to the destination.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;

import java.util.ArrayList;
import java.util.List;

public class DistanceSearch {
    public static final int TYPE_DRIVING_DISTANCE = 1;
    private OnDistanceSearchListener listener;

    public DistanceSearch(Context context) {
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRouteDistanceAsyn(DistanceQuery query) {
        List<DistanceItem> items = new ArrayList<>();
        LatLonPoint to = query.destination;
        for (LatLonPoint from : query.origins) {
            items.add(new DistanceItem((float) Place.distance(from.getLatitude(), from.getLongitude(),
                    to.getLatitude(), to.getLongitude())));
        }
        DistanceResult result = new DistanceResult(items);
        Place.post(() -> {
            if (listener != null) listener.onDistanceSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult result, int errorCode);
    }

    public static class DistanceQuery {
        private List<LatLonPoint> origins = new ArrayList<>();
        private LatLonPoint destination;

        public void setOrigins(List<LatLonPoint> origins) {
            this.origins = origins;
        }

        public void setDestination(LatLonPoint destination) {
            this.destination = destination;
        }

        /**
         * The type is ignored here, so a driving query also gets the straight-line figure, unlike
         * AMap, where the driving type gives a distance by road.
         */
        public void setType(int type) {
        }
    }
}
