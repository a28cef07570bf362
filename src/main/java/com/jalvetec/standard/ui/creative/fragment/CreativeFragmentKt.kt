/*
 * Extension functions on CreativeFragment that fade five control views (btn_revoke, btn_unrevoke,
 * iv_creative_back, iv_creative_previews, iv_store) in and out, and slide the ic_delete bin in and
 * out. Each call looks up its views by id from the fragment's root view and drives them with
 * ViewPropertyAnimator. Hiding fades the controls to 0.4 alpha and then hides them; showing makes
 * them visible first and then fades them to full alpha. Because of `view!!`, each function must
 * run while the fragment has a view. The save button's visibility and the bin's offsets depend on
 * SceneEntitySetMgr's current sprite and orientation.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

/**
 * 隐藏控制按钮
 */
fun CreativeFragment.hideControllView(){
    // Fades to 0.4 over 500 ms and hides only in the end action; the lookup there uses safe calls
    // because the fragment's view may be gone once the animation finishes.
    view!!.findViewById<ImageView>(R.id.btn_revoke).animate()
            .alpha(0.4f).setDuration(500).withEndAction {
                view?.findViewById<ImageView>(R.id.btn_revoke)?.setVisible(false)
            }.start()

    view!!.findViewById<ImageButton>(R.id.btn_unrevoke).animate()
            .alpha(0.4f).setDuration(500).withEndAction {
                view?.findViewById<ImageButton>(R.id.btn_unrevoke)?.setVisible(false)
            }.start()


    view!!.findViewById<ImageView>(R.id.iv_creative_back).animate()
            .alpha(0.4f).setDuration(500).withEndAction {
                view?.findViewById<ImageView>(R.id.iv_creative_back)?.setVisible(false)
            }.start()


    view!!.findViewById<ImageView>(R.id.iv_creative_previews).animate()
            .alpha(0.4f).setDuration(500).withEndAction {
                view?.findViewById<ImageView>(R.id.iv_creative_previews)?.setVisible(false)
            }.start()
    //保存
    view!!.findViewById<TextView>(R.id.iv_store).animate()
            .alpha(0.4f).setDuration(500).withEndAction {
                // Unlike the other four controls, the save button is passed View.INVISIBLE rather
                // than false.
                view?.findViewById<TextView>(R.id.iv_store)?.setVisible(View.INVISIBLE)
            }.start()
}

/**
 * 显示控制按钮
 */
fun CreativeFragment.showControllView(){
    // Visibility is set in the start action, so the view is shown while alpha rises from where
    // hiding left it (0.4) to 1 over 300 ms.
    view!!.findViewById<ImageView>(R.id.btn_revoke).animate().alpha(1f).setDuration(300).withStartAction {
        view!!.findViewById<ImageView>(R.id.btn_revoke).setVisible(true)
    }.start()

    view!!.findViewById<ImageButton>(R.id.btn_unrevoke).animate().alpha(1f).setDuration(300).withStartAction {
        view!!.findViewById<ImageButton>(R.id.btn_unrevoke).setVisible(true)
    }.start()

    view!!.findViewById<ImageView>(R.id.iv_creative_back).animate().alpha(1f).setDuration(300).withStartAction {
        view!!.findViewById<ImageView>(R.id.iv_creative_back).setVisible(true)
    }.start()

    view!!.findViewById<ImageView>(R.id.iv_creative_previews).animate().alpha(1f).setDuration(300).withStartAction {
        view!!.findViewById<ImageView>(R.id.iv_creative_previews).setVisible(true)
    }.start()
    //保存
    view!!.findViewById<TextView>(R.id.iv_store).animate().alpha(1f).setDuration(300).withStartAction {
        // The save button is made visible only when no sprite is selected; otherwise its alpha
        // still animates to 1, but it is not made visible here.
        if (SceneEntitySetMgr.currentSprite ==null) {
            view!!.findViewById<TextView>(R.id.iv_store).setVisible(true)
        }
    }.start()
}

/**
 * 显示垃圾桶
 */
fun CreativeFragment.showDeleteView(){

    // Both orientations give 0 for dX and dY, so the bin returns to its untranslated layout
    // position and hideDeleteView's offset is undone.
    val dX = if(SceneEntitySetMgr.isVertical()){
        // 竖屏
        0f
    }else{
        0f
    }

    val dY = if(SceneEntitySetMgr.isVertical()){
        0f
    }else{
        0f
    }


    view!!.findViewById<ImageView>(R.id.ic_delete).animate().translationX(dX).translationY(dY).withStartAction {
        view!!.findViewById<ImageView>(R.id.ic_delete).setVisible(true)
    }.setDuration(300).start()


}



/**
 * 隐藏垃圾桶
 */
fun CreativeFragment.hideDeleteView(){

    // In landscape the bin slides left by its own width; for example, 96 px wide gives
    // translationX -96, while portrait keeps X at 0.
    val dX = if(SceneEntitySetMgr.isVertical()){
        // 竖屏
        0f
    }else{
        -(view!!.findViewById<ImageView>(R.id.ic_delete).width.toFloat())
    }

    // In portrait the bin slides up by its height instead, so only one axis moves per orientation.
    val dY = if(SceneEntitySetMgr.isVertical()){
        -(view!!.findViewById<ImageView>(R.id.ic_delete).height.toFloat())
    }else{
        0f
    }


    // The bin is hidden only after the 300 ms slide, so the exit can be seen.
    view!!.findViewById<ImageView>(R.id.ic_delete).animate().translationX(dX).translationY(dY).withEndAction {
        view!!.findViewById<ImageView>(R.id.ic_delete).setVisible(false)

    }.setDuration(300).start()


}
