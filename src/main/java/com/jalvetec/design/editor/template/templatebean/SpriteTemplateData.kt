/*
 * Flat serializable record holding sprite fields plus a surface list; it splits into a SpriteData
 * and a StructData built with fixed defaults.
 */
package com.jalvetec.design.editor.template.templatebean

import java.io.Serializable

data class SpriteTemplateData(
    //sprite
    var data:String,
    var type:Int? = null,
    var bType:Int? = null,
    var sid:Any? = "",
    var mask:List<Any>? = null,
    var clip:List<Float>? = null,
    var retouch:String? = null,
    var filter:List<Any>? = null,
    var style: Any? = null,
    var wordart: Wordart? = null,
    var colors: HashMap<String, String>? = null,
    var edit: List<String>? = null,
    //struct
    var surface :List<List<Float>>
):Serializable{

    /**
     * Arguments are positional, so their order must match SpriteData's constructor.
     */
    fun getSpriteData() = SpriteData(data, type, bType, sid, mask, clip, retouch, filter, style,wordart,colors,edit)

    /**
     * Only surface comes from this object; the other arguments are the same constants on every
     * call.
     */
    fun getStructData() = StructData(surface,
        listOf(
            listOf(0f,0f,0f),listOf(1f,1f,1f),listOf(0f,0f,0f)
        ),
        0,
        listOf(0)
    )

}
