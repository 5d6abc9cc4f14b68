/*
 * Builds price-template records for a courier network by chaining asynchronous Bmob cloud queries
 * and AMap driving-distance searches, and also offers a small form to enter a single company. On
 * create, initData loads the nets (comType 2). Then startInitComData and startCirComToNetDis take
 * turns: the first loads the distribution centres (comType 1) in the current net's province, and
 * the second measures the driving distance from one centre to that net, turns it into a fee with
 * getFee and queues a PriceTemplate in priceArr. The shared cursors indexNet and indexCom carry
 * the position between callbacks, and priceArr is batch-inserted once the last net is done.
 * startCirDis, insertComData and updateCompany are separate chains over arrCom that share index, j
 * and needSave; they write and read chunk files of up to 500 entries and fill in centre addresses.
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
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListListener;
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
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Only the anonymous distance listeners do pricing work. The activity's own onDistanceSearched and
 * onGeocodeSearched bodies are empty, while onRegeocodeSearched serves both updateCompany and
 * geoAddress.
 */
public class TestComToNetYunFeeActivity extends BaseActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener,
        DistanceSearch.OnDistanceSearchListener {

    private RelativeLayout rlMapIndexTop;
    private RelativeLayout rlMapIndexBottom;
    private RelativeLayout rlMapIndexChangeEXPWay;
    private TextView tvMainUserName;
    @BindView(R.id.tvIndexBottomAddressBook)
    TextView tvIndexBottomAddressBook;
    @BindView(R.id.tvIndexBottomAddressCurrent)
    TextView tvIndexBottomAddressCurrent;
    private TextView tvMapIndexcontent;
    private LinearLayout llIndexBottomLayoutCheckBox;

    //search
    AutoCompleteTextView searchText;// 输入搜索关键字
    private PoiItem firstItem;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private List<Tip> autoTips;
    private List<PoiItem> poiItems;
    private boolean isSearchKeyWords = false;

    //map
    @SuppressWarnings("FieldCanBeLocal")
    private AMap aMap;
    private MapView mapView;
    private GeocodeSearch geocoderSearch;
    private final float mapScale = (float) 19.0;
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;

    UserForYifa user;
    private boolean isHasEndPlace = false;

    LatLng myLa = null;
    private boolean locationFirst = true;

    private String inputSearchKey;
    private TextView ivSearchFinish = null;

    @BindView(R.id.edIndexBottomSendPhone)
    EditText edIndexBottomSendPhone;
    @BindView(R.id.edIndexBottomSendName)
    EditText edIndexBottomSendName;
    @BindView(R.id.edIndexBottomSendTorii)
    EditText edIndexBottomSendTorii;
    @BindView(R.id.cbIndexBottomSaveAddress)
    CheckBox cbIndexBottomSaveAddress;
    private TextView tvIndexBottomTitleIcon;
    private TextView tvIndexBottomTitle;
    @BindView(R.id.ivSearchDelete)
    ImageView ivSearchDelete;

    private int currentPage = 0;//当前页
    private boolean isfirstinput = true;

    /**
     * Distribution centres (comType 1) for the province of the current net. startInitComData
     * replaces the whole list on every query, and startCirDis, updateCompany and
     * onRegeocodeSearched read it through index and j.
     */
    List<ExpCompany> arrCom = new ArrayList<>();
    /**
     * Nets (comType 2), at most 200 and newest first, as returned by initData; indexNet walks this
     * list.
     */
    List<ExpCompany> arrNet = new ArrayList<>();

    /**
     * Company being entered through the form; onClick creates a fresh instance for each save, so
     * fields from the previous entry do not carry over.
     */
    ExpCompany inputCom = new ExpCompany();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_index_test_input_net);
        mapView = findViewById(R.id.map);
        // The MapView must receive onCreate before initView runs; later lifecycle calls are
        // forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        initView();
        // initData starts the net-to-centre pricing chain at once, so it runs on every creation of
        // this activity.
        initData();
    }

    // index 为起点集散中心下标，j 为终点集散中心下标
    int index = 0;
    /**
     * Position in arrNet of the net being priced; it moves on when that net's centres are used up
     * or when its province has no centre.
     */
    int indexNet = 0;
    /**
     * Position in the current arrCom of the centre paired with the net; it is reset to 0 each time
     * indexNet moves on.
     */
    int indexCom =0;
    /**
     * Set once to 1 here; startCirDis moves it forward as the end-centre cursor and resets it to
     * index + 1 when the start centre changes.
     */
    int j = index+1;
    /**
     * Pending PriceTemplate records shared by both pricing chains; they are only appended, never
     * removed.
     */
    List<BmobObject> priceArr = new ArrayList<>();
    /**
     * Number of the next chunk file, starting at 1. File n holds entries (n-1)*500 to n*500-1, so
     * file 3 holds entries 1000 to 1499.
     */
    int needSave = 1;
    /**
     * Uploads the chunk files one after another: it reads file needSave<n>, parses it as a
     * PriceTemplate list and batch-inserts it. Each successful batch bumps needSave and recurses,
     * so files go up strictly in order, and a failed batch stops the chain at that file.
     */
    private void insertComData() {
        String streamStr = JsonWriter.readJsonFromFile(this, "needSave" + (needSave));
        Type type = new TypeToken<List<PriceTemplate>>() {
        }.getType();
        List<PriceTemplate> pArr = new Gson().fromJson(streamStr, type);
        List<BmobObject> bmobObjects = new ArrayList<>();
        bmobObjects.addAll(pArr);

        new BmobBatch().insertBatch(bmobObjects).doBatch(new QueryListListener<BatchResult>() {
            @Override
            public void done(List<BatchResult> o, BmobException e) {
                if(e==null){
                    for(int i=0;i<o.size();i++){
                        BatchResult result = o.get(i);
                        BmobException ex =result.getError();
                        if(ex==null){
                            // The logged position is global across files: with needSave 3 and i 7
                            // it reports entry 1007.
                            LogUtils.e("第"+((needSave-1)*500+i)+"个数据批量添加成功："+result.getCreatedAt()+","+result.getObjectId()+","+result.getUpdatedAt());
                        }else{
                            LogUtils.e("第"+((needSave-1)*500+i)+"个数据批量添加失败："+ex.getMessage()+","+ex.getErrorCode());
                        }
                    }
                    // needSave is bumped before the stop check, so counting from 1 the last file
                    // sent is file 18; the check runs only after a successful batch.
                    needSave++;
                    if(needSave==19) return;
                    insertComData();
                }else{
                    LogUtils.e("失败：" + e.getMessage() + "," + e.getErrorCode());
                }
            }
        });
    }

    private void initData() {
        BmobQuery<ExpCompany> bmobQuery = new BmobQuery<>();
        // Limit 200 with -createdAt keeps the 200 newest nets; older ones never enter arrNet and
        // are not priced.
        bmobQuery.setLimit(200);
        bmobQuery.addWhereEqualTo("comType", 2);
        bmobQuery.order("-createdAt");
        bmobQuery.findObjects(new FindListener<ExpCompany>() {
            @Override
            public void done(List<ExpCompany> nets, BmobException e) {
                // On a query error nothing else happens and the pricing chain never starts.
                if (null == e) {
                    // The nets replace the arrNet field.
                    arrNet = nets;
                    LogUtils.e("一共几个网点 " + nets.size());
                    // arrNet must hold at least one net here, because startInitComData reads
                    // arrNet.get(indexNet) straight away.
                    startInitComData();
                }
            }
        });
    }

    /**
     * Loads the centres that share the current net's province and hands off to
     * startCirComToNetDis. It is also re-entered after every priced pair, so the centre list is
     * fetched again for each pair, and indexCom picks the next element of the fresh list.
     */
    private void startInitComData() {
        //查找与当前网点同省的集散中心
        BmobQuery<ExpCompany> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereEqualTo("comType", 1);

        BmobQuery<ExpCompany> bmobQuery2 = new BmobQuery<>();
        bmobQuery2.addWhereEqualTo("procince", arrNet.get(indexNet).getProcince());

        List<BmobQuery<ExpCompany>> arrQ = new ArrayList<>();
        arrQ.add(bmobQuery);
        arrQ.add(bmobQuery2);

        BmobQuery<ExpCompany> findArrCom = new BmobQuery<>();
        // and() joins both conditions, so only comType 1 records whose procince equals the net's
        // are returned, up to the 200 newest.
        findArrCom.and(arrQ);
        LogUtils.e("当前网点--" + arrNet.get(indexNet).getComName() + "-当前搜索的集散中心的省份  " + arrNet.get(indexNet).getProcince() + "indexNet " + indexNet);
        findArrCom.setLimit(200);
        findArrCom.order("-createdAt");
        findArrCom.findObjects(new FindListener<ExpCompany>() {
            @Override
            public void done(List<ExpCompany> arrCom2, BmobException e) {
                if (null == e) {
                    arrCom = arrCom2;
                    String str = "";
                    for(ExpCompany com : arrCom2)
                        str+=com.getComName()+"-";
                    LogUtils.e("当前网点查到同省的集散中心有" + arrCom2.size() + " str "+str);
                    if (arrCom2.isEmpty()) {
                        // 同省没有集散中心：跳过这个网点，最后一个网点时上传已算好的
                        if (++indexNet < arrNet.size()) {
                            startInitComData();
                        } else {
                            // On this path only the overall batch error is logged, not each
                            // BatchResult as in the upload at the end of startCirComToNetDis.
                            new BmobBatch().insertBatch(priceArr).doBatch(new QueryListListener<BatchResult>() {
                                @Override
                                public void done(List<BatchResult> o, BmobException e) {
                                    LogUtils.e("完成 " + priceArr.size() + (e == null ? "" : " 失败：" + e.getMessage()));
                                }
                            });
                        }
                        return;
                    }
                    startCirComToNetDis();
                }
            }
        });

    }

    /**
     * Asks AMap for the driving distance from centre indexCom to net indexNet. The callback prices
     * that pair, advances the cursors, and then either continues through startInitComData or
     * uploads everything.
     */
    private void startCirComToNetDis() {
        DistanceSearch search = new DistanceSearch(TestComToNetYunFeeActivity.this);
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        // startInitComData skips a net whose province has no centre, so element indexCom exists.
        ExpCompany startCom = arrCom.get(indexCom);
        ExpCompany endCom = arrNet.get(indexNet);
        // The Bmob position is converted to an AMap LatLonPoint, latitude first.
        LatLonPoint start = new LatLonPoint(startCom.getPosition().getLatitude(), startCom.getPosition().getLongitude());
        LatLonPoint end = new LatLonPoint(endCom.getPosition().getLatitude(), endCom.getPosition().getLongitude());

        List<LatLonPoint> startPoints = new ArrayList<>();
        startPoints.add(start);
        query.setOrigins(startPoints);
        query.setDestination(end);
        // 设置计算路径的方式
        query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
        search.calculateRouteDistanceAsyn(query);
        search.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(final DistanceResult result, int rCode) {
                // Any non-success code ends the chain silently: no cursor moves and no upload
                // happens.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    // Read again through the cursors, which have not moved since the request was
                    // sent, so these are the same centre and net.
                    final ExpCompany startCom2 = arrCom.get(indexCom);
                    final ExpCompany endCom2 = arrNet.get(indexNet);
                    // The distance comes back in metres. Dividing by 1000 gives km, so 245700 m
                    // becomes 245.7 km, which getFee sees as 245 and prices at 120.
                    float distance = result.getDistanceResults().get(0).getDistance();
                    distance /= 1000;

                    Double doublePrice = Double.parseDouble(getFee((int) distance) + "");
                    BigDecimal b1 = new BigDecimal(doublePrice);
                    // priceForVolume is the fee divided by 3.5, rounded half-up to two decimals. A
                    // fee of 120 gives 34.2857…, which is stored as 34.29. A fee of 100 gives 28.57.
                    BigDecimal b2 = new BigDecimal(doublePrice / 3.5);
                    // b1 is built from a whole number, so rounding to two decimals changes
                    // nothing: a fee of 120 is stored as the string 120.0.
                    double priceForWeight = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double priceForVolume = b2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    PriceTemplate pT = new PriceTemplate(startCom2, startCom2.getComName(), startCom2.getProcince(), startCom2.getCity(), startCom2.getArea(),
                            endCom2, endCom2.getComName(), endCom2.getProcince(), endCom2.getCity(), endCom2.getArea(), priceForWeight + "", priceForVolume + "");
                    // With integer arithmetic *10/10 changes nothing, so the stored distance is
                    // the whole km truncated: 245.7 gives 245.
                    pT.setDistance(((int) distance) * 10 / 10 + "");
                    // Price type 2 is set only on these centre-to-net templates; startCirDis sets
                    // no type.
                    pT.setPriceType(2);
                    LogUtils.e(indexCom + "存储" + startCom2.getComName() + " 距离 " + endCom2.getComName() + " " + distance + "公里,价格 " + getFee((int) distance));

                    priceArr.add(pT);

                    // Cursor step: go to the next centre of the same net, or, past the last
                    // centre, back to centre 0 of the next net. With 3 centres, indexCom goes 0,
                    // 1, 2 and then wraps to 0 while indexNet goes up by 1.
                    indexCom++;
                    if(indexCom >= arrCom.size()){
                        indexCom = 0;
                        indexNet++;
                        LogUtils.e("分界线-------------------- ");
                        LogUtils.e("分界线-------------------- ");
                        if(indexNet>=arrNet.size()){
                            LogUtils.e("完成-------------------- ");
                            LogUtils.e("完成 "+priceArr.size());

                            // All queued templates go up in one batch call; each item's result is
                            // logged with its index in priceArr.
                            new BmobBatch().insertBatch(priceArr).doBatch(new QueryListListener<BatchResult>() {
                                @Override
                                public void done(List<BatchResult> o, BmobException e) {
                                    if(e==null){
                                        for(int i=0;i<o.size();i++){
                                            BatchResult result = o.get(i);
                                            BmobException ex =result.getError();
                                            if(ex==null){
                                                LogUtils.e("第"+i+"个数据批量添加成功："+result.getCreatedAt()+","+result.getObjectId()+","+result.getUpdatedAt());
                                            }else{
                                                LogUtils.e("第"+i+"个数据批量添加失败："+ex.getMessage()+","+ex.getErrorCode());
                                            }
                                        }
                                    }else{
                                        LogUtils.e("失败：" + e.getMessage() + "," + e.getErrorCode());
                                    }
                                }
                            });
                            return;
                        }
                        LogUtils.e(indexNet+"第几个网点********  当前 "+arrNet.get(indexNet).getComName());
                    }
                    // Runs a new province query for the net at indexNet, even when that net has
                    // not changed.
                    startInitComData();//for 循环  集散中心
                }
            }
        });
    }

    /**
     * Walks every unordered pair of centres in arrCom, with index as start and the field j as end,
     * keeping index < j, and prices each pair by driving distance into priceArr and chunk files.
     * With 4 centres it visits (0,1), (0,2), (0,3), (1,2), (1,3), (2,3), six pairs in all. It
     * stops after (2,3) because j is then the last index and index equals size - 2.
     */
    private void startCirDis() {

        for (int j = 0; j < arrCom.size(); j++) {

        }
        // Both centres are final locals read before the request, so the callback prices this pair
        // even though it later moves index and j.
        final ExpCompany startCom = arrCom.get(index);
        final ExpCompany endCom = arrCom.get(j);

        DistanceSearch search = new DistanceSearch(TestComToNetYunFeeActivity.this);
        search.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult result, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    float distance = result.getDistanceResults().get(0).getDistance();
                    distance /= 1000;

                    Double doublePrice = Double.parseDouble(getFee((int) distance) + "");
                    BigDecimal b1 = new BigDecimal(doublePrice);
                    BigDecimal b2 = new BigDecimal(doublePrice / 3.5);
                    double priceForWeight = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double priceForVolume = b2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    PriceTemplate pT = new PriceTemplate(startCom, startCom.getComName(), startCom.getProcince(), startCom.getCity(), startCom.getArea(),
                            endCom, endCom.getComName(), endCom.getProcince(), endCom.getCity(), endCom.getArea(), priceForWeight + "", priceForVolume + "");
                    pT.setDistance(((int) distance) * 10 / 10 + "");
                    priceArr.add(pT);

                    //每存储500条一分批次
                    if (priceArr.size() % 500 == 0) {
                        LogUtils.e("-------------------------------------");
                        LogUtils.e("-------------------------------------");
                        LogUtils.e("-------------------------------------");
                        LogUtils.e("存储第" + needSave + "个 500");
                        // Each time priceArr reaches a multiple of 500, its newest 500 entries
                        // become chunk needSave; with needSave 2 that is subList(500, 1000). The
                        // subList view is copied before it is serialised, and the file is read
                        // back at once without using the result.
                        List<BmobObject> subArr = priceArr.subList((needSave - 1) * 500, (needSave - 1) * 500 + 500);
                        List<BmobObject> subArrCopy = new ArrayList<>(subArr);

                        Type type = new TypeToken<ArrayList<BmobObject>>() {
                        }.getType();
                        String json = new Gson().toJson(subArrCopy, type);
                        JsonWriter.writeJsonToFile(json, "needSave" + (needSave));
                        JsonWriter.readJsonFromFile(TestComToNetYunFeeActivity.this, "needSave" + (needSave));
                        needSave++;
                    }
                    LogUtils.e(index + "存储" + startCom.getComName() + " 距离 " + endCom.getComName() + " " + distance + "公里,价格 " + getFee((int) distance));
                    if (j == arrCom.size() - 1) {
                        if (index == arrCom.size() - 2) {
                            LogUtils.e(index + "完工------------------");
                            LogUtils.e(index + "完工------------------");
                            LogUtils.e(index + "完工------------------");
                            LogUtils.e(index + "priceArr.size " + priceArr.size());
                            // remainNum counts the entries no chunk file holds yet, so 1234
                            // entries leave 234. The loop takes them from the end backwards, so
                            // this last file lists them in reverse order; when the total is a
                            // multiple of 500 it holds an empty list.
                            int remainNum = priceArr.size() % 500;//剩余未分批存储的条数
                            index++;
                            List<BmobObject> arr = new ArrayList<>();
                            for (int z = priceArr.size() - 1; z >= priceArr.size() - remainNum; z--) {
                                arr.add(priceArr.get(z));
                            }

                            Type type = new TypeToken<ArrayList<BmobObject>>() {
                            }.getType();
                            String json = new Gson().toJson(arr, type);

                            JsonWriter.writeJsonToFile(json, "needSave" + (needSave));
                            LogUtils.e(index + "完工------------------" + arr.size());
                            return;
                        } else {
                            LogUtils.e(index + "外循环加一------------------");
                            index++;
                            // The new row starts at the centre just after the new start, which
                            // keeps index < j.
                            j = index + 1;
                        }
                    } else {
                        LogUtils.e(" index " + index + " j ===" + j);
                        j++;
                    }

                    LogUtils.e("priceArr size " + priceArr.size());

                    //一个集散中心到另一个集散中心可以定位出两个坐标，计算距离  算价格  存数据
                    startCirDis();
                }

            }
        });


        //获取两个坐标点
        LatLonPoint start = new LatLonPoint(startCom.getPosition().getLatitude(), startCom.getPosition().getLongitude());
        LatLonPoint end = new LatLonPoint(endCom.getPosition().getLatitude(), endCom.getPosition().getLongitude());

        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> startPoints = new ArrayList<>();
        startPoints.add(start);
        query.setOrigins(startPoints);
        query.setDestination(end);
        // 设置计算路径的方式
        query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
        search.calculateRouteDistanceAsyn(query);
    }

    /**
     * The pricing chains pass their own anonymous listeners, so distance results reach those and
     * not this method.
     */
    @Override
    public void onDistanceSearched(DistanceResult result, int rCode) {
    }

    /**
     * Reverse-geocodes the position of centre index within 200 m. The result arrives in
     * onRegeocodeSearched, which saves the address and calls back here for the next centre.
     */
    private void updateCompany(){
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        geocoderSearch.setOnGeocodeSearchListener(this);
        LatLonPoint llp = AMapUtil.convertBmobToLatLngPoint(arrCom.get(index).getPosition());
        RegeocodeQuery r = new RegeocodeQuery(llp, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(r);
    }
    /**
     * Any reverse-geocode result delivered to this activity, including one started by geoAddress,
     * is written into arrCom[index]. A failed or empty result returns early, and that also ends
     * the updateCompany chain.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if(rCode != AMapException.CODE_AMAP_SUCCESS ||
                null == regeocodeResult || null == regeocodeResult.getRegeocodeAddress() || null == regeocodeResult.getRegeocodeAddress().getFormatAddress()){
            return;
        }
        String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
        LogUtils.e("onRegeocodeSearchedaddress  "+address);
        arrCom.get(index).setAddress(address);
        arrCom.get(index).setProcince(regeocodeResult.getRegeocodeAddress().getProvince());
        arrCom.get(index).setCity(regeocodeResult.getRegeocodeAddress().getCity());
        arrCom.get(index).setArea(regeocodeResult.getRegeocodeAddress().getDistrict());
        LogUtils.e("  arr.get(index)  +arr.get(index)  ");
        LogUtils.e(""+arrCom.get(index).toStringShort());
        //更新 集散中心
        arrCom.get(index).update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                index++;
                updateCompany();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // ButterKnife.bind must come first, because the @BindView fields such as ivSearchDelete
        // and cbIndexBottomSaveAddress are null until it runs.
        ButterKnife.bind(this);
        resetStatusBar();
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
        // The checkbox state decides the type. Checked shows the centre label and onClick saves
        // comType 1; unchecked shows the net label and saves comType 2. These are the same codes
        // the pricing queries filter on.
        cbIndexBottomSaveAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    tvIndexBottomTitleIcon.setText("集");
                    tvIndexBottomTitle.setText("集散中心");
                    tvIndexBottomTitleIcon.setBackgroundResource(R.drawable.circle_index_ji_orange);
                }else{
                    tvIndexBottomTitleIcon.setText("网");
                    tvIndexBottomTitle.setText("网点");
                    tvIndexBottomTitleIcon.setBackgroundResource(R.drawable.circle_index_ji_green);
                }
            }
        });
    }

    /**
     * Gets the map once and creates geocoderSearch; geoAddress needs geocoderSearch, created
     * either here or in updateCompany.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        //设置地图加载完毕监听器
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });
        //设置视角变化监听
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            // 移动结束后，触发
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LogUtil.e("onCameraChange" + cameraPosition.target.latitude + "--" + cameraPosition.target.longitude);
                // The keyword-search flag is cleared once the camera settles, so it lasts only for
                // the camera move that follows a search.
                if (isSearchKeyWords) {
                    isSearchKeyWords = false;
                }
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }
        });
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AMap's MapView follows its host's lifecycle, so each callback is passed on after the
        // activity's own.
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

    private void resetStatusBar() {
        //初始化状态栏
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .autoStatusBarDarkModeEnable(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.gray_bg_main2)
                .init();
    }

    private int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }

    public void geoAddress() {
        // Does nothing until searchLatlonPoint has been set; the 200 m radius matches
        // updateCompany.
        if (null != searchLatlonPoint) {
            RegeocodeQuery r = new RegeocodeQuery(searchLatlonPoint, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(r);
        }
    }

    LatLonPoint searchLatlonPoint;

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llIndexBottomLayoutCheckBox:
                // Tapping the surrounding layout flips the checkbox, which fires its listener and
                // updates the title.
                cbIndexBottomSaveAddress.setChecked(!cbIndexBottomSaveAddress.isChecked());
                break;
            case R.id.ivSearchDelete:
                searchText.setText("");
                break;
            case R.id.tvMapIndexYuYue:
                startActivity(new Intent().setClass(getApplicationContext(), YuYueActivity.class));
                break;
            case R.id.ivSearchFinish:
                finish();
                break;
            case R.id.tvMapIndexConfirm:
                isHasEndPlace = false;
                break;
            case R.id.tvMapIndexcontent://录入集散中心或网点
                // A new ExpCompany for each entry, so nothing from the last save carries over.
                inputCom = new ExpCompany();
                // A failure reading the user, name or phone is only printed. The save still runs
                // with whatever fields were set.
                try {
                    inputCom.setInputUser(BmobUser.getCurrentUser(UserForYifa.class));
                    inputCom.setComName(edIndexBottomSendName.getText().toString());
                    inputCom.setMobileNums(edIndexBottomSendPhone.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                inputCom.setComType(cbIndexBottomSaveAddress.isChecked() ? 1 : 2);
                inputCom.save(new SaveListener<String>() {
                    @Override
                    public void done(String s, BmobException e) {
                        String str = "";
                        if (e == null) {
                            str = "录入成功";
                        } else {
                            str = "错误" + e.getMessage() + e.getErrorCode();
                        }
                        // The dialog appears on success and failure alike, and both buttons only
                        // dismiss it, so the form keeps its text for another entry.
                        new SweetAlertDialog(TestComToNetYunFeeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("录入完毕")
                                .setContentText(str)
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
            default:
                break;
        }
    }

    /**
     * Maps whole km to a flat fee: up to 2 km is 0, 3 to 199 is 100, 200 to 300 is 120, 301 to 400
     * is 150, 401 to 600 is 200, and above 600 is 0. A boundary value goes to the first branch
     * that matches, so 300 gives 120 and 400 gives 150.
     */
    private int getFee(int km) {
        if (km <= 2) {
            return 0;
        }else if(km<200){
            return 100;
        }else if(km>=200&&km<=300)
            return 120;
        else if(km>=300&&km<=400) return 150;
        else if(km>=400&&km<=600) return 200;

        else return 0;
    }
}
