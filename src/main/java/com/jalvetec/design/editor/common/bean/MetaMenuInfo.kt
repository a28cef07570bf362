/*
 * Menu entry with title, icon id and enable state; alpha() turns enable into full opacity or a
 * dimmed 0.3.
 */
package com.jalvetec.design.editor.common.bean

data class MetaMenuInfo(val title: String,
                        val icon: Int,
                        var enable: Boolean = true,
                        var disableMsg: String? = null){

     fun alpha():Float{
        return if(enable){
            1.0f
        }else{
            0.3f
        }
     }
}
