// Stand-in for Banner's image adapter: one full-size ImageView page per item, filled by onBindView.
package com.youth.banner.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public abstract class BannerImageAdapter<T> {
    private final List<T> datas;

    public BannerImageAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract void onBindView(BannerImageHolder holder, T data, int position, int size);

    public int getItemCount() {
        return datas.size();
    }

    public T getData(int position) {
        return datas.get(position);
    }

    public View createPage(ViewGroup parent, int position) {
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BannerImageHolder holder = new BannerImageHolder(image);
        onBindView(holder, datas.get(position), position, datas.size());
        return holder.itemView;
    }
}
