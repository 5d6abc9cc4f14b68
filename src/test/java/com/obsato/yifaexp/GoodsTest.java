/*
 * A Robolectric test of the goods-info screen opened from 首页's goods row. Each tap of 确定 with a
 * required value missing shows a dialog naming it. Once everything is filled in, the screen stores
 * the goods in the Config singleton and 首页's row shows a summary. The photo is supplied by
 * answering the gallery intent with a small PNG file via receiveResult. Config is cleared before
 * launch so earlier tests don't prefill the form.
 */
package com.obsato.yifaexp;

import static com.obsato.yifaexp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obsato.yifaexp.map.Config;
import com.obsato.yifaexp.map.OtherNeedsActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** 首页's goods row: the goods screen refuses missing data, then returns the summary 首页 shows. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /**
     * The amount widget's input is its second child.
     */
    static void amount(int id, String value) {
        type(((ViewGroup) top.findViewById(id)).getChildAt(1), value);
    }

    @Test
    public void goodsAreRefusedUntilCompleteThenShownOnHomeWithPhotoAndOtherNeeds() throws Exception {
        // Cleared before launch so the form starts blank.
        Config.getInstance().clearInfo();
        launch();
        Activity home = signIn("13912345678");
        home.findViewById(R.id.llDeliverGoodIndexHuoInfo).performClick();
        Activity goods = follow();
        click("确定");
        assertTrue(dialogText().contains("货物类型必填项"));
        type(top.findViewById(R.id.tvHuoInfoLeixingXuanze), "电器");
        click("确定");
        assertTrue(dialogText().contains("包装方式为必填项"));
        // Packaging works like a radio choice: after two taps the second, 纸  箱, is kept.
        click("托  盘");
        click("纸  箱");
        // Emptying the weight makes the next check fail on weight and volume.
        amount(R.id.avViewWeight, "");
        click("确定");
        assertTrue(dialogText().contains("重量和体积为必填项"));
        amount(R.id.avViewWeight, "2");
        amount(R.id.avViewVolume, "10");
        amount(R.id.avViewNums, "3");
        type(top.findViewById(R.id.etHuoInfoChang), "2");
        // Tapping 平  板 twice unselects it, so only 高  栏 is left in arrCheType.
        click("平  板");
        click("高  栏");
        click("平  板");

        // the photo: the gallery hands back a picked file, which is uploaded and shown
        File picked = new File(goods.getCacheDir(), "goods.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        top.findViewById(R.id.img_card1).performClick();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started gallery intent is answered with the PNG as its result data.
        shadowOf(goods).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        follow();
        assertNotNull(((ImageView) top.findViewById(R.id.img_card1)).getDrawable());
        // imgUrl points at a local copy that exists.
        assertTrue(new File(Uri.parse(Config.getInstance().imgUrl).getPath()).exists());

        click("其他服务");
        assertTrue(top instanceof OtherNeedsActivity);
        click("确认");
        // Other needs closes itself, so top is pointed back at the goods screen.
        top = goods;
        assertEquals("已保存", text(R.id.dtHuoInfoBeizhu));

        click("确定");
        back(home);
        // The summary reads type, packaging without spaces, volume, weight and count.
        assertEquals("电器 纸箱 10方 2吨 3件 ", text(R.id.tvDeliverGoodIndexHuoInfo));
        // the finished screen, once destroyed, is off the event bus
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(goods);
        assertFalse(EventBus.getDefault().isRegistered(goods));
        Config c = Config.getInstance();
        assertEquals(2, c.ExpHuoWeight, 0);
        assertEquals(10, c.ExpHuoTiji, 0);
        assertEquals(3, c.ExpHuoNums);
        assertEquals("纸  箱", c.baoZhuangType);
        assertEquals("2", c.volumeChang);
        assertEquals(Collections.singletonList("高  栏"), c.arrCheType);
        // the next visit starts from the last goods type
        home.findViewById(R.id.llDeliverGoodIndexHuoInfo).performClick();
        follow();
        assertEquals("电器", text(R.id.tvHuoInfoLeixingXuanze));
    }
}
