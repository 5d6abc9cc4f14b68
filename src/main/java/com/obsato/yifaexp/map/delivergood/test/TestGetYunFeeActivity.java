/*
 * Builds Bmob price records for company-to-company routes. It measures the AMap driving distance
 * for each pair, maps it to a fee and writes a PriceTemplate holding the full fee and the fee
 * divided by 3.5. onCreate looks up one fixed type-1 target company, loads the other type-1
 * companies, then prices each route to the target one request at a time and batch-inserts all
 * results at the end. Other chains cover an all-pairs run that flushes templates to numbered JSON
 * files, a loader that inserts those files in order, and reverse geocoding of company addresses.
 * Each chain moves forward by recursion from async callbacks and shares the index, j, arr,
 * priceArr and needSave fields, so only one should run at a time. The screen also hosts a map, a
 * location source and a small form that saves a new company.
 */
package com.obsato.yifaexp.map.delivergood.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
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
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.AddressTempListActivity;
import com.obsato.yifaexp.map.Config;
import com.obsato.yifaexp.map.YuYueActivity;
import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.model.AddressTempModle;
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
 * The activity is both the map's location source and the receiver of location and geocode
 * callbacks, so every reverse-geocode result from geocoderSearch arrives in onRegeocodeSearched.
 */
public class TestGetYunFeeActivity extends BaseActivity implements LocationSource,
    AMapLocationListener, View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener{
	/**
	 * Request code for the address-book screen; onActivityResult uses it to fill the form from the
	 * chosen AddressTempModle.
	 */
	public static final int SELECT_ADDRESS_BOOK=1222;
	/**
	 * Request code whose result moves the camera to Config.gpsAddFinish.
	 */
	public static final int SELECT_FINIFH_POI_POINT=1003;
	public static final int SELECT_ADDRESS_START_CODE=1330;
	public static final int SELECT_ADDRESS_END_CODE=1331;
	

	private MapView mapView;
	private AMap aMap;
	private List<Tip> autoTips;
	private PoiItem firstItem;
	private String inputSearchKey;
	private List<PoiItem> poiItems;
	private PoiSearch poiSearch;
	private PoiSearch.Query query;
	private OnLocationChangedListener mListener;
	private RelativeLayout rlMapIndexBottom;
	
	private RelativeLayout rlMapIndexTop;
	private RelativeLayout rlMapIndexChangeEXPWay;
	/**
	 * Zoom level used by every camera move in onActivityResult.
	 */
	private final float mapScale=19;
	private TextView tvMainUserName;
	AutoCompleteTextView searchText;
	
	private boolean isHasEndPlace=false;
	private TextView tvMapIndexConfirm;
	LatLng myLa = null;
	private boolean locationFirst=true;
	private TextView ivSearchFinish=null;
	private TextView tvMapIndexcontent=null;;
	private TextView tvMapIndexDistance=null;
	private int currentPage = 0;
	/**
	 * Set elsewhere before a search-driven camera move; the next onCameraChangeFinish clears it
	 * and returns early.
	 */
	private boolean isSearchKeyWords = false;
	private GeocodeSearch geocoderSearch;
	@BindView(R.id.tvIndexBottomAddressCurrent)
	TextView tvIndexBottomAddressCurrent;
	private LinearLayout llIndexBottomLayoutCheckBox;
	@BindView(R.id.edIndexBottomSendName)
	EditText edIndexBottomSendName;
	@BindView(R.id.edIndexBottomSendPhone)
	EditText edIndexBottomSendPhone;
	@BindView(R.id.edIndexBottomSendTorii)
	EditText edIndexBottomSendTorii;
	@BindView(R.id.ivSearchDelete)
	ImageView ivSearchDelete;
	@BindView(R.id.tvIndexBottomAddressBook)
	TextView tvIndexBottomAddressBook;
	
	@BindView(R.id.cbIndexBottomSaveAddress)
	CheckBox cbIndexBottomSaveAddress;
	private TextView tvIndexBottomTitleIcon;
	private TextView tvIndexBottomTitle;
	UserForYifa user;

	
	 private boolean isfirstinput = true;
	 /**
	  * 逆地理编码回调，写回公司地址后继续处理下一个
	  */
	 @Override
	 public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
	  // Only a success code with a formatted address continues the chain; any other outcome stops
	  // it without advancing index.
	  if (rCode == AMapException.CODE_AMAP_SUCCESS) {
	   if (result != null && result.getRegeocodeAddress() != null
	     && result.getRegeocodeAddress().getFormatAddress() != null) {
	    String address = result.getRegeocodeAddress().getFormatAddress();
	    LogUtils.e("onRegeocodeSearchedaddress  "+address);
	    // The result is written into arr at the current index whatever started the query, so a
	    // geoAddress call made during this chain would also land here.
	    arr.get(index).setAddress(address);
	    arr.get(index).setProcince(result.getRegeocodeAddress().getProvince());
	    arr.get(index).setCity(result.getRegeocodeAddress().getCity());
	    arr.get(index).setArea(result.getRegeocodeAddress().getDistrict());  
	    LogUtils.e("  arr.get(index)  +arr.get(index)  ");
	    LogUtils.e(arr.get(index).toStringShort()+"");
	    // The next company is requested only after the Bmob update returns, so index changes only
	    // on this thread of callbacks.
	    arr.get(index).update(new UpdateListener() {		
			@Override
			public void done(BmobException e) {
				// index advances whether or not the update failed (e is not checked), so one
				// failed save does not stall the chain.
				index++;
					updateCompany();

			}
		});
	   } 
	   
	   
	   }
	 }
	 @Override
	 public void onGeocodeSearched(GeocodeResult result, int rCode) {
	  
	 }
	 /**
	  * 按当前公司坐标发起逆地理编码
	  */
	 private void updateCompany() {
		try {
			// A new GeocodeSearch is built for each company, and the listener is set again on it
			// below.
			geocoderSearch= new GeocodeSearch(TestGetYunFeeActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	  geocoderSearch.setOnGeocodeSearchListener(this);
	  // arr.get(index) needs index < arr.size(); each step reads the position of the company at
	  // the current cursor.
	  LatLonPoint latLonPoint = AMapUtil.convertBmobToLatLngPoint(arr.get(index).getPosition());
	  // Looks for the address within 200 metres of the point, in AMap's own coordinate system.
	  RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
	  geocoderSearch.getFromLocationAsyn(query);

	 }
	 
	/**
	 * Companies being processed; the query callbacks replace this list with their results.
	 */
	List<ExpCompany> arr=new ArrayList<>();
	List<ExpCompany> arrNet=new ArrayList<>();
	 /**
	  * Shared cursor used by the geocode chain, cirOneToMore and startCirDis; it is never reset,
	  * so each chain assumes it starts at 0.
	  */
	 int index=0;
	 /**
	  * Second cursor of the all-pairs loop, kept at least index + 1, so the first pair is (0, 1).
	  */
	 int j=0+1;
	/**
	 * Accumulates every PriceTemplate built by the distance callbacks until it is batch-inserted
	 * or written to files.
	 */
	List<BmobObject> priceArr=new ArrayList<>();
	/**
	 * 1-based number of the next 500-record JSON file, used both to write files and to read them
	 * back in insertComData.
	 */
	int needSave=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mapView.onCreate must receive the saved state before the map is used in initMap.
		setContentView(R.layout.map_index_test_input_net);
		mapView = findViewById(R.id.map);
		mapView.onCreate(savedInstanceState); // 此方法必须重写
		initView();
		initMap();
		// Starts the target-pricing chain on every creation of the activity.
		initOneData();
	}
	private void insertComData() {
		// The file name is "needSave" plus the counter, so needSave 3 reads "needSave3", the name
		// that startCirDis gives its third flush.
		String dataJson = JsonWriter.readJsonFromFile(TestGetYunFeeActivity.this, "needSave"+needSave);
		List<PriceTemplate> data = 
				new ArrayList<PriceTemplate>();
		Gson gson = new Gson();
		Type type2 =
		new TypeToken<
			List<PriceTemplate>>() {
		}.getType();
		// Gson needs the TypeToken to keep the PriceTemplate element type; the list is then copied
		// into a BmobObject list for insertBatch.
		data = gson.fromJson(dataJson,type2);
		List<BmobObject> st = new ArrayList<>();
		st.addAll(data);
		new BmobBatch().insertBatch(st).doBatch(new QueryListListener<BatchResult>() {

			@Override
			public void done(List<BatchResult> o, BmobException e) {
			    if(e==null){
			        for(int i=0;i<o.size();i++){
			            BatchResult result = o.get(i);
			            BmobException ex =result.getError();
			            if(ex==null){
						// Log numbers are global across files: with needSave 3 and i 7 the record
						// is number 1007.
						LogUtils.e("第"+((needSave-1)*500+i)+"个数据批量添加成功："+result.getCreatedAt()+","+result.getObjectId()+","+result.getUpdatedAt());
			            }else{
			            	LogUtils.e("第"+((needSave-1)*500+i)+"个数据批量添加失败："+ex.getMessage()+","+ex.getErrorCode());
			            }
			        }
			        // Moves to the next file only after a successful batch; at 19 it stops, so
			        // from a fresh start files 1 to 18 are inserted.
			        needSave++;
			        if(needSave==19) {
			        	return;
			        }
			        insertComData();
			                    
			    }else{
					// A failed batch call ends the chain without moving on, so later files are not
					// inserted.
					LogUtils.e("失败："+e.getMessage()+","+e.getErrorCode());
			    }
			}
		});
		  
	}
	//目标公司
	ExpCompany needAddCom;
	private void initOneData() {
		  BmobQuery<ExpCompany> eq1 = new BmobQuery<ExpCompany>();
	    // Both conditions are joined with AND, so the target is returned only if the fixed
	    // objectId also has comType 1.
	    eq1.addWhereEqualTo("comType",1);
		  BmobQuery<ExpCompany> eq2 = new BmobQuery<ExpCompany>();
	    eq2.addWhereEqualTo("objectId","a278f593ae");
	    List<BmobQuery<ExpCompany>> queries = new ArrayList<BmobQuery<ExpCompany>>();
	    queries.add(eq1);
	    queries.add(eq2);
		BmobQuery<ExpCompany> query = new BmobQuery<>();
		query.and(queries);
		query.setLimit(200);
		query.order("-createdAt");
		query.findObjects(new FindListener<ExpCompany>() {
			@Override
			public void done(List<ExpCompany> object, BmobException e) {
				if (e == null) {
					// An empty result leaves needAddCom null and starts nothing.
					if(object.size()>0) {
						 needAddCom = object.get(0);
						// The target's own objectId is passed on so it can be left out of the
						// origin list.
						startCirDisOneToAll(needAddCom.getObjectId());
					}

				}
			}
		});
	}
	
	private void startCirDisOneToAll(String comId) {
		BmobQuery<ExpCompany> eq1 = new BmobQuery<ExpCompany>();
	    eq1.addWhereEqualTo("comType",1);
	    BmobQuery<ExpCompany> eq2 = new BmobQuery<ExpCompany>();
	    // Excluding the target avoids pricing a route from the company to itself.
	    eq2.addWhereNotEqualTo("objectId",comId);
	    List<BmobQuery<ExpCompany>> queries = new ArrayList<BmobQuery<ExpCompany>>();
	    queries.add(eq1);
	    queries.add(eq2);
		BmobQuery<ExpCompany> query = new BmobQuery<>();
		query.and(queries);
		// Up to 500 origins, newest first, so at most 500 templates go into the final batch.
		query.setLimit(500);
		query.order("-createdAt");
		query.findObjects(new FindListener<ExpCompany>() {
			@Override
			public void done(List<ExpCompany> object, BmobException e) {
				if (e == null) {
					// index is not reset here; on a fresh activity it is 0, so pricing starts at
					// the newest company.
					arr = object;
					cirOneToMore();
				}
			}
		});
	}

	private void cirOneToMore() {
		// Origin is the company at the cursor and the destination is always needAddCom; arr must
		// hold an element at index.
		ExpCompany startCom = arr.get(index);
		ExpCompany endCom = needAddCom;
        DistanceSearch mdistanceSearch = new DistanceSearch(this);
        mdistanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
        @Override
        public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
			// Any non-success code ends the chain silently, with index unchanged and nothing
			// inserted.
			if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
					// 取得第一条
					DistanceItem dis = distanceResult.getDistanceResults().get(0);
					// The cast applies to the metre value before integer division: 1234567 m gives
					// 1234 km, dropping the fraction.
					float km = (int) dis.getDistance() / 1000;
	                int charge  = getFee((int) km);
	                Double d  = Double.parseDouble(charge+"");
				BigDecimal bignum_1 = new BigDecimal(d);
				// Second price is the fee divided by 3.5; for a 400 fee that is 114.2857..., which
				// HALF_UP at 2 places turns into 114.29.
				BigDecimal bignum_thicker = new BigDecimal(d/3.5);

	              double price_1 = bignum_1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	              double price_thiker = bignum_thicker.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	                PriceTemplate priceTemplate = new PriceTemplate(startCom,startCom.getComName(),startCom.getProcince(),startCom.getCity(),startCom.getArea(),endCom, endCom.getComName(),endCom.getProcince(),endCom.getCity(),endCom.getArea(), price_1+"",price_thiker+"");
					// (1234 * 10) / 10 is int arithmetic, so the stored distance is the
					// whole-kilometre figure "1234".
					priceTemplate.setDistance((((int)km*10))/10+"");
					priceTemplate.setPriceType(0);
					 priceArr.add(priceTemplate);
					 LogUtils.e(index+"存储" + startCom.getComName() + " 距离 "
	                        + endCom.getComName()+" " +dis.getDistance()/1000+ "公里" + ",价格 " + getFee((int)km));
					 index++;
						// Each next request starts only from this callback, so requests run one
						// after another with one in flight.
						if(index < arr.size()) {
							cirOneToMore();
						}else {
							LogUtils.e("完事了 "+priceArr.size());
							// Once every origin is priced, all templates go in one batch; needSave
							// is still 1 here, so logged numbers equal list positions.
							new BmobBatch().insertBatch(priceArr).doBatch(new QueryListListener<BatchResult>() {

								@Override
								public void done(List<BatchResult> o, BmobException e) {
								    if(e==null){
								        for(int i=0;i<o.size();i++){
								            BatchResult result = o.get(i);
								            BmobException ex =result.getError();
								            if(ex==null){
											LogUtils.e("第"+((needSave-1)*500+i)+"个数据批量添加成功："+result.getCreatedAt()+","+result.getObjectId()+","+result.getUpdatedAt());
								            }else{
								            	LogUtils.e("第"+((needSave-1)*500+i)+"个数据批量添加失败："+ex.getMessage()+","+ex.getErrorCode());
								            }
								        }
								                    
								    }else{
										LogUtils.e("失败："+e.getMessage()+","+e.getErrorCode());
								    }
								}
							});
						}
				 
				
			}
        }
			 });
			// Bmob geopoints are converted to AMap points with latitude first, as LatLonPoint
			// expects.
			LatLonPoint startLatLonPoint = new LatLonPoint(startCom.getPosition().getLatitude(),startCom.getPosition().getLongitude());
			LatLonPoint endLatLonPoint = new LatLonPoint(endCom.getPosition().getLatitude(),endCom.getPosition().getLongitude());

			DistanceSearch.DistanceQuery disQuery = new DistanceSearch.DistanceQuery();
			List<LatLonPoint> latLonPoints = new ArrayList<LatLonPoint>();
			latLonPoints.add(startLatLonPoint);
			disQuery.setOrigins(latLonPoints);
			disQuery.setDestination(endLatLonPoint);
			// Driving distance, not straight-line distance, drives the fee.
			disQuery.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
			mdistanceSearch.calculateRouteDistanceAsyn(disQuery);
	}
	private void initData() {			
		// Loads up to 200 type-1 companies and then prices every unordered pair via startCirDis.
		BmobQuery<ExpCompany> query = new BmobQuery<>();
		query.setLimit(200);
		query.addWhereEqualTo("comType",1);
		query.order("-createdAt");
		query.findObjects(new FindListener<ExpCompany>() {
			@Override
			public void done(List<ExpCompany> object, BmobException e) {
				if (e == null) {
					arr = object;
					startCirDis();
				}
			}
		});
	}
	
	private void startCirDis() {
		
		// Pair (index, j) with j > index, so each unordered pair is priced once and no company is
		// paired with itself.
		ExpCompany startCom = arr.get(index);
		ExpCompany endCom = arr.get(j);
        DistanceSearch mdistanceSearch = new DistanceSearch(this);
        mdistanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
        @Override
        public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
			if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
					// 取得第一条
					DistanceItem dis = distanceResult.getDistanceResults().get(0);
					float km = (int) dis.getDistance() / 1000;
	                int charge  = getFee((int) km);
	                Double d  = Double.parseDouble(charge+"");
				BigDecimal bignum_1 = new BigDecimal(d);
				BigDecimal bignum_thicker = new BigDecimal(d/3.5);

	              double price_1 = bignum_1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	              double price_thiker = bignum_thicker.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	                PriceTemplate priceTemplate = new PriceTemplate(startCom,startCom.getComName(),startCom.getProcince(),startCom.getCity(),startCom.getArea(),endCom, endCom.getComName(),endCom.getProcince(),endCom.getCity(),endCom.getArea(), price_1+"",price_thiker+"");
					priceTemplate.setDistance((((int)km*10))/10+"");
					priceTemplate.setPriceType(0);
					 priceArr.add(priceTemplate);
					 // On every 500th template, the latest 500 are flushed: at size 1000 with
					 // needSave 2, items 500 to 999 go to "needSave2".
					 if(priceArr.size()%500==0) {
						 
						 LogUtils.e("-------------------------------------");
						 LogUtils.e("-------------------------------------");
						 LogUtils.e("-------------------------------------");
						 LogUtils.e("存储第"+needSave+"个 500");
						 List<BmobObject> childList = priceArr.subList((needSave - 1) * 500, (needSave - 1) * 500 + 500);
				         ArrayList<BmobObject> list = new ArrayList<BmobObject>(childList);
				         Gson gson = new Gson();
				         Type type = new TypeToken<ArrayList<BmobObject>>() {}.getType();
				         String write = gson.toJson(list, type);
				         JsonWriter.writeJsonToFile(write,"needSave"+needSave);
				         // The read-back result is discarded; only the write and the counter
				         // increment affect later steps.
				         JsonWriter.readJsonFromFile(TestGetYunFeeActivity.this, "needSave"+needSave);
				         needSave++;

					 }
					 LogUtils.e(index+"存储" + startCom.getComName() + " 距离 "
	                        + endCom.getComName()+" " +dis.getDistance()/1000+ "公里" + ",价格 " + getFee((int)km));
						// When j reaches the last company the outer cursor moves on; with 4
						// companies the order is (0,1)(0,2)(0,3)(1,2)(1,3)(2,3), which is 6 pairs,
						// n(n-1)/2.
						if(j == arr.size()-1) {
							if(index ==arr.size()-2) {
								LogUtils.e( index+"完工------------------");
								LogUtils.e( index+"完工------------------");
								LogUtils.e( index+"完工------------------");
								LogUtils.e(index+"priceArr.size "+priceArr.size());
								// Templates not yet flushed: with 1234 in total the last 234 go to
								// the final file; with an exact multiple of 500 that file holds an
								// empty list.
								int remainder = priceArr.size()%500;
								index++;

								 // 剩余不足 500 条的数据单独写入文件
								 ArrayList<BmobObject> list = new ArrayList<BmobObject>();
								 // Walks back from the end, so the final file holds the remainder
								 // in reverse order.
								 for(int i = priceArr.size()-1;i>=priceArr.size()-remainder;i--) {
									 list.add(priceArr.get(i));
								 }
						         Gson gson = new Gson();
						         Type type = new TypeToken<ArrayList<BmobObject>>() {}.getType();
						         String write = gson.toJson(list, type);
						         JsonWriter.writeJsonToFile(write,"needSave"+needSave);
								LogUtils.e( index+"完工------------------"+list.size());
								// Ends the chain after the last pair; nothing is inserted into
								// Bmob from this path.
								return;
							}else {
								LogUtils.e(index+"外循环加一------------------");
								index++;
								// Restarts the inner cursor just after the new outer one.
								j=index+1;
							}
								 
						}else {
							 LogUtils.e(" index "+index + " j ==="+j);
							j++;
						}
						LogUtils.e("priceArr size "+priceArr.size());
						// Recurses from the callback, so only one distance request is pending at a
						// time.
						startCirDis();
				 
			
			}
        }
			 });
			LatLonPoint startLatLonPoint = new LatLonPoint(startCom.getPosition().getLatitude(),startCom.getPosition().getLongitude());
			LatLonPoint endLatLonPoint = new LatLonPoint(endCom.getPosition().getLatitude(),endCom.getPosition().getLongitude());

			DistanceSearch.DistanceQuery disQuery = new DistanceSearch.DistanceQuery();
			List<LatLonPoint> latLonPoints = new ArrayList<LatLonPoint>();
			latLonPoints.add(startLatLonPoint);
			disQuery.setOrigins(latLonPoints);
			disQuery.setDestination(endLatLonPoint);
			disQuery.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
			mdistanceSearch.calculateRouteDistanceAsyn(disQuery);
	}
	@Override
	public void initView() {
		super.initView();
		// Binding must come first because the listeners below use the @BindView fields.
		ButterKnife.bind(this);
		resetStatusBar();

		// The whole row toggles the checkbox, so tapping anywhere on it changes the type.
		this.findViewById(R.id.llIndexBottomLayoutCheckBox).setOnClickListener(this);
		ivSearchDelete.setOnClickListener(this);
		searchText = this.findViewById(R.id.keyWord);
		tvIndexBottomAddressBook.setOnClickListener(this);
		tvMapIndexcontent = this.findViewById(R.id.tvMapIndexcontent);
		tvMapIndexcontent.setOnClickListener(this);
		rlMapIndexTop=this.findViewById(R.id.rlMapIndexTop);
		rlMapIndexBottom=this.findViewById(R.id.rlMapIndexBottom);
		rlMapIndexChangeEXPWay=this.findViewById(R.id.rlMapIndexChangeEXPWay);
		this.findViewById(R.id.tvMapIndexConfirm).setOnClickListener(this);
		tvMapIndexDistance=this.findViewById(R.id.tvMapIndexDistance);
		tvIndexBottomTitleIcon=this.findViewById(R.id.tvIndexBottomTitleIcon);
		tvIndexBottomTitle=this.findViewById(R.id.tvIndexBottomTitle);
		user = UserForYifa.getCurrentUser(UserForYifa.class);
		this.findViewById(R.id.ivSearchFinish).setOnClickListener(this);
		// The checked state also chooses comType on save: checked gives 1 and unchecked gives 2;
		// the labels and colour follow it here.
		cbIndexBottomSaveAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					tvIndexBottomTitleIcon.setText("集");
					tvIndexBottomTitle.setText("集散中心");
					tvIndexBottomTitleIcon.setBackgroundResource(R.drawable.circle_index_ji_orange);
				}else {
					tvIndexBottomTitleIcon.setText("网");
					tvIndexBottomTitle.setText("网点");
					tvIndexBottomTitleIcon.setBackgroundResource(R.drawable.circle_index_ji_green);
				}
				
			}
		});
		
		
	}
	private void initMap() {
		// The map object is taken from the view once and reused.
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
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            	LogUtil.e("onCameraChange"+cameraPosition.target.latitude+"--"+cameraPosition.target.longitude);
            	
               // Consumes the one-shot flag so that one camera move is ignored.
               if(isSearchKeyWords==true) {
            	   isSearchKeyWords=false;
            	   return;
               }
            }
        });
        try {
			// The shared geocoder also serves geoAddress; its results go to onRegeocodeSearched.
			geocoderSearch = new GeocodeSearch(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
  geocoderSearch.setOnGeocodeSearchListener(this);
	}



	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs each lifecycle event forwarded to keep its rendering and resources in step
		// with the activity.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location updates while the screen is not visible.
		deactivate();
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

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		System.out.println("onLocationChangedAMapLocation"+amapLocation);
		if (mListener != null && amapLocation != null) {
			mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
			// Keeps the latest fix for use by other code in the class.
			myLa = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
		}
	}

	AMapLocationClient mlocationClient;
	AMapLocationClientOption mLocationOption;

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			// Locates every 5 * 60 * 1000 = 300000 ms, that is every five minutes.
			mLocationOption.setInterval(5*60*1000);
			// 设置定位监听
			mlocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			mLocationOption.setNeedAddress(true);
			mlocationClient.setLocationOption(mLocationOption);
			// 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
			// 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
			// 在定位结束后，在合适的生命周期调用onDestroy()方法
			// 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
			mlocationClient.startLocation();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or empty result returns before reaching super.
		if (data == null) {
			return;
		}
		double lat=data.getDoubleExtra("weidu",0);
		double lng=data.getDoubleExtra("jingdu",0);
		String address=data.getStringExtra("miaoshu");
		switch (requestCode) {
		case SELECT_FINIFH_POI_POINT:{
			// Centres on the finish point stored in Config at zoom 19.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
			  new LatLng(Config.getInstance().gpsAddFinish.getLatitude(),Config.getInstance().gpsAddFinish.getLongitude()), mapScale));
		}
			break;
		case SELECT_ADDRESS_BOOK:{
			// Fills only the fields the chosen entry has, so existing text stays where the entry
			// has none.
			AddressTempModle tempModle = (AddressTempModle) data.getSerializableExtra("addressModle");
			if(tempModle.getName()!=null) {
				edIndexBottomSendName.setText(tempModle.getName());
			}
			if(tempModle.getAddress()!=null) {
				edIndexBottomSendTorii.setText(tempModle.getTorri());
			}
			if(tempModle.getPhone()!=null) {
				edIndexBottomSendPhone.setText(tempModle.getPhone());
			}
			// Resets the type to unchecked, so the next save uses comType 2.
			cbIndexBottomSaveAddress.setChecked(false);
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
			  new LatLng(tempModle.getLatlng().getLatitude(),tempModle.getLatlng().getLongitude()), mapScale));
		}
			break;
		
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void deactivate() {
		// Clearing the listener stops onLocationChanged from forwarding fixes to the map.
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
		}
	}
	
	/**
	 * 重置状态栏
	 */
	private void resetStatusBar() {
		// Transparent status bar with dark icons, and the navigation bar hidden.
		ImmersionBar.with(this)
				.transparentStatusBar()  //透明状态栏
				.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
				.autoStatusBarDarkModeEnable(true)  //根据状态栏颜色自动变色
				.statusBarDarkFont(true)
				.statusBarColor(R.color.gray_bg_main2) //状态栏颜色
				.init();
	}
	private int dip2px(Context context, float dipValue) {
		// Converts dp to pixels, rounding to nearest: 3 dp at density 1.5 is 4.5 + 0.5, cast to 5.
		float scale =context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	LatLonPoint searchLatlonPoint;

	public void geoAddress() {
		// Does nothing until a search point has been set.
		if (searchLatlonPoint != null) {
			RegeocodeQuery query = new RegeocodeQuery(searchLatlonPoint, 200, GeocodeSearch.AMAP);
			geocoderSearch.getFromLocationAsyn(query);
		}
	}
	private void hideSoftKey(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//隐藏软键盘
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		imm.hideSoftInputFromWindow(view.getWindowToken(),0);
	}

	private void resetInputInfo() {
   // Clears the search box and form and returns the type to unchecked.
   searchText.setText("");
   edIndexBottomSendName.setText("");
   edIndexBottomSendPhone.setText("");
   edIndexBottomSendTorii.setText("");
   cbIndexBottomSaveAddress.setChecked(false);
  }
	
	
	
	//录入的公司
	ExpCompany inputCom = new ExpCompany();
	@Override
	  public void onClick(View v) {
	    switch (v.getId()) {
	    
	      case R.id.ivSearchFinish:
	    	  finish();
	    	  break;
	      case R.id.llIndexBottomLayoutCheckBox:
	    	  cbIndexBottomSaveAddress.setChecked(!cbIndexBottomSaveAddress.isChecked());
	    	  break;
	      
	      case R.id.tvMapIndexConfirm:{
	    	  isHasEndPlace=false;
	    	  
	      }
	    	  break;
	      case R.id.tvMapIndexYuYue:{
				startActivity(new Intent().setClass(getApplicationContext(), YuYueActivity.class));
	      }
	    	  break;
	      case R.id.tvIndexBottomAddressBook:
	    	  startActivityForResult(new Intent().setClass(this, AddressTempListActivity.class), SELECT_ADDRESS_BOOK);
	    	  break;
	      case R.id.ivSearchDelete:{
	    	  searchText.setText("");
	      }
	    	  break;
	      case R.id.tvMapIndexcontent:{
  			// A fresh object each time, so one save never reuses the previous objectId.
  			inputCom = new ExpCompany();
  			// If reading the user or the fields throws, the error is only printed and the company
  			// is still saved with what was set.
  			try {
				inputCom.setInputUser(
  					BmobUser.getCurrentUser(UserForYifa.class)); 
  			  	  inputCom.setComName(edIndexBottomSendName.getText().toString());
  			  	  inputCom.setMobileNums(edIndexBottomSendPhone.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
  		  // comType 1 when checked, otherwise 2, matching the label shown by the checkbox
  		  // listener.
  		  inputCom.setComType(cbIndexBottomSaveAddress.isChecked()?1:2);
  		  inputCom.save(new SaveListener<String>() {
			@Override
			public void done(String objectId,BmobException e) {
				// The dialog appears on success or failure, showing the Bmob message and code on
				// failure; both buttons only dismiss it.
				new SweetAlertDialog(TestGetYunFeeActivity.this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("录入完毕")
				.setContentText(e==null?"录入成功":"错误"+e.getMessage()+e.getErrorCode())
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
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismissWithAnimation();
					}
				})
				.show();
				
				
			}
		});
  		   }
	    	  break;

	      default:
	        break;
	    }
	  }
	private int getFee(int km) {
		// Tiers by whole kilometres: 499 gives 250, and exactly 1000 gives 300 because the earlier
		// branch matches first.
		if(km<500) {
			return 250;
		}else if(km>=500 &&km<=1000) {
			return 300;
		}else if(km>=1000 &&km<=1500) {
			return 400;
		}else if(km>=1500 &&km<=2000) {
			return 500;
		}else if(km>=2000 &&km<=2500) {
			return 600;
		}else {
			// Distances over 2500 km get a fee of 0, so both stored prices become "0.0".
			return 0;
		}
	}


}
