/*
 * Plain immutable holder for a record's id, still and GIF URLs, creation time and file type.
 */
package com.jalvetec.business.data

class UserFaceData(val id: String?, val url: String?, val gifUrl: String?, val createTime: Long, val fileType: Int)
