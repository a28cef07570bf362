/*
 * Decides whether a MetaModel matches the request: isPrivate picks the ownership test, while
 * recommend and payType add optional checks. isModelMatched combines all three with AND, and
 * isFilterModelMatched skips the ownership test.
 */
package com.jalvetec.kt.module.api.request

import com.jalvetec.kt.module.entity.http.meta.MetaModel

data class ModelParams(
    val isPrivate: String,
    val sceneType: String?,
    val recommend: String? = null,
    val payType: String? = null,
    val defaultAction:String? = null,
    val onlyChartlet:String? = null,
) {
    /**
     * True whenever either optional field is non-null, even if its value, such as recommend "2",
     * matches every model.
     */
    val isNeedFilter get() = payType != null || recommend != null

    fun isModelMatched(model: MetaModel): Boolean {
        // "0" accepts non-public or bought models, "1" accepts public models in the scene, and
        // "all" accepts either; any other value rejects every model.
        val typeMatched = when (isPrivate) {
            "0" -> isPrivateModelMatched(model)
            "1" -> isSystemModelMatched(model)
            "all" -> isSystemModelMatched(model) || isPrivateModelMatched(model)
            else -> false
        }
        val recommendMatched = when(recommend){
            "1" -> model.isRecommend()
            "0" -> !model.isRecommend()
            else -> true
        }

        // A null payType matches everything, but a non-numeric one such as "abc" throws in toInt
        // and so matches nothing.
        val payTypeMatched = payType?.let {
            try{
                val pType = it.toInt()
                model.payType == pType
            }catch (e:Exception){
                false
            }
        }?:true
        return typeMatched && recommendMatched && payTypeMatched
    }

    fun isFilterModelMatched(model: MetaModel): Boolean {
        val recommendMatched = when(recommend){
            "1" -> model.isRecommend()
            "0" -> !model.isRecommend()
            else -> true
        }

        val payTypeMatched = payType?.let {
            try{
                val pType = it.toInt()
                model.payType == pType
            }catch (e:Exception){
                false
            }
        }?:true
        return recommendMatched && payTypeMatched
    }


    private fun isSystemModelMatched(model: MetaModel): Boolean {
        val noPrivate = model.isPublic
        // An empty sceneType skips the scene check; a model with no scene list fails it.
        val typeMatched = if (sceneType.isNullOrEmpty()) {
            true
        } else {
            model.getSceneTypes()?.contains(sceneType) ?: false
        }
        return noPrivate && typeMatched
    }

    private fun isPrivateModelMatched(model: MetaModel): Boolean {
        return !model.isPublic || model.isBought()
    }
}
