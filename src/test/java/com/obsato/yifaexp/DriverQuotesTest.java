/*
 * Robolectric tests for the quote list a shipper sees for an order, and for driver messages sent
 * over Agora RTM. The file also holds the static helpers that the other test classes import. The
 * write helpers edit the cloud store's per-table JSON files under filesDir/bmob and then call
 * Bmob.initialize so the store reads them again. The read helpers parse the same files, so
 * assertions see exactly what the app saved. quote stores a SelectDriverOrderBo for an order.
 * driverOnline logs a second RTM client in, so it can message ME and record what it receives. Each
 * test first signs in with signedInWithOrder, and each UI step is followed by follow() before
 * results are read.
 */
package com.obsato.yifaexp;

import static com.obsato.yifaexp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obsato.yifaexp.MyUserCenter.MapHuoWuActivity;
import com.obsato.yifaexp.map.Config;
import com.obsato.yifaexp.map.PayOrderActivity;
import com.obsato.yifaexp.map.delivergood.SelectDriverOrderActivity;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.model.GoodsForYifaExtra;
import com.obsato.yifaexp.model.SelectDriverOrderBo;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.utils.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobGeoPoint;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

@RunWith(RobolectricTestRunner.class)
public class DriverQuotesTest {
    /**
     * ME is the shipper's sign-in phone and RTM peer id. DRIVER is the RTM login the driver client
     * uses.
     */
    static final String ME = "13912345678", DRIVER = "13800000000";

    /**
     * Config is a singleton that outlives a test, and the YouXiang tests switch isYouXiang on.
     * Resetting it here keeps later tests from starting with it set.
     */
    @After
    public void notYouXiang() {
        Config.getInstance().isYouXiang = false;
    }

    @Test
    public void aQuoteChosenForPayOnArrivalUpdatesTheOrderAndTheOrderScreenShowsIt() {
        GoodsForYifa g = signedInWithOrder(0, 0, 0);
        quote(g, "800", "王师傅");
        Activity sdo = openOrder();
        assertEquals("鲁G12345 王师傅", text(R.id.tvCollateName));
        click("明细");
        // The line-haul fee equals the 800 quote, and pickup is ¥0 because the order's priceStart
        // is 0.
        assertEquals("¥800元", dialogText(R.id.tvHuoConfirmWLF));
        assertEquals("¥0元", dialogText(R.id.tvHuoConfirmQHF));
        ShadowDialog.getLatestDialog().dismiss();
        click("选择TA");
        dialogClick("确定");
        assertEquals("选择司机成功", dialogText(cn.pedant.SweetAlert.R.id.title_text));
        dialogClick("我知道了");
        // Here, choosing a driver closes the quote screen and starts no other activity.
        assertTrue(sdo.isFinishing());
        assertFalse(startedNext());
        JsonObject order = row("GoodsForYifa", g.getObjectId());
        assertEquals(800.0, order.get("price").getAsDouble(), 0);
        // the chosen driver (a shipped account), not the dispatcher, carries the order
        assertEquals("13800000011", order.get("qhDriverName").getAsString());
        // userCurrent on the order's extra becomes the quote's user id.
        assertEquals("uscz0002", row("GoodsForYifaExtra", g.getGoodsExtra().getObjectId())
                .getAsJsonObject("userCurrent").get("objectId").getAsString());
        answered("/getSms");
        // An SMS request was sent with the driver's phone, the route written as start-end, and a
        // template id.
        assertTrue(example.ExampleServers.requests().toString().contains("phone=13800000011&roadLine=潍坊市-青岛市&templeId=1813372"));

        launch();
        click("订单");
        clickItem(0);
        // Once a driver is chosen, the order list opens the map detail screen instead of the
        // quotes.
        assertTrue(top instanceof MapHuoWuActivity);
        assertEquals("¥800.0", text(R.id.tvMapHuoWuPrice));
        assertEquals("承运司机：13800000011", text(R.id.tvMapHuoWuDriver));
    }

    @Test
    public void backLightsTheHomeStripWhoseTapReopensTheQuotesWhereARtmQuoteIsChosenForPrepay() {
        GoodsForYifa g = signedInWithOrder(0, 0, 0);
        launch();
        Activity home = top;
        click("订单");
        clickItem(0);
        // No quote exists yet, so the list is empty.
        assertEquals(0, rows());
        root().findViewById(R.id.imgvPoiTitleBack).performClick();
        // Back does not move top back to home, so it is reset by hand before tapping 首页.
        top = home;
        click("首页");
        TextView strip = root().findViewById(R.id.tvDeliverGoodAd);
        assertEquals("正在急速匹配车主....（点击查看）\n 从『潍坊市』到『青岛市』", strip.getText().toString());
        strip.performClick();
        follow();
        assertTrue(top instanceof SelectDriverOrderActivity);

        RtmClient driver = driverOnline(DRIVER, null);
        quote(g, "950", "李师傅");
        // The quote is saved first. The subscribe message carrying the order's objectId then makes
        // the open list load it.
        driver.sendMessageToPeer(ME, driver.createMessage(Constants.MSG_NEW_ORDER_SUBSCRIBE + g.getObjectId()), null, null);
        follow();
        assertEquals("950", text(R.id.tvCollatePrice));
        click("选择TA");
        dialogClick("确定");
        dialogClick("我知道了");
        // Along this path, choosing leads to payment, showing the price with two decimals.
        assertTrue(top instanceof PayOrderActivity);
        assertEquals("¥950.00元", text(R.id.tvPayOrderPrice));
    }

    @Test
    public void aYouXiangOrderGetsGeneratedDriversAfterTheDelayKeepsThemAndCanBeDeleted() {
        // Line-haul 500, pickup 100, delivery 100; the first generated row's price is their sum,
        // 700.
        GoodsForYifa g = signedInWithOrder(500, 100, 100);
        launch();
        // Tapping this switches on the YouXiang mode that the @After method turns off.
        root().findViewById(R.id.rlIndexYouXiang).performClick();
        click("订单");
        clickItem(0);
        int n = rows();
        // The number of generated drivers varies between runs, so only its range is fixed.
        assertTrue(n >= 3 && n <= 9);
        assertEquals("700", text(R.id.tvCollatePrice));
        assertEquals("6.8米|高栏", rowTexts(R.id.tvCollateChechang).get(n - 1));
        assertFalse(rowTexts(R.id.tvCollateChechang).toString().contains("平板"));
        click("明细");
        assertEquals("¥100元", dialogText(R.id.tvHuoConfirmQHF));
        assertEquals("¥500元", dialogText(R.id.tvHuoConfirmWLF));
        ShadowDialog.getLatestDialog().dismiss();
        String kept = row("GoodsForYifa", g.getObjectId()).get("serverPriceData").getAsString();
        assertTrue(kept.contains("\"price\":\"700\""));

        Activity again = openOrder();
        assertEquals(n, rows());
        root().findViewById(R.id.imgvPoiTitleDelete).performClick();
        dialogClick("是的");
        assertTrue(again.isFinishing());
        assertFalse(table("GoodsForYifa").has(g.getObjectId()));
    }

    @Test
    public void aDriversAddPriceProposalOverRtmShowsOnHomeAndConfirmingUpdatesThePrice() {
        GoodsForYifa g = signedInWithOrder(0, 0, 0);
        RtmClient driver = driverOnline(DRIVER, null);
        // The advice message is MSG_NEW_ORDER_ADVICE followed by JSON naming the order and the
        // proposed price.
        driver.sendMessageToPeer(ME, driver.createMessage(Constants.MSG_NEW_ORDER_ADVICE
                + "{\"goodId\":\"" + g.getObjectId() + "\",\"price\":900.0}"), null, null);
        follow();
        assertEquals("900.0元", dialogText(R.id.tvDiaAddPricePrice));
        dialogClick("确认");
        // Confirming writes the proposed price onto the order.
        assertEquals(900.0, row("GoodsForYifa", g.getObjectId()).get("price").getAsDouble(), 0);
        assertEquals("加价成功:", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onRoutesOverAThousandKilometresGeneratedDriversOfferFlatbedsAtMarkedUpPrices() {
        signedInWithOrder(500, 100, 100);
        // A second, newer order to a destination the test treats as over 1000 km away. It is
        // listed first, so clickItem(0) opens it.
        order(500, 100, 100, new BmobGeoPoint(87.62, 43.83));
        launch();
        root().findViewById(R.id.rlIndexYouXiang).performClick();
        click("订单");
        clickItem(0);
        java.util.List<String> types = rowTexts(R.id.tvCollateChechang), prices = rowTexts(R.id.tvCollatePrice);
        assertEquals("6.8米|高栏", types.get(types.size() - 1));
        // On this long route a flatbed appears, third from last.
        assertEquals("13米|平板", types.get(types.size() - 3));
        assertEquals("700", prices.get(0));
        for (int i = 1; i < prices.size(); i++) {
            int p = Integer.parseInt(prices.get(i));
            // Row i costs between 4.8% and 12.2% more per step than 700, in integer arithmetic.
            // For i = 2 that is 700 + 67 = 767 up to 700 + 170 = 870.
            assertTrue(p >= 700 + 700 * 48 * i / 1000 && p <= 700 + 700 * 122 * i / 1000);
        }
    }

    @Test
    public void theRecommendersShareIsATenthOfTheLineHaulAtMostTwentyAndTheBreakdownSplitsThePrice() {
        GoodsForYifa small = signedInWithOrder(150, 100, 100);
        JsonObject me = row("_User", BmobUser.getCurrentUser(UserForYifa.class).getObjectId());
        // A Pointer to another _User is written straight into the signed-in user's row, then
        // reseeded so the store sees it.
        me.add("recommendUser", JsonParser.parseString("{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"e2fcdd4d09\"}"));
        seed("_User", me.get("objectId").getAsString(), me.toString());
        GoodsForYifa big = order(500, 100, 100, new BmobGeoPoint(120.38, 36.06));
        quote(small, "900", "王师傅");
        quote(big, "900", "李师傅");
        for (GoodsForYifa g : new GoodsForYifa[]{big, small}) {
            launch();
            click("订单");
            // The newer order, big, is listed first.
            clickItem(g == big ? 0 : 1);
            click("明细");
            // Both quotes are 900. With pickup and delivery at 100 each, the breakdown shows 700
            // line-haul for either order.
            assertEquals("¥100元 ¥700元 ¥100元", dialogText(R.id.tvHuoConfirmQHF) + " " + dialogText(R.id.tvHuoConfirmWLF) + " " + dialogText(R.id.tvHuoConfirmSHF));
            ShadowDialog.getLatestDialog().dismiss();
            click("选择TA");
            dialogClick("确定");
            dialogClick("我知道了");
            JsonObject extra = row("GoodsForYifaExtra", g.getGoodsExtra().getObjectId());
            // The share is a tenth of the order's own priceCenter, capped at 20: small 150 → 15,
            // big 500 → 50 → 20. The stored priceCenter then becomes 700.
            assertEquals(g == big ? 20.0 : 15.0, extra.get("PriceRecommend").getAsDouble(), 0);
            assertEquals(700.0, extra.get("priceCenter").getAsDouble(), 0);
            assertEquals("e2fcdd4d09", extra.getAsJsonObject("userRecommend").get("objectId").getAsString());
        }
    }

    @Test
    public void anAddPriceOrADeleteForAnOrderThatIsGoneIsRefused() {
        GoodsForYifa g = signedInWithOrder(0, 0, 0);
        quote(g, "800", "王师傅");
        Activity sdo = openOrder();
        // The order row is removed after the screen has loaded its quotes.
        drop("GoodsForYifa", g.getObjectId());
        root().findViewById(R.id.imgvPoiTitleDelete).performClick();
        dialogClick("是的");
        // A failed delete leaves the screen open and shows the error.
        assertFalse(sdo.isFinishing());
        assertTrue(dialogText(cn.pedant.SweetAlert.R.id.content_text).startsWith("删除失败"));
        click("选择TA");
        dialogClick("确定");
        assertTrue(dialogText(cn.pedant.SweetAlert.R.id.content_text).startsWith("选择司机失败"));
        assertFalse(sdo.isFinishing());

        launch();
        RtmClient driver = driverOnline(DRIVER, null);
        driver.sendMessageToPeer(ME, driver.createMessage(Constants.MSG_NEW_ORDER_ADVICE
                + "{\"goodId\":\"" + g.getObjectId() + "\",\"price\":900.0}"), null, null);
        follow();
        dialogClick("确认");
        // The toast carries the store's not-found message for the order's id.
        assertEquals("更新失败：object not found for " + g.getObjectId() + ".", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Signs in and keeps an order of the user, Weifang to Qingdao, pay on arrival, no price yet. */
    static GoodsForYifa signedInWithOrder(double center, double start, double end) {
        // launch runs before signIn, so the user's order is saved under a signed-in user.
        launch();
        signIn(ME);
        return order(center, start, end, new BmobGeoPoint(120.38, 36.06));
    }

    /**
     * Builds a 潍坊市→青岛市 order that ends in 市南区 and starts at 119.16, 36.70. Its price is 0, and the
     * center, start and end fee parts are the given values. The order is saved and returned with
     * its objectId set.
     */
    static GoodsForYifa order(double center, double start, double end, BmobGeoPoint to) {
        GoodsForYifaExtra extra = new GoodsForYifaExtra();
        extra.setStartCity("潍坊市");
        extra.setEndCity("青岛市");
        // The extra is saved first so it already has an objectId when the order points to it.
        save(extra);
        GoodsForYifa g = new GoodsForYifa();
        g.setUser(BmobUser.getCurrentUser(UserForYifa.class));
        g.setGoodsExtra(extra);
        g.setPrice(0.0);
        g.setPriceCenter(center);
        g.setPriceStart(start);
        g.setPriceEnd(end);
        g.setiGoodState(3);
        g.setExpHuoPay(2);
        g.setYouXiang(false);
        g.setStartCity("潍坊市");
        g.setEndCity("青岛市");
        g.setEndArea("市南区");
        g.setGpsAddStart(new BmobGeoPoint(119.16, 36.70));
        g.setGpsAddFinish(to);
        save(g);
        return g;
    }

    /** Puts a row into a table of the cloud store, as the cloud holds it, and has the store read it again. */
    static void seed(String table, String id, String json) {
        // A table with no file yet starts empty. The id is forced into the row, so an existing row
        // with that id is replaced.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/" + table + ".json");
        JsonObject t = f.exists() ? JsonParser.parseString(read(f)).getAsJsonObject() : new JsonObject();
        JsonObject row = JsonParser.parseString(json).getAsJsonObject();
        row.addProperty("objectId", id);
        t.add(id, row);
        write(f, t.toString());
        Bmob.initialize(RuntimeEnvironment.getApplication(), "yifaexp");
    }

    @Test
    public void aChoiceWhoseOrderExtraIsGoneIsRefusedAndWithoutTheDispatcherTheQuotesClose() {
        GoodsForYifa g = signedInWithOrder(0, 0, 0);
        quote(g, "800", "王师傅");
        Activity sdo = openOrder();
        // Dropping the extra makes choosing fail, and the order keeps price 0.
        drop("GoodsForYifaExtra", g.getGoodsExtra().getObjectId());
        click("选择TA");
        dialogClick("确定");
        assertTrue(dialogText(cn.pedant.SweetAlert.R.id.content_text).startsWith("选择司机失败"));
        assertEquals(0.0, row("GoodsForYifa", g.getObjectId()).get("price").getAsDouble(), 0);

        // Removes the _User row that this test's name calls the dispatcher. Without it, opening
        // the quotes closes at once with a toast.
        drop("_User", "e2fcdd4d09");
        assertTrue(openOrder().isFinishing());
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("获取调度账号失败"));
    }

    /** A quote of a shipped driver account (13800000011). */
    static void quote(GoodsForYifa g, String price, String name) {
        // The quote belongs to user uscz0002 with a 9.6 m high-rail truck. price and name are
        // shown in the list.
        SelectDriverOrderBo bo = new SelectDriverOrderBo(0, g.getObjectId(), "uscz0002", "9.6米", "9.6米|高栏", price, "鲁G12345", name, "明天下午");
        bo.setPhone("13800000011");
        save(bo);
    }

    /** Removes a row from the cloud store, as if another device had deleted it. */
    static void drop(String table, String id) {
        // Goes through table(), so a table that has no file yet fails with an AssertionError.
        JsonObject rows = table(table);
        rows.remove(id);
        write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/" + table + ".json"), rows.toString());
        Bmob.initialize(RuntimeEnvironment.getApplication(), "yifaexp");
    }

    /** The order list's first order: its quotes. */
    static Activity openOrder() {
        // Relaunches and goes through 订单 each time, so it works from any screen.
        launch();
        click("订单");
        clickItem(0);
        return top;
    }

    static int rows() {
        // The rows are the children of recyclerView's first child, not of recyclerView itself.
        return ((ViewGroup) ((ViewGroup) root().findViewById(R.id.recyclerView)).getChildAt(0)).getChildCount();
    }

    static java.util.List<String> rowTexts(int id) {
        ViewGroup list = (ViewGroup) ((ViewGroup) root().findViewById(R.id.recyclerView)).getChildAt(0);
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row must contain a TextView with this id.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static void clickItem(int position) {
        ListView list = root().findViewById(R.id.lvMyJourney);
        // The position doubles as the item id.
        list.performItemClick(list.getChildAt(position), position, position);
        follow();
    }

    static RtmClient driverOnline(String name, StringBuilder received) {
        try {
            // The client's callbacks ignore everything except incoming messages, which are
            // appended as "peer:text" lines to received.
            RtmClient driver = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "yifaexp", new RtmClientListener() {
                public void onConnectionStateChanged(int state, int reason) {
                }

                public void onMessageReceived(RtmMessage message, String peerId) {
                    received.append(peerId).append(':').append(message.getText()).append('\n');
                }

                public void onTokenExpired() {
                }

                public void onPeersOnlineStatusChanged(Map<String, Integer> status) {
                }
            });
            // Logs in with no token under the given name. follow() lets the login finish before
            // the client is used.
            driver.login(null, name, null);
            follow();
            return driver;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static boolean startedNext() {
        // Peeks without consuming, so a later getNextStartedActivity still sees the intent.
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    static void save(cn.bmob.v3.BmobObject o) {
        // The result is ignored. Callers read getObjectId() afterwards, so follow() runs before
        // returning.
        o.save(new SaveListener<String>() {
            @Override
            public void done(String id, BmobException e) {
            }
        });
        follow();
    }

    static JsonObject table(String name) {
        // The whole table as one object keyed by objectId.
        return JsonParser.parseString(read(new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/" + name + ".json"))).getAsJsonObject();
    }

    static JsonObject row(String name, String id) {
        return table(name).getAsJsonObject(id);
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Clicks the view showing this text in the dialog on top. */
    static void dialogClick(String text) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("the dialog shows no " + text);
        }
        v.performClick();
        follow();
    }

    private static View find(View v, String text) {
        // contentEquals compares the text exactly, so spans or extra spaces prevent a match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The search is depth-first, and the first match in child order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String read(File f) {
        try {
            // Table files are read and written as UTF-8 so the Chinese values survive.
            return new String(Files.readAllBytes(f.toPath()), "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void write(File f, String text) {
        try {
            Files.write(f.toPath(), text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
