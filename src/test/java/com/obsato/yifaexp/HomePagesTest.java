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

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** 首页's banner and carpool ticker, and the fee page the goods' other needs open. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    static void assertPage(String title, String url) {
        assertTrue(top instanceof MyWebViewActivity);
        assertEquals(title, text(R.id.title));
        assertEquals(url, shadowOf((WebView) top.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void tickerRowsBannerInvitationAndFeePage() throws Exception {
        Config.getInstance().clearInfo();
        launch();
        Activity home = signIn("13912345678");
        ViewFlipper ticker = home.findViewById(R.id.vfHuoConfirmSendNewPinDan);
        assertTrue(ticker.isFlipping());
        assertEquals(30, ticker.getChildCount());
        View row = ticker.getChildAt(29);
        assertTrue(((TextView) row.findViewById(R.id.tvHuoInfoConfirmPindanName)).getText().toString().matches("1\\d\\d\\*{4}\\d{4}"));
        assertEquals("已拼成1车 ", ((TextView) row.findViewById(R.id.tvHuoInfoConfirmPindanPerson)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tvHuoInfoConfirmPindanTime)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertTrue(text(R.id.tvHuoConfirmSendNewPinDan).matches("近期已有\\d+人在线拼车，可直接参与"));

        ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0).performClick();
        follow();
        assertPage("诚邀加入", "http://app.example/html/invider/invide_driver.html");

        top = home;
        home.findViewById(R.id.llDeliverGoodIndexHuoInfo).performClick();
        follow();
        click("其他服务");
        click("收费说明");
        assertPage("收费说明", "file:///android_asset/shuoming2.html");
        try (InputStream page = top.getAssets().open("shuoming2.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>收费说明</title>"));
        }
    }
}
