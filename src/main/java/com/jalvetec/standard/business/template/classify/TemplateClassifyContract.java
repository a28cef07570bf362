/*
 * Declares the template-classify pair: the presenter loads the category tree, pages templates for
 * one category id and can stop the running template request, and the view gets a success or
 * failure callback for each, with failures as text.
 */
package com.jalvetec.standard.business.template.classify;

import com.jalvetec.standard.base.IBasePresenter;
import com.jalvetec.standard.base.IBaseView;
import com.jalvetec.standard.data.entity.CategoryEntity;
import com.jalvetec.standard.data.entity.TemplateEntity;

import java.util.List;

public interface TemplateClassifyContract {
    interface TemplateClassifyView extends IBaseView{
        void loadTemplateClassifySuccess(List<CategoryEntity> listMultiItemEntities);

        void loadTemplateClassifyFailure(String error);

        void loadTemplateSuccess(boolean isLoadMore, List<TemplateEntity> listResultEntity);

        void loadTemplateFailure(String throwable);
    }

    interface Presenter extends IBasePresenter{
        void loadTemplateClassify(boolean refresh);

        void loadTemplate(String id, boolean isLoadMore);
        void stopRequest();
    }
}
