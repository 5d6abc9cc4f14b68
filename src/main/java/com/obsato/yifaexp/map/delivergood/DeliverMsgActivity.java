/*
 * Shows a titled message list in a RecyclerView. The adapter has a single placeholder entry.
 * setAdapter adds that entry, binds each row's avatar from drawableRes by row position and
 * installs a LinearLayoutManager with vertical scrolling enabled.
 */
package com.obsato.yifaexp.map.delivergood;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.adapter.baseadapter.CommonAdapter;
import com.obsato.yifaexp.map.adapter.baseadapter.ViewHolder;
import com.obsato.yifaexp.map.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DeliverMsgActivity extends BaseActivity {
    @BindView(R.id.recyclerViewDeliverMsg)
    RecyclerView recyclerViewDeliverMsg;


    /**
     * Nine avatar icons, cycled through by row position.
     */
    int drawableRes[] = {
            R.mipmap.icon_msg_notice,
            R.mipmap.icon_msg_notice1,
            R.mipmap.icon_msg_notice2,
            R.mipmap.icon_msg_notice3,
            R.mipmap.icon_msg_notice4,
            R.mipmap.icon_msg_notice5,
            R.mipmap.icon_msg_notice6,
            R.mipmap.icon_msg_notice7,
            R.mipmap.icon_msg_notice8


    };



    List<String> arrData = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_msg);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // Bound before setAdapter, which uses recyclerViewDeliverMsg.
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.title)).setText("消息通知");
        setAdapter();

    }


    private void setAdapter() {
        // A single placeholder item gives one row; each further call of setAdapter appends
        // another.
        arrData.add("1");
        CommonAdapter adapter = new CommonAdapter<String>(DeliverMsgActivity.this, R.layout.item_list_deliver_msg, arrData) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {

                super.onBindViewHolder(holder, position);
            }

            @Override
            public void convert2(final ViewHolder holder, String s, final int position) {
                super.convert2(holder, s, position);
                // The modulo keeps the index in range for any number of rows: with nine icons, row
                // 10 uses drawableRes[1].
                holder.setImageResource(R.id.ivListDeliverMsgAvator, drawableRes[position%drawableRes.length]);

            }

            @Override
            public void convert(ViewHolder holder, String s) {


            }


        };

        recyclerViewDeliverMsg.setAdapter(adapter);
        // The override returns true, so vertical scrolling stays enabled.
        LinearLayoutManager layoutManager = new LinearLayoutManager(DeliverMsgActivity.this) {
            @Override
            public boolean canScrollVertically() {
                // 返回false表示不能竖向滚动
                return true;
            }
        };
        recyclerViewDeliverMsg.setLayoutManager(layoutManager);

    }
}
