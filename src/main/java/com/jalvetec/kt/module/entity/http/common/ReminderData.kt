/*
 * Pairs a non-null question text with its answer text.
 */
package com.jalvetec.kt.module.entity.http.common

data class ReminderData(val ask: String, val answer: String)
