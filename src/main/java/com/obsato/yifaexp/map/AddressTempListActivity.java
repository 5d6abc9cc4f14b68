/*
 * Address picker. initData queries up to 100 of the signed-in user's rows behind a progress
 * dialog, keeps the result in list, and shows a name/phone line and an address line per row. A tap
 * passes the row at the same position to onSelect, which returns it to the caller and closes.
 * Subclasses can override onSelect to change what a tap does.
 */
package com.obsato.yifaexp.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.model.AddressTempModle;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.utils.DialogUtils;
import com.obsato.yifaexp.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Address book: the signed-in user's saved AddressTempModle rows, newest first. Senders and
 * receivers share one book; extra "isSendStart" only picks the title. A tapped row goes back in
 * extra "addressModle", with "weidu"/"jingdu"/"miaoshu" for its point and address.
 */
public class AddressTempListActivity extends BaseActivity {
    ListView lvAddressTemp;
    /**
     * Starts empty and is replaced whole by the query result. Its order must match the adapter
     * rows, because a tap indexes it by row position.
     */
    List<AddressTempModle> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_temp_list);
        initView();
        initData();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText(getIntent().getBooleanExtra("isSendStart", true) ? "发件人地址簿" : "收件人地址簿");
        findViewById(R.id.imgvPoiTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvAddressTemp = findViewById(R.id.lvAddressTemp);
        lvAddressTemp.setEmptyView(findViewById(R.id.tvAddressTempNodata));
        lvAddressTemp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSelect(list.get(position));
            }
        });
    }

    /**
     * "miaoshu" is always set, even when the address is null. "weidu" and "jingdu" are set only
     * when the row has a point, so callers must handle their absence. RESULT_OK and then finish
     * return the data to the caller.
     */
    protected void onSelect(AddressTempModle modle) {
        Intent data = new Intent().putExtra("addressModle", modle).putExtra("miaoshu", modle.getAddress());
        if (modle.getLatlng() != null) {
            data.putExtra("weidu", modle.getLatlng().getLatitude()).putExtra("jingdu", modle.getLatlng().getLongitude());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private void initData() {
        BmobQuery<AddressTempModle> query = new BmobQuery<>();
        // Only rows whose myUser is the current user are returned.
        query.addWhereEqualTo("myUser", BmobUser.getCurrentUser(UserForYifa.class));
        // The minus sign sorts by createdAt descending, so the newest row comes first; with limit
        // 100, older rows beyond that are not shown.
        query.order("-createdAt");
        query.setLimit(100);
        showMyDialog();
        query.findObjects(new FindListener<AddressTempModle>() {
            @Override
            public void done(List<AddressTempModle> result, BmobException e) {
                hideMyDialog();
                if (e != null) {
                    LogUtils.e("查询地址簿失败" + e.getErrorCode() + e.getMessage());
                    DialogUtils.showErrorDialog(AddressTempListActivity.this, "查询地址失败，请检查您的网络" + e.getErrorCode());
                    return;
                }
                // The list is replaced before the adapter is set, so tapped positions always match
                // the new rows.
                list = result;
                List<Map<String, String>> rows = new ArrayList<>();
                for (AddressTempModle m : result) {
                    Map<String, String> row = new HashMap<>();
                    row.put("name", str(m.getName()) + "  " + str(m.getPhone()));
                    // getTorri's text is appended straight after the address with no separator.
                    row.put("address", str(m.getAddress()) + str(m.getTorri()));
                    rows.add(row);
                }
                lvAddressTemp.setAdapter(new SimpleAdapter(AddressTempListActivity.this, rows, R.layout.item_list_address_temp,
                        new String[]{"name", "address"}, new int[]{R.id.tvAddressTempName, R.id.tvAddressTempAddress}));
            }
        });
    }

    /**
     * Returns "" for null so that missing parts don't print "null" in the row text.
     */
    private static String str(String s) {
        return s == null ? "" : s;
    }
}
