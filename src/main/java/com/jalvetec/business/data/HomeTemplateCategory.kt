/*
 * Holds a category group's id, name and its ArrayList of Category items.
 */
package com.jalvetec.business.data

import com.jalvetec.laihuabase.model.Category

data class HomeTemplateCategory(val id: Int, val name: String, val data: ArrayList<Category>)
