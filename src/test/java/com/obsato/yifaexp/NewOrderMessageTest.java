package com.obsato.yifaexp;

import static com.obsato.yifaexp.AppDriver.*;
import static com.obsato.yifaexp.DriverQuotesTest.*;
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

import cn.bmob.v3.datatype.BmobGeoPoint;

@RunWith(RobolectricTestRunner.class)
public class NewOrderMessageTest {

    @Test
    public void placingAnOrderSendsTheNewOrderMessageToItsDrivers() {
        launch();
        signIn(ME);
        seed("_User", "d2", "{\"username\":\"" + DRIVER + "\",\"type\":2,\"gpsAdd\":{\"latitude\":36.71,\"longitude\":119.17,\"__type\":\"GeoPoint\"}}");
        seed("_User", "d3", "{\"username\":\"13800000003\",\"type\":3}");
        seed("Person", "p1", "{\"startArea\":\"奎文区\",\"endArea\":\"市南区\",\"priceForVolume\":\"100\",\"priceForWeight\":\"300\"}");
        StringBuilder received = new StringBuilder();
        driverOnline(DRIVER, received);
        Config c = Config.getInstance();
        c.startProvince = c.endProvince = "山东省";
        c.startCity = "潍坊市";
        c.startArea = "奎文区";
        c.endCity = "青岛市";
        c.endArea = "市南区";
        c.gpsAddStart = new BmobGeoPoint(119.16, 36.70);
        c.gpsAddFinish = new BmobGeoPoint(120.38, 36.06);
        c.receiverPhone = "13600000000";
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
        driverOnline("13800000003", later);
        assertEquals(ME + ":yifaexp.order.new\n", later.toString());
    }
}
