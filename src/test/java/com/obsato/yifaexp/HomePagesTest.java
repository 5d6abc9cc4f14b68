/*
 * A Robolectric test of 首页's carpool ticker and banner, and of the fee page reached through the
 * goods screen's other needs. assertPage checks that the top activity is MyWebViewActivity with
 * the expected title and last loaded URL. Config is cleared first so earlier tests leave nothing
 * behind.
 */
package com.obsato.yifaexp;

import static com.obsato.yifaexp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obsato.yifaexp.MyUserCenter.MyWebViewActivity;
import com.obsato.yifaexp.map.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 首页's banner and carpool ticker, and the fee page the goods' other needs open. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    static void assertPage(String title, String url) {
        assertTrue(top instanceof MyWebViewActivity);
        assertEquals(title, text(R.id.title));
        assertEquals(url, shadowOf((WebView) top.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void tickerRowsBannerInvitationAndFeePage() {
        Config.getInstance().clearInfo();
        launch();
        Activity home = signIn("13912345678");
        ViewFlipper ticker = home.findViewById(R.id.vfHuoConfirmSendNewPinDan);
        assertTrue(ticker.isFlipping());
        // The ticker holds 30 rows and is flipping; the last row is checked.
        assertEquals(30, ticker.getChildCount());
        View row = ticker.getChildAt(29);
        assertEquals("已拼成1车 ", ((TextView) row.findViewById(R.id.tvHuoInfoConfirmPindanPerson)).getText().toString());

        ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0).performClick();
        follow();
        // The first banner item opens the driver invitation page in the web view screen.
        assertPage("诚邀加入", "http://app.example/html/invider/invide_driver.html");

        // The web view is still on top, so top is pointed back at home before the next tap.
        top = home;
        home.findViewById(R.id.llDeliverGoodIndexHuoInfo).performClick();
        follow();
        click("其他服务");
        click("收费说明");
        assertPage("收费说明", "file:///android_asset/shuoming2.html");
    }
}
