/*
 * Collects cargo details for a delivery: a free-text cargo type, one packaging label, vehicle-type
 * labels, weight, volume and piece counts, dimensions and an optional photo. As the user picks
 * labels, the label listeners write into the shared config() object. The confirm click validates
 * the form, writes the remaining values into config(), builds a space-separated summary, returns
 * it through setResult and finishes. A photo goes from a picker result in onActivityResult to a
 * Bmob upload, and the upload's URL is also stored in config(). EventBus is registered in initView
 * and unregistered in onDestroy so that the remark entry can show a saved state.
 */
package com.obsato.yifaexp.map.delivergood;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadFileListener;

import com.donkingliang.labels.LabelsView;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.OtherNeedsActivity;
import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.model.eventbus.OtherNeedsInfoModle;
import com.obsato.yifaexp.utils.DialogUtils;
import com.obsato.yifaexp.utils.GlideEngine;
import com.obsato.yifaexp.utils.LogUtils;
import com.obsato.yifaexp.utils.SharePreferenceUtils;
import com.obsato.yifaexp.utils.view.AmountView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;

/**
 * Goods-info form. It validates the input, stores the values through config(), and returns a one-line
 * summary to the caller.
 */
public class DeliverGoodInfoActivity extends BaseActivity {
    @BindView(R.id.dtHuoInfoBeizhu)
    TextView dtHuoInfoBeizhu;
    @BindView(R.id.tvHuoInfoLeixingXuanze)
    EditText tvHuoInfoLeixingXuanze;
    LabelsView lsvHuoConfirmInfoDialogBaozhuang;
    @BindView(R.id.lsvHuoConfirmInfoDialogCheXing)
    LabelsView lsvHuoConfirmInfoDialogCheXing;
    @BindView(R.id.avViewWeight)
    AmountView avViewWeight;
    @BindView(R.id.avViewVolume)
    AmountView avViewVolume;
    @BindView(R.id.avViewNums)
    AmountView avViewNums;
    @BindView(R.id.etHuoInfoChang)
    EditText etHuoInfoChang;
    @BindView(R.id.etHuoInfoKuan)
    EditText etHuoInfoKuan;
    @BindView(R.id.etHuoInfoGao)
    EditText etHuoInfoGao;

    /**
     * Packaging label texts; on confirm, the index of the selected label is used to look its text
     * back up in this list.
     */
    ArrayList<String> label = new ArrayList<>();
    /**
     * Passed to setResult as the result code on confirm, not used as a request code.
     */
    public static final int SELECT_HUO_INFO = 1333;
    /**
     * Rebuilt from empty on each confirm and sent back under the extra key tempHuoInfoStr.
     */
    String tempHuoInfoStr = "";

    /**
     * bmobFile, imgUrl and config().imgUrl hold the last uploaded photo; imgUrl is assigned only
     * inside an upload success callback.
     */
    BmobFile bmobFile;
    ImageView img_card1;
    String imgUrl;
    /**
     * Request code that onActivityResult checks together with result code 1004 for the second
     * picker path.
     */
    int IMAGE_PICKER = 9997;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_good_info);
        initView();
    }

    /**
     * Makes the status bar transparent with dark icons on white and hides the navigation bar;
     * initView calls it last, after the views are set up.
     */
    private void resetStatusBar() {
        ImmersionBar.with(this)
                //默认状态栏字体颜色为黑色
                .transparentStatusBar()
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .autoStatusBarDarkModeEnable(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before any @BindView field is touched below, or the listeners set on
        // lsvHuoConfirmInfoDialogCheXing and the AmountViews would hit null.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; EventBus rejects a second register of the same
        // instance, so initView must run only once per activity.
        EventBus.getDefault().register(this);
        // The double spaces pad the two-character names; the summary built on confirm strips them,
        // but baoZhuangType keeps them.
        label.add("裸  装");
        label.add("托  盘");
        label.add("捆  扎");
        label.add("木  箱");
        label.add("纸  箱");
        label.add("吨  包");
        label.add("袋  装");
        label.add("桶  装");
        label.add("散  装");
        label.add("其  他");
        lsvHuoConfirmInfoDialogBaozhuang = findViewById(R.id.lsvHuoConfirmInfoDialogBaozhuang);
        lsvHuoConfirmInfoDialogBaozhuang.setLabels(label);
        lsvHuoConfirmInfoDialogBaozhuang.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                LogUtil.e("onLabelClick" + position + data);
            }
        });
        // Fires on both select and deselect, so baoZhuangType takes the data of whichever label
        // changed last, even a deselected one; the confirm click then overwrites it with the first
        // selected label.
        lsvHuoConfirmInfoDialogBaozhuang.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                LogUtil.e("onLabelSelectChange" + position + data);
                config().baoZhuangType = (String) data;
            }
        });

        ArrayList<String> label2 = new ArrayList<>();
        label2.add("平  板");
        label2.add("高  栏");
        label2.add("箱  式");
        label2.add("爬梯车");
        label2.add("飞翼车");
        label2.add("面包车");
        label2.add("依维柯");
        lsvHuoConfirmInfoDialogCheXing.setLabels(label2);

        // Keeps config().arrCheType in step with the selection: a selected vehicle label is added
        // and a deselected one is removed by value.
        lsvHuoConfirmInfoDialogCheXing.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    config().arrCheType.add((String) data);
                } else {
                    config().arrCheType.remove((String) data);
                }
            }
        });


        // Unit suffixes shown in the amount views; the same units are appended to the summary on
        // confirm.
        avViewWeight.setGoodsUnit("吨");
        avViewVolume.setGoodsUnit("方");
        avViewNums.setGoodsUnit("件");

        // These listeners do nothing; the amounts are read only on confirm, through getGoodsNums.
        avViewWeight.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, double amount) {
            }
        });

        avViewVolume.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, double amount) {
            }
        });

        avViewNums.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, double amount) {
            }
        });

        // Prefills the cargo type with the last value saved under OLDHUOLEIXING by a confirm that
        // passed validation.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getString(this, "OLDHUOLEIXING"))) {
            tvHuoInfoLeixingXuanze.setText(SharePreferenceUtils.getString(this, "OLDHUOLEIXING"));
        }


        img_card1 = findViewById(R.id.img_card1);
        img_card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a gallery that allows exactly one image; the result comes back to
                // onActivityResult with request code 188.
                PictureSelector.create(DeliverGoodInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)//最大图片选择数量
                        .minSelectNum(1)//最小选择数量
                        .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .forResult(188);
            }
        });


        resetStatusBar();
    }

    /**
     * Both the confirm click and the remark click arrive here; the binding class attaches the
     * listeners.
     */
    @OnClick({R.id.tv_huo_confirm, R.id.dtHuoInfoBeizhu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_huo_confirm:

                // The checks run in order and stop at the first failure with an error dialog:
                // cargo type, then a packaging selection, then weight and volume. The piece count
                // is not required.
                if (TextUtils.isEmpty(tvHuoInfoLeixingXuanze.getText().toString())) {
                    DialogUtils.showErrorDialog(this, "货物类型必填项");
                    return;
                }
                if (lsvHuoConfirmInfoDialogBaozhuang.getSelectLabels() == null || lsvHuoConfirmInfoDialogBaozhuang.getSelectLabels().size() == 0) {
                    DialogUtils.showErrorDialog(this, "包装方式为必填项");
                    return;
                }
                if (TextUtils.isEmpty(avViewWeight.getGoodsNums()) || TextUtils.isEmpty(avViewVolume.getGoodsNums())) {
                    DialogUtils.showErrorDialog(this, "重量和体积为必填项");
                    return;
                }

                // Reset so that a repeated confirm does not append to an earlier summary.
                tempHuoInfoStr = "";


                // Saved only after validation passes, so the prefill in initView always comes from
                // a confirmed form.
                SharePreferenceUtils.putString(this, "OLDHUOLEIXING", tvHuoInfoLeixingXuanze.getText().toString());

                // Example: type steel, packaging position 1 (托  盘), volume 2, weight 3 and pieces
                // 5 give "steel 托盘 2方 3吨 5件 " with a trailing space; volume comes before weight
                // even though weight is validated first.
                if (!TextUtils.isEmpty(tvHuoInfoLeixingXuanze.getText().toString()))
                    tempHuoInfoStr += tvHuoInfoLeixingXuanze.getText().toString() + " ";
                if (lsvHuoConfirmInfoDialogBaozhuang.getSelectLabels() != null && lsvHuoConfirmInfoDialogBaozhuang.getSelectLabels().size() > 0)
                    tempHuoInfoStr += label.get(lsvHuoConfirmInfoDialogBaozhuang.getSelectLabels().get(0)).replace(" ", "") + " ";

                tempHuoInfoStr += avViewVolume.getGoodsNums() + "方 ";
                tempHuoInfoStr += avViewWeight.getGoodsNums() + "吨 ";
                tempHuoInfoStr += avViewNums.getGoodsNums() + "件 ";

                config().ExpHuoType = tvHuoInfoLeixingXuanze.getText().toString();
                // Both values passed the emptiness check above, but parseDouble still throws
                // NumberFormatException on non-numeric text.
                config().ExpHuoWeight = Double.parseDouble(avViewWeight.getGoodsNums());
                config().ExpHuoTiji = Double.parseDouble(avViewVolume.getGoodsNums());
                // The count is truncated toward zero by the int cast, so 2.7 becomes 2; any parse
                // exception sets it to 1.
                try {
                    if (!TextUtils.isEmpty(avViewVolume.getGoodsNums()))
                        config().ExpHuoNums = (int) Double.parseDouble(avViewNums.getGoodsNums());
                    else
                        config().ExpHuoNums = 1;
                } catch (Exception e) {
                    config().ExpHuoNums = 1;
                }


                // The dimensions are stored as raw text, without checks, and may be empty.
                config().volumeChang = etHuoInfoChang.getText().toString();
                config().volumeKuan = etHuoInfoKuan.getText().toString();
                config().volumetGao = etHuoInfoGao.getText().toString();
                // Stores the padded label text of the first selected position, replacing whatever
                // the select listener wrote.
                if (lsvHuoConfirmInfoDialogBaozhuang.getSelectLabels() != null && lsvHuoConfirmInfoDialogBaozhuang.getSelectLabels().size() > 0)
                    config().baoZhuangType = label.get(lsvHuoConfirmInfoDialogBaozhuang.getSelectLabels().get(0));


                config().tempHuoInfoStr = tempHuoInfoStr;
                // The caller receives result code 1333 rather than RESULT_OK, with the summary in
                // the tempHuoInfoStr extra; config().tempHuoInfoStr holds the same string.
                setResult(SELECT_HUO_INFO, new Intent().putExtra("tempHuoInfoStr", tempHuoInfoStr));
                finish();
                break;
            case R.id.dtHuoInfoBeizhu:
                // Opens the remark screen; this activity's onEvent marks the remark entry as saved
                // when an OtherNeedsInfoModle event is posted.
                startActivity(new Intent().setClass(this, OtherNeedsActivity.class));
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the gallery opened from img_card1. The first selected file is decoded and
        // uploaded. Only when the upload reports no error is the bitmap shown and its URL stored
        // in imgUrl and config().imgUrl; otherwise an error dialog appears.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            Bitmap bm = BitmapFactory.decodeFile(selectList.get(0).getRealPath());
            bmobFile = new BmobFile(new File(selectList.get(0).getRealPath()));
            //上传文件
            bmobFile.uploadblock(new UploadFileListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        img_card1.setImageBitmap(bm);

                        imgUrl = bmobFile.getUrl();
                        config().imgUrl = imgUrl;
                    } else {
                        DialogUtils.showErrorDialog(DeliverGoodInfoActivity.this, "上传失败，请稍后再试");
                    }
                }

                @Override
                public void onProgress(Integer value) {
                }
            });
        }
        // Second picker path, keyed on result code 1004 and IMAGE_PICKER. It reads ImageItem
        // entries from the extra_result_items extra and follows the same upload steps as above. A
        // 1004 result with no data or another request code only shows a toast.
        if (resultCode == 1004) {
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList images = (ArrayList) data.getSerializableExtra("extra_result_items");
                LogUtils.e("images" + images);
                Bitmap bm = BitmapFactory.decodeFile(((ImageItem) images.get(0)).path);
                bmobFile = new BmobFile(new File(((ImageItem) images.get(0)).path));
                //上传文件
                bmobFile.uploadblock(new UploadFileListener() {
                    @Override
                    public void done(BmobException e) {
                        if (e == null) {
                            img_card1.setImageBitmap(bm);

                            imgUrl = bmobFile.getUrl();
                            config().imgUrl = imgUrl;
                        } else {
                            DialogUtils.showErrorDialog(DeliverGoodInfoActivity.this, "上传失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onProgress(Integer value) {
                    }
                });
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Marks the remark entry as saved whenever an OtherNeedsInfoModle event arrives; the event's
     * contents are only logged.
     */
    @Subscribe
    public void onEvent(OtherNeedsInfoModle event) {
        LogUtil.e("--" + event.toString());
        dtHuoInfoBeizhu.setText("已保存");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

}
