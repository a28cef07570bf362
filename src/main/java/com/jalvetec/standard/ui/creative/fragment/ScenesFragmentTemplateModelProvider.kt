/*
 * Reads SceneEntitySetMgr.mTemplateModel on each call, so callers get whatever model is held at
 * that moment rather than one captured at creation.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.TemplateModel

import kotlin.jvm.functions.Function0

object ScenesFragmentTemplateModelProvider : Function0<TemplateModel> {
    override fun invoke(): TemplateModel {
        return SceneEntitySetMgr.mTemplateModel
    }
}
