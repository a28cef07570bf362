/*
 * Wraps one nullable id string, so readers must handle a missing id.
 */
package com.jalvetec.business.data.rxevent

class BannerTemplate(val id: String?)
