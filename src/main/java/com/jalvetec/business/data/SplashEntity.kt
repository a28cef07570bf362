/*
 * Plain holder of five string fields; only linkUrl may be null.
 */
package com.jalvetec.business.data

class SplashEntity(
		var androidUrl: String,
		var startTime: String,
		var linkUrl: String?,
		var endTime: String,
		var duration: String) {
}
