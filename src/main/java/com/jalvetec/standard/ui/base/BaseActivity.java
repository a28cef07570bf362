/*
 * Adapts the laihuabase activity to the IBaseView calls of the older screens. Every loading-dialog
 * overload ends in the base's two-argument showLoadingDialog, and toasts go to the shared toast
 * helper. The title-bar helpers look up views by id and skip any view the layout lacks, and the
 * richer overloads build on the one-argument form.
 */
package com.jalvetec.standard.ui.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.jalvetec.framework.utils.ToastKtKt;
import com.jalvetec.standard.R;
import com.jalvetec.standard.base.IBasePresenter;
import com.jalvetec.standard.base.IBaseView;

import butterknife.ButterKnife;

/**
 * Base of the older standard screens: the laihuabase activity with the toast, loading, title bar
 * and quit calls that those screens make.
 */
public abstract class BaseActivity<P extends IBasePresenter> extends com.jalvetec.laihuabase.base.BaseActivity<P> implements IBaseView {

    /** The screen's views are bound as the content is set, before init runs. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView, because the views exist only once the layout
        // is inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void showToast(String msg) {
        ToastKtKt.showToast(msg, false);
    }

    @Override
    public void showToast(@StringRes int msg) {
        ToastKtKt.showToast(msg, false);
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog(null, false);
    }

    @Override
    public void showLoadingDialog(String msg) {
        showLoadingDialog(msg, false);
    }

    @Override
    public void showLoadingDialog(@StringRes int msg) {
        // String resources are resolved here, so the base only ever receives a String or a null
        // message.
        showLoadingDialog(getString(msg), false);
    }

    @Override
    public void showLoadingDialog(@StringRes int msg, boolean cancelable) {
        showLoadingDialog(getString(msg), cancelable);
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(null, cancelable);
    }

    @Override
    public void hideLoadingDialog(boolean unDispose) {
        // unDispose is ignored: the dialog is hidden the same way whatever value is passed.
        hideLoadingDialog();
    }

    @Override
    public Context getCtx() {
        return this;
    }

    protected boolean isTooFast() {
        // This delegates to the checker that the base activity exposes through its getter.
        return getMTooFastChecker().isTooFast();
    }

    public void quit() {
        finish();
    }

    /** The title bar's title, its back button closing the screen. */
    public void setToolBarLayout(String title) {
        TextView titleView = findViewById(R.id.title_bar_title_tv);
        if (titleView != null) {
            titleView.setText(title);
        }
        View back = findViewById(R.id.title_bar_back_img);
        if (back != null) {
            // Back goes through onBackPressed, so any override of back handling also applies to
            // the title-bar button.
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    /** The title and the bar's background colour. */
    public void setToolBarLayout(@StringRes int title, int bgColor) {
        setToolBarLayout(getString(title));
        View bar = findViewById(R.id.toolbarLayout);
        if (bar != null) {
            // bgColor is a colour resource id, not a colour value; getColor throws
            // Resources.NotFoundException if the id is unknown.
            bar.setBackgroundColor(getResources().getColor(bgColor));
        }
    }

    /** The title, the back button's icon and the title's colour. */
    public void setToolBarLayout(String title, int backIcon, int titleColor) {
        setToolBarLayout(title);
        TextView titleView = findViewById(R.id.title_bar_title_tv);
        if (titleView != null) {
            // titleColor is likewise a resource id, resolved before it is applied; a missing title
            // view is skipped, as in the one-argument form.
            titleView.setTextColor(getResources().getColor(titleColor));
        }
        ImageView back = findViewById(R.id.title_bar_back_img);
        if (back != null) {
            // backIcon is a drawable resource id, set as the image of the back view.
            back.setImageResource(backIcon);
        }
    }

    public void setToolBarLayout(@StringRes int title, int backIcon, int titleColor) {
        setToolBarLayout(getString(title), backIcon, titleColor);
    }
}
