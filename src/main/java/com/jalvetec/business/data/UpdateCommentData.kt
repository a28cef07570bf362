/*
 * Pairs a string id with an integer counter; equality compares both.
 */
package com.jalvetec.business.data

data class UpdateCommentData(val id: String, val counter: Int)
