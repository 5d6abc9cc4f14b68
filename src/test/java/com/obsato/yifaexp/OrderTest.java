/*
 * Robolectric tests that place an order from the home screen (首页) and then check the screens and
 * the saved rows. home() launches the app, sets the replacement server's pricing mode, signs in
 * when needed, fills the shared Config draft and returns OK results to three rows of the top
 * screen. The tests click through a confirm screen and read the saved rows from each table's JSON
 * file under the app's files directory. Tests that check fees register this instance on the
 * default EventBus while the order is placed, so onFee() collects the DeliveryFee events. Tables
 * and Config persist between passes within a test, so a test that repeats empties or reseeds them
 * first.
 */
package com.obsato.yifaexp;

import static com.obsato.yifaexp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obsato.yifaexp.MyUserCenter.MapHuoWuActivity;
import com.obsato.yifaexp.MyUserCenter.MyWebViewActivity;
import com.obsato.yifaexp.map.Config;
import com.obsato.yifaexp.map.PayOrderActivity;
import com.obsato.yifaexp.map.delivergood.DeliverGoodConfirmSendActivity;
import com.obsato.yifaexp.map.delivergood.DeliverGoodConfirmSendServiceActivity;
import com.obsato.yifaexp.map.delivergood.SelectDriverOrderActivity;
import com.obsato.yifaexp.map.delivergood.navi.NaviMainActivity;
import com.obsato.yifaexp.model.ExpCompany;
import com.obsato.yifaexp.model.PriceTemplate;
import com.obsato.yifaexp.model.eventbus.DeliveryFee;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobGeoPoint;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.smssdk.gui.RegisterActivity;
import example.ExampleServers;

/** Placing an order from 首页: the pricing mode, the two confirm screens, 优享 pricing, booking. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Fee events as "type=pickFee" strings. The list is filled only while this instance is
     * registered on the bus.
     */
    private final List<String> fees = new ArrayList<>();

    /**
     * Starts the app with this pricing mode on the replacement server, signed in, and fills the
     * draft from 广州 to 深圳 as the address and goods screens do, handing their results to 首页.
     */
    private static void home(String mode) {
        // The mode is set after launch and before the config request is answered. Tests that call
        // home() twice rely on the second call switching the confirm screen.
        launch();
        ExampleServers.set("cirPriceType", mode);
        // Signs in only when the sign-in screen is on top, so a second home() in the same test
        // keeps the session that is already open.
        if (top instanceof RegisterActivity) {
            signIn("13912345678");
        }
        answered("/config/getConfig");
        Config c = Config.getInstance();
        // The draft is cleared and then each field is written directly, as the address and goods
        // screens would.
        c.clearInfo();
        c.isYouXiang = false;
        // Each point is built longitude first, then latitude.
        c.gpsAddStart = new BmobGeoPoint(113.2644, 23.1291);
        c.gpsAddFinish = new BmobGeoPoint(114.0579, 22.5431);
        c.gpsAddStartStr = "天河路208号";
        c.gpsAddFinishStr = "深南大道6008号";
        c.startProvince = c.endProvince = "广东省";
        c.startCity = "广州市";
        c.startArea = "天河区";
        c.endCity = "深圳市";
        c.endArea = "福田区";
        c.sendName = "张三";
        c.sendPhone = "13912345678";
        c.receiverName = "李四";
        c.receiverPhone = "13800001111";
        c.tempHuoInfoStr = "家具 2方 0.5吨";
        c.ExpHuoType = "家具";
        c.ExpHuoTiji = 2;
        c.ExpHuoWeight = 0.5;
        // The vehicle type has two inner spaces. The saved sExpCheType later reads "高栏 ": the
        // inner spaces are gone and one trailing space is added.
        c.arrCheType.add("高  栏");
        // Each back() taps a row and answers the screen it started. Only the goods row's result
        // carries data: the tempHuoInfoStr text that 首页 then shows.
        back(R.id.llHuoConfirmSendNewStartUserInfo, new Intent());
        back(R.id.llHuoConfirmSendNewEndUserInfo, new Intent());
        back(R.id.llDeliverGoodIndexHuoInfo, new Intent().putExtra("tempHuoInfoStr", c.tempHuoInfoStr));
    }

    /**
     * Precondition: the tap must start an activity, because receiveResult needs the intent that
     * was started. Idling the main looper lets the result handler run before the next step.
     */
    private static void back(int row, Intent result) {
        top.findViewById(row).performClick();
        Intent asked = shadowOf(top).getNextStartedActivity();
        shadowOf(top).receiveResult(asked, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
    }

    /**
     * A table file is one JSON object keyed by row id, and its values are the rows. Gson's
     * JsonObject keeps key order, so index 0 is the first row in the file. A missing file makes
     * readAllBytes throw.
     */
    private static List<JsonObject> rows(String table) throws Exception {
        File f = new File(top.getFilesDir(), "bmob/" + table + ".json");
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(
                new String(Files.readAllBytes(f.toPath()), "UTF-8")).getAsJsonObject().entrySet()) {
            rows.add(e.getValue().getAsJsonObject());
        }
        return rows;
    }

    private static JsonObject row(String table, int i) throws Exception {
        return rows(table).get(i);
    }

    /**
     * Depth-first search for any TextView whose text equals the string. Unlike
     * OrderTabTest.shown(), it ignores visibility.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The cloud's table holds just these rows, for a geometry that the shipped rows don't have. */
    private static void seed(Class<? extends BmobObject> table, String... rows) throws Exception {
        // The table is first reset to an empty object, so only the rows saved below remain in it.
        LegacyConfirmTest.seed(table.getSimpleName(), "{}");
        for (String row : rows) {
            // Each row is parsed by Gson into the model class and saved through the SDK, not
            // written into the file directly.
            new Gson().fromJson(row, table).save(new SaveListener<String>() {
                @Override
                public void done(String id, BmobException e) {
                }
            });
        }
        // Idling the main looper lets the save callbacks run before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    @Subscribe
    public void onFee(DeliveryFee fee) {
        // For example, the logistics fee arrives as "物流费=24.0".
        fees.add(fee.getTypeFee() + "=" + fee.getPickFee());
    }

    @Test
    public void theServersPricingModeChoosesTheConfirmScreen() {
        // The same draft goes to a different confirm screen depending on the mode: "local" gives
        // DeliverGoodConfirmSendActivity and "server" gives DeliverGoodConfirmSendServiceActivity.
        home("local");
        click("立即发货");
        assertTrue(top instanceof DeliverGoodConfirmSendActivity);
        home("server");
        click("立即发货");
        assertTrue(top instanceof DeliverGoodConfirmSendServiceActivity);
    }

    @Test
    public void prepaidOrderWithOwnPriceOnTheLocalScreenIsSavedAndOpensPayment() throws Exception {
        home("local");
        // The home screen is kept so it can be checked again after the order is placed.
        Activity navi = top;
        assertEquals("张三\t13912345678", text(R.id.tvHuoConfirmSendNewStartStr));
        click("自己出价");
        // The typed price has three decimals. Both the payment screen and the saved price round it
        // to two places, so 288.456 becomes 288.46.
        type(top.findViewById(R.id.etDelieverGoodPrice), "288.456");
        click("立即发货");
        assertEquals("家具 2方 0.5吨", text(R.id.tvDeliverGoodConfirmInfoTemp));
        assertEquals("李四\t13800001111", text(R.id.tvHuoConfirmSendNewEndStr));
        assertEquals("深南大道6008号", text(R.id.tvHuoConfirmSendNewEndUserInfo));
        // The options chosen here show up in the saved row as expHuoPay 1, pricePayForFa false and
        // dingTui false.
        click("寄付");
        click("收货方付");
        click("纸质回单");
        click("定金不退");
        type(top.findViewById(R.id.etDeliverGoodConfirmDingPrice), "50");
        click("确认发货");
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(top instanceof PayOrderActivity);
        assertEquals("¥288.46元", text(R.id.tvPayOrderPrice));
        // the screen is bound twice (BaseActivity, then itself): one click still places one order
        assertEquals(1, rows("GoodsForYifa").size());
        JsonObject extra = row("GoodsForYifaExtra", 0);
        JsonObject good = row("GoodsForYifa", 0);
        // Joins startCity, endCity, receiverPhone, orderCommitJSSts and priceEnd with spaces.
        // priceEnd is 0.0 in this order, which is not 优享.
        assertEquals("广州市 深圳市 13800001111 1 0.0",
                extra.get("startCity").getAsString() + " " + extra.get("endCity").getAsString() + " "
                        + extra.get("receiverPhone").getAsString() + " " + extra.get("orderCommitJSSts").getAsInt()
                        + " " + extra.get("priceEnd").getAsDouble());
        // The goods row points to the extra row by the extra row's object id.
        assertEquals(extra.get("objectId"), good.getAsJsonObject("goodsExtra").get("objectId"));
        // State 3 is the one the 订单 tab shows as 待接单.
        assertEquals(3, good.get("iGoodState").getAsInt());
        assertEquals(1, good.get("expHuoPay").getAsInt());
        assertEquals(288.46, good.get("price").getAsDouble(), 0);
        assertEquals(50.0, good.get("dingPrice").getAsDouble(), 0);
        assertFalse(good.get("dingTui").getAsBoolean());
        assertFalse(good.get("pricePayForFa").getAsBoolean());
        assertEquals("高栏 ", good.get("sExpCheType").getAsString());
        assertEquals("wuren", good.get("qhDriverName").getAsString());
        // 2 s later 首页 is cleared and 订单 lists the order
        top = navi;
        assertEquals("", text(R.id.tvHuoConfirmSendNewStartStr));
        assertEquals("", text(R.id.tvDeliverGoodIndexHuoInfo));
        click("订单");
        byText("广州市 → 深圳市");
    }

    @Test
    public void youXiangOrderOnTheServiceScreenIsPricedFromCompaniesAndTemplates() throws Exception {
        home("server");
        Config c = Config.getInstance();
        // 常州站 to 徐州站 (a shipped route, within 江苏省), 0.2 t and 0.5 方: priced by weight
        c.gpsAddStart = new BmobGeoPoint(119.9787, 31.7855);
        c.gpsAddFinish = new BmobGeoPoint(117.215, 34.266);
        c.startProvince = c.endProvince = "江苏省";
        c.startCity = "常州市";
        c.endCity = "徐州市";
        c.ExpHuoWeight = 0.2;
        c.ExpHuoTiji = 0.5;
        // the least pickup and delivery fee, a price parameter the service screen loads from the server
        ExampleServers.set("priceModle.userToNet5MinQiBu", 15.0);
        // The instance is registered only while the order is placed, and unregistered in finally,
        // so a failing step does not leave it on the default bus.
        EventBus.getDefault().register(this);
        try {
            top.findViewById(R.id.rlIndexYouXiang).performClick();
            click("立即发货");
            // In this test and in the both-modes test below, the price-model request is answered
            // before 确认发货 only in server mode.
            answered("/price/getPriceModle");
            click("确认发货");
            assertTrue(top instanceof SelectDriverOrderActivity);
            // A 优享 order goes to driver selection with both isDaofu and isYouXiang true.
            assertTrue(top.getIntent().getBooleanExtra("isDaofu", false));
            assertTrue(top.getIntent().getBooleanExtra("isYouXiang", false));
            follow();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // start: the 常州 outlet 0.78 km away (under 2 km, no fee) lies nearer 徐州 than the 常州 hub, so the
        // start hub is 徐州's, reached by the outlet template between 徐州 and 常州 (BQL, priceType 2): 0.2 t × 150;
        // end: the 徐州 hub itself, 9.46 km away: the server's least fee 15 + (9.46 - 5) × 2.5;
        // 物流费: the template between the hubs' city 徐州 and itself (the `or`): 0.2 t × 100 × 1.2
        JsonObject good = row("GoodsForYifa", 0);
        assertEquals(30.0, good.get("priceStart").getAsDouble(), 0);
        // 15 + 4.464 × 2.5 = 26.16, checked to within 0.01.
        assertEquals(15 + (9.464 - 5) * 2.5, good.get("priceEnd").getAsDouble(), 0.01);
        // priceCenter is compared as raw JSON text, so it must be stored as 24.0. The order's own
        // price is 0 and expHuoPay is 2.
        assertEquals("24.0 0 2", good.get("priceCenter") + " " + good.get("price").getAsInt() + " " + good.get("expHuoPay"));
        assertEquals(30.0, row("GoodsForYifaExtra", 0).get("priceStart").getAsDouble(), 0);
        // The events are checked as a subset, in any order. start集散中心 carries the same 30.0 as
        // priceStart.
        assertTrue(fees.containsAll(Arrays.asList("取货费总和=0.0", "start集散中心=30.0", "end集散中心=0.0", "物流费=24.0")));
        // the 徐州 hub counts the order once as start hub and once as end hub
        assertEquals(2, row("ExpCompany", 2).get("currentOrderNum").getAsInt());
    }

    @Test
    public void youXiangEndOnTheLocalScreenGoesByTheDistanceFromTheFinish() throws Exception {
        home("local");
        Config c = Config.getInstance();
        // The finish moves to 长沙, so 物流费 comes from the only seeded template, between 长沙市 and 广州市.
        c.gpsAddFinish = new BmobGeoPoint(112.9388, 28.2282);
        c.endProvince = "湖南省";
        c.endCity = "长沙市";
        c.ExpHuoWeight = 0.6;
        c.ExpHuoTiji = 1.2;
        // a hub 3 km from the start; at the end a 网点 3 km away and the hub 40 km away
        seed(ExpCompany.class,
                "{comName:'广州集散中心',procince:'广东省',city:'广州市',comType:1,position:{latitude:23.1021,longitude:113.2644}}",
                "{comName:'岳麓网点',procince:'湖南省',city:'长沙市',comType:2,position:{latitude:28.2552,longitude:112.9388}}",
                "{comName:'长沙集散中心',procince:'湖南省',city:'长沙市',comType:1,position:{latitude:27.8685,longitude:112.9388}}");
        seed(PriceTemplate.class, "{startCity:'长沙市',endCity:'广州市',priceType:1,priceForWeight:'900',priceForVolume:'300'}");
        top.findViewById(R.id.rlIndexYouXiang).performClick();
        click("立即发货");
        click("确认发货");
        follow();
        // 0.6 t under 50 km from the finish skips the 网点 leg: 0.6 × 40 km × 1.0 to the hub;
        // pickup 36 × 0.6 (2-5 km, local tariff); 物流费 0.6 × 900
        JsonObject good = row("GoodsForYifa", 0);
        // 36 × 0.6 = 21.6.
        assertEquals(21.6, good.get("priceStart").getAsDouble(), 0.001);
        // 0.6 × 40 × 1.0 = 24.0.
        assertEquals(24.0, good.get("priceEnd").getAsDouble(), 0.01);
        // 0.6 × 900 = 540.0. The weight price is stored as a string in the template row.
        assertEquals(540.0, good.get("priceCenter").getAsDouble(), 0.001);
        // Row 0 is the start hub, the first company seeded.
        assertEquals(1, row("ExpCompany", 0).get("currentOrderNum").getAsInt());
    }

    @Test
    public void youXiangFromAHubWritesItsZeroPickupAndChargesDeliveryPast5km() throws Exception {
        // Both modes run the same case. Each pass empties the order tables and reseeds the
        // companies, so row 0 and the hub count belong to this pass alone.
        for (String mode : new String[] {"local", "server"}) {
            home(mode);
            LegacyConfirmTest.seed("GoodsForYifa", "{}");
            LegacyConfirmTest.seed("GoodsForYifaExtra", "{}");
            Config.getInstance().ExpHuoWeight = 1.5;
            Config.getInstance().ExpHuoTiji = 1.5;
            // a hub at the start, another 10 km from the finish
            seed(ExpCompany.class,
                    "{comName:'广州集散中心',procince:'广东省',city:'广州市',comType:1,position:{latitude:23.1291,longitude:113.2644}}",
                    "{comName:'深圳集散中心',procince:'广东省',city:'深圳市',comType:1,position:{latitude:22.6331,longitude:114.0579}}");
            top.findViewById(R.id.rlIndexYouXiang).performClick();
            click("立即发货");
            if (mode.equals("server")) {
                answered("/price/getPriceModle");
            }
            click("确认发货");
            follow();
            // 1.5 t goes by no outlet: pickup at the hub itself is 0, written all the same with the delivery
            // 36 × 1.5 + (10.007 - 5) × 2.5 × 1.5; each hub counts the order once
            for (String table : new String[] {"GoodsForYifa", "GoodsForYifaExtra"}) {
                JsonObject good = row(table, 0);
                assertEquals(mode + table, 0, good.get("priceStart").getAsDouble(), 0);
                // 54 + 5.007 × 3.75 ≈ 72.78, where 3.75 = 2.5 × 1.5.
                assertEquals(mode + table, 54 + (10.007 - 5) * 3.75, good.get("priceEnd").getAsDouble(), 0.01);
            }
            assertEquals(mode, 1, row("ExpCompany", 0).get("currentOrderNum").getAsInt());
        }
    }

    @Test
    public void bookingPlacesTheOrderWithTheChosenTime() throws Exception {
        home("server");
        click("自己出价");
        type(top.findViewById(R.id.etDelieverGoodPrice), "300");
        click("预约");
        Dialog picker = ShadowDialog.getLatestDialog();
        // The sheet's first child holds the wheels and its second child is the confirm button.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) sheet.getChildAt(0);
        List<NumberPicker> fields = new ArrayList<>();
        for (int i = 0; i < wheels.getChildCount(); i++) {
            if (wheels.getChildAt(i) instanceof NumberPicker) {
                fields.add((NumberPicker) wheels.getChildAt(i));
            }
        }
        assertEquals(3, fields.size()); // day, hour, minute
        // The hour and minute wheels are set to 15:30. The day wheel keeps its first value, which
        // the expected time below takes as today.
        fields.get(1).setValue(15);
        fields.get(2).setValue(30);
        assertTrue(shows(sheet.getChildAt(1), "确定"));
        sheet.getChildAt(1).performClick();
        follow();
        // The expected text is today's date at 15:30 in 12-hour form with an AM/PM marker, so the
        // hour reads 03.
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 15);
        at.set(Calendar.MINUTE, 30);
        String time = new SimpleDateFormat("yyyy年MM月dd日hh:mm aa").format(at.getTime());
        assertEquals("您的预约时间为" + time, ShadowToast.getTextOfLatestToast());
        assertTrue(top instanceof DeliverGoodConfirmSendServiceActivity);
        assertEquals(time, text(R.id.tvHuoInfoOrderTime));
        answered("/price/getPriceModle");
        click("确认发货");
        // own price, paid on arrival: the order's page
        assertTrue(top instanceof MapHuoWuActivity);
        JsonObject good = row("GoodsForYifa", 0);
        // The booking time is stored in the same formatted text the screen shows.
        assertEquals(time, good.get("sExpOrderTime").getAsString());
        assertEquals(300.0, good.get("price").getAsDouble(), 0);
        // An order with its own price that is paid on arrival gets expHuoPay 2 and opens
        // MapHuoWuActivity, not payment.
        assertEquals(2, good.get("expHuoPay").getAsInt());
    }

    @Test
    public void agreementLinkOpensTheTransportAgreement() {
        home("local");
        click("立即发货");
        click("《货物运输协议》");
        // The address goes to the web view in the "urls" extra, and the title is the link text
        // without its book-title marks.
        assertTrue(top instanceof MyWebViewActivity);
        assertEquals("http://files.example/2021/05/15/98ed3c8840be1e85800ef03b8af88c37.html",
                top.getIntent().getStringExtra("urls"));
        assertEquals("货物运输协议", text(R.id.title));
    }

    @Test
    public void homeRefusesAnOrderWithoutAddressGoodsOrAValidOwnPrice() {
        home("server");
        // With no finish point, both 立即发货 and 预约 show the same address dialog.
        Config.getInstance().gpsAddFinish = null;
        click("立即发货");
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先填写地址"));
        ShadowDialog.getLatestDialog().dismiss();
        click("预约");
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先填写地址"));
        Config.getInstance().gpsAddFinish = new BmobGeoPoint(114.0579, 22.5431);
        // With the finish restored, an empty goods text brings up the goods dialog instead.
        Config.getInstance().tempHuoInfoStr = "";
        click("立即发货");
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请填写货物资料"));
        Config.getInstance().tempHuoInfoStr = "家具 2方 0.5吨";
        click("自己出价");
        // "3OO" uses the letter O, not zeros, so it is not a number. Only a toast appears and the
        // home screen stays on top.
        type(top.findViewById(R.id.etDelieverGoodPrice), "3OO");
        click("立即发货");
        assertEquals("请输入正确的报价", ShadowToast.getTextOfLatestToast());
        assertTrue(top instanceof NaviMainActivity);
    }
}
