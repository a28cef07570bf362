/*
 * Gives an image element's editor box its handles by handing hit-testing and handle drawing to two
 * ordered handler chains. Touch points are first mapped into the box's space with mapPoints, then
 * passed to the motion chain (rotate, scale, move) or the tap chain (copy, delete). Each handler
 * is an inner class, so it calls the enclosing box's hit-test, draw and action methods.
 * renderSelector draws the motion handlers' controllers first, then the tap handlers'.
 */
package com.jalvetec.design.editor.canvas.render.editor

import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender.EditorBoxMotionAction
import android.graphics.Canvas

import com.jalvetec.design.editor.canvas.render.element.ImageRender

class ImageEditorBoxRenderRef(val imageRender: ImageRender) : EditorBoxRender(imageRender) {

    val motionChain = MotionActionHandlerChain()
    val tapChain = TapActionHandlerChain()

    /**
     * Registration order is priority order. The first handler that matches wins, so rotate beats
     * scale and scale beats move where their areas overlap, and copy is tried before delete.
     */
    init {
        motionChain.addHandler(RotateActionHandler())
        motionChain.addHandler(ScaleActionHandler())
        motionChain.addHandler(MoveActionHandler())
        tapChain.addHandler(CopyActionHandler())
        tapChain.addHandler(DeleteActionHandler())
    }

    /**
     * Returns the action of the first motion handler whose area holds the mapped point; if none
     * matches, the chain's default of ACTION_MOVE is returned.
     */
    override fun detectMotionActionInternal(x: Float, y: Float): EditorBoxMotionAction {
        val mapPoints = mapPoints(x, y)
        val mapX = mapPoints[0]
        val mapY = mapPoints[1]
        return motionChain.processMotionActionChain(mapX, mapY)
    }

    /**
     * MoveActionHandler keeps the base no-op renderController, so only rotate, scale, copy and
     * delete controllers appear.
     */
    override fun renderSelector(canvas: Canvas) {
        motionChain.processRenderChain(canvas)
        tapChain.processRenderChain(canvas)
    }

    /**
     * True means copy or delete handled the tap; false lets the caller treat the touch some other
     * way.
     */
    override fun tapAction(x: Float, y: Float): Boolean {
        val mapPoints = mapPoints(x, y)
        val mapX = mapPoints[0]
        val mapY = mapPoints[1]
        return tapChain.processTapActionChain(mapX, mapY)
    }

    interface IControllerHandler{
        fun renderController(canvas: Canvas)
    }
    /**
     * handlerList keeps insertion order, which both chains use as their dispatch and draw order.
     */
    abstract class ActionHandlerChain<T: IControllerHandler>{
        protected val handlerList = ArrayList<T>()

        fun addHandler(handler: T){
            handlerList.add(handler)
        }
    }


    /**
     * The base class never matches and draws nothing; subclasses override isMotionAction to take
     * part in hit-testing.
     */
    open class MotionActionHandler(
            val motionAction: EditorBoxMotionAction = EditorBoxMotionAction.ACTION_NONE) : IControllerHandler{
        open fun isMotionAction(x: Float, y: Float):Boolean {
            return false
        }

        override fun renderController(canvas: Canvas) {

        }
    }

    inner class RotateActionHandler : MotionActionHandler(EditorBoxMotionAction.ACTION_ROTATE){
        override fun isMotionAction(x: Float, y: Float) = isRotateSelected(x, y)
        override fun renderController(canvas: Canvas) {
            drawRotateSelector(canvas)
        }
    }

    inner class MoveActionHandler : MotionActionHandler(EditorBoxMotionAction.ACTION_MOVE){
        override fun isMotionAction(x: Float, y: Float) = isMoveSelected(x, y)
    }

    /**
     * A hit anywhere in the scale area reports ACTION_SCALE_RIGHT_BOTTOM.
     */
    inner class ScaleActionHandler : MotionActionHandler(EditorBoxMotionAction.ACTION_SCALE_RIGHT_BOTTOM){
        override fun isMotionAction(x: Float, y: Float) = isScaleSelected(x, y)
        override fun renderController(canvas: Canvas) {
            drawScaleSelector(canvas)
        }
    }

    class MotionActionHandlerChain :ActionHandlerChain<MotionActionHandler>(){

        fun processRenderChain(canvas: Canvas){
            handlerList.forEach {
                it.renderController(canvas)
            }
        }

        /**
         * Stops at the first match. An empty list, or a point outside every handler's area, still
         * yields defaultAction, which is ACTION_MOVE unless the caller passes another.
         */
        fun processMotionActionChain(x: Float, y: Float, defaultAction:EditorBoxMotionAction = EditorBoxMotionAction.ACTION_MOVE):EditorBoxMotionAction{
            handlerList.forEach {
                if(it.isMotionAction(x, y)){
                    return it.motionAction
                }
            }
            return defaultAction
        }
    }

    inner class CopyActionHandler : TapActionHandler(){
        /**
         * Reports the tap as handled once the copy area is hit and doCopyRender has run.
         */
        override fun onTapAction(x: Float, y: Float) : Boolean {
            if(isCopySelected(x, y)){
                doCopyRender()
                return true
            }
            return false
        }

        override fun renderController(canvas: Canvas) {
            drawCopySelector(canvas)
        }
    }

    inner class DeleteActionHandler : TapActionHandler(){
        override fun onTapAction(x: Float, y: Float):Boolean {
            if(isDeleteSelected(x, y)){
                doDeleteRender()
                return true
            }
            return false
        }

        override fun renderController(canvas: Canvas) {
            drawDeleteSelector(canvas)
        }
    }

    abstract class TapActionHandler : IControllerHandler{
        abstract fun onTapAction(x: Float, y: Float): Boolean

        override fun renderController(canvas: Canvas) {

        }
    }

    class TapActionHandlerChain :ActionHandlerChain<TapActionHandler>(){

        fun processRenderChain(canvas: Canvas){
            handlerList.forEach {
                it.renderController(canvas)
            }
        }

        /**
         * Short-circuits on the first handler that consumes the tap, so later handlers are not
         * asked; an empty chain returns false.
         */
        fun processTapActionChain(x: Float, y: Float):Boolean{
            handlerList.forEach {
                if(it.onTapAction(x, y)){
                    return true
                }
            }
            return false
        }
    }
}
