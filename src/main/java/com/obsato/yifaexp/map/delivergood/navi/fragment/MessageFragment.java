/*
 * Shows the delivery message list. onCreateView inflates the layout, binds the RecyclerView
 * through ButterKnife, sets the title text, then setAdapter fills arrData and attaches a
 * CommonAdapter and a vertical LinearLayoutManager. Each row's avatar image is picked from
 * drawableRes by the row's index.
 */
package com.obsato.yifaexp.map.delivergood.navi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.adapter.baseadapter.CommonAdapter;
import com.obsato.yifaexp.map.adapter.baseadapter.ViewHolder;
import com.obsato.yifaexp.map.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {

    View v;
    @BindView(R.id.recyclerViewDeliverMsg)
    RecyclerView recyclerViewDeliverMsg;
    /**
     * Nine avatar images that rows cycle through by index in convert2.
     */
    int[] drawableRes = {R.mipmap.icon_msg_notice, R.mipmap.icon_msg_notice1, R.mipmap.icon_msg_notice2, R.mipmap.icon_msg_notice3, R.mipmap.icon_msg_notice4
            , R.mipmap.icon_msg_notice5, R.mipmap.icon_msg_notice6, R.mipmap.icon_msg_notice7, R.mipmap.icon_msg_notice8};

    /**
     * Field that outlives each view; setAdapter appends to it every time the view is created.
     */
    List<String> arrData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_deliver_msg, container, false);
        // Binding must run before setAdapter, because recyclerViewDeliverMsg stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this, v);
        ((TextView) v.findViewById(R.id.title)).setText("消息通知");
        setAdapter();
        invisibleBack(v);
        return v;
    }

    public void initView() {

    }

    private void setAdapter() {
        // Adds one "1" entry, so the list has one row for each time the view has been created.
        arrData.add("1");

        CommonAdapter adapter = new CommonAdapter<String>(getActivity(), R.layout.item_list_deliver_msg, arrData) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }

            @Override
            public void convert(ViewHolder holder, String data) {

            }

            @Override
            public void convert2(ViewHolder holder, String data, int itemIndex) {
                super.convert2(holder, data, itemIndex);
                // Modulo wraps the index over the nine images, e.g. itemIndex 10 gives 10 % 9 = 1,
                // icon_msg_notice1, and index 9 starts over at the first image.
                holder.setImageResource(R.id.ivListDeliverMsgAvator, drawableRes[itemIndex % drawableRes.length]);
            }
        };
        recyclerViewDeliverMsg.setAdapter(adapter);
        // Anonymous subclass whose canScrollVertically always returns true.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerViewDeliverMsg.setLayoutManager(layoutManager);
    }

    private void initData() {
    }

}
