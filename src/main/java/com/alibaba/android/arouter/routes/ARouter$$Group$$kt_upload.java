/*
 * Registers the upload module's single provider under "/kt_upload/upload" in group "kt_upload".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.kt.module.upload.UploadImpl;

import java.util.Map;

public class ARouter$$Group$$kt_upload implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A PROVIDER route resolves to an instance of the class instead of opening a screen.
    atlas.put("/kt_upload/upload", RouteMeta.build(RouteType.PROVIDER, UploadImpl.class, "/kt_upload/upload", "kt_upload", null, -1, Integer.MIN_VALUE));
  }
}
