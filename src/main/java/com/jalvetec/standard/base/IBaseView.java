package com.jalvetec.standard.base;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * View side of the older standard screens: the laihuabase view with the toast, loading and
 * context calls that the standard presenters make on their view.
 */
public interface IBaseView extends com.jalvetec.laihuabase.mvp.IBaseView {
    void cleanup();

    void showToast(String msg);

    void showToast(@StringRes int msg);

    void showLoadingDialog();

    void showLoadingDialog(String msg);

    void showLoadingDialog(@StringRes int msg);

    void showLoadingDialog(@StringRes int msg, boolean cancelable);

    void showLoadingDialog(boolean cancelable);

    void hideLoadingDialog(boolean unDispose);

    Context getCtx();
}
