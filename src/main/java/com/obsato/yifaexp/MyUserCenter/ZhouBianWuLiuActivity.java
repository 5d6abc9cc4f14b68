/*
 * Nearby logistics list. onCreate puts up a progress dialog and starts location. The first fix
 * stops location and runs a geo query for up to 20 companies near it. The result becomes
 * name/address/distance rows for a SimpleAdapter. The dialog is hidden on every exit path of the
 * fix handler and of the query, and the location client is destroyed with the activity.
 */
package com.obsato.yifaexp.MyUserCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobGeoPoint;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.model.ExpCompany;
import com.obsato.yifaexp.utils.DialogUtils;
import com.obsato.yifaexp.utils.LogUtils;
import com.obsato.yifaexp.utils.MyMapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 周边物流: after one location fix, the ExpCompany rows nearest to it, nearest first.
 */
public class ZhouBianWuLiuActivity extends BaseActivity implements AMapLocationListener {
    ListView lvZhouBian;
    AMapLocationClient mlocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhou_bian_wu_liu);
        initView();
        mlocationClient = new AMapLocationClient(this);
        // The listener is set before startLocation so that the first fix is delivered here.
        mlocationClient.setLocationListener(this);
        showMyDialog();
        mlocationClient.startLocation();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("周边物流");
        findViewById(R.id.imgvPoiTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvZhouBian = findViewById(R.id.lvZhouBian);
        lvZhouBian.setEmptyView(findViewById(R.id.tvZhouBianNodata));
    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // Location is stopped on the first callback, so later fixes don't run the query again.
        mlocationClient.stopLocation();
        // A null fix ends with an error dialog and no query, and the list keeps showing its empty
        // view.
        if (aLocation == null) {
            hideMyDialog();
            DialogUtils.showErrorDialog(this, "定位失败，请检查定位权限");
            return;
        }
        final LatLng my = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
        BmobQuery<ExpCompany> query = new BmobQuery<>();
        // BmobGeoPoint takes longitude first, the reverse of the LatLng built just above.
        query.addWhereNear("position", new BmobGeoPoint(aLocation.getLongitude(), aLocation.getLatitude()));
        // Caps the list at 20 companies.
        query.setLimit(20);
        query.findObjects(new FindListener<ExpCompany>() {
            @Override
            public void done(List<ExpCompany> result, BmobException e) {
                hideMyDialog();
                if (e != null) {
                    LogUtils.e("查询周边物流失败" + e.getErrorCode() + e.getMessage());
                    DialogUtils.showErrorDialog(ZhouBianWuLiuActivity.this, "查询周边物流失败，请检查您的网络" + e.getErrorCode());
                    return;
                }
                List<Map<String, String>> rows = new ArrayList<>();
                for (ExpCompany com : result) {
                    Map<String, String> row = new HashMap<>();
                    row.put("name", com.getComName());
                    row.put("address", str(com.getCity()) + str(com.getArea()));
                    if (com.getPosition() != null) {
                        // Distance comes in metres and is shown in km with one decimal, e.g. 12345
                        // m gives "12.3km". Rows without a position get no "distance" key, and
                        // SimpleAdapter then shows that field blank.
                        float dis = MyMapUtil.circulateDistance(my, new LatLng(com.getPosition().getLatitude(), com.getPosition().getLongitude()));
                        row.put("distance", String.format("%.1fkm", dis / 1000));
                    }
                    rows.add(row);
                }
                lvZhouBian.setAdapter(new SimpleAdapter(ZhouBianWuLiuActivity.this, rows, R.layout.item_list_zhou_bian_wu_liu,
                        new String[]{"name", "address", "distance"}, new int[]{R.id.tvZhouBianName, R.id.tvZhouBianAddress, R.id.tvZhouBianDistance}));
            }
        });
    }

    /**
     * Returns "" for null so that a missing city or area doesn't print "null" in the joined
     * address.
     */
    private static String str(String s) {
        return s == null ? "" : s;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client created in onCreate.
        mlocationClient.onDestroy();
    }
}
