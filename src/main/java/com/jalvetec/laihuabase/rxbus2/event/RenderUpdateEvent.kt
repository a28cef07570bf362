/*
 * Event carrying progress, a type code, a finish flag and an optional Bundle.
 */
package com.jalvetec.laihuabase.rxbus2.event

import android.os.Bundle

class RenderUpdateEvent(var progress: Int, var type: Int, var isFinish: Boolean = false){
    var bundle: Bundle ?= null
}
