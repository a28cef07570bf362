/*
 * Holds a mutable pair of nullable category ids, both defaulting to zero, that can be passed in a
 * Parcel.
 */
package com.jalvetec.design.mydesign.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the primary constructor's two properties.
 */
@Parcelize
data class CategoryIds(var categoryId: Int? = 0, var pCategoryId: Int? = 0) : Parcelable
