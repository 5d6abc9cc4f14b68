/*
 * Feedback form. The typed text is trimmed and checked, then a row is built with the current user
 * attached and saved asynchronously behind a progress dialog. Success shows a thank-you toast and
 * closes the screen. Failure keeps the screen and the typed text so the user can retry, and shows
 * the error code.
 */
package com.obsato.yifaexp.MyUserCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.model.MessageFBModle;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.utils.DialogUtils;
import com.obsato.yifaexp.utils.LogUtils;
import com.obsato.yifaexp.utils.ToastUtil;

/**
 * 意见反馈: saves the typed text as a MessageFBModle row of the signed-in user.
 */
public class MyFeedBackActivity extends BaseActivity {
    EditText etFeedBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feedback);
        initView();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("意见反馈");
        etFeedBack = findViewById(R.id.etFeedBack);
        findViewById(R.id.imgvPoiTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvFeedBackCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        String message = etFeedBack.getText().toString().trim();
        // Input made only of whitespace is empty after the trim, so it never reaches the server.
        if (message.length() == 0) {
            ToastUtil.show(this, "请输入反馈内容");
            return;
        }
        MessageFBModle modle = new MessageFBModle();
        modle.setMessage(message);
        // The current user is read when the form is submitted, not when the screen opens.
        modle.setUserInfo(BmobUser.getCurrentUser(UserForYifa.class));
        showMyDialog();
        modle.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                // The dialog is hidden before either outcome is handled, so it never stays up
                // after the callback.
                hideMyDialog();
                if (e == null) {
                    ToastUtil.show(MyFeedBackActivity.this, "提交成功，感谢您的反馈");
                    finish();
                } else {
                    LogUtils.e("提交反馈失败" + e.getErrorCode() + e.getMessage());
                    DialogUtils.showErrorDialog(MyFeedBackActivity.this, "提交失败，请检查您的网络" + e.getErrorCode());
                }
            }
        });
    }
}
