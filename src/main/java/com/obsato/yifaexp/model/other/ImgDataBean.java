package com.obsato.yifaexp.model.other;

import com.obsato.yifaexp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One banner page: the drawable it shows.
 */
public class ImgDataBean {

    public Integer imageRes;

    public ImgDataBean(Integer imageRes) {
        this.imageRes = imageRes;
    }

    /**
     * Pages of the home banner.
     */
    public static List<ImgDataBean> getTestData() {
        List<ImgDataBean> list = new ArrayList<>();
        list.add(new ImgDataBean(R.mipmap.banner1));
        list.add(new ImgDataBean(R.mipmap.banner2));
        list.add(new ImgDataBean(R.mipmap.banner3));
        return list;
    }

    /**
     * Pages of the user centre banner.
     */
    public static List<ImgDataBean> getTestData2() {
        List<ImgDataBean> list = new ArrayList<>();
        list.add(new ImgDataBean(R.mipmap.banner_user1));
        list.add(new ImgDataBean(R.mipmap.banner_user2));
        return list;
    }
}
