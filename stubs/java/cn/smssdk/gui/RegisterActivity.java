// Stand-in for Mob SMSSDK's sign-in screen, built in code: views tagged "phone", "code", "submit".
// Submit hands {country: "86", phone} to RegisterPage's handler as verified and closes; no SMS is sent.
package cn.smssdk.gui;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.HashMap;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

public class RegisterActivity extends Activity {
    private EventHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = RegisterPage.handler;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText phone = field("phone", "请输入手机号", InputType.TYPE_CLASS_PHONE);
        EditText code = field("code", "请输入验证码", InputType.TYPE_CLASS_NUMBER);
        Button submit = new Button(this);
        submit.setTag("submit");
        submit.setText("提交");
        // The code field is never read, so any code or none passes, where SMSSDK checks the
        // entered code against the one it sent.
        submit.setOnClickListener(v -> {
            String number = phone.getText().toString().trim();
            if (number.isEmpty()) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            HashMap<String, Object> data = new HashMap<>();
            // The country code is always 86 here, where SMSSDK's page lets the user pick the
            // country.
            data.put("country", "86");
            data.put("phone", number);
            finish();
            if (handler != null) {
                handler.beforeEvent(SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE, data);
                handler.afterEvent(SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE, SMSSDK.RESULT_COMPLETE, data);
            }
        });
        root.addView(phone);
        root.addView(code);
        root.addView(submit);
        setContentView(root);
    }

    private EditText field(String tag, String hint, int inputType) {
        EditText edit = new EditText(this);
        edit.setTag(tag);
        edit.setHint(hint);
        edit.setInputType(inputType);
        return edit;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.onUnregister();
        }
    }
}
