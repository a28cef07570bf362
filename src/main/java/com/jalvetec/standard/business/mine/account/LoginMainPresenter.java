/*
 * Logs a user in with data from a third-party platform, for a view that also exposes its Activity.
 * login turns the data into request parameters through HandlerLoginParams and sends them through
 * the user API. On success it stores the returned user in the local UserEntity table and saves its
 * id before telling the view. Every failure hides the loading dialog and shows a generic message.
 */
package com.jalvetec.standard.business.mine.account;

import com.jalvetec.business.R;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.standard.base.BasePresenter;
import com.jalvetec.standard.data.dao.DaoManager;
import com.jalvetec.standard.data.dao.UserEntityDao;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.UserEntity;
import com.jalvetec.standard.http.AccountUtils;
import com.jalvetec.standard.http.HttpObserver;
import com.jalvetec.standard.http.api.Api;

import io.reactivex.Observable;

import java.util.Map;

public class LoginMainPresenter extends BasePresenter<LoginMainContract.LoginMainView> implements LoginMainContract.Presenter {

    UserEntityDao mUserEntityDao;

    {
        // Instance initializers run right after super(view) returns, so the DAO is set before the
        // constructor body and before any login call.
        mUserEntityDao = DaoManager.getInstance().getUserEntityDao();
    }
    public LoginMainPresenter(LoginMainContract.LoginMainView view) {
        super(view);
    }

    @Override
    public void login(Map<String, String> data, String platformName) {
        mView.showLoadingDialog();
        Map<String,String> map = HandlerLoginParams.getLoginParams(data,platformName);
        Observable<ResultEntity<UserEntity>> login = Api.userApi().login(map);
        login.compose(provideTransformer())
                .subscribe(new HttpObserver<ResultEntity<UserEntity>>() {
                    @Override
                    protected void onLoadSucceed(ResultEntity<UserEntity> loginEntity) {
                        mView.hideLoadingDialog();
                        UserEntity user = loginEntity.getData();
                        // The user is stored and its id saved before loginSuccess, so the view
                        // already finds them when it reacts.
                        mUserEntityDao.insertOrReplace(user);
                        AccountUtils.saveUserId(user.getId());
                        mView.loginSuccess();
                    }

                    @Override
                    protected void onLoadFailed(Throwable e) {
                        super.onLoadFailed(e);
                        mView.hideLoadingDialog();
                        interceptError();
                        mView.showToast(R.string.tips_login_failed);
                    }
                });
    }
    /**
     * Returns true only for wechat or qq, ignoring case, and false for an empty platform; the same
     * rule decides the unionid in HandlerLoginParams.
     */
    private boolean checkNeedUnionid(String platfrom){
        if(LhStringUtils.isEmpty(platfrom)){
            return false;
        }
        if(platfrom.toLowerCase().equals("wechat")){
            return true;
        }

        if(platfrom.toLowerCase().equals("qq")){
            return true;
        }
        return false;
    }
}
