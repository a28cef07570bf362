/*
 * Immutable pairing of a category id with an optional Category.
 */
package com.jalvetec.design.puzzle.bean

data class ComponentCategory(val categoryId:Int,val category:Category?)
