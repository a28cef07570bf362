/*
 * Confirm handler that clears a sprite's stay animation by nulling both its animation graphs and
 * attached animation, then binds the item to its holder again through owner.owner.owner.setItem.
 */
package com.jalvetec.standard.ui.creative.edit

import android.content.DialogInterface

import com.jalvetec.laihuabase.model.Sprite

class AnimViewAdapterClearStayAnimConfirmListener(private val sprite: Sprite, private val owner: BindEventItemHandler, private val item: AnimItemWrapper) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        with(sprite) {
            stayEffect.animationGraphs = null
            stayEffect.attachAnim = null
            owner.owner.owner.setItem(owner.holder, item)
        }
    }

}
