package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The root of the "pay" route group, in the shape of the other roots: the tree held the group
 * (ARouter$$Group$$pay) and its providers but no root naming it, so no /pay/* route could open. */
public class ARouter$$Root$$pay implements IRouteRoot {

  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("pay", ARouter$$Group$$pay.class);
  }
}
