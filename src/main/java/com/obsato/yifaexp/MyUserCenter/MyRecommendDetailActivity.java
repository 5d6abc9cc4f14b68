/*
 * Lists the orders passed in by MyRecommendActivity, showing each order's createdAt and its
 * recommend commission. onCreate binds rcRecommond with ButterKnife, then initRecylview reads the
 * goodListDetail extra and shows it through a CommonAdapter in a vertical list.
 */
package com.obsato.yifaexp.MyUserCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.adapter.baseadapter.CommonAdapter;
import com.obsato.yifaexp.map.adapter.baseadapter.ViewHolder;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.utils.StringUtil;

import java.util.ArrayList;

public class MyRecommendDetailActivity extends Activity {

    /**
     * Never null after initRecylview: a failed cast or a missing extra falls back to an empty
     * list, so the screen shows no rows instead of failing.
     */
    ArrayList<GoodsForYifa> arr;
    @BindView(R.id.rc_recommond)
    RecyclerView rcRecommond;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_detail_goodlist);
        // Must run before initRecylview, which uses rcRecommond.
        ButterKnife.bind(this);
        findViewById(R.id.imgvPoiTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv = findViewById(R.id.title);
        tv.setText("收入明细");

        initRecylview();
    }


    private void initRecylview() {
        Intent i = getIntent();

        try {
            arr = (ArrayList<GoodsForYifa>) i.getSerializableExtra("goodListDetail");

        } catch (Exception e) {
            arr = new ArrayList<GoodsForYifa>();
            e.printStackTrace();
        }
        if(arr==null){
            arr = new ArrayList<GoodsForYifa>();
        }

        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rcRecommond.setLayoutManager(manager);

        CommonAdapter<GoodsForYifa> adapter = new CommonAdapter<GoodsForYifa>(this, R.layout.item_list_recmmend_detail, arr) {
            @Override
            public void convert(ViewHolder holder, GoodsForYifa goodsForYifa) {
                holder.setText(R.id.user_time, goodsForYifa.getCreatedAt());
                // Each row prefixes the formatted commission with a plus sign and reads
                // goodsExtra, which the sending query included.
                holder.setText(R.id.send_money, "+ " + (StringUtil.getReallyPriceFormat(goodsForYifa.getGoodsExtra().getPriceRecommend())));

            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

            }
        };
        //设置适配器

        rcRecommond.setAdapter(adapter);
    }
}
