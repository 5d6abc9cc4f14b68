/*
 * Starts screens directly by class and checks what each one shows for seeded data: the old wallet,
 * the commission centre, shipment history, an order's timeline and the privacy policy. Rows are
 * seeded through the `bucket` and `travel` helpers and `UserCenterTest.order`, all saved through
 * the no-op `SAVED` listener. The sign-in, tap, dialog and table helpers also come from
 * `UserCenterTest`. A few tests add a row owned by another user or order, so the screen must
 * filter to the signed-in user or the chosen order.
 */
package com.obsato.yifaexp;

import static com.obsato.yifaexp.AppDriver.*;
import static com.obsato.yifaexp.UserCenterTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obsato.yifaexp.MyUserCenter.GoodTravelActivity;
import com.obsato.yifaexp.MyUserCenter.MyCommitPriceActivity;
import com.obsato.yifaexp.MyUserCenter.MyJourneyActivity;
import com.obsato.yifaexp.MyUserCenter.MyPrivateActivity;
import com.obsato.yifaexp.MyUserCenter.MyRecommendActivity;
import com.obsato.yifaexp.MyUserCenter.MyRecommendDetailActivity;
import com.obsato.yifaexp.MyUserCenter.bucket.MyBucketActivity;
import com.obsato.yifaexp.model.GoodTravelInfo;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.model.UserBucketHistory;
import com.obsato.yifaexp.model.UserForYifa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

/** Screens that nothing in the app starts, each started as the system can. */
@RunWith(RobolectricTestRunner.class)
public class UnlinkedScreensTest {

    /**
     * Saves one wallet history row for `owner` with an amount and a commit status; the save result
     * is ignored.
     */
    static void bucket(UserForYifa owner, double price, int status) {
        UserBucketHistory row = new UserBucketHistory();
        row.setUserKehu(owner);
        row.setPrice(price);
        row.setCommitStatus(status);
        row.save(SAVED);
    }

    /**
     * Saves one timeline entry tied to `good` by its object id, with a display time string and a
     * transport status code.
     */
    static void travel(GoodsForYifa good, String content, String time, int status) {
        GoodTravelInfo info = new GoodTravelInfo();
        info.setGoodIds(good.getObjectId());
        info.setContent(content);
        info.setTimeStr(time);
        info.setGoodTransportStatus(status);
        info.save(SAVED);
    }

    @Test
    public void oldWalletShowsWhatIsNotYetWithdrawn() {
        UserForYifa me = signedIn();
        bucket(me, 3.5, 1);
        bucket(me, 1.5, 2);
        // A row owned by another user; it must not be counted in the signed-in user's total.
        bucket(user("13700000000"), 9.0, 1);
        start(MyBucketActivity.class, new Intent());
        assertEquals("我的钱包", text(R.id.title));
        // Only the status-1 row of 3.5 counts as not yet withdrawn; the 1.5 row with status 2 and
        // the other user's 9.0 are expected to be left out.
        assertEquals("¥3.5", text(R.id.tvMyOrderNoCommitPrice));
        assertEquals(View.GONE, root().findViewById(R.id.ivBucketNodata).getVisibility());
        tap("¥3.5");
        Intent form = started();
        assertEquals(MyCommitPriceActivity.class.getName(), form.getComponent().getClassName());
        // The not-withdrawn amount reaches the withdrawal form in the "noCommitProce" extra.
        assertEquals(3.5, form.getDoubleExtra("noCommitProce", 0), 0);
    }

    @Test
    public void commissionCentreSumsSetsTheRecommenderAndShowsTheDetail() throws Exception {
        UserForYifa me = signedIn();
        UserForYifa shipper = user("13700000000");
        // Three orders: commissions of 5.5 (state 1) and 2.25 (state 2) recommended by me, and one
        // of 7.0 with no recommender.
        order("1", 9, 1, 100, shipper, me, 5.5, 1);
        order("1", 9, 1, 100, shipper, me, 2.25, 2);
        order("1", 9, 1, 100, shipper, null, 7.0, 1);
        start(MyRecommendActivity.class, new Intent());
        assertEquals("我的佣金", text(R.id.title));
        assertEquals("账号:" + ME, text(R.id.journeyTvUName));
        // The expected figures work out as pending 5.5, total 5.5 + 2.25 = 7.75 and a count of 2,
        // so the order without me as recommender is excluded.
        assertEquals("¥5.5", text(R.id.tvMyOrderNoCommitPrice));
        assertEquals("¥7.75", text(R.id.tvMyOrderAllPrice));
        assertEquals("¥7.75", text(R.id.tvMyOrderCurrentPrice));
        assertEquals("2", text(R.id.tvMyOrderSum));

        // A phone with no account is refused with a dialog before the registered shipper's phone
        // is accepted.
        type(root().findViewById(R.id.ed_tel), "13500000000");
        tap("提交");
        assertTrue(dialog().contains("平台查无此用户，请检查您输入的电话是否正确"));
        type(root().findViewById(R.id.ed_tel), "13700000000");
        tap("提交");
        assertTrue(dialog().contains("设置成功"));
        assertEquals(View.GONE, root().findViewById(R.id.rl_phone).getVisibility());
        // Setting the recommender stores a Bmob pointer to the shipper's `_User` row in the saved
        // table JSON.
        assertTrue(table("_User").contains("\"recommendUser\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\""
                + shipper.getObjectId() + "\"}"));

        tap("查看明细");
        open(started());
        assertTrue(top instanceof MyRecommendDetailActivity);
        assertEquals("收入明细", text(R.id.title));
        assertEquals(2, rows(R.id.rc_recommond));
    }

    @Test
    public void commissionCentreClosesSignedOutRefusesMeAsMyRecommenderAndWithdrawsEachCommissionOnce() throws Exception {
        launch();
        // Opened with no one signed in, the screen toasts and closes itself.
        start(MyRecommendActivity.class, new Intent());
        assertEquals("用户未登陆", toast());
        assertTrue(top.isFinishing());

        UserForYifa me = signedIn();
        // An Alipay id is stored in the user's extra string before withdrawing; the update result
        // is ignored.
        me.setUserExtraStr("{\"alipayId\":\"pay@example.cn\"}");
        me.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        UserForYifa shipper = user("13700000000");
        GoodsForYifa first = order("1", 9, 1, 100, shipper, me, 5.5, 1);
        start(MyRecommendActivity.class, new Intent());
        // Entering one's own phone is refused, and no recommender field is written.
        type(root().findViewById(R.id.ed_tel), ME);
        tap("提交");
        assertTrue(dialog().contains("不能设置自己为推荐人"));
        assertFalse(table("_User").contains("recommendUser"));

        tap("待提现佣金");
        confirm();
        assertTrue(dialog().contains("申请提现成功，请等待管理员审核打款"));
        // After a withdrawal request the pending label loses its click listener.
        assertFalse(root().findViewById(R.id.tvNoComPriceTitle).hasOnClickListeners());
        // the account form's broadcast again, then after a reload with a new commission: no order goes twice
        top.sendBroadcast(new Intent("refereshOrderCOMMIT_PRICE"));
        follow();
        order("1", 9, 1, 100, shipper, me, 2.0, 1);
        top.sendBroadcast(new Intent("refereshOrder"));
        follow();
        top.sendBroadcast(new Intent("refereshOrderCOMMIT_PRICE"));
        follow();
        String req = table("CommitPriceReq");
        // The newest request must carry the new commission of 2.0.
        assertTrue(req, req.contains("\"money\":2.0"));
        // Splitting with limit -1 keeps trailing empty pieces, so pieces − 1 counts the
        // occurrences of the id; for example "aXbX" split on "X" gives 3 pieces, which is 2
        // occurrences. The first order must appear exactly once.
        assertEquals(req, 1, req.split(first.getObjectId(), -1).length - 1);
    }

    @Test
    public void shipmentHistoryShowsTheOrderTabsPages() {
        UserForYifa me = signedIn();
        // Three orders owned by me in states 9, 15 and 0, plus one owned by another user that must
        // stay off the list.
        order(ME, 9, 1, 100, me, null, null, null);
        order(ME, 15, 1, 200, me, null, null, null);
        order(ME, 0, 1, 300, me, null, null, null);
        order(ME, 9, 1, 400, user("13700000000"), null, null, null);
        start(MyJourneyActivity.class, new Intent());
        assertEquals("发货记录", text(R.id.title));
        for (String tab : new String[]{"全部", "运输中", "已完成", "已取消"}) {
            byText(tab);
        }
        // `shown` is used because each tab keeps its own list view; the one visible under 全部 is
        // expected to hold my 3 orders.
        assertEquals(3, ((ListView) shown(R.id.lvMyJourney)).getCount());
        tap("已完成");
        ListView done = shown(R.id.lvMyJourney);
        assertEquals(1, done.getCount());
        // Under 已完成 the only row is expected to be the order priced 200, the one seeded with state
        // 15.
        assertEquals(200, ((GoodsForYifa) done.getItemAtPosition(0)).getPrice(), 0);
    }

    @Test
    public void orderTimelineShowsEachStepWithItsTimeAndMark() {
        UserForYifa me = signedIn();
        GoodsForYifa good = order(ME, 9, 1, 100, me, null, null, null);
        // A second order of mine whose timeline entry must not appear on the first order's screen.
        GoodsForYifa other = order(ME, 9, 1, 100, me, null, null, null);
        travel(good, "订单已提交", "26年12月17日 上午09:00", 0);
        travel(good, "订单已支付", "26年12月17日 上午10:00", 15);
        travel(other, "别的订单", "26年12月17日 上午10:30", 3);
        travel(good, "已签收", "26年12月18日 下午15:00", 16);
        start(GoodTravelActivity.class, new Intent().putExtra("good", good));
        assertEquals("货物轨迹", text(R.id.title));
        assertEquals(3, rows(R.id.recyclerView));
        // The rows sit inside the recycler's first child, the same layout `rows` counts.
        ViewGroup list = (ViewGroup) ((ViewGroup) root().findViewById(R.id.recyclerView)).getChildAt(0);
        // Expected rows, newest first, each with its title, time string and marker colour.
        String[][] steps = {{"已签收", "26年12月18日 下午15:00", "#4caf50"}, {"订单已支付", "26年12月17日 上午10:00", "#ff8c00"},
                {"订单已提交", "26年12月17日 上午09:00", "#bdbdbd"}};
        for (int i = 0; i < steps.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(steps[i][0], ((TextView) row.findViewById(R.id.tvTimelineTitle)).getText().toString());
            assertEquals(steps[i][1], ((TextView) row.findViewById(R.id.tvTimelineDate)).getText().toString());
            GradientDrawable mark = (GradientDrawable) row.findViewById(R.id.vTimelineMarker).getBackground();
            // The marker is a GradientDrawable whose colour is read as the default colour of its
            // ColorStateList.
            assertEquals(Color.parseColor(steps[i][2]), mark.getColor().getDefaultColor());
        }
    }

    @Test
    public void privacyPolicyShowsThePolicyText() {
        signedIn();
        start(MyPrivateActivity.class, new Intent());
        assertTrue(text(R.id.tvMyPrivate).startsWith("隐私政策"));
        assertTrue(text(R.id.tvMyPrivate).contains("我们收集的信息"));
    }
}
