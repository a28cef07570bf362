/*
 * Loads the current user's drafts from the local database and feeds them through
 * SimpleLoadPresenter as if they were an API result. The query runs only when the returned
 * Observable is subscribed. An empty result is reported as an error rather than an empty list.
 */
package com.jalvetec.standard.business.mine;

import androidx.annotation.NonNull;

import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.standard.base.ISimpleLoadView;
import com.jalvetec.standard.base.SimpleLoadPresenter;
import com.jalvetec.standard.data.dao.DaoManager;
import com.jalvetec.standard.data.dao.DraftEntityDao;
import com.jalvetec.standard.data.entity.DraftEntity;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.http.AccountUtils;
import com.jalvetec.exception.ApiException;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class MineDraftPresenter extends SimpleLoadPresenter {

    public MineDraftPresenter(@NonNull ISimpleLoadView mView) {
        super(mView);
    }

    /**
     * Neither flag is used, so each call returns the full list rather than a page.
     */
    @Override
    protected Observable getApiDataSrc(boolean isForceNet, boolean isLoadMore) {

        // The session is cleared and the DAO is fetched once per call, before any subscription
        // happens.
        DaoManager.getInstance().clearSession();
        DraftEntityDao draftEntityDao = DaoManager.getInstance().getDraftEntityDao();
        return Observable.create(new ObservableOnSubscribe<ResultEntity<List<DraftEntity>>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<ResultEntity<List<DraftEntity>>> e) throws Exception {
                Logger.t(TAG).d("subscribe : ");
                // Only drafts with SaveType 0 for the current user id are taken, newest CreateTime
                // first.
                List<DraftEntity> draftEntityList = draftEntityDao.queryBuilder()
                        .where(DraftEntityDao.Properties.UserId.eq(AccountUtils.getUserId()),
                                DraftEntityDao.Properties.SaveType.eq(0))
                        .orderDesc(DraftEntityDao.Properties.CreateTime)

                        .list();
                if(DataUtils.isEmptyList(draftEntityList)) {
                    // Observable.create passes this exception to onError, so an empty draft list
                    // reaches the observer as a failure with code -200.
                    throw new ApiException(-200, "");
                }

                ResultEntity<List<DraftEntity>> result = new ResultEntity<>();
                result.data = draftEntityList;
                if (!e.isDisposed()) {
                    e.onNext(result);
                }
                e.onComplete();
            }
        });
    }

    @Override
    protected boolean isNeedLoadPageData() {
        return true;
    }
}
