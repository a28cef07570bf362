/*
 * Wraps a single string id in a data class with value-based equality.
 */
package com.jalvetec.business.data

data class ShareVideoIdData(val id:String)
