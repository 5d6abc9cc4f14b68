package com.obsato.yifaexp;

import static com.obsato.yifaexp.AppDriver.*;
import static com.obsato.yifaexp.DriverQuotesTest.*;
import static com.obsato.yifaexp.LegacyConfirmTest.draft;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.obsato.yifaexp.MyUserCenter.MapHuoWuActivity;
import com.obsato.yifaexp.map.Config;
import com.obsato.yifaexp.map.HuoConfirmSendNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewOrderMessageTest {

    @Test
    public void placingAnOrderSendsTheNewOrderMessageToItsDrivers() {
        launch();
        signIn(ME);
        StringBuilder received = new StringBuilder();
        driverOnline("13800000011", received);
        draft();
        Config.getInstance().receiverPhone = "13600000000";
        open(new Intent(RuntimeEnvironment.getApplication(), HuoConfirmSendNewActivity.class));
        follow();
        EditText volume = root().findViewById(R.id.tvHuoInfoTiJi), weight = root().findViewById(R.id.tvHuoInfoZhongliangXuanze);
        volume.requestFocus();
        type(volume, "2");
        weight.requestFocus();
        type(weight, "1");
        volume.requestFocus();
        follow();
        root().findViewById(R.id.tv_huo_confirm).performClick();
        follow();
        assertTrue(top instanceof MapHuoWuActivity);
        assertEquals(ME + ":yifaexp.order.new\n" + ME + ":yifaexp.order.new\n", received.toString());
        // the line-haul driver, not online then, gets it on logging in
        StringBuilder later = new StringBuilder();
        driverOnline("13800000012", later);
        assertEquals(ME + ":yifaexp.order.new\n", later.toString());
    }
}
