/*
 * Checks the server for a newer app version and tells the view when one is found. checkUpdate
 * fetches version info through the base presenter's transformer, then checkNeedUpdate compares
 * version codes, turns escaped line breaks in the description into real ones and decides whether
 * the update is forced. With the flag set, the user sees a loading dialog plus a toast when no
 * update is found or the check fails. Without it, the view hears back only when an update exists.
 */
package com.jalvetec.standard.business.main;

import com.jalvetec.framework.utils.AppUtils;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.standard.base.BasePresenter;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.UpdateInfoEntity;
import com.jalvetec.standard.http.api.Api;
import com.jalvetec.standard.http.api.definition.UserApi;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class MainPresenter extends BasePresenter<MainContract.MainView> implements MainContract.Presenter{

    /**
     * Assigned only by the constructor that takes a view.
     */
    UserApi mUserApi;
    public MainPresenter(MainContract.MainView view){
        super(view);
        mUserApi= Api.userApi();
    }

    public MainPresenter(){

    }

    @Override
    public void checkUpdate(final boolean isShowLoading) {
        if(isShowLoading) {
            mView.showLoadingDialog();
        }
        Observable<ResultEntity<UpdateInfoEntity>> observable= mUserApi.checkVersion();
        observable.compose(provideTransformer())
                .subscribe(new Consumer<ResultEntity<UpdateInfoEntity>>() {
                    @Override
                    public void accept(@NonNull ResultEntity<UpdateInfoEntity> updateInfoEntityResultEntity) throws Exception {
                        if(mView!=null){
                            mView.hideLoadingDialog();
                            UpdateInfoEntity data=updateInfoEntityResultEntity.getData();
                            // The need-update decision, including its force flag, is computed
                            // first; for builds whose version name contains "debug" the force flag
                            // is then cleared.
                            boolean isUpdate=checkNeedUpdate(AppUtils.getAppVersionCode(),data);
                            if(AppUtils.getAppVersionName().contains("debug")){
                                data.setForce(false);
                            }
                            if(isUpdate) {
                                mView.update(data);
                            }else {
                                // The up-to-date toast appears only when isShowLoading is true.
                                if (isShowLoading)
                                    mView.showToast("已是最新版本");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if(mView!=null){
                            mView.hideLoadingDialog();
                            if (isShowLoading)
                                mView.showToast("检查更新失败");
                        }
                    }
                });
    }

    /**
     * Mutates the given entity, setting its description and force flag, and returns whether the
     * server version is newer.
     */
    public boolean checkNeedUpdate(int currentVersion, UpdateInfoEntity updateInfoEntity){
        boolean isUpdate=false;
        String versionCode=updateInfoEntity.getVersionCode();
        // Integer.valueOf throws on a non-numeric code; inside the success consumer such a throw
        // is routed by RxJava to the error consumer.
        int newVersion=Integer.valueOf(versionCode);
        String des=  updateInfoEntity.getDescription();
        if (!LhStringUtils.isEmpty(des)){
            // Replaces the two-character sequence backslash-n sent by the server with real line
            // breaks.
            updateInfoEntity.setDescription(des.replace("\\n","\n"));
        }
        //是否强制更新
        boolean force = false;
        // With force fixed at false, only the version comparison decides; for example current 12
        // and new 12 returns false and leaves the force flag untouched.
        if (currentVersion < newVersion || force) {
            // An update value of "1" forces the update and any other value clears the flag;
            // getUpdate must not be null here.
            if (updateInfoEntity.getUpdate().equals("1")){
                updateInfoEntity.setForce(true);
            }else {
                updateInfoEntity.setForce(false);
            }
            // A current version below the last forced version code forces the update anyway; for
            // example current 10, last forced 11 and new 12 with update "0" still ends up forced.
            if (currentVersion < updateInfoEntity.getLastForceVersionCode())
                updateInfoEntity.setForce(true);
            isUpdate=true;
        }
        return isUpdate;
    }
}
