/*
 * Drives the developer tool screens under Robolectric and checks what they leave in the backend
 * tables. Tests seed the ExpCompany and PriceTemplate tables through seed(), often emptying
 * PriceTemplate first so that only the tool's writes remain. Each test then opens a tool activity,
 * calls follow(), and reads the stored rows back through templates() or a BmobQuery. Two tests
 * read logs captured by ShadowLog instead. One test fills the tool forms through the AppDriver
 * helpers and checks the saved companies.
 */
package com.obsato.yifaexp;

import static com.obsato.yifaexp.AppDriver.*;
import static com.obsato.yifaexp.LegacyConfirmTest.seed;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obsato.yifaexp.map.delivergood.test.TestComToNetSearchActivity;
import com.obsato.yifaexp.map.delivergood.test.TestComToNetYunFeeActivity;
import com.obsato.yifaexp.map.delivergood.test.TestGetYunFeeActivity;
import com.obsato.yifaexp.map.delivergood.test.TestIntentActivity;
import com.obsato.yifaexp.model.ExpCompany;
import com.obsato.yifaexp.model.PriceTemplate;
import com.obsato.yifaexp.model.UserForYifa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

@RunWith(RobolectricTestRunner.class)
public class LegacyToolsTest {

    static String com(String id, String name, String province, int type, double lat, double lng) {
        // Builds one `"id":{...}` entry of a seeded company table. The city is the first two
        // characters of the name plus 市. The seconds digit of createdAt is the id's length, so a
        // longer id is newer: n4444 (5) sorts before n22 (3) and n3 (2). The "newest first" orders
        // asserted below rest on this.
        return "\"" + id + "\":{\"objectId\":\"" + id + "\",\"comName\":\"" + name + "\",\"city\":\"" + name.substring(0, 2) + "市\",\"procince\":\"" + province
                + "\",\"comType\":" + type + ",\"position\":{\"__type\":\"GeoPoint\",\"latitude\":" + lat
                + ",\"longitude\":" + lng + "},\"createdAt\":\"2024-01-01 00:00:0" + id.length() + "\"}";
    }

    /** "start city>end city distance km price weight type" for each stored template. */
    static List<String> templates() {
        List<String> out = new ArrayList<>();
        // The list is filled only inside this callback. Rows beyond the limit of 100 are not read.
        new BmobQuery<PriceTemplate>().setLimit(100).findObjects(new FindListener<PriceTemplate>() {
            @Override
            public void done(List<PriceTemplate> list, BmobException e) {
                for (PriceTemplate p : list) {
                    out.add(p.getStartCity() + ">" + p.getEndCity() + " " + p.getDistance() + " "
                            + p.getPriceForWeight() + " " + p.getPriceForVolume() + " " + p.getPriceType());
                }
            }
        });
        // The list is returned after follow(), so the query callback has run before the caller
        // compares it.
        follow();
        return out;
    }

    @Test
    public void yunFeeToolPricesEveryCentreToEachNetOfItsProvince() throws Exception {
        // on the shipped hubs and outlets the tool works out the shipped centre-to-net templates (priceType 2):
        // nets newest first, each with the hubs of its province; fee by whole km: <200 100, 301-400 150, /3.5
        List<String> shipped = templates();
        // Keeps only the centre-to-net templates, whose summary ends in the priceType 2.
        shipped.removeIf(t -> !t.endsWith(" 2"));
        // 368 km falls in the 301-400 band, so the weight price is 150, and the volume price is
        // 150 / 3.5 = 42.857, shown as 42.86.
        assertTrue(shipped.contains("徐州市>常州市 368 150.0 42.86 2"));
        // Emptying the table makes the tool's output the only content, so it must match the
        // shipped list exactly and in the same order.
        seed("PriceTemplate", "{}");
        open(new Intent(RuntimeEnvironment.getApplication(), TestComToNetYunFeeActivity.class));
        follow();
        assertEquals(shipped, templates());
    }

    @Test
    public void yunFeeToolSkipsNetsWhoseProvinceHasNoCentre() throws Exception {
        // nets newest first: 成都 and 绵阳 (四川, no centre) first and last, 徐州 between; 376 km gives 150
        seed("ExpCompany", "{" + com("c1", "常州中心", "江苏省", 1, 31.81, 119.97) + "," + com("n4444", "成都网点", "四川省", 2, 30.66, 104.06)
                + "," + com("n22", "徐州网点", "江苏省", 2, 34.26, 117.18) + "," + com("n3", "绵阳网点", "四川省", 2, 31.47, 104.68) + "}");
        seed("PriceTemplate", "{}");
        open(new Intent(RuntimeEnvironment.getApplication(), TestComToNetYunFeeActivity.class));
        follow();
        assertEquals(List.of("常州市>徐州市 376 150.0 42.86 2"), templates());
    }

    @Test
    public void toolFormsClearTheSearchTakeTheAddressBookAndSaveEachEntryAsTyped() throws Exception {
        launch();
        signIn("13900000017");
        AddressTest.saveRow("钱七", "13500000000", 34.266, 117.215, BmobUser.getCurrentUser(UserForYifa.class));
        List<String> saved = new ArrayList<>();
        // Each of the three tools is checked the same way: the search field is cleared by its
        // delete icon, then two entries whose names are prefixed with the class name are
        // confirmed.
        for (Class<? extends Activity> c : List.of(TestComToNetYunFeeActivity.class, TestComToNetSearchActivity.class, TestGetYunFeeActivity.class)) {
            Activity tool = open(new Intent(top, c));
            follow();
            type(tool.findViewById(R.id.keyWord), "常州站");
            tool.findViewById(R.id.ivSearchDelete).performClick();
            assertEquals("", text(R.id.keyWord));
            for (String name : List.of("甲" + c.getSimpleName(), "乙" + c.getSimpleName())) {
                type(tool.findViewById(R.id.edIndexBottomSendName), name);
                type(tool.findViewById(R.id.edIndexBottomSendPhone), "13800000000");
                click("确认发货信息");
                saved.add(name);
            }
        }
        // the centre-to-centre tool fills the form from the address book
        top.findViewById(R.id.tvIndexBottomAddressBook).performClick();
        // Keeps the tool screen, because open() below replaces top with the address book.
        Activity tool = top;
        open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        follow();
        AddressTest.tapRow("钱七  13500000000", tool);
        assertEquals("钱七", text(R.id.edIndexBottomSendName));
        List<String> names = new ArrayList<>();
        // Entries saved from the forms are stored as companies of comType 2.
        new BmobQuery<ExpCompany>().addWhereEqualTo("comType", 2).setLimit(100).findObjects(new FindListener<ExpCompany>() {
            @Override
            public void done(List<ExpCompany> list, BmobException e) {
                list.forEach(n -> names.add(n.getComName()));
            }
        });
        follow();
        // containsAll rather than equals, since the table also holds the shipped nets.
        assertTrue(names.containsAll(saved));
    }

    @Test
    public void yunFeeToolPricesEveryOtherCentreToTheFixedOne() throws Exception {
        // Four centres and one net are seeded. The net is ignored, and every template ends at 济南市.
        // Newest first, by id length: c333 (4), c22 (3), c1 (2). The distances are priced by band:
        // 1378 km gives 400, and 400 / 3.5 = 114.29; 51 km gives 250 (71.43); 598 km gives 300
        // (85.71).
        seed("ExpCompany", "{" + com("a278f593ae", "济南中心", "山东省", 1, 36.65, 117.12) + ","
                + com("c1", "常州中心", "江苏省", 1, 31.81, 119.97) + "," + com("c22", "泰安中心", "山东省", 1, 36.19, 117.09) + ","
                + com("c333", "成都中心", "四川省", 1, 30.66, 104.06) + "," + com("n4444", "徐州网点", "江苏省", 2, 34.26, 117.18) + "}");
        seed("PriceTemplate", "{}");
        open(new Intent(RuntimeEnvironment.getApplication(), TestGetYunFeeActivity.class));
        follow();
        // newest first; <500 km 250, 500-1000 300, 1000-1500 400
        assertEquals(List.of("成都市>济南市 1378 400.0 114.29 0", "泰安市>济南市 51 250.0 71.43 0",
                "常州市>济南市 598 300.0 85.71 0"), templates());
    }

    @Test
    public void searchToolLogsTheTemplatesBetweenChangzhouAndXuzhou() throws Exception {
        // the shipped templates between 常州 and 徐州
        open(new Intent(RuntimeEnvironment.getApplication(), TestComToNetSearchActivity.class));
        follow();
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("smile")) {
            // Only the first eight characters of each message are compared.
            logged.add(i.msg.substring(0, 8));
        }
        assertEquals(List.of("2查询成功， 返", "2查询成功， 返"), logged);
    }

    @Test
    public void intentTestScreenLogsItsLifecycle() {
        // The controller runs create, start and resume, then pause, stop, restart and resume. The
        // expected log has no onCreate or onStop lines under this tag, and the restart produces
        // onRestart followed by onStart.
        Robolectric.buildActivity(TestIntentActivity.class).setup().pause().stop().restart().resume();
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("yifaexp")) {
            logged.add(i.msg);
        }
        assertEquals(List.of("test onStart", "test onResume", "test onPauseZ", "test onRestart", "test onStart",
                "test onResume"), logged);
    }
}
