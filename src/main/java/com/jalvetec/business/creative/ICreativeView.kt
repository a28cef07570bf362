/*
 * Callbacks that a creative editing screen implements so element views can report sprite actions
 * such as selection, replacement, deletion, animation and material changes, and ask whether a
 * replace is in progress.
 */
package com.jalvetec.business.creative

import com.jalvetec.laihuabase.creative.widget.CreativeElementView
import com.jalvetec.laihuabase.model.Sprite

interface ICreativeView {
    fun setTopClick(sprite: Sprite, creativeElementView: CreativeElementView)
    fun materialSelected(sprite: Sprite)
    fun replaceClick(sprite: Sprite, floats: FloatArray)
    fun cancelSelected()
    fun deleteClick(sprite: Sprite)
    fun setBackground(url: String? = null)
    fun isInReplace(): Boolean
    fun changeElement(sprite: Sprite)
    fun timeAnimClick(sprite: Sprite)
    fun handAnimClick(sprite: Sprite, creativeElementView: CreativeElementView)
    fun changeMaterial(sprite: Sprite)
    fun addMaterial(sprite: Sprite)
    fun onMaterailViewAdd(creativeElementView: CreativeElementView)
}
