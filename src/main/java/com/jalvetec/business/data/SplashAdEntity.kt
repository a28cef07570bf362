/*
 * Plain class of splash ad strings in which only linkUrl is nullable, and equality is by
 * reference.
 */
package com.jalvetec.business.data

class SplashAdEntity(
    var androidUrl: String,
    var startTime: String,
    var linkUrl: String?, var endTime: String, var duration: String) {
}
