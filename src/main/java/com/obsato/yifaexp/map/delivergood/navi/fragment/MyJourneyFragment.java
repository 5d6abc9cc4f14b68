/*
 * Shows orders split across four tabs, each an OrderFragment built with its own search type code.
 * onCreateView inflates and binds the layout, then initView builds the page fragments, initBroad
 * registers a receiver for the "refereshOrder" broadcast, and tl_3 connects the segment tabs to
 * the ViewPager in both directions. The receiver is registered on the host activity and
 * unregistered in onDestroy. When that broadcast arrives, the fragment only calls initData, which
 * writes a log line.
 */
package com.obsato.yifaexp.map.delivergood.navi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.adapter.MyJourneyAdapter;
import com.obsato.yifaexp.map.base.BaseFragment;
import com.obsato.yifaexp.map.delivergood.navi.fragment.inside.OrderFragment;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.utils.LogUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class MyJourneyFragment extends BaseFragment {

    View v;
    @BindView(R.id.tl_3)
    SegmentTabLayout tl3;
    @BindView(R.id.vp_2)
    ViewPager vp2;
    MyJourneyAdapter adapter;
    ListView lvMyJourney = null;
    public static GoodsForYifa goodTemp;

    private View mDecorView;
    /**
     * Parallel to SearchType: tab i gets OrderFragment.getInstance(SearchType[i]), e.g. index 2,
     * "已完成", gets code 4. Both arrays must keep the same length.
     */
    private String[] mTitles_3 = {"全部", "运输中", "已完成", "已取消"};
    OrderStatusChangeReceiver orderStatusChangeReceiver;
    private int[] SearchType = {99, 66, 4, 0};
    public ArrayList<OrderFragment> mFragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_my_journey, container, false);
        ButterKnife.bind(this, v);
        // initView must run before tl_3, because the pager adapter takes its page count from
        // mFragments; if the list were still empty, the pager would show no pages.
        initView();
        initBroad();
        tl_3();
        invisibleBack(v);
        return v;
    }

    private void initData() {
        LogUtils.e("1111111111   initData");
    }

    public void initView() {
        ((TextView) v.findViewById(R.id.title)).setText("发货记录");
        ImmersionBar.with(this).statusBarDarkFont(true).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        v.findViewById(R.id.imgvPoiTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity rather than popping this fragment.
                getActivity().finish();
            }
        });
        mDecorView = getActivity().getWindow().getDecorView();
        // Clearing first means a recreated view rebuilds the four pages instead of adding four
        // more.
        mFragments.clear();
        for (int i = 0; i < mTitles_3.length; i++) {
            mFragments.add(OrderFragment.getInstance(SearchType[i]));
        }
    }

    void initBroad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refereshOrder");
        orderStatusChangeReceiver = new OrderStatusChangeReceiver();
        // Registered with the activity, not the fragment, so the matching unregisterReceiver in
        // onDestroy must also go through getActivity().
        getActivity().registerReceiver(orderStatusChangeReceiver, intentFilter);
    }

    private class OrderStatusChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is in the filter, so in practice every delivered intent passes this
            // check.
            if (intent.getAction().equals("refereshOrder")) {
                initData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initBroad.
        getActivity().unregisterReceiver(orderStatusChangeReceiver);
    }

    private void tl_3() {
        // Copied into a final local so the anonymous listeners below can use it.
        final ViewPager vp_3 = vp2;
        vp_3.setAdapter(new MyJourneyFragment.MyPagerAdapter(getChildFragmentManager()));
        tl3.setTabData(mTitles_3);
        // Tab taps move the pager, and the page listener below moves the tab back, so the two stay
        // in step whether the user taps or swipes.
        tl3.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_3.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        vp_3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        // Opens on the first tab, "全部", code 99.
        vp_3.setCurrentItem(0);
    }

    /**
     * Reads the outer fragment's lists directly: the page count comes from mFragments and the
     * titles from mTitles_3, so an index past the titles array would throw in getPageTitle.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles_3[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
