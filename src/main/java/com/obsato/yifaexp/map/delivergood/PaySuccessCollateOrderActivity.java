/*
 * Shows today's orders that share the current order's destination area, with controls to go back
 * or delete the order. onCreate binds the views and wires the buttons, then reads the order from
 * the intent and runs an asynchronous cloud query. Only that query's callback fills arrData and
 * installs the adapter, and each row computes its distances to Config's current point while
 * binding. The field good feeds the query filter, the back button and the delete dialog, so it
 * must be set by initData before any click. A local status record is also written on every
 * creation.
 */
package com.obsato.yifaexp.map.delivergood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.maps.model.LatLng;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.Config;
import com.obsato.yifaexp.map.PayOrderActivity;
import com.obsato.yifaexp.map.adapter.baseadapter.CommonAdapter;
import com.obsato.yifaexp.map.adapter.baseadapter.ViewHolder;
import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.model.db.DbOrderStatus;
import com.obsato.yifaexp.model.db.OrderStatusDao;
import com.obsato.yifaexp.utils.DialogUtils;
import com.obsato.yifaexp.utils.LogUtils;
import com.obsato.yifaexp.utils.MyMapUtil;
import com.obsato.yifaexp.utils.MyStringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 查看订单
 **/
public class PaySuccessCollateOrderActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView rcMemberList;
    @BindView(R.id.imgvPoiTitleBack)
    ImageView imgvPoiTitleBack;
    @BindView(R.id.imgvPoiTitleDelete)
    ImageView imgvPoiTitleDelete;
    @BindView(R.id.tvOrderCollateDrivers)
    TextView tvOrderCollateDrivers;

    /**
     * Read from the intent in initData and true when the extra is absent; true makes the back
     * button only close this screen.
     */
    boolean isDaofu = false;
    /**
     * The order this screen was opened with: its end area filters the query and its object id is
     * what the delete targets.
     */
    GoodsForYifa good;

    /**
     * Backing list handed to the adapter; cleared at the start of each load and filled only from a
     * successful, non-empty query result.
     */
    List<GoodsForYifa> arrData = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_collate);
        // initView must run first so ButterKnife has bound rcMemberList before the query callback
        // reaches setAdapter.
        initView();
        initData();

        // Runs right away without waiting for the query, whose result arrives later through its
        // callback.
        initDb();
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        // The driver count is drawn by MyStringUtil.getRandNum with bounds 15 and 30 each time the
        // view is built, not read from any data.
        tvOrderCollateDrivers.setText("当前"+ MyStringUtil.getRandNum(15,30)+"位司机正在线接单");
        imgvPoiTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When false, PayOrderActivity is opened with the same order and its extra data;
                // in both branches this screen then finishes.
                if (isDaofu){
                    finish();
                }else {
                    startActivity(new Intent().setClass(PaySuccessCollateOrderActivity.this, PayOrderActivity.class)
                            .putExtra("good",good)
                            .putExtra("goodExtra",good.getGoodsExtra()));

                    finish();
                }
            }
        });
        imgvPoiTitleDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SweetAlertDialog(PaySuccessCollateOrderActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("删除订单")
                        .setContentText("确定要删除订单吗")
                        .setCancelText("返回")
                        .setConfirmText("是的")
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // A new object holding only the object id is enough for the delete
                                // call to target the server record; the screen closes only after
                                // the delete succeeds, otherwise an error dialog shows the message
                                // and error code.
                                GoodsForYifa g = new GoodsForYifa();
                                g.setObjectId(good.getObjectId());
                                g.delete(new UpdateListener() {
                                    @Override
                                    public void done(BmobException e) {
                                        if (e==null){

                                            finish();
                                        }else {
                                            DialogUtils.showErrorDialog(PaySuccessCollateOrderActivity.this, "删除失败" + e.getMessage() + e.getErrorCode());
                                        }
                                    }
                                });


                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .show();


            }
        });

    }

    private void initData() {
        arrData.clear();
        showMyDialog();
        isDaofu = getIntent().getBooleanExtra("isDaofu", true);
        good = (GoodsForYifa) getIntent().getSerializableExtra("good");
        BmobQuery<GoodsForYifa> queryObs = new BmobQuery<>();

        BmobDate bmobDate = null;
        try {
            // Builds midnight of the current day in the device's time zone by formatting today's
            // date, appending 00:00:00 and parsing it back; if parsing fails bmobDate stays null.
            String todayStart = new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date()) + " 00:00:00";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            bmobDate = new BmobDate(simpleDateFormat.parse(todayStart));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 查询终点城市
        BmobQuery<GoodsForYifa> q1 = new BmobQuery<GoodsForYifa>();
        q1.addWhereEqualTo("endArea", good.getEndArea());

        // 时间限定为今天
        BmobQuery<GoodsForYifa> q2 = new BmobQuery<GoodsForYifa>();
        // With no date, q2 adds no condition, so the combined query matches every order with the
        // same end area regardless of day.
        if (bmobDate!=null){
            q2.addWhereGreaterThanOrEqualTo("createdAt",bmobDate);
        }


        List<BmobQuery<GoodsForYifa>> queries = new ArrayList<BmobQuery<GoodsForYifa>>();
        queries.add(q1);
        queries.add(q2);
        // Newest orders come first, and the cache age limit is 5*60*1000 = 300000 ms.
        queryObs.order("-createdAt");
        queryObs.setMaxCacheAge(5*60*1000);
        // and() requires both q1 and q2 to hold for a row to be returned.
        queryObs.and(queries);
        queryObs.findObjects(new FindListener<GoodsForYifa>() {
            @Override
            public void done(List<GoodsForYifa> list, BmobException e) {
                hideMyDialog();
                // The loading dialog is hidden on every outcome; an error or an empty list leaves
                // arrData empty and sets no adapter, so the list stays blank.
                if (e == null && list.size() > 0) {
                    arrData.addAll(list);
                    setAdapter();
                }
            }
        });
    }

    private void setAdapter() {
        // convert is left empty because all row filling happens in the onBindViewHolder override
        // below, after the base binding.
        CommonAdapter<GoodsForYifa> mMemberListAdapter = new CommonAdapter<GoodsForYifa>(PaySuccessCollateOrderActivity.this,  R.layout.list_item_collate_order, arrData) {
            @Override
            public void convert(ViewHolder holder, GoodsForYifa bean) {

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);


                // Shadows the activity's good field, so each row shows its own order rather than
                // the one the screen was opened with.
                GoodsForYifa good = arrData.get(position);


                // The distance goes from Config.MyPoint to this row's own start address. It stays 0
                // if either point is null.
                float circulateDistance = 0;
                try {
                    circulateDistance = MyMapUtil.circulateDistance(new LatLng(
                            good.getGpsAddStart().getLatitude(),
                            good.getGpsAddStart().getLongitude()),
                            new LatLng(
                                    Config.getInstance().MyPoint.getLatitude(),
                                    Config.getInstance().MyPoint.getLongitude()));

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Same as above, but measured to the row's own finish address.
                float circulateDistance2 = 0;
                try {
                    circulateDistance2 = MyMapUtil.circulateDistance(new LatLng(
                            good.getGpsAddFinish().getLatitude(),
                            good.getGpsAddFinish().getLongitude()),
                            new LatLng(
                                    Config.getInstance().MyPoint.getLatitude(),
                                    Config.getInstance().MyPoint.getLongitude()));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                LogUtils.e("Config.getInstance().MyPoint "+Config.getInstance().MyPoint);

                try {

                    // The 今天 prefix matches the query's limit to today's orders; if the creation
                    // time cannot be converted, the exception is swallowed and this text is not
                    // set for the row.
                    holder.setText(R.id.tvCollateOrderTime, "今天" + new SimpleDateFormat("HH:mm")
                            .format(MyStringUtil.timeStamp2Date(good.getCreatedAt(),null))+" ");
                }catch (Exception e){
                    e.printStackTrace();
                }


                // Joins type, weight in tonnes (吨), volume in cubic metres (方) and piece count (件)
                // into one line.
                holder.setText(R.id.tvCollateOrderInfo, good.getsExpHuoType()+" "+good.getdExpHuoWeight()+"吨 "
                +good.getdExpHuoTiji()+"方 "+good.getGoodNums()+"件");
                holder.setText(R.id.tvCollateOrderStartCity, good.getStartCity()+"·"+good.getGpsAddStartStr());
                // The int cast truncates, so 1234.7 metres shows as 1234米, and a failed distance
                // calculation shows as 0米.
                holder.setText(R.id.tvCollateOrderStartDis, " "+(int)circulateDistance+"米");

                holder.setText(R.id.tvCollateOrderEndCity, good.getEndCity()+"·"+good.getGpsAddFinishStr());
                holder.setText(R.id.tvCollateOrderEndDis, " "+(int)circulateDistance2+"米");
            }
        };
        rcMemberList.setAdapter(mMemberListAdapter);

        // canScrollVertically always returns true, so vertical scrolling no longer depends on the
        // base manager's own check.
        LinearLayoutManager mTagLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rcMemberList.setLayoutManager(mTagLayoutManager);
    }

    private void initDb() {
        // Adds a fixed status record through OrderStatusDao each time this screen is created,
        // independent of the query result.
        DbOrderStatus dbOrderStatus = new DbOrderStatus(1, "aaa", 1);
        OrderStatusDao.add(dbOrderStatus);
    }
}
