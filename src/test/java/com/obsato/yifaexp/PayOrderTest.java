/*
 * Drives the order payment screen under Robolectric and checks what each payment attempt leaves
 * behind on the request log, the stored order, the analytics events and the screen. The first test
 * pays by WeChat and then Alipay without any success and expects the order still unpaid, with no
 * travel record and no events. The second test swaps the static `answer` field of `JPay` by
 * reflection so the WeChat call reports success, then restores it. It checks the paid state, the
 * travel entry, the dialog, the events, the broadcast and the closing screen. `payScreen` is the
 * shared setup that both tests call first.
 */
package com.obsato.yifaexp;

import static com.obsato.yifaexp.AppDriver.*;
import static com.obsato.yifaexp.DriverQuotesTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.jpay.wxpay.JPay;
import com.obsato.yifaexp.map.PayOrderActivity;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.tendcloud.tenddata.TCAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    @Test
    public void payingByWeChatOrAlipayLeavesTheOrderUnpaid() {
        // Each of the three zeros is passed straight to `signedInWithOrder`; the order it returns
        // is what the screen is opened with.
        GoodsForYifa g = signedInWithOrder(0, 0, 0);
        ActivityController<PayOrderActivity> pay = payScreen(g);
        // The price of 950.0 set by `payScreen` is expected formatted with two decimals between
        // the currency sign and 元.
        assertEquals("¥950.00元", text(R.id.tvPayOrderPrice));
        click("立即支付");
        answered("/pay/shipper/user/app");
        // With the default WeChat answer left in place, the screen is expected to toast the
        // failure code -1 and the unfinished message.
        assertEquals("支付失败>-1 支付未完成", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the screen is followed by an expected status query, so the return
        // from the payment app is what triggers the check.
        pay.pause().resume();
        answered("/getOrderPayStatus");

        click("支付宝支付");
        click("立即支付");
        answered("/Carmember/getPayData");
        // The order number is cut from the first logged `getPayData` request; for example,
        // "…?orderSn=A1B2&x=1" becomes "A1B2", because `(\w+)` stops at the '&'.
        String sn = example.ExampleServers.requests().stream().filter(r -> r.contains("getPayData"))
                .findFirst().get().replaceAll(".*orderSn=(\\w+).*", "$1");
        pay.pause().resume();
        answered("/Carmember/getOrder?orderSn=" + sn);
        // every request of the payment goes over TLS; the points go as "latitude,longitude"
        String sent = example.ExampleServers.requests().toString();
        // Each string must appear somewhere in the whole request log; the message names the
        // missing piece and prints the log.
        for (String r : new String[]{"POST https://pay.example:8083/pay/shipper/user/app?",
                "GET https://pay.example:8083/pay/shipper/user/getOrderPayStatus?",
                "POST https://www.orders.example/index.php/index/Carmember/addOrder?",
                "POST https://www.orders.example/index.php/index/Carmember/getPayData?",
                "GET https://orders.example/index.php/index/Carmember/getOrder?",
                "gpsAddStart=36.7,119.16&", "gpsAddFinish=36.06,120.38&"}) {
            assertTrue(r + " in " + sent, sent.contains(r));
        }
        // After both unpaid attempts the stored pay mode is expected to be 2.
        assertEquals(2, row("GoodsForYifa", g.getObjectId()).get("expHuoPay").getAsInt());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new java.io.File(top.getFilesDir(), "bmob/GoodTravelInfo.json").exists());
        assertEquals(0, TCAgent.EVENTS.size());
    }

    @Test
    public void onlyTheTestsOwnSwitchPaysAndThenTheOrderIsPaidAndRecorded() throws Exception {
        GoodsForYifa g = signedInWithOrder(0, 0, 0);
        ActivityController<PayOrderActivity> pay = payScreen(g);
        Field answer = JPay.class.getDeclaredField("answer");
        answer.setAccessible(true);
        Object unpaid = answer.get(null);
        // The field is replaced with a consumer that calls `onPaySuccess` on whatever listener it
        // is handed.
        answer.set(null, (java.util.function.Consumer<JPay.WxPayListener>) JPay.WxPayListener::onPaySuccess);
        try {
            // The server value `payStatus` is set to 1 before paying, so the later status query
            // after resume finds the order paid.
            example.ExampleServers.set("payStatus", 1);
            click("立即支付");
            answered("/pay/shipper/user/app");
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            pay.pause().resume();
            answered("/getOrderPayStatus");
        } finally {
            // The original answer is restored in `finally`, so a failed assertion cannot leave the
            // success answer in place for other tests.
            answer.set(null, unpaid);
        }
        // Once paid, the stored pay mode is expected to be 5 rather than 2.
        assertEquals(5, row("GoodsForYifa", g.getObjectId()).get("expHuoPay").getAsInt());
        // The first entry of the travel table is read, so the test relies on a single travel row
        // having been written.
        JsonObject travel = table("GoodTravelInfo").entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("订单已支付 3 " + g.getObjectId(), travel.get("content").getAsString() + " "
                + travel.get("goodTransportStatus").getAsInt() + " " + travel.get("goodIds").getAsString());
        assertEquals("司机将尽快赶来", dialogText(cn.pedant.SweetAlert.R.id.content_text));
        dialogClick("确认");
        // The first analytics event carries the amount 95000, which is 950.0 × 100, together with
        // the currency and the channel.
        assertEquals("[onOrderPaySucc, " + g.getObjectId() + ", 95000, CNY, wx]", Arrays.toString(TCAgent.EVENTS.get(0)));
        assertEquals("onEvent", TCAgent.EVENTS.get(1)[0]);
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "psssssssssssssss".equals(i.getAction())));
        // The screen is expected to close itself once the success dialog is confirmed.
        assertTrue(pay.get().isFinishing());
    }

    /** The payment screen as driver choice opens it for a prepaid order, at the chosen price. */
    static ActivityController<PayOrderActivity> payScreen(GoodsForYifa g) {
        // Events are cleared first, so each test counts only the events its own payment raises.
        TCAgent.EVENTS.clear();
        // The price is set before the intent is built, because the order travels in the intent as
        // the "good" extra.
        g.setPrice(950.0);
        ActivityController<PayOrderActivity> pay = Robolectric.buildActivity(PayOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class)
                        .putExtra("good", g).putExtra("goodExtra", g.getGoodsExtra())).setup();
        // `setup()` has already taken the activity through creation and resume; it is stored in
        // `top` so the shared helpers act on this screen.
        top = pay.get();
        return pay;
    }
}
