/*
 * Pairs a payload with an integer item type for lists.
 */
package com.jalvetec.standard.ui.template

data class TemplateItem<T>(val type: Int, val data: T)
