/*
 * Exposes the manager's mTemplateModel as a property reference; get and set go straight to that
 * field.
 */
package com.jalvetec.laihuabase.creative

import com.jalvetec.laihuabase.model.TemplateModel
import kotlin.reflect.KMutableProperty0

internal class SceneEntitySetMgrIsInitializedModelRef(mgr: SceneEntitySetMgr) :
    KMutableProperty0<TemplateModel> by mgr::mTemplateModel
