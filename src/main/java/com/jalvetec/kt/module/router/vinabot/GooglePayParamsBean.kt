/*
 * Holds product id, payload and trade number; as a plain class it gets no generated equals or
 * copy.
 */
package com.jalvetec.kt.module.router.vinabot

class GooglePayParamsBean(val productId: String, val payLoad: String, val tradeNo: String)
