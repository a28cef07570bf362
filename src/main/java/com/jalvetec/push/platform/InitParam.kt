/*
 * Holds the app id and app key that a platform's initSDK receives.
 */
package com.jalvetec.push.platform

data class InitParam(val appId:String,val appKey:String)
