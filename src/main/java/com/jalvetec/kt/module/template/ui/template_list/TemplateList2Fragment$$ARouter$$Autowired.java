/*
 * Copies values from a TemplateList2Fragment's arguments into its fields when ARouter calls inject
 * with that fragment. Each lookup passes the field's current value as the default, so a missing
 * key leaves that field unchanged.
 */
package com.jalvetec.kt.module.template.ui.template_list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TemplateList2Fragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TemplateList2Fragment substitute = (TemplateList2Fragment)target;
    // The cast and getArguments() assume that target is this fragment and that it was given
    // arguments; callers must build the route with these exact keys.
    substitute.mCategory = substitute.getArguments().getInt("category", substitute.mCategory);
    substitute.mTemplateType = substitute.getArguments().getInt("templateType", substitute.mTemplateType);
    substitute.mKeyWord = substitute.getArguments().getString("TEMPLATE_LIST_KEYWORD", substitute.mKeyWord);
    substitute.mKeyWordType = substitute.getArguments().getString("TEMPLATE_LIST_KEYWORD_TYPE", substitute.mKeyWordType);
    substitute.mSource = substitute.getArguments().getString("source", substitute.mSource);
    substitute.mIntoType = substitute.getArguments().getInt("INTO_TYPE", substitute.mIntoType);
    substitute.mViewScale = substitute.getArguments().getInt("VIEW_SCALE", substitute.mViewScale);
  }
}
