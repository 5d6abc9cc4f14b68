/*
 * Checks the 我的 tab and the screens it reaches, the messages tab, settings, customer-service
 * calling, feedback, common addresses and nearby logistics. It also holds the helpers
 * `UnlinkedScreensTest` imports. These helpers sign in, tap by text without following the started
 * screen, read the next started intent, read dialog texts, read a saved Bmob table file, seed
 * users and orders, and find the view that is actually shown. Seeding always goes through the
 * no-op `SAVED` listener, so a failed save surfaces only through a later assertion.
 */
package com.obsato.yifaexp;

import static com.obsato.yifaexp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obsato.yifaexp.MyUserCenter.ChangYongActivity;
import com.obsato.yifaexp.MyUserCenter.MyWebViewActivity;
import com.obsato.yifaexp.MyUserCenter.ZhouBianWuLiuActivity;
import com.obsato.yifaexp.map.delivergood.DeliverMsgActivity;
import com.obsato.yifaexp.map.delivergood.test.useless.DeliverGoodIndexActivity;
import com.obsato.yifaexp.model.AddressTempModle;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.model.GoodsForYifaExtra;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.utils.MyStringUtil;
import com.obsato.yifaexp.utils.PhoneCallUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

/** 我的 (its entries and the screens they open), 消息, settings, feedback, addresses, nearby logistics. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /**
     * The phone every test signs in with; tests compare it with on-screen account names and
     * recommender input.
     */
    static final String ME = "13912345678";
    /**
     * Ignores both the id and the error; `order` relies on each save having finished before the
     * next row points at it.
     */
    static final SaveListener<String> SAVED = new SaveListener<String>() {
        @Override
        public void done(String objectId, BmobException e) {
        }
    };

    /**
     * Launches, signs in with `ME` and returns the stored current user, so callers can own seeded
     * rows with it.
     */
    static UserForYifa signedIn() {
        launch();
        signIn(ME);
        return BmobUser.getCurrentUser(UserForYifa.class);
    }

    /** Clicks the view showing this text without following what it starts (a dialer, a gallery). */
    static void tap(String text) {
        // A label is often not clickable itself, so the walk climbs to the nearest clickable
        // ancestor; it stops at the root if none is found, and that view is clicked anyway.
        View v = byText(text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Only the main looper is idled; a started activity is not built, so callers inspect it
        // with `started()`.
        ShadowLooper.idleMainLooper();
    }

    static Intent started() {
        // Pops the next intent started through the application, or null when nothing was started
        // since the last call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Activity start(Class<? extends Activity> screen, Intent intent) {
        // The intent's component is set to `screen` before it is opened and the chain it starts is
        // followed; the screen that ends on top is returned.
        open(intent.setClass(RuntimeEnvironment.getApplication(), screen));
        return follow();
    }

    /** The texts shown in the latest dialog, one per line. */
    static String dialog() {
        StringBuilder sb = new StringBuilder();
        // Reads the latest dialog of any kind; with no dialog shown yet, `getLatestDialog()` is
        // null and this throws.
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /**
     * Appends each visible TextView's text and a newline in depth-first order; an empty text still
     * adds an empty line, and an invisible view hides its whole subtree.
     */
    static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** Presses the confirm button of the latest SweetAlert dialog. */
    static void confirm() {
        // Looks the button up by the SweetAlert id, so the latest dialog must be a SweetAlert one.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        follow();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String table(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/" + name + ".json");
        // A table never written comes back as an empty string, so an assertion that nothing was
        // saved compares with "".
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    /** An order with its extra: receiver phone, state, pay mode, price, owner, recommender and commission. */
    static GoodsForYifa order(String receiver, int state, int pay, double price, UserForYifa owner,
                              UserForYifa recommender, Double commission, Integer commissionState) {
        // The extra carries the receiver, the commission and the commission state, and it is saved
        // before the order that points at it; the receiver is also set on the order itself.
        GoodsForYifaExtra extra = new GoodsForYifaExtra();
        extra.setReceiverPhone(receiver);
        extra.setPriceRecommend(commission);
        extra.setOrderRecommendSts(commissionState);
        extra.save(SAVED);
        GoodsForYifa good = new GoodsForYifa();
        good.setGoodsExtra(extra);
        good.setiGoodState(state);
        good.setExpHuoPay(pay);
        good.setPrice(price);
        good.setStartCity("常州市");
        good.setEndCity("南京市");
        good.setReceiverPhone(receiver);
        good.setUser(owner);
        good.setUserRecommend(recommender);
        good.save(SAVED);
        return good;
    }

    static UserForYifa user(String phone) {
        UserForYifa u = new UserForYifa();
        // The username is the phone number, which is what the recommender search and the shipper
        // checks match on.
        u.setUsername(phone);
        u.save(SAVED);
        return u;
    }

    /** The shown view with this id (the tabs keep their hidden pages' views). */
    @SuppressWarnings("unchecked")
    static <T extends View> T shown(int id) {
        // Starts from the current screen's root; the result is null when no shown view has the id.
        return (T) shown(root(), id);
    }

    static View shown(View v, int id) {
        // `isShown` is false when the view or any ancestor is not visible, so a hidden tab page is
        // skipped whole.
        if (!v.isShown()) {
            return null;
        }
        View found = v.getId() == id ? v : null;
        // Searches depth first and stops at the first match; the view itself wins over its
        // children.
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = shown(((ViewGroup) v).getChildAt(i), id);
        }
        return found;
    }

    static String shownText(int id) {
        return ((TextView) shown(id)).getText().toString();
    }

    static int rows(int recyclerId) {
        // Counts the children of the recycler's first child; this assumes the rows are laid out
        // inside one wrapping view group.
        return ((ViewGroup) ((ViewGroup) shown(recyclerId)).getChildAt(0)).getChildCount();
    }

    @Test
    public void mineBannerOpensTheInvitePage() {
        signedIn();
        click("我的");
        ((ViewGroup) shown(R.id.banner)).getChildAt(0).performClick();
        follow();
        assertTrue(top instanceof MyWebViewActivity);
        assertEquals("诚邀加入", text(R.id.title));
        assertEquals("http://invite.example/html/invider/invide_driver.html",
                shadowOf((WebView) root().findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void eachEntryOfMineDoesWhatItsCaseSays() {
        signedIn();
        click("我的");
        // Both 我的钱包 and 钱包 are expected to open the same screen.
        String[][] screens = {{"设置", "MySettingActivity"}, {"我的收货", "MyExpActivity"},
                {"我的钱包", "MyRecommendNewActivity"}, {"钱包", "MyRecommendNewActivity"},
                {"反馈", "MyFeedBackActivity"}, {"常用地址", "ChangYongActivity"}};
        for (String[] s : screens) {
            tap(s[0]);
            // The label is the assertion message, so a failure names the entry that opened the
            // wrong screen.
            assertEquals(s[0], "com.obsato.yifaexp.MyUserCenter." + s[1], started().getComponent().getClassName());
        }
        root().findViewById(R.id.ivUserCenterSetting).performClick();
        ShadowLooper.idleMainLooper();
        Intent setting = started();
        assertTrue(setting.getComponent().getClassName().endsWith("MySettingActivity"));

        // Each entry shows a dialog instead of a screen; it is dismissed so the next `dialog()`
        // reads the new one.
        String[][] dialogs = {{"推荐有奖", "推荐功能仅在特殊时段开放，请留意官网..."}, {"我的积分", "暂无积分"}, {"优惠券", "暂无优惠券"}};
        for (String[] d : dialogs) {
            tap(d[0]);
            assertTrue(d[0], dialog().contains(d[1]));
            ShadowDialog.getLatestDialog().dismiss();
        }
        tap("时效说明");
        Intent page = started();
        assertEquals("file:///android_asset/shixiaoshuoming.html", page.getStringExtra("urls"));
        assertEquals("时效说明", page.getStringExtra("title"));
        tap("隐私协议");
        page = started();
        assertEquals("http://privacy.example/hwprivate20230301.html", page.getStringExtra("urls"));
        assertEquals("隐私协议", page.getStringExtra("title"));
        tap("联系我们");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());

        // The three menu views must start nothing and open no new dialog, checked by the latest
        // dialog staying the same instance.
        Dialog last = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.tvMapIndexMenuJiFen, R.id.tvMapIndexMenuWoDe, R.id.tvMapIndexMenufenxiangyoujiang}) {
            root().findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertNull(started());
        assertTrue(last == ShadowDialog.getLatestDialog());

        // Opens the settings intent captured from the icon earlier.
        open(setting);
        assertEquals("设置", text(R.id.title));
        assertEquals("V" + BuildConfig.VERSION_NAME, text(R.id.tvSettingVersion));
    }

    @Test
    public void customerServiceCallsOnlyWithTheCallPermission() throws Exception {
        signedIn();
        click("我的");
        // a phone starts the app in a new process, where this class keeps that process's application
        Field context = PhoneCallUtils.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());

        // With the permission denied, confirming the call dialog is expected to toast and start
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CALL_PHONE");
        tap("联系客服");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("被永久拒绝授权，请手动授予拨打电话权限", toast());
        assertNull(started());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        tap("联系客服");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent call = started();
        // With the permission granted, a direct call to the service number is expected, not the
        // dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());
    }

    @Test
    public void messagesTabAndTheNoticeScreenShowTheirNotice() {
        signedIn();
        click("消息");
        assertEquals("消息通知", shownText(R.id.title));
        assertEquals(1, rows(R.id.recyclerViewDeliverMsg));
        byText("系统通知");
        // The notice row's icon is checked by the resource it was created from.
        ImageView icon = shown(R.id.ivListDeliverMsgAvator);
        assertEquals(R.mipmap.icon_msg_notice, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The old index screen's message button must lead to the same notice list.
        start(DeliverGoodIndexActivity.class, new Intent());
        root().findViewById(R.id.imgv_user_msg).performClick();
        follow();
        assertTrue(top instanceof DeliverMsgActivity);
        assertEquals("消息通知", text(R.id.title));
        assertEquals(1, rows(R.id.recyclerViewDeliverMsg));
    }

    @Test
    public void feedbackIsSavedWithTheUserAndAnEmptyOneRefused() throws Exception {
        UserForYifa me = signedIn();
        click("我的");
        click("反馈");
        assertEquals("意见反馈", text(R.id.title));
        // Whitespace-only text is refused and writes no table file.
        type(root().findViewById(R.id.etFeedBack), "   ");
        tap("提交");
        assertEquals("请输入反馈内容", toast());
        assertEquals("", table("MessageFBModle"));

        type(root().findViewById(R.id.etFeedBack), " 下单很方便 ");
        tap("提交");
        assertEquals("提交成功，感谢您的反馈", toast());
        assertTrue(top.isFinishing());
        String saved = table("MessageFBModle");
        // Saved text is trimmed, and the row points at the signed-in user's object id.
        assertTrue(saved, saved.contains("\"message\":\"下单很方便\""));
        assertTrue(saved, saved.contains("\"objectId\":\"" + me.getObjectId() + "\""));
    }

    @Test
    public void fileKindsByExtensionAndTheFallbackForAMissingTime() {
        // The upper-case .JPG is still expected to count as a picture.
        assertTrue(MyStringUtil.validateIsPic("货物照片.JPG") && MyStringUtil.validateIsWPS("运单.pdf"));
        assertFalse(MyStringUtil.validateIsPic("运单.pdf") || MyStringUtil.validateIsWPS("货物照片.png"));
        // A null time yields "未知", and 1000 from both day and minute variants.
        assertEquals("未知", MyStringUtil.getTimeFormatText(null));
        assertEquals(1000, MyStringUtil.getTimeFormatTextForDay(null));
        assertEquals(1000, MyStringUtil.getTimeFormatTextForMinite(null));
    }

    @Test
    public void commonAddressesListOnlyTheUsersOwn() {
        UserForYifa me = signedIn();
        AddressTempModle mine = new AddressTempModle();
        mine.setName("李四");
        mine.setPhone("13600000000");
        mine.setAddress("常州市新北区龙城大道1280号");
        mine.setMyUser(me);
        // An address owned by me and one owned by another user; only mine must be listed.
        mine.save(SAVED);
        AddressTempModle others = new AddressTempModle();
        others.setName("王五");
        others.setMyUser(user("13700000000"));
        others.save(SAVED);
        click("我的");
        click("常用地址");
        assertTrue(top instanceof ChangYongActivity);
        assertEquals("常用地址", text(R.id.title));
        assertEquals(1, ((ListView) root().findViewById(R.id.lvAddressTemp)).getCount());
        byText("李四  13600000000");
        byText("常州市新北区龙城大道1280号");
    }

    @Test
    public void nearbyLogisticsListsTheSitesNearestFirst() throws Exception {
        // the shipped hubs and outlets, seen from 常州市人民政府
        System.setProperty("amap.location", "31.8107,119.974");
        try {
            signedIn();
            start(ZhouBianWuLiuActivity.class, new Intent());
        } finally {
            System.clearProperty("amap.location");
        }
        assertEquals("周边物流", text(R.id.title));
        ListView list = root().findViewById(R.id.lvZhouBian);
        // All 16 sites are expected, sorted nearest first: 2.5 km, then 13.0 km.
        assertEquals(16, list.getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("常州天宁网点", ((TextView) first.findViewById(R.id.tvZhouBianName)).getText().toString());
        assertEquals("常州市天宁区", ((TextView) first.findViewById(R.id.tvZhouBianAddress)).getText().toString());
        assertEquals("2.5km", ((TextView) first.findViewById(R.id.tvZhouBianDistance)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("常州集散中心", ((TextView) second.findViewById(R.id.tvZhouBianName)).getText().toString());
        assertEquals("13.0km", ((TextView) second.findViewById(R.id.tvZhouBianDistance)).getText().toString());
        assertFalse(root().findViewById(R.id.tvZhouBianNodata).isShown());
    }
}
