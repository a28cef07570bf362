/*
 * Gson-style holder pairing two selector option lists for profession and video usage.
 */
package com.jalvetec.kt.module.entity.http.user

data class WorkUseBean(val professionList: List<SelectorBean>,val videoUsageList: List<SelectorBean>)
