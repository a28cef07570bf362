/*
 * Holds a single Int state; as a data class, two instances are equal exactly when their states
 * match.
 */
package com.jalvetec.business.data.team

data class Cooperator(
    val state: Int
)
