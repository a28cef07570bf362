/*
 * Registers the seven kt_creation destinations into the caller's map: three activities, three
 * fragments and one provider, none with declared parameters. Each put stores a RouteMeta built
 * from the route kind, target class, lower-cased path and group name. The parameter table is null,
 * and -1 and Integer.MIN_VALUE fill the trailing arguments.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvetec.kt.module.creation.CreationServiceImpl;
import com.jalvetec.kt.module.creation.ui.creation.AnimWorksActivity;
import com.jalvetec.kt.module.creation.ui.creation.CreatedWorksFragment;
import com.jalvetec.kt.module.creation.ui.creation.CreatingWorksFragment;
import com.jalvetec.kt.module.creation.ui.creation.WorksOperationActivity;
import com.jalvetec.kt.module.creation.ui.draft.DraftNewFragment;
import com.jalvetec.kt.module.creation.ui.resource.DraftResourceManagerActivity;

import java.util.Map;

public class ARouter$$Group$$kt_creation implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps "WorksOperationActivity" capitalised while the stored path is lower case;
    // callers must use the key form to find this entry.
    atlas.put("/kt_creation/WorksOperationActivity", RouteMeta.build(RouteType.ACTIVITY, WorksOperationActivity.class, "/kt_creation/worksoperationactivity", "kt_creation", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_creation/animWorksActivity", RouteMeta.build(RouteType.ACTIVITY, AnimWorksActivity.class, "/kt_creation/animworksactivity", "kt_creation", null, -1, Integer.MIN_VALUE));
    // FRAGMENT-kind routes hand back the fragment class, here CreatedWorksFragment, rather than
    // describing a screen to start.
    atlas.put("/kt_creation/createdWork", RouteMeta.build(RouteType.FRAGMENT, CreatedWorksFragment.class, "/kt_creation/createdwork", "kt_creation", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_creation/creatingWork", RouteMeta.build(RouteType.FRAGMENT, CreatingWorksFragment.class, "/kt_creation/creatingwork", "kt_creation", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_creation/draftListFragment", RouteMeta.build(RouteType.FRAGMENT, DraftNewFragment.class, "/kt_creation/draftlistfragment", "kt_creation", null, -1, Integer.MIN_VALUE));
    atlas.put("/kt_creation/draftResourceManager", RouteMeta.build(RouteType.ACTIVITY, DraftResourceManagerActivity.class, "/kt_creation/draftresourcemanager", "kt_creation", null, -1, Integer.MIN_VALUE));
    // The PROVIDER route shares its key's last segment with "/kt_common/service" but stays
    // separate because its group segment differs.
    atlas.put("/kt_creation/service", RouteMeta.build(RouteType.PROVIDER, CreationServiceImpl.class, "/kt_creation/service", "kt_creation", null, -1, Integer.MIN_VALUE));
  }
}
