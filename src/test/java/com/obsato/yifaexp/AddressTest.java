/*
 * Robolectric tests that drive the app through AppDriver as a signed-in user, filling the home
 * screen's sender and receiver on the map screen. The first test picks a sender by location fix,
 * pan and search tip. It saves the sender to the address book and checks that the map screen's
 * timers end once it is destroyed. It then has a receiver near the sender refused and a distant
 * one accepted. The second test seeds address-book rows for two owners and fills both sides from
 * the signed-in user's rows only.
 */
package com.obsato.yifaexp;

import static com.obsato.yifaexp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.obsato.yifaexp.map.Config;
import com.obsato.yifaexp.model.AddressTempModle;
import com.obsato.yifaexp.model.UserForYifa;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobGeoPoint;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

/** 首页's sender and receiver, picked on the map screen by location, pan, search and address book. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void freshDraft() {
        // Config is a singleton draft; clearing it keeps one test's picks, such as sendTorii, from
        // leaking into the next.
        Config.getInstance().clearInfo();
    }

    /** Types the keyword and taps the tip of that name in the drop-down. */
    static void pickTip(String keyword, String name) {
        type(top.findViewById(R.id.keyWord), keyword);
        // Runs the main looper so the drop-down is filled and shown before it is read.
        follow();
        ListPopupWindow pop = ShadowListPopupWindow.getLatestListPopupWindow();
        ListAdapter tips = pop.getListView().getAdapter();
        for (int i = 0; i < tips.getCount(); i++) {
            // Matches the text before the first ';', so the keyword 徐州 can list several tips yet
            // only 徐州站 is chosen, not 徐州博物馆.
            if (tips.getItem(i).toString().startsWith(name + ";")) {
                pop.performItemClick(i);
                // Lets the map screen re-address the chosen tip's point before the caller checks
                // it.
                follow();
                return;
            }
        }
        // Reached only when no item matches, so a wrong name fails here rather than at a later
        // assertion.
        fail("no tip " + name);
    }

    static void open(Activity home, int id) {
        // Leaves whatever screen the tap starts in top.
        home.findViewById(id).performClick();
        follow();
    }

    @Test
    public void senderBySearchIsSavedAndShownAndANearReceiverIsRefused() throws Exception {
        launch();
        Activity home = signIn("13912345678");
        // Records the threads alive before the map screen opens, so the later check looks only at
        // timers that screen started.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        open(home, R.id.llHuoConfirmSendNewStartUserInfo);
        // Kept so the map screen can be destroyed after the test has gone back to home.
        Activity map = top;
        // the location fix (the first place of the place list) addresses the centre
        assertEquals("龙城大道1280号", text(R.id.tvIndexBottomAddressCurrent));
        // a pan re-addresses the centre
        ((MapView) top.findViewById(R.id.map)).getMap().moveCamera(
                CameraUpdateFactory.newLatLngZoom(new LatLng(31.7856, 119.9786), 19));
        // Runs the looper so the camera move's new address arrives before the check.
        follow();
        assertEquals("竹林西路1号", text(R.id.tvIndexBottomAddressCurrent));
        pickTip("徐州", "徐州站");
        assertEquals("复兴北路1号", text(R.id.tvIndexBottomAddressCurrent));
        type(top.findViewById(R.id.edIndexBottomSendName), "张三");
        type(top.findViewById(R.id.edIndexBottomSendTorii), "3单元");
        click("保存到地址簿");
        click("确认发货信息");
        // Hands the finished map screen's result to home, which fills its sender texts.
        back(home);
        assertEquals("徐州市徐州站(复兴北路1号)", text(R.id.tvHuoConfirmSendNewStartUserInfo));
        // No sender phone was typed, so the signed-in phone is shown.
        assertEquals("张三\t13912345678", text(R.id.tvHuoConfirmSendNewStartStr));
        // destroyed, the screen leaves no timer uploading its location
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(map);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads "Timer-" plus a number; any such thread that is
            // new must stop within 2 seconds.
            if (t.getName().startsWith("Timer-") && !before.contains(t)) {
                t.join(2000);
                assertFalse(t.isAlive());
            }
        }
        // The door text typed on the map screen is kept in the Config draft.
        assertEquals("3单元", Config.getInstance().sendTorii);
        List<AddressTempModle> saved = new ArrayList<>();
        new BmobQuery<AddressTempModle>().findObjects(new FindListener<AddressTempModle>() {
            @Override
            public void done(List<AddressTempModle> rows, BmobException e) {
                saved.addAll(rows);
            }
        });
        // The find listener fills saved only after follow has run the looper.
        follow();
        // Exactly one row: confirming did not add a second.
        assertEquals(1, saved.size());
        assertEquals("张三", saved.get(0).getName());
        // The row keeps the search tip's point, latitude 34.266, not the earlier pan centre at
        // 31.7856.
        assertEquals(34.266, saved.get(0).getLatlng().getLatitude(), 1e-6);

        open(home, R.id.llHuoConfirmSendNewEndUserInfo);
        pickTip("徐州博物馆", "徐州博物馆");
        click("确认收货信息");
        // 徐州博物馆 lies close to the sender's 徐州站 point, so confirming shows the too-near dialog and
        // the map screen stays open.
        assertTrue(dialogText().contains("发货起始地距离太近"));
        assertFalse(top.isFinishing());
        click("返回");
        back(home);
        // Backing out after the refusal leaves home with no receiver.
        assertEquals("", text(R.id.tvHuoConfirmSendNewEndUserInfo));
        open(home, R.id.llHuoConfirmSendNewEndUserInfo);
        pickTip("上海站", "上海站");
        type(top.findViewById(R.id.edIndexBottomSendName), "李四");
        // A name and phone are typed here, so the home line shows them rather than the signed-in
        // phone.
        type(top.findViewById(R.id.edIndexBottomSendPhone), "13800001111");
        click("确认收货信息");
        back(home);
        assertEquals("上海市上海站(秣陵路303号)", text(R.id.tvHuoConfirmSendNewEndUserInfo));
        assertEquals("李四\t13800001111", text(R.id.tvHuoConfirmSendNewEndStr));
    }

    static void saveRow(String name, String phone, double lat, double lng, UserForYifa user) {
        // BmobGeoPoint takes longitude first, hence lng before lat; the empty strings fill the
        // remaining constructor fields.
        AddressTempModle row = new AddressTempModle(name, phone, "", "", "", "", new BmobGeoPoint(lng, lat), "");
        row.setMyUser(user);
        // The save result is ignored; callers run follow afterwards so the rows exist before the
        // book is opened.
        row.save(new SaveListener<String>() {
            @Override
            public void done(String id, BmobException e) {
            }
        });
    }

    /** Opens the map screen from this address-book link; the book it opens at once is on top. */
    static Activity openBook(Activity home, int link) {
        home.findViewById(link).performClick();
        // The map screen starts the book at once. Opening the map intent by hand leaves the book
        // for follow, so top ends up as the book while the map is returned for back.
        Activity map = AppDriver.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        follow();
        return map;
    }

    /** Taps the address-book row that shows this text and goes back to the map screen. */
    static void tapRow(String text, Activity map) {
        TextView shown = byText(text);
        ListView list = top.findViewById(R.id.lvAddressTemp);
        // getPositionForView gives the adapter position, but getChildAt needs the index among
        // visible children, hence the subtraction of getFirstVisiblePosition.
        int at = list.getPositionForView(shown);
        list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, at);
        // Hands the chosen row back to the map screen, which is then on top.
        back(map);
    }

    @Test
    public void bothSidesComeFromTheSignedInUsersAddressBook() {
        launch();
        Activity home = signIn("13912345678");
        UserForYifa me = BmobUser.getCurrentUser(UserForYifa.class);
        UserForYifa other = new UserForYifa();
        other.setObjectId("someoneElse");
        // Owned by another user, so the signed-in user's book must not list it.
        saveRow("孙八", "13600000000", 31.2495, 121.4555, other);
        saveRow("赵六", "13700000000", 31.2495, 121.4555, me);
        saveRow("钱七", "13500000000", 34.266, 117.215, me);
        follow();

        Activity map = openBook(home, R.id.tvHuoConfirmSendNewStartAddressBook);
        assertEquals("发件人地址簿", text(R.id.title));
        // Only 赵六 and 钱七, the signed-in user's rows, are listed.
        assertEquals(2, ((ListView) top.findViewById(R.id.lvAddressTemp)).getCount());
        tapRow("钱七  13500000000", map);
        assertEquals("钱七", text(R.id.edIndexBottomSendName));
        // 钱七's saved point is the 徐州站 point, so the map resolves the same street address.
        assertEquals("复兴北路1号", text(R.id.tvIndexBottomAddressCurrent));
        click("确认发货信息");
        back(home);
        assertEquals("徐州市徐州站(复兴北路1号)", text(R.id.tvHuoConfirmSendNewStartUserInfo));
        assertEquals("钱七\t13500000000", text(R.id.tvHuoConfirmSendNewStartStr));

        map = openBook(home, R.id.tvHuoConfirmSendNewEndAddressBook);
        assertEquals("收件人地址簿", text(R.id.title));
        tapRow("赵六  13700000000", map);
        // opened from the book, the screen keeps the sender's labels (only isAddressBook 0 switches them)
        top.findViewById(R.id.tvMapIndexcontent).performClick();
        // The confirm view is clicked by id, not by text, since its label is still the sender's.
        follow();
        back(home);
        // 赵六's point resolves to the same 上海站 address as the search in the first test, and it
        // lands on the receiver side.
        assertEquals("上海市上海站(秣陵路303号)", text(R.id.tvHuoConfirmSendNewEndUserInfo));
        assertEquals("赵六\t13700000000", text(R.id.tvHuoConfirmSendNewEndStr));
    }
}
