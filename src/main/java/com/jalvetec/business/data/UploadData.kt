/*
 * Pairs an uploaded file's name with its thumbnail's name.
 */
package com.jalvetec.business.data

data class UploadData(
   val filename:String,
   val thumbnailName:String
)
