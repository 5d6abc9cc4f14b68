package com.obsato.yifaexp;

import static com.obsato.yifaexp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obsato.yifaexp.map.Config;
import com.obsato.yifaexp.model.DisCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.v3.datatype.BmobGeoPoint;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

/** 首页's two prices, from IndexFragment's chain, against its formulas recomputed here. */
@RunWith(RobolectricTestRunner.class)
public class QuoteTest {
    static final double[] CHANGZHOU = {31.8107, 119.974}, XUZHOU = {34.266, 117.215}, SHANGHAI = {31.2495, 121.4555},
            BEIJING = {39.9087, 116.3975}, GUANGZHOU = {23.149, 113.257};

    /** Great-circle metres on a 6371 km sphere, as the route service answers, in its float. */
    static float m(double[] a, double[] b) {
        double h = Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2) + Math.cos(Math.toRadians(a[0]))
                * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
        return (float) (2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** IndexFragment's formulas as written; the pickup and delivery fees carry over between quotes. */
    static final class Quote {
        String cheChang;
        float km;
        double dan, big, small, wuliu, zx, quhuo, songhuo;

        void of(double[] a, double[] b, double w, double v, double[] ca, double[] cb) {
            boolean heavy = v / w < 3.5;
            if (v <= 12 && w <= 3.6) {
                cheChang = "4米2";
                dan = heavy ? 0.6 : 0.15;
            } else if (v < 24 && w <= 6) {
                cheChang = "6米8";
                dan = heavy ? 0.4 : 0.1;
            } else if (v < 45 && w <= 15.1) {
                cheChang = "9米6";
                dan = heavy ? 0.3 : 0.1;
            } else if (v < 60 && w <= 20) {
                cheChang = "13米";
                dan = heavy ? 0.24 : 0.07;
            } else {
                cheChang = "17米5";
                dan = heavy ? 0.21 : 0.05;
            }
            float d = m(a, b) * 1.04F;
            km = d / 1000;
            double x = heavy ? w : v, D = (double) d / 1000;
            boolean isBig = x > (heavy ? (km < 300 ? 1 : km < 600 ? 2 : km <= 1500 ? 5 : 10)
                    : (km < 300 ? 3.5 : km < 600 ? 7 : km <= 1500 ? 17 : 50));
            big = dan * x * d / 1000.0 + 25;
            double[] sc = ca != null && D > 300 ? ca : a, ec = cb != null && D > 300 ? cb : b;
            double sd = m(a, sc), ed = m(b, ec), cc = m(sc, ec);
            double coef = heavy ? (w <= 1 ? 1.8 + (1 - w) * 1.2121212121212122 : w < 10 ? 0.9 + (10 - w) * 0.1 : 0.9 * w) * w
                    : (v <= 3.5 ? (1.8 + (3.5 - v) * 0.3438395415472779) / 3.5
                    : v < 35 ? (0.9 + (35 - v) * 0.02857142857142857) / 3.5 : 0.9 * v / 3.5) * v;
            wuliu = D < 600 ? (1 - 0.001111111f * D) * D * coef
                    : D < 1000 ? (0.3333f - 0.000158f * (D - 600)) * D * coef : 0.26f * cc / 1000 * coef;
            zx = heavy ? w * 20 : v * 7;
            quhuo = fee(sd, quhuo, heavy, w, v);
            songhuo = fee(ed, songhuo, heavy, w, v);
            double total = wuliu + zx + quhuo + songhuo, all = (sd + zx + ed + cc) / 1000;
            total *= all < 1000 ? 1 : all < 1500 ? 0.95 : 0.9;
            small = total * (isBig ? 1.006 : 1.1);
        }

        double fee(double dist, double last, boolean heavy, double w, double v) {
            if (dist / 1000 <= 5) {
                return last * (heavy ? 36 : 11) / 1000;
            }
            return Math.min(79, Math.max(12, heavy ? w * 36 : v * 11))
                    + (dist / 1000 - 5) * ((heavy ? w : v) > 3.5 ? 3.5 : w) * dan;
        }
    }

    static double price(int id) {
        return Double.parseDouble(text(id).replace("元", ""));
    }

    /** The amount on the breakdown line after this label. */
    static double part(String label) {
        String shown = dialogText();
        int at = shown.indexOf(label + "\n") + label.length() + 1;
        return Double.parseDouble(shown.substring(at, shown.indexOf('\n', at)).replaceAll("[¥元 ]", ""));
    }

    /** Hands 首页 a goods result for these places and goods, as the address and goods screens leave them. */
    static void quote(Activity home, double[] a, double[] b, double w, double v) {
        Config c = Config.getInstance();
        c.gpsAddStart = new BmobGeoPoint(a[1], a[0]);
        c.gpsAddFinish = new BmobGeoPoint(b[1], b[0]);
        c.ExpHuoWeight = w;
        c.ExpHuoTiji = v;
        home.findViewById(R.id.llDeliverGoodIndexHuoInfo).performClick();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(home).receiveResult(asked, 1333, new Intent().putExtra("tempHuoInfoStr", v + "方 " + w + "吨"));
        follow();
    }

    @Before
    public void freshDraft() {
        Config.getInstance().clearInfo();
    }

    @Test
    public void bothPricesForTwoPlacesAndGoodsThenSelectionAndOwnPrice() {
        launch();
        Activity home = signIn("13912345678");
        AddressTest.open(home, R.id.llHuoConfirmSendNewStartUserInfo);
        click("确认发货信息");
        back(home);
        AddressTest.open(home, R.id.llHuoConfirmSendNewEndUserInfo);
        AddressTest.pickTip("徐州", "徐州站");
        click("确认收货信息");
        back(home);
        AddressTest.open(home, R.id.llDeliverGoodIndexHuoInfo);
        type(top.findViewById(R.id.tvHuoInfoLeixingXuanze), "电器");
        click("纸  箱");
        GoodsTest.amount(R.id.avViewWeight, "2");
        GoodsTest.amount(R.id.avViewVolume, "10");
        click("确定");
        back(home);

        Quote q = new Quote();
        q.of(CHANGZHOU, XUZHOU, 2, 10, null, null);
        assertEquals(q.big, price(R.id.tvPricePricePin), 0.006);
        assertEquals(q.small, price(R.id.tvPricePriceYouXiang), 0.006);
        Config c = Config.getInstance();
        assertEquals(q.big, c.allPrice, 1e-6);
        click("费用明细");
        assertEquals(q.big, part("关闭"), 0.006);
        assertTrue(dialogText().contains(String.format("%.1f 公里", q.km)));
        assertFalse(dialogText().contains("物流费"));

        top.findViewById(R.id.rlIndexYouXiang).performClick();
        assertTrue(c.isYouXiang);
        assertEquals(q.small, c.allPrice, 1e-6);
        top.findViewById(R.id.tvPricePriceYouXiang).performClick();
        assertEquals(q.wuliu + q.zx, part("物流费"), 0.006);
        assertEquals(0, part("取货费"), 0);
        assertEquals(0, part("送货费"), 0);
        top.findViewById(R.id.rlIndexZhuanXiang).performClick();
        assertFalse(c.isYouXiang);
        assertEquals(q.big, c.allPrice, 1e-6);

        click("自己出价");
        assertTrue(c.isUserPrice && top.findViewById(R.id.etDelieverGoodPrice).isEnabled());
        Application app = RuntimeEnvironment.getApplication();
        type(top.findViewById(R.id.etDelieverGoodPrice), "12..5");
        top.findViewById(R.id.tvDeliverGoodConfirm).performClick();
        assertEquals("请输入正确的报价", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        type(top.findViewById(R.id.etDelieverGoodPrice), "800");
        top.findViewById(R.id.tvDeliverGoodConfirm).performClick();
        assertEquals(800, c.userPrice, 0);
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void truckTiersAndDistanceBands() {
        launch();
        Activity home = signIn("13912345678");
        Quote q = new Quote();
        Object[][] cases = {
                {CHANGZHOU, SHANGHAI, 2.0, 10.0, "4米2"}, {CHANGZHOU, SHANGHAI, 3.6, 12.0, "4米2"},
                {CHANGZHOU, SHANGHAI, 5.0, 10.0, "6米8"}, {CHANGZHOU, SHANGHAI, 10.0, 30.0, "9米6"},
                {CHANGZHOU, SHANGHAI, 4.0, 50.0, "13米"}, {CHANGZHOU, SHANGHAI, 25.0, 30.0, "17米5"},
                {CHANGZHOU, SHANGHAI, 1.0, 1.0, "4米2"}, {CHANGZHOU, SHANGHAI, 0.5, 3.0, "4米2"},
                {XUZHOU, SHANGHAI, 1.5, 3.0, "4米2"}, {XUZHOU, BEIJING, 6.0, 8.0, "6米8"},
                {XUZHOU, BEIJING, 0.8, 16.0, "6米8"}, {SHANGHAI, BEIJING, 2.0, 20.0, "6米8"},
                {BEIJING, GUANGZHOU, 12.0, 20.0, "9米6"}, {BEIJING, GUANGZHOU, 3.0, 55.0, "13米"}};
        for (Object[] k : cases) {
            quote(home, (double[]) k[0], (double[]) k[1], (Double) k[2], (Double) k[3]);
            q.of((double[]) k[0], (double[]) k[1], (Double) k[2], (Double) k[3], null, null);
            String name = k[2] + "t " + k[3] + "m3";
            assertEquals(name, k[4], Config.getInstance().cheChang);
            assertEquals(name, q.cheChang, Config.getInstance().cheChang);
            assertEquals(name, q.big, price(R.id.tvPricePricePin), 0.006);
            assertEquals(name, q.small, price(R.id.tvPricePriceYouXiang), 0.006);
        }
    }

    static void centre(double lat, double lng) {
        DisCenter centre = new DisCenter();
        centre.setLanLng(new BmobGeoPoint(lng, lat));
        centre.save(new SaveListener<String>() {
            @Override
            public void done(String id, BmobException e) {
            }
        });
    }

    @Test
    public void distributionCentresWithin30kmOfAnEndTakePartInTheYouXiangPrice() {
        launch();
        Activity home = signIn("13912345678");
        double[] near = {31.95, 119.974}, nearer = {31.92, 120.01}, far = {34.63, 117.215};
        centre(near[0], near[1]);
        centre(nearer[0], nearer[1]);
        centre(far[0], far[1]);
        follow();
        Quote q = new Quote();
        quote(home, CHANGZHOU, XUZHOU, 2, 10);
        q.of(CHANGZHOU, XUZHOU, 2, 10, nearer, null);
        assertTrue(q.quhuo > 12);
        assertEquals(q.small, price(R.id.tvPricePriceYouXiang), 0.006);
        top.findViewById(R.id.rlIndexYouXiang).performClick();
        top.findViewById(R.id.tvPricePriceYouXiang).performClick();
        assertEquals(q.quhuo, part("取货费"), 0.006);
        assertEquals(0, part("送货费"), 0);
        // under 300 km the centres are left out; the pickup fee kept from the last quote shrinks
        quote(home, CHANGZHOU, SHANGHAI, 2, 10);
        q.of(CHANGZHOU, SHANGHAI, 2, 10, nearer, null);
        assertEquals(q.small, price(R.id.tvPricePriceYouXiang), 0.006);
    }
}
