/*
 * A Person whose text color always comes from the app's C_7F58CC color resource.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.app.KtModuleApp

class PersonB(text: String): Person(text, KtModuleApp.instance.application.resources.getColor(R.color.C_7F58CC))
