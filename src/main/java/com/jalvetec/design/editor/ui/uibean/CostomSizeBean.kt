/*
 * Mutable record of a titled size with width, height, unit and id.
 */
package com.jalvetec.design.editor.ui.uibean

data class CostomSizeBean(val title:String, var width:Int, var height:Int, var unit:Int, var id: Int)
