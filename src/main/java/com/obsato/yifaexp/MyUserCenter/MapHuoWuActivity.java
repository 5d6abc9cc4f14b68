/*
 * Detail screen for one order, read from a static field rather than from the intent, so
 * MyJourneyActivity.goodTemp must be set before this screen starts. initView fills the text views,
 * places up to two markers and centres the camera between them. The MapView is driven through the
 * activity's lifecycle methods in step with the activity. The static needPayDestiny opens payment
 * for the same shared order after writing the new price into it.
 */
package com.obsato.yifaexp.MyUserCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.datatype.BmobGeoPoint;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.HuoConfirmSendActivity;
import com.obsato.yifaexp.map.PayOrderActivity;
import com.obsato.yifaexp.map.adapter.MyJourneyAdapter;
import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.model.GoodsForYifaExtra;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.utils.MyStringUtil;
import com.obsato.yifaexp.utils.ToastUtil;

/**
 * One order: its start and end on the map, state, route, goods, price and drivers. The order is
 * MyJourneyActivity.goodTemp; its extra record is extra "goodExtra", else HuoConfirmSendActivity.extra.
 * Extra "newPrice" replaces the shown price, "isMyShouhuo" marks the receiver's view.
 */
public class MapHuoWuActivity extends BaseActivity {
    public static Context mCon;
    MapView mapView;
    /**
     * Same object as MyJourneyActivity.goodTemp, captured in initView; later changes to that
     * object show up through this field.
     */
    GoodsForYifa good;

    /**
     * Called for a pay-on-arrival order opened by its receiver: the payment screen opens for
     * MyJourneyActivity.goodTemp at that price.
     */
    public static void needPayDestiny(Context con, boolean isDaofu, boolean isShouhuo, double price) {
        // The price is written into the shared order object itself before it goes into the intent,
        // so the payment screen gets that price and any screen still holding the object sees it
        // too.
        MyJourneyActivity.goodTemp.setPrice(price);
        con.startActivity(new Intent(con, PayOrderActivity.class).putExtra("good", MyJourneyActivity.goodTemp));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_huo_wu);
        mapView = findViewById(R.id.mapHuoWu);
        // The MapView needs its own onCreate with the saved state before initView calls getMap.
        mapView.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText(getIntent().getBooleanExtra("isMyShouhuo", false) ? "收货详情" : "订单详情");
        findViewById(R.id.imgvPoiTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        good = MyJourneyActivity.goodTemp;
        // Without an order the screen shows a toast and closes; the return skips the text and map
        // setup, which would read the null order.
        if (good == null) {
            ToastUtil.show(this, "订单不存在");
            finish();
            return;
        }
        GoodsForYifaExtra extra = (GoodsForYifaExtra) getIntent().getSerializableExtra("goodExtra");
        // The extra record is looked up in order: the intent extra, then the static hand-off, then
        // the order's own record. So the static field wins over the order's record when both
        // exist.
        if (extra == null) extra = HuoConfirmSendActivity.extra != null ? HuoConfirmSendActivity.extra : good.getGoodsExtra();
        // Without "newPrice" the order's own price is shown; a price of zero is shown as 待报价
        // instead of a number.
        double price = getIntent().getDoubleExtra("newPrice", good.getPrice());

        ((TextView) findViewById(R.id.tvMapHuoWuState)).setText(MyJourneyAdapter.getStateStr(good));
        ((TextView) findViewById(R.id.tvMapHuoWuStart)).setText(str(good.getSendName()) + " " + str(good.getSendPhone()) + "\n" + str(good.getGpsAddStartStr()));
        ((TextView) findViewById(R.id.tvMapHuoWuEnd)).setText(str(good.getReceiverName()) + " " + str(good.getReceiverPhone()) + "\n" + str(good.getGpsAddFinishStr()));
        ((TextView) findViewById(R.id.tvMapHuoWuInfo)).setText(MyJourneyAdapter.getHuoInfo(good));
        ((TextView) findViewById(R.id.tvMapHuoWuPrice)).setText(price == 0 ? "待报价" : MyStringUtil.getReallyPriceFormat(price));
        ((TextView) findViewById(R.id.tvMapHuoWuDriver)).setText(getDriverStr(extra));

        AMap aMap = mapView.getMap();
        BmobGeoPoint start = good.getGpsAddStart(), end = good.getGpsAddFinish();
        addMarker(aMap, start, "发货地");
        addMarker(aMap, end, "收货地");
        if (start != null && end != null) {
            // The camera goes to the plain average of the two latitudes and the two longitudes at
            // zoom 6, e.g. 30,120 and 32,122 give 31,121. With only one end known, the camera is
            // left where it is.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((start.getLatitude() + end.getLatitude()) / 2,
                    (start.getLongitude() + end.getLongitude()) / 2), 6));
        }
    }

    private void addMarker(AMap aMap, BmobGeoPoint point, String title) {
        // Null points are skipped, so an order missing one end shows a single marker.
        if (point != null) {
            aMap.addMarker(new MarkerOptions().position(new LatLng(point.getLatitude(), point.getLongitude())).title(title));
        }
    }

    /**
     * The carrying driver once chosen, else the drivers who quoted, else still matching.
     */
    private String getDriverStr(GoodsForYifaExtra extra) {
        // A set current carrier beats the list of quoting drivers, which beats the matching text;
        // an empty driver list counts as none. E.g. quoters A and B give "报价司机：A B " with a
        // trailing space.
        if (extra != null && extra.getUserCurrent() != null) {
            return "承运司机：" + extra.getUserCurrent().getUsername();
        }
        if (extra != null && extra.getDrivers() != null && extra.getDrivers().size() > 0) {
            StringBuilder sb = new StringBuilder("报价司机：");
            for (UserForYifa driver : extra.getDrivers()) {
                sb.append(driver.getUsername()).append(" ");
            }
            return sb.toString();
        }
        return "正在为您匹配司机";
    }

    /**
     * Returns "" for null so that missing names, phones or addresses show as blank instead of
     * "null".
     */
    private static String str(String s) {
        return s == null ? "" : s;
    }

    /**
     * Each lifecycle call is passed on to the MapView so it resumes, pauses, saves and frees its
     * resources together with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
