/*
 * Lets the user pick a sender or receiver location on an AMap map, either by panning under a fixed
 * centre pin or by choosing a keyword tip, and collects contact fields into the shared Config
 * singleton before finishing with a result code. A finished pan starts a reverse geocode and then
 * a 5000 nearby POI search. A chosen tip starts a keyword POI search instead. In both cases the
 * first POI found labels the pin and becomes the start or end fields in Config. isSendStart
 * decides which side is written and which labels are shown; it comes from the intent and is
 * flipped after a confirm. While location updates are active, each new location also writes the
 * start fields in send mode and, when a user is logged in, restarts a timer that uploads that
 * location to the user's Bmob record.
 */
package com.obsato.yifaexp.map.delivergood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobGeoPoint;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.AddressTempListActivity;
import com.obsato.yifaexp.map.Config;
import com.obsato.yifaexp.map.POISearchActivity;
import com.obsato.yifaexp.map.YuYueActivity;
import com.obsato.yifaexp.map.adapter.PoiSearchContentAdapter;
import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.model.AddressTempModle;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.utils.Constants;
import com.obsato.yifaexp.utils.DialogUtils;
import com.obsato.yifaexp.utils.FailedlWrite;
import com.obsato.yifaexp.utils.LogUtils;
import com.obsato.yifaexp.utils.MyMapUtil;
import com.obsato.yifaexp.utils.ToastUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.LogUtil;

//首页发件界面
public class DeliverGoodMapSelectActivity extends BaseActivity implements LocationSource,
        AMapLocationListener, View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener,
        AMap.InfoWindowAdapter, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    private AMap aMap;
    private MapView mapView;
    /**
     * Null until onMapLoaded adds the centre pin; startJumpAnimation checks for that before
     * animating.
     */
    private Marker locationMarker;
    /**
     * Zoom level used by every camera move in this class.
     */
    private final float mapScale = 19;

    private RelativeLayout rlMapIndexTop,rlMapIndexChangeEXPWay;
    private RelativeLayout rlMapIndexBottom;
    private LinearLayout llIndexBottomLayoutCheckBox;//勾选保存地址icon
    @BindView(R.id.tvIndexBottomAddressCurrent)TextView tvIndexBottomAddressCurrent;//地址
    @BindView(R.id.cbIndexBottomSaveAddress)CheckBox cbIndexBottomSaveAddress ;//勾选保存地址的checkbox
    private boolean isHasEndPlace = false;
    private TextView tvMainUserName ;

    LatLng myLa = null;
    /**
     * Read once in initView; the upload timer task and judgeIntent both use this cached value
     * rather than asking again.
     */
    UserForYifa user ;
    AMapLocationClientOption mLocationOption;
    AutoCompleteTextView searchText;
    AMapLocationClient mlocationClient;
    private LocationSource.OnLocationChangedListener mListener;
    private List<PoiItem> poiItems;// poi数据
    private GeocodeSearch geocoderSearch;
    private boolean locationFirst=true;
    private TextView ivSearchFinish = null;
    private TextView tvMapIndexConfirm = null;
    private TextView tvMapIndexDistance = null;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;// Poi查询条件类
    /**
     * Reset to 0 by every doSearchQuery, so only the first page of at most 20 results is ever
     * requested.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * Centre for reverse geocoding and the nearby POI search, set from the camera target after a
     * pan or from a chosen tip's point; doSearchQuery sends nothing while it is null.
     */
    LatLonPoint searchLatlonPoint ;
    @BindView(R.id.ivSearchDelete)ImageView ivSearchDelete ;

    @BindView(R.id.edIndexBottomSendName) EditText edIndexBottomSendName ;
    @BindView(R.id.edIndexBottomSendPhone)EditText edIndexBottomSendPhone ;
    @BindView(R.id.edIndexBottomSendTorii)EditText edIndexBottomSendTorii ;
    @BindView(R.id.tvIndexBottomAddressBook)TextView tvIndexBottomAddressBook ;
    private TextView tvIndexBottomTitleIcon;//动态变化的 寄件信息；
    private TextView tvIndexBottomTitle;

    public static final int SELECT_FINIFH_POI_POINT = 1003 ;
    public static final int SELECT_ADDRESS_BOOK = 1222 ;
    /**
     * These two are passed as result codes by finishInput, not used as request codes.
     */
    public static final int SELECT_ADDRESS_START_CODE = 1330;
    public static final int SELECT_ADDRESS_END_CODE = 1331;
    /**
     * Only the first successful tip response forces the drop-down open; later responses just
     * replace the adapter.
     */
    private boolean isfirstinput = true;
    private boolean isSearchKeyWords = false ;//判断是否是自动提示选中的关键字，是的话就不自动搜索poi，

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The MapView has to receive onCreate with the saved state before initMap asks it for the
        // map.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_index_content_new);
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        initMap();
        initView() ;
    }

    @Override
    public void initView() {
        super.initView();
        // Binds the @BindView fields, which the listener set-up right below already uses, so it
        // must come first.
        ButterKnife.bind(this);
        resetStatusBar() ;
        llIndexBottomLayoutCheckBox = (LinearLayout)findViewById(R.id.llIndexBottomLayoutCheckBox) ;
        llIndexBottomLayoutCheckBox.setOnClickListener(this);
        ivSearchDelete.setOnClickListener(this);
        tvIndexBottomAddressBook.setOnClickListener(this);
        tvMapIndexcontent = (TextView) findViewById(R.id.tvMapIndexcontent) ;
        tvMapIndexcontent.setOnClickListener(this);
        rlMapIndexTop = (RelativeLayout)findViewById(R.id.rlMapIndexTop) ;
        rlMapIndexBottom = (RelativeLayout)findViewById(R.id.rlMapIndexBottom) ;
        rlMapIndexChangeEXPWay = (RelativeLayout)findViewById(R.id.rlMapIndexChangeEXPWay) ;
        findViewById(R.id.tvMapIndexConfirm).setOnClickListener(this);
        tvMapIndexDistance = (TextView)findViewById(R.id.tvMapIndexDistance) ;
        //关键字输入的listener
        searchText = findViewById(R.id.keyWord);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty trimmed change starts a new asynchronous tip request answered by
                // inputtipsListener; clearing the box sends nothing, so the old list stays in the
                // adapter.
                String newText = s.toString().trim();
                if (newText.length() > 0) {
                    InputtipsQuery inputquery = new InputtipsQuery(newText, "");
                    Inputtips inputTips = new Inputtips(DeliverGoodMapSelectActivity.this, inputquery);
                    inputTips.setInputtipsListener(inputtipsListener);
                    inputTips.requestInputtipsAsyn();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                LogUtil.e(autoTips.size()+"  "+position);
                // position indexes autoTips directly, which works because inputtipsListener keeps
                // autoTips and the drop-down rows index-aligned.
                if (autoTips != null&&(autoTips.size() > position)) {
                    Tip tip = autoTips.get(position);
                    currentTips = tip;
                    // Set before searchPoi moves the camera, so the camera-finish callback caused
                    // by that move skips the nearby search and the keyword result stands.
                    isSearchKeyWords = true;
                    searchPoi(tip);
                }
                // Runs one second after every pick, whether or not a tip was found, and re-applies
                // the transparent status bar with the navigation bar hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImmersionBar.with(DeliverGoodMapSelectActivity.this).transparentStatusBar().hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init() ;
                    }
                },1000);
            }
        });
        // The screen starts with the keyboard hidden.
        hideSoftKey(searchText);

        tvIndexBottomTitleIcon = (TextView)findViewById(R.id.tvIndexBottomTitleIcon) ;
        tvIndexBottomTitle = (TextView)findViewById(R.id.tvIndexBottomTitle) ;
        user = UserForYifa.getCurrentUser(UserForYifa.class);
        // judgeIntent needs user and the address-book click listener set above, so it has to run
        // after both.
        judgeIntent() ;
        findViewById(R.id.ivSearchFinish).setOnClickListener(this);
    }

    private void initMap() {
        // Map set-up runs only when no map has been obtained yet, while the listeners below are
        // set on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The centre pin can only be placed once the map has loaded and its projection can
                // turn the camera target into a screen point.
                addMarkerInScreenCenter(null);
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LogUtils.e("onCameraChange"+cameraPosition.target.latitude+"--"+cameraPosition.target.longitude);
                // Consumes the single camera move caused by a chosen tip; every other finished
                // move, user pans included, triggers a reverse geocode at the new centre.
                if (isSearchKeyWords) {
                    isSearchKeyWords = false;
                    return;
                }
                camreraChangeMethod(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude)) ;
            }
        });
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        geocoderSearch.setOnGeocodeSearchListener(this);
    }
    //移动地图时候定位
    private void camreraChangeMethod(LatLonPoint latLonPoint) {
        // The point is stored first because geoAddress and the later nearby search both read
        // searchLatlonPoint.
        searchLatlonPoint= latLonPoint;
        geoAddress();
        startJumpAnimation();
    }


    private void setUpMap(){
        // The second strokeColor and radiusFillColor calls replace the first ones, so the accuracy
        // circle ends up with zero alpha and only the location dot is visible.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.BLACK);//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));//设置圆形的填充颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);//设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as LocationSource is what lets the map call activate and
        // deactivate on it.
        aMap.setLocationSource(this);//设置定位监听
        aMap.setOnMarkerClickListener(this);//设置点击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);//设置点击infoWindow事件监听器
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
        // Opens on Constants.WEIFANG at zoom mapScale until a pan, a tip or a returned result
        // moves the camera.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Constants.WEIFANG,mapScale));
    }

    protected void onResume() {
        super.onResume();
         mapView.onResume();
    }

    protected void onPause() {
        super.onPause();
         mapView.onPause();
        // Stops location updates and clears mListener, so onLocationChanged ignores any location
        // delivered while paused.
        deactivate();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    protected void onDestroy() {
        super.onDestroy();
        // The location client and upload timer are shut down before the map view, so no more
        // locations or uploads arrive after destruction.
        mlocationClient.onDestroy();
        if (timer != null)
            timer.cancel();
        mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(final AMapLocation aLocation) {
        System.out.println("onLocationChangedAMapLocation" + aLocation);

        // Locations are handled only between activate and deactivate, while mListener is set;
        // passing the location on lets the map draw its location dot.
        if (mListener != null && aLocation != null) {
            mListener.onLocationChanged(aLocation);

            myLa = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
            // In send mode every location writes the same start fields that setStartOrEndInfo
            // writes from a chosen POI, so whichever runs last decides the start point. The start
            // string joins street and POI name, for example street S and POI P give SP.
            if (isSendStart){//设置MyPoint
                Config.getInstance().MyPoint = new BmobGeoPoint(aLocation.getLongitude(), aLocation.getLatitude());
                Config.getInstance().gpsAddStart = new BmobGeoPoint(aLocation.getLongitude(), aLocation.getLatitude());
                Config.getInstance().gpsAddStartStr = aLocation.getStreet() + aLocation.getPoiName();
                Config.getInstance().currentCity = aLocation.getCity();
                Config.getInstance().currentProvice = aLocation.getProvince();
                Config.getInstance().startProvince = aLocation.getProvince() ;
                Config.getInstance().startCity = aLocation.getCity() ;
                Config.getInstance().startArea = aLocation.getDistrict() ;
            }
            // The live current user is checked here, while the timer task checks the user cached
            // in initView.
            if (UserForYifa.getCurrentUser(UserForYifa.class) != null) {
                timer10putLocation(aLocation);
            }
        }
    }

    Timer timer;

    /**
     * Starts 1 ms after the call and repeats every 6000000 ms (100 minutes). It uploads the
     * location captured here and runs on the Timer thread; the next fix and onDestroy cancel it.
     */
    public void timer10putLocation(final AMapLocation aLocation) {
        if (timer != null)
            timer.cancel();
        // A new Timer is created each time because a cancelled java.util.Timer cannot schedule
        // further tasks.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (user != null) {
                    // Only gpsAdd is set on a fresh object, and the update is addressed by the
                    // cached user's objectId.
                    UserForYifa uuba = new UserForYifa();
                    uuba.setGpsAdd(new BmobGeoPoint(aLocation.getLongitude(), aLocation.getLatitude()));
                    uuba.update(user.getObjectId(), new UpdateListener() {

                        @Override
                        public void done(BmobException e) {
                            // The callback only logs; a failure is additionally appended to a file
                            // through FailedlWrite.
                            if (e == null) {
                                LogUtil.e("上传地理位置成功");
                            } else {
                                LogUtil.e("上传地理位置失败" + e.getErrorCode() + e.getMessage());
                                FailedlWrite.writeCrashInfoToFile("上传地理位置失败" + e.getErrorCode() + e.getMessage());
                            }
                        }
                    });
                } else {
                    System.out.println("null   ");
                }
            }
        }, 1, 6000000);

    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built only on the first activate; every activate (again after a pause)
        // starts it.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 5 * 60 * 1000 = 300000 ms, five minutes, so each new location reschedules the upload
            // long before the timer's own repeat period comes round.
            mLocationOption.setInterval(5 * 60 * 1000);
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationOption.setNeedAddress(true);
            // The options applied here include setNeedAddress(true), which supplies the street,
            // POI name, city, province and district that onLocationChanged copies into Config.
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
        }
        mlocationClient.startLocation();
    }

    /**
     * 页面跳转值接收
     *
     * @param requestCode
     *            请求码
     * @param resultCode
     *            返回码
     * @param data
     *            返回的intent
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child activity that returns no intent is ignored completely, including the super call.
        if (data == null) {
            return;
        }
        double latitude = data.getDoubleExtra("weidu", 0);
        double longtitude = data.getDoubleExtra("jingdu", 0);
        String addressname = data.getStringExtra("miaoshu");
        switch (requestCode) {
            case SELECT_FINIFH_POI_POINT:
                    // The POI picker has to have stored gpsAddFinish in Config. Moving the camera
                    // there fires camera-finish, whose reverse geocode and nearby search then
                    // rewrite the side chosen by isSendStart from the first POI found.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Config.getInstance().gpsAddFinish.getLatitude(), Config.getInstance().gpsAddFinish.getLongitude()), mapScale));
                break;
            case SELECT_ADDRESS_BOOK:
                // The picked entry arrives as a serialized AddressTempModle under addressModle;
                // its coordinates drive the camera move below, which again leads to a nearby
                // search at that point.
                AddressTempModle addressTempModle = (AddressTempModle)data.getSerializableExtra("addressModle") ;
                if (addressTempModle.getName() != null) {
                    edIndexBottomSendName.setText(addressTempModle.getName());
                }
                if (addressTempModle.getAddress() != null) {
                    edIndexBottomSendTorii.setText(addressTempModle.getTorri());
                }
                if (addressTempModle.getPhone() != null) {
                    edIndexBottomSendPhone.setText(addressTempModle.getPhone());
                }
                // Unticking means a later confirm will not store this entry as a new address
                // record unless the user ticks the box again.
                cbIndexBottomSaveAddress.setChecked(false);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(addressTempModle.getLatlng().getLatitude(),addressTempModle.getLatlng().getLongitude()), mapScale));
                break;
            default:
                break;
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void deactivate() {
        // Clearing the listener first means a location already on its way is dropped by
        // onLocationChanged.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    private void resetStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .autoStatusBarDarkModeEnable(true).statusBarDarkFont(true).statusBarColor(R.color.gray_bg_main2).init();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the tap, so the map's default marker handling does not run for
        // the centre pin.
        return true;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated for each info window request and filled by render.
        View infoContent = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(300, 144);
        render(marker, infoContent);
        return infoContent;
    }
    //infowindow渲染
    public void render(Marker marker, View view) {
        // Falls back to an empty title; the pin is created with an empty title, so before the
        // first POI result the window text is blank.
        String title = marker.getTitle();
        TextView titleUi = view.findViewById(R.id.title);
        if (title != null) {
            LogUtil.e("marker.getTitle()"+marker.getTitle() + marker.getSnippet());
            titleUi.setText(marker.getTitle());
        } else {
            titleUi.setText("");
        }
        String snippet = marker.getSnippet();

        TextView snippetUi = view.findViewById(R.id.snippet);

        LogUtil.e("--" + snippet + "snippetsnippet " + snippet);
        // A null or empty snippet is replaced by the title. That value is also written to the
        // bottom address line, so rendering the info window updates the form as a side effect.
        if (snippet != null&&!"".equals(snippet)) {
            snippetUi.setText(snippet);
        } else {
            snippet = marker.getTitle();
            snippetUi.setText(snippet);
        }

        TextView tvIconChan = view.findViewById(R.id.ivIconTitle);
        // The badge follows isSendStart at the moment the window is rendered.
        if (isSendStart) {
            tvIconChan.setText("寄件地址");
            tvIconChan.setBackgroundResource(R.drawable.circul_index_bootom_confirm_green);
        } else {
            tvIconChan.setText("收件地址");
            tvIconChan.setBackgroundResource(R.drawable.circle_index_ji_orange);
        }

        tvIndexBottomAddressCurrent.setText(snippet); }

    private void setBottomRel(boolean isHasEndPlace){
        // Only called with false, from the tvMapIndexConfirm click, which shows the top and
        // method-change panels and hides the bottom form.
        if (!isHasEndPlace) {//没有两个定位
            rlMapIndexTop.setVisibility(View.VISIBLE);
            rlMapIndexBottom.setVisibility(View.GONE);
            rlMapIndexChangeEXPWay.setVisibility(View.VISIBLE);
        } else {
            rlMapIndexTop.setVisibility(View.GONE);
            rlMapIndexBottom.setVisibility(View.VISIBLE);
            rlMapIndexChangeEXPWay.setVisibility(View.GONE);
        }
    }
    /**
     * 在屏幕中心添加一个Marker
     *
     * @param aLocation
     */
    private void addMarkerInScreenCenter(AMapLocation aLocation) {
        // The pin is placed at the camera target and then fixed to that screen pixel, so panning
        // moves the map beneath it and the camera target always lies under the pin.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        locationMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_loc_orange_center))
                .position(new LatLng(latLng.latitude, latLng.longitude))
                .title("")//有这个属性，marker的图层才会高于覆盖物图层
                //注意如果不设置title，属性跳动效果无法启动
                .draggable(true));
        //设置Marker在屏幕上,不跟随地图移动
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        // A high z-index keeps the pin drawn above other overlays.
        locationMarker.setZIndex(999);
    }

    public void startJumpAnimation() {

        if (locationMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = locationMarker.getPosition();
            // The pin's screen point is moved up by 125 dp in pixels and turned back into a
            // LatLng, which becomes the translate target.
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= dip2px(DeliverGoodMapSelectActivity.this, 125);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            // The output is the fraction of the way to the raised target. It climbs from 0 through
            // 0.375 at 0.25 to 0.5 at 0.5, then falls to about 0.067 at 0.75 and 0 at 1.0, so the
            // pin bounces to half the 125 dp height and lands where it started.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            locationMarker.setAnimation(animation);
            //开始动画
            locationMarker.startAnimation();

        } else {
            Log.e("ama", "screenMarker is null");
        }
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 125 dp at density 2.75 gives
        // 343.75 + 0.5 = 344.25, which becomes 344.
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 响应地理编码
     */
    public void geoAddress() {
        // Does nothing until a centre is known; 200 is the search radius around the point, and
        // GeocodeSearch.AMAP states that the point uses AMap coordinates.
        if (searchLatlonPoint != null) {
            RegeocodeQuery query = new RegeocodeQuery(searchLatlonPoint, 200,
                    GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        }

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A successful reverse geocode with a formatted address only gates the nearby search; that
        // search is centred on searchLatlonPoint, not on the returned address parts.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String province = result.getRegeocodeAddress()
                        .getProvince();
                String city = result.getRegeocodeAddress().getCity();
                String district = result.getRegeocodeAddress()
                        .getDistrict();
                String towmship = result.getRegeocodeAddress().getTownship();
                doSearchQuery( "","");
            }
        }
    }
    private String inputSearchKey ;
    private PoiItem firstItem ;
    private void searchPoi(Tip mCurrentTip){
            // Tips reach this method only after inputtipsListener dropped those without a point,
            // so the camera move below runs and produces the camera-finish that isSearchKeyWords
            // tells the listener to skip.
            inputSearchKey = mCurrentTip.getName();//查询关键字
            searchLatlonPoint = mCurrentTip.getPoint();//设置查找中心点
        firstItem = new PoiItem("tip", searchLatlonPoint, inputSearchKey,
                    mCurrentTip.getAddress());
            firstItem.setCityName(mCurrentTip.getDistrict());
            firstItem.setAdName("");
            if (searchLatlonPoint != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                        searchLatlonPoint.getLatitude(), searchLatlonPoint.getLongitude()),mapScale));
            }
        hideSoftKey(searchText);
        // The keyword search is limited to the tip's adcode and gets no search bound.
        doSearchQuery(inputSearchKey, mCurrentTip.getAdcode());
    }
    /**
     * 隐藏软键盘
     *
     * @param view
     */
    private void hideSoftKey(View view) {
        // The method ends by hiding the keyboard for the view's window.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    protected void doSearchQuery(String keyWord,String adcode) {
        Log.i("MY", "doSearchQuery");
        // Every call replaces query, even when searchLatlonPoint is null and nothing is sent, so a
        // response to an earlier query no longer matches in onPoiSearched and is dropped.
        currentPage = 0;
        // An empty keyword turns into a nearby search with no keyword, type or city, bounded by
        // the circle set below.
        if (TextUtils.isEmpty(keyWord)) {
             query = new PoiSearch.Query("", "",
                    "");
        } else {
         query = new PoiSearch.Query(keyWord, "", adcode);
        }
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页
        if (searchLatlonPoint != null) {
            try {
                poiSearch = new PoiSearch(this, query);
            } catch (Exception e) {
                e.printStackTrace();
            }
            poiSearch.setOnPoiSearchListener(this);
            if (TextUtils.isEmpty(keyWord)) {
                // 5000 around the centre; the true flag asks for distance ordering, so the first
                // POI returned is the nearest one.
                poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint,5000,true));//设置周边搜索的中心点以及区域
            }
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // The identity check against the current query filters out responses to searches
                // started before the latest doSearchQuery.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiItems = result.getPois();// 取得搜索到的poiitems
                    if (poiItems != null && poiItems.size() > 0) {
                        // Only the first POI is used: it labels the pin and, through
                        // setStartOrEndInfo, becomes the start or end point. Its address string is
                        // title plus snippet in brackets, for example T and S give T(S).
                        getFirstPoiInfo(poiItems.get(0));
                        setStartOrEndInfo( poiItems.get(0).getLatLonPoint(),poiItems.get(0).getLatLonPoint(), poiItems.get(0).getTitle()+"("+poiItems.get(0).getSnippet()+")",
                                poiItems.get(0).getCityName(),poiItems.get(0).getProvinceName(),poiItems.get(0).getCityName(),poiItems.get(0).getAdName()) ;
                    } else {
                        LogUtils.e("结果为0"+poiItems.size());
                    }
                }
            }
        }
    }
    private void getFirstPoiInfo(PoiItem poiItem) {
        // showInfoWindow leads to getInfoWindow and render, which also copy the snippet into the
        // bottom address line.
        locationMarker.setTitle(poiItem.getTitle());
        locationMarker.setSnippet(poiItem.getSnippet());
        locationMarker.showInfoWindow();
    }
    private void setStartOrEndInfo(LatLonPoint startLatlng,LatLonPoint endlatlng,String addressPoint,String city,String provice,String area,String torii){
        // In the only call both points are the same POI point. Send mode writes MyPoint and the
        // start fields, receive mode the end fields. city fills currentCity, area fills startCity
        // or endCity, and torii fills startArea or endArea. With area C and addressPoint T(S), the
        // stored string is CT(S).
        BmobGeoPoint start = new BmobGeoPoint(startLatlng.getLongitude(),startLatlng.getLatitude()) ;
        BmobGeoPoint end = new BmobGeoPoint(endlatlng.getLongitude(),endlatlng.getLatitude()) ;
        if (isSendStart) {
            Config.getInstance().MyPoint = start;
            Config.getInstance().gpsAddStart = new BmobGeoPoint(endlatlng.getLongitude(), endlatlng.getLatitude());
            Config.getInstance().gpsAddStartStr = area+addressPoint ;
            Config.getInstance().currentCity = city;
            Config.getInstance().currentProvice = provice;
            Config.getInstance().startProvince = provice;
            Config.getInstance().startCity = area;
            Config.getInstance().startArea = torii ;
        } else {
            Config.getInstance().gpsAddFinish = new BmobGeoPoint(endlatlng.getLongitude(), endlatlng.getLatitude());
            Config.getInstance().gpsAddFinishStr = area + addressPoint;
            Config.getInstance().endProvince = provice;
            Config.getInstance().endCity = area;
            Config.getInstance().endArea = torii ;
        }
    }
    private TextView tvMapIndexcontent;
    private void confirmSendInfo(){
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#00997b"));
        pDialog.setTitleText("发货信息保存中...");
        pDialog.setCancelable(true);
        // The send fields are saved synchronously below while the reset waits 250 ms. Inside the
        // runnable the checkbox is read before resetInputInfo unticks it, and finishInput runs
        // while isSendStart is still true, so the result code is SELECT_ADDRESS_START_CODE.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Config.getInstance().isSaveStartAddInfo = cbIndexBottomSaveAddress.isChecked() ;
                resetInputInfo() ;
                resetRecieveInfo();
                locationMarker.showInfoWindow();
                finishInput();
                isSendStart = false;
            }
        },250);
        // This has to run before the delayed reset clears the fields it reads.
        saveSendParamInfo() ;
    }
    /**
     * Switches the labels, hints and confirm button to receiver mode.
     */
    private void resetRecieveInfo(){
        tvIndexBottomTitleIcon.setText("收");
        tvIndexBottomTitleIcon.setBackgroundResource(R.drawable.circle_index_ji_orange);
        tvIndexBottomTitle.setText("收件人地址");
        tvMapIndexcontent.setText("确认收货信息");
        tvMapIndexcontent.setBackgroundResource(R.drawable.bg_index_bootom_confirm);
        searchText.setHint("请输入收件地址");
        edIndexBottomSendPhone.setHint("联系电话(选填)");
    }
    /**
     * Switches the labels, search hint and confirm button back to sender mode.
     */
    private void resetSendInfo(){
        tvIndexBottomTitleIcon.setText("寄");
        tvIndexBottomTitleIcon.setBackgroundResource(R.drawable.circle_index_ji_green);
        tvIndexBottomTitle.setText("寄件人信息");
        tvMapIndexcontent.setText("确认发货信息");
        tvMapIndexcontent.setBackgroundResource(R.drawable.bg_index_bootom_confirm_green);
        searchText.setHint("请输入寄件地址");
    }
    /**
     * This also unticks the box, so callers read isChecked before calling it.
     */
    private void resetInputInfo(){
        searchText.setText("");
        edIndexBottomSendName.setText("");
        edIndexBottomSendPhone.setText("");
        edIndexBottomSendTorii.setText("");
        cbIndexBottomSaveAddress.setChecked(false);
    }
    private void saveSendParamInfo() {
        // Empty fields leave earlier Config values in place, so an empty phone box keeps whatever
        // sendPhone already held.
        if (edIndexBottomSendName.getText().toString().length() != 0) {
            Config.getInstance().sendName = edIndexBottomSendName.getText().toString();
        }
        if (edIndexBottomSendPhone.getText().toString().length() != 0) {
            Config.getInstance().sendPhone = edIndexBottomSendPhone.getText().toString();
        }
        if (edIndexBottomSendTorii.getText().toString().length() != 0) {
            Config.getInstance().sendTorii = edIndexBottomSendTorii.getText().toString();
        }
    }
    private void saveRecieveParamInfo() {
        if (edIndexBottomSendName.getText().toString().length() != 0) {
            Config.getInstance().receiverName = edIndexBottomSendName.getText().toString();
        }
        if (edIndexBottomSendPhone.getText().toString().length() != 0) {
            Config.getInstance().receiverPhone = edIndexBottomSendPhone.getText().toString();
        }
        if (edIndexBottomSendTorii.getText().toString().length() != 0) {
            Config.getInstance().receiverTorii = edIndexBottomSendTorii.getText().toString();
        }
         // Unlike the send side, the save flag is read here, at the same moment as the fields.
         Config.getInstance().isSaveEndAddInfo = cbIndexBottomSaveAddress.isChecked() ;
    }
    private void saveAddress(){
        AddressTempModle addressTempModle ;
        // Builds the address record for the current side from Config. onClick calls this before
        // the delayed reset, so isSendStart still names the side that was just confirmed.
        if (isSendStart) {
             addressTempModle = new AddressTempModle(Config.getInstance().sendName,Config.getInstance().sendPhone,Config.getInstance().gpsAddStartStr,
                    Config.getInstance().startCity,Config.getInstance().startArea,Config.getInstance().sendTorii,Config.getInstance().gpsAddStart,"");
            addressTempModle.setProvince(Config.getInstance().startProvince);
        } else {
             addressTempModle = new AddressTempModle(Config.getInstance().receiverName,Config.getInstance().receiverPhone,Config.getInstance().gpsAddFinishStr,
                    Config.getInstance().endCity,Config.getInstance().endArea,Config.getInstance().receiverTorii,Config.getInstance().gpsAddFinish,"");
            addressTempModle.setProvince(Config.getInstance().endProvince);

        }
        addressTempModle.setMyUser(BmobUser.getCurrentUser(UserForYifa.class));
        // The callback only logs the returned value; nothing else waits for the save.
        addressTempModle.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                LogUtil.e("保存用户发件地址信息"+s) ;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.llIndexBottomLayoutCheckBox:
                // Tapping anywhere on the row toggles the checkbox.
                cbIndexBottomSaveAddress.setChecked(!cbIndexBottomSaveAddress.isChecked());
                break;
            case R.id.ivSearchDelete:
                searchText.setText("");
                break;
            case R.id.tvIndexBottomAddressBook:
                // The book is opened for the current side, and its choice comes back in
                // onActivityResult under SELECT_ADDRESS_BOOK.
                Intent intent = new Intent().putExtra("isSendStart",isSendStart).setClass(this,AddressTempListActivity.class) ;
                startActivityForResult(intent, SELECT_ADDRESS_BOOK);
                break;
            case R.id.tvMapIndexConfirm:
                isHasEndPlace = false;
                setBottomRel(isHasEndPlace);
                break;
            case R.id.tvMapIndexYuYue:
                startActivity(new Intent().setClass(getApplicationContext(), YuYueActivity.class));
                break;
            case R.id.tvMapIndexcontent:
                Intent intent1 = new Intent() ;
                intent1.putExtra("tag",11) ;
                POISearchActivity.isStart = false ;

                // Both modes need a start point, either from a location update or from a chosen
                // POI.
                if (Config.getInstance().gpsAddStart == null) {
                    ToastUtil.showLong(this, "获取当前定位中，请稍后...");
                    return;
                }
                if (isSendStart) {
                    confirmSendInfo();
                } else {
                    // Receive mode also needs an end point that is far enough from the start: a
                    // value below 35000 from MyMapUtil.circulateDistance is rejected.
                    if (Config.getInstance().gpsAddFinish == null ) {
                        DialogUtils.showErrorDialog(this,"请选择收货地");
                        return ;
                    }  else {
                        if (MyMapUtil.circulateDistance(MyMapUtil.convertToLatLng(Config.getInstance().gpsAddFinish),MyMapUtil.convertToLatLng(Config.getInstance().gpsAddStart))<35000) {
                            DialogUtils.showErrorDialog(this,"发货起始地距离太近") ;
                            return ;
                        }
                    }
                    // The receiver fields are saved now. 200 ms later the form is cleared and
                    // finishInput runs while isSendStart is still false, so the result code is
                    // SELECT_ADDRESS_END_CODE.
                    saveRecieveParamInfo() ;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetInputInfo();
                            resetSendInfo();
                            resetStatusBar();
                            finishInput() ;
                            isSendStart = true ;
                        }
                    },200);
                }
                // Runs synchronously after either branch and before the delayed reset, so the box
                // and isSendStart still reflect the side being confirmed.
                if (cbIndexBottomSaveAddress.isChecked()) {
                    saveAddress() ;
                }
                break;
            case R.id.ivSearchFinish:
                finish() ;
                break;
        }
    }
    /**
     * Starts as true before onCreate; judgeIntent then replaces it from the intent.
     */
    private boolean isSendStart = true;

    private void judgeIntent() {
        // Missing extras mean send mode with no address book.
        isSendStart = getIntent().getBooleanExtra("isSendStart",true) ;
        int isAddressBook = getIntent().getIntExtra("isAddressBook",0) ;//从addressbook添加地址进来的----寄收件人信息/地址
        switch (isAddressBook) {
            case 1:
                // Values 1 and 2 both open the address book straight away; this works because
                // initView set the click listener before calling judgeIntent.
                tvIndexBottomAddressBook.callOnClick();
                break;
            case 2:
                tvIndexBottomAddressBook.callOnClick();
                break;
            case 0:
                if (!isSendStart){
                    resetRecieveInfo() ;
                } else {
                    // In send mode the phone box is prefilled with the username of the user read
                    // in initView.
                    edIndexBottomSendPhone.setText(user.getUsername()) ;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The same list object that the tip service passed in, trimmed in place so its indices match
     * the drop-down rows.
     */
    private List<Tip> autoTips;
    private Tip currentTips;

    Inputtips.InputtipsListener inputtipsListener = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> Tiplist, int rCode) {
            // A failed request leaves the previous adapter and autoTips untouched.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                autoTips = Tiplist;
                List<String> listString = new ArrayList<String>();
                // autoTips and Tiplist are one list, so a removal shrinks the loop bound and i--
                // rechecks the element that slid into the freed slot. With [A, B, C] where only B
                // has no point: A is added, B is removed leaving [A, C], i returns to 0 and then
                // moves to 1, and C is added. The rows are A and C at indices 0 and 1, each shown
                // as name;district plus address.
                for (int i = 0; i < Tiplist.size(); i++) {
                    if (Tiplist.get(i).getPoint()!=null ) {
                        listString.add(Tiplist.get(i).getName() + ";" +Tiplist.get(i).getDistrict()+Tiplist.get(i).getAddress());
                        LogUtil.e(i+"add "+i+Tiplist.get(i).getPoint() + " " + Tiplist.get(i).getName() + Tiplist.get(i).getDistrict());
                    } else {
                        LogUtil.e(i+"re "+i+Tiplist.get(i).getPoint() + " " + Tiplist.get(i).getName() + Tiplist.get(i).getDistrict());
                        autoTips.remove(i) ;
                        i--;
                    }
                }
                // A new adapter is built for each response.
                PoiSearchContentAdapter poiAutoTipAdapter = new PoiSearchContentAdapter(getApplicationContext(), listString);
                poiAutoTipAdapter.setList(listString);
                searchText.setAdapter(poiAutoTipAdapter);
                poiAutoTipAdapter.notifyDataSetChanged();

                if (isfirstinput) {
                    isfirstinput = false;
                    searchText.showDropDown();
                }

            }
        }
    };
    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow already returns a complete view for every marker, so no separate contents
        // view is supplied.
        return null;
    }
    private void finishInput(){
        // The result code tells the caller which side was just written into Config; the
        // finishInput extra is always the same empty string.
        if (isSendStart) {
            setResult(SELECT_ADDRESS_START_CODE, new Intent().putExtra("finishInput", ""));
            finish();
        } else {
            setResult(SELECT_ADDRESS_END_CODE, new Intent().putExtra("finishInput", ""));
            finish();
        }
    }
}
