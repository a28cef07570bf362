/*
 * Carries the poster cover file path and page name between activities.
 */
package com.jalvetec.standard.utils

import java.io.Serializable

class PosterShareData(val cover: String, val pageName: String) : Serializable
