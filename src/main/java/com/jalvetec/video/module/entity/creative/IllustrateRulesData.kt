package com.jalvetec.video.module.entity.creative

data class IllustrateRulesData(
    val calcu: String,
    val param: ArrayList<Float>
){
    fun isAP():Boolean{
        return calcu.equals("AP", ignoreCase = true)
    }

    // "AP" rules add the first parameter, all others multiply by it
    fun getValue(value: Float): Float{
        // An empty param list leaves the value unchanged for either rule kind.
        if(param.isEmpty())return value
        // Only the first parameter is used; later entries are ignored here.
        val firstParam = param[0]
        return if(isAP()){
            value + firstParam
        } else {
            // For example, with param [1.5] a value of 10 becomes 15, while "AP" with [1.5] gives
            // 11.5.
            value * firstParam
        }
    }
}
