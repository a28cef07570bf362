/*
 * Holds four integer ids plus a reassignable InnerCategory; as a plain class, its equality is by
 * reference.
 */
package com.jalvetec.business.data

import java.io.Serializable

class CategoryData(
        val id: Int,
        val categoryId: Int,
        val templateId:    Int,
        val styleId:Int,
        var category: InnerCategory): Serializable
