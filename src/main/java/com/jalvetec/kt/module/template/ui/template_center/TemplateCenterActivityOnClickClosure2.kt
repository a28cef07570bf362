/*
 * Result callback that takes a flag and an optional Intent and uses neither.
 */
package com.jalvetec.kt.module.template.ui.template_center

import android.content.Intent

object TemplateCenterActivityOnClickClosure2 :(Boolean,Intent?) -> Unit{
    override fun invoke(flag: Boolean, intent: Intent?) {
        // the result is ignored
    }
}
