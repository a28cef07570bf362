/*
 * Defines the account page contract. The presenter refreshes user info when visibility changes.
 * The view shows the cache size, share info, logged-in or logged-out UI, and a login redirect by
 * type.
 */
package com.jalvetec.standard.business.mine;

import com.jalvetec.standard.base.IBasePresenter;
import com.jalvetec.standard.base.IBaseView;
import com.jalvetec.standard.data.entity.UserEntity;

public interface MineContract {
    interface IPresenter extends IBasePresenter {
        void tryShowUserInfo(boolean isVisibleToUser);
    }

    interface IView extends IBaseView {
        void updateCache(String cacheSize);

        void updateUserShareInfo();

        void gotoLogin(String loginType);

        void showLoginUI(UserEntity userEntity);

        void showUnLoginUi();
    }
}
