/*
 * Pairs the KT and DESIGN kinds with integer codes 0 and 1.
 */
package com.jalvetec.kt.module.entity.http.home

import java.io.Serializable

enum class TemplateType(val type: Int) : Serializable {

    KT(0),

    DESIGN(1),
}
