package com.jalvetec.standard.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jalvetec.framework.inject.Injection;
import com.jalvetec.laihuabase.widget.toast.BaseGlobalToast;

/**
 * The older app's global toast (written from its caller): one line of text shown at the top over any
 * screen, which a click listener may open.
 */
public class GlobalToast extends BaseGlobalToast {
    // No initializer: the base class reads the view while it is constructed.
    private TextView mTextView;

    public static GlobalToast makeText(String text) {
        GlobalToast toast = new GlobalToast();
        toast.mTextView.setText(text);
        return toast;
    }

    public GlobalToast setToastListener(View.OnClickListener listener) {
        mTextView.setOnClickListener(listener);
        return this;
    }

    @Override
    public View getToastView() {
        if (mTextView == null) {
            mTextView = new TextView(Injection.getAppInject().getApplication());
            mTextView.setBackgroundColor(Color.DKGRAY);
            mTextView.setTextColor(Color.WHITE);
            mTextView.setPadding(24, 24, 24, 24);
        }
        return mTextView;
    }
}
