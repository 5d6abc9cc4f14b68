/*
 * Backs a ListView of orders: getView inflates a row only when none is recycled, then fills seven
 * text views from the order at that position. The static getStateStr and getHuoInfo build the
 * state label and the goods summary, and being static and public they work without an adapter.
 * setList swaps the whole list, and the caller must then call notifyDataSetChanged.
 */
package com.obsato.yifaexp.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsato.yifaexp.R;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.utils.MyStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Order rows: route, goods, price, state and time of each GoodsForYifa.
 */
public class MyJourneyAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 before setList; a null list from setList also counts as
     * 0 rows.
     */
    private List<GoodsForYifa> list = new ArrayList<>();

    public MyJourneyAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<GoodsForYifa> list) {
        this.list = list;
    }

    /**
     * 0 cancelled, 15 finished, price 0 still choosing a driver, 3 new, 9 and 12 on the way.
     */
    public static String getStateStr(GoodsForYifa good) {
        // Checks run in order: state 0 or 15 wins even at price 0, then price 0 wins over the
        // state, so state 9 with price 0 reads 待选择司机.
        Integer state = good.getiGoodState();
        if (state != null && state == 0) return "已取消";
        if (state != null && state == 15) return "已完成";
        if (good.getPrice() == 0) return "待选择司机";
        // A null state counts as new; any other state, such as 9, 12 or an unlisted 6, falls
        // through to 运输中.
        if (state == null || state == 3) return "待接单";
        return "运输中";
    }

    public static String getHuoInfo(GoodsForYifa good) {
        // Missing parts print as null; type 箱, weight 1.5, volume 2.0 and 3 pieces give "箱 1.5吨
        // 2.0方 3件".
        return good.getsExpHuoType() + " " + good.getdExpHuoWeight() + "吨 " + good.getdExpHuoTiji() + "方 " + good.getGoodNums() + "件";
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old text only until the lines below overwrite it, and every
        // text view is set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_my_journey, parent, false);
        }
        GoodsForYifa good = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvMyJourneyCity)).setText(good.getStartCity() + " → " + good.getEndCity());
        ((TextView) convertView.findViewById(R.id.tvMyJourneyStart)).setText(good.getGpsAddStartStr());
        ((TextView) convertView.findViewById(R.id.tvMyJourneyEnd)).setText(good.getGpsAddFinishStr());
        ((TextView) convertView.findViewById(R.id.tvMyJourneyInfo)).setText(getHuoInfo(good));
        ((TextView) convertView.findViewById(R.id.tvMyJourneyPrice)).setText(good.getPrice() == 0 ? "" : MyStringUtil.getReallyPriceFormat(good.getPrice()));
        ((TextView) convertView.findViewById(R.id.tvMyJourneyState)).setText(getStateStr(good));
        ((TextView) convertView.findViewById(R.id.tvMyJourneyTime)).setText(good.getCreatedAt());
        return convertView;
    }
}
