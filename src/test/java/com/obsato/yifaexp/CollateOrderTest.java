/*
 * Robolectric tests for two things: the collate-order screen shown after payment, which lists
 * orders heading to the same end area, and the local DbOrderStatus table. Each screen test signs
 * in with an order through DriverQuotesTest helpers. It adds more orders to the file-backed cloud
 * tables, opens the screen, and reads the recycler rows and the database. The first test rewrites
 * one order's createdAt and reseeds it so that the order falls on another day. DbOrderStatus is
 * shared by the screen and the DAO, so the DAO test empties it first.
 */
package com.obsato.yifaexp;

import static com.obsato.yifaexp.AppDriver.*;
import static com.obsato.yifaexp.DriverQuotesTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.google.gson.JsonObject;
import com.obsato.yifaexp.map.Config;
import com.obsato.yifaexp.map.PayOrderActivity;
import com.obsato.yifaexp.map.delivergood.PaySuccessCollateOrderActivity;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.model.db.DbOrderStatus;
import com.obsato.yifaexp.model.db.OrderStatusDao;
import com.obsato.yifaexp.utils.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.bmob.v3.datatype.BmobGeoPoint;


@RunWith(RobolectricTestRunner.class)
public class CollateOrderTest {

    @Test
    public void listsTodaysOrdersToTheSameEndAreaRecordsTheStateAndBackGoesToPayment() throws Exception {
        // Unpriced order ending in 市南区, starting at 119.16, 36.70; its objectId and start point
        // anchor the assertions below.
        GoodsForYifa g = signedInWithOrder(0, 0, 0);
        // Each order() here starts at 119.17, 36.70, about 0.01° of longitude (roughly 0.9 km)
        // east of g's start.
        order("市南区", "today");
        order("崂山区", "elsewhere");
        String yesterday = order("市南区", "yesterday");
        // The cloud row is fetched, edited and written back with seed, because createdAt is
        // whatever the store recorded at save time.
        JsonObject old = row("GoodsForYifa", yesterday);
        old.addProperty("createdAt", "2020-01-01 10:00:00");
        seed("GoodsForYifa", yesterday, old.toString());

        Config.getInstance().MyPoint = g.getGpsAddStart(); // as the map screen's location fix leaves it
        open(new Intent(RuntimeEnvironment.getApplication(), PaySuccessCollateOrderActivity.class)
                .putExtra("good", g).putExtra("isDaofu", false));
        follow();
        // Only the "today" order and g itself remain: 崂山区 is another end area and the reseeded one
        // is from a past day. g has no finish string, so its row shows null.
        assertEquals("[青岛市·today, 青岛市·null]", rowTexts(R.id.tvCollateOrderEndCity).toString());
        // each row measures from here to its own start: the order's own start is here, today's is not
        assertEquals(" 0米", rowTexts(R.id.tvCollateOrderStartDis).get(1));
        assertFalse(" 0米".equals(rowTexts(R.id.tvCollateOrderStartDis).get(0)));
        // Opening the screen must have written exactly this first status row.
        try (Cursor c = DBManager.getDbManager().getConfig().execQuery("SELECT id, name, status FROM DbOrderStatus")) {
            assertTrue(c.moveToNext());
            assertEquals("1 aaa 1", c.getInt(0) + " " + c.getString(1) + " " + c.getInt(2));
        }
        // With isDaofu false, back leads to the payment screen for the same order rather than just
        // closing.
        root().findViewById(R.id.imgvPoiTitleBack).performClick();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(g.getObjectId(), ((GoodsForYifa) next.getSerializableExtra("good")).getObjectId());
    }

    @Test
    public void onArrivalBackOnlyClosesAndDeleteRemovesTheOrder() {
        GoodsForYifa g = signedInWithOrder(0, 0, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessCollateOrderActivity.class).putExtra("good", g);
        Activity first = open(intent);
        follow();
        // Only g exists, so exactly one row is listed.
        assertEquals(1, rows());
        root().findViewById(R.id.imgvPoiTitleBack).performClick();
        assertTrue(first.isFinishing());
        assertFalse(startedNext());

        Activity second = open(intent);
        follow();
        root().findViewById(R.id.imgvPoiTitleDelete).performClick();
        dialogClick("是的");
        assertTrue(second.isFinishing());
        assertFalse(table("GoodsForYifa").has(g.getObjectId()));
    }

    @Test
    public void orderStatusUpdateAndDeleteTouchOnlyTheirRecord() throws Exception {
        // Cleared so that the ordered query sees only the rows written here.
        OrderStatusDao.deleteAll();
        OrderStatusDao.add(new DbOrderStatus(1, "aaa", 1));
        OrderStatusDao.add(new DbOrderStatus(2, "tom", 1));
        // Id 5 was never added, yet a "5 bob 2" row is expected, so update also inserts a missing
        // record.
        OrderStatusDao.update(new DbOrderStatus(5, "bob", 2));
        // Deletion matches id 2 only; rows 1 and 5 stay.
        OrderStatusDao.delete(new DbOrderStatus(2, "tom", 1));
        StringBuilder rows = new StringBuilder();
        try (Cursor c = DBManager.getDbManager().getConfig().execQuery("SELECT id, name, status FROM DbOrderStatus ORDER BY id")) {
            while (c.moveToNext()) {
                rows.append(c.getInt(0)).append(' ').append(c.getString(1)).append(' ').append(c.getInt(2)).append('\n');
            }
        }
        assertEquals("1 aaa 1\n5 bob 2\n", rows.toString());
    }

    /**
     * Saves an unpriced 潍坊市→青岛市 order with the given end area and finish address. It returns the
     * objectId that save assigns.
     */
    static String order(String endArea, String address) {
        GoodsForYifa o = new GoodsForYifa();
        o.setGpsAddFinishStr(address);
        o.setStartCity("潍坊市");
        o.setEndCity("青岛市");
        o.setEndArea(endArea);
        o.setGpsAddStart(new BmobGeoPoint(119.17, 36.70));
        save(o);
        return o.getObjectId();
    }
}
