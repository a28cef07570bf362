/*
 * Base for plain dialogs that show a subclass layout without a title bar and bind its views with
 * ButterKnife. onCreate sets the content from getResId(), binds, then calls initView(). onStop
 * releases the bindings and onStart binds again if they were released.
 */
package com.jalvetec.standard.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalvetec.standard.base.IBaseDialogView;

public abstract class BaseDialog extends Dialog implements IBaseDialogView {

    private String TAG = getClass().getName();

    private Context mCtx;
    private Unbinder mUnbinder;

    public BaseDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context ctx) {
        mCtx = ctx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects a window feature request once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getResId());
        mUnbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first show onCreate has already bound, so this branch only rebinds after an
        // onStop.
        if (mUnbinder == null) {
            mUnbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Bindings are released in onStop; onStart binds again when the dialog is shown again.
        mUnbinder.unbind();
        mUnbinder = null;
    }
}
