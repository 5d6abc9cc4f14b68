/*
 * Tests the received-orders list and the commission wallet through the UI, starting from orders
 * seeded by UserCenterTest.order() for a signed-in user. Screens are reached by clicking labels.
 * Results are then read from top, toast(), dialog(), started() and the backend tables, which
 * table() returns as JSON text. Tests reset top by hand whenever a screen they left must be driven
 * again. row() and clickRow() find a list entry by its price and click it.
 */
package com.obsato.yifaexp;

import static com.obsato.yifaexp.AppDriver.*;
import static com.obsato.yifaexp.UserCenterTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obsato.yifaexp.MyUserCenter.MapHuoWuActivity;
import com.obsato.yifaexp.MyUserCenter.MyCommitPriceActivity;
import com.obsato.yifaexp.MyUserCenter.MyExpActivity;
import com.obsato.yifaexp.MyUserCenter.MyJourneyActivity;
import com.obsato.yifaexp.MyUserCenter.MyRecommendDetailActivity;
import com.obsato.yifaexp.MyUserCenter.MyRecommendNewActivity;
import com.obsato.yifaexp.map.PayOrderActivity;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.model.UserForYifa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

/** 我的收货 (orders I receive) and 钱包 (commissions, income detail, withdrawal). */
@RunWith(RobolectricTestRunner.class)
public class MyExpWalletTest {

    /**
     * This is a linear scan with exact double comparison, which is enough for the whole-number
     * prices seeded here. A missing price fails the test with that price in the message.
     */
    static int row(ListView list, double price) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((GoodsForYifa) list.getItemAtPosition(i)).getPrice() == price) {
                return i;
            }
        }
        throw new AssertionError("no order of " + price);
    }

    static void clickRow(ListView list, int i) {
        // The row view is built from the adapter, and the position doubles as the item id.
        // Afterwards follow() lets the click's work finish.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        follow();
    }

    @Test
    public void receivedOrdersOpenRefuseOrAskTheReceiverToPay() {
        UserForYifa me = signedIn();
        // Three orders have ME as their first argument, and only those are listed. The 400 order,
        // with another number, is left out, giving a count of 3.
        order(ME, 15, 1, 100, me, null, null, null);
        GoodsForYifa daofu = order(ME, 3, 2, 200, me, null, null, null);
        GoodsForYifa open = order(ME, 9, 1, 300, me, null, null, null);
        order("13700000000", 9, 1, 400, me, null, null, null);
        click("我的");
        click("我的收货");
        assertTrue(top instanceof MyExpActivity);
        assertEquals("我的收货", text(R.id.title));
        assertEquals(View.GONE, root().findViewById(R.id.animation_view).getVisibility());
        ListView list = root().findViewById(R.id.lvMyJourney);
        assertEquals(3, list.getCount());
        Activity exp = top;

        clickRow(list, row(list, 100));
        assertEquals("订单已取消或者已完成", toast());
        assertNull(started());

        clickRow(list, row(list, 300));
        assertTrue(top instanceof MapHuoWuActivity);
        assertTrue(top.getIntent().getBooleanExtra("isMyShouhuo", false));
        assertEquals(open.getObjectId(), MyJourneyActivity.goodTemp.getObjectId());

        // Opening the map screen moved top, so it is pointed back at the list before the next
        // click.
        top = exp;
        clickRow(list, row(list, 200));
        assertTrue(dialog().contains("该笔订单为到付单，需要收货方付款"));
        confirm();
        assertTrue(top instanceof PayOrderActivity);
        assertEquals(daofu.getObjectId(), ((GoodsForYifa) top.getIntent().getSerializableExtra("good")).getObjectId());
        assertEquals("¥200.00元", text(R.id.tvPayOrderPrice));
    }

    @Test
    public void walletSumsMyCommissionsAndWithdrawsThroughTheAccountForm() throws Exception {
        UserForYifa me = signedIn();
        UserForYifa shipper = user("13700000000");
        // Of the three commissions for me, 5.5 and 1.0 have a last argument of 1 and 2.25 has 2.
        // The wallet sums only the 1 rows, giving 6.5, yet it lists all three. The 7.0 order has
        // no recommender and is not mine.
        order("1", 9, 1, 100, shipper, me, 5.5, 1);
        order("1", 9, 1, 100, shipper, me, 2.25, 2);
        order("1", 9, 1, 100, shipper, me, 1.0, 1);
        order("1", 9, 1, 100, shipper, null, 7.0, 1);
        click("我的");
        click("我的钱包");
        Activity wallet = top;
        assertEquals("我的钱包", text(R.id.title));
        assertEquals("¥6.5", text(R.id.tvMyOrderNoCommitPrice));
        assertEquals(View.GONE, root().findViewById(R.id.animation_view).getVisibility());
        assertEquals(3, rows(R.id.rcRecommond));
        byText("+ ¥2.25");

        tap("收入明细");
        Intent detail = started();
        assertEquals(3, ((ArrayList<?>) detail.getSerializableExtra("goodListDetail")).size());
        open(detail);
        assertTrue(top instanceof MyRecommendDetailActivity);
        assertEquals(3, rows(R.id.rc_recommond));
        byText("+ ¥5.5");

        top = wallet;
        // Tapping the balance opens the withdrawal form for that amount.
        tap("¥6.5");
        open(started());
        assertTrue(top instanceof MyCommitPriceActivity);
        assertEquals("¥6.5", text(R.id.tv_tkprice));
        type(root().findViewById(R.id.edPayId), "pay@example.cn");
        tap("提交");
        assertEquals("请将您的信息输入完整 ", toast());
        // The incomplete form writes nothing to the user row.
        assertFalse(table("_User").contains("userExtraStr"));

        root().findViewById(R.id.img_card1).performClick();
        Intent gallery = started();
        // A 4×4 PNG in the cache directory is returned as the gallery result, so the form has a
        // picture to upload.
        File qr = new File(top.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(qr)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(top).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qr)));
        follow();
        assertTrue(((ImageView) root().findViewById(R.id.img_card1)).getDrawable() != null);
        type(root().findViewById(R.id.edPayName), "张三");
        type(root().findViewById(R.id.ed_tel), ME);
        tap("提交");
        assertTrue(dialog().contains("申请成功"));
        confirm();
        assertTrue(top.isFinishing());
        String users = table("_User");
        // The escaped quotes show that the account is stored as JSON text inside userExtraStr.
        assertTrue(users, users.contains("\\\"alipayId\\\":\\\"pay@example.cn\\\""));
        assertTrue(users, users.contains("_qr.png"));
        String req = table("CommitPriceReq");
        assertTrue(req, req.contains("\"money\":6.5"));
        assertTrue(req, req.contains("\"orderCommitStatus\":2,\"commitPriceType\":1"));
        // only the commission of an order nobody recommended is still 已结单
        assertEquals(1, table("GoodsForYifaExtra").split("\"orderRecommendSts\":1,", -1).length - 1);
        top = wallet;
        assertEquals("¥0.0", text(R.id.tvMyOrderNoCommitPrice));
        assertTrue(dialog().contains("申请提现成功，请等待管理员审核打款"));
        tap("提现");
        assertEquals("提现金额需大于0", toast());
        assertNull(started());
    }

    @Test
    public void withdrawalRefusesZeroAndAsksOnlyToConfirmOnceTheAccountIsKnown() throws Exception {
        UserForYifa me = signedIn();
        UserForYifa shipper = user("13700000000");
        order("1", 9, 1, 100, shipper, me, 2.25, 2);
        click("我的");
        Activity home = top;
        click("我的钱包");
        assertEquals("¥0.0", text(R.id.tvMyOrderNoCommitPrice));
        tap("提现");
        assertEquals("提现金额需大于0", toast());
        assertNull(started());

        // With the account already stored, withdrawing skips the form and asks only for
        // confirmation.
        me.setUserExtraStr("{\"alipayId\":\"pay@example.cn\"}");
        me.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        // The balance is now 4.0, because the 2.25 commission still has a last argument of 2 and
        // is not counted.
        GoodsForYifa four = order("1", 9, 1, 100, shipper, me, 4.0, 1);
        top = home;
        click("我的钱包");
        tap("提现");
        assertNull(started());
        assertTrue(dialog().contains("申请提现"));
        confirm();
        assertTrue(top instanceof MyRecommendNewActivity);
        assertTrue(table("CommitPriceReq").contains("\"money\":4.0"));

        // a commission that comes in later is listed on refresh and then withdrawn alone
        order("1", 9, 1, 100, shipper, me, 3.0, 1);
        // The broadcast reloads the list, which then holds 2.25, 4.0 and 3.0.
        top.sendBroadcast(new Intent("refereshOrder"));
        follow();
        assertEquals(3, rows(R.id.rcRecommond));
        tap("提现");
        confirm();
        String req = table("CommitPriceReq");
        assertTrue(req, req.contains("\"money\":3.0"));
        // The earlier 4.0 order's id appears once in the whole table, so the second request holds
        // only the new 3.0 commission.
        assertEquals(req, 1, req.split(four.getObjectId(), -1).length - 1);
    }
}
