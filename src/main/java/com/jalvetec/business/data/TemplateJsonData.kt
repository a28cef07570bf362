/*
 * Pairs an id string with its data payload string.
 */
package com.jalvetec.business.data

data class TemplateJsonData(val id: String, val data: String)
