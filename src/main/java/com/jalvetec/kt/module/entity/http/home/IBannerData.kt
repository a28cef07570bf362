/*
 * Declares one method returning a nullable value of any type.
 */
package com.jalvetec.kt.module.entity.http.home

interface IBannerData {
    fun imageUrlOrDrawableId(): Any?
}
