// Stand-in for Banner (2.x API): shows its first image page (no auto-play or swiping); a tap on the page
// tells the listener its data and position.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

public class Banner extends FrameLayout {
    private BannerImageAdapter<?> adapter;
    private OnBannerListener listener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setAdapter(BannerImageAdapter<?> adapter) {
        removeAllViews();
        this.adapter = adapter;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View page = adapter.createPage(this, i);
            final int position = i;
            page.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(this.adapter.getData(position), position);
                }
            });
            page.setVisibility(i == 0 ? VISIBLE : GONE);
            addView(page, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        return this;
    }

    // There is no auto-play to start and stop with the owner.
    public Banner addBannerLifecycleObserver(LifecycleOwner owner) {
        return this;
    }

    public Banner setIndicator(CircleIndicator indicator) {
        indicator.onPageChanged(adapter.getItemCount());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicator, lp);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }
}
