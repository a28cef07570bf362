/*
 * Callbacks for a platform request keyed by an Int media code; on completion a string map is
 * delivered.
 */
package com.jalvetec.kt.module.router.unclassed.service.share

interface UMAuthListener {

    fun  onStart(shareMedia:Int)

    fun  onComplete(shareMedia:Int, action:Int, data:Map<String,String>)

    fun  onError(shareMedia:Int,action:Int,t:Throwable)

    fun  onCancel(shareMedia:Int,action:Int)
}
