// Stand-in data behind the AMap replacements: the places of /amap_places.tsv (stubs/data),
// searched by name, city and distance (great-circle, metres).
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Place {
    public static final List<Place> ALL = load();
    public final String name, province, city, district, adcode, address;
    public final LatLonPoint point;

    private Place(String[] f) {
        name = f[0];
        province = f[1];
        city = f[2];
        district = f[3];
        adcode = f[4];
        address = f[5];
        point = new LatLonPoint(Double.parseDouble(f[6]), Double.parseDouble(f[7]));
    }

    public String region() {
        return province + (city.equals(province) ? "" : city) + district;
    }

    public PoiItem poi() {
        PoiItem item = new PoiItem(adcode + name, point, name, address);
        item.provinceName = province;
        item.setCityName(city);
        item.setAdName(district);
        return item;
    }

    public double distanceTo(LatLonPoint p) {
        return distance(point.getLatitude(), point.getLongitude(), p.getLatitude(), p.getLongitude());
    }

    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    public static Place nearest(LatLonPoint p) {
        Place best = ALL.get(0);
        for (Place q : ALL) {
            if (q.distanceTo(p) < best.distanceTo(p)) best = q;
        }
        return best;
    }

    // Places whose name holds the keyword, in the city (name, district or adcode) and within
    // radius metres of center when given, nearest first.
    public static List<Place> find(String keyword, String city, LatLonPoint center, int radius) {
        List<Place> out = new ArrayList<>();
        for (Place p : ALL) {
            if (keyword != null && !p.name.contains(keyword)) continue;
            if (city != null && !city.isEmpty() && !(p.adcode.equals(city) || p.province.startsWith(city)
                    || p.city.startsWith(city) || p.district.startsWith(city))) continue;
            if (center != null && p.distanceTo(center) > radius) continue;
            out.add(p);
        }
        if (center != null) out.sort(Comparator.comparingDouble(p -> p.distanceTo(center)));
        return out;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static List<Place> load() {
        List<Place> list = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Place.class.getResourceAsStream("/amap_places.tsv"), StandardCharsets.UTF_8))) {
            in.readLine();
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty()) list.add(new Place(line.split("\t")));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return list;
    }
}
