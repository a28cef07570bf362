/*
 * Exposes one mutable flag, isMobileNetEnable, for video settings.
 */
package com.jalvetec.kt.module.router.unclassed.service

interface IVideo {

    var isMobileNetEnable: Boolean

}
