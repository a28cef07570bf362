/*
 * Pairs a mutable categoryId with a CategoryData, without checking that the two ids match.
 */
package com.jalvetec.business.data

data class CategoryWrapperData(var categoryId:Int,var category:CategoryData)
