/*
 * Builds the user-center screen. onCreateView inflates the layout and lets ButterKnife fill the
 * banner and user-name fields. initView then shows the signed-in user's name and fills the image
 * banner. Taps on the menu rows all reach one onClick method, which switches on the tapped view's
 * id to open another activity, show a short dialog or offer a phone call. The bound fields hold
 * views only after ButterKnife.bind has run, so initView must come after it.
 */
package com.obsato.yifaexp.map.delivergood.navi.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.obsato.yifaexp.MyUserCenter.ChangYongActivity;
import com.obsato.yifaexp.MyUserCenter.MyExpActivity;
import com.obsato.yifaexp.MyUserCenter.MyFeedBackActivity;
import com.obsato.yifaexp.MyUserCenter.MyRecommendNewActivity;
import com.obsato.yifaexp.MyUserCenter.MySettingActivity;
import com.obsato.yifaexp.MyUserCenter.MyWebViewActivity;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.base.BaseFragment;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.model.other.ImgDataBean;
import com.obsato.yifaexp.utils.DialogUtils;
import com.obsato.yifaexp.utils.PhoneCallUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

//我的页面
public class UserCenterFragment extends BaseFragment {

    /**
     * Root of the inflated layout from the latest onCreateView; it is returned to the framework
     * and is also the tree that ButterKnife searches.
     */
    View v;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.tvMainUserName)
    TextView tvMainUserName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing container still lets the layout root's size parameters apply.
        v = inflater.inflate(R.layout.fragment_user_center_new, container, false);
        // Must run before initView, because this call assigns tvMainUserName and banner, which are
        // null until then.
        ButterKnife.bind(this, v);
        initView();
        return v;
    }

    private void initView() {

        // BmobUser returns the cached signed-in user, or null when nobody is signed in; in that
        // case the label keeps whatever text the layout gives it.
        if (BmobUser.getCurrentUser(UserForYifa.class) != null && (tvMainUserName!=null)){
            tvMainUserName.setText(BmobUser.getCurrentUser(UserForYifa.class).getUsername());
        }

        // The banner gets one page for each entry in the list returned by
        // ImgDataBean.getTestData2().
        List<ImgDataBean> bannerData = ImgDataBean.getTestData2();

        // The adapter draws each page by loading the entry's imageRes with Glide. The chained
        // calls tie the banner to this fragment's lifecycle, add a dot indicator and set one tap
        // handler for every page.
        banner.setAdapter(new BannerImageAdapter<ImgDataBean>(bannerData) {
            @Override
            public void onBindView(BannerImageHolder holder, ImgDataBean data, int position, int size) {
                // RoundedCorners(18) rounds the loaded bitmap's corners with an 18-pixel radius
                // before it goes into the page's ImageView.
                Glide.with(holder.itemView)
                        .load(data.imageRes)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(18))).into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getActivity()))
                .setOnBannerListener(new OnBannerListener() {
                    // The urls and title extras are the keys MyWebViewActivity reads; the privacy
                    // and time-limit rows below pass the same two keys.
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // every banner page opens the invitation page
                        startActivity(new Intent().setClass(getActivity(), MyWebViewActivity.class).putExtra("urls","http://invite.example/html/invider/invide_driver.html").putExtra("title","诚邀加入"));
                    }
                });
    }

    /**
     * All 17 ids listed here must exist in fragment_user_center_new, because the binding class
     * looks each one up as a required view.
     */
    @OnClick({R.id.ivUserCenterSetting, R.id.llMapIndexMenuPrivate, R.id.llUserCenterShouhuo,
            R.id.tvMapIndexMenuJiFen, R.id.llUserCenterTuijian, R.id.llUserCenterShiXiao,
            R.id.tvMapIndexMenufenxiangyoujiang, R.id.llUserCenterLianxi, R.id.tvMapIndexMenuXiaoXi,
            R.id.tvMapIndexMenuFankui, R.id.llMapIndexMenuAddress, R.id.llUserCenterJifen,
            R.id.llMapIndexMenuQianbao, R.id.llMapIndexMenuSheZhi, R.id.tvMapIndexMenuQianbao,
            R.id.tvMapIndexMenuWoDe,R.id.llUserCenterLianxiKeFu})
    void onClick(View view) {
        // Some ids share a branch: the settings icon and the settings row both open
        // MySettingActivity, and the two wallet ids both open MyRecommendNewActivity.
        switch (view.getId()) {
            case R.id.ivUserCenterSetting:
            case R.id.llMapIndexMenuSheZhi: {
                startActivity(new Intent().setClass(getActivity(), MySettingActivity.class));
            }
            break;


            // Shows a notice only and opens no page.
            case R.id.llUserCenterTuijian: {
                DialogUtils.showSuccessDialog(getActivity(), "推荐功能仅在特殊时段开放，请留意官网...");
            }
            break;

            case R.id.llUserCenterShiXiao: {
                // Loads a page bundled in the app's assets, not one from the network, in the same
                // web view activity.
                startActivity(new Intent().setClass(getActivity(), MyWebViewActivity.class).putExtra("urls","file:///android_asset/shixiaoshuoming.html").putExtra("title","时效说明"));
            }
            break;

            case R.id.llUserCenterLianxi: {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to press call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:13800000000"));
                startActivity(intent);
            }
            break;

            case R.id.llUserCenterShouhuo: {
                startActivity(new Intent().setClass(getActivity(), MyExpActivity.class));
            }
            break;

            case R.id.llUserCenterJifen: {
                // Shows a fixed "no points" message instead of opening a page.
                DialogUtils.showSuccessDialog(getActivity(), "暂无积分");
            }
            break;

            case R.id.tvMapIndexMenuWoDe: {

            }
            break;

            case R.id.tvMapIndexMenuJiFen: {

            }
            break;


            case R.id.tvMapIndexMenufenxiangyoujiang: {

            }
            break;


            case R.id.tvMapIndexMenuXiaoXi: {
                // Shows a fixed "no coupons" message.
                DialogUtils.showSuccessDialog(getActivity(), "暂无优惠券");
            }
            break;

            case R.id.tvMapIndexMenuQianbao:
            case R.id.llMapIndexMenuQianbao: {
                startActivity(new Intent().setClass(getActivity(), MyRecommendNewActivity.class));
            }
            break;

            case R.id.tvMapIndexMenuFankui: {
                startActivity(new Intent().setClass(getActivity(), MyFeedBackActivity.class));
            }
            break;

            case R.id.llMapIndexMenuAddress: {
                startActivity(new Intent().setClass(getActivity(), ChangYongActivity.class));

            }
            break;

            case R.id.llMapIndexMenuPrivate: {
                // Loads the privacy agreement over the network in the web view activity.
                startActivity(new Intent().setClass(getActivity(), MyWebViewActivity.class).putExtra("urls","http://privacy.example/hwprivate20230301.html").putExtra("title","隐私协议"));
            }
            break;

            case R.id.llUserCenterLianxiKeFu:{
                // The customer-service row asks for confirmation first, so a stray tap cannot
                // start a call.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("确认拨打吗？");
                builder.setTitle("提示");

                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button reaches PhoneCallUtils.call, with the number
                        // and the hosting activity.
                        PhoneCallUtils.call("13800000000", getActivity());
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // 监听取消按钮
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                // create() builds the dialog from the builder settings above, and show() displays
                // it.
                builder.create().show();
            }
                break;
        }

    }
}
