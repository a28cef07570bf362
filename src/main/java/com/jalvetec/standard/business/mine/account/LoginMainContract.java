/*
 * Declares a view that reports login success and exposes its Activity, and a presenter that logs
 * in from a map of platform data; LoginMainPresenter implements it.
 */
package com.jalvetec.standard.business.mine.account;

import android.app.Activity;

import com.jalvetec.standard.base.IBasePresenter;
import com.jalvetec.standard.base.IBaseView;

import java.util.Map;

public interface LoginMainContract {
    interface LoginMainView extends IBaseView{
        void loginSuccess();
        Activity getActivity();
    }

    interface Presenter extends IBasePresenter{
        void login(Map<String, String> data, String platformName);
    }
}
