/*
 * Declares the template-detail pair: the presenter loads a template's info, fetches its creative
 * model for use and toggles its collected state, and the view receives each result.
 */
package com.jalvetec.standard.business.template;

import com.jalvetec.laihuabase.template.model.TCreativeModel;
import com.jalvetec.standard.base.IBasePresenter;
import com.jalvetec.standard.base.IBaseView;
import com.jalvetec.standard.data.entity.TemplateEntity;

public interface TemplateDetailContract {
    interface TemplateDetailView extends IBaseView{
        void loadTemplateInfo(TemplateEntity templateEntity, boolean isCollectionCallback);
        void loadTemplate(TCreativeModel tCreativeModel);
        void collectionCallback(boolean isCollection);
    }
    interface Presenter extends IBasePresenter{
        void loadData(String id, boolean isCollectionCallback);
        void useTemplate(String id);
        /**
         * isCollection is the state before the toggle; the presenter hands that same value back
         * through collectionCallback.
         */
        void collection(int collectionType,int id,int collectionId,boolean isCollection);
    }
}
