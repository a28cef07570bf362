/*
 * Drives the account page. It shows the logged-in or logged-out state from the local user table
 * and the account flag, reports and clears the image and HTTP cache size, and logs the user out.
 * updateUserInfo is the shared refresh path, run at construction, when the page becomes visible
 * and after logout. Background work runs on the io scheduler, and results come back on the main
 * thread before touching the view. Subscriptions are registered through addDisposable.
 */
package com.jalvetec.standard.business.mine;

import com.bumptech.glide.Glide;
import com.jalvetec.business.R;
import com.jalvetec.framework.data.api.ApiObserver;
import com.jalvetec.framework.inject.Injection;
import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.framework.utils.file.StorageTools;
import com.jalvetec.standard.base.BasePresenter;
import com.jalvetec.standard.data.dao.DaoManager;
import com.jalvetec.standard.data.dao.UserEntityDao;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.UserEntity;
import com.jalvetec.standard.http.AccountUtils;
import com.jalvetec.standard.http.api.Api;
import com.jalvetec.standard.http.cache.ApiCacheMgr;
import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.ResourceSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class MinePresenter extends BasePresenter<MineContract.IView> implements MineContract.IPresenter {
    private MineContract.IView mMView;

    public MinePresenter(MineContract.IView mView) {
        super(mView);
        mMView = mView;
        // Runs in the constructor, so the view must accept UI calls as soon as the presenter
        // exists.
        updateUserInfo();
    }

    public String getCacheSize() {
        File glideCache = Glide.getPhotoCacheDir(Injection.getAppInject().getApplication());
        // Adds the size in MB of Glide's photo cache directory to the API cache size. Example: a
        // total of 0.0005 gives "0MB", while anything above 0.001 is formatted through
        // R.string.cache_size.
        float cacheSize = StorageTools.getFileDirectoryTotalMB(glideCache)
                + ApiCacheMgr.getApiCacheSize();
        return cacheSize <= 0.001f ? "0MB" : ViewUtils.getString(R.string.cache_size, cacheSize);
    }

    private void updateUserInfo() {
        // hasLogined and showLoginUI each query the user table, so the row is read twice.
        // updateUserShareInfo is called in both states.
        if(hasLogined()) {
            mMView.showLoginUI(getUserInfo());
        } else {
            mMView.showUnLoginUi();
        }
        mMView.updateUserShareInfo();
    }

    public boolean hasLogined() {
        // An account flag that is set but has no matching local user row still counts as logged
        // out.
        return AccountUtils.hasLogined() && getUserInfo() != null;
    }

    private UserEntity getUserInfo() {
        List<UserEntity> userEntityList = DaoManager.getInstance().getUserEntityDao().queryBuilder()
                .where(UserEntityDao.Properties.Id.eq(AccountUtils.getUserId()))
                .list();
        return DataUtils.isEmptyList(userEntityList) ? null : userEntityList.get(0);
    }

    public void clearCache() {
        // Glide's disk cache must be cleared off the main thread, hence the io scheduler. The
        // OkHttp cache config is deleted in the same task.
        Disposable disposable = Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Boolean> e) throws Exception {
                Glide.get(Injection.getAppInject().getApplication()).clearDiskCache();
                ApiCacheMgr.getOkHttpCacheConfig().delete();
                e.onSuccess(true);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSingleObserver<Boolean>() {

                    @Override
                    public void onSuccess(@NonNull Boolean aBoolean) {
                        mMView.updateCache(getCacheSize());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The size is read again on failure too, so the display shows whatever was
                        // actually removed.
                        mMView.updateCache(getCacheSize());
                    }
                });
        addDisposable(disposable);
    }

    public void quitAccount() {
        // Local account data is wiped and the UI refreshed in both the success and the failure
        // callbacks, so a failed logout request still logs the user out on this device.
        Disposable disposable = Api.userApi().logOut(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribeWith(new ApiObserver<ResultEntity>() {
                    @Override
                    protected void onLoadSucceed(ResultEntity resultEntity) {
                        DaoManager.getInstance().getUserEntityDao().deleteAll();
                        AccountUtils.clearAccountInfo();
                        updateUserInfo();
                    }

                    @Override
                    protected void onLoadFailed(Throwable e) {
                        interceptError();
                        DaoManager.getInstance().getUserEntityDao().deleteAll();
                        AccountUtils.clearAccountInfo();
                        updateUserInfo();
                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void tryShowUserInfo(boolean isVisibleToUser) {
        Logger.t(TAG).d("tryShowUserInfo isVisibleToUser : " + isVisibleToUser);
        // Refreshes only when the page becomes visible; hiding it leaves the shown state as it is.
        if(isVisibleToUser) {
            updateUserInfo();
        }
    }
}
