/*
 * Pairs a Category with an integer id; unlike the Inner classes, it is not Serializable.
 */
package com.jalvetec.business.data

data class LessonCategory(val category: Category, val categoryId: Int)
