/*
 * Empty Google Pay parameter holder, with no fields or members.
 */
package com.jalvetec.kt.module.router.pay.ben

class GooglePayParamsBean
