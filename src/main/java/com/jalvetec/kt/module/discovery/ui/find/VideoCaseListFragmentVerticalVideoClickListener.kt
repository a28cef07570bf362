/*
 * Click handler for vertical video cards: it passes the tapped item to the fragment's
 * startComVideo and ignores the position.
 */
package com.jalvetec.kt.module.discovery.ui.find

import com.jalvetec.kt.module.entity.http.home.TemplateData

class VideoCaseListFragmentVerticalVideoClickListener(private val fragment: VideoCaseListFragment) : (TemplateData, Int) -> Unit {

    override fun invoke(d: TemplateData, i: Int) {
        fragment.startComVideo(d)
    }
}
