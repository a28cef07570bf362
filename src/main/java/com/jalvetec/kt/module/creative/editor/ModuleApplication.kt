/*
 * Passes KtModuleApp, ImgSelectorModuleApp and EditorModuleApp to BaseApplication as its module
 * list.
 */
package com.jalvetec.kt.module.creative.editor

import com.jalvetec.framework.BaseApplication
import com.jalvetec.imgselector.ImgSelectorModuleApp
import com.jalvetec.kt.module.base.app.KtModuleApp

class ModuleApplication : BaseApplication(KtModuleApp(), ImgSelectorModuleApp(), EditorModuleApp())
