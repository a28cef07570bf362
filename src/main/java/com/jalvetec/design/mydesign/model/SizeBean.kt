/*
 * Plain value holder for a width, height and unit triple.
 */
package com.jalvetec.design.mydesign.model

data class SizeBean(val height: Int, val unit: Int, val width: Int)
