/*
 * A callback that takes an optional model list, ignores it, and finishes the given manager
 * activity each time it is called.
 */
package com.jalvetec.kt.module.meta.home.ui.manager

import com.jalvetec.kt.module.entity.http.meta.MetaModelList

internal class MetaModelManagerActivityModelsUpdatedFinisher(private val activity: MetaModelManagerActivity) :
    (MetaModelList?) -> Unit {
    /**
     * Any emission, including null, closes the screen.
     */
    override fun invoke(list: MetaModelList?) {
        activity.finish()
    }
}
