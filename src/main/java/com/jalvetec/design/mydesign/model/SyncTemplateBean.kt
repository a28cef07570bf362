/*
 * Holds a template id with its update time and thumbnail URL.
 */
package com.jalvetec.design.mydesign.model

data class SyncTemplateBean(val id: String, val updateTime: Int, val thumbnailUrl: String)
