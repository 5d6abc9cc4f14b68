/*
 * Hosts the app's four main screens behind a bottom navigation bar. onCreate sets the layout
 * first, then initTabBar builds one fragment per tab and passes the titles, two icon sets,
 * fragments and the support fragment manager to the EasyNavigationBar in a single builder chain.
 * The bar then switches between those fragments itself.
 */
package com.obsato.yifaexp.map.delivergood.navi;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.base.BaseFragementActivity;
import com.obsato.yifaexp.map.delivergood.navi.fragment.IndexFragment;
import com.obsato.yifaexp.map.delivergood.navi.fragment.MessageFragment;
import com.obsato.yifaexp.map.delivergood.navi.fragment.MyJourneyFragment;
import com.obsato.yifaexp.map.delivergood.navi.fragment.UserCenterFragment;
import com.next.easynavigation.constant.Anim;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class NaviMainActivity extends BaseFragementActivity {
    /**
     * Parallel by index with normalIcon, selectIcon and fragments: tab i shows tabText[i], the
     * icons at i and fragment i, so all four must keep the same length and order.
     */
    private String[] tabText = {"首页","订单", "消息", "我的"};
    //正常状态Icon
    private int[] normalIcon = {R.mipmap.b9t, R.mipmap.auf, R.mipmap.af0, R.mipmap.aub};
    //选中状态icon
    private int[] selectIcon = {R.mipmap.b9u, R.mipmap.aug, R.mipmap.af1, R.mipmap.auc};
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTabBar, because findViewById there returns null until
        // the navigationBar view exists.
        setContentView(R.layout.activity_index_navi);
        initTabBar();
        initView();
    }

    private void initTabBar() {
        EasyNavigationBar navigationBar = findViewById(R.id.navigationBar); //自定义底部导航条

        // Add order decides which fragment each tab opens: index 0 for the first title, index 1
        // for the second, and so on.
        fragments.add(new IndexFragment());
        fragments.add(new MyJourneyFragment());
        fragments.add(new MessageFragment());
        fragments.add(new UserCenterFragment());

        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .iconSize(25)
                .fragmentManager(getSupportFragmentManager())
                .selectTextColor(Color.parseColor("#df6a1a"))
                .canScroll(true)
                .anim(Anim.ZoomIn)
                .build();


        // Returns false for every position and adds no handling of its own.
        navigationBar.onTabClickListener(new EasyNavigationBar.OnTabClickListener() {
            @Override
            public boolean onTabClickEvent(View view, int position) {
                return false;
            }
        });
    }

    /**
     * Base-class hook left empty here; all view setup happens in initTabBar.
     */
    @Override
    public void initView() {

    }
}
