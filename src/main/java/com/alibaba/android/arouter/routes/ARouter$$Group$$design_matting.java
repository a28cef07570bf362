/*
 * Registers the four "design_matting" activity routes in the caller's map. Three of them declare a
 * single extra each, mapped to the integer code 8, while AiCropImageActivity passes null and
 * declares none. Each put uses a distinct key, so no entry replaces another.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.design.matting.ui.activity.IdPhotoSizeActivity;
import com.jalvetec.design.matting.ui.aicrop.AiCropImageActivity;
import com.jalvetec.design.matting.ui.aicrop.OpenCropActivity;
import com.jalvetec.design.matting.ui.matting.MattingEditActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$design_matting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/design_matting/AiCropImageActivity", RouteMeta.build(RouteType.ACTIVITY, AiCropImageActivity.class, "/design_matting/aicropimageactivity", "design_matting", null, -1, Integer.MIN_VALUE));
    // IdPhotoSizeActivity's extra is param_source, and its map is a new anonymous HashMap subclass
    // filled in its instance initializer.
    atlas.put("/design_matting/IdPhotoSizeActivity", RouteMeta.build(RouteType.ACTIVITY, IdPhotoSizeActivity.class, "/design_matting/idphotosizeactivity", "design_matting", new HashMap<String, Integer>() {{put("param_source", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/design_matting/MattingEditActivity", RouteMeta.build(RouteType.ACTIVITY, MattingEditActivity.class, "/design_matting/mattingeditactivity", "design_matting", new HashMap<String, Integer>() {{put("extra_img_path", 8); }}, -1, Integer.MIN_VALUE));
    // OpenCropActivity's only extra is extra_source, which differs from the param_source name used
    // two entries above.
    atlas.put("/design_matting/OpenCropActivity", RouteMeta.build(RouteType.ACTIVITY, OpenCropActivity.class, "/design_matting/opencropactivity", "design_matting", new HashMap<String, Integer>() {{put("extra_source", 8); }}, -1, Integer.MIN_VALUE));
  }
}
