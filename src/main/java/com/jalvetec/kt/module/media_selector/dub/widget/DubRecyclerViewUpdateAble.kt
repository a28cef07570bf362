/*
 * A contract for views that can rebind every displayed item at once.
 */
package com.jalvetec.kt.module.media_selector.dub.widget

interface DubRecyclerViewUpdateAble {
    fun updateAllItem()
}
