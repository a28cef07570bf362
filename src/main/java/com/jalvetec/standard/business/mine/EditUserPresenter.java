/*
 * Collects profile edits (nickname, sex, avatar URL) into a pending parameter map and sends them
 * to the server in one request when editing completes. Each edit method reads the current user row
 * from the local database and queues a change only when the new value differs from the stored one.
 * An avatar upload first sends the image and then queues the returned URL. handleCompleteEdit
 * submits the map; on success it writes the same values into the local row, redraws the view,
 * broadcasts an event and closes the page.
 */
package com.jalvetec.standard.business.mine;

import android.util.ArrayMap;

import com.jalvetec.framework.data.api.ApiObserver;
import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.laihuabase.img.LhImgLoader;
import com.jalvetec.framework.utils.rxbus2.RxBus;
import com.jalvetec.standard.base.BasePresenter;
import com.jalvetec.standard.data.dao.DaoManager;
import com.jalvetec.standard.data.dao.UserEntityDao;
import com.jalvetec.standard.data.entity.LoadUserBean;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.UserEntity;
import com.jalvetec.standard.http.AccountUtils;
import com.jalvetec.standard.http.api.Api;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditUserPresenter extends BasePresenter<EditUserContract.IView> implements EditUserContract.IPresenter {
    private EditUserContract.IView mMView;
    UserEntityDao mUserEntityDao;
    /**
     * Pending changes keyed by the server field names nickname, sex and headImgUrl; a later edit
     * of the same field overwrites the earlier value.
     */
    private Map<String, Object> mParamsMap;

    public EditUserPresenter(EditUserContract.IView mView) {
        super(mView);
        mMView = mView;
        mUserEntityDao = DaoManager.getInstance().getUserEntityDao();
        mParamsMap = new ArrayMap<>();
        // Runs during construction, so the view must already accept show calls when the presenter
        // is created.
        showUserInfo();
    }

    private void showUserInfo() {
        // Each getUserInfo call here runs a fresh query; with no stored row for the current id
        // nothing is shown.
        if(getUserInfo() != null) {
            mMView.showUserIcon(getUserInfo());
            mMView.showName(getUserInfo());
            mMView.showSex(getUserInfo());
        }
    }

    @Override
    public void upLoadUserIcon(File mFile) {

        //解析封装体
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), mFile);

        Logger.t(TAG).d("getName : " + mFile.getName());
        // multipart field "file" carrying the image under its own file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", mFile.getName(), requestFile);

        // The upload only queues the returned URL through editUserIcon, and nothing is saved until
        // handleCompleteEdit sends the map. A failed upload is just logged and leaves the map
        // unchanged.
        Api.userApi().loadUserIcon(body)
                .setCheckEmpty(false)
                .buildScheduler()
                .subscribe(new ApiObserver<ResultEntity<LoadUserBean>>() {
                    @Override
                    protected void onLoadSucceed(ResultEntity<LoadUserBean> loadUserBean) {
                        Logger.t(TAG).d("onLoadSucceed : " + loadUserBean.getData().file);
                        // The returned file value is passed through LhImgLoader.getFullImgUrl
                        // before it is compared with the stored headImgUrl and queued.
                        editUserIcon(LhImgLoader.getFullImgUrl(loadUserBean.getData().file));
                    }

                    @Override
                    protected void onLoadFailed(Throwable e) {
                        Logger.t(TAG).d("onLoadFailed : " + e);
                    }
                });
    }

    // TODO 需要异步吗？
    private UserEntity getUserInfo() {
        // Returns the first local user row whose id matches AccountUtils.getUserId(), or null when
        // there is none.
        List<UserEntity> userEntityList = mUserEntityDao.queryBuilder()
                .where(UserEntityDao.Properties.Id.eq(AccountUtils.getUserId()))
                .list();
        return DataUtils.isEmptyList(userEntityList) ? null : userEntityList.get(0);
    }

    @Override
    public void editUserName(String nickName) {
        // Blank names and names equal to the stored one are dropped, so the map holds only real
        // changes; with no stored user nothing is queued.
        if(!LhStringUtils.isBlank(nickName)) {
            UserEntity userInfo = getUserInfo();
            if(userInfo != null && !LhStringUtils.equalsExcludeNull(userInfo.getNickname(), nickName)) {
                changeCurUserInfo("nickname", nickName);
            }
        }
    }

    @Override
    public void changeCurSex(int sex) {
        UserEntity userInfo = getUserInfo();
        // Example: stored sex 0 and changeCurSex(1) queue sex=1 as a boxed Integer, which
        // handleEditSucceed later casts back.
        if(userInfo != null && sex != userInfo.getSex()) {
            changeCurUserInfo("sex", sex);
        }
    }

    private void editUserIcon(String iconUrl) {
        UserEntity userInfo = getUserInfo();
        if(userInfo != null && !LhStringUtils.isBlank(iconUrl)
                && !LhStringUtils.equalsExcludeNull(userInfo.getHeadImgUrl(), iconUrl)) {
            changeCurUserInfo("headImgUrl", iconUrl);
        }
    }

    private void changeCurUserInfo(String paramKey, Object value) {
        mParamsMap.put(paramKey, value);
    }

    @Override
    public void handleCompleteEdit() {
        Logger.t(TAG).d("editUserInfo mParamsMap : " + mParamsMap);
        String nickName = (String) mParamsMap.get("nickname");

        // With no queued change there is nothing to send, so the page closes without any request.
        if(mParamsMap.isEmpty()) {
            mMView.closePage();
            return;
        }

        // The request always carries a nickname. If only sex or the avatar changed, the stored
        // nickname is added, or an empty string when no user row exists. Example: {sex=1} is sent
        // as {sex=1, nickname=stored name}.
        if(LhStringUtils.isBlank(nickName)) {
            String defaultNickName =
                    getUserInfo() == null ? "" : LhStringUtils.getString(getUserInfo().getNickname());
            mParamsMap.put("nickname", defaultNickName);
        }
        // Results are observed on the main thread because the success path touches the view, and
        // the subscription is registered with addDisposable. A failure is only logged, and the
        // page stays open with the map intact.
        Disposable disposable = Api.userApi().editUserInfo(mParamsMap)
                .setCheckEmpty(false)
                .buildScheduler()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<ResultEntity>() {
                    @Override
                    protected void onLoadSucceed(ResultEntity editUserBean) {
                        Logger.t(TAG).d("onLoadSucceed : ");
                        handleEditSucceed();
                    }

                    @Override
                    protected void onLoadFailed(Throwable e) {
                        Logger.t(TAG).d("onLoadFailed : " + e);
                    }
                });
        addDisposable(disposable);
    }

    private void handleEditSucceed() {
        UserEntity userInfo = getUserInfo();
        if(userInfo != null) {
            // Only fields present in the map are copied into the row, which is then updated in the
            // local database and redrawn.
            if(mParamsMap.get("nickname") != null) {
                userInfo.setNickname((String) mParamsMap.get("nickname"));
            }
            if(mParamsMap.get("sex") != null) {
                userInfo.setSex((Integer) mParamsMap.get("sex"));
            }
            if(mParamsMap.get("headImgUrl") != null) {
                userInfo.setHeadImgUrl((String) mParamsMap.get("headImgUrl"));
            }
            mUserEntityDao.update(userInfo);
            AccountUtils.saveUserId(userInfo.getId());

            showUserInfo();
            // Broadcasts the event code 512 on the default RxBus for other subscribers.
            RxBus.getDefault().send(512);

            // The page closes here only when a local user row exists; without one a successful
            // request leaves it open.
            mMView.closePage();
        }
    }
}
