/*
 * Holds one size option: a label and two width and height pairs.
 */
package com.jalvetec.design.matting.ui.aicrop

data class MattingSizeBean(var title: String, var itemWidth: Int, var itemHeight: Int, var width:Int, var height: Int)
