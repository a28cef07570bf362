/*
 * Holds one file-type entry: a numeric id, a display name and a resource id.
 */
package com.jalvetec.standard.ui.creation.file.entity

data class FileTypeBean(
        val typeId:Int,
        val name:String,
        val resId:Int)
