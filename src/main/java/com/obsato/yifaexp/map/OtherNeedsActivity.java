/*
 * Collects optional service choices from a form and hands them to whichever component subscribes
 * to OtherNeedsInfoModle on the default EventBus. onCreate inflates the layout, binds the view
 * fields and sets the title, then initView fills the label row and wires four switches to show or
 * hide their option panels. Every choice goes into the single otherModle instance. The label
 * listener writes into it at tap time, and the confirm click later reads each panel whose switch
 * is on, plus the wait switch, remarks and typed price, then posts the model and finishes. The
 * other click opens a bundled HTML page in MyWebViewActivity.
 */
package com.obsato.yifaexp.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.obsato.yifaexp.MyUserCenter.MyWebViewActivity;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.model.eventbus.OtherNeedsInfoModle;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

import me.shihao.library.XRadioGroup;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class OtherNeedsActivity extends BaseActivity {

    @BindView(R.id.lsvMainSearchDiscovery)
    LabelsView lsvMainSearchDiscovery;
    @BindView(R.id.edOtherNeedsBaojia)
    EditText edOtherNeedsBaojia;
    @BindView(R.id.tvOtherNeedsBaojiaPrice)
    TextView tvOtherNeedsBaojiaPrice;
    @BindView(R.id.tvOtherNeedsFei)
    TextView tvOtherNeedsFei;
    @BindView(R.id.sbOtherNeedsSonghuo)
    SwitchButton sbOtherNeedsSonghuo;
    @BindView(R.id.rbOtherNeedsWuDianti)
    RadioButton rbOtherNeedsWuDianti;
    @BindView(R.id.rbOtherNeedsYouDianti)
    RadioButton rbOtherNeedsYouDianti;
    @BindView(R.id.sbOtherNeedsXiezhuang)
    SwitchButton sbOtherNeedsXiezhuang;
    @BindView(R.id.cbOtherNeedsRenGong)
    CheckBox cbOtherNeedsRenGong;
    @BindView(R.id.cbOtherNeedsFenjian)
    CheckBox cbOtherNeedsFenjian;
    @BindView(R.id.cbOtherNeedsZhuanYe)
    CheckBox cbOtherNeedsZhuanYe;
    @BindView(R.id.sbOtherNeedsCangChu)
    SwitchButton sbOtherNeedsCangChu;
    @BindView(R.id.rbOtherNeedsDianShang)
    RadioButton rbOtherNeedsDianShang;
    @BindView(R.id.rbOtherNeedsHaiguan)
    RadioButton rbOtherNeedsHaiguan;
    @BindView(R.id.rbOtherNeedsMatou)
    RadioButton rbOtherNeedsMatou;
    @BindView(R.id.rbOtherNeedsQita)
    RadioButton rbOtherNeedsQita;
    @BindView(R.id.sbOtherNeedsDengTongZhi)
    SwitchButton sbOtherNeedsDengTongZhi;
    @BindView(R.id.sbOtherNeedsBaoZhuang)
    SwitchButton sbOtherNeedsBaoZhuang;
    @BindView(R.id.cbOtherNeedsChanRaoMo)
    CheckBox cbOtherNeedsChanRaoMo;
    @BindView(R.id.cbOtherNeedsMujia)
    CheckBox cbOtherNeedsMujia;
    @BindView(R.id.cbOtherNeedsZhiXiang)
    CheckBox cbOtherNeedsZhiXiang;
    @BindView(R.id.etOtherNeedsBeiZhu)
    EditText etOtherNeedsBeiZhu;
    @BindView(R.id.tvOtherNeedsconfirm)
    TextView tvOtherNeedsconfirm;
    @BindView(R.id.llOtherNeedsSongHuo)
    LinearLayout llOtherNeedsSongHuo;
    @BindView(R.id.llOtherNeedsXieHuo)
    LinearLayout llOtherNeedsXieHuo;
    @BindView(R.id.llOtherNeedsCangChu)
    LinearLayout llOtherNeedsCangChu;
    @BindView(R.id.llOtherNeedsBaoZhuang)
    LinearLayout llOtherNeedsBaoZhuang;

    @BindView(R.id.rgOtherNeedsSongHuo)
    XRadioGroup rgOtherNeedsSongHuo;
    @BindView(R.id.rgOtherNeedsXieZhuang)
    XRadioGroup rgOtherNeedsXieZhuang;
    @BindView(R.id.rgOtherNeedsCangChu)
    XRadioGroup rgOtherNeedsCangChu;
    @BindView(R.id.rgOtherNeedsBaoZhuang)
    XRadioGroup rgOtherNeedsBaoZhuang;
    /**
     * Filled in two places, by the label listener when a label is tapped and by the confirm
     * handler. Fields for sections whose switch is off are never written, so they keep whatever
     * value the model was created with.
     */
    OtherNeedsInfoModle otherModle = new OtherNeedsInfoModle();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_needs);
        // Binding must come after setContentView because the lookups search the inflated layout.
        // initView must come after binding because it dereferences the bound fields right away.
        ButterKnife.bind(this);
        ((TextView)findViewById(R.id.title)).setText("其他服务");
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        Window window = getWindow();
        //半透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The order of this list fixes the value sent for the label choice. The tap listener
        // stores the position, so the first label gives "0" and the fifth gives "4". Reordering or
        // inserting entries changes what the receiver gets.
        ArrayList<String> list = new ArrayList<String>();
        list.add("无需回单");
        list.add("原厂送货单");
        list.add("签运单");
        list.add("打收条");
        list.add("签信封");
        lsvMainSearchDiscovery.setLabels(list);
        lsvMainSearchDiscovery.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                LogUtil.e("onLabelClick" + position + data);
                // The position is converted to a string and overwrites any earlier tap. If no
                // label is ever tapped, this field is left untouched.
                otherModle.setOtherNeedsHuiDan(position+"");
            }
        });
        lsvMainSearchDiscovery.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                LogUtil.e("onLabelSelectChange" + position + data);
            }
        });
        // Each of the four switches below shows its panel when turned on and sets it to GONE when
        // off, so the panel takes no space. The confirm handler checks the same switch state to
        // decide whether to read that panel at all.
        sbOtherNeedsBaoZhuang.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    llOtherNeedsBaoZhuang.setVisibility(View.VISIBLE);
                }else{
                    llOtherNeedsBaoZhuang.setVisibility(View.GONE);

                }
            }
        });
        sbOtherNeedsCangChu.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    llOtherNeedsCangChu.setVisibility(View.VISIBLE);
                }else{
                    llOtherNeedsCangChu.setVisibility(View.GONE);

                }
            }
        });
        sbOtherNeedsSonghuo.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    llOtherNeedsSongHuo.setVisibility(View.VISIBLE);
                }else{
                    llOtherNeedsSongHuo.setVisibility(View.GONE);

                }
            }
        });
        sbOtherNeedsXiezhuang.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    llOtherNeedsXieHuo.setVisibility(View.VISIBLE);
                }else{
                    llOtherNeedsXieHuo.setVisibility(View.GONE);

                }
            }
        });
    }

    @OnClick({R.id.tvOtherNeedsFei, R.id.tvOtherNeedsconfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvOtherNeedsFei:
                // Opens a page bundled in the app's assets, passing its path and title under the
                // keys "urls" and "title".
                startActivity(new Intent().setClass(OtherNeedsActivity.this, MyWebViewActivity.class).putExtra("urls", "file:///android_asset/shuoming2.html").putExtra("title", "收费说明"));
                break;
            case R.id.tvOtherNeedsconfirm:
                // Each child of the group must be a LinearLayout whose first child is a CheckBox,
                // otherwise the casts throw ClassCastException. One "1" or "0" is appended per row
                // in row order, so three rows with only the middle one checked add "0", "1", "0".
                if (sbOtherNeedsXiezhuang.isChecked()){
                    for (int i = 0; i < rgOtherNeedsXieZhuang.getChildCount(); i++) {
                        LinearLayout radioGroup = (LinearLayout) rgOtherNeedsXieZhuang.getChildAt(i);
                        //得到指定=position的radio
                        CheckBox radioButton = (CheckBox) radioGroup.getChildAt(0);
                        //判断是否选中
                        if (radioButton.isChecked()) {
                            otherModle.getOtherNeedsArrXieZhuang().add("1");
                        }else{
                            otherModle.getOtherNeedsArrXieZhuang().add("0");
                        }
                    }
                }
                // Only the first checked row counts because of the break. Row 0 stores "0" and any
                // later row stores "1". If no row is checked, the value is not set.
                if (sbOtherNeedsSonghuo.isChecked()){
                    for (int i = 0; i < rgOtherNeedsSongHuo.getChildCount(); i++) {
                        LinearLayout radioGroup = (LinearLayout) rgOtherNeedsSongHuo.getChildAt(i);
                        //得到指定=position的radio
                        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
                        //判断是否选中
                        if (radioButton.isChecked()) {
                            if (i == 0){
                                otherModle.setOtherNeedsShangLou("0");
                            }else{
                                otherModle.setOtherNeedsShangLou("1");
                            }
                            break;
                        }
                    }
                }
                // Stores the checked row's index as a string, so the third row gives "2". Nothing
                // is stored when no row is checked.
                if (sbOtherNeedsCangChu.isChecked()){
                    for (int i = 0; i < rgOtherNeedsCangChu.getChildCount(); i++) {
                        LinearLayout radioGroup = (LinearLayout) rgOtherNeedsCangChu.getChildAt(i);
                        //得到指定=position的radio
                        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
                        //判断是否选中
                        if (radioButton.isChecked()) {
                            otherModle.setOtherNeedsJinCang(i+"");
                            break;
                        }
                    }
                }
                // Same per-row "1"/"0" encoding as the section above, one entry per row in order,
                // and with the same layout requirement.
                if (sbOtherNeedsBaoZhuang.isChecked()){
                    for (int i = 0; i < rgOtherNeedsBaoZhuang.getChildCount(); i++) {
                        LinearLayout radioGroup = (LinearLayout) rgOtherNeedsBaoZhuang.getChildAt(i);
                        //得到指定=position的radio
                        CheckBox radioButton = (CheckBox) radioGroup.getChildAt(0);
                        //判断是否选中
                        if (radioButton.isChecked()) {
                            otherModle.getOtherNeedsArrBaoZhuang().add("1");
                        }else{
                            otherModle.getOtherNeedsArrBaoZhuang().add("0");
                        }
                    }
                }
                // Unlike the panels above, this value and the remarks are read no matter how the
                // section switches are set.
                otherModle.setOtherNeedsWait(sbOtherNeedsDengTongZhi.isChecked()?"1":"0");
                otherModle.setOtherNeedsBeiZhu(etOtherNeedsBeiZhu.getText().toString());
                // parseInt throws on a blank, non-numeric or out-of-int-range entry. The exception
                // is only printed and the price field keeps its prior value, so the post below
                // still happens.
                try {
                    otherModle.setOtherNeedsPriceUserInput(Integer.parseInt(edOtherNeedsBaojia.getText().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The model is posted before finish so that subscribers get the filled instance
                // while this screen closes.
                EventBus.getDefault().post(otherModle);
                finish();
                break;
        }
    }
}
