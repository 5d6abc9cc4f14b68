// Stand-in for EasyNavigationBar (1.x API): a pager of the given fragments, all created at build(),
// above a row of tabs (icon + title); a tap asks the listener, then shows that tab's fragment; with
// canScroll(true) a swipe turns the pager too, and the tabs follow it.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.next.easynavigation.constant.Anim;

import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    private static final int NORMAL_TEXT_COLOR = 0xff666666;
    private String[] titles;
    private int[] normalIcons;
    private int[] selectIcons;
    private List<Fragment> fragments;
    private int iconSize = 20;
    private FragmentManager fragmentManager;
    private int selectTextColor = 0xff333333;
    private OnTabClickListener tabClickListener;
    private ViewPager pager;
    private LinearLayout tabs;
    private boolean canScroll;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] titles) {
        this.titles = titles;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] icons) {
        normalIcons = icons;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] icons) {
        selectIcons = icons;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar iconSize(int dp) {
        iconSize = dp;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fm) {
        fragmentManager = fm;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        selectTextColor = color;
        return this;
    }

    public EasyNavigationBar canScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    public EasyNavigationBar anim(Anim anim) {
        return this;
    }

    public void onTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public EasyNavigationBar build() {
        removeAllViews();
        // The fragments join the hosting activity's manager when there is one, so they follow its lifecycle.
        FragmentManager fm = getContext() instanceof FragmentActivity
                ? ((FragmentActivity) getContext()).getSupportFragmentManager() : fragmentManager;
        pager = new ViewPager(getContext(), null) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return canScroll && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return canScroll && super.onTouchEvent(ev);
            }
        };
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        pager.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        tabs = new LinearLayout(getContext());
        tabs.setBackgroundColor(Color.WHITE);
        addView(tabs, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, (int) (5 * dp), 0, (int) (5 * dp));
            int size = (int) (iconSize * dp);
            tab.addView(new ImageView(getContext()), size, size);
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(12);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (tabClickListener == null || !tabClickListener.onTabClickEvent(v, position)) {
                    select(position);
                }
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(0);
        return this;
    }

    private void select(int position) {
        pager.setCurrentItem(position);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabs.getChildAt(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(i == position ? selectIcons[i] : normalIcons[i]);
            ((TextView) tab.getChildAt(1)).setTextColor(i == position ? selectTextColor : NORMAL_TEXT_COLOR);
        }
    }

    public interface OnTabClickListener {
        boolean onTabClickEvent(View view, int position);
    }
}
