/*
 * Immutable pair of flags that requestUseTemplateData emits on success.
 */
package com.jalvetec.kt.module.router.template.abs

class TemplateUseBean(val isSimple: Boolean, val needAddFont: Boolean)
