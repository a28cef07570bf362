/*
 * Holds a purchase result's status code, message and description as an immutable value.
 */
package com.jalvetec.standard.ui.pay

data class PurchaseResData(val status: Int, val msg: String, val desc: String)
