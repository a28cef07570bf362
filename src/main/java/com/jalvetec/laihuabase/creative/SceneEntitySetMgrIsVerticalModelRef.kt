/*
 * Delegates to the manager's bound mTemplateModel reference, so reads and writes act on its field.
 */
package com.jalvetec.laihuabase.creative

import com.jalvetec.laihuabase.model.TemplateModel
import kotlin.reflect.KMutableProperty0

internal class SceneEntitySetMgrIsVerticalModelRef(mgr: SceneEntitySetMgr) :
    KMutableProperty0<TemplateModel> by mgr::mTemplateModel
