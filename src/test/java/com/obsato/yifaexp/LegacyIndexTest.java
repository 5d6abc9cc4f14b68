package com.obsato.yifaexp;

import static com.obsato.yifaexp.AppDriver.*;
import static com.obsato.yifaexp.LegacyConfirmTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.obsato.yifaexp.MyUserCenter.bucket.MyBucketActivity;
import com.obsato.yifaexp.map.Config;
import com.obsato.yifaexp.map.delivergood.DeliverGoodConfirmSendActivity;
import com.obsato.yifaexp.map.delivergood.DeliverGoodInfoActivity;
import com.obsato.yifaexp.map.delivergood.DeliverGoodMapSelectActivity;
import com.obsato.yifaexp.map.delivergood.test.useless.DeliverGoodIndexActivity;
import com.obsato.yifaexp.map.delivergood.test.useless.DeliverGoodIndexNaviActivity;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobGeoPoint;
import cn.smssdk.gui.RegisterActivity;
import example.ExampleServers;

@RunWith(RobolectricTestRunner.class)
public class LegacyIndexTest {

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static double yuan(String s) {
        return Double.parseDouble(s.replaceAll("[^0-9.]", ""));
    }

    @Test
    public void firstHomeQuotesTheBigAndSmallTicketForTheGoodsEntered() throws Exception {
        launch();
        signIn("13900000001");
        draft();
        Activity home = open(new Intent(top, DeliverGoodIndexActivity.class));
        follow();
        // the side menu stays off the screen until its button opens it
        View menu = home.findViewById(R.id.menu);
        assertFalse(menu.getGlobalVisibleRect(new Rect()));
        // no company yet: the sheet asks for it
        Dialog company = ShadowDialog.getLatestDialog();
        type(company.findViewById(R.id.edUserComapany), "易发物流");
        company.findViewById(R.id.tv_Huo_confirm).performClick();
        follow();
        assertEquals("易发物流", BmobUser.getCurrentUser(UserForYifa.class).getCompany());
        home.findViewById(R.id.llDeliverGoodIndexHuoInfo).performClick();
        Intent goods = next();
        assertEquals(DeliverGoodInfoActivity.class.getName(), goods.getComponent().getClassName());
        // what the goods screen leaves: 2方 1吨 (heavy, 4米2 truck)
        Config.getInstance().ExpHuoTiji = 2;
        Config.getInstance().ExpHuoWeight = 1;
        Config.getInstance().tempHuoInfoStr = "钢材 2方 1吨 1件 ";
        shadowOf(home).receiveResult(goods, 1333, new Intent().putExtra("tempHuoInfoStr", "钢材 2方 1吨 1件 "));
        follow();
        assertEquals("钢材 2方 1吨 1件 ", text(R.id.tvDeliverGoodIndexHuoInfo));
        assertEquals("4米2", Config.getInstance().cheChang);
        click("费用明细");
        double km = yuan(dialogField(R.id.tvHuoConfirmZLC).getText().toString());
        assertEquals(377.406 * 1.04, km, 0.1);
        // big ticket: (0.6 × 1 t × km + 25) × 1.1, under 1000 km no discount, 1 t not big at 300-600 km
        assertEquals((0.6 * km + 25) * 1.1, yuan(text(R.id.tvPricePricePin)), 0.05);
        assertEquals(yuan(text(R.id.tvPricePricePin)), yuan(dialogField(R.id.tvHuoConfirmAll).getText().toString()), 0.01);
        clickInDialog("关闭");
        home.findViewById(R.id.rlIndexYouXiang).performClick();
        home.findViewById(R.id.tvPricePriceYouXiang).performClick();
        // small ticket: (1 - 0.001111111·km)·km·1.8·1 t + 20·1 t handling, with pickup and delivery, ×1.1
        double wlf = yuan(dialogField(R.id.tvHuoConfirmWLF).getText().toString());
        assertEquals((1 - 0.001111111 * km) * km * 1.8 + 20, wlf, 0.05);
        assertEquals(20, yuan(dialogField(R.id.tvHuoConfirmZXF).getText().toString()), 0);
        // pickup and delivery from the shipped centres of 常州 and 徐州, 10.564 and 9.464 km off: 36 × 1 t + (km − 5) × 1 t × 0.6,
        // the pickup with 20 × 1 t loading
        double qhf = yuan(dialogField(R.id.tvHuoConfirmQHF).getText().toString()), shf = yuan(dialogField(R.id.tvHuoConfirmSHF).getText().toString());
        assertEquals(36 + (10.564 - 5) * 0.6 + 20, qhf, 0.01);
        assertEquals(36 + (9.464 - 5) * 0.6, shf, 0.01);
        assertEquals((wlf + qhf + shf) * 1.1, yuan(text(R.id.tvPricePriceYouXiang)), 0.02);
        assertTrue(Config.getInstance().isYouXiang);
        home.findViewById(R.id.tvDeliverGoodConfirm).performClick();
        assertEquals(DeliverGoodConfirmSendActivity.class.getName(), next().getComponent().getClassName());
        // the side menu
        top = home;
        home.findViewById(R.id.imgv_user_menu).performClick();
        follow();
        assertTrue(menu.getGlobalVisibleRect(new Rect()));
        byText("我的钱包").performClick();
        assertEquals(MyBucketActivity.class.getName(), next().getComponent().getClassName());
        lightAndShortLegs(home);
    }

    @Test
    public void naviHomeSignsInFirstThenQuotesAndBooksThroughTheConfirmTheConfigNames() throws Exception {
        launch();
        ExampleServers.set("cirPriceType", "local");
        open(new Intent(top, DeliverGoodIndexNaviActivity.class));
        follow();
        // nobody signed in: the SMS sign-in page replaces the screen, which comes back signed in
        assertTrue(top instanceof RegisterActivity);
        signIn("13900000005");
        assertTrue(top instanceof DeliverGoodIndexNaviActivity);
        assertEquals("13900000005", BmobUser.getCurrentUser(UserForYifa.class).getUsername());
        Activity home = top;
        // the pricing mode each of the two screens asked for; the second's answer counts
        for (long end = System.currentTimeMillis() + 20000; ExampleServers.requests().stream()
                .filter(r -> r.contains("getConfig")).count() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        answered("getConfig");
        ShadowDialog.getLatestDialog().dismiss();
        // the tab bar
        click("订单");
        assertEquals(Color.parseColor("#df6a1a"), byText("订单").getCurrentTextColor());
        assertNotEquals(Color.parseColor("#df6a1a"), byText("首页").getCurrentTextColor());
        // goods from the goods row, as the goods screen leaves them; the sender's address comes back from the map screen
        draft();
        Config.getInstance().ExpHuoTiji = 2;
        Config.getInstance().ExpHuoWeight = 1;
        Config.getInstance().tempHuoInfoStr = "钢材 2方 1吨 1件 ";
        home.findViewById(R.id.llDeliverGoodIndexHuoInfo).performClick();
        Intent goods = next();
        assertEquals(DeliverGoodInfoActivity.class.getName(), goods.getComponent().getClassName());
        shadowOf(home).receiveResult(goods, 1333, new Intent().putExtra("tempHuoInfoStr", "钢材 2方 1吨 1件 "));
        assertEquals("钢材 2方 1吨 1件 ", text(R.id.tvDeliverGoodIndexHuoInfo));
        home.findViewById(R.id.rlIndexYouXiang).performClick();
        home.findViewById(R.id.rlIndexZhuanXiang).performClick();
        assertFalse(Config.getInstance().isYouXiang);
        home.findViewById(R.id.llHuoConfirmSendNewStartUserInfo).performClick();
        Intent map = next();
        assertEquals(DeliverGoodMapSelectActivity.class.getName(), map.getComponent().getClassName());
        assertTrue(map.getBooleanExtra("isSendStart", false));
        shadowOf(home).receiveResult(map, 1330, new Intent().putExtra("finishInput", ""));
        follow();
        assertEquals("常州市天宁区", text(R.id.tvHuoConfirmSendNewStartUserInfo));
        assertEquals((0.6 * 377.406 * 1.04 + 25) * 1.1, yuan(text(R.id.tvPricePricePin)), 0.1);
        assertNotEquals("0元", text(R.id.tvPricePriceYouXiang));
        // booking picks a time, then goes on as 立即发货 does, to the local-price confirm the config asks for
        home.findViewById(R.id.tvDeliverGoodYuyue).performClick();
        inDialog(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertFalse(Config.getInstance().EXPOrderTime.isEmpty());
        assertEquals(DeliverGoodConfirmSendActivity.class.getName(), next().getComponent().getClassName());
        lightAndShortLegs(home);
    }

    /** The 优享 pickup and delivery fees the home shows for the goods the goods screen leaves. */
    static double[] legs(Activity home, double tiji, double weight) {
        Config.getInstance().ExpHuoTiji = tiji;
        Config.getInstance().ExpHuoWeight = weight;
        home.findViewById(R.id.llDeliverGoodIndexHuoInfo).performClick();
        shadowOf(home).receiveResult(next(), Activity.RESULT_OK, new Intent().putExtra("tempHuoInfoStr", "泡沫"));
        follow();
        home.findViewById(R.id.rlIndexYouXiang).performClick();
        home.findViewById(R.id.tvPricePriceYouXiang).performClick();
        return new double[]{yuan(dialogField(R.id.tvHuoConfirmQHF).getText().toString()), yuan(dialogField(R.id.tvHuoConfirmSHF).getText().toString())};
    }

    /** Light goods (2 m³, 0.5 t) pay by volume; a route too short for centres (to 上海) has no leg to a centre. */
    static void lightAndShortLegs(Activity home) {
        // 11 × 2 m³ + (km − 5) × 2 m³ × 0.15 from the centres, the pickup with 7 × 2 m³ loading
        assertArrayEquals(new double[]{22 + (10.564 - 5) * 0.3 + 14, 22 + (9.464 - 5) * 0.3}, legs(home, 2, 0.5), 0.01);
        Config.getInstance().gpsAddFinish = new BmobGeoPoint(121.4555, 31.2495);
        assertArrayEquals(new double[]{14, 0}, legs(home, 2, 0.5), 0.01);
    }

    @Test
    public void earlierHomesTakeTheAppsPriceAdviceUntilTheyAreClosed() {
        Intent advice = new Intent(Constants.MSG_NEW_ORDER_ADVICE).putExtra("json", "{\"goodId\":\"g1\",\"price\":900.0}");
        for (Class<? extends Activity> c : List.of(DeliverGoodIndexActivity.class, DeliverGoodIndexNaviActivity.class)) {
            ActivityController<? extends Activity> home = Robolectric.buildActivity(c).setup();
            RuntimeEnvironment.getApplication().sendBroadcast(advice);
            ShadowLooper.idleMainLooper();
            Dialog shown = ShadowDialog.getLatestDialog();
            assertEquals("900.0元", ((TextView) shown.findViewById(R.id.tvDiaAddPricePrice)).getText().toString());
            home.destroy();
            RuntimeEnvironment.getApplication().sendBroadcast(advice);
            ShadowLooper.idleMainLooper();
            assertSame(shown, ShadowDialog.getLatestDialog());
        }
    }
}
