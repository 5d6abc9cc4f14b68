/*
 * Shows the transport history of one goods item as a timeline list. onCreate gives the
 * RecyclerView a linear layout manager, then initView sets the title and calls setDataListItems.
 * That method reads the "good" extra and queries the Bmob GoodTravelInfo records whose goodIds
 * equals the item's objectId, newest update first. It maps each record to a TimeLineModel row and
 * attaches the adapter only inside the query callback, so the list stays empty if the extra is
 * missing or the query fails.
 */
package com.obsato.yifaexp.MyUserCenter;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.obsato.yifaexp.MyUserCenter.timeline.TimeLineAdapter;
import com.obsato.yifaexp.MyUserCenter.timeline.model.OrderStatus;
import com.obsato.yifaexp.MyUserCenter.timeline.model.Orientation;
import com.obsato.yifaexp.MyUserCenter.timeline.model.TimeLineModel;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.model.GoodTravelInfo;
import com.obsato.yifaexp.model.GoodsForYifa;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GoodTravelActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * Rows accumulate here across the callback loop; the list is only appended to and never
     * cleared.
     */
    private List<TimeLineModel> mDataList = new ArrayList<>();
    /**
     * Drives both the layout manager direction and the adapter's orientation argument; it is fixed
     * at VERTICAL, so the vertical branch is the one taken.
     */
    private Orientation mOrientation = Orientation.VERTICAL;
    private boolean mWithLinePadding = true;
    private TimeLineAdapter mTimeLineAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_timeline);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(getLinearLayoutManager());
        mRecyclerView.setHasFixedSize(true);
        initView();
    }

    /**
     * Maps the timeline orientation to the matching LinearLayoutManager constant; neither branch
     * reverses the layout.
     */
    private LinearLayoutManager getLinearLayoutManager() {
        if(mOrientation == Orientation.HORIZONTAL) {
            return new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        } else {
            return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        }
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView)findViewById(R.id.title)).setText("货物轨迹");
        setDataListItems();
    }
    private void setDataListItems(){

        BmobQuery<GoodTravelInfo> query = new BmobQuery<GoodTravelInfo>();
        GoodsForYifa good = null;
        try{
            // The cast sits inside the try so that a wrong-typed extra becomes null instead of
            // crashing; an absent extra already yields null.
            good = (GoodsForYifa)getIntent().getSerializableExtra("good");
        }catch (Exception e){
            good = null;
            e.printStackTrace();
        }
        if(good==null) return;

        // Restricts the query to records whose goodIds column equals the selected item's objectId.
        query.addWhereEqualTo("goodIds",good.getObjectId());

        // The leading "-" sorts descending, so the newest updated record becomes the first row.
        query.order("-updatedAt");
        query.findObjects(new FindListener<GoodTravelInfo>() {
            @Override
            public void done(List<GoodTravelInfo> list, BmobException e) {
                if(e ==null){
                    SimpleDateFormat sdf = new SimpleDateFormat("yy年MM月dd日 aHH:mm");
                    for(GoodTravelInfo travelInfo: list){
                        // Status maps to the dot state: 0 gives INACTIVE, 1 to 15 (and any
                        // negative value) give ACTIVE, and 16 or more give COMPLETED, so 7 is
                        // ACTIVE and 20 is COMPLETED.
                        if(travelInfo.getGoodTransportStatus()==0){
                            mDataList.add(new TimeLineModel(travelInfo.getContent(), travelInfo.getTimeStr(), OrderStatus.INACTIVE));
                        }else if(travelInfo.getGoodTransportStatus()<=15){
                            mDataList.add(new TimeLineModel(travelInfo.getContent(), travelInfo.getTimeStr(), OrderStatus.ACTIVE));
                        }else {
                            mDataList.add(new TimeLineModel(travelInfo.getContent(), travelInfo.getTimeStr(), OrderStatus.COMPLETED));
                        }
                    }
                    // The adapter is built once, after the whole result has been mapped, so it
                    // sees every row in query order.
                    mTimeLineAdapter = new TimeLineAdapter(mDataList, mOrientation, mWithLinePadding);
                    mRecyclerView.setAdapter(mTimeLineAdapter);
                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
