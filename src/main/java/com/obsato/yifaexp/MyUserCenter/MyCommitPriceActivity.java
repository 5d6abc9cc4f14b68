/*
 * Lets the logged-in user apply for a withdrawal of the amount passed in the "noCommitProce"
 * extra. The card image opens a single-image gallery picker. The chosen file is uploaded to Bmob,
 * and its URL is kept in imgUrl. Submitting requires the phone, payment name and payment id
 * fields. These values and imgUrl are packed into a UserForYifaExtra, serialised with Gson and
 * saved as the current user's userExtraStr. After the update succeeds, the cached user info is
 * refreshed, a success dialog is shown, and confirming it sends the "refereshOrderCOMMIT_PRICE"
 * broadcast and closes the screen.
 */
package com.obsato.yifaexp.MyUserCenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.UploadFileListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obsato.yifaexp.R;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.model.UserForYifaExtra;
import com.obsato.yifaexp.utils.DialogUtils;
import com.obsato.yifaexp.utils.GlideEngine;
import com.obsato.yifaexp.utils.LogUtils;
import com.obsato.yifaexp.utils.StringUtil;
import com.obsato.yifaexp.utils.ToastUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyCommitPriceActivity extends Activity implements View.OnClickListener {

    private EditText edPayId,edPayName;
    private TextView tv_tkprice;
    private EditText ed_tel=null;
    private Button messageSubmit =null;
    SweetAlertDialog pDialog;
    /**
     * Holds the URL of the last image that uploaded successfully; it stays null until an upload
     * completes and is sent as-is on submit.
     */
    private String imgUrl;
    ImageView img_card1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_price);
        initView();
    }


    private void initView() {
        img_card1 =findViewById(R.id.img_card1);
        img_card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 188 ties this picker launch to the first branch of
                // onActivityResult; the min and max of 1 guarantee exactly one selected item.
                PictureSelector.create(MyCommitPriceActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(188);
            }
        });
        tv_tkprice=findViewById(R.id.tv_tkprice);
        edPayId=findViewById(R.id.edPayId);
        edPayName=findViewById(R.id.edPayName);
        	ed_tel=findViewById(R.id.ed_tel);
        // The amount shown is read-only display; when the extra is absent getDoubleExtra falls
        // back to 0 before formatting.
        tv_tkprice.setText(StringUtil.getReallyPriceFormat(getIntent().getDoubleExtra("noCommitProce",0)));
        findViewById(R.id.imgvPoiTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        messageSubmit =findViewById(R.id.btn_message_submit);
        messageSubmit.setOnClickListener(this);

        TextView title = findViewById(R.id.title);
        title.setText("申请提现");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_message_submit:
                // Only the three text fields are required; the image is optional, so a submission
                // made before any upload carries a null wxImg.
                if(TextUtils.isEmpty(ed_tel.getText().toString())||TextUtils.isEmpty(edPayName.getText().toString())||TextUtils.isEmpty(edPayId.getText().toString())){
                    ToastUtil.show(this,"请将您的信息输入完整 ");
                    return;
                }
                UserForYifaExtra userForYifaExtra =new UserForYifaExtra();
                userForYifaExtra.setAlipayId(edPayId.getText().toString());
                userForYifaExtra.setAlipayName(edPayName.getText().toString());
                userForYifaExtra.setMobilePhone(ed_tel.getText().toString());
                userForYifaExtra.setWxImg(imgUrl);
                Gson gson =new Gson();
                // The extra fields travel as one JSON string rather than separate user columns, so
                // whatever reads userExtraStr must parse the UserForYifaExtra shape.
                uodateUser(gson.toJson(userForYifaExtra));
                break;
            default:
                break;
        }
    }
    private void uodateUser(String userExtraStr){
        // Only userExtraStr is set on the current user object before update, so the call writes
        // that change for the logged-in account.
        UserForYifa userForYifa =BmobUser.getCurrentUser(UserForYifa.class);
        userForYifa.setUserExtraStr(userExtraStr);
        userForYifa.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if(e==null){
                    // The fetch runs after a successful update to refresh the locally cached user;
                    // the success dialog is shown in its callback whether or not the fetch itself
                    // reports an error.
                    BmobUser.fetchUserInfo(new FetchUserInfoListener<BmobUser>() {
                        @Override
                        public void done(BmobUser bmobUser, BmobException e) {
                            new SweetAlertDialog(MyCommitPriceActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("申请成功")
                                    .setContentText("请等待管理员审核")
                                    .setConfirmText("我知道了")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // Other components registered for this action string
                                            // get notified so they can reload; the broadcast goes
                                            // out before the activity finishes.
                                            Intent intent =new Intent("refereshOrderCOMMIT_PRICE");
                                            sendBroadcast(intent);
                                            sDialog.dismiss();
                                            MyCommitPriceActivity.this.finish();
                                        }
                                    })
                                    .show();
                        }
                    });
                }else {
                    // The server message and error code are appended directly to the text, e.g. a
                    // message "x" with code 9016 shows as "...x9016".
                    DialogUtils.showErrorDialog(MyCommitPriceActivity.this, "申请提现更新用户失败"+e.getMessage()+e.getErrorCode());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code passed to forResult above.
        if(resultCode==RESULT_OK&&requestCode==188){
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Index 0 is the only entry because the picker allowed exactly one selection;
            // getRealPath gives the file path used for both decoding and upload.
            String realURL =selectList.get(0).getRealPath();
            showProgressDialog();
             // The bitmap is decoded before uploading, but the preview is set only once the upload
             // succeeds, so a failed upload leaves the old image in place.
             Bitmap bm = BitmapFactory.decodeFile(realURL);
            // Stored in a field so that the callback can read the URL of this same file once the
            // upload finishes.
            bmobFile = new BmobFile(new File(realURL));
            bmobFile.uploadblock(new UploadFileListener() {
                @Override
                public void done(BmobException e) {
                    dismissProgressDialog();
                    if(e==null){
                        img_card1.setImageBitmap(bm);
                        // A new successful upload overwrites the previous URL; a failed one leaves
                        // imgUrl unchanged.
                        imgUrl =bmobFile.getUrl();
                    }else {
                        DialogUtils.showErrorDialog(MyCommitPriceActivity.this,"上传失败，请稍后再试");
                    }
                }

                @Override
                public void onProgress(Integer value) {

                }
            });
        }



        // result from the image picker grid
        if(resultCode==1004){
            // This branch handles results with result code 1004 and request code IMAGE_PICKER
            // (9997), reading the picked items from the "extra_result_items" extra and uploading
            // the first one exactly like the 188 branch.
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                LogUtils.e("images" + images);
                showProgressDialog();
                Bitmap bm = BitmapFactory.decodeFile(images.get(0).path);
                bmobFile = new BmobFile(new File(images.get(0).path));
                bmobFile.uploadblock(new UploadFileListener() {
                    @Override
                    public void done(BmobException e) {
                        dismissProgressDialog();
                        if(e==null){
                            img_card1.setImageBitmap(bm);
                            imgUrl =bmobFile.getUrl();
                        }else {
                            DialogUtils.showErrorDialog(MyCommitPriceActivity.this,"上传失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onProgress(Integer value) {

                    }
                });
            } else {
                // Reached for result code 1004 when the data is null or the request code is not
                // IMAGE_PICKER.
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }
    int IMAGE_PICKER =9997;
    /**
     * Shared by both upload branches; each new pick replaces the file whose URL the pending
     * callback reads.
     */
    BmobFile bmobFile;
    private void showProgressDialog() {
        // A fresh dialog replaces pDialog on each upload, and dismissProgressDialog closes only
        // the latest one.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#ff8903"));
        pDialog.setTitleText("图片上传中，请稍后...");
        // Being cancelable lets the user close the spinner, but the upload keeps running and its
        // callback still updates the image.
        pDialog.setCancelable(true);
        pDialog.show();
    }

    private void dismissProgressDialog() {
        // The null check lets this run even if no progress dialog was ever created.
        if(pDialog!=null){
            pDialog.dismiss();
        }
    }
}
