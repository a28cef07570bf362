/*
 * Holds one question-and-answer pair as two read-only strings.
 */
package com.jalvetec.business.data

data class ReminderData(val ask: String,
                        val answer: String)
