/*
 * Loads the template categories, and the templates of a selected category, for a classify screen.
 * loadTemplateClassify and loadTemplate both call the template API, apply provideTransformer and
 * subscribe with a pair of consumers. These send either the data or the throwable's text to the
 * view. Only the template request is kept in subscribe, so stopRequest and each new loadTemplate
 * cancel the previous one, while the category request is left to run. parseData and wrapperData
 * turn a raw JSON reply into category entities and then into a flat list of section entries.
 */
package com.jalvetec.standard.business.template.classify;

import com.jalvetec.standard.base.BasePresenter;
import com.jalvetec.standard.data.entity.CategoryDetailEntity;
import com.jalvetec.standard.data.entity.CategoryEntity;
import com.jalvetec.standard.data.entity.HomeDataEntity;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.SectionItemEntity;
import com.jalvetec.standard.data.entity.TemplateEntity;
import com.jalvetec.standard.http.api.Api;
import com.jalvetec.standard.http.api.definition.TemplateApi;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateClassifyPresenter extends BasePresenter<TemplateClassifyContract.TemplateClassifyView> implements TemplateClassifyContract.Presenter {
    private int currentPage = 1;
    TemplateApi mTemplateApi = Api.templateApi();

    public TemplateClassifyPresenter(TemplateClassifyContract.TemplateClassifyView view) {
        super(view);
    }

    /**
     * Handle of the latest template-list request; it is null before the first call and after
     * stopRequest disposes it.
     */
    private Disposable subscribe;

    @Override
    public void loadTemplateClassify(boolean refresh) {
        Observable<ResultEntity<HomeDataEntity>> observable = mTemplateApi.getTemplateClassify("1", 1);
        observable.compose(provideTransformer()).subscribe(new Consumer<ResultEntity<HomeDataEntity>>() {
            @Override
            public void accept(@NonNull ResultEntity<HomeDataEntity> homeDataEntityResultEntity) throws Exception {
                // Unwraps two levels: the reply's data is a HomeDataEntity, and that entity's own
                // data is the category list.
                List<CategoryEntity> data = homeDataEntityResultEntity.getData().getData();
                mView.loadTemplateClassifySuccess(data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if(mView != null) {
                    // On failure the loading dialog is hidden before the view gets the throwable's
                    // text.
                    mView.hideLoadingDialog();
                    mView.loadTemplateClassifyFailure(throwable.toString());
                }
            }
        });
    }

    /**
     * Page used by loadTemplate, separate from currentPage; it is reset to 1 for a fresh load and
     * raised by one for a load-more.
     */
    private int page = 1;

    @Override
    public void loadTemplate(String id, final boolean isLoadMore) {
        Logger.d("loadTemplate");
        if (!isLoadMore) {
            page = 1;
        } else {
            page++;
        }
        // Concatenating with "" turns the id into a string, so a null id is sent as the text
        // "null".
        Observable<ResultEntity<List<TemplateEntity>>> observable = Api.templateApi().getTemplateList("" + id, 0, page, 20, 20, "1");
        // Each call disposes the older handle first, so an earlier request cannot deliver after a
        // newer one starts.
        stopRequest();
        subscribe = observable.compose(provideTransformer()).subscribe(new Consumer<ResultEntity<List<TemplateEntity>>>() {
            @Override
            public void accept(ResultEntity<List<TemplateEntity>> listResultEntity) throws Exception {
                mView.loadTemplateSuccess(isLoadMore, listResultEntity.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(mView != null)
                {
                    mView.loadTemplateFailure(throwable.toString());
                }
            }
        });
    }

    /**
     * Acts only on a live handle and then clears the field; an already disposed handle stays in
     * the field until the next loadTemplate replaces it.
     */
    @Override
    public void stopRequest() {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
            subscribe = null;
        }
    }

    /**
     * Reads a reply shaped as a status plus data. A status of 0 counts as success, and optInt also
     * returns 0 when the key is missing. Category ids, names and icon URLs come from
     * data.category. Each category's details then come from the array stored under "category_"
     * plus its id inside data.data, so id 7 reads category_7.
     */
    private List<CategoryEntity> parseData(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        int status = jsonObject.optInt("status");
        List<CategoryEntity> data = new ArrayList<>();
        if (status == 0) {
            jsonObject = jsonObject.optJSONObject("data");
            JSONArray jsonArray = jsonObject.optJSONArray("category");
            // With no category array the result is an empty list rather than null.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonData = jsonArray.optJSONObject(i);
                    CategoryEntity entity = new CategoryEntity();
                    int id = jsonData.optInt("id");
                    entity.setId(id);
                    String name = jsonData.optString("name");
                    entity.setName(name);
                    String iconUrl = jsonData.optString("iconUrl");
                    entity.setIconUrl(iconUrl);
                    data.add(entity);
                }
                jsonObject = jsonObject.optJSONObject("data");
                for (CategoryEntity categoryEntity : data) {
                    String key = "category_" + categoryEntity.getId();
                    List<CategoryDetailEntity> categoryDetailEntities = new ArrayList<>();
                    jsonArray = jsonObject.optJSONArray(key);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonData = jsonArray.optJSONObject(i);
                        CategoryDetailEntity entity = new CategoryDetailEntity();
                        int id = jsonData.optInt("id");
                        entity.setId(id);
                        String name = jsonData.optString("name");
                        entity.setName(name);
                        String eNname = jsonData.optString("ENname");
                        entity.setENname(eNname);
                        int pid = jsonData.optInt("pid");
                        entity.setPid(pid);
                        String tree = jsonData.optString("tree");
                        entity.setTree(tree);
                        int type = jsonData.optInt("type");
                        entity.setType(type);
                        int power = jsonData.optInt("power");
                        entity.setPower(power);
                        String iconUrl = jsonData.optString("iconUrl");
                        entity.setIconUrl(iconUrl);
                        categoryDetailEntities.add(entity);
                    }
                    categoryEntity.setDatas(categoryDetailEntities);
                }
            }
        } else {
            // A non-zero status sends the reply's msg to the view's classify-failure callback and
            // makes the method return null.
            String msg = jsonObject.optString("msg");
            if (mView != null) {
                mView.loadTemplateClassifyFailure(msg);
            }
            data = null;
        }
        return data;
    }

    /**
     * Flattens the categories into section entries: an entry built with true and the category,
     * followed by one entry per detail. Categories with null or empty details add nothing. For
     * example, two categories with 3 and 0 details give 4 entries.
     */
    private void wrapperData(List<CategoryEntity> data) {
        List<SectionItemEntity> sectionItemEntityList = new ArrayList<SectionItemEntity>();
        for (CategoryEntity categoryEntity : data) {
            List<CategoryDetailEntity> categoryDetailEntities = categoryEntity.getDatas();
            if (categoryDetailEntities != null && categoryDetailEntities.size() > 0) {
                sectionItemEntityList.add(new SectionItemEntity(true, categoryEntity));
                for (CategoryDetailEntity categoryDetailEntity : categoryDetailEntities) {
                    sectionItemEntityList.add(new SectionItemEntity(categoryDetailEntity));
                }
            }
        }
        if (mView != null) {
        }
    }
}
