/*
 * Shows a confirmation dialog with a title, negative and positive buttons, and an optional middle
 * button. Every newInstance overload ends in the four-string version, which stores the texts in
 * the arguments bundle; resource-id overloads resolve them through ViewUtils.getString and use -1
 * for no middle text. init reads the bundle and shows the middle row only for non-empty text.
 * Clicks send negative and positive to IAskDialog and the middle row to OnMiddleClickListener,
 * then dismiss.
 */
package com.jalvetec.standard.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.standard.R;
import com.jalvetec.standard.ui.base.BaseDialogFragment;

public class AskDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_ask_negative_text)
    TextView mTvNegative;
    @BindView(R.id.tv_ask_positive_text)
    TextView mTvPositive;
    @BindView(R.id.tv_ask_dialog_title)
    TextView mTvTitle;
    @BindView(R.id.ll_ask_middle)
    LinearLayout mLlAskMiddle;
    @BindView(R.id.tv_ask_middle_text)
    TextView mTvAskMiddleText;

    /**
     * onDismiss clears it, so a reused instance needs setListener again.
     */
    private AskDialog.IAskDialog mListener;

    /**
     * Governs only taps on the full-screen background layout.
     */
    private boolean canOutside = true;
    private boolean mIsRemoveStatusBar = true;
    private boolean mIsHideNavigationBar = true;

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public AskDialog setListener(IAskDialog dialog) {
        mListener = dialog;
        return this;
    }

    @Override
    public int getResId() {
        return R.layout.dialog_ask;
    }

    public static AskDialog newInstance(String title, String negative, String positive) {
        // An empty middle text hides the middle row.
        return newInstance(title, negative, positive, "");
    }

    public static AskDialog newInstance(@StringRes int titleResId, @StringRes int negativeResId, @StringRes int positiveResId, boolean isRemoveStatusBar) {
        // -1 as the middle id means no middle text; the status bar flag is then set on the new
        // instance.
        return newInstance(titleResId, negativeResId, positiveResId, -1).setRemoveStatusBar(isRemoveStatusBar);
    }

    public static AskDialog newInstance(@StringRes int titleResId, @StringRes int negativeResId, @StringRes int positiveResId, boolean isRemoveStatusBar, boolean isHideNavigationBar) {
        return newInstance(titleResId, negativeResId, positiveResId, -1).setRemoveStatusBar(isRemoveStatusBar).setIsHideNavigationBar(isHideNavigationBar);
    }

    public static AskDialog newInstance(String title, String negative, String positive, String middle) {
        AskDialog dialog = new AskDialog();
        Bundle bd = new Bundle();
        bd.putString("title", title);
        bd.putString("negative", negative);
        bd.putString("positive", positive);
        bd.putString("middle", middle);
        dialog.setArguments(bd);
        return dialog;
    }

    public static AskDialog newInstance(@StringRes int titleResId, @StringRes int negativeResId, @StringRes int positiveResId) {
        return newInstance(titleResId, negativeResId, positiveResId, -1);
    }

    public static AskDialog newInstance(@StringRes int titleResId, @StringRes int negativeResId, @StringRes int positiveResId, @StringRes int middleResId) {
        String middle = "";
        // Only -1 skips the lookup; any other value is resolved as a string resource.
        if (middleResId != -1) {
            middle = ViewUtils.INSTANCE.getString(middleResId);
        }
        return newInstance(ViewUtils.INSTANCE.getString(titleResId),
                ViewUtils.INSTANCE.getString(negativeResId),
                ViewUtils.INSTANCE.getString(positiveResId),
                middle);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Bundle bd = getArguments();
        // Turns off the base class's outside finishing and cancelability, so closing goes through
        // the buttons, onBack and the canOutside check.
        setOutSideFinish(false);
        setCancelable(false);
        mTvTitle.setText(bd.getString("title"));
        mTvNegative.setText(bd.getString("negative"));
        mTvPositive.setText(bd.getString("positive"));
        String middle = bd.getString("middle");
        // TextUtils.isEmpty treats null and "" alike, so a missing middle key also hides the row.
        if (!TextUtils.isEmpty(middle)) {
            mLlAskMiddle.setVisibility(View.VISIBLE);
            mTvAskMiddleText.setText(middle);
        } else {
            mLlAskMiddle.setVisibility(View.GONE);
            mTvAskMiddleText.setText("");
        }
    }

    @Override
    protected int getBackgroundRes() {
        return R.color.translucent_dark;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds a fixed entry before the base class saves, so outState is never empty when it
        // reaches it.
        String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
        String WORKAROUND_FOR_BUG_19917_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE";
        outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.slide_enter;
    }

    @Override
    protected int getWidth() {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT; the base class applies it.
        return -1;
    }

    @Override
    protected int getHeight() {
        return -1;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean isRemoveStatusBar() {
        return mIsRemoveStatusBar;
    }

    @Override
    public boolean isHideNavigationBar() {
        return mIsHideNavigationBar;
    }

    @OnClick({R.id.dialog_full_layout, R.id.ll_ask_negative, R.id.ll_ask_positive, R.id.ll_ask_middle})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.dialog_full_layout:
                // Background taps close the dialog only while setCanOutsideCancel has left this
                // true.
                if (canOutside) {
                    dismiss();
                }
                break;
            case R.id.ll_ask_middle:
                // Each button dismisses the dialog whether or not a listener is set.
                if (onMiddleClickListener != null) {
                    onMiddleClickListener.onClickMiddle();
                }
                dismiss();
                break;
            case R.id.ll_ask_negative:
                if (mListener != null) {
                    mListener.onNegative();
                }
                dismiss();
                break;
            case R.id.ll_ask_positive:
                if (mListener != null) {
                    mListener.onPositive();
                }
                dismiss();
                break;

        }
    }

    public OnMiddleClickListener getOnMiddleClickListener() {
        return onMiddleClickListener;
    }

    public void setOnMiddleClickListener(OnMiddleClickListener onMiddleClickListener) {
        this.onMiddleClickListener = onMiddleClickListener;
    }

    public interface OnMiddleClickListener {
        void onClickMiddle();
    }

    /**
     * Kept across dismissals, unlike mListener.
     */
    private OnMiddleClickListener onMiddleClickListener;

    public AskDialog setRemoveStatusBar(boolean removeStatusBar) {
        this.mIsRemoveStatusBar = removeStatusBar;
        return this;
    }

    public AskDialog setIsHideNavigationBar(boolean isHideNavigationBar) {
        this.mIsHideNavigationBar = isHideNavigationBar;
        return this;
    }

    public interface IAskDialog {
        void onNegative();

        void onPositive();
    }

    @Override
    protected void onBack() {
        // init sets cancelable to false, so back reaches the base class only if
        // setCancelable(true) is called later.
        if (isCancelable()) {
            super.onBack();
        }
    }

    public void setCanOutsideCancel(boolean outSideFinish) {
        this.canOutside = outSideFinish;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dropped after each dismissal so the dialog no longer holds its caller.
        mListener = null;
    }
}
