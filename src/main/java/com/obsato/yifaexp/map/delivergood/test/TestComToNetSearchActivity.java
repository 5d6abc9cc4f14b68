/*
 * Builds and uploads price templates on a Bmob backend from AMap driving distances between stored
 * express companies, and offers a small form that saves one new company. Each batch job is a chain
 * of asynchronous calls in which every callback starts the next request, so only one request is in
 * flight at a time. startInitComData and startCirComToNetDis alternate over outlet/hub pairs, and
 * startCirDis walks every hub pair while writing 500-entry JSON chunks that insertComData later
 * uploads. updateCompany fills address fields from reverse geocoding. The jobs share progress
 * through the index fields, arrCom, arrNet, priceArr and needSave, and onCreate itself only runs
 * the city-pair query in initData.
 */
package com.obsato.yifaexp.map.delivergood.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bmob.v3.BmobBatch;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BatchResult;
import cn.bmob.v3.datatype.BmobQueryResult;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListListener;
import cn.bmob.v3.listener.SQLQueryListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.YuYueActivity;
import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.model.ExpCompany;
import com.obsato.yifaexp.model.PriceTemplate;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.utils.AMapUtil;
import com.obsato.yifaexp.utils.JsonWriter;
import com.obsato.yifaexp.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Only the reverse-geocode callback does real work here; the class-level distance callback stays
 * empty because each DistanceSearch gets its own anonymous listener.
 */
public class TestComToNetSearchActivity extends BaseActivity
    implements
    View.OnClickListener,
    GeocodeSearch.OnGeocodeSearchListener,
    DistanceSearch.OnDistanceSearchListener {

    /**
     * ButterKnife fills these bound views in initView, so they are null until ButterKnife.bind has
     * run.
     */
    @BindView(R.id.edIndexBottomSendTorii)
    EditText edIndexBottomSendTorii;

    @BindView(R.id.edIndexBottomSendName)
    EditText edIndexBottomSendName;

    @BindView(R.id.tvIndexBottomAddressBook)
    TextView tvIndexBottomAddressBook;

    @BindView(R.id.edIndexBottomSendPhone)
    EditText edIndexBottomSendPhone;


    @BindView(R.id.tvIndexBottomAddressCurrent)
    TextView tvIndexBottomAddressCurrent;

    @BindView(R.id.ivSearchDelete)
    ImageView ivSearchDelete;
    @BindView(R.id.cbIndexBottomSaveAddress)
    CheckBox cbIndexBottomSaveAddress;

    private TextView tvMainUserName;
    private AMap aMap;
    private MapView mapView;

    private GeocodeSearch geocoderSearch;

    AMapLocationClientOption mLocationOption;
    AMapLocationClient mlocationClient;

    private RelativeLayout rlMapIndexTop;
    private RelativeLayout rlMapIndexBottom;
    private RelativeLayout rlMapIndexChangeEXPWay;
    private final float mapScale = 19;
    private TextView tvMapIndexcontent;
    private boolean isHasEndPlace = false;
    LatLng myLa = null;
    private boolean locationFirst = true;
    AutoCompleteTextView searchText;// 输入搜索关键字
    private TextView ivSearchFinish = null;
    private int currentPage = 0;// 当前页面，从0开始计数
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private List<PoiItem> poiItems;// poi数据
    private List<Tip> autoTips;// 输入提示数据
    private PoiItem firstItem;// 搜索后定位到的第一项
    private String inputSearchKey;// 搜索key
    private boolean isfirstinput = true;
    private LinearLayout llIndexBottomLayoutCheckBox;
    private TextView tvIndexBottomTitleIcon;
    private TextView tvIndexBottomTitle;
    /**
     * Set in initView from the logged-in Bmob user.
     */
    UserForYifa user;

    /**
     * Hub list: startInitComData replaces it wholesale, startCirDis pairs its entries, and
     * updateCompany geocodes them by index.
     */
    List<ExpCompany> arrCom = new ArrayList<ExpCompany>();
    /**
     * Outlet list walked by indexNet; it must already hold entries before startInitComData runs.
     */
    List<ExpCompany> arrNet = new ArrayList<ExpCompany>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_index_test_input_net);
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Shared cursor: outer pair position in startCirDis, and the hub being geocoded in
     * updateCompany/onRegeocodeSearched.
     */
    int index = 0;
    /**
     * Position of the current outlet in arrNet for the hub-to-outlet job.
     */
    int indexNet = 0;
    /**
     * Position of the current hub in arrCom for the hub-to-outlet job; reset to 0 when an outlet's
     * hubs are exhausted.
     */
    int indexCom = 0;
    /**
     * Evaluated once at construction, so it starts at 1; startCirDis resets it to index + 1 each
     * time the outer position advances.
     */
    int j = index + 1;
    /**
     * Accumulates every PriceTemplate built by the distance jobs; startCirDis slices it into
     * 500-entry chunks by needSave.
     */
    List<BmobObject> priceArr = new ArrayList<BmobObject>();
    /**
     * 1-based chunk number that names the JSON files "needSave<n>"; startCirDis advances it when
     * writing and insertComData when uploading.
     */
    int needSave = 1;

    private void insertComData() {
        // Reads the chunk file with the same name startCirDis writes, chosen by the current
        // needSave.
        String readJsonFromFile = JsonWriter.readJsonFromFile(this, "needSave" + needSave);
        Gson gson = new Gson();
        List<PriceTemplate> bmobObjects = gson.fromJson(readJsonFromFile, new TypeToken<List<PriceTemplate>>() {
        }.getType());
        List<BmobObject> objects = new ArrayList<>();
        // Copied into a List<BmobObject> because Java generics don't let a List<PriceTemplate>
        // stand in for a List<BmobObject>.
        objects.addAll(bmobObjects);
        new BmobBatch().insertBatch(objects).doBatch(new QueryListListener<BatchResult>() {

            @Override
            public void done(List<BatchResult> o, BmobException e) {
                if (e == null) {
                    for (int i = 0; i < o.size(); i++) {
                        BatchResult result = o.get(i);
                        BmobException ex = result.getError();
                        if (ex == null) {
                            // The log number is the record's position across all chunks, e.g.
                            // needSave 3 and i 7 give 2*500+7 = 1007.
                            LogUtils.e("第" + ((needSave - 1) * 500 + i) + "个数据批量添加成功："+ result.getCreatedAt() + "," + result.getObjectId() + "," + result.getUpdatedAt());
                        } else {
                            LogUtils.e("第" + ((needSave - 1) * 500 + i) + "个数据批量添加失败："+ ex.getMessage() + "," + ex.getErrorCode());
                        }
                    }
                    // Moves to the next file and recurses, so files are uploaded one batch at a
                    // time; the chain stops once needSave reaches 19, after file 18.
                    needSave++;
                    if (needSave==19) {
                        return;
                    }
                    insertComData();
                } else {
                    // On a whole-batch failure needSave is not advanced and nothing retries, so
                    // the chain ends here.
                    LogUtils.e("失败：" + e.getMessage() + "," + e.getErrorCode());
                }
            }
        });
    }


    private void initData() {
        // Matches templates in either direction between the two cities, limited to priceType 2,
        // the type startCirComToNetDis stamps on hub-to-outlet prices.
        String s = "select * from PriceTemplate where ((startCity=" + "'常州市'" + " and endCity=" + "'徐州市'"
                + ") or(startCity=" + "'徐州市'" + " and endCity=" + "'常州市'" + "))  and priceType =2 ";
        LogUtils.e("bql   " + s);
        BmobQuery<PriceTemplate> bmobQuery = new BmobQuery<>();
        bmobQuery.doSQLQuery(s, new SQLQueryListener<PriceTemplate>() {
            @Override
            public void done(BmobQueryResult<PriceTemplate> bmobQueryResult, BmobException e) {
                if (e == null) {
                    List<PriceTemplate> list = bmobQueryResult.getResults();
                    if (list != null && list.size() > 0) {
                        for (PriceTemplate p : list) {
                            LogUtils.e("smile", list.size() + "查询成功， 返回" + p);
                        }
                    } else {
                        LogUtils.e("smile", "查询成功，无数据返回");
                    }
                } else {
                    LogUtils.e("smile", "错误码：" + e.getErrorCode() + "，错误描述：" + e.getMessage());
                }
            }
        });
    }


    /**
     * Fetches the hubs (comType 1) in the current outlet's province, then starts a distance lookup
     * for the hub at indexCom.
     */
    private void startInitComData() {
        BmobQuery<ExpCompany> query1 = new BmobQuery<ExpCompany>();
        query1.addWhereEqualTo("comType", 1);
        BmobQuery<ExpCompany> query2 = new BmobQuery<ExpCompany>();
        // Requires arrNet to hold an entry at indexNet; "procince" is the field name as stored.
        query2.addWhereEqualTo("procince", arrNet.get(indexNet).getProcince());

        List<BmobQuery<ExpCompany>> andQuerys = new ArrayList<BmobQuery<ExpCompany>>();
        andQuerys.add(query1);
        andQuerys.add(query2);
        BmobQuery<ExpCompany> query = new BmobQuery<ExpCompany>();
        query.and(andQuerys);
        LogUtils.e("当前网点--" + arrNet.get(indexNet).getComName() + "-当前搜索的集散中心的省份  " + arrNet.get(indexNet).getProcince() + "indexNet " + indexNet);

        // At most 200 hubs per province, newest first, so indexCom walks them in that order.
        query.setLimit(200);
        query.order("-createdAt");
        query.findObjects(new FindListener<ExpCompany>() {
            @Override
            public void done(List<ExpCompany> list, BmobException e) {
                if (e == null) {
                    // indexCom is not reset here, so it keeps pointing into the refreshed list.
                    arrCom = list;
                    String str = "";
                    Iterator<ExpCompany> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        ExpCompany next = iterator.next();
                        str += next.getComName() + "-";
                    }
                    LogUtils.e("当前网点查到同省的集散中心有" + list.size() + " str " + str);
                    // Runs only on success; a query error leaves the chain stopped with nothing
                    // logged.
                    startCirComToNetDis();
                }
            }
        });
    }

    /**
     * Requests the driving distance from hub arrCom[indexCom] to outlet arrNet[indexNet] and turns
     * the result into a priceType 2 template.
     */
    private void startCirComToNetDis() {
        DistanceSearch search = new DistanceSearch(this);
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        // Requires at least one hub in arrCom.
        ExpCompany comCompany = arrCom.get(indexCom);
        final ExpCompany netCompany = arrNet.get(indexNet);

        LatLonPoint latLonPointComCompany = new LatLonPoint(comCompany.getPosition().getLatitude(), comCompany.getPosition().getLongitude());
        LatLonPoint latLonPointNetCompany = new LatLonPoint(netCompany.getPosition().getLatitude(), netCompany.getPosition().getLongitude());

        List<LatLonPoint> latLonPoints = new ArrayList<LatLonPoint>();
        latLonPoints.add(latLonPointComCompany);
        query.setOrigins(latLonPoints);
        query.setDestination(latLonPointNetCompany);
        query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
        search.calculateRouteDistanceAsyn(query);

        search.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult distanceResult, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    // The indexes have not moved since the request, so these are the same pair
                    // that was measured.
                    ExpCompany comCompany = arrCom.get(indexCom);
                    final ExpCompany netCompany = arrNet.get(indexNet);
                    // getDistance is in metres as a float, so km keeps a fraction, e.g. 250400 m
                    // gives 250.4.
                    float km = distanceResult.getDistanceResults().get(0).getDistance() / 1000;
                    // The fee comes from the whole-kilometre part: 250.4 becomes 250, which getFee
                    // prices at 120.
                    Double d = Double.parseDouble(getFee((int) km) + "");
                    BigDecimal bd = new BigDecimal(d);
                    // Volume price is the weight price divided by 3.5, e.g. 120 / 3.5 = 34.2857…,
                    // stored as 34.29 after rounding below.
                    Double dg = d / 3.5;
                    BigDecimal bd2 = new BigDecimal(dg);

                    // The BigDecimal is built from the double, so it rounds the exact binary value
                    // of d and dg.
                    double priceForWeight = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double priceForVolume = bd2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    PriceTemplate comNet = new PriceTemplate(comCompany,
                            comCompany.getComName(),
                            comCompany.getProcince(),
                            comCompany.getCity(),
                            comCompany.getArea(),
                            netCompany,
                            netCompany.getComName(),
                            netCompany.getProcince(),
                            netCompany.getCity(),
                            netCompany.getArea(),
                            priceForWeight + "",
                            priceForVolume + "");
                    // The int cast binds before * 10 / 10, so this is just the truncated
                    // kilometres, e.g. 250.4 is saved as "250".
                    comNet.setDistance(((int) km * 10 / 10) + "");
                    comNet.setPriceType(2);
                    LogUtils.e(indexCom + "存储" + comCompany.getComName() + " 距离 " + netCompany.getComName() + " " + km + "公里,价格 " + getFee((int) km));
                    priceArr.add(comNet);
                    // After the last hub of an outlet the job wraps indexCom to 0 and moves to the
                    // next outlet.
                    indexCom++;
                    if (indexCom >= arrCom.size()) {
                        indexCom = 0;
                        indexNet++;
                        LogUtils.e("分界线-------------------- ");
                        LogUtils.e("分界线-------------------- ");
                        if (indexNet >= arrNet.size()) {
                            LogUtils.e("完成-------------------- ");
                            LogUtils.e("完成 " + priceArr.size());
                            // Every template gathered for all outlets goes up in one batch once
                            // the last outlet is done; per-item errors are only logged.
                            new BmobBatch().insertBatch(priceArr).doBatch(new QueryListListener<BatchResult>() {

                                @Override
                                public void done(List<BatchResult> o, BmobException e) {
                                    if (e == null) {
                                        for (int i = 0; i < o.size(); i++) {
                                            BatchResult result = o.get(i);
                                            BmobException ex = result.getError();
                                            if (ex == null) {
                                                LogUtils.e("第" + i + "个数据批量添加成功："+ result.getCreatedAt() + "," + result.getObjectId() + "," + result.getUpdatedAt());
                                            } else {
                                                LogUtils.e("第" + i + "个数据批量添加失败："+ ex.getMessage() + "," + ex.getErrorCode());
                                            }
                                        }
                                    } else {
                                        LogUtils.e("失败：" + e.getMessage() + "," + e.getErrorCode());
                                    }
                                }
                            });
                            // Ends the chain so startInitComData is not called past the last
                            // outlet.
                            return;
                        } else {
                            LogUtils.e(indexNet + "第几个网点********  " + "当前 " + arrNet.get(indexNet).getComName());
                        }
                    }
                    // Re-queries the hub list for the current outlet after every pair, not only
                    // when the outlet changes; a failed distance search ends the chain because
                    // this line is never reached.
                    startInitComData();
                }

            }
        });
    }

    /**
     * Visits every unordered hub pair once with index < j, e.g. four hubs give
     * (0,1),(0,2),(0,3),(1,2),(1,3),(2,3), six lookups, n(n-1)/2 in general.
     */
    private void startCirDis() {
        for (int i = 0; i < arrCom.size(); i++) {

        }
        // Needs at least two hubs, since j starts at 1.
        ExpCompany startCom = arrCom.get(index);
        ExpCompany endCom = arrCom.get(j);
        DistanceSearch search = new DistanceSearch(this);
        search.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult distanceResult, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    // Pricing is the same as in startCirComToNetDis, but these hub-to-hub
                    // templates get no priceType.
                    float km = distanceResult.getDistanceResults().get(0).getDistance() / 1000;
                    Double d = Double.parseDouble(getFee((int) km) + "");
                    BigDecimal bd = new BigDecimal(d);
                    Double dg = d / 3.5;
                    BigDecimal bd2 = new BigDecimal(dg);

                    double priceForWeight = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double priceForVolume = bd2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    PriceTemplate netNet = new PriceTemplate(startCom,
                            startCom.getComName(),
                            startCom.getProcince(),
                            startCom.getCity(),
                            startCom.getArea(),
                            endCom,
                            endCom.getComName(),
                            endCom.getProcince(),
                            endCom.getCity(),
                            endCom.getArea(),
                            priceForWeight + "",
                            priceForVolume + "");
                    netNet.setDistance(((int) km * 10 / 10) + "");
                    priceArr.add(netNet);

                    // Every 500 templates the newest 500 go to the next file, e.g. the 500th pair
                    // writes subList(0, 500) to needSave1 and moves needSave to 2; this slice only
                    // lines up if priceArr started empty and needSave at 1.
                    if (priceArr.size() % 500 == 0) {
                        LogUtils.e("-------------------------------------");
                        LogUtils.e("-------------------------------------");
                        LogUtils.e("-------------------------------------");
                        LogUtils.e("存储第" + needSave + "个 500");
                        List<BmobObject> objects = priceArr.subList((needSave - 1) * 500, (needSave - 1) * 500 + 500);
                        // The sublist is copied into a real ArrayList so Gson serialises it with
                        // the declared ArrayList<BmobObject> type.
                        ArrayList<BmobObject> objects1 = new ArrayList<>(objects);
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<BmobObject>>() {
                        }.getType();
                        String jsonString = gson.toJson(objects1, type);
                        JsonWriter.writeJsonToFile(jsonString, "needSave" + needSave);
                        JsonWriter.readJsonFromFile(TestComToNetSearchActivity.this, "needSave" + needSave);
                        needSave++;
                    }
                    LogUtils.e(index + "存储" + startCom.getComName() + " 距离 " + endCom.getComName() + " " + km + "公里,价格 " + getFee((int) km));
                    // The last pair is (n-2, n-1); reaching it finishes the job.
                    if (j == arrCom.size() - 1) {
                        if (index == arrCom.size() - 2) {
                            LogUtils.e(index + "完工------------------");
                            LogUtils.e(index + "完工------------------");
                            LogUtils.e(index + "完工------------------");
                            LogUtils.e(index + "priceArr.size " + priceArr.size());
                            // Leftover count past the full chunks, e.g. 50 hubs give 1225 pairs:
                            // files needSave1 and needSave2 hold 1000, and the remaining 225 go to
                            // needSave3.
                            int size = priceArr.size() % 500;
                            index++;
                            List<BmobObject> objects = new ArrayList<BmobObject>();
                            // 剩余不足 500 条的数据
                            for (int i = priceArr.size() - 1; i >= priceArr.size() - size; i--) {
                                objects.add(priceArr.get(i));
                            }
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<BmobObject>>() {
                            }.getType();
                            String jsonString = gson.toJson(objects, type);
                            JsonWriter.writeJsonToFile(jsonString, "needSave" + needSave);
                            LogUtils.e(index + "完工------------------" + objects.size());

                            // Nothing is uploaded here; insertComData later uploads the files.
                            return;
                        } else {
                            LogUtils.e(index + "外循环加一------------------");
                            // Advances the outer hub and restarts the inner one just after it.
                            index++;
                            j = index + 1;
                        }
                    } else {
                        LogUtils.e(" index " + index + " j ===" + j);
                        j++;
                    }
                    LogUtils.e("priceArr size " + priceArr.size());
                    // Recursion happens through the callback, so each pair waits for the previous
                    // distance result; a failed search stops the walk.
                    startCirDis();
                }

            }
        });
        // The listener is attached above before the asynchronous request is started here.
        LatLonPoint latLonPointStart = new LatLonPoint(startCom.getPosition().getLatitude(), startCom.getPosition().getLongitude());
        LatLonPoint latLonPointEnd = new LatLonPoint(endCom.getPosition().getLatitude(), endCom.getPosition().getLongitude());
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> latLonPoints = new ArrayList<LatLonPoint>();
        latLonPoints.add(latLonPointStart);
        query.setOrigins(latLonPoints);
        query.setDestination(latLonPointEnd);
        query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);

        search.calculateRouteDistanceAsyn(query);

    }


    /**
     * Reverse-geocodes hub arrCom[index]; the result arrives in onRegeocodeSearched, which saves
     * it and calls this again for the next hub.
     */
    private void updateCompany() {
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The activity itself is the listener, so this search and geoAddress share one callback.
        geocoderSearch.setOnGeocodeSearchListener(this);

        LatLonPoint latLonPoint = AMapUtil.convertBmobToLatLngPoint(arrCom.get(index).getPosition());
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String address = result.getRegeocodeAddress().getFormatAddress();
                LogUtils.e("onRegeocodeSearchedaddress  " + address);
                arrCom.get(index).setAddress(address);
                arrCom.get(index).setProcince(result.getRegeocodeAddress().getProvince());
                arrCom.get(index).setCity(result.getRegeocodeAddress().getCity());
                arrCom.get(index).setArea(result.getRegeocodeAddress().getDistrict());
                LogUtils.e("  arr.get(index)  +arr.get(index)  ");
                LogUtils.e(arrCom.get(index).toStringShort() + "");
                // Moves on to the next hub whether the update succeeded or failed; a failed or
                // address-less geocode result ends the chain, since nothing calls updateCompany
                // again.
                arrCom.get(index).update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        index++;
                        updateCompany();
                    }
                });
            }
        }
    }


    @Override
    public void initView() {
        super.initView();
        // Binding must come first, because the bound views are used right after it.
        ButterKnife.bind(this);
        resetStatusBar();
        // Tapping the whole row toggles the checkbox, which in turn drives the title listener
        // below.
        findViewById(R.id.llIndexBottomLayoutCheckBox).setOnClickListener(this);
        ivSearchDelete.setOnClickListener(this);
        searchText = findViewById(R.id.keyWord);
        tvIndexBottomAddressBook.setOnClickListener(this);
        tvMapIndexcontent = findViewById(R.id.tvMapIndexcontent);
        tvMapIndexcontent.setOnClickListener(this);
        rlMapIndexTop = findViewById(R.id.rlMapIndexTop);
        rlMapIndexBottom = findViewById(R.id.rlMapIndexBottom);
        rlMapIndexChangeEXPWay = findViewById(R.id.rlMapIndexChangeEXPWay);
        findViewById(R.id.tvMapIndexConfirm).setOnClickListener(this);
        tvIndexBottomTitleIcon = findViewById(R.id.tvIndexBottomTitleIcon);
        tvIndexBottomTitle = findViewById(R.id.tvIndexBottomTitle);

        user = UserForYifa.getCurrentUser(UserForYifa.class);
        findViewById(R.id.ivSearchFinish).setOnClickListener(this);
        // Checked shows the hub label (集散中心, orange) and unchecked the outlet label (网点, green);
        // onClick saves the same choice as comType 1 or 2.
        cbIndexBottomSaveAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isSelect) {
                if (isSelect) {
                    tvIndexBottomTitleIcon.setText("集");
                    tvIndexBottomTitle.setText("集散中心");
                    tvIndexBottomTitleIcon.setBackgroundResource(R.drawable.circle_index_ji_orange);
                } else {
                    tvIndexBottomTitleIcon.setText("网");
                    tvIndexBottomTitle.setText("网点");
                    tvIndexBottomTitleIcon.setBackgroundResource(R.drawable.circle_index_ji_green);
                }
            }
        });

    }

    private void initMap() {

        // Reuses an existing map, so repeated calls don't fetch it again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {

            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LogUtil.e("onCameraChange" + cameraPosition.target.latitude + "--" + cameraPosition.target.longitude);

                // Clears the keyword-search flag once the camera settles; only this listener reads
                // it.
                if (isSearchKeyWords) {
                    isSearchKeyWords = false;
                }

            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }
        });


        // Also gives geoAddress the geocoder it needs; results go to onRegeocodeSearched.
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        geocoderSearch.setOnGeocodeSearchListener(this);

    }


    /**
     * MapView needs these lifecycle calls forwarded to create, pause, resume and release its map.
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


    /**
     * Hides the navigation bar and shows a transparent status bar with dark icons over the given
     * colour.
     */
    private void resetStatusBar() {
        ImmersionBar.with(this)             //必须调用方法
                .transparentStatusBar()          //透明状态栏，不写默认透明色
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .autoStatusBarDarkModeEnable(true)
                .statusBarDarkFont(true)   //用于指定状态栏为亮色，也就是黑色字体(还可以调整状态栏字体颜色)
                .statusBarColor(R.color.gray_bg_main2)
                .init();
    }


    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncation to round to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Target point for geoAddress; nothing is looked up while it is null.
     */
    LatLonPoint searchLatlonPoint;
    /**
     * 响应地理编码
     */
    public void geoAddress() {
        // Requires geocoderSearch to exist, from initMap or updateCompany; the result goes to
        // onRegeocodeSearched, which writes into arrCom[index].
        if (searchLatlonPoint != null) {
            RegeocodeQuery query = new RegeocodeQuery(searchLatlonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            geocoderSearch.getFromLocationAsyn(query);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llIndexBottomLayoutCheckBox:
                // Lets the row act as a larger tap target for the checkbox.
                cbIndexBottomSaveAddress.setChecked(!cbIndexBottomSaveAddress.isChecked());
                break;
            case R.id.tvMapIndexYuYue:
                startActivity(new Intent().setClass(getApplicationContext(), YuYueActivity.class));
                break;
            case R.id.tvMapIndexConfirm:
                // Clears the destination flag and does nothing else.
                isHasEndPlace = false;
                break;
            // Saves a new inputCom for each entry, named as typed. Both dialog buttons only dismiss
            // the dialog.
            case R.id.tvMapIndexcontent:
                // A fresh object has no object id, so save creates a new record rather than
                // updating the previous one.
                inputCom = new ExpCompany();
                // If an exception is thrown here, fields after it stay unset, but the record is
                // still saved below.
                try {
                    inputCom.setInputUser(BmobUser.getCurrentUser(UserForYifa.class));
                    inputCom.setComName(edIndexBottomSendName.getText().toString());
                    inputCom.setMobileNums(edIndexBottomSendPhone.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Unchecked saves comType 2 (outlet); checked saves 1 (hub), the type
                // startInitComData queries.
                inputCom.setComType(!cbIndexBottomSaveAddress.isChecked() ? 2 : 1);

                // The dialog opens in both outcomes, showing the Bmob error message and code on
                // failure.
                inputCom.save(new SaveListener<String>() {
                    @Override
                    public void done(String id, BmobException e) {
                        new SweetAlertDialog(TestComToNetSearchActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("录入完毕")
                                .setContentText(e == null ? "录入成功" : "错误" + e.getMessage() + e.getErrorCode())
                                .setConfirmText("再录一单")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    }
                });
                break;
            case R.id.ivSearchDelete:
                // Clears only the keyword text; no search state is reset.
                searchText.setText("");
                break;
            case R.id.ivSearchFinish:
                // Closes the activity.
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Tiered fee by whole kilometres: 0 up to 2 km, 100 below 200, 120 for 200–300, 150 for
     * 301–400 (300 already hits the earlier branch), 200 for 401–600, and 0 above 600.
     */
    private int getFee(int km) {
        if (km <= 2) {
            return 0;
        } else if (km < 200) {
            return 100;
        } else if (km >= 200 && km <= 300) {
            return 120;
        } else if (km >= 300 && km <= 400) {
            return 150;
        } else if (km >= 400 && km <= 600) {
            return 200;
        }

        return 0;
    }

    /**
     * Only initMap's camera listener reads it, and it resets it to false.
     */
    private boolean isSearchKeyWords = false;


    /**
     * Left empty; each DistanceSearch in this class gets its own listener.
     */
    @Override
    public void onDistanceSearched(DistanceResult distanceResult, int rCode) {

    }

    /**
     * Left empty; only reverse geocoding is used here.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    /**
     * Replaced with a new object on every save tap in onClick.
     */
    ExpCompany inputCom = new ExpCompany();

}
