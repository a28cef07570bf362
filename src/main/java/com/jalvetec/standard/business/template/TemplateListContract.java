/*
 * Declares the template-list pair: the presenter loads one category's templates as a fresh first
 * page or as the next page, and the view gets the list with the refresh flag.
 */
package com.jalvetec.standard.business.template;

import com.jalvetec.standard.base.IBaseView;
import com.jalvetec.standard.base.IPaginationPresenter;
import com.jalvetec.standard.data.entity.TemplateEntity;

import java.util.List;

public interface TemplateListContract {
    interface TemplateListView extends IBaseView{
        void loadTemplateListSuccess(List<TemplateEntity> data,boolean refresh);
    }
    interface Presenter extends IPaginationPresenter{
        void loadTemplateList(String classifyId,boolean refresh);
    }
}
