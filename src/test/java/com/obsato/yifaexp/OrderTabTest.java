/*
 * Robolectric tests of the order tab (订单). Each test signs in through AppDriver, saves orders for
 * that user through the Bmob SDK with order(), launches again and opens the tab. It then reads or
 * taps what the visible ListView shows. shown() finds that list by walking the view tree, and
 * rows(), noData() and swipe() all act on the first visible ListView it returns. follow() is
 * called after saving and after swiping, before the screen is read.
 */
package com.obsato.yifaexp;

import static com.obsato.yifaexp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obsato.yifaexp.MyUserCenter.MapHuoWuActivity;
import com.obsato.yifaexp.MyUserCenter.MyJourneyActivity;
import com.obsato.yifaexp.map.HuoConfirmSendActivity;
import com.obsato.yifaexp.map.delivergood.SelectDriverOrderActivity;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.model.GoodsForYifaExtra;
import com.obsato.yifaexp.model.UserForYifa;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class OrderTabTest {

    /**
     * Shared callback for every save in these tests. It ignores both the new id and any
     * BmobException, so a failed save only shows up later as a wrong list.
     */
    static final SaveListener<String> SAVED = new SaveListener<String>() {
        @Override
        public void done(String id, BmobException e) {
        }
    };

    /** Saves an order of this user as the confirm screens do: its extra row first, then the goods row pointing to it. */
    static GoodsForYifa order(UserForYifa user, String from, String to, Integer state, double price) {
        GoodsForYifaExtra extra = new GoodsForYifaExtra();
        extra.setStartCity(from);
        extra.setUserCurrent(user);
        extra.save(SAVED);
        GoodsForYifa good = new GoodsForYifa();
        good.setUser(user);
        good.setGoodsExtra(extra);
        good.setStartCity(from);
        good.setEndCity(to);
        good.setiGoodState(state);
        good.setPrice(price);
        good.setYouXiang(false);
        good.save(SAVED);
        // Callers later read getObjectId() from the returned object to delete it or to match it
        // against intent extras, and they do so only after this follow() call.
        follow();
        return good;
    }

    /**
     * Depth-first search that returns the first shown view of the given type. Children are tried
     * in index order, so the earliest match in the tree wins. A view that is not shown ends the
     * search of its whole subtree, because isShown() is false for every view under it. Returns
     * null when nothing matches.
     */
    static <T extends View> T shown(View v, Class<T> type) {
        if (!v.isShown()) {
            return null;
        }
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        // The loop condition checks instanceof on each pass, so a plain View never enters the loop
        // and the method falls through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = shown(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The rows of the shown order page, as "route state". */
    static List<String> rows() {
        // Precondition: a ListView must be visible. Only the children currently laid out in it are
        // read, not every adapter item, so the result is what is on screen.
        ListView lv = shown(root(), ListView.class);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            // Joins the route text and the state text with one space: route 常州市 → 徐州市 and state
            // 已完成 give "常州市 → 徐州市 已完成".
            out.add(((TextView) row.findViewById(R.id.tvMyJourneyCity)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvMyJourneyState)).getText());
        }
        return out;
    }

    static boolean noData() {
        // The no-data image is found under the list's parent, so it is the image of the same page
        // as the shown list. The result is whether that image is shown.
        return ((View) shown(root(), ListView.class).getParent()).findViewById(R.id.ivMyjouneyNodata).isShown();
    }

    /** Drags a finger across the shown order page, right to left for the next page. */
    static void swipe(boolean next) {
        // The drag runs along the list's horizontal middle line. It goes from 90% to 10% of the
        // width for the next page, or the reverse for the previous one. A list at x=0 that is 1000
        // px wide gives from=900 and to=100.
        View page = shown(root(), ListView.class);
        int[] at = new int[2];
        page.getLocationInWindow(at);
        float y = at[1] + page.getHeight() / 2f;
        float from = at[0] + page.getWidth() * (next ? 0.9f : 0.1f);
        float to = at[0] + page.getWidth() * (next ? 0.1f : 0.9f);
        // All events share down time t. The five moves come 10 ms apart and the up comes at t+60,
        // so the whole drag takes 60 ms.
        long t = SystemClock.uptimeMillis();
        // Events are dispatched from the root, not the list, so every view above the list can
        // handle or intercept the drag, as with a real touch.
        root().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Move i sits at fraction i/5 of the way, so the fifth move lands exactly on the
            // target x before the up event.
            root().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        root().dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
        follow();
    }

    /**
     * Covers the all-orders page, the paging between status pages, and reloads through the
     * EventBus string event after orders are added and deleted.
     */
    @Test
    public void ordersTabListsMyOrdersPerStatusAndTakesNewOnes() {
        // The first launch is there only to sign in. launch() is called again after the orders are
        // saved, so the tab opens on rows that are already in the table.
        launch();
        signIn("13900000001");
        UserForYifa me = BmobUser.getCurrentUser(UserForYifa.class);
        UserForYifa other = new UserForYifa();
        other.setUsername("13900000002");
        other.save(SAVED);
        List<GoodsForYifa> mine = new ArrayList<>(Arrays.asList(order(me, "上海市", "南京市", 3, 100)));
        // This order belongs to another user and has a state the 运输中 page shows. It checks that
        // only the signed-in user's orders are listed.
        order(other, "北京市", "天津市", 9, 100);
        mine.add(order(me, "杭州市", "苏州市", 9, 200));
        mine.add(order(me, "常州市", "徐州市", 15, 300));
        launch();
        click("订单");
        // Rows come newest first, the reverse of the saving order. States 15, 9 and 3 read 已完成,
        // 运输中 and 待接单.
        assertEquals(Arrays.asList("常州市 → 徐州市 已完成", "杭州市 → 苏州市 运输中", "上海市 → 南京市 待接单"), rows());
        click("运输中");
        // The 运输中 page lists the state-15 order as well as the state-9 one.
        assertEquals(Arrays.asList("常州市 → 徐州市 已完成", "杭州市 → 苏州市 运输中"), rows());
        swipe(true);
        // One page further on, only the state-15 order is left.
        assertEquals(Arrays.asList("常州市 → 徐州市 已完成"), rows());
        swipe(true);
        // The next page has no rows and shows the no-data image instead.
        assertEquals(0, rows().size());
        assertTrue(noData());
        GoodsForYifa cancelled = order(me, "无锡市", "南通市", 0, 150);
        // The new state-0 order shows on this page, as 已取消, only after this event is posted and
        // followed.
        EventBus.getDefault().post("refereshOrder");
        follow();
        assertEquals(Arrays.asList("无锡市 → 南通市 已取消"), rows());
        assertFalse(noData());
        swipe(false);
        mine.add(cancelled);
        // the user deletes every order of theirs (as driver selection does), and the list follows
        for (GoodsForYifa good : mine) {
            // A new object that carries only the object id is used for each delete, so the listed
            // objects themselves are not changed.
            GoodsForYifa gone = new GoodsForYifa();
            gone.setObjectId(good.getObjectId());
            gone.delete(new UpdateListener() {
                @Override
                public void done(BmobException e) {
                }
            });
        }
        // After this reload the shown page has no rows and its no-data image is back.
        EventBus.getDefault().post("refereshOrder");
        follow();
        assertEquals(0, rows().size());
        assertTrue(noData());
    }

    @Test
    public void rowTapRoutesByPriceAndState() {
        launch();
        signIn("13900000003");
        UserForYifa me = BmobUser.getCurrentUser(UserForYifa.class);
        GoodsForYifa stateless = order(me, "南京市", "无锡市", null, 50);
        GoodsForYifa onTheWay = order(me, "杭州市", "苏州市", 9, 200);
        GoodsForYifa done = order(me, "常州市", "徐州市", 15, 300);
        GoodsForYifa unpriced = order(me, "上海市", "南京市", 3, 0);
        launch();
        click("订单");
        ListView lv = shown(root(), ListView.class);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Newest first, so row 1 is the state-15 order that was saved third. Its price shows as ¥
        // followed by the double's text (300 gives "¥300.0"), and its time is the row's createdAt.
        View row = lv.getChildAt(1);
        assertEquals("¥300.0", ((TextView) row.findViewById(R.id.tvMyJourneyPrice)).getText().toString());
        assertEquals(done.getCreatedAt(), ((TextView) row.findViewById(R.id.tvMyJourneyTime)).getText().toString());

        // Row 0 is the state-3 order with price 0. Tapping it starts driver selection with that
        // good in the "good" extra and isDaofu true.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent driver = app.getNextStartedActivity();
        assertEquals(SelectDriverOrderActivity.class.getName(), driver.getComponent().getClassName());
        assertEquals(unpriced.getObjectId(), ((GoodsForYifa) driver.getSerializableExtra("good")).getObjectId());
        assertTrue(driver.getBooleanExtra("isDaofu", false));

        // Tapping the finished order starts no activity; a dialog with the refusal text appears
        // instead.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        assertEquals("订单已取消或者已结束，不能查看", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertNull(app.getNextStartedActivity());

        // The order in transit opens MapHuoWuActivity. The good is handed over through the static
        // MyJourneyActivity.goodTemp and its extra row through HuoConfirmSendActivity.extra, not
        // through the intent.
        lv.performItemClick(lv.getChildAt(2), 2, 2);
        assertEquals(MapHuoWuActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertEquals(onTheWay.getObjectId(), MyJourneyActivity.goodTemp.getObjectId());
        // the order's extra row and the driver in it come filled in by the query's include
        assertEquals("杭州市", HuoConfirmSendActivity.extra.getStartCity());
        assertEquals("13900000003", HuoConfirmSendActivity.extra.getUserCurrent().getUsername());

        // an order with a price and no state yet opens like a new one
        lv.performItemClick(lv.getAdapter().getView(3, null, lv), 3, 3);
        assertEquals(MapHuoWuActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertEquals(stateless.getObjectId(), MyJourneyActivity.goodTemp.getObjectId());
    }

    @Test
    public void everyOrderIsListedPastTheQuerysDefaultPage() {
        launch();
        signIn("13900000004");
        UserForYifa me = BmobUser.getCurrentUser(UserForYifa.class);
        for (int i = 0; i < 11; i++) {
            order(me, "上海市", "南京市", 3, 100 + i);
        }
        launch();
        click("订单");
        // getCount() counts adapter items rather than laid-out rows, so all eleven orders must
        // have been loaded, whatever fits on screen.
        assertEquals(11, shown(root(), ListView.class).getCount());
    }
}
