/*
 * Pairs a Category object with a separate integer category id.
 */
package com.jalvetec.kt.module.entity.http.lession_college

data class LessonCategory(val category: Category, val categoryId: Int)
