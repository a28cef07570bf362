/*
 * Declares an empty class with no members beyond the default constructor.
 */
package com.jalvetec.kt.module.media_selector.music2

class MusicUtil
