/*
 * Builds a login screen in code: phone and code fields, a text that sends a code and a login
 * button, all wired to one shared helper. onCreate registers the activity with the helper and
 * onDestroy clears it, so the helper reaches the screen only while it exists. Sending starts a
 * countdown and requests a code. Logging in verifies the code, marks success and may close the
 * screen. Every failure shows its message as a toast.
 */
package cn.jiguang.verifysdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.helper.BaseSmsHelper;
import cn.jiguang.verifysdk.net.CodeCountDownTimer;
import cn.jiguang.verifysdk.sms.callback.SmsCallback;

/**
 * The SMS login screen: the phone number, a code sent to it, and a login that checks the code.
 * Leaving the screen (back) cancels the login with 6002.
 */
public class SmsLoginActivity extends Activity implements VerifyActivityRef {
    private EditText phoneView;
    private EditText codeView;
    /**
     * Read from the launching intent; it defaults to true when the extra is absent.
     */
    private boolean autoFinish;
    /**
     * Set only by a successful verify; while false, onDestroy reports code 6002.
     */
    private boolean done;
    private CodeCountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoFinish = getIntent().getBooleanExtra("autoFinish", true);
        final BaseSmsHelper helper = BaseSmsHelper.getInstance(this);
        helper.setActivityRef(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 24 dp converted to pixels, e.g. density 2.0 gives 48.
        int pad = Math.round(24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        phoneView = new EditText(this);
        phoneView.setHint("手机号");
        phoneView.setInputType(InputType.TYPE_CLASS_PHONE);
        codeView = new EditText(this);
        codeView.setHint("验证码");
        codeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        final TextView sendView = new TextView(this);
        sendView.setText("获取验证码");
        Button loginView = new Button(this);
        loginView.setText("登录");
        root.addView(phoneView);
        root.addView(codeView);
        root.addView(sendView);
        root.addView(loginView);
        setContentView(root);

        // The countdown runs 60,000 ms in 1,000 ms ticks and updates sendView.
        timer = new CodeCountDownTimer(sendView, 60_000, 1_000);
        sendView.setOnClickListener(v -> {
            // The countdown starts before the request and keeps running even when the request
            // fails.
            timer.start();
            helper.requestCode(phoneView.getText().toString(), new SmsCallback() {
                @Override
                public void onSuccess(int code, String msg, String phone) {
                }

                @Override
                public void onFail(int code, String msg) {
                    // runOnUiThread shows the toast on the main thread, whichever thread delivers
                    // the callback.
                    runOnUiThread(() -> Toast.makeText(SmsLoginActivity.this, msg, Toast.LENGTH_SHORT).show());
                }
            });
        });
        loginView.setOnClickListener(v -> helper.verifySms(phoneView.getText().toString(),
                codeView.getText().toString(), new SmsCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String phone) {
                        // Set before finishing, so the onDestroy that follows does not report
                        // 6002.
                        done = true;
                        if (autoFinish) runOnUiThread(SmsLoginActivity.this::finish);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        runOnUiThread(() -> Toast.makeText(SmsLoginActivity.this, msg, Toast.LENGTH_SHORT).show());
                    }
                }));
    }

    @Override
    public void fetchPhoneNumber(boolean isSim, RequestCallback<String> callback) {
        // Answers at once with code 0 and the typed number; before onCreate builds the views it
        // gives an empty string. isSim is not read.
        callback.onResult(0, phoneView == null ? "" : phoneView.getText().toString());
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates the view of a closed screen.
        if (timer != null) timer.cancel();
        BaseSmsHelper helper = BaseSmsHelper.getInstance(this);
        if (!done) helper.finishWithCode(6002);
        helper.clearActivityRef();
        super.onDestroy();
    }
}
