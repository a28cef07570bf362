/*
 * Declares the operations that edit widgets call on their host: changing, adding, selecting,
 * replacing and deleting sprites, layer order, flip, rotate and alpha, undo checks, background and
 * filters.
 */
package com.jalvetec.standard.ui.creative.edit

import com.jalvetec.laihuabase.creative.widget.CreativeElementView
import com.jalvetec.laihuabase.model.Sprite

interface IEditCallback {
    fun changeMaterial(sprite: Sprite)

    fun changeElement(sprite: Sprite)

    fun materialSelected(sprite: Sprite)

    /**
     * Callers may leave out isRecordRevoke, which then defaults to true.
     */
    fun addMaterial(sprite: Sprite, isRecordRevoke:Boolean = true)

    fun onMaterailViewAdd(view: CreativeElementView)

    fun swapMaterialLayout(from:Int, to:Int)

    fun isShowAlphaSeekBar():Boolean

    fun isShowRotateSeekBar():Boolean

    fun isInReplace():Boolean

    fun flip(orientation: Int):Unit

    fun rotate(editState:Boolean)

    fun setAlpha(editState:Boolean)

    fun deleteClick()

    fun cancelSelected()

    fun replace(sprite: Sprite)

    fun setSelectedSprite(sprite: Sprite)

    fun editPathAnim(play:Boolean)

    fun setBottom()

    fun setTop()

    fun checkRevokeEnable()

    /**
     * Callers may call this with no argument, passing a null url.
     */
    fun setBackground(url: String? = null)

    fun notifyFilter(readyRun:(Any) -> Unit)

    fun updateFilter()
}
