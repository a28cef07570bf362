/*
 * A Person whose text color always comes from the app's C_FF701A color resource.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.app.KtModuleApp

class PersonA(text: String): Person(text, KtModuleApp.instance.application.resources.getColor(R.color.C_FF701A))
