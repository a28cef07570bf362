package com.jalvetec.laihuabase.base

/**
 * Callbacks for clicks on a list item or on one view within it.
 */
interface VHItemClickListener<T> {
    fun onItemClick(bean: T)

    fun onItemClickViewClick(bean: T, viewId: Int)
}
