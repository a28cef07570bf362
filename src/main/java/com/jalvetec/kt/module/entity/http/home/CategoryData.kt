/*
 * A serializable home category entry that ties template and style ids to an optional nested
 * InnerCategory.
 */
package com.jalvetec.kt.module.entity.http.home

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class CategoryData(val id: Int, val categoryId: Int,
                   val templateId: Int, val styleId: Int,
                   var category: InnerCategory?
) : Serializable
