/*
 * Shows the user's shipping records as four tabbed pages, each an OrderFragment built with the
 * search type at the same index in SearchType. onCreate binds the tab bar and pager through
 * ButterKnife, builds the fragments in initView, and only then wires the pager adapter and tab
 * listeners in tl_3, because the adapter reads mFragments. The tab bar and the pager follow each
 * other in both directions. While the activity lives, a "refereshOrder" broadcast is received and
 * passed to initData.
 */
package com.obsato.yifaexp.MyUserCenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.adapter.MyJourneyAdapter;
import com.obsato.yifaexp.map.delivergood.navi.fragment.inside.OrderFragment;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class MyJourneyActivity extends FragmentActivity {

    @BindView(R.id.tl_3)
    SegmentTabLayout tl3;
    @BindView(R.id.vp_2)
    ViewPager vp2;
    ListView lvMyJourney=null;
    /**
     * Tab titles; index i pairs with SearchType[i], and the loop in initView runs over this
     * array's length, so SearchType must be at least as long.
     */
    private String[] mTitles_3 = {"全部", "运输中","已完成","已取消" };
    MyJourneyAdapter adapter;
    /**
     * Value handed to OrderFragment.getInstance for the tab at the same index.
     */
    private int[] SearchType={99,66,4,0};
    public static GoodsForYifa goodTemp;
    private View mDecorView;
    OrderStatusChangeReceiver orderStatusChangeReceiver;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_journey);
        // Must come before initView and tl_3, which use tl3 and vp2; ButterKnife fills those
        // fields through MyJourneyActivity_ViewBinding.
        ButterKnife.bind(this);
        initView();
        initData();
        initBroad();
        tl_3();

    }

    public  void initView() {
        ((TextView)findViewById(R.id.title)).setText("发货记录");
        // Dark status-bar icons and a hidden navigation bar for this screen.
        ImmersionBar.with(this)
                .statusBarDarkFont(true).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        findViewById(R.id.imgvPoiTitleBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 返回，与finish效果相同

                finish();
            }
        });

        mDecorView = getWindow().getDecorView();
        // One fragment per tab; for example the second tab, 运输中, gets
        // OrderFragment.getInstance(66).
        for (int i = 0; i <mTitles_3.length; i++) {
            mFragments.add(OrderFragment.getInstance( SearchType[i]));
        }

    }

    void initBroad(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("refereshOrder");
        orderStatusChangeReceiver = new OrderStatusChangeReceiver();
        registerReceiver(orderStatusChangeReceiver, filter);//注册广播监听者
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initBroad so the receiver does not outlive the activity.
        unregisterReceiver(orderStatusChangeReceiver);
    }
    private void tl_3() {
        // The adapter reads mFragments, which initView has already filled by this point.
        vp2.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tl3.setTabData(mTitles_3);
        tl3.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager, and onPageSelected moves the tab back for swipes, so
                // both always show the same index.
                vp2.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vp2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tl3.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the first tab, 全部.
        vp2.setCurrentItem(0);

    }
    private void initData(){

    }
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count follows mFragments, which holds four pages after initView.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from mTitles_3 at the same index as the page.
            return mTitles_3[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
    private class OrderStatusChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Only the refereshOrder action is passed on to initData.
            if (intent.getAction().equals("refereshOrder")) {
                initData();
            }        }
    }
}
