/*
 * Registers the AI PPT provider, keyed by the interface name it is looked up by.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.jalvetec.kt.module.ai.ppt.util.AIPPTProvider;

import java.util.Map;

public class ARouter$$Providers$$ai_ppt implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Unlike most paths here, the stored path "/kt_ai_ppt/aiPPTManger" keeps mixed case, spelled
    // as it stands.
    providers.put("com.jalvetec.kt.module.router.ppt.PPTProvider", RouteMeta.build(RouteType.PROVIDER, AIPPTProvider.class, "/kt_ai_ppt/aiPPTManger", "kt_ai_ppt", null, -1, Integer.MIN_VALUE));
  }
}
