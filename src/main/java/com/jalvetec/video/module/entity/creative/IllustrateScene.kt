/*
 * Models one scene as a slot, a list of typed elements and per-step visuals, and answers queries
 * about which element kinds it holds. Each lookup scans the elements in list order, stops at the
 * first match and compares types case-sensitively. The types "image", "video" and "gif" count as
 * one media group. deepCopy gives a scene whose nested objects and matrices are separate from the
 * original's.
 */
package com.jalvetec.video.module.entity.creative

import android.graphics.Matrix
import com.google.gson.Gson

data class IllustrateScene(
    var index: Int,
    var slots: IllustrateSlots,
    val elements: ArrayList<IllustrateElement>,
    val visuals: ArrayList<IllustrateStepVisuals>,
    val localJudgeBean: LocalJudgeBean = LocalJudgeBean(false)
){
    fun deepCopy():IllustrateScene{
        // Copies through JSON, so slots, elements and visuals become new objects rather than
        // shared references. The matrices are copied apart, as JSON copies their native handle.
        val copy = Gson().fromJson(Gson().toJson(this),this.javaClass)
        // Pairs each copied visual with the original at the same index. This relies on the JSON
        // round trip keeping the list's order and size.
        copy.visuals.forEachIndexed { i, visual -> visual.matrix = Matrix(visuals[i].matrix) }
        copy.localJudgeBean.matrix = Matrix(localJudgeBean.matrix)
        return copy
    }

    /**
     * Returns the type of the first media element, or "" when there is none; for elements [text,
     * gif, image] it returns "gif".
     */
    fun getImgVideoType():String{
        elements.forEach {
            if (it.type == "image" || it.type == "video" || it.type == "gif") {
                return it.type
            }
        }
        return ""
    }

    fun isImgVideoType():Boolean{
        elements.forEach {
            if (it.type == "image" || it.type == "video" || it.type == "gif") {
                return true
            }
        }
        return false
    }

    /**
     * Reads only the given element and not this scene's list, so it works for elements from any
     * scene.
     */
    fun isImgVideoType(bean: IllustrateElement):Boolean{
        when(bean.type){
            "image","video","gif"->{
                return true
            }
            else->{
                return false
            }
        }
    }

    fun isTextType(bean: IllustrateElement):Boolean{
        return bean.type == "text"
    }

    fun isTitleType(bean: IllustrateElement):Boolean{
        return bean.type == "title"
    }

    fun getIllustrateSceneTitle():String?{
        elements.forEach {
            if (it.type == "title") {
                // The title's content is taken from the element's url field; null means the scene
                // has no title element.
                return it.url
            }
        }
        return null
    }

    fun getIllustrateSceneText():String?{
        elements.forEach {
            if (it.type == "text") {
                return it.url
            }
        }
        return null
    }

    fun getIllustrateSceneImg():String?{
        elements.forEach {
            if (it.type == "image" || it.type == "video" || it.type == "gif") {
                return it.url
            }
        }
        return null
    }
}
