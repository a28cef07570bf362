/*
 * Drives a resend-code label. On each tick it disables the TextView and shows the remaining
 * seconds in grey, with the first two characters in red. When the timer finishes it re-enables the
 * view with a blue retry text.
 */
package cn.jiguang.verifysdk.net;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

//自定义倒计时
public class CodeCountDownTimer extends CountDownTimer {

    private TextView textView;

    public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.textView = textView;

    }

    @Override
    public void onFinish() {

        textView.setText("重新获取验证码");
        textView.setClickable(true);
        textView.setTextColor(Color.parseColor("#3B7BFF"));

    }

    @Override
    public void onTick(long millisUntilFinished) {

        textView.setClickable(false);
        // Integer division truncates, so 2999 ms remaining shows as 2.
        textView.setText(millisUntilFinished / 1000 + "秒后重试");
        textView.setTextColor(Color.parseColor("#A2A3AC"));

        // Copies the text just set so a span can be applied, then sets it back as styled text.
        SpannableString spannableString = new SpannableString(textView.getText().toString());

        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);

        // Reds the first two characters, e.g. "15" in "15秒后重试" or "9秒" in "9秒后重试".
        spannableString.setSpan(redSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);

    }
}
