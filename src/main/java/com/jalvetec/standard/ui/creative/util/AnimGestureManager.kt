/*
 * Lets the user pick an enter or exit animation for one sprite in a CreativeElementView, then
 * optionally a hand gesture, and previews each choice on the view. show() opens the animation
 * popup, whose choice replaces the sprite's enter or exit TransformEffect and leads to
 * chooseGestureOrPlayAnimation, which replays the animation and may open the gesture popup. A
 * picked gesture's file is fetched when not cached, then stored on the effect before another
 * replay. goBack() closes whichever popup is on top before reporting that the caller may handle
 * back.
 */
package com.jalvetec.standard.ui.creative.util

import android.view.Gravity
import android.view.View
import com.jalvetec.business.http.loadMaterialFile
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf.ElementsAniType
import com.jalvetec.laihuabase.constants.ValueOf.TemplateDefault
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.widget.CreativeElementView
import com.jalvetec.laihuabase.model.Hand
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.model.TransformEffect
import com.jalvetec.laihuabase.model.toHand
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.standard.ui.creative.popupWindows.GesturePopup
import com.jalvetec.standard.ui.creative.popupWindows.MaterialAnimationPopup
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.io.File

/**
 * These match the pos values passed by the animation popup: 0 for enter, 1 for exit.
 */
private const val TYPE_ENTER = 0
private const val TYPE_EXIT = 1

class AnimGestureManager(private val mainView:View, private val view: CreativeElementView, internal val sprite: Sprite){
    private val transformPopup by lazy {
        MaterialAnimationPopup(mainView.context, view)
    }
    var dismissListener:(() -> Unit)?=null
    private val gesturePopup by lazy { GesturePopup(mainView.context, false, ElementsAniType.typeIn) }

    internal val compositeDisposable = CompositeDisposable()
    /**
     * Both start at -1 and nothing shown here changes them.
     */
    private var enterHandPos = -1
    private var exitHandPos = -1

    fun show(){
        transformPopup.showAtLocation(mainView, Gravity.BOTTOM, 0, 0)
        // Any pos other than 0 or 1 is ignored; a new effect resets effectData to "" but carries
        // over the previous hand.
        transformPopup.onChoose {key, pos ->
            if(pos == 0){
                sprite.enterEffect = TransformEffect(key, TemplateDefault.enterAnimationTime, effectData = "", hand = sprite.enterEffect?.hand)
                chooseGestureOrPlayAnimation(key, pos)
            }else if(pos == 1){
                sprite.exitEffect = TransformEffect(key, TemplateDefault.outerAnimationTime, effectData = "", hand = sprite.exitEffect?.hand)
                chooseGestureOrPlayAnimation(key, pos)
            }
        }
        transformPopup.setOnDismissListener {
         dismissListener?.invoke()
        }
    }

    fun setOnDismissListener(listener:(() -> Unit)?){
        dismissListener = listener
    }

    fun canGoBack(): Boolean{
        return  transformPopup.canGoBack()
    }

    /**
     * Ending the running animation first lets the preview restart cleanly; "none" only re-renders,
     * and "write" on a TextSprite plays without offering a gesture.
     */
    private fun chooseGestureOrPlayAnimation(animType:String, enterExitType:Int){
        view.endAnimation()
        if(animType == ElementsAniType.none){
            view.updateRenderer()
        }else if(animType == ElementsAniType.write && sprite is TextSprite){
            playViewAnimation(enterExitType)
        }else{
            playViewAnimation(enterExitType)
            if(enterExitType == TYPE_ENTER){
                initGesture(enterHandPos, sprite.enterEffect)
        }else if(enterExitType == TYPE_EXIT){
                initGesture(exitHandPos, sprite.exitEffect)
            }
            gesturePopup.showAtLocation(mainView, Gravity.BOTTOM, 0, 0)
            // The effect is read when a gesture is chosen, so it is the one created by the latest
            // animation choice, not the one present when the popup opened.
            gesturePopup.onGestureSelected{ gestureMaterial, pos ->
                val effect = if(enterExitType == TYPE_ENTER){
                    sprite.enterEffect
                }else{
                    sprite.exitEffect
                }
                val hand = gestureMaterial.toHand()
                if (hand != null) {
                    // Clearing disposes any pending load, so a slow earlier download cannot apply
                    // its hand after a later pick.
                    compositeDisposable.clear()
                    compositeDisposable += loadElement(hand).subscribe({
                        setHand(effect, hand, enterExitType)
                    }, { e ->
                        setHand(effect, null, enterExitType)
                        Logger.e(e, "load hand error")
                    })
                } else {
                    setHand(effect, null, enterExitType)
                }
            }

        }
    }

    /**
     * With a null effect the hand is dropped, but the animation still replays.
     */
    private fun setHand(effect:TransformEffect?, hand: Hand?, enterExitType: Int){
        effect?.hand = hand
        playViewAnimation(enterExitType)
    }

    // Downloads the hand file unless it is already cached locally
    private fun loadElement(hand: Hand): Observable<Boolean>{
        // Whether to download is decided only by the existence of the cached path for hand.url; a
        // cached file emits true at once.
        val path = CacheMgr.getFileLocalFilePath(hand.url)
        val result = File(path).exists()
        return if (!result) {
            loadMaterialFile(hand.url).schedule()
        } else {
            Observable.just(true)
        }
    }

    /**
     * Returns true only when neither popup is open; the gesture popup is checked first because it
     * opens over the animation popup.
     */
    fun goBack():Boolean{
        return if(gesturePopup.isShowing()){
            gesturePopup.dismiss()
            false
        }else if(transformPopup.isShowing){
            transformPopup.dismiss()
            false
        }else{
            true
        }
    }

    private fun initGesture(pos:Int, effect: TransformEffect?){
        val effectId = effect?.hand?.resourceId
        if(pos == -1 && !effectId.isNullOrBlank()){
        }
    }

    /**
     * Re-rendering before playing makes the view use the sprite's current effects; any other type
     * value only re-renders.
     */
    private fun playViewAnimation(type:Int){
        view.updateRenderer()
        when(type){
            TYPE_ENTER -> {
                view.playAnimation(RenderType.Enter)
            }
            TYPE_EXIT -> {
                view.playAnimation(RenderType.Exit)
            }
        }
    }

}
