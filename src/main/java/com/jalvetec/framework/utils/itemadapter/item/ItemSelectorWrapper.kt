/*
 * Pairs any item with a mutable flag marking whether it's selected.
 */
package com.jalvetec.framework.utils.itemadapter.item

class ItemSelectorWrapper<T>(val data: T, var isSelected: Boolean = false)
