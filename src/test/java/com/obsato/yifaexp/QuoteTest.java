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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.v3.datatype.BmobGeoPoint;

/**
 * 首页's two prices, from IndexFragment's chain, against figures worked out by hand. Distances: the route
 * stand-in answers the great-circle distance s; the quote stretches it to d = s × 1.04.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteTest {
    static final double[] CHANGZHOU = {31.8107, 119.974}, XUZHOU = {34.266, 117.215}, SHANGHAI = {31.2495, 121.4555},
            BEIJING = {39.9087, 116.3975}, GUANGZHOU = {23.149, 113.257};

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
    public void bothPricesForTwoPlacesAndGoodsThenSelectionAndOwnPrice() throws Exception {
        launch();
        LegacyConfirmTest.seed("DisCenter", "{}"); // no centres here: the centre test prices them on this route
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

        // 常州→徐州: s 375.038 km, d 390.040 km; 10 m³ / 2 t ≥ 3.5 is light goods, priced by volume;
        // 4米2 (≤ 12 m³, ≤ 3.6 t) at 0.15 元 a m³·km.
        // 拼车: 0.15 × 10 × 390.040 + 25 = 610.06; 10 m³ > 7 (300-600 km) is a big load, taxed × 1.006: 613.72
        // 优享: volume coefficient (0.9 + (35 − 10) × 0.0285714) / 3.5 × 10 = 4.612245;
        //   物流 (1 − 0.001111111 × 390.040) × 390.040 × 4.612245 = 1019.33; 装卸 10 × 7 = 70; no centres,
        //   so the pickup fee is its loading charge alone, 70, and no delivery fee; a big load, × 1.006:
        //   (1019.33 + 70 + 70) × 1.006 = 1166.29
        assertEquals(613.72, price(R.id.tvPricePricePin), 0.005);
        assertEquals(1166.29, price(R.id.tvPricePriceYouXiang), 0.005);
        Config c = Config.getInstance();
        assertEquals(613.72, c.allPrice, 0.005);
        click("费用明细");
        assertEquals(613.72, part("关闭"), 0.005);
        assertTrue(dialogText().contains("390.0 公里"));
        assertFalse(dialogText().contains("物流费"));

        top.findViewById(R.id.rlIndexYouXiang).performClick();
        assertTrue(c.isYouXiang);
        assertEquals(1166.29, c.allPrice, 0.005);
        top.findViewById(R.id.tvPricePriceYouXiang).performClick();
        assertEquals(1089.33, part("物流费"), 0.005);
        assertEquals(70, part("取货费"), 0.005);
        assertEquals(0, part("送货费"), 0);
        top.findViewById(R.id.rlIndexZhuanXiang).performClick();
        assertFalse(c.isYouXiang);
        assertEquals(613.72, c.allPrice, 0.005);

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
    public void truckTiersAndDistanceBands() throws Exception {
        launch();
        LegacyConfirmTest.seed("DisCenter", "{}"); // the tiers are priced without the centres
        Activity home = signIn("13912345678");
        // One case a truck and a distance band; no centres, so the pickup fee is the loading charge again, no delivery fee.
        // 4米2, d < 300: 常州→上海 s 153.655, d 159.801 km; 3 m³ / 0.5 t light at 0.15;
        //   拼车 (0.15 × 3 × 159.801 + 25) × 1.1 = 106.60; volume coefficient (1.8 + 0.5 × 0.3438395) / 3.5 × 3 = 1.690217;
        //   物流 (1 − 0.001111111 × 159.801) × 159.801 × 1.690217 = 222.14; 装卸 3 × 7 = 21;
        //   3 m³ ≤ 3.5 is no big load, × 1.1: (222.14 + 21 + 21) × 1.1 = 290.55
        // 6米8, 300-600: 徐州→上海 s 519.272, d 540.042; 10 m³ / 5 t heavy, by weight, at 0.4;
        //   拼车 (0.4 × 5 × 540.042 + 25) × 1.006 = 1111.72; weight coefficient (0.9 + (10 − 5) × 0.1) × 5 = 7;
        //   物流 (1 − 0.001111111 × 540.042) × 540.042 × 7 = 1511.94; 装卸 5 × 20 = 100;
        //   5 t > 2, × 1.006: 1711.94 × 1.006 = 1722.21
        // 9米6, 600-1000: 徐州→北京 s 631.607, d 656.871; 30 m³ / 10 t heavy at 0.3;
        //   拼车 (0.3 × 10 × 656.871 + 25) × 1.006 = 2007.59; weight coefficient 0.9 × 10 × 10 = 90;
        //   物流 (0.3333 − 0.000158 × (656.871 − 600)) × 656.871 × 90 = 19172.94; 装卸 200;
        //   10 t > 5, × 1.006: 19572.94 × 1.006 = 19690.38
        // 13米, 1000-1500: 上海→北京 s 1065.495, d 1108.115; 50 m³ / 4 t light at 0.07;
        //   拼车 (0.07 × 50 × 1108.115 + 25) × 0.95 × 1.006 = 3730.48; volume coefficient 0.9 × 50 / 3.5 × 50 = 642.857143;
        //   物流 over 1000 km goes by s: 0.26 × 1065.495 × 642.857143 = 178089.893 (0.26 a float,
        //   0.2599999905); 装卸 350; s ≥ 1000, × 0.95; 50 m³ > 17, × 1.006: 178789.893 × 0.95 × 1.006 = 170869.50
        // 17米5, > 1500: 北京→广州 s 1886.855, d 1962.330; 30 m³ / 25 t heavy at 0.21;
        //   拼车 (0.21 × 25 × 1962.330 + 25) × 0.9 × 1.006 = 9350.27; weight coefficient 0.9 × 25 × 25 = 562.5;
        //   物流 0.26 × 1886.855 × 562.5 = 275952.588; 装卸 500; s ≥ 1500, × 0.9; 25 t > 10, × 1.006:
        //   276952.588 × 0.9 × 1.006 = 250752.87
        Object[][] cases = {
                {CHANGZHOU, SHANGHAI, 0.5, 3.0, "4米2", 106.60, 290.55},
                {XUZHOU, SHANGHAI, 5.0, 10.0, "6米8", 1111.72, 1722.21},
                {XUZHOU, BEIJING, 10.0, 30.0, "9米6", 2007.59, 19690.38},
                {SHANGHAI, BEIJING, 4.0, 50.0, "13米", 3730.48, 170869.50},
                {BEIJING, GUANGZHOU, 25.0, 30.0, "17米5", 9350.27, 250752.87}};
        for (Object[] k : cases) {
            quote(home, (double[]) k[0], (double[]) k[1], (Double) k[2], (Double) k[3]);
            assertEquals(k[4], Config.getInstance().cheChang);
            assertEquals((String) k[4], (Double) k[5], price(R.id.tvPricePricePin), 0.005);
            assertEquals((String) k[4], (Double) k[6], price(R.id.tvPricePriceYouXiang), 0.005);
        }
    }

    @Test
    public void distributionCentresWithin30kmOfAnEndTakePartInTheYouXiangPrice() {
        launch();
        Activity home = signIn("13912345678");
        // The shipped centres. 常州→徐州 2 t 10 m³ as in the first test (物流 1019.33, 装卸 70, × 1.006);
        // over 300 km each end's nearest centre within 30 km takes part: 常州's (s 12.993 km from the start),
        // 徐州's (s 9.464 km). 取货 min(79, max(12, 10 × 11)) + (12.993 − 5) × 3.5 × 0.15 + 装卸 70 = 153.20;
        // 送货 79 + (9.464 − 5) × 3.5 × 0.15 = 81.34; (1019.33 + 70 + 153.20 + 81.34) × 1.006 = 1331.81
        quote(home, CHANGZHOU, XUZHOU, 2, 10);
        assertEquals(1331.81, price(R.id.tvPricePriceYouXiang), 0.005);
        top.findViewById(R.id.rlIndexYouXiang).performClick();
        top.findViewById(R.id.tvPricePriceYouXiang).performClick();
        assertEquals(153.20, part("取货费"), 0.005);
        assertEquals(81.34, part("送货费"), 0.005);
        // under 300 km the centres (常州's, 上海's 10.627 km off) are left out: each end is its own centre,
        // 0 km off, so the pickup fee is the loading charge, no delivery fee; 常州→上海 d 159.801 km:
        // 物流 (1 − 0.001111111 × 159.801) × 159.801 × 4.612245 = 606.17; (606.17 + 70 + 70) × 1.006 = 750.65,
        // the order's price while 优享 stays chosen
        quote(home, CHANGZHOU, SHANGHAI, 2, 10);
        assertEquals(750.65, price(R.id.tvPricePriceYouXiang), 0.005);
        assertEquals(750.65, Config.getInstance().allPrice, 0.005);
        // 3 m³ (≤ 3.5) of 0.5 t, light: past 5 km the fees grow by the volume, 取货 3 × 11 + (12.993 − 5) × 3 × 0.15 + 3 × 7,
        // 送货 33 + (9.464 − 5) × 3 × 0.15
        quote(home, CHANGZHOU, XUZHOU, 0.5, 3);
        top.findViewById(R.id.tvPricePriceYouXiang).performClick();
        assertEquals(57.60, part("取货费"), 0.005);
        assertEquals(35.01, part("送货费"), 0.005);
    }
}
