/*
 * Defines the login screen contract: the view supplies account and password and can open
 * registration; the presenter logs in with them or with third-party platform data.
 */
package com.jalvetec.standard.business.mine.account;

import com.jalvetec.standard.base.IBasePresenter;
import com.jalvetec.standard.base.IBaseView;

import java.util.Map;

public interface LoginContract {
    interface LoginView extends IBaseView{
        String getAccount();
        String getPassword();
        void gotoRegister();
        void loginSuccess();
    }

    interface Presenter extends IBasePresenter{
        void login();
        void login(Map<String, String> data, String platformName);
    }
}
