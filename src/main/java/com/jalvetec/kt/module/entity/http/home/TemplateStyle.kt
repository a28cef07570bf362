/*
 * Holds one style id; Serializable so it can sit inside TemplateData.
 */
package com.jalvetec.kt.module.entity.http.home

import java.io.Serializable

data class TemplateStyle(val styleId: Int) : Serializable {
}
