/*
 * Title and content of a push notification; the title may be reassigned.
 */
package com.jalvetec.push.platform

data class PushInfo(var title:String, val content: String)
