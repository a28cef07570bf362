/*
 * Draft screen that gives the manager shell its draft title and a VideoDraftFragment as content.
 */
package com.jalvetec.video.module.creation.ui.draft

import com.jalvetec.framework.utils.getS
import com.jalvetec.video.module.creation.ui.draft.fragment.VideoDraftFragment
import com.jalvetec.video.module.creative.editor.R

class VideoDraftActivity : BaseManagerActivity() {
    override val pageTitle: String
        get() = getS(R.string.video_draft)
    /**
     * The getter builds a new fragment on each read, and the base class reads it only when the
     * container is empty.
     */
    override val fragment: VideoDraftFragment
        get() = VideoDraftFragment()
}
