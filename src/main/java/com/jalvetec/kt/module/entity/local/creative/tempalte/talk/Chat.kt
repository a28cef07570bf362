/*
 * Holds one chat line's position, speaker and title.
 */
package com.jalvetec.kt.module.entity.local.creative.tempalte.talk

class Chat {
	var position: Int = 0
	var speaker: String = ""
	var title: String = ""
}
