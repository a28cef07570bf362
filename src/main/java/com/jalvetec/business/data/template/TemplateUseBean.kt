/*
 * Carries two read-only boolean flags, both fixed when the object is built.
 */
package com.jalvetec.business.data.template

class TemplateUseBean(val isSimple: Boolean, val needAddFont: Boolean)
