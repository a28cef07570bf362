/*
 * Plain holder of three read-only strings, each starting out empty.
 */
package com.jalvetec.kt.module.entity.http.ppt

class PPTRecommendEntity {
    val rkey = ""
    val name = ""
    val file_url = ""
}
