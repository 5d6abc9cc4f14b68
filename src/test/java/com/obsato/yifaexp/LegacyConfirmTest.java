/*
 * Robolectric tests for two order confirmation screens, HuoConfirmSendNewActivity and
 * HuoConfirmSendNewActivity2022. They check the quoted fee parts, the refusal of incomplete input,
 * and the saved order. draft() puts the map screen's addresses into Config. The tests then open a
 * screen, type the goods, and read the price text and fee dialog through fee and shown. The
 * expected values are traced from the shipped tariff and driver rows. After an order is placed,
 * the saved tables are read as raw JSON text, and drivers logged in through
 * DriverQuotesTest.driverOnline show which messages went to whom.
 */
package com.obsato.yifaexp;

import static com.obsato.yifaexp.AppDriver.*;
import static com.obsato.yifaexp.UserCenterTest.table;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obsato.yifaexp.MyUserCenter.MapHuoWuActivity;
import com.obsato.yifaexp.map.Config;
import com.obsato.yifaexp.map.HuoConfirmSendNewActivity;
import com.obsato.yifaexp.map.HuoConfirmSendNewActivity2022;
import com.obsato.yifaexp.map.OtherNeedsActivity;
import com.obsato.yifaexp.utils.Constants;
import com.obsato.yifaexp.model.UserForYifa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobGeoPoint;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;
import example.ExampleServers;

@RunWith(RobolectricTestRunner.class)
public class LegacyConfirmTest {

    /** Rows the cloud holds before the screen opens: the table's file, read afresh. */
    static void seed(String table, String rows) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob");
        dir.mkdirs();
        Files.write(new File(dir, table + ".json").toPath(), rows.getBytes(StandardCharsets.UTF_8));
        Bmob.initialize(RuntimeEnvironment.getApplication(), "yifaexp");
    }

    /** The addresses the map screen leaves in the draft (常州站 to 徐州站, a shipped route), on a draft emptied of earlier tests' orders. */
    static void draft() {
        Config c = Config.getInstance();
        // Clearing first drops earlier tests' goods and choices.
        c.clearInfo();
        c.gpsAddStart = new BmobGeoPoint(119.9787, 31.7855);
        c.gpsAddFinish = new BmobGeoPoint(117.215, 34.266);
        c.gpsAddStartStr = "常州市天宁区";
        c.gpsAddFinishStr = "徐州市云龙区";
        c.startProvince = c.endProvince = "江苏省";
        c.startCity = "常州市";
        c.endCity = "徐州市";
        c.startArea = "天宁区";
        c.endArea = "云龙区";
    }

    static TextView dialogField(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static double fee(int id) {
        String s = dialogField(id).getText().toString();
        // Strips a one-character prefix and suffix, so "¥375元" gives 375.
        return Double.parseDouble(s.substring(1, s.length() - 1));
    }

    static View inDialog(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = inDialog(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void clickInDialog(String text) {
        // Assumes the text is present; a missing one fails with a NullPointerException.
        inDialog(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        follow();
    }

    @Test
    public void legacyConfirmQuotesTheThreeLegsAndPlacesTheOrder() throws Exception {
        launch();
        ExampleServers.set("recommendScale", 0.1);
        signIn("13900000001");
        // recommended by the shipped line-haul driver of 常州 (13800000012)
        UserForYifa me = BmobUser.getCurrentUser(UserForYifa.class), recommender = new UserForYifa();
        recommender.setObjectId("uscz0003");
        me.setRecommendUser(recommender);
        // The recommender is set on the signed-in user before the screen opens and reads it.
        me.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        draft();
        Activity hc = open(new Intent(top, HuoConfirmSendNewActivity.class));
        answered("recommendScale");
        follow();
        type(hc.findViewById(R.id.tvHuoInfoTiJi), "2");
        type(hc.findViewById(R.id.tvHuoInfoZhongliangXuanze), "1.5");
        // Focus moves away from both inputs, after which the price shown reflects the typed goods.
        hc.findViewById(R.id.tvHuoInfoZhongliangXuanze).requestFocus();
        hc.findViewById(R.id.tvHuoInfoTiJi).requestFocus();
        follow();
        String total = text(R.id.tvHuoConfirmSendNewPrice);
        click("明细");
        double qh = fee(R.id.tvHuoConfirmQHF), sh = fee(R.id.tvHuoConfirmSHF);
        // the shipped 天宁区 to 云龙区 tariff: the larger of 2方 × 71.43 and 1.5吨 × 250
        assertEquals(375.0, fee(R.id.tvHuoConfirmWLF), 0);
        assertEquals(2.0, fee(R.id.tvHuoConfirmBJF), 0);
        // pickup and delivery: the type-2 driver nearest each end, 1.1 and 1.5 km off, there and back under 6 km
        assertEquals(23.0, qh, 0);
        assertEquals(23.0, sh, 0);
        // 23 + 375 + 23 + 2 makes "423.00元".
        assertEquals(String.format("%.2f元", qh + 375 + sh + 2), total);
        clickInDialog("关闭");
        // 自送 and 自取 take their legs off the price
        click("自送网点");
        click("网点自取");
        // Without both 23 legs: 375 + 2 = 377.
        assertEquals("377.00元", text(R.id.tvHuoConfirmSendNewPrice));
        click("上门取货");
        click("送货上门");
        assertEquals(total, text(R.id.tvHuoConfirmSendNewPrice));
        // booking
        click("预约发货");
        clickInDialog("确定");
        // The booked time starts with the current year.
        assertTrue(Config.getInstance().EXPOrderTime.startsWith(new SimpleDateFormat("yyyy年").format(new Date())));
        // receiver, saved to the address book
        hc.findViewById(R.id.llHuoConfirmSendNewEndUserInfo).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        type(sheet.findViewById(R.id.edIndexBottomSendName), "王五");
        type(sheet.findViewById(R.id.edIndexBottomSendPhone), "13700000004");
        ((CheckBox) sheet.findViewById(R.id.cbIndexBottomSaveAddress)).setChecked(true);
        clickInDialog("确认收货信息");
        assertFalse(sheet.isShowing());
        assertEquals("王五\t\t13700000004", text(R.id.tvHuoConfirmSendNewEndUserInfo));
        assertTrue(table("AddressTempModle").contains("13700000004"));
        // other needs
        click("其他服务");
        assertTrue(top instanceof OtherNeedsActivity);
        click("确认");
        top = hc;
        assertEquals("已保存", text(R.id.dtHuoInfoBeizhu));
        click("确认下单");
        assertTrue(top instanceof MapHuoWuActivity);
        // The stored price is the double 423.0.
        assertTrue(table("GoodsForYifa").contains("\"price\":" + (qh + 375 + sh + 2)));
        // the recommender's share: 物流费 × the servers' ratio
        assertTrue(table("GoodsForYifaExtra").contains("\"PriceRecommend\":37.5"));
        // 常州's type-2 driver picks up, 徐州's delivers, the type-3 one hauls
        // (their phones get the messages once they log in to the chat)
        StringBuilder pickUp = new StringBuilder(), deliver = new StringBuilder(), haul = new StringBuilder();
        DriverQuotesTest.driverOnline("13800000011", pickUp);
        DriverQuotesTest.driverOnline("13800000021", deliver);
        DriverQuotesTest.driverOnline("13800000012", haul);
        // Each driver receives the placing user's phone with MSG_NEW_ORDER.
        String order = "13900000001:" + Constants.MSG_NEW_ORDER + "\n";
        assertEquals(order, pickUp.toString());
        assertEquals(order, deliver.toString());
        assertEquals(order, haul.toString());
    }

    @Test
    public void confirm2022QuotesByDistanceFromTheGoodsSheetWithAPhoto() throws Exception {
        launch();
        signIn("13900000001");
        draft();
        Config c = Config.getInstance();
        c.receiverPhone = "13700000004";
        // this order goes the other way, 徐州 to 常州
        BmobGeoPoint from = c.gpsAddFinish;
        // Start and finish points are swapped, so the route runs 徐州 to 常州.
        c.gpsAddFinish = c.gpsAddStart;
        c.gpsAddStart = from;
        c.gpsAddStartStr = "徐州市云龙区";
        c.gpsAddFinishStr = "常州市天宁区";
        Activity h = open(new Intent(top, HuoConfirmSendNewActivity2022.class));
        follow();
        h.findViewById(R.id.rlHuoInfo).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        type(sheet.findViewById(R.id.tvHuoInfoLeixingXuanze), "钢材");
        type(sheet.findViewById(R.id.tvHuoInfoTiJi), "3");
        type(sheet.findViewById(R.id.tvHuoInfoZhongliangXuanze), "3");
        clickInDialog("木箱");
        File photo = new File(h.getCacheDir(), "goods.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo tile starts a GET_CONTENT pick, answered with the PNG file.
        sheet.findViewById(R.id.img_card1).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(h).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        follow();
        clickInDialog("确定");
        assertEquals("钢材 3方 3吨 木箱 ", text(R.id.tvHuoInfoIn));
        // heavy goods (3方/3吨 < 3.5) in the first tier, over 40% of a 6 t truck: 0.6 × 3 t × km + 25, ×1.006
        String mil = text(R.id.tvHuoInfoTotalMil);
        // The number sits after a four-character prefix and before a two-character suffix.
        // Example: with km = 200, the expected value is (360 + 25) × 1.006 ≈ 387.31.
        double km = Double.parseDouble(mil.substring(4, mil.length() - 2));
        assertEquals((0.6 * 3 * km + 25) * 1.006, shown(), 0.1);
        // a small load (1方/1吨, heavy, not 40% of a truck) adds 20 for loading and the pickup and delivery
        // legs (23 each: the type-2 drivers nearest each end), ×1.07; 网点自取 takes the delivery leg off
        goods(h, "2.5");
        // At km = 200: (120 + 25 + 20 + 46) × 1.07 = 225.77, and without the delivery leg (120 +
        // 25 + 20 + 23) × 1.07 = 201.16.
        assertEquals((0.6 * km + 25 + 20 + 46) * 1.07, shown(), 0.1);
        click("网点自取");
        assertEquals((0.6 * km + 25 + 20 + 23) * 1.07, shown(), 0.1);
        // a piece count that is no whole number is refused before anything is saved
        click("确认下单");
        assertEquals("货物件数请输入整数", ShadowToast.getTextOfLatestToast());
        // No extra file means nothing reached the store.
        assertFalse(new File(h.getFilesDir(), "bmob/GoodsForYifaExtra.json").exists());
        goods(h, "2");
        double price = shown();
        click("确认下单");
        assertTrue(top instanceof MapHuoWuActivity);
        assertTrue(text(R.id.tvMapHuoWuStart).endsWith("\n徐州市云龙区") && text(R.id.tvMapHuoWuEnd).endsWith("\n常州市天宁区"));
        String goods = table("GoodsForYifa");
        assertTrue(goods.contains("\"sExpHuoType\":\"钢材\"") && goods.contains("goods.png"));
        // the order is saved at the price shown; 徐州's driver picks up
        assertTrue(goods, goods.contains("\"price\":" + price) && goods.contains("\"qhDriverName\":\"13800000021\""));
    }

    static double shown() {
        String price = text(R.id.tvHuoConfirmSendNewPrice);
        // Drops the trailing 元 only, so "377.00元" gives 377.0.
        return Double.parseDouble(price.substring(0, price.length() - 1));
    }

    /**
     * Reopens the goods sheet with 1方/1吨 and the given piece count.
     */
    static void goods(Activity h, String pieces) {
        h.findViewById(R.id.rlHuoInfo).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        type(sheet.findViewById(R.id.tvHuoInfoTiJi), "1");
        type(sheet.findViewById(R.id.tvHuoInfoZhongliangXuanze), "1");
        type(sheet.findViewById(R.id.tvHuoInfoJiasnshu), pieces);
        clickInDialog("确定");
    }

    static boolean dialogShows(String text) {
        // True only while the latest dialog is open and contains the text.
        return ShadowDialog.getLatestDialog().isShowing()
                && inDialog(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    @Test
    public void legacyConfirmRefusesWithoutPriceDriversOrReceiverPhone() throws Exception {
        launch();
        signIn("13900000001");
        draft();
        Activity hc = open(new Intent(top, HuoConfirmSendNewActivity.class));
        follow();
        // Without any goods there is no price, so placing is refused by toast.
        click("确认下单");
        assertEquals("请输入正确的信息再试 ...", ShadowToast.getTextOfLatestToast());
        type(hc.findViewById(R.id.tvHuoInfoTiJi), "2");
        type(hc.findViewById(R.id.tvHuoInfoZhongliangXuanze), "1.5");
        hc.findViewById(R.id.tvHuoInfoZhongliangXuanze).requestFocus();
        hc.findViewById(R.id.tvHuoInfoTiJi).requestFocus();
        follow();
        assertTrue(text(R.id.tvHuoConfirmSendNewPrice).endsWith("元"));
        click("确认下单");
        assertTrue(dialogShows("收货人电话为必填选项"));
        ShadowDialog.getLatestDialog().dismiss();
        // the receiver's sheet wants a phone
        hc.findViewById(R.id.llHuoConfirmSendNewEndUserInfo).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        type(sheet.findViewById(R.id.edIndexBottomSendName), "王五");
        // Confirming without a phone keeps the sheet open and shows a dialog on top of it.
        clickInDialog("确认收货信息");
        assertTrue(dialogShows("收货人电话为必填选项"));
        assertTrue(sheet.isShowing());
        // with the phone, a volume cleared after the quote is refused before anything is saved
        ShadowDialog.getLatestDialog().dismiss();
        type(sheet.findViewById(R.id.edIndexBottomSendPhone), "13700000004");
        inDialog(sheet.getWindow().getDecorView(), "确认收货信息").performClick();
        // The volume is cleared after a valid quote, so the completeness check at placing is what
        // refuses the order.
        type(hc.findViewById(R.id.tvHuoInfoTiJi), "");
        click("确认下单");
        assertEquals("请将您的信息输入完整", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(hc.getFilesDir(), "bmob/GoodsForYifaExtra.json").exists());
    }
}
