/*
 * Shows the logged-in user's orders from Bmob in a list, filtered on the device by the int type
 * passed through getInstance's arguments. onCreate reads type, registers on the EventBus default
 * bus, builds the adapter and starts the first query, and onCreateView attaches the list view to
 * that adapter. The query callback rebuilds the shared list field, and the click handler reads
 * from it by row position, so both must see the same list. Posting the string "refereshOrder" on
 * the bus reruns the query, and onDestroy unregisters.
 */
package com.obsato.yifaexp.map.delivergood.navi.fragment.inside;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.fragment.app.Fragment;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obsato.yifaexp.MyUserCenter.MapHuoWuActivity;
import com.obsato.yifaexp.MyUserCenter.MyJourneyActivity;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.HuoConfirmSendActivity;
import com.obsato.yifaexp.map.adapter.MyJourneyAdapter;
import com.obsato.yifaexp.map.delivergood.SelectDriverOrderActivity;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.utils.DialogUtils;
import com.obsato.yifaexp.utils.FailedlWrite;
import com.obsato.yifaexp.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderFragment extends Fragment {

    private static OrderFragment instance;

    /**
     * Created in onCreate without data; the query callback passes it the list through setList.
     */
    MyJourneyAdapter adapter;
    ImageFilterView ivMyjouneyNodata;
    SweetAlertDialog pDialog;
    /**
     * Holds the filtered orders in display order. The click handler treats a row position as an
     * index here, which holds once setList has handed this same object to the adapter.
     */
    List<GoodsForYifa> list = new ArrayList<>();
    /**
     * Filter code read in initData. Only 99, 66, 4 and 0 have branches there; any other value
     * keeps no orders, so the page shows the no-data image.
     */
    int type;

    /**
     * Builds a new fragment on every call and sets type on it, also in its arguments, which the
     * system gives back when it recreates the fragment.
     */
    public static OrderFragment getInstance(int type) {
        instance = new OrderFragment();
        instance.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        instance.setArguments(args);
        return instance;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system recreates the fragment it uses the empty constructor, so the field set
        // in getInstance is lost and only the arguments bundle still carries type.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // Registering needs the @Subscribe method below, and it is paired with unregister in
        // onDestroy so the bus stops calling this instance after it is gone.
        EventBus.getDefault().register(this);
        adapter = new MyJourneyAdapter(getActivity());
        initData();
    }


    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View rootView = inflater.inflate(R.layout.fr_order_list, null);
        ivMyjouneyNodata = rootView.findViewById(R.id.ivMyjouneyNodata);
        ListView lvMyJourney = rootView.findViewById(R.id.lvMyJourney);
        lvMyJourney.setAdapter(adapter);
        lvMyJourney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A price of exactly 0 opens driver selection, with the order and its price fields
                // passed as extras. Any other price goes on to the state check.
                if (list.get(position).getPrice() == 0) {
                    // 价格为0时进入选择司机页面
                    startActivity(new Intent()
                            .setClass(getActivity(), SelectDriverOrderActivity.class)
                            .putExtra("good", list.get(position))
                            .putExtra("goodExtra", list.get(position).getGoodsExtra())
                            .putExtra("isDaofu", true)
                            .putExtra("isUserPrice", list.get(position).isUserPrice())
                            .putExtra("centerPrice", list.get(position).getPriceCenter())
                            .putExtra("startPrice", list.get(position).getPriceStart())
                            .putExtra("endPrice", list.get(position).getPriceEnd())
                            .putExtra("isYouXiang", list.get(position).isYouXiang)
                    );
                } else {
                    // States 0 and 15 block opening the order. A null state skips this check and
                    // opens the details screen.
                    if (list.get(position).getiGoodState() != null && (list.get(position).getiGoodState() == 0 || list.get(position).getiGoodState() == 15)) {
                        DialogUtils.showErrorDialog(getActivity(), "订单已取消或者已结束，不能查看");
                    } else {
                        // The chosen order reaches the next screen through static fields of other
                        // classes, not Intent extras. They are set before startActivity so they
                        // hold this row's order when that screen opens.
                        MyJourneyActivity.goodTemp = list.get(position);
                        HuoConfirmSendActivity.extra = MyJourneyActivity.goodTemp.getGoodsExtra();
                        System.out.println(MyJourneyActivity.goodTemp.getObjectId() + "*-*-*-*-");
                        startActivity(new Intent().setClass(getActivity(), MapHuoWuActivity.class)
                        );
                    }
                }

            }
        });
        return rootView;
    }


    /**
     * Fetches the current user's orders (at most 500), newest first, then filters by type on the
     * client. It runs from onCreate and again on each refresh event.
     */
    public void initData() {
        UserForYifa userForYifa = BmobUser.getCurrentUser(UserForYifa.class);
        BmobQuery<GoodsForYifa> query = new BmobQuery<GoodsForYifa>();
        // Loads the goodsExtra pointer and its userCurrent and drivers in the same request, so
        // getGoodsExtra in the click handler returns a filled object.
        query.include("goodsExtra,goodsExtra.userCurrent,goodsExtra.drivers");
        query.addWhereEqualTo("user", userForYifa);
        query.setLimit(500);
        query.order("-createdAt");
        query.hasCachedResult(GoodsForYifa.class);
        query.findObjects(new FindListener<GoodsForYifa>() {
            @Override
            public void done(List<GoodsForYifa> object, BmobException e) {
                // Runs on both success and failure and does nothing when no dialog was ever
                // created.
                dismissProgressDialog();
                if (e == null) {
                    // Clearing first means a refresh replaces the rows instead of appending a
                    // second copy of each order.
                    list.clear();
                    if (object == null || object.size() == 0) {
                        // 暂无数据
                        ivMyjouneyNodata.setVisibility(View.VISIBLE);
                        // The cleared list may still be the adapter's: its rows must go too.
                        adapter.notifyDataSetChanged();
                    } else {
                        // 按type筛选订单
                        for (int i = 0; i < object.size(); i++) {
                            // Example: with type 66 and fetched states 9, 3, 15 and null, the loop
                            // keeps the first and third orders and drops the other two.
                            if (type == 99) {
                                // 全部
                                list.add(object.get(i));
                            } else if (type == 66) {
                                // 待完成
                                if (object.get(i).getiGoodState() != null && (object.get(i).getiGoodState() == 9
                                        || object.get(i).getiGoodState() == 12
                                        || object.get(i).getiGoodState() == 15)) {
                                    list.add(object.get(i));
                                }
                            } else if (type == 4) {
                                // 已完成
                                if (object.get(i).getiGoodState() != null && object.get(i).getiGoodState() == 15) {
                                    list.add(object.get(i));
                                }
                            } else if (type == 0) {
                                if (object.get(i).getiGoodState() != null && object.get(i).getiGoodState() == 0) {
                                    list.add(object.get(i));
                                }
                            }
                        }
                        // Passes the same list object that the click handler indexes, so row
                        // positions match list positions.
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        // A page that the filter leaves empty shows the no-data image too; one with orders hides it.
                        ivMyjouneyNodata.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                } else {
                    // On failure the previous rows and image state stay as they were. The error
                    // code is shown to the user, logged, and written to a file.
                    DialogUtils.showErrorDialog(getActivity(), "客户端查询订单失败，请检查您的网络" + e.getErrorCode());
                    LogUtils.e("客户端查询订单失败，请检查您的网络" + e.getErrorCode() + e.getMessage());
                    FailedlWrite.writeCrashInfoToFile("客户端查询订单失败" + e.getErrorCode() + e.getMessage());
                }
            }
        });

    }


    /**
     * Builds a new dialog on each call and replaces pDialog, so dismissProgressDialog only closes
     * the latest one. Back can cancel it.
     */
    private void showProgressDialog() {
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#ff8903"));
        pDialog.setTitleText("数据获取中，请稍后...");
        pDialog.setCancelable(true);
        pDialog.show();
    }

    private void dismissProgressDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }


    /**
     * Receives every String posted on the default bus. Only the exact text "refereshOrder" starts
     * a new query.
     */
    @Subscribe
    public void onEvent(String refereshOrder) {
        if (refereshOrder.equals("refereshOrder")) {
            LogUtils.e(" 更新订单(Constants.BROAD_CAST_REFRESH_ORDER); ");
            initData();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
