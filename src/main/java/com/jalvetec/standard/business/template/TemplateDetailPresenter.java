/*
 * Drives the template detail screen by sending requests through the material API and reporting the
 * results to the view. Each method builds an Observable, applies the base presenter's
 * provideTransformer and subscribes an HttpObserver. Its success handler updates the view. Its
 * failure handler calls the base onLoadFailed, then interceptError, then toasts either the
 * ApiException message or a fixed string resource. collection and loadData show the loading dialog
 * before the request and hide it on success and on failure; useTemplate does not show it but hides
 * it on failure.
 */
package com.jalvetec.standard.business.template;

import com.jalvetec.business.R;
import com.jalvetec.laihuabase.template.model.TCreativeModel;
import com.jalvetec.standard.base.BasePresenter;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.TemplateEntity;
import com.jalvetec.exception.ApiException;
import com.jalvetec.standard.http.HttpObserver;
import com.jalvetec.standard.http.api.Api;
import com.jalvetec.standard.http.api.definition.MaterialApi;

import io.reactivex.Observable;

import java.util.HashMap;

public class TemplateDetailPresenter extends BasePresenter<TemplateDetailContract.TemplateDetailView> implements TemplateDetailContract.Presenter {

    /**
     * Created once per presenter from the shared Api factory and used by all three requests.
     */
    MaterialApi mMaterialApi = Api.materialApi();

    public TemplateDetailPresenter(TemplateDetailContract.TemplateDetailView view) {
        super(view);
    }

    /**
     * Chooses the request from the current state. When the item is already collected it sends a
     * cancel that carries only id; otherwise it adds a collection of collectionType for id. Either
     * success passes the original isCollection to collectionCallback.
     */
    @Override
    public void collection(int collectionType, int id, int collectionId, boolean isCollection) {
        mView.showLoadingDialog();
        if (isCollection) {
            HashMap<String, Integer> param = new HashMap<>();
            // The cancel endpoint takes a map, so id 42 is sent as {goodsId=42}.
            param.put("goodsId", id);
            Observable<ResultEntity> observable = mMaterialApi.cancelCollection(param);
            observable.compose(provideTransformer()).subscribe(new HttpObserver<ResultEntity>() {
                @Override
                protected void onLoadSucceed(ResultEntity resultEntity) {
                    // Skips every view call when the view reference is null at the time the
                    // response is delivered.
                    if (mView != null) {
                        mView.showToast(R.string.common_cancel_collect_success);
                        mView.hideLoadingDialog();
                        mView.collectionCallback(isCollection);
                    }
                }

                @Override
                protected void onLoadFailed(Throwable e) {
                    super.onLoadFailed(e);
                    interceptError();
                    if (mView != null) {
                        if (e instanceof ApiException) {
                            mView.showToast(((ApiException) e).getMsg());
                        } else {
                            mView.showToast(R.string.common_cancel_collect_failure);
                        }
                        mView.hideLoadingDialog();
                    }
                }
            });
        } else {
            // The add path passes collectionType, id and a fixed "1" as separate arguments rather
            // than as a map.
            Observable<ResultEntity> observable = mMaterialApi.addCollection(collectionType, id, "1");
            observable.compose(provideTransformer()).subscribe(new HttpObserver<ResultEntity>() {
                @Override
                protected void onLoadSucceed(ResultEntity resultEntity) {
                    mView.showToast(R.string.template_collect_success);
                    mView.hideLoadingDialog();
                    mView.collectionCallback(isCollection);
                }

                @Override
                protected void onLoadFailed(Throwable e) {
                    super.onLoadFailed(e);
                    interceptError();
                    if (e instanceof ApiException) {
                        mView.showToast(((ApiException) e).getMsg());
                    } else {
                        mView.showToast(R.string.template_collect_failure);
                    }
                    mView.hideLoadingDialog();
                }
            });
        }
    }

    /**
     * Fetches the full template and forwards its app data as a creative model, after copying the
     * entity's regsource onto it; nothing reaches the view when that model is null.
     */
    @Override
    public void useTemplate(String id) {
        Observable<ResultEntity<TemplateEntity>> observable = mMaterialApi.getTemplate(id, "1");
        observable.compose(provideTransformer()).subscribe(new HttpObserver<ResultEntity<TemplateEntity>>() {
            @Override
            protected void onLoadSucceed(ResultEntity<TemplateEntity> resultEntity) {
                TCreativeModel tCreativeModel = resultEntity.getData().getAppData();
                if (mView != null && tCreativeModel != null) {
                    tCreativeModel.setRegsource(resultEntity.getData().getRegsource());
                    mView.loadTemplate(tCreativeModel);
                }
            }

            @Override
            protected void onLoadFailed(Throwable e) {
                super.onLoadFailed(e);
                interceptError();
                if (mView != null) {
                    if (e instanceof ApiException) {
                        mView.showToast(((ApiException) e).getMsg());
                    } else {
                        mView.showToast(R.string.template_info_load_failure);
                    }
                    mView.hideLoadingDialog();
                }
            }
        });
    }

    /**
     * Shows the loading dialog, fetches the template info and hands the entity to loadTemplateInfo
     * together with the caller's isCollectionCallback flag, unchanged.
     */
    @Override
    public void loadData(String id, boolean isCollectionCallback) {
        mView.showLoadingDialog();
        Observable<ResultEntity<TemplateEntity>> observable = mMaterialApi.getTemplateInfo(id, "1");
        observable.compose(provideTransformer()).subscribe(new HttpObserver<ResultEntity<TemplateEntity>>() {
            @Override
            protected void onLoadSucceed(ResultEntity<TemplateEntity> resultEntity) {
                if (mView != null) {
                    mView.hideLoadingDialog();
                    mView.loadTemplateInfo(resultEntity.getData(), isCollectionCallback);
                }
            }

            @Override
            protected void onLoadFailed(Throwable e) {
                super.onLoadFailed(e);
                interceptError();
                if (mView != null) {
                    if (e instanceof ApiException) {
                        mView.showToast(((ApiException) e).getMsg());
                    } else {
                        mView.showToast(R.string.template_info_load_failure);
                    }
                    mView.hideLoadingDialog();
                }
            }
        });
    }
}
