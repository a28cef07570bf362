/*
 * Pages through one category's templates for a list view. loadTemplateList keeps currentPage in
 * step with what the view has shown. It reports every outcome through loadTemplateListSuccess,
 * with null data on failure. The pagination methods from the contract are empty, and hasMore
 * always returns false.
 */
package com.jalvetec.standard.business.template;

import com.jalvetec.standard.base.BasePresenter;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.TemplateEntity;
import com.jalvetec.standard.http.api.Api;
import com.jalvetec.standard.http.api.definition.TemplateApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class TemplateListPresenter extends BasePresenter<TemplateListContract.TemplateListView> implements TemplateListContract.Presenter {
    /**
     * Next page to request, starting at 1; only loadTemplateList reads or changes it.
     */
    private int currentPage = 1;
    TemplateApi mTemplateApi = Api.templateApi();

    public TemplateListPresenter(TemplateListContract.TemplateListView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void loadTemplateList(String classifyId, final boolean refresh) {
        // A refresh resets to page 1; any other call moves on first, and a page that fails
        // is stepped back so the next non-refresh call asks for it again.
        if (refresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        Observable<ResultEntity<List<TemplateEntity>>> observable = mTemplateApi.getTemplateList(classifyId, 0, currentPage, 20, 20, "1");
        // A plain Observer is used, so a reply whose isOk is false arrives in onNext and is
        // handled the same way as a transport error.
        observable.compose(provideTransformer()).subscribe(new Observer<ResultEntity<List<TemplateEntity>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResultEntity<List<TemplateEntity>> resultEntity) {
                if (resultEntity.isOk()) {
                    List<TemplateEntity> data = resultEntity.getData();
                    mView.loadTemplateListSuccess(data,refresh);
                } else {
                    if (!refresh) {
                        // For example, after page 2 is shown a load-more asks for page 3, and a
                        // not-ok reply sets currentPage back to 2.
                        currentPage--;
                    }
                    mView.loadTemplateListSuccess(null,refresh);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (!refresh) {
                    currentPage--;
                }
                // The view gets null with the same refresh flag, so a null list here means the
                // request failed.
                mView.loadTemplateListSuccess(null,refresh);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadData(boolean isLoadmore, boolean isForce) {

    }

    @Override
    public void loadData(boolean isLoadmore) {

    }

    /**
     * Ignores both arguments and always reports that there are no further pages.
     */
    @Override
    public boolean hasMore(int currentPage, int pageSize) {
        return false;
    }

    @Override
    public void processException(Throwable throwable, boolean isLoadmore) {

    }
}
