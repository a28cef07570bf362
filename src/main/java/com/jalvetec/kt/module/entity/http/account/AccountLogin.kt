/*
 * Pairs access and refresh tokens with an optional account profile from login.
 */
package com.jalvetec.kt.module.entity.http.account

data class AccountLogin(val token: String, val refresh_token: String, val user: AccountInfo?)
